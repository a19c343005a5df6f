/*
 * Shows the successful payment's amount, merchant name and time, taken from the payment and QR
 * detail in its arguments, and offers a switch to turn on biometric pay. Arguments are read in
 * onCreate, views are bound in onCreateView and released in onDestroyView. The switch listener is
 * attached only after the initial unchecked state is set. Turning the switch on never leaves it
 * on: it resets the switch and pushes the biometric setup fragment with the PIN from the
 * arguments. Turning it off removes the stored PIN from the fingerprint preferences.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.merchant.congrats;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage;
import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage;
import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.models.card.QrDetail;
import com.thoughtworks.ezlink.models.ewallet.EWalletPayment;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.EnableBiometricPayFragment;
import com.thoughtworks.ezlink.workflows.main.ewallet.merchant.EWalletMerchantActivity;

public final class EWalletCongratsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.merchant_amount)
    TextView merchantAmount;

    @BindView(R.id.merchant_name)
    TextView merchantName;
    /**
     * Set in onCreate from "extra_wallet_payment"; onCreateView dereferences it without a null
     * check, as it does qrDetail.
     */
    public EWalletPayment payment;

    @BindView(R.id.display_txn_date_time)
    TextView displayTxnDateTime;

    @BindView(R.id.fingerprint_text)
    TextView fingerprintText;

    @BindView(R.id.fingerprint_switch)
    SwitchCompat fingerprintSwitch;

    public QrDetail qrDetail;
    public Unbinder unbinder;

    /**
     * Detaching the listener first stops this programmatic change from starting setup or deleting
     * the stored PIN; the listener is then restored.
     */
    public final void setFingerprintCheckedSilently(boolean checked) {
        this.fingerprintSwitch.setOnCheckedChangeListener(null);
        this.fingerprintSwitch.setChecked(checked);
        this.fingerprintSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the switch itself rather than isChecked; both hold the same value because the
        // callback runs after the change.
        if (this.fingerprintSwitch.isChecked()) {
            // The switch only turns on once the biometric setup screen succeeds
            this.fingerprintSwitch.setChecked(false);
            FragmentActivity activity = (EWalletMerchantActivity) getActivity();
            String pinCode = getArguments().getString("extra_wallet_pin_code");
            // The tag lookup stops a second tap from stacking another setup screen.
            if (activity.getSupportFragmentManager().findFragmentByTag("EnableBiometricPayFragment") == null)
                UiUtils.addFragmentToBackStack(activity.getSupportFragmentManager(), EnableBiometricPayFragment.newInstance(pinCode, false), android.R.id.content, "EnableBiometricPayFragment");
        } else {
            // Turning the switch off deletes the stored PIN key with commit, which writes
            // synchronously.
            Context context = getContext();
            ((FingerprintAuthStorage) ((TalriTixApplication) context.getApplicationContext()).appComponent.getAccountUtil().biometricAuthStorage).preferences.edit()
                    .remove("biometric_storage_key_pin").commit();
        }
    }

    @OnClick(R.id.close_img)
    public void onCloseClick() {
        Activity activity = getActivity();
        if (activity != null)
            activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, or this throws NullPointerException.
        this.payment = getArguments().getParcelable("extra_wallet_payment");
        this.qrDetail = getArguments().getParcelable("extra_wallet_qr_detail");
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_ewallet_congrats, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        this.merchantAmount.setText(this.payment.amountInDollar);
        Context context = getContext();
        AppComponent appComponent = ((TalriTixApplication) context.getApplicationContext()).appComponent;
        this.merchantName.setText(this.qrDetail.merchantName);
        this.displayTxnDateTime.setText(this.payment.displayTxnDateTime);
        AccountUtil accountUtil = appComponent.getAccountUtil();
        BiometricAuthStorage biometricAuthStorage = appComponent.getBiometricAuthStorage();
        // Offer biometric pay only when it is not yet enabled and the device supports it
        FingerprintAuthStorage fingerprintAuthStorage;
        int visibility;
        // Short-circuiting means the storage is cast to FingerprintAuthStorage only when biometric
        // login is not already usable. VISIBLE results only when all three checks pass, for
        // example biometric login off, a sensor present and a fingerprint enrolled; otherwise both
        // views are GONE.
        if (!accountUtil.canUseBiometricLogin()
                && (fingerprintAuthStorage = (FingerprintAuthStorage) biometricAuthStorage).fingerprintManager.isHardwareDetected()
                && fingerprintAuthStorage.fingerprintManager.hasEnrolledFingerprints()) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        this.fingerprintText.setVisibility(visibility);
        this.fingerprintSwitch.setVisibility(visibility);
        // The unchecked state is set before the listener is attached, so it triggers neither setup
        // nor PIN removal.
        this.fingerprintSwitch.setChecked(false);
        this.fingerprintSwitch.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called twice; each onCreateView stores a fresh unbinder.
        this.unbinder.unbind();
    }
}
