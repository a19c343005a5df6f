/*
 * Runs the payment screen's background calls: verifying the payment PIN and loading wallets to
 * decide whether the PIN items are shown. Each call subscribes on the io scheduler and observes on
 * the Android main thread. It adds its Disposable to disposables, which the fragment clears in
 * onDestroyView. Results go straight to the fragment by casting view.
 */
package com.thoughtworks.ezlink.workflows.main.profile.paymentpreference

import android.content.Intent
import android.text.TextUtils
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ewallet.update.UpdatePinActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PaymentPreferencePresenter(
    val view: PaymentPreferenceContract.View,
    val dataSource: DataSource,
    val schedulerProvider: BaseSchedulerProvider
) : PaymentPreferenceContract.Presenter {
    val disposables: CompositeDisposable = CompositeDisposable()

    fun dispose() {
        disposables.clear()
    }

    override fun start() {
        throw NullPointerException()
    }

    fun enterPinCode(pin: String) {
        // On success the PIN dialog closes and UpdatePinActivity opens, carrying the verified PIN
        // as extra_old_pin_code.
        dataSource.verifyPaymentPin(pin)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSingleObserver<Any>() {
                override fun handleError(e: Throwable) {
                    // E407: the payment PIN is locked
                    if (RemoteErrorUtils.isRemoteErrorWithCode("E407", e)) {
                        (view as PaymentPreferenceFragment).dismissPinDialog()
                        (view as PaymentPreferenceFragment).showPinLockedDialog()
                        return
                    }
                    ErrorUtils.handleErrorWithCallbacks(
                        e,
                        com.alipay.iap.android.loglite.j7.PaymentPreferenceErrorCallback(this@PaymentPreferencePresenter, 0),
                        true
                    )
                }

                override fun onSubscribe(d: Disposable) {
                    // Registered before the request runs, so clearing cancels it. An error still
                    // shown on the open dialog is hidden as the new attempt begins.
                    disposables.add(d)
                    val fragment = view as PaymentPreferenceFragment
                    if (fragment.pinDialog != null && fragment.pinDialog!!.isShowing) {
                        fragment.pinDialog?.hideError()
                    }
                }

                override fun onSuccess(result: Any) {
                    (view as PaymentPreferenceFragment).dismissPinDialog()
                    val fragment = view as PaymentPreferenceFragment
                    val intent = Intent(fragment.context, UpdatePinActivity::class.java)
                    intent.putExtra("extra_old_pin_code", pin)
                    fragment.startActivity(intent)
                }
            })
    }

    // Enables the PIN preferences when any wallet has no DCAN
    fun checkVisibility() {
        // An empty wallet list disables the PIN items. Errors are swallowed, which leaves
        // visibility as inflated.
        val disposable = dataSource.getEWallets()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ eWalletEntities: List<EWalletEntity> ->
                for (entity in eWalletEntities) {
                    // TextUtils.isEmpty counts both null and "" as empty. For example, wallets
                    // with dcan "A" and "" enable the items at the second wallet.
                    if (TextUtils.isEmpty(entity.dcan)) {
                        (view as PaymentPreferenceFragment).setPaymentPrefsEnabled(true)
                        // Stops at the first match, so each emission calls setPaymentPrefsEnabled
                        // exactly once.
                        return@subscribe
                    }
                }
                (view as PaymentPreferenceFragment).setPaymentPrefsEnabled(false)
            }, { _: Throwable -> })
        disposables.add(disposable)
    }
}
