/*
 * Reacts to changes in the mobile authentication screen's LiveData, with actionType fixing what
 * kind of value arrives and how it is cast: a String OTP, a Boolean processing flag, an Int
 * countdown, or Boolean flags for the notification bar and the inline error. Each instance must
 * observe only LiveData whose type matches its actionType, or the cast throws.
 */
package com.alipay.iap.android.loglite.mobileauth

import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register_v2.RegistrationActivity
import com.thoughtworks.ezlink.workflows.register_v2.mobile.MobileAuthenticationFragment

// Shared observer for the mobile authentication screen; actionType selects which LiveData it handles.
class MobileAuthObserver(val fragment: MobileAuthenticationFragment, val actionType: Int) : Observer<Any> {
    override fun onChanged(newValue: Any) {
        when (actionType) {
            0 -> {
                // The OTP is stored in the activity's registration view model first, and only then
                // does the nav controller move to the password authentication step.
                val data = newValue as String
                (fragment.realActivity.value as RegistrationActivity).registrationViewModel.setOtp(data)
                ((fragment.realActivity.value as RegistrationActivity).navController.value as NavController).navigate(
                    R.id.action_mobile_authentication_to_password_authentication, null
                )
            }
            1 -> {
                val isProcessing = newValue as Boolean
                if (isProcessing) {
                    UiUtils.setProgressVisible(fragment.requireActivity(), true)
                } else {
                    UiUtils.setProgressVisible(fragment.requireActivity(), false)
                }
            }
            2 -> {
                val seconds = newValue as Int
                // Zero means the countdown has ended, so the plain resend label shows and the
                // button is enabled; any other value, such as 30, shows the resend-in text with 30
                // and keeps the button disabled.
                if (seconds == 0) {
                    fragment.binding.button.setText(R.string.get_top_resend_otp)
                    fragment.binding.button.isEnabled = true
                } else {
                    fragment.binding.button.text = fragment.getString(R.string.get_top_resend_otp_in, seconds)
                    fragment.binding.button.isEnabled = false
                }
            }
            3 -> {
                val hasMsg = newValue as Boolean
                if (hasMsg) {
                    // The message comes from the view model's errorMessage, not from this value,
                    // and the !! below throws if it is null while the flag is true.
                    val msg = fragment.viewModel.errorMessage.value as String?
                    UiUtils.hideSoftInput(fragment.requireContext(), fragment.binding.mobileInput)
                    NotificationBarsView.showMessagesWithDismiss(
                        fragment.requireActivity().window.decorView.findViewById(android.R.id.content),
                        arrayOf(msg!!),
                        NotificationBarsView.ERROR_LAYOUT_RES,
                        NotificationBarsView.SMALL_OFFSET
                    )
                } else {
                    NotificationBarsView.clearMessages(
                        fragment.requireActivity().window.decorView.findViewById(android.R.id.content)
                    )
                }
            }
            else -> {
                // Handles every other actionType by switching the inline error text and the
                // input's invalid styling together; INVISIBLE keeps the text's space in the
                // layout.
                val hasErrorMsg = newValue as Boolean
                if (hasErrorMsg) {
                    fragment.binding.txtErrorMsg.visibility = View.VISIBLE
                    fragment.binding.mobileInput.invalidInput = true
                } else {
                    fragment.binding.txtErrorMsg.visibility = View.INVISIBLE
                    fragment.binding.mobileInput.setDefaultStyle()
                }
            }
        }
    }
}
