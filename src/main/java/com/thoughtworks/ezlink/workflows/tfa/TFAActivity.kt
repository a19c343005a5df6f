/*
 * Runs a two-factor set-up as a chain of fragments inside one screen, using the string currentStep
 * as its state. showCurrentStep moves one step forward: it replaces the fragment, names the next
 * step and sets the progress image. That image shows 1 to 4 of 4 for the four verification steps
 * and is hidden for the two instruction steps. onBackPressed walks the chain in reverse, resetting
 * step, progress and theme before the default back handling runs. Icepick saves currentStep and
 * the entered values across recreation, and ButterKnife binds the views in onCreate and releases
 * them in onDestroy.
 */
package com.thoughtworks.ezlink.workflows.tfa

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.RouterActivity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.tfa.email.EmailOtpFragment
import com.thoughtworks.ezlink.workflows.tfa.email.EmailVerificationFragment
import com.thoughtworks.ezlink.workflows.tfa.instruction.ReminderInstructionFragment
import com.thoughtworks.ezlink.workflows.tfa.instruction.SafeguardInstructionFragment
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileOtpFragment
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileVerificationFragment

import icepick.Icepick
import icepick.State

class TFAActivity : RouterActivity() {
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy, which relies on it being
     * non-null.
     */
    private var unbinder: Unbinder? = null

    override fun getLayoutResId() = R.layout.activity_multi_step

    /**
     * Container whose background setThemeColor repaints together with the status bar.
     */
    @BindView(R.id.content_layout)
    @JvmField
    var llTFA: LinearLayout? = null

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null

    /**
     * Holds one of six step names. showCurrentStep and onBackPressed match on these exact strings,
     * so any other value makes both do nothing. Icepick saves it, so a recreated screen resumes at
     * the stored step.
     */
    @State
    @JvmField
    var currentStep: String = "SAFEGUARD_INSTRUCTION"

    @BindView(R.id.progress)
    @JvmField
    var tfaProgress: AppCompatImageView? = null

    /**
     * Saved by Icepick along with the entered values below. email, tfaEmailVerificationCode and
     * tfaMobile must be non-null when showCurrentStep leaves VERIFY_MOBILE_UNIQUENESS, or the !!
     * there throws.
     */
    @State
    @JvmField
    var email: String? = null

    @State
    @JvmField
    var tfaEmailVerificationCode: String? = null

    @State
    @JvmField
    var tfaEmailOtp: String? = null

