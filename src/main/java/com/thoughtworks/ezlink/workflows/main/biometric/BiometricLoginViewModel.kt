/*
 * Runs the password request off the main thread and posts its outcome to one of three LiveData
 * outputs that the login activity observes. password holds the typed text, and the pending request
 * is tracked so that clearing the view model stops it.
 */
package com.thoughtworks.ezlink.workflows.main.biometric

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.authentication.BiometricPwdRequest
import com.thoughtworks.ezlink.models.authentication.BiometricPwdResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.biometric.SimpleAccount
import io.reactivex.disposables.CompositeDisposable

/**
 * The password check before fingerprint login set-up: the server checks the signed-in user's
 * password; a match yields the account to store, a refusal its status and message.
 */
class BiometricLoginViewModel(
    private val dataSource: DataSource,
    private val userProfileDataSource: UserProfileDataSource,
    private val schedulerProvider: BaseSchedulerProvider
) : ViewModel() {
    @JvmField val password = MutableLiveData<String>()
    val refused = MutableLiveData<Pair<String, String>>()
    val account = MutableLiveData<SimpleAccount>()
    val error = MutableLiveData<String>()
    private val disposables = CompositeDisposable()

    fun submitPassword(pwd: String?) {
        // A null password returns without any request; an empty one is still sent.
        val input = pwd ?: return
        // LiveData's value setter must run on the main thread, hence the move to the ui scheduler
        // before any of the writes below.
        disposables.add(dataSource.verifyBiometricPassword(BiometricPwdRequest(input))
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ rsp ->
                if (rsp.validate_status == BiometricPwdResponse.AUTHENTICATED) {
                    // The stored account pairs the last signed-in username and email with the
                    // password just verified.
                    account.value = SimpleAccount(userProfileDataSource.lastUsername, userProfileDataSource.lastEmail, input)
                } else {
                    // Any status other than AUTHENTICATED lands here with the server's message,
                    // status first and message second.
                    refused.value = Pair(rsp.validate_status, rsp.message)
                }
            }, { e -> ErrorUtils.handleError(e) { msg -> error.value = msg } }))
    }

    override fun onCleared() {
        // Stops a pending request so its reply is not posted once the screen is gone.
        disposables.clear()
    }
}
