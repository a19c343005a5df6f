/*
 * Action bound to a username and password registration fragment, with two entry points. The
 * two-argument apply recolours the toolbar, content, scroll view, main layout, Next button and
 * status bar orange or blue from its first Boolean, then either dims the Next button or lets the
 * presenter update it. The no-argument apply picks by mode: it resets the NRIC or password error,
 * validates the NRIC, or rechecks the password's validity.
 */
package com.alipay.iap.android.loglite.register

import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register_nric.usernamepassword.UsernamePasswordFragment
import com.thoughtworks.ezlink.workflows.register_nric.usernamepassword.UsernamePasswordPresenter

class UsernamePasswordFragmentAction (private val fragment: UsernamePasswordFragment, private val mode: Int) : Action2<Any?, Any?>, Action0 {
    /**
     * Ignores mode, and t1 must be a Boolean or the cast throws.
     */
    override fun apply(t1: Any?, t2: Any?) {
        fragment.apply {

            val showDarkBackground = t1 as Boolean
            t2 as Boolean

            with (toolbar!!) {

                setBackgroundColor(
                    ContextCompat.getColor(fragment.context!!,
                        if (showDarkBackground) R.color.talritix_orange else R.color.talritix_blue
                    )
                )
            }

            with (contentLayout!!) {

                setBackgroundColor(
                    ContextCompat.getColor(fragment.context!!,
                        if (showDarkBackground) R.color.talritix_orange else R.color.talritix_blue
                    )
                )
            }

            with (scrollView!!) {

                setBackgroundColor(
                    ContextCompat.getColor(fragment.context!!,
                        if (showDarkBackground) R.color.talritix_orange else R.color.talritix_blue
                    )
                )
            }

            with (mainLayout!!) {

                setBackgroundColor(
                    ContextCompat.getColor(fragment.context!!,
                        if (showDarkBackground) R.color.talritix_orange else R.color.talritix_blue
                    )
                )
            }

            // Unlike the other views, the button uses dark_blue rather than talritix_blue when the
            // background is not dark.
            with (btnNext!!) {

                setBackgroundColor(
                    ContextCompat.getColor(fragment.context!!,
                        if (showDarkBackground) R.color.talritix_orange else R.color.dark_blue
                    )
                )
            }

            // The status bar uses the same orange or talritix_blue choice as the backgrounds.
            UiUtils.setStatusBarColor(activity, ContextCompat.getColor(context!!,
                    if (showDarkBackground) R.color.talritix_orange else R.color.talritix_blue
                )
            )

            // With the dark background, the Next button always gets the disabled alpha; otherwise
            // the presenter's updateNextButton sets it.
            if (showDarkBackground) UiUtils.setEnabledAlpha(btnNext, false)
            else (presenter!! as UsernamePasswordPresenter).updateNextButton()
        }
    }

    override fun apply() {

        // Modes 1 and 3 do the same NRIC and password resets as the click listener, and mode 3
        // also shows the password as valid before the errors are cleared.
        when (this.mode) {
            1 -> {
                fragment.apply {
                    textInputLayoutNric!!.error = null
                    clearFormErrors()
                    (presenter!! as UsernamePasswordPresenter).updateNextButton()
                    return
                }
            }
            // Mode 2 only asks the presenter to validate the NRIC; no views are touched here.
            2 -> {
                fragment.apply {
                    (presenter!! as UsernamePasswordPresenter).validateNric()
                    return
                }
            }
            3 -> {
                fragment.apply {
                    textInputLayoutPassword!!.error = null
                    showPasswordValidity(true)
                    clearFormErrors()
                    (presenter!! as UsernamePasswordPresenter).updateNextButton()
                    return
                }
            }
            else -> {
                // Any mode other than 1 to 3, including 0, rechecks the stored password. The
                // result is saved in isPasswordValid and shown by the presenter's view, which must
                // be a UsernamePasswordFragment.
                with (fragment.presenter!! as UsernamePasswordPresenter) {

                    val isValid = StringUtils.isAlphanumericPassword(userEntity!!.password)
                    isPasswordValid = isValid

                    (view as UsernamePasswordFragment).showPasswordValidity(isValid)
                }
            }
        }
    }
}