    @State
    @JvmField
    var tfaMobile: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring first sets currentStep to the saved step before the progress lookup below
        // reads it.
        Icepick.restoreInstanceState(this, savedInstanceState)
        unbinder = ButterKnife.bind(this, window.decorView)
        setSupportActionBar(toolbar)
        val isRightAfterInputPersonalInfo =
            intent.getBooleanExtra("arg_is_right_after_input_personal_info", false)
        // content_frame is empty only on first creation. After recreation the fragment manager
        // restores the fragment that was shown, so adding the safeguard screen again would stack a
        // second one. The two zeros stand where later calls pass the slide-in-from-right and
        // slide-out-to-left animators.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            val args = Bundle()
            val fragment: Fragment = SafeguardInstructionFragment()
            // The flag from the launching intent is passed only to this first fragment.
            args.putBoolean("arg_is_right_after_input_personal_info", isRightAfterInputPersonalInfo)
            fragment.arguments = args
            UiUtils.replaceFragmentWithAnimation(
                this.supportFragmentManager,
                fragment,
                "SafeguardInstructionFragment",
                0,
                0,
                R.animator.slide_in_from_left_in_400_milliseconds,
                R.animator.slide_out_to_right_in_400_milliseconds
            )
            currentStep = "SAFEGUARD_INSTRUCTION"
        }
        // A recreated screen keeps its restored step and shows that step's progress.
        val progress = mapOf(
            "VERIFY_EMAIL_UNIQUENESS" to R.drawable.ic_progress_1_of_4,
            "VERIFY_EMAIL_PIN" to R.drawable.ic_progress_2_of_4,
            "VERIFY_MOBILE_UNIQUENESS" to R.drawable.ic_progress_3_of_4,
            "VERIFY_MOBILE_PIN" to R.drawable.ic_progress_4_of_4
        )[currentStep]
        // For example, a restored VERIFY_EMAIL_PIN maps to the 2 of 4 image and shows it, while
        // either instruction step maps to null and hides the view.
        progress?.let { tfaProgress!!.setImageResource(it) }
        tfaProgress!!.visibility = if (progress == null) View.GONE else View.VISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Advances exactly one step from currentStep, so each call moves forward once; at
     * VERIFY_MOBILE_PIN, the last step, a call changes nothing. Each branch replaces the fragment
     * first, then updates currentStep and sets the progress image for the step it enters.
     */
    fun showCurrentStep() {
        when (currentStep) {
            "SAFEGUARD_INSTRUCTION" -> {
                UiUtils.replaceFragmentWithAnimation(
                    this.supportFragmentManager,
                    ReminderInstructionFragment(),
                    "ReminderInstructionFragment",
                    R.animator.slide_in_from_right_in_400_milliseconds,
                    R.animator.slide_out_to_left_in_400_milliseconds,
                    R.animator.slide_in_from_left_in_400_milliseconds,
                    R.animator.slide_out_to_right_in_400_milliseconds
                )
                currentStep = "REMINDER_INSTRUCTION"
                tfaProgress!!.visibility = View.GONE
            }
            "REMINDER_INSTRUCTION" -> {
                UiUtils.replaceFragmentWithAnimation(
                    this.supportFragmentManager,
                    EmailOtpFragment(),
                    "EmailVerificationFragment",
                    R.animator.slide_in_from_right_in_400_milliseconds,
                    R.animator.slide_out_to_left_in_400_milliseconds,
                    R.animator.slide_in_from_left_in_400_milliseconds,
                    R.animator.slide_out_to_right_in_400_milliseconds
                )
                currentStep = "VERIFY_EMAIL_UNIQUENESS"
                tfaProgress!!.setImageResource(R.drawable.ic_progress_1_of_4)
                tfaProgress!!.visibility = View.VISIBLE
            }
            "VERIFY_EMAIL_UNIQUENESS" -> {
                UiUtils.replaceFragmentWithAnimation(
                    this.supportFragmentManager,
                    EmailVerificationFragment(),
                    "EmailOtpFragment",
                    R.animator.slide_in_from_right_in_400_milliseconds,
                    R.animator.slide_out_to_left_in_400_milliseconds,
                    R.animator.slide_in_from_left_in_400_milliseconds,
                    R.animator.slide_out_to_right_in_400_milliseconds
                )
                currentStep = "VERIFY_EMAIL_PIN"
                tfaProgress!!.setImageResource(R.drawable.ic_progress_2_of_4)
                tfaProgress!!.visibility = View.VISIBLE
            }
            "VERIFY_EMAIL_PIN" -> {
                val args = Bundle()
                val fragment = MobileOtpFragment()
                fragment.arguments = args
                UiUtils.replaceFragmentWithAnimation(
                    this.supportFragmentManager,
                    fragment,
                    "MobileOtpFragment",
                    R.animator.slide_in_from_right_in_400_milliseconds,
                    R.animator.slide_out_to_left_in_400_milliseconds,
                    R.animator.slide_in_from_left_in_400_milliseconds,
                    R.animator.slide_out_to_right_in_400_milliseconds
                )
                currentStep = "VERIFY_MOBILE_UNIQUENESS"
                tfaProgress!!.setImageResource(R.drawable.ic_progress_3_of_4)
                tfaProgress!!.visibility = View.VISIBLE
            }
            "VERIFY_MOBILE_UNIQUENESS" -> {
                // The mobile verification screen receives the email, its verification code and the
                // mobile number from the saved state, under EXTRA_ keys.
                val args = Bundle()
                args.putString("EXTRA_EMAIL", email!!)
                args.putString(
                    "EXTRA_EMAIL_VERIFICATION_CODE",
                    tfaEmailVerificationCode!!
                )
                args.putString("EXTRA_MOBILE", tfaMobile!!)
                val fragment = MobileVerificationFragment()
                fragment.arguments = args
                UiUtils.replaceFragmentWithAnimation(
                    this.supportFragmentManager,
                    fragment,
                    "ForgetPasswordOtpVerifyFragment",
                    R.animator.slide_in_from_right_in_400_milliseconds,
                    R.animator.slide_out_to_left_in_400_milliseconds,
                    R.animator.slide_in_from_left_in_400_milliseconds,
                    R.animator.slide_out_to_right_in_400_milliseconds
                )
                currentStep = "VERIFY_MOBILE_PIN"
                tfaProgress!!.setImageResource(R.drawable.ic_progress_4_of_4)
                tfaProgress!!.visibility = View.VISIBLE
            }
            "VERIFY_MOBILE_PIN" -> {
            }
        }
    }

    /**
     * true paints the status bar and container orange and false paints them blue. The back
     * branches that call this pass false to restore blue.
     */
    fun setThemeColor(isThemeChange: Boolean) {
        val themeColor = ContextCompat.getColor(
            this,
            if (isThemeChange) R.color.talritix_orange else R.color.talritix_blue
        )
        UiUtils.setStatusBarColor(this, themeColor)
        llTFA!!.setBackgroundColor(themeColor)
    }

    /**
     * Each branch restores the currentStep, progress image and theme of the step being returned to
     * before the default back handling runs. The first step and the mobile entry step ask first, and
     * exit leaves the set-up.
     */
    override fun onBackPressed() {
        when (currentStep) {
            "REMINDER_INSTRUCTION" -> {
                currentStep = "SAFEGUARD_INSTRUCTION"
                tfaProgress!!.visibility = View.GONE
                super.onBackPressed()
            }
            "SAFEGUARD_INSTRUCTION", "VERIFY_MOBILE_UNIQUENESS" -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.are_you_sure_you_want_to_exit)
                builder.setMessage(R.string.tfa_exit_confirmation)
                builder.setPositiveButton(R.string.continue_cap_words, null)
                builder.setNegativeButton(R.string.exit) { _, _ ->
                    finish()
                }
                builder.setCancelable(true)
                val alertDialog: Dialog = builder.create()
                // Touching outside does not close the dialog, but setCancelable(true) still lets
                // the back key close it.
                alertDialog.setCanceledOnTouchOutside(false)
                // Button text size is set in the show listener because the dialog's buttons exist
                // only once it is shown.
                alertDialog.setOnShowListener { dialog ->
                    UiUtils.setDialogButtonTextSize(this, dialog)
                }
                alertDialog.show()
            }
            "VERIFY_EMAIL_UNIQUENESS" -> {
                // Leaving the first verification step hides the progress again, matching the
                // instruction screen it returns to.
                currentStep = "REMINDER_INSTRUCTION"
                tfaProgress!!.visibility = View.GONE
                setThemeColor(false)
                super.onBackPressed()
            }
            "VERIFY_EMAIL_PIN" -> {
                setThemeColor(false)
                currentStep = "VERIFY_EMAIL_UNIQUENESS"
                tfaProgress!!.setImageResource(R.drawable.ic_progress_1_of_4)
                tfaProgress!!.visibility = View.VISIBLE
                super.onBackPressed()
            }
            "VERIFY_MOBILE_PIN" -> {
                setThemeColor(false)
                currentStep = "VERIFY_MOBILE_UNIQUENESS"
                tfaProgress!!.setImageResource(R.drawable.ic_progress_3_of_4)
                tfaProgress!!.visibility = View.VISIBLE
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder!!.unbind()
    }

    companion object {
        const val defaultValue = 0
    }
}
