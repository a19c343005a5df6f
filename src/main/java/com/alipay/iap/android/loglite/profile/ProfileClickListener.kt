/*
 * Click listener for the profile screen where type picks the action: type 0 opens email
 * verification through the fragment's activity result launcher, and any other type navigates back
 * through the host activity.
 */
package com.alipay.iap.android.loglite.profile

import android.content.Intent
import android.view.View
import com.thoughtworks.ezlink.workflows.main.profile.ProfileFragment
import com.thoughtworks.ezlink.workflows.main.profile.email_otp_verify.EmailTfaVerifyActivity

class ProfileClickListener(private val fragment: ProfileFragment, private val type : Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0 -> {
                val intent = Intent(fragment.activity, EmailTfaVerifyActivity::class.java)
                fragment.activityResultLauncher.launch(intent)
            }
            else -> fragment.requireActivity().onBackPressed()
        }
    }
}
