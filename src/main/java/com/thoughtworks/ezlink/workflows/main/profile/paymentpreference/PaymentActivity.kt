/*
 * Hosts the payment preference screen and receives the result of biometric-pay setup. onCreate
 * adds a PaymentPreferenceFragment to content_frame unless the fragment manager already holds one
 * under its tag, then colours the status bar and wires the toolbar's back arrow. When
 * EnableBiometricPayFragment reports through onResult, success shows a snackbar. The setup
 * fragment is popped if it is the topmost entry, and the preference fragment then re-reads its
 * biometric switch.
 */
package com.thoughtworks.ezlink.workflows.main.profile.paymentpreference

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.RouterActivity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.EnableBiometricPayFragment

class PaymentActivity :
    RouterActivity(),
    EnableBiometricPayFragment.Callback {

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_payment
    }

    private fun initContent(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the earlier fragment, so this check
        // avoids stacking a second copy. The tag string must equal
        // PaymentPreferenceFragment.XML_PAYMENT_PREFERENCE_TAG, or onResult cannot find the
        // fragment.
        if (supportFragmentManager.findFragmentByTag("PaymentPreferenceFragment") == null) {
            val paymentPreferenceFragment = PaymentPreferenceFragment()
            UiUtils.replaceFragmentWithBackStack(
                supportFragmentManager,
                paymentPreferenceFragment,
                R.id.content_frame,
                "PaymentPreferenceFragment"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContent(savedInstanceState)
        UiUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.talritix_white))
        setTheme(R.style.PreferenceTheme)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onResult(success: Boolean) {
        if (success) {
            val view = findViewById<View>(android.R.id.content)
            Snackbar.make(
                view,
                view.resources.getText(R.string.fingerprint_enabled_success),
                Snackbar.LENGTH_SHORT
            )
                .show()
        }
        // Pop the biometric pay screen if it is on top of the back stack
        if ("EnableBiometricPayFragment" == supportFragmentManager
            .getBackStackEntryAt(
                supportFragmentManager.backStackEntryCount -
                    1
            )
            .name
        ) {
            // Assumes the back stack has at least one entry, because getBackStackEntryAt throws on
            // an empty stack.
            supportFragmentManager.popBackStack()
        }
        val fragment =
            supportFragmentManager.findFragmentByTag(
                PaymentPreferenceFragment.XML_PAYMENT_PREFERENCE_TAG
            )
        // Resets the switch from the stored biometric state, whatever the setup outcome; the cast
        // assumes the tagged fragment is a PaymentPreferenceFragment.
        fragment?.let { (it as PaymentPreferenceFragment).refreshTouchIdPreference() }
    }
}
