package com.alipay.iap.android.loglite.profile

import android.content.Intent
import android.view.View
import com.thoughtworks.ezlink.workflows.main.profile.ProfileFragment
import com.thoughtworks.ezlink.workflows.main.profile.email_otp_verify.EmailTfaVerifyActivity

/** Clicks of the profile tab. 0: the "verify your e-mail" notice opens the check; 1: the toolbar's back. */
class a(private val fragment: ProfileFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.activityResultLauncher.launch(Intent(fragment.requireContext(), EmailTfaVerifyActivity::class.java))
            else -> fragment.requireActivity().onBackPressed()
        }
    }
}
