/*
 * Collects the new mobile, asks ChangeMobileOtpPresenter to send an OTP, and submits the typed OTP
 * through ChangeMobilePresenter. The presenter answers through setSendEnabled, onOtpSent,
 * onMobileChanged and showError, while the fragment keeps request.mobile in step with the mobile
 * field.
 */
package com.thoughtworks.ezlink.workflows.changemobile.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.workflows.changemobile.ChangeMobileActivity
import com.thoughtworks.ezlink.workflows.changemobile.change.ChangeMobilePresenter

/** New mobile, "send OTP", then the OTP: six digits submit the change. */
class ChangeMobileOtpFragment : FormFragment() {

    /**
     * Built in onCreate; onViewCreated relies on it being set.
     */
    var presenter: ChangeMobileOtpPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        presenter = ChangeMobileOtpPresenter(this, appComponent.dataSource(), appComponent.schedulerProvider())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_change_mobile_otp, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-null here because onCreate runs before onViewCreated.
        val presenter = presenter!!
        val changePresenter = ChangeMobilePresenter(presenter)
        // Each edit clears the error, copies the text into the request and re-checks whether
        // sending is allowed.
        view.findViewById<EditText>(R.id.edit_mobile).doAfterTextChanged {
            clearError()
            presenter.request.mobile = it.toString()
            presenter.validateInput()
        }
        view.findViewById<Button>(R.id.btn_send_otp).setOnClickListener { presenter.sendOtp() }
        // The OTP field is cleared before the new request; the cleared text has length 0, so it
        // does not submit.
        view.findViewById<TextView>(R.id.resend_pin).setOnClickListener { resendOtp(); presenter.resend() }
        view.findViewById<EditText>(R.id.edit_otp).doAfterTextChanged {
            // Submits exactly when the text reaches six characters, so deleting and retyping the
            // last digit submits again.
            if (it?.length == 6) changePresenter.onInputFilled(it.toString())
        }
        // Sets the send button before any edit.
        presenter.validateInput()
    }

    fun setSendEnabled(enabled: Boolean) {
        // Does nothing when the fragment has no view.
        view?.findViewById<Button>(R.id.btn_send_otp)?.isEnabled = enabled
    }

    fun onOtpSent() {
        view?.findViewById<View>(R.id.otp_group)?.visibility = View.VISIBLE
    }

    fun resendOtp() {
        clearError()
        view?.findViewById<EditText>(R.id.edit_otp)?.setText("")
    }

    /**
     * The host activity must be ChangeMobileActivity, or the cast throws.
     */
    fun onMobileChanged(user: UserEntity) {
        (requireActivity() as ChangeMobileActivity).onMobileChanged(user)
    }

    fun showError(code: Int, message: String) {
        view?.findViewById<TextView>(R.id.text_error)?.apply {
            text = message
            visibility = View.VISIBLE
        }
        showFormError(code, message)
    }

    override fun clearError() {
        super.clearError()
        view?.findViewById<TextView>(R.id.text_error)?.visibility = View.GONE
    }

    /**
     * Pending requests are dropped before the view goes, so their results never reach a destroyed
     * view.
     */
    override fun onDestroyView() {
        presenter?.unsubscribe()
        super.onDestroyView()
    }
}
