/*
 * Groups three callbacks for the login ID screen of registration. apply() revalidates one field
 * and refreshes the Next button. funcNo 1 hides the email error and validates the mobile number,
 * and every other value does the reverse. apply(elderly, isDark) restyles the screen for elderly
 * mode, and onLinkClick opens a tapped link in WebViewActivity.
 */
package com.alipay.iap.android.loglite.loginid

import android.content.Intent
import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register.RegisterActivity
import com.thoughtworks.ezlink.workflows.register.login_id.LoginIdFragment
import com.thoughtworks.ezlink.workflows.register.login_id.LoginIdPresenter
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

/**
 * Callbacks of [LoginIdFragment]; [funcNo] selects which one [run] performs.
 */
class LoginIdCallback(val fragment: LoginIdFragment, val funcNo: Int) : Action0, Action2<Any?, Any?>, UiUtils.HtmlLinkClickListener {
    override fun apply() {
        when (funcNo) {
            1 -> {
                fragment.hideEmailError()
                fragment.validateMobile()
                (fragment.presenter!! as LoginIdPresenter).updateNextButton()
            }
            else -> {
                fragment.hideMobileError()
                fragment.validateEmail()
                (fragment.presenter!! as LoginIdPresenter).updateNextButton()
            }
        }
    }

    override fun apply(elderly: Any?, isDark: Any?) {
        // Both arguments must be Booleans, or the casts throw ClassCastException.
        val elderly = elderly as Boolean
        val isDark = isDark as Boolean
        with(fragment) {
            // In elderly mode the Next button gets the orange color and is dimmed as disabled.
            // Otherwise it gets dark blue, both field errors are cleared and the presenter
            // recomputes the button state.
            btnNext!!.setBackgroundColor(ContextCompat.getColor(requireContext(), if (elderly) R.color.talritix_orange else R.color.dark_blue))
            (requireActivity() as RegisterActivity).applyTheme(elderly)
            if (elderly) {
                UiUtils.setEnabledAlpha(btnNext, false)
            } else {
                hideEmailError()
                hideMobileError()
                (presenter!! as LoginIdPresenter).updateNextButton()
            }
        }
    }

    override fun onLinkClick(url: String) {
        fragment.startActivity(Intent(fragment.activity, WebViewActivity::class.java).apply {
            // The title is the terms-of-use string only when the URL exactly matches the terms
            // link, and any other URL is labelled as the privacy policy.
            putExtra("args_title", fragment.getString(if (url == "https://www.farecard.example/terms") R.string.web_title_terms_of_use else R.string.web_title_privacy_policy))
            putExtra("args_url", url)
        })
    }
}
