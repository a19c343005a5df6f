/*
 * Shows the payment preference screen inflated from R.xml.payment and wires its items. onCreate
 * builds a PaymentPreferencePresenter from the application component. onViewCreated then sets
 * titles and click handlers, syncs the biometric switch and asks the presenter to check the
 * wallets; the answer comes back through setPaymentPrefsEnabled. The PIN dialog held in pinDialog
 * reports through the InputPinCodeDialog.Callback methods, which forward the PIN to the presenter
 * or close the dialog. The presenter and its observers cast their view back to this class, so any
 * other View implementation would fail there.
 */
package com.thoughtworks.ezlink.workflows.main.profile.paymentpreference

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.VerticalButtonDialog
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.EnableBiometricPayFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.InputPinCodeDialog
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity

class PaymentPreferenceFragment :
    PreferenceFragmentCompat(),
    PaymentPreferenceContract.View,
    InputPinCodeDialog.Callback {
    companion object {
        /**
         * Also the tag PaymentActivity looks this fragment up by in onResult.
         */
        const val XML_PAYMENT_PREFERENCE_TAG: String = "PaymentPreferenceFragment"
        const val DEFAULT_FLAG: Int = 0
    }

    /**
     * Assigned in onCreate; onViewCreated and onDestroyView rely on the lifecycle running them
     * afterwards.
     */
    lateinit var presenter: PaymentPreferenceContract.Presenter

    /**
     * Created on demand by UpdatePaymentPinObserver and reused while non-null; dismissPinDialog
     * nulls it, so the next show builds a fresh dialog.
     */
    var pinDialog: InputPinCodeDialog? = null

    override fun onForgotPin() {
        dismissPinDialog()
        startActivity(Intent(context, ResetPinFormActivity::class.java))
    }

    override fun onPinEntered(pin: String) {
        (presenter as PaymentPreferencePresenter).enterPinCode(pin)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val manager = preferenceManager
            ?: throw RuntimeException("This should be called after super.onCreate.")
        // On the first call preferenceScreen is still null, so inflateFromResource builds a new
        // screen, which is then installed.
        val preferenceScreen =
            manager.inflateFromResource(
                requireContext(),
                R.xml.payment,
                this.preferenceScreen
            )
        setPreferenceScreen(preferenceScreen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // context!! holds because the fragment is attached by onCreate.
        val appComponent = (context!!.applicationContext as TalriTixApplication).appComponent
        // The module only wraps this fragment, so module.view is the fragment itself.
        val module = PaymentPreferenceModule(this)
        presenter =
            PaymentPreferencePresenter(
                module.view,
                appComponent.dataSource(),
                appComponent.schedulerProvider()
            )
    }

    override fun onDestroyView() {
        (presenter as PaymentPreferencePresenter).dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the switch when the user returns from another screen or activity.
        refreshTouchIdPreference()
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(
            ContextCompat.getColor(requireContext(), android.R.color.white)
        )
        // Items shown or hidden by setPaymentPrefsEnabled change without list animation.
        listView.itemAnimator = null
        // The !! calls throw if R.xml.payment lacks "manage_bank_cards"; the feature toggle only
        // chooses the title.
        val preference: Preference? = findPreference<Preference>("manage_bank_cards")
        if (FeatureToggleUtils.isPaymentMethodsEnabled()) {
            preference!!.setTitle(R.string.manage_payment_methods)
        } else {
            preference!!.setTitle(R.string.manage_bank_cards)
        }
        preference.onPreferenceClickListener =
            com.alipay.iap.android.loglite.j7.a(
                this,
                2
            )

        val updatePaymentPinPreference: Preference? = findPreference<Preference>("update_payment_pin")
        updatePaymentPinPreference?.onPreferenceClickListener =
            com.alipay.iap.android.loglite.j7.a(
                this,
                0
            )

        val resetPaymentPin: Preference? = findPreference<Preference>("reset_payment_pin")
        resetPaymentPin?.onPreferenceClickListener =
            com.alipay.iap.android.loglite.j7.a(
                this,
                1
            )

        // The PIN items keep their inflated visibility until the wallet list arrives
        // asynchronously.
        refreshTouchIdPreference()

        (presenter as PaymentPreferencePresenter).checkVisibility()
    }

    /**
     * Shows the switch only if enabled and the device has enrolled fingerprints. For example,
     * enabled=true with no enrolled finger shows both PIN items but hides the switch. runCatching
     * turns a missing or non-switch preference into null.
     */
    fun setPaymentPrefsEnabled(enabled: Boolean) {
        val updatePaymentPreference: Preference? = findPreference<Preference>("update_payment_pin")
        val resetPaymentPin: Preference? = findPreference<Preference>("reset_payment_pin")
        val updateTouchIdPreference =
            runCatching { findPreference<Preference>("use_touch_id_for_payment") as SwitchPreferenceCompat }
                .getOrNull()

        updatePaymentPreference?.setVisible(enabled)
        resetPaymentPin?.setVisible(enabled)

        val isTouchIdSet =
            (
                (context!!.applicationContext as TalriTixApplication).appComponent
                    .biometricAuthStorage() as FingerprintAuthStorage
                ).fingerprintManager.hasEnrolledFingerprints()
        updateTouchIdPreference?.setVisible(isTouchIdSet && enabled)
    }

    /**
     * Safe to call repeatedly; after the first call pinDialog is null.
     */
    fun dismissPinDialog() {
        if (pinDialog != null) {
            pinDialog!!.dismiss()
            pinDialog = null
        }
    }

    fun showPinLockedDialog() {
        // Two titles fill button0 and button1; the loop hides button2. Each shown button carries
        // its index as tag and sends its clicks to the dialog.
        val actionTitles = arrayOfNulls<String>(2)
        val resetPinTitle = getString(R.string.reset_payment_pin)
        actionTitles[0] = resetPinTitle
        actionTitles[1] = getString(R.string.ok)
        val title = getString(R.string.payment_pin_locked)
        val message = getString(R.string.your_payment_pin_has_been_locked)
        val dialog =
            VerticalButtonDialog(
                requireContext(),
                0
            )
        val dialogView =
            dialog.layoutInflater.inflate(
                R.layout.dialog_ewallet_alert_dialog,
                null
            )
        dialog.setContentView(dialogView)

        val tvTitle = dialogView.findViewById<TextView>(R.id.dialog_title)
        tvTitle.text = title

        val tvMsg = dialogView.findViewById<TextView>(R.id.dialog_message)
        tvMsg.text = message

        val mBtnActions =
            arrayOf<Button>(
                dialogView.findViewById(R.id.button0),
                dialogView.findViewById(R.id.button1),
                dialogView.findViewById(R.id.button2)
            )

        for (i in mBtnActions.indices) {
            if (i < actionTitles.size) {
                mBtnActions[i].visibility = android.view.View.VISIBLE
                mBtnActions[i].text = actionTitles[i]
                mBtnActions[i].tag = i
                mBtnActions[i].setOnClickListener(dialog)
            } else {
                mBtnActions[i].visibility = android.view.View.GONE
            }
        }
        // The reset title opens the PIN reset form; every action closes the dialog.
        dialog.onActionClick = Action1 { index ->
            dialog.dismiss()
            if (actionTitles[index] == resetPinTitle) {
                startActivity(Intent(context, ResetPinFormActivity::class.java))
            }
        }
        // Only a button press closes the dialog; touching outside it does not.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Sets the switch from accountUtil.canUseBiometricLogin() (a biometric PIN is stored). Called from onViewCreated,
     * onResume and PaymentActivity.onResult, and does nothing if the switch is absent.
     */
    fun refreshTouchIdPreference() {
        val touchIdPreference =
            runCatching { findPreference<Preference>("use_touch_id_for_payment") as SwitchPreferenceCompat }
                .getOrNull()
                ?.also {
                    it.setChecked(
                        (context!!.applicationContext as TalriTixApplication).appComponent
                            .accountUtil.canUseBiometricLogin()
                    )
                }

        // Switched on, the biometric-pay set-up asks for the PIN and a finger (PaymentActivity
        // hears the result); switched off, the stored biometric PIN is forgotten.
        touchIdPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // Preference.performClick toggles the switch before this listener runs, so isChecked
            // already holds the new state.
            if (touchIdPreference?.isChecked == true) {
                // This name must match the one PaymentActivity.onResult compares with the top
                // back-stack entry.
                UiUtils.addFragmentToBackStack(
                    requireActivity().supportFragmentManager,
                    EnableBiometricPayFragment.newInstance(null, false),
                    R.id.content_frame,
                    "EnableBiometricPayFragment"
                )
            } else {
                ((requireContext().applicationContext as TalriTixApplication).appComponent
                    .biometricAuthStorage() as FingerprintAuthStorage).preferences.edit()
                    .remove("biometric_storage_key_pin").apply()
            }
            // Returning true marks the click as handled.
            true
        }
    }

    override fun onPinCancelled() {
        dismissPinDialog()
    }
}
