/*
 * Drives the login-id step of registration. It holds the typed email and mobile and enables Next
 * only when the checkbox is ticked and both values are non-empty. It sends the pair to the data
 * source for checking. CheckMobileEmailAvailabilityObserver handles the reply: it adds its
 * subscription to disposables, sets the previous fields on a warning, and calls navigateToPassword
 * on success. The view is cast to LoginIdFragment throughout, so it must be that fragment.
 */
package com.thoughtworks.ezlink.workflows.register.login_id

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.register.RegisterActivity
import com.thoughtworks.ezlink.workflows.register.password.PasswordFragment
import io.reactivex.disposables.CompositeDisposable

class LoginIdPresenter(
    @JvmField val view: LoginIdContract.View,
    val dataSource: DataSource,
    val schedulerProvider: BaseSchedulerProvider
) : LoginIdContract.Presenter {
    /**
     * Filled by the observer's onSubscribe. clear() disposes pending requests but keeps the
     * composite usable for later checks.
     */
    val disposables = CompositeDisposable()
    var email: String? = null
    var mobile: String? = null
    /**
     * previousEmail and previousMobile are set only on a WARNING reply and cleared when moving on.
     */
    var previousEmail: String? = null
    var previousMobile: String? = null

    override fun unsubscribe() {
        disposables.clear()
    }

    override fun start() {
        updateNextButton()
    }

    fun navigateToPassword() {
        previousEmail = null
        previousMobile = null
        val fragment = view as LoginIdFragment
        val activity = fragment.requireActivity() as RegisterActivity
        // Copies the field text, not the email and mobile properties, onto RegisterActivity.
        // PasswordFragment.onNextClicked later reads these values from the activity.
        activity.email = fragment.editEmail!!.text.toString()
        activity.mobile = fragment.editMobile!!.text.toString()
        val content = PasswordFragment()
        // The tag is the fragment's simple name, which PasswordFragment also passes to
        // updateProgress.
        UiUtils.replaceFragmentWithAnimation(
            activity.supportFragmentManager,
            content,
            PasswordFragment::class.java.simpleName,
            R.animator.slide_in_from_right_in_400_milliseconds,
            R.animator.slide_out_to_left_in_400_milliseconds,
            R.animator.slide_in_from_left_in_400_milliseconds,
            R.animator.slide_out_to_right_in_400_milliseconds
        )
    }

    fun updateNextButton() {
        val fragment = view as LoginIdFragment
        val checkBox = fragment.loginIdPageCheckBox!!
        // Example: the box is ticked and the email is set but the mobile is empty, so Next stays
        // dimmed.
        if (checkBox.isChecked && StringUtils.isNotEmpty(this.email) && StringUtils.isNotEmpty(
                this.mobile
            )
        ) {
            UiUtils.setEnabledAlpha(fragment.btnNext, true)
        } else {
            UiUtils.setEnabledAlpha(fragment.btnNext, false)
        }
    }

    /** Asks the server whether the email and mobile may register. */
    fun checkMobileEmailAvailability(email: String?, mobile: String?) {
        // The request runs on the io scheduler. The reply comes back on the ui scheduler because
        // the observer touches views.
        dataSource.verifyOtpPair(email, mobile).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui()).subscribe(CheckMobileEmailAvailabilityObserver(this))
    }
}
