/*
 * Runs the one-time-password step of changing a user's contact details. The flow is picked from
 * the otpType intent extra: -1 shows the NRIC OTP fragment for the stored user, 1 shows the OTP
 * fragment for a mobile number, and 0 shows it for an email. The fragments report back through the
 * OTPListener and OTPNricListener callbacks and the public methods here. A verified OTP adds
 * ChangeMobileTaskFragment on top, a failure removes the task fragments and reopens the OTP form,
 * and a changed mobile shows a toast and posts a delayed result runnable. Icepick saves and
 * restores the @State fields, so a recreated activity keeps the values it read.
 */
package com.thoughtworks.ezlink.workflows.main.profile.change_with_otp

import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.widget.Toast
import androidx.fragment.app.Fragment
import android.os.Looper
import com.alipay.iap.android.loglite.otp2.FinishWithResultRunnable
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.RouterActivity
import com.thoughtworks.ezlink.models.authentication.OtpVerifyRequest
import com.thoughtworks.ezlink.models.authentication.SendOtpNricRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.profile.edit_task_nric.ChangeMobileTaskFragment
import com.thoughtworks.ezlink.workflows.otp.OTPFragment
import com.thoughtworks.ezlink.workflows.otp.OTPListener
import com.thoughtworks.ezlink.workflows.otp.OTPPresentInfo
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricFragment
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricListener
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricPresentInfo
import icepick.Icepick
import icepick.State

class ChangeMobileEmailOtpActivity : RouterActivity(), OTPListener, OTPNricListener {

    /**
     * User whose mobile is verified in the NRIC flow (otpType -1). It is read from the intent only
     * when Icepick restored none.
     */
    @JvmField
    @State
    var userEntity: UserEntity? = null

    /**
     * Target of the email OTP (otpType 0). It is read from the intent only when it was not
     * restored.
     */
    @JvmField
    @State
    var email: String? = null

    /**
     * Target of the mobile OTP (otpType 1). It is read from the intent only when it was not
     * restored.
     */
    @JvmField
    @State
    var mobile: String? = null

    /**
     * onCreate always overwrites this from the intent, so a restored value never survives. A
     * missing extra becomes -1, which selects the NRIC flow.
     */
    @JvmField
    @State
    var otpType = 0

    /**
     * Kept so that onDestroy can remove it from the handler if it has not run yet.
     */
    var successRunnable: FinishWithResultRunnable? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutResId(): Int {
        return R.layout.main_layout
    }

