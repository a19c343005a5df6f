package com.thoughtworks.ezlink.workflows.main.ewallet.biometric.auth

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage
import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.FingerPrintDialog
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.InputPinCodeDialog
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity

/**
 * Authorises a wallet payment with a fingerprint: a match releases the payment PIN stored when
 * fingerprint payment was enabled. If the sensor gives up, the host is asked to take the PIN
 * itself (""); in PIN mode this screen asks for it. Its own view is empty (its dialogs start once it exists).
 */
class BiometricAuthFragment : Fragment(), FingerPrintDialog.Callback, InputPinCodeDialog.Callback {

    interface Callback {
        fun onAuthFinish(token: String?)
    }

    var callback: Callback? = null
    lateinit var presenter: BiometricAuthPresenter
    @JvmField
    var usePinCode = false
    @JvmField
    var inputPinDialog: Dialog? = null
    private var fingerPrintDialog: FingerPrintDialog? = null
    private lateinit var storage: FingerprintAuthStorage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = BiometricAuthPresenter(this)
        storage = (requireContext().applicationContext as TalriTixApplication).appComponent.biometricAuthStorage() as FingerprintAuthStorage
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (usePinCode) {
            inputPinDialog = InputPinCodeDialog(requireContext(), this).also { it.show() }
            return
        }
        // No fingerprint can release the PIN: the host asks for it.
        if (!(requireContext().applicationContext as TalriTixApplication).appComponent.accountUtil().canUseBiometricLogin()) {
            presenter.submitPin("")
            return
        }
        val dialog = FingerPrintDialog(requireContext(), R.string.authorize_via_fingerprint, this)
        fingerPrintDialog = dialog
        dialog.show()
        storage.authenticate(KEY_PIN, object : BiometricAuthStorage.AuthenticationCallback() {
            override fun onSuccess(data: ByteArray?) {
                dialog.showSuccessState()
                dialog.dismiss()
                presenter.submitPin(data?.let { String(it) } ?: "")
            }

            override fun onFailed() {
                dialog.showWrongState()
            }

            override fun onError(errorCode: Int) {
                // The cancel in onDestroyView is reported here too, once the screen has gone.
                if (fingerPrintDialog !== dialog) return
                dialog.dismiss()
                presenter.submitPin("")
            }
        })
    }

    override fun onCancelled() {
        storage.cancelAuthentication()
        presenter.submitPin(null)
    }

    override fun onPinEntered(pin: String?) {
        presenter.submitPin(pin)
    }

    override fun onForgotPin() {
        startActivity(Intent(requireContext(), ResetPinFormActivity::class.java))
    }

    override fun onPinCancelled() {
        presenter.submitPin(null)
    }

    override fun onDestroyView() {
        fingerPrintDialog?.let {
            storage.cancelAuthentication()
            it.dismiss()
        }
        fingerPrintDialog = null
        super.onDestroyView()
    }

    companion object {
        const val NONE = 0
        private const val KEY_PIN = "biometric_storage_key_pin"
    }
}
