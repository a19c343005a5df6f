package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import androidx.fragment.app.FragmentActivity;

import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage;
import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.ui.dialog.CustomDialog;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Drives the enable flow: fingerprint enrolment check, then PIN entry, then fingerprint
 * authorization. It casts view to EnableBiometricPayFragment and authStorage to
 * FingerprintAuthStorage, so other types fail at runtime.
 */
public class EnableBiometricPayPresenter implements EnableBiometricPayContract$Presenter {

  // Current step of the enable flow (0 = enroll fingerprint ... 7 = finished)
  public int state;

  public EnableBiometricPayContract$View view;

  public BaseSchedulerProvider schedulerProvider;
  public AccountUtil accountUtil;
  public DataSource dataSource;
  public CompositeDisposable disposables;

  public BiometricAuthStorage authStorage;

  /**
   * Set by EnableBiometricPayPresenter$1 once the PIN is accepted. While non-null, start skips
   * PIN entry.
   */
  public String pin;
  /**
   * Reset to zero at each authorization start; the third failure in a row ends the scan.
   */
  public int failedAttempts;

  @Override
  public void start() {
    // Devices without fingerprint hardware are not supported. The flow throws here instead of
    // showing any dialog.
    if (!((FingerprintAuthStorage) authStorage).fingerprintManager.isHardwareDetected()) {
      throw new RuntimeException("No fingerprint hardware detected.");
    }
    if (!((FingerprintAuthStorage) authStorage).fingerprintManager.hasEnrolledFingerprints()) {
      EnableBiometricPayFragment fragment = (EnableBiometricPayFragment) view;
      fragment.dismissDialogs();
      // The enrolment dialog is built once and reused on later starts.
      if (fragment.confirmDialog == null) {
        CustomDialog.Builder builder = new CustomDialog.Builder(fragment.requireContext());
        builder.setTitle(R.string.set_up_fingerprint);
        builder.setMessage(R.string.set_up_fingerprint_msg);
        builder.setPositiveButton(R.string.settings, new com.alipay.iap.android.loglite.biometric4.EnableBiometricPayClickListener(fragment, 0));
        builder.setNegativeButton(R.string.cancel, new com.alipay.iap.android.loglite.biometric4.EnableBiometricPayClickListener(fragment, 1));
        builder.cancelable = true;
        fragment.confirmDialog = builder.build();
      }
      if (!fragment.confirmDialog.isShowing()) {
        fragment.confirmDialog.show();
      }
      state = 0;
    } else if (pin == null) {
      EnableBiometricPayFragment fragment = (EnableBiometricPayFragment) view;
      fragment.dismissDialogs();
      InputPinCodeDialog inputPinDialog = fragment.inputPinDialog;
      if (inputPinDialog == null || !inputPinDialog.isShowing()) {
        (fragment.inputPinDialog = new InputPinCodeDialog(fragment.requireContext(), fragment)).show();
      }
      state = 1;
    } else {
      // The PIN is already known, so start shows no dialog in this case.
      state = 2;
    }
  }

  /**
   * Shows the fingerprint dialog and starts enrolment with the accepted PIN. Outcomes arrive on
   * EnableBiometricPayPresenter$2.
   */
  public final void startFingerprintAuth() {
    failedAttempts = 0;
    EnableBiometricPayFragment fragment = (EnableBiometricPayFragment) view;
    fragment.dismissDialogs();
    int titleResId = fragment.isSetup ? R.string.authorize_via_fingerprint : R.string.enable_fingerprint_for_payment;
    FingerPrintDialog fingerPrintDialog = fragment.fingerPrintDialog;
    // Reuses a dialog that is already on screen rather than stacking a second one.
    if (fingerPrintDialog == null || !fingerPrintDialog.isShowing()) {
      (fragment.fingerPrintDialog = new FingerPrintDialog(fragment.requireContext(), titleResId, fragment)).show();
      fragment.fingerPrintDialog.showDefaultState();
    }
    state = 3;

    accountUtil.enrollBiometricPin(pin, new EnableBiometricPayPresenter$2(this));
  }

  /**
   * Terminal step. It cancels the fingerprint scan and closes the dialogs before reporting, so
   * nothing stays on screen after the result.
   */
  public final void finishWithResult(boolean accepted) {
    state = 7;
    disposables.clear();
    ((FingerprintAuthStorage) authStorage).cancelAuthentication();
    EnableBiometricPayFragment fragment = (EnableBiometricPayFragment) view;
    fragment.dismissDialogs();
    FragmentActivity activity = fragment.getActivity();
    // The fragment may already be detached, in which case the result is dropped. The activity must
    // implement EnableBiometricPayFragment.Callback.
    if (activity != null) {
      ((EnableBiometricPayFragment.Callback) activity).onResult(accepted);
    }
  }

  @Override
  public void onDestroy() {
    disposables.clear();
  }

  // The remaining BasePresenter hooks are unused by this flow.
  @Override
  public void stop() {}

  @Override
  public void subscribe() {}

  @Override
  public void unsubscribe() {}

  @Override
  public void attach() {}

  @Override
  public void detach() {}

}
