/*
 * Runs the two-factor login screen: attach shows the last saved username if there is one, and
 * authorize adds the device name and id to the shared authorizeRequest, sends it, and sends the
 * view to the next step or home. One remote error code, E412, changes the flow: it stores a client
 * id and sends a mobile or email one-time code, then opens the authorize step with the same
 * request. The disposables container collects the subscriptions from attach and authorize, so
 * detach cancels pending work. Other errors go to handleError.
 */
package com.thoughtworks.ezlink.workflows.login.tfa

import com.alipay.iap.android.loglite.p4.TfaLoginErrorAction
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.authentication.EmailOtpRequest
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

open class TfaLoginPresenter(
    val view: TfaLoginContract.View,
    private val dataSource: DataSource,
    private val userProfileDataSource: UserProfileDataSource,
    private val accountUtil: AccountUtil,
    private val schedulerProvider: BaseSchedulerProvider
) : TfaLoginContract.Presenter {

    /**
     * clear() disposes the subscriptions but keeps the container usable, so attach can run again
     * after detach.
     */
    private val disposables = CompositeDisposable()
    /**
     * The one request instance used by this presenter: authorize writes device fields onto it, and
     * the E412 branch reads it to pick the OTP channel and passes it on.
     */
    val authorizeRequest = TfaAuthorizeRequest()

    final override fun detach() {
        disposables.clear()
    }

    override fun attach() {
        // getLastUsername() runs eagerly on the calling thread while the Single is built, and only
        // the filter and emission move to io. filter makes this a Maybe, so an empty name
        // completes without calling setUsername.
        val disposable = Single.just(userProfileDataSource.getLastUsername())
            .filter { StringUtils.isNotEmpty(it) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe { username ->
                view.setUsername(username)
            }
        disposables.add(disposable)
    }

    /**
     * Open, so a subclass can override it. authorize also calls it for every error except E412.
     */
    open fun handleError(throwable: Throwable) {
        view.hideLoading()
        ErrorUtils.handleErrorWithCallbacks(throwable, TfaLoginErrorAction(this, 0), false)
    }

    /**
     * Call this after the request's credentials change so the button state matches
     * isValidCredentials().
     */
    fun showCredentialValidity() {
        if (authorizeRequest.isValidCredentials()) {
            view.enableLoginButton()
        } else {
            view.disableLoginButton()
        }
    }

    fun authorize() {
        // Single.just holds this same instance, and the zips below change it and return it.
        val auth: Single<TfaAuthorizeRequest> = Single.just(authorizeRequest)

        //add device name
        val deviceName = Single.just(userProfileDataSource.getDeviceName())
        // getDeviceName() is also read eagerly here on the calling thread, not on io.
        val addDeviceNameFlowable =
            Single.zip(auth, deviceName, BiFunction<TfaAuthorizeRequest, String?, TfaAuthorizeRequest> { pre, curr ->
                pre.deviceName = curr
                pre
            })

        //add device id
        val deviceId = userProfileDataSource.getDeviceId()
        // getDeviceId() is already a single source, so it is zipped directly. zip emits once both
        // sources emit and fails if either fails.
        val addDeviceIdFlowable =
            Single.zip(addDeviceNameFlowable, deviceId, BiFunction<TfaAuthorizeRequest, String?, TfaAuthorizeRequest> { pre, curr ->
                pre.deviceId = curr
                pre
            })

        // authorizeTfa gets the request only after both device fields are set. subscribeOn(io)
        // covers the zips and the call.
        addDeviceIdFlowable.flatMap { dataSource.authorizeTfa(it) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : BaseSingleObserver<UserEntity>() {
                // Loading stays visible until onSuccess, the OTP observer, or handleError hides
                // it.
                override fun onSubscribe(disposable: Disposable) {
                    view.showLoading()
                    disposables.add(disposable)
                }

                override fun onSuccess(userEntity: UserEntity) {
                    view.hideLoading()

                    // For example, a user with isEzl3User true goes to navigateToNextStep, and any
                    // other user goes home.
                    if (userEntity.isEzl3User) {
                        view.navigateToNextStep(userEntity)
                    } else {
                        view.navigateToHome(userEntity)
                    }
                }

                override fun handleError(e: Throwable) {
                    if (RemoteErrorUtils.isRemoteErrorWithCode("E412", e)) {
                        // Logged in on another device: keep the client id and send an OTP to confirm
                        val remoteException = e as RemoteException
                        val clientId: String? = remoteException.getErrorData(String::class.java)

                        // This creates an empty user when none exists, so the assignment below has
                        // an object to write to. The client id is stored even if it is null.
                        if (accountUtil.currentUser == null) {
                            accountUtil.currentUser = UserEntity()
                        }
                        accountUtil.currentUser!!.clientId = clientId

                        // Loading is still shown here. This inner subscription also goes into
                        // disposables, so detach cancels it.
                        Single.just(authorizeRequest)
                            .flatMap {
                                if (it.isMobileType()) {
                                    dataSource.sendMobileOtp(MobileOtpRequest(it.mobileOrEmail))
                                } else {
                                    // A null mobileOrEmail becomes an empty string, and only on
                                    // the email path.
                                    dataSource.sendEmailOtp(EmailOtpRequest(it.mobileOrEmail ?: ""))
                                }
                            }
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribe(object : BaseSingleObserver<Any>() {
                                override fun onSubscribe(disposable: Disposable) {
                                    disposables.add(disposable)
                                }

                                override fun onSuccess(response: Any) {
                                    view.hideLoading()
                                    // The request passed here already carries the device name and
                                    // id.
                                    view.navigateToAuthorize(authorizeRequest)
                                }

                                override fun handleError(e: Throwable) {
                                    view.hideLoading()
                                    ErrorUtils.handleErrorWithCallbacks(e, TfaLoginErrorAction(this@TfaLoginPresenter, 1), true)
                                }
                            })
                    } else {
                        // The qualified call is needed because a plain handleError here would call
                        // this observer's own override again.
                        this@TfaLoginPresenter.handleError(e)
                    }
                }
            })
    }


}
