/*
 * Hosts the home screen. On creation it wires up view models and app-wide services, checks app
 * status, registers the push token, adds HomeFragment once and handles any notification or deep
 * link in the launching intent. Later intents go through onNewIntent, which parses family
 * invitations and routes notification actions to HomeFragment tabs, the shared
 * AddMemberSharedViewModel or a React Native event. A stored NotificationData is handled on the
 * next onResume and then cleared. The resumed flag gates the status re-check on
 * EnterForegroundEvent, and onDestroy undoes the event bus subscription, the Rx subscriptions and
 * the shared launcher.
 */
package com.thoughtworks.ezlink.workflows.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.text.TextUtils

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import butterknife.ButterKnife

import com.alipay.iap.android.loglite.abtreload.DataSourceRequestMapper
import com.alipay.iap.android.loglite.ewallet.BiometricGuideCallback
import com.alipay.iap.android.loglite.dialog2.ActionClickListener
import com.alipay.iap.android.loglite.observers.MainObserver
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.annotation.DeepLinkRouterUri
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.react_native.ReactFragmentDelegate
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.data.source.eventbus.EnterForegroundEvent
import com.thoughtworks.ezlink.data.source.eventbus.RemoteEvent
import com.thoughtworks.ezlink.models.AppStatusResponse
import com.thoughtworks.ezlink.models.family.FamilyGroupInvitation
import com.thoughtworks.ezlink.models.notification.NotificationData
import com.thoughtworks.ezlink.models.notification.NotificationServiceRegisterRequest
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleDataSource
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.family.managemember.AddMemberSharedViewModel
import com.thoughtworks.ezlink.workflows.main.home.HomeFragment
import com.thoughtworks.ezlink.workflows.main.home.HomeViewPagerAdapter
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.MyTalritixParentFragment
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.GroupInvitationCell
import com.thoughtworks.ezlink.workflows.main.newapp.NewAppActivity
import com.thoughtworks.ezlink.workflows.main.profile.logout.LogoutHelper
import com.thoughtworks.ezlink.workflows.main.rewards.RewardDialog
import com.thoughtworks.ezlink.workflows.main.rewards.ReactActivityDelegate
import com.thoughtworks.ezlink.workflows.main.simplygo.SimplyGoPromptActivity
import com.thoughtworks.ezlink.workflows.notification.NotificationHelper
import com.thoughtworks.ezlink.workflows.upgrade.AppVersionUtils

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import timber.log.Timber

/**
 * Routes the three reward and e-wallet URIs to this activity; handleDeepLink then matches the same
 * path fragments.
 */
@DeepLinkRouterUri(
    clazz = MainActivity::class,
    uris = [
        "https://bff.cardapp.example/uma-app/reward/home",
        "https://bff.cardapp.example/uma-app/ewallet/detail",
        "https://bff.cardapp.example/uma-app/ewallet/third-party-pay"
    ]
)
/**
 * Implements PermissionAwareActivity so React Native permission requests arrive at
 * requestPermissions below, and EventBus.Listener so app-wide events reach onEvent.
 */
class MainActivity : BaseActivity(), PermissionAwareActivity, ReactActivityDelegate, EventBus.Listener {

    lateinit var userProfileDataSource: UserProfileDataSource

    /**
     * Notification taken from the latest intent; it is kept until onResume handles it once and
     * resets it to null.
     */
    var notificationData: NotificationData? = null

