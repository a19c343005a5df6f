/*
 * Holds the logic for the mobile-number step and drives the fragment by casting its view back to
 * MobileFragment. It reads and writes the UserEntity that it shares with the fragment's text
 * callback. It keeps the last validation result in mobileValid, and it runs the remote existence
 * check on the IO scheduler, with results handled on the UI scheduler.
 */
package com.thoughtworks.ezlink.workflows.register_nric.mobile

import android.text.TextUtils
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.ExistedResponse
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class MobilePresenter(
        val view: MobileContract.View,
        private val dataSource: DataSource,
        private val schedulerProvider: BaseSchedulerProvider,
        val user: UserEntity?,
        val formerMobileNumber: String?): MobileContract.Presenter {
    /**
     * Holds remote-check subscriptions. clear() disposes them but keeps the container usable when
     * the view is created again.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Set only by validateMobileNumber; false until the first validation.
     */
    var mobileValid = false
        private set

    fun clearDisposables() {
        disposables.clear()
    }

    fun loadUserMobileNumber() {
        val mobileNumber = user!!.mobileNumber
        if (mobileNumber != null) {
            // Shows a stored number in the field, keeping the cursor selection.
            UiUtils.setTextKeepSelection((view as MobileFragment).edMobile, mobileNumber)
            user.mobileNumber = user.mobileNumber
        } else {
            // A null number is replaced so later reads of user.mobileNumber in this class do not
            // find null.
            user.mobileNumber = ""
        }
    }

    fun validateMobileNumber() {
        val mobileNumber = user!!.mobileNumber
        // Valid means exactly 8 characters. For example, "91234567" passes and clears the error,
        // while "9123456" fails and sets a blank error, which puts the field into its error state.
        mobileValid = mobileNumber != null
                && mobileNumber.length == 8
        (view as MobileFragment).textInputLayoutMobile?.error =
                if (mobileValid) null else " "
    }

    fun updateNextButtonState() {
        // Enables Next for any non-empty text, even text that is not yet valid; onClickNext
        // validates again before continuing.
        val enable = !TextUtils.isEmpty(user!!.mobileNumber)
        UiUtils.setEnabledAlpha((view as MobileFragment).btnNext, enable)
    }

    fun remoteCheckMobileNumber() {
        // Assumes the caller has already shown progress; both outcomes below hide it.
        dataSource
                .isMobileNumberExisted(user?.mobileNumber).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(object : BaseSingleObserver<ExistedResponse>() {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(existed: ExistedResponse) {
                        UiUtils.setProgressVisible((view as MobileFragment).activity, false)
                        // A number that is already registered gets a form error with code 1 and
                        // does not navigate.
                        if (existed.isExisted) {
                            val fragment = view as MobileFragment
                            fragment.showFormError(1, fragment.getString(R.string.mobile_number_exist))
                        } else {
                            (view as MobileFragment).navigateToOtp()
                        }
                    }

                    override fun handleError(e: Throwable) {
                        UiUtils.setProgressVisible((view as MobileFragment).activity, false)
                        // Error code and message come back untyped and are cast before being shown
                        // as a form error.
                        ErrorUtils.handleErrorWithCallbacks(e,
                                { code, message -> (view as MobileFragment).showFormError(code as Int, message as String?) }, true)
                    }
                })
    }
}
