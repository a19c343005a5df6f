/*
 * Runs a biometric check for the account passed in the fragment arguments, sends the account to a
 * shared subject on success and opens a failure screen on error. onCreate takes the helper from
 * the application's component, and onViewCreated then reads the account and starts the check right
 * away. Tapping the icon runs the check again. enableBiometricLogin wraps the outcome in a
 * callback and hands it to a new BiometricAuthenticatorEnableLogin.
 */
package com.thoughtworks.ezlink.workflows.main.biometric

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.biometric.BiometricAuthenticatorEnableLogin
import com.thoughtworks.ezlink.workflows.biometric.BiometricFail
import com.thoughtworks.ezlink.workflows.biometric.BiometricHelper
import com.thoughtworks.ezlink.workflows.biometric.BiometricValidateCallback
import com.thoughtworks.ezlink.workflows.biometric.SimpleAccount
import dagger.internal.Preconditions
import io.reactivex.subjects.PublishSubject

class BiometricSetupFragment : Fragment() {

    /**
     * Assigned in onCreate, so it can only be read from onCreate onward.
     */
    lateinit var biometricHelper: BiometricHelper

    companion object {
        /**
         * Shared by every instance. Other code must assign it before any check succeeds, or onNext
         * throws UninitializedPropertyAccessException.
         */
        lateinit var biometricPublisher: PublishSubject<SimpleAccount>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the fragment to be attached. The application must be a TalriTixApplication, or the
        // cast throws ClassCastException.
        val appComponent = (context!!.applicationContext as TalriTixApplication).appComponent
        val helper = appComponent.biometricHelper()
        // Throws if the component returns null, so the field never holds null.
        Preconditions.checkNotNull(helper)
        biometricHelper = helper
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.biometric_validate_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(R.string.biometric_id_verification)
            setNavigationOnClickListener { findNavController().popBackStack() }
        }

        // If the arguments or the "ARGS_ACCOUNT" entry are missing, this throws
        // NullPointerException as the view is built.
        val simpleAccount = arguments?.getParcelable<SimpleAccount>("ARGS_ACCOUNT")!!

        // Each tap starts a new check with the same account.
        view.findViewById<ImageView>(R.id.biometricIcon).setOnClickListener {
            enableBiometricLogin(simpleAccount)
        }

        // The check starts as soon as the view exists, without waiting for a tap.
        enableBiometricLogin(simpleAccount)
    }

    fun enableBiometricLogin(simpleAccount: SimpleAccount) {
        val helper = biometricHelper
        // Failures are posted through runOnUiThread so navigation runs on the main thread. If the
        // fragment has no activity, nothing happens.
        val callback = object : BiometricValidateCallback {
            override fun onValidationFailed(fail: BiometricFail) {
                when (fail) {
                    BiometricFail.FailOther -> {
                        activity?.runOnUiThread {
                            findNavController().navigate(BiometricSetupFragmentDirections.navigationBiometricSetupToFailureFragment(R.string.biometric_something_went_wrong, R.string.str_biometric_invalid_screen_desc))
                        }
                    }
                    BiometricFail.Blocked -> {
                        activity?.runOnUiThread {
                            findNavController().navigate(BiometricSetupFragmentDirections.navigationBiometricSetupToFailureFragment(R.string.str_biometric_validation_failure_title, R.string.str_biometric_validation_failure_desc))
                        }
                    }
                    // Unlike the other two branches, this passes a third argument, true, along
                    // with the error description.
                    BiometricFail.FailMultiple -> {
                        activity?.runOnUiThread {
                            findNavController().navigate(BiometricSetupFragmentDirections.navigationBiometricSetupToFailureFragment(R.string.str_biometric_validation_failure_title,
                                R.string.str_biometric_validation_failure_error_desc, true))
                        }
                    }
                    else -> {}
                }
            }

            override fun onValidationSucceeded(account: SimpleAccount) {
                // The account is emitted on the callback's own thread, with no switch to the main
                // thread.
                biometricPublisher.onNext(account)
            }
        }
        // Each call builds a fresh authenticator from the helper's context and storage.
        val login = BiometricAuthenticatorEnableLogin(helper.context, helper.biometricAuthStorage)
        login.enableBiometricLogin(this, simpleAccount, callback)
    }

}