    /**
     * Not assigned within this class; every use checks for null, so without it the React Native
     * events and permission forwarding are skipped.
     */
    var reactFragmentDelegate: ReactFragmentDelegate? = null
    lateinit var eventBus: EventBus
    /**
     * True only between onResume and onPause; onEvent uses it to ignore foreground events while
     * the activity is not in front.
     */
    var resumed = false
    /**
     * Collects the push-token and app-status subscriptions so onDestroy can dispose of them
     * together.
     */
    lateinit var disposables: CompositeDisposable
    lateinit var mainViewModel: MainViewModel
    lateinit var addMemberViewModel: AddMemberSharedViewModel
    lateinit var accountUtil: AccountUtil
    lateinit var logoutHelper: LogoutHelper
    /**
     * Last invitation parsed in onNewIntent; it keeps its old value when a later intent has no
     * invite or its parse fails.
     */
    var groupInvitationCell: GroupInvitationCell? = null
    /**
     * This instance's launcher, kept so onDestroy can tell whether the shared companion launcher
     * still belongs to this activity.
     */
    private var ownResultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MainVMFactory supplies the constructor arguments MainViewModel needs, while the default
        // provider is enough for AddMemberSharedViewModel.
        mainViewModel = ViewModelProvider(this, MainVMFactory(this))[MainViewModel::class.java]
        addMemberViewModel = ViewModelProvider(this)[AddMemberSharedViewModel::class.java]
        accountUtil = (applicationContext as TalriTixApplication).appComponent.accountUtil()
        userProfileDataSource =
            (applicationContext as TalriTixApplication).appComponent.userProfileDataSource()
        eventBus = (applicationContext as TalriTixApplication).appComponent.eventBus()
        // Paired with the unsubscribe in onDestroy, so events stop once this activity is gone.
        eventBus.subscribe(this)
        disposables = CompositeDisposable()
            logoutHelper =
                (applicationContext as TalriTixApplication).appComponent.logoutHelper()
        // Runs after disposables is created, because its doOnSubscribe adds the subscription
        // there.
        checkAppStatus()
        // Registers this install's push token for the signed-in user (job 32): the token fetch and
        // request of the left-out CallbackAdapter / MultiActionHandler kind 10, then the mapper's call.
        disposables.add(Single.fromCallable { Tasks.await(FirebaseMessaging.getInstance().token) }
            .map { NotificationServiceRegisterRequest(accountUtil.buildUserEntity().clientId!!, it) }
            .flatMap { DataSourceRequestMapper(mainViewModel.dataSource, 4).apply(it) as Single<*> }
            .subscribeOn(Schedulers.io()).subscribe({}, { Timber.e(it) }))
        val intent = intent
        // The layout must be set before the fragment transaction so that R.id.content_frame
        // exists.
        setContentView(R.layout.main_layout)
        ButterKnife.bind(this)

        // After recreation the fragment manager restores HomeFragment under this tag, so it is
        // added only on a fresh start and never twice.
        if (supportFragmentManager.findFragmentByTag("HomeFragment") == null) {
            UiUtils.replaceFragment(supportFragmentManager, HomeFragment(), R.id.content_frame,
                "HomeFragment")
        }

        // Stored rather than handled here; onResume handles it once the activity is in front.
        notificationData = NotificationData.getFromIntent(intent)
        handleDeepLink(intent)
        // Observed for this activity's lifecycle, so updates stop being delivered after it is
        // destroyed.
        mainViewModel.loadFamilyFeatureConfig().observe(this, MainObserver(this, 0))

