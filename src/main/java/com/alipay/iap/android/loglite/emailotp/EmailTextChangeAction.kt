/*
 * Runs on each edit of the email text. It clears a flagged verification error and enables the next
 * button only while the text is non-empty.
 */
package com.alipay.iap.android.loglite.emailotp

import android.text.Editable
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.tfa.email.EmailOtpFragment

class EmailTextChangeAction(
    val fragment: EmailOtpFragment,
) : Action1<Editable> {
    override fun apply(t: Editable?) {
        // A null Editable fails this cast and throws.
        val editable = t as Editable
        fragment.apply {
            if (isEmailVerificationFailed) {
                resetEmailError()
            }
            btnNext!!.isEnabled = editable.isNotEmpty()
        }
    }
}
