/*
 * Restyles one login input on each focus change. It switches the label's text colour and the
 * container's background between a focused and an unfocused resource pair.
 */
package com.alipay.iap.android.loglite.tfalogin

import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.login.tfa.v2.TfaLoginFragmentV2

// caseIndex 0 styles the username field, any other value the password field
class TfaLoginFocusChangeListener(
    val fragment: TfaLoginFragmentV2,
    val caseIndex: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Both fields share these four resources, so the username and password inputs look the
        // same in each state.
        val textColorFocus = R.color.palette_primary_dark_blue
        val textColorUnfocus = R.color.palette_secondary_black
        val bgFocus = R.drawable.bg_round_corner_text_input_blue_new
        val bgUnfocus = R.drawable.bg_round_corner_text_input_gray

        when (caseIndex) {
            0 -> {
                // The label and layout fields are asserted non-null. They must be set before any
                // focus change reaches this listener, or the assertion throws.
                fragment.usernameLabel!!.setTextColor(
                    fragment.resources.getColor(
                        if (hasFocus) textColorFocus else textColorUnfocus
                    )
                )
                fragment.usernameLayout!!.setBackgroundResource(
                    if (hasFocus) bgFocus else bgUnfocus
                )
            }
            else -> {
                // Same styling as the username branch, applied to the password label and layout.
                fragment.passwordLabel!!.setTextColor(
                    fragment.resources.getColor(
                        if (hasFocus) textColorFocus else textColorUnfocus
                    )
                )
                fragment.passwordLayout!!.setBackgroundResource(
                    if (hasFocus) bgFocus else bgUnfocus
                )
            }
        }
    }
}
