/*
 * Drives the four-digit NRIC login: restores form fields from the shared AuthorizeRequest, enables
 * the login button when input is valid, and performs the login request. logIn looks up the device
 * id, stores it with the device name in the request, authorizes it on the io scheduler, and
 * handles the result on the main thread. Every subscription is collected in one
 * CompositeDisposable that dispose clears when the fragment's view is destroyed. The view is
 * always cast to Nric4DigitsLoginFragment, so this presenter works only with that fragment and
 * only while its views are bound.
 */
package com.thoughtworks.ezlink.workflows.login.nric_4_digit

import android.text.TextUtils
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.authentication.AuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.login.LoginRouter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.single.SingleFlatMap
import javax.inject.Inject

class Nric4DigitsLoginPresenter
    @Inject
    internal constructor(
        private val view: Nric4DigitsLoginContract.View,
        private val dataSource: DataSource,
        val authorizeRequest: AuthorizeRequest,
        private val userProfileDataSource: UserProfileDataSource,
        private val schedulerProvider: BaseSchedulerProvider,
        private val firebaseHelper: FirebaseHelper) :
        Nric4DigitsLoginContract.Presenter {
    // Holds the in-flight login subscription, added in onSubscribe and cleared by dispose.
    private val disposables: CompositeDisposable = CompositeDisposable()

    // clear disposes the held subscriptions but, unlike dispose, leaves the composite able to
    // accept later ones.
    override fun dispose() = disposables.clear()

    // Fields that are null in the request leave their inputs untouched; a restored NRIC and
    // password are written back into the widgets.
    override fun populateFields() {
        firebaseHelper.logSimpleEvent("login_page_view")
        authorizeRequest.run {
            nricOrFin?.let { (view as Nric4DigitsLoginFragment).last4Nric!!.editText.setText(it) }
            password?.let { (view as Nric4DigitsLoginFragment).edPassword!!.setText(it) }
        }
    }

    fun logIn(nricOrFin: String, password: String) {
        // The progress overlay shown here is hidden in both the error and success callbacks.
        UiUtils.setProgressVisible((view as Nric4DigitsLoginFragment).activity, true)
        authorizeRequest.deviceName = userProfileDataSource.getDeviceName()
        // Stores the id on the request before authorizing, so the device id goes out with the same
        // request object.
        val authorize = { deviceId: String? ->
            authorizeRequest.deviceId = deviceId
            dataSource.authorize(authorizeRequest)
        }
        // Chains the two steps: the device-id result feeds authorize, and if the id lookup fails,
        // authorize never runs and handleError fires instead.
        val single: Single<UserEntity> = SingleFlatMap(
                userProfileDataSource.getDeviceId(),
                io.reactivex.functions.Function<String, Single<UserEntity>> { authorize(it) })
        // The network work runs on the io scheduler, while the callbacks run on the main thread
        // because they touch views.
        single.subscribeOn(schedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSingleObserver<UserEntity>() {
                    override fun handleError(e: Throwable) {
                        // On failure an error event is logged, progress is hidden, and the error's
                        // code and message appear as a form error on the fragment.
                        firebaseHelper.logSimpleEvent("login_error_nric_fin")
                        UiUtils.setProgressVisible((view as Nric4DigitsLoginFragment).activity, false)
                        ErrorUtils.handleError(e, { code, message -> (view as Nric4DigitsLoginFragment).showFormError(code, message) }, false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Registering here lets dispose cancel a login that is still running when
                        // the view is destroyed.
                        disposables.add(d)
                    }

                    override fun onSuccess(userEntity: UserEntity) {
                        firebaseHelper.logSimpleEvent("login_success")
                        firebaseHelper.logSimpleEvent("login_success_nric_fin")
                        val fragment = view as Nric4DigitsLoginFragment
                        UiUtils.setProgressVisible(fragment.activity, false)
                        // The NRIC saved as last used comes from the request, not from the logIn
                        // arguments.
                        userProfileDataSource.setLastUsedNric(authorizeRequest.nricOrFin)
                        // Users with isEzl3User true go through handleAuthorizeResponse; all
                        // others are sent to registration with the returned entity.
                        if (userEntity.isEzl3User) {
                            (fragment.requireActivity() as LoginRouter).handleAuthorizeResponse(userEntity, false)
                        } else {
                            (fragment.requireActivity() as LoginRouter).navigateToRegister(userEntity)
                        }
                    }
                })
    }

    // Enabled only when nricOrFin has exactly four characters and password is non-empty: "1234"
    // with "pw" enables, "123" or a null NRIC disables.
    fun updateLoginButton() {
        val enable =
                !TextUtils.isEmpty(authorizeRequest.nricOrFin) &&
                        authorizeRequest.nricOrFin?.length == 4 &&
                        !TextUtils.isEmpty(authorizeRequest.password)
        UiUtils.setEnabledAlpha((view as Nric4DigitsLoginFragment).btnLogin, enable)
    }
}
