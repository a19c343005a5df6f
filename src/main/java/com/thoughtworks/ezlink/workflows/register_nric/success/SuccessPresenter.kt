/*
 * Fills the success description and saves the edited profile, casting the view to SuccessFragment
 * to reach its widgets and activity. done runs editProfile on the io scheduler and handles the
 * result on the ui scheduler. It shows progress on subscribe and hides it on either outcome. On
 * success, outside the register flow it also starts a rewards migration for the user's email,
 * while in the register flow it logs an event; in both cases it then finishes with the returned
 * entity. On failure the register flow still finishes, and otherwise an error toast is shown and
 * the screen stays open.
 */
package com.thoughtworks.ezlink.workflows.register_nric.success

import com.alipay.iap.android.loglite.common.a
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.models.reward.RewardsMigration
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SuccessPresenter(val view: SuccessContract.View, private val dataSource: DataSource,
                       private val schedulerProvider: BaseSchedulerProvider, private val firebaseHelper: FirebaseHelper,
                       val userEntity: UserEntity?, val isFromRegister: Boolean) : SuccessContract.Presenter {

  /**
   * Holds the editProfile subscription so unsubscribe can dispose it when the fragment's view is
   * destroyed.
   */
  private val disposables = CompositeDisposable()

  override fun unsubscribe() {
    disposables.clear()
  }

  fun showDescription() {
    // Leaves the description as laid out when there is no email; a null userEntity throws here.
    if (userEntity!!.email != null) {
      val email = userEntity.email
      (view as SuccessFragment).tvDescription!!.setText(view.getString(R.string.description_register_success, email))
    }
  }

  fun done(entity: UserEntity?) {
    // Saves the presenter's userEntity, which carries the marketing flag, not the entity argument.
    dataSource.editProfile(userEntity).subscribeOn(Schedulers.io()).observeOn(schedulerProvider.ui())
      .subscribe(object : BaseSingleObserver<UserEntity>() {
        override fun onSuccess(entity: UserEntity) {
          UiUtils.setProgressVisible((view as SuccessFragment).requireActivity(), false)
          // Example: with isFromRegister false, the migration is fired and the screen finishes;
          // with true, only "login_legacy_success" is logged before finishing.
          if (!isFromRegister) {
            val body = RewardsMigration().run {
              email = userEntity!!.email
              this
            }

            // Has no observeOn, and both callbacks are empty, so finishing below does not wait for
            // it and its outcome is not reported.
            dataSource.migrateRewards(body)
              .subscribeOn(Schedulers.io())
              .subscribe(object : BaseSingleObserver<Any>() {
                override fun onSuccess(response: Any) {
                }

                override fun handleError(e: Throwable) {
                }
              })
          } else {
            firebaseHelper.logSimpleEvent("login_legacy_success")
          }
          (view as SuccessFragment).finishWithResult(entity)
        }

        override fun handleError(e: Throwable) {
          UiUtils.setProgressVisible((view as SuccessFragment).requireActivity(), false)
          // A save failure does not block the register flow; the entity argument, which the
          // fragment passes as previousUserEntity, is returned as the result.
          if (isFromRegister) {
            (view as SuccessFragment).finishWithResult(entity)
          } else {
            // ErrorUtils supplies the code and message to the callback, which shows them as a
            // toast.
            ErrorUtils.handleErrorWithCallbacks(e, { code, message ->
              ErrorUtils.showErrorToast((view as SuccessFragment).context, message as String?, code as Int)
            }, true)
          }
        }

        // Runs before the request is made, so progress is visible for the whole call.
        override fun onSubscribe(d: Disposable) {
          disposables.add(d)
          UiUtils.setProgressVisible((view as SuccessFragment).requireActivity(), true)
        }
      })
  }
}
