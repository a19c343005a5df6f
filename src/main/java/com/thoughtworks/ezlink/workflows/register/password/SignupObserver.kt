/*
 * Receives the signup Single's result for the password step and keeps the presenter's submitting
 * flag and progress indicator in step with the request. onSubscribe adds the subscription to the
 * presenter's disposables so that unsubscribe can cancel it. On success the account is saved on
 * the RegisterActivity and the success page is shown with the returned user; on error the
 * throwable goes to ErrorUtils with a callback built from the presenter.
 */
package com.thoughtworks.ezlink.workflows.register.password

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alipay.iap.android.loglite.callbacks2.i
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register.RegisterActivity
import com.thoughtworks.ezlink.workflows.register.success.SuccessFragment
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.Objects

class SignupObserver(private val presenter: PasswordPresenter) : SingleObserver<UserEntity> {

    override fun onError(e: Throwable) {
        presenter.submitting = false
        (presenter.view as PasswordFragment).activity?.let { UiUtils.setProgressVisible(it, false) }
        // Progress is hidden before the error is handed on, so it does not stay visible whatever
        // the handler shows.
        ErrorUtils.handleErrorWithCallbacks(e, i(presenter, 16), true)
    }

    override fun onSubscribe(d: Disposable) {
        presenter.submitting = true
        presenter.disposables.add(d)
        // Unlike the other callbacks, this uses requireActivity, so subscribing while the fragment
        // is detached throws.
        UiUtils.setProgressVisible((presenter.view as PasswordFragment).requireActivity(), true)
    }

    override fun onSuccess(userEntity: UserEntity) {
        presenter.submitting = false
        val fragment: Fragment = presenter.view as PasswordFragment
        fragment.activity?.let { UiUtils.setProgressVisible(it, false) }
        // Progress is hidden whenever an activity is still present. Everything after this needs an attached
        // RegisterActivity.
        if (!fragment.isAdded) {
            return
        }
        val activity: RegisterActivity = fragment.requireActivity() as RegisterActivity
        val supportActionBar = activity.supportActionBar
        // Fails fast with a NullPointerException if the activity has no action bar, before hide is
        // reached.
        Objects.requireNonNull(supportActionBar)
        supportActionBar!!.hide()
        activity.registerProgress!!.visibility = View.GONE
        activity.accountUtil!!.saveAccount(userEntity, false)
        // Only show the success page if it is not already in the content frame
        if (activity.supportFragmentManager.findFragmentById(R.id.content_frame) !is SuccessFragment) {
            val bundle: Bundle = Bundle().apply {
                // This key is the one SuccessFragment.onCreate reads its user from.
                putParcelable("args_user_info", userEntity)
            }
            SuccessFragment().apply {
                arguments = bundle
            }.also {
                // Replaces whatever occupies content_frame through the back-stack variant of the
                // helper, with a null tag.
                UiUtils.replaceFragmentWithBackStack(activity.supportFragmentManager, it, R.id.content_frame, null)
            }
        }
    }
}
