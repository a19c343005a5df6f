/*
 * Hosts the multi-step forgot-password flow. It binds the toolbar, the progress image and the
 * content layout, and shows the first step's fragment when none is present. currentStep tracks
 * which step is on screen. Step code writes to its public fields, such as currentStep, email,
 * mobile and fpProgress, and calls applyStepTheme. onBackPressed reads currentStep to decide
 * whether to ask before leaving, step back to the first step, or simply go back.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.alipay.iap.android.loglite.dialog.DialogShowListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.RouterActivity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_send.ForgetPasswordOtpSendFragment
import icepick.State

class ForgotPasswordActivity : RouterActivity() {

    private lateinit var unbinder: Unbinder

    /**
     * -1 until onCreate sets 0 for the identity step. The identity observer sets 1 when the code
     * step opens. A value of 2 makes back ask for confirmation.
     */
    @State @JvmField var currentStep = -1
    override fun getLayoutResId(): Int = R.layout.activity_multi_step

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null

    @BindView(R.id.progress)
    @JvmField
    var fpProgress: ImageView? = null

    @BindView(R.id.content_layout)
    @JvmField
    var contentLayout: LinearLayout? = null

    // FORGET PASSWORD STEP TWO

    @State @JvmField var email: String? = null
    @State @JvmField var mobile: String? = null

    /**
     * Colours both the status bar and the content background. contentLayout must already be bound,
     * so this only works after onCreate's ButterKnife.bind.
     */
    fun applyStepTheme(isOrange: Boolean) {
        val color: Int = ContextCompat.getColor(this,
                if (isOrange) R.color.talritix_orange else R.color.talritix_blue)
        UiUtils.setStatusBarColor(this, color)
        contentLayout!!.setBackgroundColor(color)
    }

    override fun onBackPressed() {
        when (currentStep) {
            // At step 2, back does not leave at once. Continue has a null listener and only
            // dismisses the dialog, while Exit finishes the whole activity. A touch outside does
            // not close the dialog, but the back key still can.
            2 -> {
                val dialog: AlertDialog.Builder = AlertDialog.Builder(this)
                dialog.setTitle(R.string.are_you_sure_you_want_to_exit)
                dialog.setMessage(R.string.forget_password_exit_confirmation)
                dialog.setPositiveButton(R.string.continue_cap_words, null)
                dialog.setNegativeButton(R.string.exit) { _, _ -> finish() }
                dialog.setCancelable(true)
                val alertDialog: AlertDialog = dialog.create()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.setOnShowListener(DialogShowListener(this, 2))
                alertDialog.show()
            }
            // From step 1 the counter and the progress image are reset to the first step before
            // the default back handling runs, so the bar shows 1 of 3 again.
            1 -> {
                currentStep = 0
                fpProgress!!.setImageResource(R.drawable.ic_progress_1_of_3)
                super.onBackPressed()
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before toolbar and fpProgress are used below, since these fields stay null
        // until bound.
        unbinder = ButterKnife.bind(this, window.decorView)
        setSupportActionBar(toolbar)
        currentStep = 0
        fpProgress!!.setImageResource(R.drawable.ic_progress_1_of_3)
        // The first fragment is added only when the container is empty, so a recreated activity
        // keeps its restored fragment instead of stacking a second one. The two zero enter and
        // exit animations make the first step appear without sliding in.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            val forgetPasswordOtpSendFragment = ForgetPasswordOtpSendFragment()
            UiUtils.replaceFragmentWithAnimation(supportFragmentManager,
                    forgetPasswordOtpSendFragment,
                    ForgetPasswordOtpSendFragment::class.java.simpleName,
                    0,
                    0,
                    R.animator.slide_in_from_left_in_400_milliseconds,
                    R.animator.slide_out_to_right_in_400_milliseconds)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder.unbind()
    }
}
