/*
 * Hosts the OTP login step: onCreate reads the TfaAuthorizeRequest from the launching intent and
 * shows a mobile or email OTP fragment in content_frame, and those fragments call back into
 * handleAuthorisedUser once a code is verified. Users flagged isEzl3User go straight back to the
 * caller, while others have their account saved and are sent to RegisterActivity, whose reply
 * comes back through onActivityResult. Either way the caller receives RESULT_OK with the user
 * under result_authorise_response and a flag telling whether registration just happened. The
 * fragments recolour the status bar and content background through setThemeColor.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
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
import com.thoughtworks.ezlink.workflows.login_with_otp.email.ViaEmailOtpFragment
import com.thoughtworks.ezlink.workflows.login_with_otp.mobile.ViaMobileOtpFragment
import com.thoughtworks.ezlink.workflows.register_nric.RegisterActivity
import kotlin.jvm.JvmField

class LoginWithOtpActivity : RouterActivity() {
    @BindView(R.id.content_layout)
    @JvmField
    var contentLayout: LinearLayout? = null

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null
    var unbinder: Unbinder? = null

    override fun getLayoutId(): Int = R.layout.activity_otp

    /**
     * Sets RESULT_OK with the user and flag, then posts finish on contentLayout to run 50 ms
     * later, so views must still be bound when this is called.
     */
    fun returnAuthorisedUser(user: UserEntity?, isRightAfterInputPersonalInfo: Boolean) {
        val resultIntent = Intent()
        resultIntent.putExtra("result_authorise_response", user)
        resultIntent.putExtra("result_is_right_after_input_personal_info", isRightAfterInputPersonalInfo)
        setResult(Activity.RESULT_OK, resultIntent)
        contentLayout!!.postDelayed({ finish() }, 50)
    }

    /**
     * true picks orange and false picks blue; the same colour goes to both the status bar and the
     * content background, and onCreate starts the background on blue.
     */
    fun setThemeColor(isOrange: Boolean) {
        val color = ContextCompat.getColor(this, if (isOrange) R.color.talritix_orange else R.color.talritix_blue)
        UiUtils.setStatusBarColor(this, color)
        contentLayout!!.setBackgroundColor(color)
    }

    /**
     * Users who are not isEzl3User go through registration under request code 1004, and the answer
     * is handled in onActivityResult, which returns them with the flag set to true.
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
     * Only request code 1004 is handled; a RESULT_OK reply must carry an intent, and result codes
     * other than OK and 0 leave this screen open.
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
        // Binding against the decor view must come before toolbar and contentLayout are touched
        // below.
        unbinder = ButterKnife.bind(this, window.decorView)
        setSupportActionBar(toolbar)
        title = ""
        contentLayout!!.setBackgroundColor(resources.getColor(R.color.talritix_blue))
        val authorizeRequest = intent.getParcelableExtra<TfaAuthorizeRequest>("EXTRA_REQUEST")
        // A missing EXTRA_REQUEST throws here even on recreation, and the content_frame check
        // keeps a restored fragment from being replaced by a fresh one.
        if (authorizeRequest!!.isMobileType() && supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            val args = Bundle()
            args.putParcelable("EXTRA_REQUEST", authorizeRequest)
            val fragment: Fragment = ViaMobileOtpFragment()
            fragment.arguments = args
            UiUtils.replaceFragmentWithAnimation(supportFragmentManager, fragment, "ViaMobileOtpFragment",
                    R.animator.slide_in_from_right_in_400_milliseconds, R.animator.slide_out_to_left_in_400_milliseconds,
                    R.animator.slide_in_from_left_in_400_milliseconds, R.animator.slide_out_to_right_in_400_milliseconds)
        } else if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            val args = Bundle()
            args.putParcelable("EXTRA_REQUEST", authorizeRequest)
            val fragment: Fragment = ViaEmailOtpFragment()
            fragment.arguments = args
            // The email fragment enters with no animation (0, 0) but still slides on back
            // navigation.
            UiUtils.replaceFragmentWithAnimation(supportFragmentManager,
                    fragment,
                    "ViaEmailOtpFragment",
                    0, 0,
                    R.animator.slide_in_from_left_in_400_milliseconds, R.animator.slide_out_to_right_in_400_milliseconds)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        unbinder!!.unbind()
    }

    companion object {
        /**
         * Equal to Activity.RESULT_CANCELED, so a cancelled registration ends with finish and no
         * setResult call on this path.
         */
        const val RESULT_CANCELED = 0
        const val REQUEST_CODE_INPUT_PERSONAL_INFORMATION = 1004
    }
}
