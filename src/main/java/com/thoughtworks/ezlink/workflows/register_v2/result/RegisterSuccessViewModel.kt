package com.thoughtworks.ezlink.workflows.register_v2.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.base.kotlin.SingleLiveEvent
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.UserEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The v2 sign-up's last screen: the checkbox sets the new user's marketing consent and submit
 * saves it to the profile. A failed save still ends the sign-up, with the user as signed up.
 */
class RegisterSuccessViewModel(
    private val dataSource: DataSource,
    @JvmField val registerRequest: UserEntity
) : ViewModel() {
    @JvmField val submitLoadingLiveData = MutableLiveData(false)
    val authorizationSuccVMEvent = SingleLiveEvent<UserEntity>()
    private val disposables = CompositeDisposable()

    fun onSubmitClick() {
        submitLoadingLiveData.value = true
        disposables.add(dataSource.editProfile(registerRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                submitLoadingLiveData.value = false
                authorizationSuccVMEvent.value = user
            }, {
                submitLoadingLiveData.value = false
                authorizationSuccVMEvent.value = registerRequest
            }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
