/*
 * The two password fields feed private LiveData through their validators' validate() calls, and a
 * MediatorLiveData recomputes whether submit is allowed whenever either value changes.
 * onSubmitClick() reads the stored password, fetches the device id, and sends one of two sign-up
 * requests, chosen by a feature toggle. The user or the error comes back on the main thread into
 * LiveData that the screen observes.
 */
package com.thoughtworks.ezlink.workflows.register_v2.password

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.authentication.RegistrationInfo
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.ui.input.validator.IValidator
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.register_v2.password.model.SignUpUserConsentV2Request
import com.thoughtworks.ezlink.workflows.register_v2.password.model.SignUpUserV2Request
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The password step of the v2 sign-up: a password of 8+ letters and digits, typed twice, signs up
 * the user with the e-mail and mobile of the earlier steps.
 */
class RegisterPasswordViewModel(
    private val dataSource: DataSource,
    private val userProfileDataSource: UserProfileDataSource,
    private val registrationInfo: RegistrationInfo
) : ViewModel() {
    val errorMessage = MutableLiveData<String>()
    val userEntity = MutableLiveData<UserEntity>()
    @JvmField val submitLoadingLiveData = MutableLiveData(false)
    private val password = MutableLiveData("")
    private val repeatPassword = MutableLiveData("")
    /**
     * MediatorLiveData runs update only while it has an active observer, and then a change to
     * either field rechecks both. With both fields equal and the rule met it is true; editing the
     * first field afterwards makes them differ, and it goes false without the repeat field being
     * touched.
     */
    @JvmField val submitButtonEnabled = MediatorLiveData<Boolean>().apply {
        val update = { _: String -> value = StringUtils.isAlphanumericPassword(password.value) && password.value == repeatPassword.value }
        addSource(password, update)
        addSource(repeatPassword, update)
    }
    private val disposables = CompositeDisposable()

    /** No error is shown while typing; leaving the field checks it. */
    @JvmField val pwdValidator = object : IValidator {
        // Storing the raw input as a side effect is what feeds submitButtonEnabled; the returned
        // rule result only drives this field's own check.
        override fun validate(input: String) = StringUtils.isAlphanumericPassword(input).also { password.value = input }
        override fun isDuplicate(input: String) = true
        override fun showState(input: String, valid: Boolean, duplicate: Boolean) {}
    }

    @JvmField val pwdRepeatValidator = object : IValidator {
        // Compares with the password stored at this moment, so its own result reflects the first
        // field as it stood when this field was last checked.
        override fun validate(input: String) = (input == password.value).also { repeatPassword.value = input }
        override fun isDuplicate(input: String) = true
        override fun showState(input: String, valid: Boolean, duplicate: Boolean) {}
    }

    /** The info step lets the user on only with the consent box ticked, so consent is given here. */
    fun onSubmitClick() {
        val pwd = password.value
        // Read once, before the request; the device id is fetched inside the chain, so that lookup
        // also runs on the io scheduler.
        val deviceName = userProfileDataSource.deviceName
        submitLoadingLiveData.value = true
        disposables.add(userProfileDataSource.deviceId
            .flatMap { deviceId ->
                if (FeatureToggleUtils.isSaveConsentEnabled()) {
                    dataSource.signUpUserConsentV2(SignUpUserConsentV2Request(registrationInfo.email, registrationInfo.mobile, pwd, deviceId, deviceName, true))
                } else {
                    dataSource.signUpUserV2(SignUpUserV2Request(registrationInfo.email, registrationInfo.mobile, pwd, deviceId, deviceName))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                submitLoadingLiveData.value = false
                userEntity.value = user
            }, { e ->
                submitLoadingLiveData.value = false
                // A null message becomes an empty string, so observers always get a String.
                ErrorUtils.handleError(e, { _, message -> errorMessage.value = message ?: "" }, true)
            }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
