/*
 * Drives the mobile OTP screen. It keeps a MobileOtpRequest that holds the number and prefills the
 * field from the account. On send, it either shows an invalid number state or calls the data
 * source. It casts the view to MobileOtpFragment to reach its widgets, so any other view type
 * fails that cast. Send requests are tracked in a CompositeDisposable that unsubscribe clears. A
 * successful send stores the number on TFAActivity and advances its step.
 */
package com.thoughtworks.ezlink.workflows.tfa.mobile

import android.view.View
import androidx.core.content.ContextCompat
import com.alipay.iap.android.loglite.callbacks2.i
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MobileOtpPresenter(
    @JvmField val view: MobileOtpContract.View,
    val dataSource: DataSource,
    val accountUtil: AccountUtil,
    val schedulerProvider: BaseSchedulerProvider
) : MobileOtpContract.Presenter {

    val disposables = CompositeDisposable()

    val request = MobileOtpRequest()

    override fun unsubscribe() {
        disposables.clear()
    }

    override fun start() {
        // The request starts out holding the stored account number, so a send without edits uses
        // that number.
        var mobileNumber = accountUtil.mobileNumber
        request.mobile = mobileNumber

        mobileNumber = accountUtil.mobileNumber
        (view as MobileOtpFragment).editMobile!!.setText(mobileNumber)
        // Moves the cursor to the end of the prefilled text, for example position 8 for an eight
        // digit number. An empty or null number gives 0.
        val length = if (StringUtils.isEmpty(mobileNumber)) 0 else mobileNumber.length
        view.editMobile!!.setSelection(length)
        updateNextButton()
    }

    fun updateNextButton() {
        val isValid = request.isValid()
        (view as MobileOtpFragment).run {
            if (isValid) UiUtils.setEnabledAlpha(btnNext, true)
            else UiUtils.setEnabledAlpha(btnNext, false)
        }
    }

    fun sendMobileOtp() {
        // Validity is checked on request.mobile, not on the text currently in the field.
        if (!StringUtils.isValidMobileNumber(request.mobile)) {
            // Show the invalid mobile number state
            (view as MobileOtpFragment).run {
                (requireActivity() as TFAActivity).setThemeColor(true)
                btnNext!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tfa_button_error))
                mobileInputLayout!!.setErrorState(true)
                invalidMobile!!.visibility = View.VISIBLE
            }
        } else {
            // The call runs on the io scheduler and its results arrive on the main thread, which
            // is where the view updates below must happen.
            dataSource.sendMobileOtp(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSingleObserver<Any>() {
                    override fun handleError(e: Throwable) {
                        UiUtils.setProgressVisible((view as MobileOtpFragment).requireActivity(), false)
                        ErrorUtils.handleError(e, i(this@MobileOtpPresenter, 23), false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Adding the disposable lets unsubscribe() dispose an in-flight request
                        // when the view is destroyed.
                        disposables.add(d)
                        UiUtils.setProgressVisible((view as MobileOtpFragment).requireActivity(), true)
                    }

                    override fun onSuccess(response: Any) {
                        UiUtils.setProgressVisible((view as MobileOtpFragment).requireActivity(), false)
                        // A null mobile is stored on the activity as an empty string.
                        val mobile = request.mobile ?: ""
                        ((view as MobileOtpFragment).requireActivity() as TFAActivity).run {
                            tfaMobile = mobile
                            showCurrentStep()
                        }
                    }
                })
        }
    }
}
