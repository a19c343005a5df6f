/*
 * A fragment with no view that, on first creation with a user argument, starts the presenter's
 * mobile change and forwards success or failure to ChangeMobileEmailOtpActivity. retainInstance
 * keeps it and its presenter alive across configuration changes.
 */
package com.thoughtworks.ezlink.workflows.main.profile.edit_task_nric

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.workflows.main.profile.change_with_otp.ChangeMobileEmailOtpActivity

/** A screen-less step of the NRIC-checked mobile change (argument args_edit_user_info: the user). */
class ChangeMobileTaskFragment : Fragment() {
    var presenter: ChangeMobileTaskPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        presenter = ChangeMobileTaskPresenter(this, appComponent.dataSource(), appComponent.schedulerProvider(), appComponent.accountUtil())
        val user = requireArguments().getParcelable<UserEntity>("args_edit_user_info")
        // Nothing is sent when the argument holds no user or the fragment is restored from saved
        // state.
        if (savedInstanceState == null && user != null) presenter!!.changeMobile(user)
    }

    fun onChanged(user: UserEntity) {
        (activity as? ChangeMobileEmailOtpActivity)?.onMobileChanged(user)
    }

    fun showError(code: Int, message: String?) {
        (activity as? ChangeMobileEmailOtpActivity)?.onOtpFailed(code, message)
    }

    override fun onDestroy() {
        // Clears the pending call so that no result is delivered after destruction.
        presenter?.stop()
        super.onDestroy()
    }
}
