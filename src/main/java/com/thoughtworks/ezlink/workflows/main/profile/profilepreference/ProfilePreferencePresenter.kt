/*
 * Presents a profile preference screen: it binds the stored account's user to the view and reacts
 * to event bus events while started. start binds and subscribes to the bus, and stop unsubscribes
 * and cancels every pending request, so the two calls must be paired. Profile edits, the
 * notification switch and the edit-permission check each run as an Rx single on the io scheduler
 * and deliver on the main thread. Every subscription is added to the shared disposables container,
 * including those made by the nested observer classes, which borrow the presenter's view and
 * container. On failure the observers undo the visible change and pass the error to ErrorUtils
 * with a ProfilePreferenceErrorAction.
 */
package com.thoughtworks.ezlink.workflows.main.profile.profilepreference

import androidx.fragment.app.Fragment
import com.alipay.iap.android.loglite.profilepreference.ProfilePreferenceErrorAction
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.eventbus.LocalEvent
import com.thoughtworks.ezlink.models.FrontendFeatureToggleEntity
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.models.notification.NotificationSettingsRequest
import com.thoughtworks.ezlink.models.notification.NotificationSettingsResponse
import com.thoughtworks.ezlink.utils.DataUtils
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.dynamicToggle.FrontedFeatureTogglesManager
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.fwd.FWDStatusChanged
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditEmailDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditMobileDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ProfilePreferencePresenter(
    val view: ProfilePreferenceContract.View,
    val eventBus: EventBus,
    val dataSource: DataSource,
    val schedulerProvider: BaseSchedulerProvider,
    val accountUtil: AccountUtil
) : ProfilePreferenceContract.Presenter, EventBus.Listener {

    /**
     * Shared by this class and the nested observers, so one clear in stop cancels all their
     * requests.
     */
    val disposables = CompositeDisposable()

    override fun start() {
        // With no account the view keeps whatever it showed; the bus subscription below still
        // happens.
        if (accountUtil.hasAccount()) {
            val userBasicInfoEntity = accountUtil.buildUserEntity()
            view.bindUserEntity(userBasicInfoEntity)
        }
        eventBus.subscribe(this)
    }

    override fun stop() {
        eventBus.unsubscribe(this)
        // clear disposes the current subscriptions but leaves the container usable, so a later
        // start can add new ones.
        disposables.clear()
    }

    /**
     * Opens the edit dialog for "TYPE_EMAIL" or "TYPE_MOBILE_NUMBER" only if the
     * "psa_user_profile_changeable" toggle is on; any other type string does nothing. The view
     * must be a Fragment attached to a context, or the cast or requireContext throws.
     */
    fun checkEditable(type: String) {
        FrontedFeatureTogglesManager.getInstance((view as Fragment).requireContext()).getFeatureToggles()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                BaseSingleObserver<FrontendFeatureToggleEntity>() {
                override fun onSuccess(frontendFeatureToggleEntity: FrontendFeatureToggleEntity) {
                    val editable = frontendFeatureToggleEntity.getData("psa_user_profile_changeable")
                    // A missing toggle is treated like a failed fetch: a notice dialog with no
                    // text.
                    if (editable == null) {
                        view.showEditNoticeDialog(null)
                        return
                    }
                    if (editable.isOn) {
                        if (type == "TYPE_EMAIL") {
                            view.showEditUserProfileDialog(
                                EditEmailDialogFragment(),
                                "EditEmailDialogFragment",
                                accountUtil.buildUserEntity()
                            )
                        } else if (type == "TYPE_MOBILE_NUMBER") {
                            view.showEditUserProfileDialog(
                                EditMobileDialogFragment(),
                                "EditMobileDialogFragment",
                                accountUtil.buildUserEntity()
                            )
                        }
                    } else {
                        // Toggle off: the notice dialog shows the text carried by the toggle.
                        view.showEditNoticeDialog(editable.data)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun handleError(e: Throwable) {
                    view.showEditNoticeDialog(null)
                }

            })
    }

    /**
     * Rereads the stored account and rebinds it; unlike saveUser it does not write anything.
     */
    fun refreshUser() {
        if (accountUtil.hasAccount()) {
            val accountInfo = accountUtil.buildUserEntity()
            view.bindUserEntity(accountInfo)
        }
    }

    fun saveUser(basicInfoEntity: UserEntity) {
        // Stores first, then binds the same entity, so the view matches what was stored.
        accountUtil.updateAccountData(basicInfoEntity)
        view.bindUserEntity(basicInfoEntity)
    }

    override fun onEvent(event: Any) {
        if (event is LocalEvent) {
            // Only this event type starts a fetch; any other LocalEvent type is ignored.
            if ("updateProfile" == event.type) {
                view.setProgressVisible(true)
                val clientId = accountUtil.getClientId()
                dataSource.getNotificationSettings(clientId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :
                        BaseSingleObserver<List<NotificationSettingsResponse?>>() {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onSuccess(notificationSettings: List<NotificationSettingsResponse?>) {
                            view.setProgressVisible(false)
                            // An empty list only hides the progress; the switch keeps its state.
                            if (notificationSettings.isNotEmpty()) {
                                // Null entries are skipped by the safe call; if no entry is named
                                // "ABT_TRANSACTION" the early return leaves the switch unchanged.
                                val abtTransactionSetting =
                                    notificationSettings.firstOrNull { s -> s?.name == "ABT_TRANSACTION" }
                                        ?: return
                                // Only the exact value "ON" checks the switch; "OFF", any other
                                // string or null unchecks it.
                                val isEnable = abtTransactionSetting.value == "ON"
                                // If the view has no such preference, the safe call makes this a
                                // no-op.
                                view.transactionNotificationPreference?.setChecked(isEnable)
                            }
                        }

                        override fun handleError(e: Throwable) {
                            view.setProgressVisible(false)
                            // the index selects which presenter callback runs after the error is handled
                            ErrorUtils.handleErrorWithCallbacks(
                                e,
                                ProfilePreferenceErrorAction(this@ProfilePreferencePresenter, 3),
                                true
                            )
                        }
                    })
                // Runs right after the fetch is subscribed, not after it returns, so the user is
                // rebound before the switch is updated.
                refreshUser()
            }
        } else if (event is FWDStatusChanged) {
            refreshUser()
        }
    }

    /**
     * enable is the state that was requested, kept so a failure can restore the switch to the
     * opposite state.
     */
    class EditAbtTransactionNotificationsObserver(
        presenter: ProfilePreferencePresenter,
        private val enable: Boolean
    ) : BaseSingleObserver<Any>() {
        private val view: ProfilePreferenceContract.View = presenter.view
        private val disposables: CompositeDisposable = presenter.disposables
        private val presenter: ProfilePreferencePresenter = presenter
        override fun onSubscribe(d: Disposable) {
            disposables.add(d)
        }

        override fun onSuccess(any: Any) {
            view.setProgressVisible(false)
        }

        override fun handleError(e: Throwable) {
            view.setProgressVisible(false)
            // Example: the user turns the switch on (enable = true) and the call fails, so the
            // switch is set back to unchecked.
            view.transactionNotificationPreference?.setChecked(!enable)
            ErrorUtils.handleErrorWithCallbacks(
                e,
                ProfilePreferenceErrorAction(presenter, 0), true
            )
        }

    }

    /**
     * Sets no progress indicator; on success the returned user is stored and bound through
     * saveUser.
     */
    class EditBirthDayObserver(presenter: ProfilePreferencePresenter) :
        BaseSingleObserver<UserEntity>() {
        private val presenter: ProfilePreferencePresenter = presenter
        private val disposables: CompositeDisposable = presenter.disposables
        override fun onSubscribe(d: Disposable) {
            disposables.add(d)
        }

        override fun onSuccess(basicInfoEntity: UserEntity) {
            presenter.saveUser(basicInfoEntity)
        }

        override fun handleError(e: Throwable) {
            ErrorUtils.handleErrorWithCallbacks(
                e,
                ProfilePreferenceErrorAction(presenter, 1), true
            )
        }

    }

    /**
     * userEntity is the user as it was before the edit, used only to restore the view on failure.
     */
    class EditMarketingFromTalriTixObserver(
        presenter: ProfilePreferencePresenter,
        private val isMarketingFromTalriTixConsent: Boolean,
        private val userEntity: UserEntity
    ) : BaseSingleObserver<UserEntity>() {
        private val view: ProfilePreferenceContract.View = presenter.view
        private val presenter: ProfilePreferencePresenter = presenter
        private val disposables: CompositeDisposable = presenter.disposables
        override fun onSubscribe(d: Disposable) {
            disposables.add(d)
        }

        /**
         * This parameter shadows the constructor's userEntity: the user returned by the call is
         * the one saved.
         */
        override fun onSuccess(userEntity: UserEntity) {
            view.setProgressVisible(false)
            // A confirmation dialog is shown only when consent was withdrawn; the view must be a
            // Fragment attached to an activity.
            if (!isMarketingFromTalriTixConsent) {
                CustomDialog.Builder(
                    (view as Fragment).requireActivity(),
                    0
                ).apply {
                    setTitle(view.getString(R.string.withdraw_marketing_consent))
                    setMessage(view.getString(R.string.withdraw_marketing_consent_tip))
                    setPositiveButton(R.string.ok, null)
                }
                    .build()
                    .show()
            }
            presenter.saveUser(userEntity)
        }

        override fun handleError(e: Throwable) {
            view.setProgressVisible(false)
            // Rebinding the pre-edit user puts the consent control back to its earlier state.
            view.bindUserEntity(userEntity)
            ErrorUtils.handleErrorWithCallbacks(
                e,
                ProfilePreferenceErrorAction(presenter, 2), true
            )
        }
    }

    /** Turns the ABT transaction notifications on or off on the server; a failure puts the switch back. */
    fun editABTTransactionNotifications(enable: Boolean) {
        view.setProgressVisible(true)
        val request = NotificationSettingsRequest().apply {
            // Name and values use the same strings that onEvent reads when it syncs the switch.
            name = "ABT_TRANSACTION"
            value = if (enable) "ON" else "OFF"
        }
        dataSource.setNotificationSettings(accountUtil.getClientId(), request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EditAbtTransactionNotificationsObserver(this, enable))
    }

    /** Saves the marketing consent in the profile; a failure shows the user as it was. */
    fun editMarketingFromTalriTix(consent: Boolean) {
        val user = accountUtil.buildUserEntity()
        // The deep copy keeps user unchanged so it can be handed to the observer for the rollback;
        // the cast throws if the copy is not a UserEntity.
        val updatedUser = DataUtils.deepCopy(user) as UserEntity
        updatedUser.isMarketingFlag = consent
        view.setProgressVisible(true)
        dataSource.editProfile(updatedUser)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EditMarketingFromTalriTixObserver(this, consent, user))
    }
}
