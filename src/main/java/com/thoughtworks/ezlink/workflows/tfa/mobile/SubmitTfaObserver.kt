/*
 * Handles the result of submitting the two-factor PIN, which yields a UserEntity. While the
 * request runs, the progress indicator is shown. A remote error with code E442 is treated as a
 * wrong PIN and shown on the same screen; any other error goes to ErrorUtils. On success, it stops
 * the countdown, hides the keyboard, and returns the entity as the activity result of TFAActivity
 * before closing it. The code assumes the view is a MobileVerificationFragment hosted in
 * TFAActivity.
 */
package com.thoughtworks.ezlink.workflows.tfa.mobile

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import com.alipay.iap.android.loglite.mobileverification.MobilePinResultAction
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity
import io.reactivex.disposables.Disposable

class SubmitTfaObserver(val presenter: MobileVerificationPresenter) :
    BaseSingleObserver<UserEntity>() {
  public override fun onSubscribe(disposable: Disposable) {
    // Lets presenter.unsubscribe cancel a submission that is still running.
    presenter.disposables.add(disposable)
    UiUtils.setProgressVisible((presenter.view as MobileVerificationFragment).requireActivity(), true)
  }

  public override fun handleError(throwable: Throwable) {
    UiUtils.setProgressVisible((presenter.view as MobileVerificationFragment).requireActivity(), false)
    // The E442 case skips the generic error flow and does not finish the activity, so the user can
    // correct the PIN and submit again.
    if (RemoteErrorUtils.isRemoteErrorWithCode("E442", throwable)) {
      (presenter.view as MobileVerificationFragment).isOtpMismatched = true
      ((presenter.view as MobileVerificationFragment).requireActivity() as TFAActivity).setThemeColor(true)
      (presenter.view as MobileVerificationFragment).mobilePin!!.showError(true)
    } else {
      ErrorUtils.handleErrorWithCallbacks(
          throwable,
          MobilePinResultAction(presenter, 1),
          false
      )
    }
  }

  public override fun onSuccess(userEntity: UserEntity) {
    UiUtils.setProgressVisible((presenter.view as MobileVerificationFragment).requireActivity(), false)

    // The screen is about to close, so the countdown is stopped before it can update views that
    // are going away.
    presenter.cancelCountdownTimer()
    val featureToggleDataSource = FeatureToggleUtils.featureToggleDataSource
    // Uses the stored preference when one exists, otherwise the default from the bool resource.
    if (PreferenceManager.getDefaultSharedPreferences(featureToggleDataSource.context)
            .getBoolean(
                "test_toggle_key_force_tfa_after_tfa",
                featureToggleDataSource.getDefaultValue(R.bool.test_toggle_key_force_tfa_after_tfa)
            )) {
    // The toggle can only set isTfa to true; when it is off, the flag keeps the value the server
    // returned.
    userEntity.isTfa = true
  }
    UiUtils.hideSoftInput(
        (presenter.view as MobileVerificationFragment).requireContext(),
        (presenter.view as MobileVerificationFragment).mobilePin
    )

    ((presenter.view as MobileVerificationFragment).requireActivity() as TFAActivity).run{
        // The caller reads the entity under "result_authorise_response", which requires UserEntity
        // to match one of the putExtra overloads, such as Parcelable or Serializable.
        setResult(Activity.RESULT_OK, Intent().putExtra("result_authorise_response", userEntity))
        // The screen closes 50 ms later, posted on llTFA.
        llTFA!!.postDelayed({ finish() }, 50)
    }
  }
}
