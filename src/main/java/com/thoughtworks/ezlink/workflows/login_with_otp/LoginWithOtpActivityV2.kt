/*
 * Runs the same OTP login hand-off as LoginWithOtpActivity but with the V2 fragments: onCreate
 * picks ViaMobileOtpFragmentV2 or ViaEmailOtpFragmentV2 from the TfaAuthorizeRequest in
 * EXTRA_REQUEST. handleAuthorisedUser either returns the user straight to the caller or routes
 * them through RegisterActivity first. The registration reply arrives in onActivityResult and is
 * passed on with result_is_right_after_input_personal_info set to true. Unlike the first activity
 * it has no theme-colour method, and it sets the toolbar title to the login string in every
 * onCreate branch.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.RouterActivity
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.login_with_otp.email.v2.ViaEmailOtpFragmentV2
import com.thoughtworks.ezlink.workflows.login_with_otp.mobile.v2.ViaMobileOtpFragmentV2
import com.thoughtworks.ezlink.workflows.register_nric.RegisterActivity
import kotlin.jvm.JvmField

class LoginWithOtpActivityV2 : RouterActivity() {

    @BindView(R.id.content_layout)
    @JvmField
    var contentLayout: LinearLayout? = null

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null
    var unbinder: Unbinder? = null

    override fun getLayoutId(): Int = R.layout.activity_otp

    /**
     * Finish is posted 50 ms after setResult through contentLayout, so this must only run while
     * views are bound.
     */
    fun returnAuthorisedUser(user: UserEntity?, isRightAfterInputPersonalInfo: Boolean) {
        val resultIntent = Intent()
        resultIntent.putExtra("result_authorise_response", user)
        resultIntent.putExtra("result_is_right_after_input_personal_info", isRightAfterInputPersonalInfo)
        setResult(Activity.RESULT_OK, resultIntent)
        contentLayout!!.postDelayed({ finish() }, 50)

    }

    /**
     * isEzl3User users return immediately with the flag false; anyone else is saved through
     * accountUtil and launched into RegisterActivity with request code 1004.
     */
    fun handleAuthorisedUser(userEntity: UserEntity) {
        if (userEntity.isEzl3User) {
            returnAuthorisedUser(userEntity, false)
        } else {
            (applicationContext as TalriTixApplication).appComponent.accountUtil.saveAccount(userEntity, false)
            val intent = Intent(this, RegisterActivity::class.java)
            intent.putExtra("args_authorise_info", userEntity)
            startActivityForResult(intent, REQUEST_CODE_INPUT_PERSONAL_INFORMATION)
        }
    }

    /**
     * A RESULT_OK reply must include an intent holding result_authorise_response; code 0 closes
     * without a result, and other codes are ignored.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_INPUT_PERSONAL_INFORMATION -> when (resultCode) {
                Activity.RESULT_OK -> returnAuthorisedUser(data!!.getParcelableExtra("result_authorise_response"), true)
                RESULT_CANCELED -> finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unbinder = ButterKnife.bind(this, window.decorView)
        setSupportActionBar(toolbar)
        title = ""
        val appComponent = (applicationContext as TalriTixApplication).appComponent
        appComponent.accountUtil
        // EXTRA_REQUEST must be present; a null request throws below when no fragment is shown yet.
        val authorizeRequest = intent.getParcelableExtra<TfaAuthorizeRequest>("EXTRA_REQUEST")
        // An already restored fragment is kept as it is, and only the title is set again.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) != null) {
            toolbar!!.setTitle(getString(R.string.login))
        } else if (authorizeRequest!!.isMobileType()) {
            val args = Bundle()
            args.putParcelable("EXTRA_REQUEST", authorizeRequest)
            val fragment: Fragment = ViaMobileOtpFragmentV2()
            fragment.arguments = args
            UiUtils.replaceFragmentWithAnimation(supportFragmentManager, fragment, "ViaMobileOtpFragmentV2",
                    R.animator.slide_in_from_right_in_400_milliseconds, R.animator.slide_out_to_left_in_400_milliseconds,
                    R.animator.slide_in_from_left_in_400_milliseconds, R.animator.slide_out_to_right_in_400_milliseconds)
            toolbar!!.setTitle(getString(R.string.login))
        } else {
            val args = Bundle()
            args.putParcelable("EXTRA_REQUEST", authorizeRequest)
            // Only the email path asks its fragment to start the resend countdown automatically.
            args.putBoolean("extra_auto_countdown_timer", true)
            val fragment: Fragment = ViaEmailOtpFragmentV2()
            fragment.arguments = args
            // Zero enter and exit animations make the email fragment appear in place, while the
            // pop animations still slide on back navigation.
            UiUtils.replaceFragmentWithAnimation(supportFragmentManager,
                    fragment,
                    "ViaEmailOtpFragmentV2",
                    0, 0,
                    R.animator.slide_in_from_left_in_400_milliseconds, R.animator.slide_out_to_right_in_400_milliseconds)
            toolbar!!.setTitle(getString(R.string.login))
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        unbinder!!.unbind()
    }

    companion object {

        /**
         * Equal to Activity.RESULT_CANCELED; 1004 below tags the registration request so
         * onActivityResult can recognise its reply.
         */
        const val RESULT_CANCELED = 0
        const val REQUEST_CODE_INPUT_PERSONAL_INFORMATION = 1004
    }
}
