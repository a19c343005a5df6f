/*
 * Drives the flow that turns on fingerprint payment. start checks sensor support and asks for the
 * payment PIN, PinCheckObserver stores the accepted PIN and calls startFingerprintAuth, and
 * FingerprintEnrolCallback reacts to each scan until finishWithResult reports to the hosting
 * activity. The state field records the step reached, and every dialog is reached through the view
 * cast to EnableBiometricPayFragment. RxJava subscriptions are collected in disposables so
 * onDestroy and finishWithResult can cancel them. pin must be set before startFingerprintAuth
 * runs, since enrolment passes it on.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import androidx.fragment.app.FragmentActivity;

import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage;
import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.ui.dialog.CustomDialog;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.RemoteErrorUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class EnableBiometricPayPresenter implements EnableBiometricPayContract.Presenter {

  // Current step of the enable flow (0 = enroll fingerprint ... 7 = finished)
  public int state;

  /**
   * Cast to EnableBiometricPayFragment at every use, so any other View implementation fails with
   * ClassCastException.
   */
  public EnableBiometricPayContract.View view;

  public BaseSchedulerProvider schedulerProvider;
  public AccountUtil accountUtil;
  public DataSource dataSource;
  public CompositeDisposable disposables;

  /**
   * Cast to FingerprintAuthStorage for the hardware checks and for cancelling, so it must be that
   * subclass.
   */
  public BiometricAuthStorage authStorage;

  /**
   * Set by PinCheckObserver once the PIN is accepted. While non-null, start skips
   * PIN entry.
   */
  public String pin;
  /**
   * Failed scans in the current enrolment; reset to zero by startFingerprintAuth and compared with
   * 3 in onFailed.
   */
  public int failedAttempts;

  @Override
  public void start() {
    // Without a sensor, start throws instead of showing a dialog and leaves state unchanged.
    if (!((FingerprintAuthStorage) authStorage).fingerprintManager.isHardwareDetected()) {
      throw new RuntimeException("No fingerprint hardware detected.");
    }
    // No enrolled fingerprint: other dialogs are dismissed and a prompt offers a settings
    // shortcut; state 0 marks this step.
    if (!((FingerprintAuthStorage) authStorage).fingerprintManager.hasEnrolledFingerprints()) {
      EnableBiometricPayFragment fragment = (EnableBiometricPayFragment) view;
      fragment.dismissDialogs();
      // The confirm dialog is built only when the fragment holds none, so repeated calls to start
      // reuse it rather than building another.
      if (fragment.confirmDialog == null) {
        CustomDialog.Builder builder = new CustomDialog.Builder(fragment.requireContext());
        builder.setTitle(R.string.set_up_fingerprint);
        builder.setMessage(R.string.set_up_fingerprint_msg);
        // The listener's second argument selects its action: 0 for settings and 1 for cancel here,
        // while the locked-PIN dialog uses 2 and 3.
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
      // A new sheet with the fragment as its callback is created unless one is already showing;
      // state 1 means the flow is waiting for the PIN.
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
   * FingerprintEnrolCallback.
   */
  public final void startFingerprintAuth() {
    // Each enrolment gets a fresh allowance of three failed scans.
    failedAttempts = 0;
    EnableBiometricPayFragment fragment = (EnableBiometricPayFragment) view;
    fragment.dismissDialogs();
    // isSetup picks the title: the authorize wording during setup, otherwise the enable wording.
    int titleResId = fragment.isSetup ? R.string.authorize_via_fingerprint : R.string.enable_fingerprint_for_payment;
    FingerPrintDialog fingerPrintDialog = fragment.fingerPrintDialog;
    if (fingerPrintDialog == null || !fingerPrintDialog.isShowing()) {
      (fragment.fingerPrintDialog = new FingerPrintDialog(fragment.requireContext(), titleResId, fragment)).show();
      fragment.fingerPrintDialog.showDefaultState();
    }
    state = 3;

    // FingerprintEnrolCallback keeps this presenter and sets state 4 on an error or the third
    // failure, and state 5 on success.
    accountUtil.enrollBiometricPin(pin, new FingerprintEnrolCallback(this));
  }

  /**
   * Ends the flow for either outcome. It sets state 7, clears pending Rx work, releases the sensor
   * and dismisses the dialogs before the activity hears the result. The activity must implement
   * EnableBiometricPayFragment.Callback, and a detached fragment has no activity, so the result is
   * dropped then.
   */
  public final void finishWithResult(boolean accepted) {
    state = 7;
    // Disposing here keeps an in-flight PIN check or success delay from calling back after the
    // flow has ended.
    disposables.clear();
    ((FingerprintAuthStorage) authStorage).cancelAuthentication();
    EnableBiometricPayFragment fragment = (EnableBiometricPayFragment) view;
    fragment.dismissDialogs();
    FragmentActivity activity = fragment.getActivity();
    if (activity != null) {
      ((EnableBiometricPayFragment.Callback) activity).onResult(accepted);
    }
  }

  @Override
  public void onDestroy() {
    // Disposes pending PIN checks and the success delay so they cannot reach the view after it is
    // destroyed.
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


  /**
   * Observes the server check of one typed PIN. Success saves the PIN on the presenter and moves
   * straight to fingerprint enrolment. The locked-PIN error code E407 replaces all dialogs with a
   * locked notice and sets state 6. Any other error goes to ErrorUtils with a DialogUpdateAction
   * built on this observer, and that action shows the message in the PIN sheet.
   */
  static class PinCheckObserver extends BaseSingleObserver<Object> {

      public final EnableBiometricPayPresenter presenter;
      public final String pin;

      public PinCheckObserver(EnableBiometricPayPresenter figurePrintActivity, String s) {
          presenter = figurePrintActivity;
          pin = s;
      }

      @Override
      public void onSubscribe(Disposable disposable) {
          // Registered with the presenter so that clearing disposables abandons an in-flight
          // check.
          presenter.disposables.add(disposable);
      }

      @Override
      public void onSuccess(Object obj) {
          // Must come before startFingerprintAuth, which passes presenter.pin to enrolment.
          presenter.pin = pin;
          presenter.startFingerprintAuth();
      }

      @Override
      public void handleError(Throwable throwable) {
          if (RemoteErrorUtils.INSTANCE.isRemoteErrorWithCode("E407", throwable)) {
              EnableBiometricPayFragment enableBiometricPayFragment = (EnableBiometricPayFragment) presenter.view;
              enableBiometricPayFragment.dismissDialogs();

              CustomDialog.Builder builder = new CustomDialog.Builder(enableBiometricPayFragment.requireContext());
              builder.setTitle(R.string.payment_pin_locked);
              builder.setMessage(R.string.your_payment_pin_has_been_locked);
              builder.setNegativeButton(R.string.reset_payment_pin, new com.alipay.iap.android.loglite.biometric4.EnableBiometricPayClickListener(enableBiometricPayFragment, 2));
              builder.setPositiveButton(R.string.ok, new com.alipay.iap.android.loglite.biometric4.EnableBiometricPayClickListener(enableBiometricPayFragment, 3));
              builder.cancelable = true;
              // Built fresh for each locked error, unlike the confirm dialog in start, which is
              // reused.
              enableBiometricPayFragment.errorDialog = builder.build();
              enableBiometricPayFragment.errorDialog.show();
              // Returning here keeps the generic handler from also writing an error into the PIN
              // sheet that was just dismissed.
              presenter.state = 6;
              return;
          }

          ErrorUtils.handleErrorWithCallbacks(throwable, new DialogUpdateAction(this), true);
      }
  }

  /**
   * Receives the outcome of each scan during enrolment. onError and the third onFailed both pass a
   * code to the fragment and set state 4. Success shows the success look, sets state 5 and
   * finishes the flow after a short delay.
   */
  static class FingerprintEnrolCallback extends BiometricAuthStorage.AuthenticationCallback {

      public final EnableBiometricPayPresenter presenter;

      public FingerprintEnrolCallback(EnableBiometricPayPresenter enableBiometricPayPresenter) {
          presenter = enableBiometricPayPresenter;
      }

      @Override
      public void onError(int i) {
          EnableBiometricPayFragment enableBiometricPayFragment = (EnableBiometricPayFragment) presenter.view;
          enableBiometricPayFragment.handleAuthResult(i);
          presenter.state = 4;
      }

      @Override
      public void onSuccess(byte[] bytes) {
          EnableBiometricPayFragment enableBiometricPayFragment = (EnableBiometricPayFragment) presenter.view;
          FingerPrintDialog fingerPrintDialog = enableBiometricPayFragment.fingerPrintDialog;
          // The dialog may already be gone; state and the finish timer still go ahead then.
          if (fingerPrintDialog != null && fingerPrintDialog.isShowing()) {
              enableBiometricPayFragment.fingerPrintDialog.showSuccessState();
          }
          presenter.state = 5;

          // Short delay so the success state stays visible before finishing
          Single single = Single.just("").delay(600L, TimeUnit.MILLISECONDS);
          // Subscription moves to the io scheduler, and observeOnUi is given the presenter's
          // provider before subscribing, because finishWithResult touches dialogs and the
          // activity.
          Single subscribeOn = single.subscribeOn(Schedulers.io());

          com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi((SchedulerProvider) presenter.schedulerProvider, subscribeOn)
                  .subscribe(new SuccessDelayObserver(this));
      }

      @Override
      public void onFailed() {
          final EnableBiometricPayPresenter enableBiometricPayPresenter = presenter;
          // Pre-increment counts this failure before the comparison: failures 1 and 2 show the
          // wrong state, and the third failure (count reaches 3) stops scanning and reports.
          if (++enableBiometricPayPresenter.failedAttempts < 3) {
              EnableBiometricPayFragment enableBiometricPayFragment;
              enableBiometricPayFragment = (EnableBiometricPayFragment) enableBiometricPayPresenter.view;
              FingerPrintDialog fingerPrintDialog = enableBiometricPayFragment.fingerPrintDialog;
              if (fingerPrintDialog != null && fingerPrintDialog.isShowing()) {
                  // showWrongState schedules its own return to the default look 1.5 seconds later.
                  enableBiometricPayFragment.fingerPrintDialog.showWrongState();
              }
          } else {
              ((FingerprintAuthStorage) presenter.authStorage).cancelAuthentication();

              EnableBiometricPayFragment enableBiometricPayFragment2 = (EnableBiometricPayFragment) presenter.view;
              // -1 marks the too-many-failures case, using the same handler that
              // onError uses.
              enableBiometricPayFragment2.handleAuthResult(-1);
              presenter.state = 4;
          }
      }

      /**
       * Waits for the value delayed by 600 ms, then closes the flow with a positive result; its
       * subscription is tracked so clearing disposables cancels the pending finish.
       */
      static class SuccessDelayObserver extends BaseSingleObserver<String> {

          public final FingerprintEnrolCallback parent;

          public SuccessDelayObserver(FingerprintEnrolCallback enrolCallback) {
              parent = enrolCallback;
          }

          @Override
          public void onSubscribe(Disposable disposable) {
              parent.presenter.disposables.add(disposable);
          }

          @Override
          public void onSuccess(String str) {
              parent.presenter.finishWithResult(true);
          }
      }
  }
}
