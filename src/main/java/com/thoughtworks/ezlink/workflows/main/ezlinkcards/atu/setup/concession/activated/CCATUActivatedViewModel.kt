/*
 * Loads concession auto top-up info for one CAN id through DataSource, doing the work on the io
 * scheduler and delivering results on the ui scheduler. The outcome is published as three
 * LiveData: loading is true from subscription until a result or error, the response is published
 * on success, and a Pair of error code and message is published on failure. Each subscription is
 * kept in a CompositeDisposable that is cleared when the model is cleared.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.activated

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.atu.AtuInfoResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class CCATUActivatedViewModel(
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider
) : ViewModel() {
    private val disposables = CompositeDisposable()

    val atuInfoLiveData = MutableLiveData<AtuInfoResponse>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val statusLiveData = MutableLiveData<Any>()

    /**
     * Every call starts a new request, and earlier ones are not cancelled, so two quick calls can
     * both publish results.
     */
    fun getSof(canId: String) {
        val value: Single<AtuInfoResponse> = dataSource.getCCAtuInfoResponse(canId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
        value.subscribe(object : BaseSingleObserver<AtuInfoResponse>() {
            override fun handleError(e: Throwable) {
                loadingLiveData.value = false
                // The code is cast to Int, so a non-Int code throws here. A null message becomes
                // "". The Pair is posted, so it arrives on a later main-thread pass.
                ErrorUtils.handleErrorWithCallbacks(e, { code: Any?, msg: Any? -> statusLiveData.postValue(Pair(code as Int, msg as String? ?: "")) }, true)
            }
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
                // postValue queues true for the main thread instead of setting it at once.
                loadingLiveData.postValue(true)
            }

            override fun onSuccess(response: AtuInfoResponse) {
                loadingLiveData.value = false
                atuInfoLiveData.value = response
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes any running request, so no callback updates the LiveData after the model
        // is gone.
        disposables.clear()
    }
}
