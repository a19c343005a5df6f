/*
 * Turns scanned QR strings into a LiveData stream of pay lookups: onScanEventCome pushes each scan
 * into a shared flow, and payResults maps it to Loading, then Success or Error, paired with the
 * scanned text.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.card.QrDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class EwalletScanViewModel(
        private val dataSource: DataSource
) : ViewModel() {

    private val emitter: suspend (String) -> Unit = {}

    /**
     * Replay of one with DROP_OLDEST keeps only the latest scan, so emit never suspends, and an
     * observer that starts collecting again reruns the lookup for that scan.
     */
    private val scanChannel = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val payResults = scanChannel.filter { it.isNotEmpty() }
            .flatMapLatest {
                flow<Result<Pair<QrDetail, String>>> {
                    emit(Result.Loading)
                    try {
                        delay(2000)
                        val payResult = Pair(dataSource.getPay(it).await(), it)
                        emit(Result.Success(payResult))
                    } catch (throwable: Throwable) {
                        emit(Result.Error(throwable))
                    }
                }
            }
            .asLiveData(Dispatchers.IO)

    fun onScanEventCome(scanResult: String) {
        viewModelScope.launch {
            scanChannel.emit(scanResult)
        }
    }
}
