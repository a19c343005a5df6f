/*
 * check() loads the wallet info and, unless the register limit is reached, asks KycHelper for the
 * identity status. Every outcome sets loading to false and then publishes one LiveData for the
 * fragment to observe: tempDisabledDays, kycAllowed, or an error passed to ErrorUtils. kycVerified
 * is set from outside by VerifyKycCallback.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.setup.check

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alipay.iap.android.loglite.walletsetup.EWalletSetupCheckVmAction
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.kyc.CheckKycStatusCallback
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Checks, before a wallet is set up, that the user may have one: not over the sign-up limit
 * ([tempDisabledDays]) and identity verified ([kycAllowed]; false offers the identity check).
 */
class EWalletSetupCheckVm(private val dataSource: DataSource, val kycHelper: KycHelper) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val tempDisabledDays = MutableLiveData<Int>()
    val kycAllowed = MutableLiveData<Boolean>()
    val kycVerified = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    private val disposables = CompositeDisposable()

    /**
     * loading becomes true before the request and false on every path: limit reached, KYC status
     * returned, or error. For example, hasReachedRegisterLimit true publishes TEMP_DISABLED_DAYS
     * (30), and KYC is never asked.
     */
    fun check() {
        loading.value = true
        disposables.add(
            dataSource.getEWalletInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    if (info.hasReachedRegisterLimit) {
                        loading.value = false
                        tempDisabledDays.value = TEMP_DISABLED_DAYS
                    } else {
                        checkKyc()
                    }
                }, { e -> showError(e) })
        )
    }

    /**
     * This request is not added to this model's disposables. It is held by the helper, whose
     * disposables onCleared clears. Either callback sets loading false first.
     */
    private fun checkKyc() {
        kycHelper.checkKycStatus(object : CheckKycStatusCallback {
            override fun onStatus(approved: Boolean) {
                loading.value = false
                kycAllowed.value = approved
            }

            override fun onError(error: Throwable) = showError(error)
        })
    }

    private fun showError(e: Throwable) {
        loading.value = false
        // loading is cleared before the error is handed on, in the same order as the success
        // paths.
        ErrorUtils.handleError(e, EWalletSetupCheckVmAction(this, 0))
    }

    override fun onCleared() {
        // The helper's disposables are cleared too, because checkKyc's request lives there rather
        // than in this model.
        disposables.clear()
        kycHelper.disposables.clear()
    }

    companion object {
        const val TEMP_DISABLED_DAYS = 30
    }
}
