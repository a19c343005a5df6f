package com.thoughtworks.ezlink.workflows.register_nric.completeinformationtask

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.register_nric.RegisterActivity
import io.reactivex.disposables.Disposable

/**
 * A fragment without a view that saves the details from "args_user_entity" to the user's profile.
 * On success the flow shows its success step; on failure the server's error is shown and the form
 * stays for another try.
 */
class CompleteInformationTaskFragment : Fragment() {
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user: UserEntity = requireArguments().getParcelable("args_user_entity")!!
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        val schedulerProvider = appComponent.schedulerProvider()
        appComponent.dataSource().editProfile(user)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : BaseSingleObserver<UserEntity>() {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onSuccess(entity: UserEntity) {
                    // The tokens of the signed-in user stay with the saved details.
                    entity.token = entity.token ?: user.token
                    entity.refreshToken = entity.refreshToken ?: user.refreshToken
                    val activity = requireActivity() as RegisterActivity
                    activity.removeCompleteInformationTaskFragment()
                    activity.showSuccessFragment(entity, false)
                }

                override fun handleError(e: Throwable) {
                    val activity = requireActivity() as RegisterActivity
                    activity.removeCompleteInformationTaskFragment()
                    ErrorUtils.handleErrorWithCallbacks(e, { code, message ->
                        ErrorUtils.showErrorToast(activity, message as String?, code as Int)
                    }, false)
                }
            })
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
