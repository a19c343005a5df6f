/*
 * A fragment with no view owns a SubmitMobileEmailTaskPresenter, starts the OTP submission once on
 * first creation, and relays the result to ChangeMobileEmailOtpActivity. In the mobile case the
 * user is handed over; in the e-mail case the activity shows a toast, sets RESULT_OK and finishes.
 */
package com.thoughtworks.ezlink.workflows.main.profile.edit_task

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.workflows.main.profile.change_with_otp.ChangeMobileEmailOtpActivity

/**
 * A screen-less step of the change of mobile number or e-mail (arguments args_edit_user_info:
 * 1 mobile / 0 e-mail, args_mobile_email, args_otp): submits the entered OTP and reports back.
 */
class SubmitMobileEmailTaskFragment : Fragment() {
    var presenter: SubmitMobileEmailTaskPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retainInstance keeps this fragment, and with it the presenter's running call, across
        // configuration changes.
        retainInstance = true
        val args = requireArguments()
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        presenter = SubmitMobileEmailTaskPresenter(this, appComponent.dataSource(), appComponent.schedulerProvider(),
            appComponent.accountUtil(), args.getInt("args_edit_user_info"), args.getString("args_mobile_email").orEmpty())
        // Only on a fresh start: when the fragment is restored with saved state, the OTP is not
        // sent again.
        if (savedInstanceState == null) {
            args.getString("args_otp")?.let { presenter!!.submitWithOtp(it) }
        }
    }

    fun onSubmitted(user: UserEntity) {
        // Returns without effect when the fragment is detached or the host is another activity.
        val activity = activity as? ChangeMobileEmailOtpActivity ?: return
        // 1 means a mobile change, and any other value is treated as e-mail.
        if (requireArguments().getInt("args_edit_user_info") == 1) {
            activity.onMobileChanged(user)
        } else {
            Toast.makeText(activity, R.string.email_changed_successfully, Toast.LENGTH_SHORT).show()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    fun showError(code: Int, message: String?) {
        (activity as? ChangeMobileEmailOtpActivity)?.onOtpFailed(code, message)
    }

    /**
     * Clearing the presenter's disposables drops a pending result, so no callback arrives after
     * destruction.
     */
    override fun onDestroy() {
        presenter?.stop()
        super.onDestroy()
    }
}
