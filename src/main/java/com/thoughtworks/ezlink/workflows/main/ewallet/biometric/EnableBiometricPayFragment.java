/*
 * Runs the step that enables paying with biometrics. onCreate builds an
 * EnableBiometricPayPresenter by hand from the application component and an
 * EnableBiometricPayModule holding this fragment and the PIN from the arguments. Every other
 * method casts presenter back to that class. PIN dialog callbacks either start an asynchronous PIN
 * check or end the flow. handleAuthResult replaces any open dialog with one for the authentication
 * outcome, and onPause and onResume act on the presenter's state.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alipay.iap.android.loglite.biometric4.EnableBiometricPayClickListener;
import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage;
import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage;
import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.ui.dialog.CustomDialog;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity;

import dagger.internal.Preconditions;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class EnableBiometricPayFragment extends Fragment
    implements EnableBiometricPayContract.View,
        InputPinCodeDialog.Callback,
        FingerPrintDialog.Callback {

  /**
   * The presenter state for which onPause ends the flow with a false result.
   */
  public static final int NONE = 0;

  public EnableBiometricPayContract.Presenter presenter;

  public CustomDialog confirmDialog;
  public InputPinCodeDialog inputPinDialog;
  public CustomDialog errorDialog;
  public FingerPrintDialog fingerPrintDialog;
  public CustomDialog failureDialog;

  /**
   * Set directly on the instance by newInstance, not stored in the arguments bundle.
   */
  public boolean isSetup;

  /**
   * The PIN travels in the arguments under "args_pin", which onCreate reads to build the module,
   * so the fragment must be created with these arguments.
   */
  public static EnableBiometricPayFragment newInstance(String pin, boolean isSetup) {
    Bundle args = new Bundle();
    args.putString("args_pin", pin);
    EnableBiometricPayFragment fragment = new EnableBiometricPayFragment();
    fragment.isSetup= isSetup;
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onForgotPin() {
    startActivity(new Intent(requireContext(), ResetPinFormActivity.class));
  }

  @Override
  public void onPinEntered(String enteredPin) {
    // Validate (asynchronous)
    EnableBiometricPayPresenter enableBiometricPayPresenter =
        (EnableBiometricPayPresenter) presenter;
    // The pin is validated asynchronously. EnableBiometricPayPresenter.PinCheckObserver receives the result
    // together with the entered pin.
    Single single = enableBiometricPayPresenter.dataSource.validatePin(enteredPin);
    Single subscribedSingle = single.subscribeOn(Schedulers.io());
    Single observedSingle =
        com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(
            (SchedulerProvider) enableBiometricPayPresenter.schedulerProvider, subscribedSingle);
    // DialogUpdateAction runs when the subscription starts, before the check completes;
    // PinCheckObserver then gets the outcome on the UI thread.
    DialogUpdateAction onSubscribeAction = new DialogUpdateAction(enableBiometricPayPresenter);
    new SingleDoOnSubscribe<>(observedSingle, onSubscribeAction)
        .subscribe(new EnableBiometricPayPresenter.PinCheckObserver(enableBiometricPayPresenter, enteredPin));
  }

  /**
   * Cancelling the dialog ends the flow with false, the same as onPinCancelled.
   */
  @Override
  public void onCancelled() {
    ((EnableBiometricPayPresenter) presenter).finishWithResult(false);
  }

  /**
   * Closes each dialog created so far and skips fields that are still null.
   */
  public void dismissDialogs() {
    if (confirmDialog != null) {
      confirmDialog.dismiss();
    }

    if (inputPinDialog != null) {
      inputPinDialog.dismiss();
    }

    if (errorDialog != null) {
      errorDialog.dismiss();
    }

    if (fingerPrintDialog != null) {
      fingerPrintDialog.dismiss();
    }

    if (failureDialog != null) {
      failureDialog.dismiss();
    }
  }

  /**
   * Open dialogs are closed first, so at most one of these shows. Result 9 opens the system
   * device-credential screen when a KeyguardManager exists. Result 10 shows a non-cancelable
   * dialog whose OK listener is built with 4. Any other value shows a cancelable failure dialog
   * whose OK listener is built with 5.
   */
  public void handleAuthResult(int result) {
    dismissDialogs();

    if (result == 9) {
      KeyguardManager keyguardManager =
          (KeyguardManager) requireContext().getSystemService(Context.KEYGUARD_SERVICE);
      if (keyguardManager != null) {
        Intent intent =
            keyguardManager.createConfirmDeviceCredentialIntent(
                getString(R.string.re_enable_fingerprint),
                getString(R.string.re_enable_fingerprint_msg));
        startActivity(intent);
      }
    } else if (result == 10) {
      CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
      builder.setTitle(R.string.fingerprint_canceled_title);
      builder.setMessage(R.string.fingerprint_canceled_message);
      builder.setPositiveButton(
          R.string.ok,
          new EnableBiometricPayClickListener(this, 4));
      builder.cancelable = false;
      failureDialog = builder.build();
      failureDialog.show();
    } else {
      CustomDialog.Builder builder = new CustomDialog.Builder(requireContext());
      builder.setTitle(R.string.fingerprint_failed);
      builder.setMessage(R.string.fingerprint_failed_msg);
      builder.setPositiveButton(
          R.string.ok,
          new EnableBiometricPayClickListener(this, 5));
      builder.cancelable = true;
      failureDialog = builder.build();
      failureDialog.show();
    }
  }

  /**
   * checkBuilderRequirement throws if appComponent is null, and each checkNotNull call throws if
   * its provider returned null, so a missing dependency fails here.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    DaggerEnableBiometricPayComponent.Builder builder = new DaggerEnableBiometricPayComponent.Builder();
    Context context = requireContext();
    AppComponent applicationComponent =
        ((TalriTixApplication) context.getApplicationContext()).appComponent;
    builder.appComponent = applicationComponent;
    // getArguments() must be non-null, which holds for fragments made by newInstance.
    builder.enableBiometricPayModule =
        new EnableBiometricPayModule(this, getArguments().getString("args_pin"));
    Preconditions.checkBuilderRequirement(builder.appComponent, AppComponent.class);
    EnableBiometricPayModule module = builder.enableBiometricPayModule;
    AppComponent component = builder.appComponent;

    // Build the presenter from the module and the application component
    EnableBiometricPayPresenter enableBiometricPayPresenter = new EnableBiometricPayPresenter();
    // Each creation starts with zero failed attempts and an empty disposable container.
    enableBiometricPayPresenter.failedAttempts = 0;
    enableBiometricPayPresenter.disposables = new CompositeDisposable();
    EnableBiometricPayContract.View view = module.view;
    Preconditions.checkNotNullFromProvides(view);
    enableBiometricPayPresenter.view = view;
    BiometricAuthStorage storage = component.biometricAuthStorage();
    Preconditions.checkNotNullFromComponent(storage);
    enableBiometricPayPresenter.authStorage = storage;
    BaseSchedulerProvider provider = component.schedulerProvider();
    Preconditions.checkNotNullFromComponent(provider);
    enableBiometricPayPresenter.schedulerProvider = provider;
    DataSource source = component.dataSource();
    Preconditions.checkNotNullFromComponent(source);
    enableBiometricPayPresenter.dataSource = source;
    AccountUtil util = component.accountUtil();
    Preconditions.checkNotNullFromComponent(util);
    enableBiometricPayPresenter.accountUtil = util;
    enableBiometricPayPresenter.pin = module.pin;
    presenter = enableBiometricPayPresenter;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The presenter starts only on first creation, not after a state restore; this fragment has no
    // layout id, so super returns no view.
    if (savedInstanceState == null) {
      ((EnableBiometricPayPresenter) presenter).start();
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    ((EnableBiometricPayPresenter) presenter).onDestroy();
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    EnableBiometricPayPresenter enableBiometricPayPresenter =
        (EnableBiometricPayPresenter) presenter;
    // States 0, 4 and 6 end with false and 5 with true; 3 cancels the running fingerprint
    // authentication; 1 and 2 do nothing.
    int state = enableBiometricPayPresenter.state;

    if (state == NONE) {
      enableBiometricPayPresenter.finishWithResult(false);
    } else if (state == 1) {
      // No-op
    } else if (state == 2) {
      // No-op
    } else if (state == 3) {
      // In state 3 authStorage must be a FingerprintAuthStorage, or this cast throws.
      FingerprintAuthStorage fingerprintAuthStorage =
          (FingerprintAuthStorage) enableBiometricPayPresenter.authStorage;
      fingerprintAuthStorage.cancelAuthentication();
    } else if (state == 4) {
      enableBiometricPayPresenter.finishWithResult(false);
    } else if (state == 5) {
      enableBiometricPayPresenter.finishWithResult(true);
    } else if (state == 6) {
      enableBiometricPayPresenter.finishWithResult(false);
    }

    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    EnableBiometricPayPresenter enableBiometricPayPresenter =
        (EnableBiometricPayPresenter) presenter;
    // Pairs with onPause: state 2 restarts fingerprint authentication, and state 3, whose
    // authentication onPause cancelled, enrols the PIN again with a new FingerprintEnrolCallback.
    int state = enableBiometricPayPresenter.state;
    if (state == 1) {
      // no-op
    } else if (state == 2) {
      enableBiometricPayPresenter.startFingerprintAuth();
    } else if (state == 3) {
      enableBiometricPayPresenter.accountUtil.enrollBiometricPin(enableBiometricPayPresenter.pin,
          new EnableBiometricPayPresenter.FingerprintEnrolCallback(enableBiometricPayPresenter));
    }
  }

  @Override
  public void onPinCancelled() {
    ((EnableBiometricPayPresenter) presenter).finishWithResult(false);
  }

  public interface Callback {
    void onResult(boolean result);
  }
}
