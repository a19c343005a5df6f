/*
 * Runs a two-factor login screen: edits to username and password fill one shared
 * TfaAuthorizeRequest and toggle the submit button, and submit adds the device name and id before
 * calling login. A successful login routes the user by account flags. An E412 error, or an E451
 * error on an email login, stores the returned client id on the current user and sends an OTP
 * before moving to the authorize step. Every subscription goes into one CompositeDisposable that
 * detach clears. Attach prefills the last username, and maintenance reminders load separately and
 * show only when the mapper returns some.
 */
package com.thoughtworks.ezlink.workflows.login.tfa.v2

import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.MaintenanceReminderEntity
import com.thoughtworks.ezlink.models.authentication.EmailOtpRequest
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.common.mapper.MaintenanceReminderMapper
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

open class TfaLoginPresenterV2(val view: TfaLoginContractV2.View,
                               private val dataSource: DataSource,
                               private val userProfileDataSource: UserProfileDataSource,
                               private val accountUtil: AccountUtil,
                               private val schedulerProvider: BaseSchedulerProvider,
                               private val maintenanceReminderMapper: MaintenanceReminderMapper

) : TfaLoginContractV2.Presenter {
    private val disposables = CompositeDisposable()
    /**
     * One mutable instance is shared by the field handlers, the submit chain (which writes
     * deviceName and deviceId onto it) and the error path, which reads it again to choose mobile
     * or email OTP.
     */
    val authorizeRequest = TfaAuthorizeRequest()

    final override fun detach() {
        // clear disposes running subscriptions but keeps the container usable, so a later attach
        // or submit can still add to it.
        disposables.clear()
    }

    override fun attach() {
        // getLastUsername runs right away on the calling thread while Single.just is built, so
        // subscribeOn only moves the filter and emission. The filter turns this into a Maybe, so
        // an empty name completes without touching the view.
        Single.just(userProfileDataSource.getLastUsername())
            .filter { lastLoginMobileNumber ->
                StringUtils.isNotEmpty(
                    lastLoginMobileNumber
                )
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe {
                // Only values that passed the isNotEmpty filter reach this line.
                view.setUsername(it!!)
            }.apply { disposables.add(this) }
    }

    fun onSubmitButtonClick() {

        // getDeviceName is read eagerly like the username, while getDeviceId is already a Single.
        // Both zips mutate and return the same request, so flatMap sends a request that carries
        // the typed credentials and both device fields.
        Single.just(authorizeRequest)
            .zipWith(
                Single.just(userProfileDataSource.getDeviceName()),
                BiFunction { request: TfaAuthorizeRequest, deviceName -> request.apply { this.deviceName = deviceName } }
            )
            .zipWith(
                userProfileDataSource.getDeviceId(),
                BiFunction { request: TfaAuthorizeRequest, deviceId -> request.apply { this.deviceId = deviceId } }
            )
            .flatMap(Function { request: TfaAuthorizeRequest -> dataSource.login(request) })
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : BaseSingleObserver<UserEntity>() {
                // Loading is shown at subscription, before the zips and login run, and stays on
                // until a success, a showError call or the OTP result hides it.
                override fun onSubscribe(d: Disposable) {
                    view.showLoading()
                    disposables.add(d)
                }

                override fun onSuccess(user: UserEntity) {
                    view.hideLoading()
                    // Example: an EZL3 user with isMobileOverwritten false who logged in by mobile
                    // goes to navigateToNextStep. The same user on an email login goes to
                    // navigateToHome, and a non-EZL3 user always goes to verification.
                    if (user.isEzl3User) {
                        when {
                            user.isMobileOverwritten -> view.goToHomeScreen(user)
                            authorizeRequest.isMobileType() -> view.navigateToNextStep(user)
                            else -> view.navigateToHome(user)
                        }
                    }else{
                        view.navigateToVerification(user)
                    }
                }

                override fun handleError(e: Throwable) {
                    // Loading is not hidden on this branch; the nested OTP observer hides it when
                    // the OTP call finishes.
                    if (RemoteErrorUtils.isRemoteErrorWithCode("E412", e)
                        || (RemoteErrorUtils.isRemoteErrorWithCode("E451", e)
                                && !authorizeRequest.isMobileType())
                    ) {
                        // E412 for any login, E451 only for an email login: send an OTP
                        val clientId = (e as RemoteException).getErrorData(String::class.java)
                        // If there is no current user, an empty one is created and stored, so the
                        // client id is kept for the authorize step.
                        val userEntity = accountUtil.currentUser ?: UserEntity().also { accountUtil.currentUser = it }
                        userEntity.clientId = clientId
                        Single.just(authorizeRequest)
                            .flatMap { request ->
                                if (request.isMobileType()) {
                                    dataSource.sendMobileOtp(MobileOtpRequest(request.mobileOrEmail))
                                } else {
                                    // A null email is sent as an empty string, while the mobile
                                    // request gets mobileOrEmail unchanged.
                                    dataSource.sendEmailOtp(EmailOtpRequest(request.mobileOrEmail ?: ""))
                                }
                            }
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribe(object : BaseSingleObserver<Any>() {
                                override fun onSubscribe(d: Disposable) {
                                    disposables.add(d)
                                }

                                override fun onSuccess(t: Any) {
                                    view.hideLoading()
                                    view.navigateToAuthorize(authorizeRequest)
                                }

                                override fun handleError(e: Throwable) {
                                    view.hideLoading()
                                    // The OTP failure passes true here, while showError passes
                                    // false for other login errors.
                                    ErrorUtils.handleErrorWithCallbacks(
                                        e, { code, message -> view.showErrorMessage(code as Int, message as String) }, true
                                    )
                                }
                            })
                    } else {
                        showError(e)
                    }
                }
            })
    }

    /**
     * Open so subclasses can change how every login error outside the OTP cases is shown.
     */
    open fun showError(e: Throwable) {
        view.hideLoading()
        ErrorUtils.handleErrorWithCallbacks(
            e, { code, message -> view.showErrorMessage(code as Int, message as String) }, false
        )
    }

    fun updateSubmitState() {
        // Re-run after each field edit, so the button always reflects the request's current
        // username and password.
        if (authorizeRequest.isValidCredentials()) {
            view.enableLoginButton()
        } else {
            view.disableLoginButton()
        }
    }

    fun onUsernameChanged(username: String) {
        authorizeRequest.mobileOrEmail = username
        updateSubmitState()
    }

    fun onPasswordChanged(password: String) {
        authorizeRequest.password = password
        updateSubmitState()
    }

    fun displayMaintenanceReminderMessage() {
        dataSource.fetchKycStatusList()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(MaintenanceReminderObserver(this))
    }

    /**
     * A nested, not inner, class, so it reaches the presenter's private members only through the
     * reference passed in.
     */
    class MaintenanceReminderObserver(private val presenter: TfaLoginPresenterV2) :
        SingleObserver<List<MaintenanceReminderEntity>> {
        override fun onSubscribe(d: Disposable) {
            presenter.disposables.add(d)
        }

        override fun onSuccess(reminders: List<MaintenanceReminderEntity>) {
            // The stored ids are cast to a mutable set before the mapper compares them with the
            // fetched reminders.
            val userReadMaintenances = presenter.userProfileDataSource.getMaintenanceReminderMessagesIds() as MutableSet<String?>
            val remindersToShow =
                presenter.maintenanceReminderMapper.toReminders(reminders, userReadMaintenances)
            // The view is called only when the mapper returns at least one reminder.
            if (!remindersToShow.isEmpty()) {
                presenter.view.showMaintenanceReminders(remindersToShow)
            }
        }

        override fun onError(e: Throwable) {
            // Nothing is shown when the reminders fail to load.
        }
    }

}
