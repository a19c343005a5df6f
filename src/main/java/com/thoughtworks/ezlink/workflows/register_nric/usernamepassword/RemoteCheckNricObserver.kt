/*
 * Receives the result of the server check for whether an NRIC is already registered, which the
 * form's Next handler starts. The subscription joins the presenter's disposables, so clearing them
 * when the form's view is destroyed drops a pending result. Both outcomes first hide the progress
 * indicator. An error or an existing account shows a form error, while a free NRIC moves
 * registration on to the profile step with the same sign-up entity.
 */
package com.thoughtworks.ezlink.workflows.register_nric.usernamepassword

import android.os.Bundle

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.ExistedResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register_nric.RegisterActivity
import com.thoughtworks.ezlink.workflows.register_nric.RegisterRouter
import com.thoughtworks.ezlink.workflows.register_nric.userprofile.UserProfileFragment

import io.reactivex.disposables.Disposable

/**
 * Observer of the NRIC existence check.
 */
class RemoteCheckNricObserver(
        private val presenter: UsernamePasswordPresenter
) : BaseSingleObserver<ExistedResponse>() {
    /**
     * The error code and message come from ErrorUtils, and the code is cast to Int, so a code of
     * another type throws ClassCastException.
     */
    override fun handleError(e: Throwable) {
        UiUtils.setProgressVisible((presenter.view as UsernamePasswordFragment).activity, false)
        ErrorUtils.handleErrorWithCallbacks(e, { code, message ->
            (presenter.view as UsernamePasswordFragment).showFormError(code as Int, message as String?)
        }, true)
    }

    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
    }

    override fun onSuccess(response: ExistedResponse) {
        UiUtils.setProgressVisible((presenter.view as UsernamePasswordFragment).activity, false)

        if (response.isExisted)
            with(presenter.view as UsernamePasswordFragment) {
                showFormError(1, getString(R.string.account_exist))
            }
        else
            with(presenter.view as UsernamePasswordFragment) {
                val signUpInfo = userEntity
                with(activity as RegisterRouter) {
                    // Go on to the user profile unless it is already shown
                    val registerActivity = this as RegisterActivity
                    // The replace is skipped when the profile screen already fills the container,
                    // so a repeated success does not stack a second copy. The entity goes under
                    // the same key this form reads its own arguments from.
                    if (registerActivity.supportFragmentManager.findFragmentById(R.id.content_frame) !is UserProfileFragment) {
                        val bundle = Bundle()
                        bundle.putParcelable("args_signup_info", signUpInfo)
                        val userProfileFragment = UserProfileFragment()
                        userProfileFragment.arguments = bundle
                        UiUtils.replaceFragment(registerActivity.supportFragmentManager, userProfileFragment, R.id.content_frame, "UserProfileFragment")
                    }
                }
            }
    }
}
