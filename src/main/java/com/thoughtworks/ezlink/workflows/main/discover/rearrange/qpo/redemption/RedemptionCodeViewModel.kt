/*
 * Holds the redemption screen's state and runs two one-shot RxJava requests whose results are
 * exposed as LiveData. postRedemptionCode sends the encrypted code with the device id and
 * publishes the response, or passes failures to ErrorUtils. goToDetailPage publishes the loaded
 * e-wallets, or an empty list on error. Both raise isLoading on subscribe and drop it on either
 * outcome, and both add their subscriptions to one CompositeDisposable that onCleared empties.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.redemption

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alipay.iap.android.loglite.n.SchedulerUtils
import com.alipay.iap.android.loglite.listeners2.CallbackDispatcher as ErrorCallback
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.reward.RedemptionCodeRequest
import com.thoughtworks.ezlink.models.reward.RedemptionCodeResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import com.thoughtworks.ezlink.utils.security.AesGcmEncryptHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RedemptionCodeViewModel(
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    private val userProfileDataSource: UserProfileDataSource,
    private val encryptHelper: AesGcmEncryptHelper,
) : ViewModel() {

    /**
     * Collects the subscriptions from both requests so onCleared can dispose any that are still
     * running.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    val placeholderText = MutableLiveData(" ")
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<Pair<Int, String>>()
    val redemptionResponse = MutableLiveData<RedemptionCodeResponse>()
    val eWalletEntities = MutableLiveData<List<EWalletEntity>>()

    fun postRedemptionCode(code: String) {
        // flatMap builds and posts the request only after the device id arrives, and
        // subscribeOn(io) moves that upstream work off the caller's thread. The provider is cast
        // to SchedulerProvider, which throws ClassCastException for any other
        // BaseSchedulerProvider.
        SchedulerUtils.observeOnUi(
            schedulerProvider as SchedulerProvider,
            userProfileDataSource.deviceId
                .flatMap { deviceId ->
                    val request =
                        RedemptionCodeRequest().apply {
                            redemptionCode = encryptHelper.encrypt(code)
                            this.deviceId = deviceId
                        }

                    dataSource.postRedemptionCode(request)
                }
                .subscribeOn(Schedulers.io()),
        )
            .subscribeWith(
                object : BaseSingleObserver<RedemptionCodeResponse>() {
                    override fun onSuccess(value: RedemptionCodeResponse) {
                        isLoading.postValue(false)
                        redemptionResponse.postValue(value)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        // This uses setValue, not postValue, so the flag is true at once. Since
                        // onSubscribe arrives on the subscribing thread, postRedemptionCode must
                        // be called on the main thread.
                        isLoading.value = true
                    }

                    override fun handleError(e: Throwable) {
                        // isLoading resets before the error is handed on, whatever ErrorUtils then
                        // does with it.
                        isLoading.postValue(false)
                        ErrorUtils.handleErrorWithCallbacks(
                            e,
                            ErrorCallback(this@RedemptionCodeViewModel, 3), true,
                        )
                    }
                },
            )
    }

    fun goToDetailPage() {
        // firstOrError takes only the first emitted list and ends the subscription, turning a
        // source that completes empty into an error.
        dataSource.getEWallets()
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                object : BaseSingleObserver<List<EWalletEntity>>() {
                    override fun onSuccess(eWalletEntities: List<EWalletEntity>) {
                        isLoading.postValue(false)
                        this@RedemptionCodeViewModel.eWalletEntities.postValue(eWalletEntities)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        isLoading.postValue(true)
                    }

                    override fun handleError(e: Throwable) {
                        isLoading.postValue(false)
                        // Observers still receive a value on failure, an empty list, the same
                        // value a successful load with no e-wallets gives.
                        eWalletEntities.postValue(ArrayList())
                    }
                },
            )
    }

    override fun onCleared() {
        // clear disposes every held subscription but leaves the container usable.
        disposables.clear()
    }
}
