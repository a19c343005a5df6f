/*
 * Drives a merchant payment screen. loadData fetches pay info and wallet info in parallel, stores
 * the amount in cents, and publishes the merchant name with the formatted amount. It also posts a
 * wallet state that comes from comparing that amount with the wallet balance. loadWalletData
 * re-fetches only the wallet and reuses the stored amount. pay checks the PIN before it submits
 * the payment, and every result reaches observers through postValue on LiveData fields.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.thoughtworks.ezlink.base.kotlin.SingleLiveEvent
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletInfo
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.widget.PageState
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.request.WalletApplyPaymentRequest
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WalletPayMerchantVm(private val repository: WalletPayInfoRepository) : ViewModel() {
    val pageState = MutableLiveData<PageState>(PageState.Loading)
    val walletState = MutableLiveData<Pair<Boolean, WalletState>>()
    val payInfo = MutableLiveData<WalletPayInfo>()
    val paymentSuccess = MutableLiveData<Boolean>()
    val paymentError = MutableLiveData<Throwable>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Posted after every failed payment call, on both the E449 path and the other error path, but
     * not after a failed PIN check.
     */
    val paymentResetEvent = SingleLiveEvent<Any>()

    /**
     * Set only by a successful pay-info load. While it is null, loadWalletData posts page Success
     * but no wallet state.
     */
    private var amountInCents: Int? = null

    fun pay(walletId: String, pin: String) {
        // An empty PIN returns before the coroutine starts, so loading is never toggled and no
        // outcome is posted.
        if (pin.isEmpty()) return

        val paymentRequest = WalletApplyPaymentRequest(walletId, pin)

        // Runs on the IO dispatcher, which is why every LiveData update here uses postValue rather
        // than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            loading.postValue(true)

            // The payment request is sent only after the PIN check succeeds. A PIN failure goes to
            // paymentError, and paymentSuccess stays untouched.
            when (val verifyPinResult = repository.verifyPin(pin)) {
                is Result.Success -> {
                    val paymentResponse = repository.payMerchant(paymentRequest)
                    if (paymentResponse is Result.Success) {
                        paymentSuccess.postValue(true)
                    }
                    if (paymentResponse is Result.Error) {
                        val exception = paymentResponse.exception
                        // An E449 error goes to a page error state through ErrorUtils instead of
                        // posting paymentSuccess false. Here the reset event is posted inside the
                        // handler callback.
                        if (RemoteErrorUtils.isRemoteErrorWithCode(
                                "E449",
                                exception
                            )
                        ) {
                            ErrorUtils.handleError(paymentResponse.exception) {
                                pageState.postValue(PageState.Error(it))
                                paymentResetEvent.postValue(Any())
                            }
                        } else {
                            paymentResetEvent.postValue(Any())
                            paymentSuccess.postValue(false)
                        }
                    }

                }

                is Result.Error -> paymentError.postValue(verifyPinResult.exception)
                // A Loading result posts nothing and falls through so that loading is still
                // cleared.
                Result.Loading -> Unit
            }

            // Reached after every branch above, so the flag is cleared after a success, a payment
            // error or a PIN error.
            loading.postValue(false)
        }
    }

    /**
     * The comparison is strict: an amount of 1500 against an actualBalance of 1200 gives
     * InsufficientWallet, and an amount of 1500 against a balance of 1500 gives SufficientWallet.
     * Without walletDetail, the register-limit flag chooses between ReachRegisterLimit and
     * NoWallet.
     */
    private fun resolveWalletState(walletInfo: EWalletInfo, payAmountInCents: Int) {
        walletInfo.walletDetail?.let {
            if (payAmountInCents > it.actualBalance) {
                postWalletState(WalletState.InsufficientWallet(it))
            } else {
                postWalletState(WalletState.SufficientWallet(it))
            }
        } ?: kotlin.run {
            if (walletInfo.hasReachedRegisterLimit) {
                postWalletState(WalletState.ReachRegisterLimit)
            } else {
                postWalletState(WalletState.NoWallet)
            }
        }
    }

    // The flag is true when no wallet state has been posted before.
    private fun postWalletState(state: WalletState) {
        // The flag reads walletState.value at the time of the call, so a value that was posted but
        // not yet dispatched does not count.
        walletState.postValue(Pair(walletState.value == null, state))
    }

    fun loadData(refresh: Boolean) {
        viewModelScope.launch {
            // The refresh flag only chooses Refreshing over Loading. The fetches are the same
            // either way.
            pageState.postValue(if (refresh) PageState.Refreshing else PageState.Loading)

            // Both requests start before either is awaited, so they run concurrently. Both are
            // awaited even when pay info fails.
            val payInfoRequest = async { repository.fetchPayInfo() }
            val walletInfoRequest = async { repository.fetchWalletInfo() }

            val payInfo = payInfoRequest.await()
            val walletInfo = walletInfoRequest.await()

            // The wallet result is examined only when pay info succeeded. A pay-info error sets
            // the page error and discards the wallet result.
            when (payInfo) {
                is Result.Success -> {
                    val info = payInfo.data
                    // Kept so that later loadWalletData calls can re-resolve the wallet state
                    // against the same amount.
                    amountInCents = info.payAmount
                    this@WalletPayMerchantVm.payInfo.postValue(
                        WalletPayInfo(
                            info.merchantName,
                            StringUtils.formatCents(info.payAmount)
                        )
                    )
                    when (walletInfo) {
                        is Result.Success -> {
                            pageState.postValue(PageState.Success)
                            amountInCents?.let {
                                resolveWalletState(walletInfo.data, it)
                            }
                        }

                        is Result.Error -> ErrorUtils.handleError(walletInfo.exception) {
                            pageState.postValue(PageState.Error(it))
                        }
                        Result.Loading -> Unit
                    }
                }

                is Result.Error -> {
                    ErrorUtils.handleError(payInfo.exception) {
                        pageState.postValue(PageState.Error(it))
                    }
                }
                Result.Loading -> Unit
            }
        }
    }

    fun loadWalletData() {
        viewModelScope.launch {
            // Always posts Refreshing, never Loading, unlike loadData.
            pageState.postValue(PageState.Refreshing)

            when (val walletInfoResult = repository.fetchWalletInfo()) {
                is Result.Success -> {
                    pageState.postValue(PageState.Success)
                    amountInCents?.let {
                        resolveWalletState(walletInfoResult.data, it)
                    }
                }

                is Result.Error -> {
                    ErrorUtils.handleError(walletInfoResult.exception) {
                        pageState.postValue(PageState.Error(it))
                    }
                }
                Result.Loading -> Unit
            }
        }
    }

    /**
     * Covers the four outcomes of resolveWalletState. Only the two wallet-backed variants carry
     * the wallet entity.
     */
    sealed class WalletState {
        class InsufficientWallet(val walletEntity: EWalletEntity) : WalletState()
        object NoWallet : WalletState()
        object ReachRegisterLimit : WalletState()
        class SufficientWallet(val walletEntity: EWalletEntity) : WalletState()
    }
}