        // AndroidX requires registration before the activity is started, hence onCreate; the
        // launcher also goes into the companion field so other code can reach it without a
        // reference to this activity.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                BiometricGuideCallback(this, 29)).also { ownResultLauncher = it }

    }

    /**
     * Shared by all instances; it holds the launcher of the most recently created MainActivity
     * until that activity is destroyed.
     */
    companion object {
        var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    }

    /**
     * Acts only on requestCode 1 with RESULT_OK and data. A NO_CASH_REBATE incentive shows an
     * alert and returns early; otherwise the reward dialog appears when both name and amount are
     * non-empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            val campaignName = data.getStringExtra("campaign_name")
            val campaignCashBackAmount = data.getStringExtra("campaign_cash_back_amount")
            if ("NO_CASH_REBATE" == data.getStringExtra("campaign_incentive_type")) {
                val listener = ActionClickListener(this, 24)

                val dialog =
                    UiUtils.createAlertDialog(this,
                        getString(R.string.reward_no_cash_back_dialog_title),
                        getString(R.string.reward_no_cash_back_dialog_msg),
                        R.string.ok,
                        -1,
                        listener,
                        null)
                dialog.show()
                return
            }

            if (!campaignName!!.isEmpty() && !campaignCashBackAmount!!.isEmpty()) {
                // The Handler binds to the main looper here, so the reward dialog is posted to the
                // main thread 300 ms later.
                val handler = Handler()
                handler.postDelayed(
                    { RewardDialog.show(this, campaignName, campaignCashBackAmount) },
                    300)
            }
        }
    }

    override fun onBackPressed() {
        // The fragment in content_frame gets the first chance; if its onBackPressed returns true
        // the event is consumed and the activity stays.
        val fragmentById: Fragment? = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (fragmentById is OnBackPressedListener) {
            if ((fragmentById as OnBackPressedListener).onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unsubscribe(this)
        disposables.dispose()
        // A newer MainActivity may already have replaced the shared launcher; clearing it only
        // when it is still this instance's keeps the newer one intact.
        if (activityResultLauncher === ownResultLauncher) {
            activityResultLauncher = null
        }
        ownResultLauncher = null
    }

    /**
     * Android pauses the activity before delivering a new intent, so the notificationData set at
     * the end is handled in the following onResume.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val notificationAction = intent.getStringExtra("args_notification_action")
        val inviteDetailString = intent.getStringExtra("args_invite_uuid")
        // The invite JSON is parsed with Gson and null fields fall back to empty strings. Any
        // exception, including a non-numeric mobile number in parseInt, leaves groupInvitationCell
        // unchanged.
        if (inviteDetailString != null) {
            try {
                val invite = Gson().fromJson(inviteDetailString, FamilyGroupInvitation::class.java)
                val inviteUUID: String = invite.inviteUuid ?: ""
                val inviterName = invite.inviterDisplayName ?: ""
                val groupName = invite.groupName ?: ""
                val imageUrl = invite.displayImgUrl ?: ""
                val mobileNumber =
                        Integer.parseInt(accountUtil.getMobileNumber())
                groupInvitationCell =
                    GroupInvitationCell(
                        mobileNumber,
                        inviteUUID,
                        inviterName,
                        groupName,
                        imageUrl
                    )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(notificationAction)) {
            val fragment =
                supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment?

            if (fragment != null && !TextUtils.isEmpty(notificationAction)) {
                // Matching is case-insensitive through uppercase; actions outside these cases, or
                // a missing HomeFragment, change nothing.
                when (notificationAction?.uppercase(Locale.getDefault())) {
                    "FA_ACCEPT_INVITATION" -> {
                        // Publishes the cell paired with true; the cell is null when no invite has
                        // been parsed yet.
                        addMemberViewModel.exposeInvitationSelection.setValue(Pair(groupInvitationCell,
                            true))
                        val fragmentCurrent = fragment.getPagerAdapter().getFragment(0)
                        if (fragmentCurrent is MyTalritixParentFragment) {
                            // The static flag is set only when the adapter's first page is a
                            // MyTalritixParentFragment.
                            MyTalritixParentFragment.showFamilyTabOnResume = true
                        }
                        fragment.selectTab(HomeViewPagerAdapter.TAB.TalriTixCards)
                    }
                    "FA_DECIDE_LATER_INVITATION" -> {
                        val fragmentCurrent = fragment.getPagerAdapter().getFragment(0)
                        if (fragmentCurrent is MyTalritixParentFragment) {
                            MyTalritixParentFragment.showFamilyTabOnResume = true
                        }
                        fragment.selectTab(HomeViewPagerAdapter.TAB.TalriTixCards)
                        // Unlike accepting, this posts exposeMemberAdded instead of an invitation
                        // selection.
                        addMemberViewModel.exposeMemberAdded.setValue(true)
                    }
                    "FA_DECLINE_INVITATION" -> {
                        // Declining reads the invite UUID from groupInvitationCell, so it relies
                        // on a cell parsed from this or an earlier intent; without one it does nothing.
                        groupInvitationCell?.let { cell ->
                            mainViewModel.acceptRejectInvite(false,
                                cell.inviteUuid
                                )
                                .observe(this, MainObserver(this, 1))
                        }

                    }
                    "REWARDS" -> {
                        fragment.selectTab(HomeViewPagerAdapter.TAB.Rewards)
                        // The event reaches JavaScript only when both a delegate and a live React
                        // context exist; otherwise only the tab changes.
                        if (reactFragmentDelegate != null) {
                            val reactContext: ReactContext? =
                                reactFragmentDelegate!!.host
                                    .reactNativeHost
                                    .reactInstanceManager
                                    .currentReactContext
                            if (reactContext != null) {
                                reactContext
                                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                    .emit("nativeCallRn", "PopToRewardsRootPage")
                            }
                        }
                    }
                    "MYEZLINK" -> {
                        fragment.selectTab(HomeViewPagerAdapter.TAB.TalriTixCards)
                    }
                    "DISCOVER" -> {
                        fragment.selectTab(HomeViewPagerAdapter.TAB.Discover)
                    }
                }
            }
        }
        // Runs for every new intent after the action routing, handling notification and deep link
        // the same way onCreate does for the first intent.
        notificationData = NotificationData.getFromIntent(intent)
        handleDeepLink(intent)

    }

    /**
     * Uses substring checks on the whole URI string, so any data URI containing one of the three
     * paths opens SimplyGoPromptActivity; a null URI does nothing.
     */
    fun handleDeepLink(intent: Intent) {
        val data = intent.data
        if (data != null)
            if (data.toString().contains("reward/home") ||
                    data.toString().contains("ewallet/detail") ||
                    data.toString().contains("ewallet/third-party-pay")) {
                //simply go deep link flow
                startActivity(Intent(this, SimplyGoPromptActivity::class.java))
            } else if (data.toString().startsWith("https://bff.cardapp.example/uma-app/reward/home")) {
                Handler().postDelayed(
                    {
                        // Without HomeFragment neither the tab switch nor the React Native event happens.
                        (supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment?)?.let {
                            it.selectTab(HomeViewPagerAdapter.TAB.Rewards)
                            reactFragmentDelegate?.host?.reactNativeHost?.reactInstanceManager?.currentReactContext
                                ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                ?.emit("nativeCallRn", "PopToRewardsRootPage")
                        }
                    },
                    2000)
            }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Handled at most once, because nulling it keeps later resumes from repeating the same
        // notification.
        if (notificationData != null) {
            NotificationHelper.handleNotification(this, notificationData, true)
            notificationData = null
        }
    }

    /**
     * Fetches app status on the io scheduler and handles the result on the main thread;
     * doOnSubscribe puts the subscription into disposables so onDestroy cancels it.
     */
    fun checkAppStatus() {
        val talriTixApplication = this.applicationContext as TalriTixApplication
        talriTixApplication.appComponent.dataSource.getAppStatus().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : BaseSingleObserver<AppStatusResponse>() {

                override fun onSuccess(response: AppStatusResponse) {
                    val app = applicationContext as TalriTixApplication
                    val dataSource = app.appComponent.userProfileDataSource()
                    // The merged flag is stored before any branch, so it is saved even when logout
                    // follows.
                    dataSource.setEzlTlMerged(response.ezlTlMerged)
                    if (response.ezlTlMerged) {
                        val featureToggleDataSource: FeatureToggleDataSource = FeatureToggleUtils.dataSource
                        // Reads the toggle from the default SharedPreferences, falling back to the
                        // resource default when it is unset.
                        if (PreferenceManager.getDefaultSharedPreferences(featureToggleDataSource.context)
                                .getBoolean("feature_toggle_simply_go_popup",
                                    featureToggleDataSource.getDefaultValue(R.bool.feature_toggle_simply_go_popup))) {
                            // Logs out, then starts NewAppActivity with NEW_TASK and CLEAR_TASK so
                            // the current task, this activity included, is removed; the return
                            // skips the update checks.
                            logoutHelper.logoutDefault(this@MainActivity)
                            val intent = Intent(this@MainActivity, NewAppActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                            return
                        }
                    }
                    // A force update takes precedence over a normal one and is sent as a
                    // RemoteEvent through the event bus subject.
                    if (response.isForceUpdate) {

                        val eventBus = talriTixApplication.appComponent.eventBus()
                        val event = RemoteEvent.ForceUpdateEvent("", response.updateDesc)
                        eventBus.subject.onNext(event)
                    } else if (response.isNormalUpdate) {
                        AppVersionUtils.checkAppVersion(this@MainActivity, response)
                    }

                }

                // Errors are only logged; nothing on screen changes.
                override fun handleError(e: Throwable?) {
                    Timber.e(e)
                }
            })



    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results to the delegate, which holds the listener stored in requestPermissions.
        if (reactFragmentDelegate != null) {
            reactFragmentDelegate!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onEvent(event: Any?) {
        if (event is EnterForegroundEvent) {
            // Re-checks app status and sunset data only while resumed; events that arrive in the
            // background are dropped, not queued.
            if (resumed) {
                checkAppStatus()
                mainViewModel.checkSunSetData().observe(this, MainObserver(this, 2))

            }
        }
    }

    override fun requestPermissions(
        permissions: Array<out String>?,
        requestCode: Int,
        listener: PermissionListener?,
    ) {
        // The React listener is stored on the delegate and the request goes through the delegate
        // fragment's activity; with no delegate no request is made and the listener is never
        // called.
        if (reactFragmentDelegate != null) {
            reactFragmentDelegate!!.permissionListener = listener
            reactFragmentDelegate!!.fragment.activity!!.requestPermissions(permissions, requestCode)
        }
    }
}