    fun getTitleResId(): Int {
       return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring comes before the null checks below, so restored values take priority over the
        // intent extras.
        Icepick.restoreInstanceState(this, savedInstanceState)
        otpType = intent.getIntExtra("args_otp_type", -1)
        if (otpType == -1 && userEntity == null) {
            userEntity = intent.getParcelableExtra("args_user_entity")
        }
        if (otpType == 1 && mobile == null) {
            mobile = intent.getStringExtra("args_mobile")
        }

        if (otpType == 0 && email == null) {
            email = intent.getStringExtra("args_email")
        }

        // The fragment is added only when content_frame is empty. After recreation the fragment
        // manager has already restored it, and adding it again would stack a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            // Without an OTP type the change is verified through the NRIC OTP flow
            if (otpType == -1) {
                val nricRequest = SendOtpNricRequest()
                // The NRIC flow requires a user entity, either restored or from the intent. A null
                // one throws here.
                nricRequest.mobileNumber = userEntity!!.mobileNumber
                val presentInfo = OTPNricPresentInfo(false,
                    true,
                    getString(R.string.mobile_number),
                    getString(R.string.has_not_received_yet),
                    true)
                val otpNricFragment = OTPNricFragment.newInstance(nricRequest,
                    userEntity,
                    presentInfo,
                    null,
                    true,
                    true,
                    0)
                UiUtils.replaceFragmentWithBackStack(supportFragmentManager,
                    otpNricFragment,
                    R.id.content_frame,
                    "OTPNricFragment")
            }
            // otpType holds a single value, so at most one of these blocks runs. Any value other
            // than -1, 0 or 1 leaves the frame empty.
            if (otpType == 1){
                val presentInfo = OTPPresentInfo(getString(R.string.mobile_number),
                    getString(R.string.has_not_received_yet))
                val fragment =
                    OTPFragment.newInstance(presentInfo, 1, mobile)
                UiUtils.replaceFragmentWithBackStack(supportFragmentManager,
                    fragment,
                    R.id.content_frame,
                    "OTPFragment")
            }
            if (otpType == 0) {
                val presentInfo = OTPPresentInfo(getString(R.string.email_address),
                    getString(R.string.has_not_received_yet))
                val fragment =    OTPFragment.newInstance(presentInfo, 0, email)
                UiUtils.replaceFragmentWithBackStack(supportFragmentManager,
                    fragment,
                    R.id.content_frame,
                    "OTPFragment")
            }
        }
    }

    /**
     * Removes whichever task fragments are present, found by tag. If an OTPFragment is showing, it
     * displays the error, unlocks the password frame and clears disableActions so the user can
     * retry. When the present info carries an event name, the error is also logged.
     */
    fun onOtpFailed(errorCode: Int, errorMessage: String?) {
        var changeMobileFragment:Fragment? = supportFragmentManager.findFragmentByTag(
            "ChangeMobileTaskFragment"
        )
        if (changeMobileFragment != null) {
            UiUtils.removeFragment(supportFragmentManager, changeMobileFragment)
        }

        var submitEmailFragment: Fragment? = supportFragmentManager.findFragmentByTag(
            "SubmitMobileEmailTaskFragment"
        )
        if (submitEmailFragment != null) {
            UiUtils.removeFragment(supportFragmentManager, submitEmailFragment)
        }

       val fragment:Fragment? =  supportFragmentManager.findFragmentByTag("OTPFragment")
        if (fragment != null) {
            (fragment as OTPFragment).showFormError(errorCode, errorMessage)
            fragment.passwordFrame!!.clearFocus()
            fragment.passwordFrame!!.isEnabled = true
            fragment.disableActions = false
            val presentInfo = fragment.otpPresentInfo
            if(presentInfo?.eventName != null) {
                // This requires the application object to be a TalriTixApplication.
                val helper = (fragment.context?.applicationContext as TalriTixApplication).appComponent.firebaseHelper()
                helper.logErrorMessage(fragment.otpPresentInfo?.eventName, errorMessage)
            }
        }
    }

    fun onMobileChanged(userEntity: UserEntity) {
        Toast.makeText(this, R.string.mobile_number_changed_successfully, Toast.LENGTH_SHORT)
            .show()
        // The runnable is kept in the field so it can be cancelled, and it runs 2000 ms later on
        // the main looper so the toast can be seen first.
        successRunnable = FinishWithResultRunnable(userEntity, this, 0)
        handler.postDelayed(successRunnable!!, 2000)
    }

    /**
     * Adds ChangeMobileTaskFragment only if none is present, so repeated verify callbacks do not
     * stack copies. The parcelable must be a UserEntity, or the cast throws.
     */
    override fun onOtpVerify(otpVerifyRequest: OtpVerifyRequest, parcelable: Parcelable?) {
        val changeMobileFragment = supportFragmentManager.findFragmentByTag(
            "ChangeMobileTaskFragment"
        )
        if (changeMobileFragment == null) {
            val userEntity = parcelable as UserEntity
            val bundle = Bundle()
            bundle.putParcelable("args_edit_user_info", userEntity)
            val fragment: Fragment = ChangeMobileTaskFragment()
            fragment.arguments = bundle
            UiUtils.addFragment(supportFragmentManager,
                fragment,
                R.id.content_frame,
                "ChangeMobileTaskFragment")
        }
    }

    override fun onDestroy() {
        // Removing the pending runnable stops it from acting on an activity that is already
        // destroyed.
        successRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Icepick writes the @State fields into the same bundle that onCreate restores from.
        Icepick.saveInstanceState(this, outState)
    }


    /** The NRIC OTP step's back: leaves this screen. */
    override fun onBack() {
        finish()
    }
}
