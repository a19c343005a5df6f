/*
 * Callback object for the two-factor login fragment that works as two functors. The two-argument
 * apply reads a Boolean flag and recolours the toolbar, content, scroll and main layouts, the
 * login button and the status bar between orange and blue, then either dims the login button or
 * re-runs the presenter's credential check. The no-argument apply clears the fragment's errors and
 * re-runs the same check. Every view is read with !!, so the fragment's views must exist before
 * either apply runs.
 */
package com.alipay.iap.android.loglite.p4

import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginFragment
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginPresenter

class a(@JvmField val fragment: TfaLoginFragment, @JvmField val kind: Int) : Action2<Any?, Any?>, Action0 {
    // Switches the screen between the orange and the blue colour scheme
    override fun apply(first: Any?, second: Any?) {
        // Only the first argument is used; it must be a non-null Boolean or the cast throws, and
        // the second argument is ignored.
        val highlighted = first as Boolean

        val toolbar = fragment.toolbar!!
        // Later steps call requireContext() and requireActivity() again, which throw if the
        // fragment is not attached at that moment.
        val context = fragment.requireContext()
        toolbar.setBackgroundColor(ContextCompat.getColor(context, if (highlighted) R.color.talritix_orange else R.color.talritix_blue))
        val contentLayout = fragment.contentLayout!!
        contentLayout.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), if (highlighted) R.color.talritix_orange else R.color.talritix_blue))
        val scrollView = fragment.scrollView!!
        scrollView.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), if (highlighted) R.color.talritix_orange else R.color.talritix_blue))
        val mainLayout = fragment.mainLayout!!
        mainLayout.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), if (highlighted) R.color.talritix_orange else R.color.talritix_blue))
        val btnLogin = fragment.btnLogin!!
        // The login button is the only view whose blue shade is dark_blue instead of talritix_blue.
        btnLogin.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), if (highlighted) R.color.talritix_orange else R.color.dark_blue))
        // The status bar takes the same orange or blue as the layouts, so the system bar matches
        // the recoloured screen.
        UiUtils.setStatusBarColor(fragment.requireActivity(), ContextCompat.getColor(fragment.requireContext(), if (highlighted) R.color.talritix_orange else R.color.talritix_blue))
        // When highlighted, the login button is only dimmed through its alpha; when not
        // highlighted, its state is left to the presenter's credential-validity check.
        if (highlighted) {
            UiUtils.setEnabledAlpha(fragment.btnLogin, false)
        } else {
            (fragment.presenter!! as TfaLoginPresenter).showCredentialValidity()
        }
    }

    /**
     * Errors are cleared first so the re-check that follows starts from a screen with no error
     * shown.
     */
    override fun apply() {
        if (kind == 1) {
            fragment.clearErrors()
            (fragment.presenter!! as TfaLoginPresenter).showCredentialValidity()
        } else {
            fragment.clearErrors()
            (fragment.presenter!! as TfaLoginPresenter).showCredentialValidity()
        }
    }
}
