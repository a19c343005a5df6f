/*
 * Runs verifyTfa on the io pool and observes on the main thread, setting loading to true before
 * the call and to false on either outcome. Each outcome lands in its own LiveData: verifiedUser,
 * otpMismatch or errorMessage.
 */
package com.thoughtworks.ezlink.workflows.main.profile.email_otp_verify

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.kotlin.SingleLiveEvent
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.EmailTfaRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Checks the code sent to the user's e-mail with the server (two-factor set-up); the verified
 * user is saved. A wrong code (E441) is reported as a mismatch, other failures as a message.
 */
class EmailTfaVerifyViewModel(
    private val dataSource: DataSource,
    private val accountUtil: AccountUtil
) : ViewModel() {
    private val disposables = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()
    val verifiedUser = SingleLiveEvent<UserEntity>()
    val errorMessage = SingleLiveEvent<String>()
    val otpMismatch = SingleLiveEvent<Unit>()

    fun proceed(request: EmailTfaRequest) {
        loading.value = true
        disposables.add(
            dataSource.verifyTfa(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    loading.value = false
                    // The account is updated before verifiedUser is set, so an observer that reads
                    // the account sees the new user.
                    accountUtil.updateAccountData(user)
                    verifiedUser.value = user
                }, { error ->
                    loading.value = false
                    // Only a RemoteException with code E441 counts as a mismatch. Other errors
                    // show the server's errorMessage, then fall back to the throwable's message,
                    // then to an empty string.
                    if (error is RemoteException && error.errorCode == "E441") otpMismatch.value = Unit
                    else errorMessage.value = (error as? RemoteException)?.errorMessage ?: error.message.orEmpty()
                })
        )
    }

    override fun onCleared() {
        // Disposing here stops a late result from writing to the LiveData of a cleared view model.
        disposables.clear()
    }
}
