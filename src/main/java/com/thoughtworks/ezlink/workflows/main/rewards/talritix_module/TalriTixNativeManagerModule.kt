/*
 * Exposes native Android actions to React Native JavaScript under the name returned by getName:
 * analytics logging, user and token data, map navigation, email verification, and showing or
 * hiding the host screen's tab bar and loading layer. The constructor's callback is cast to
 * RewardsFragment wherever account data, the event bus or views are needed, so the callback must
 * be one. View changes requested from JS are posted to a main-looper handler as DisplayTask
 * runnables. Results go back to JS through React callbacks.
 */
package com.thoughtworks.ezlink.workflows.main.rewards.talritix_module

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.eventbus.RemoteEvent
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.main.home.HomeFragment
import com.thoughtworks.ezlink.workflows.main.home.RewardsContainerFragment
import com.thoughtworks.ezlink.workflows.main.profile.email_otp_verify.EmailTfaVerifyActivity
import com.thoughtworks.ezlink.workflows.main.rewards.RewardsFragment
import com.thoughtworks.ezlink.workflows.webview.WebPages

import java.util.Locale

import timber.log.Timber

/**
 * React Native bridge module registered as "TalriTixNativeManager". Several methods cast the
 * callback to RewardsFragment, so it must be one.
 */
class TalriTixNativeManagerModule(
        context: ReactApplicationContext,
        private val talriTixNativeManagerCallback: TalriTixNativeManagerCallback
) :
        ReactContextBaseJavaModule(context) {
    /**
     * Bridge methods are not called on the main thread, so view changes and screen-view logging
     * are posted here to run on the main looper.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Checked once at construction, so a maps app installed or removed later is not seen by
     * navigateToMapApp.
     */
    private val hasGoogleMap = checkGoogleMapInstalled(context)

    /**
     * A NameNotFoundException from the package manager means the Google Maps package is absent,
     * giving false.
     */
    private fun checkGoogleMapInstalled(context: Context): Boolean {
        val pm = context.packageManager
        return try {
            pm.getPackageInfo("com.google.android.apps.maps", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * JS finds the module by this name, so renaming it breaks the JS calls.
     */
    override fun getName(): String {
        return "TalriTixNativeManager"
    }

    /**
     * Type 0 targets the tab bar and type 1 targets the loading layer; any other type does
     * nothing.
     */
    private class DisplayTask(
            private val module: TalriTixNativeManagerModule,
            private val show: Boolean,
            private val type: Int
    ) : Runnable {
        override fun run() {
            when (type) {
                0 -> module.setTabBarVisible(show)
                1 -> module.setLoadingVisible(show)
            }
        }
    }

    @ReactMethod
    fun displayTabBar(display: Boolean) {
        handler.post(DisplayTask(this, display, 0))
    }

    @ReactMethod
    fun displayLoading(display: Boolean) {
        handler.post(DisplayTask(this, display, 1))
    }

    @ReactMethod
    fun displayToast(message: String?) {
        Toast.makeText(reactApplicationContext, message, Toast.LENGTH_SHORT).show()
    }

    @ReactMethod
    fun firebaseSetScreenName(screenName: String, screenClass: String) {
        val context: Context = reactApplicationContext
        // The context is captured first, and the Firebase lookup and screen-view log run later on
        // the main thread.
        handler.post {
            (context.applicationContext as TalriTixApplication).appComponent
                    .firebaseHelper()
                    .logScreenView(screenName, screenClass)
        }
    }

    @ReactMethod
    fun firebaseLogEvent(name: String?, params: ReadableMap?) {
        // A null params map becomes an empty map, so the event is still logged, with an empty
        // bundle; numbers from JS arrive as Double, so {"count": 3} is stored as "3.0".
        val paramsMap: Map<String, Any?> = params?.toHashMap() ?: HashMap<String, Any?>(0)
        val bundle = Bundle(paramsMap.size + 1)
        for ((key, value) in paramsMap) {
            // Every value is stored as its string form, so numbers and booleans sent from JS are
            // kept as text.
            bundle.putString(key, value?.toString())
        }
        (reactApplicationContext.applicationContext as TalriTixApplication).appComponent
                .firebaseHelper()
                .logEventWithBundle(bundle, name)
    }

    @ReactMethod
    fun getUserData(callback: Callback) {
        // Throws ClassCastException if the callback is not a RewardsFragment.
        val accountUtil = (talriTixNativeManagerCallback as RewardsFragment).accountUtil
        val user = accountUtil.buildUserEntity()
        val writableMap = Arguments.createMap()
        writableMap.putString("mobileNumber", user.mobileNumber)
        writableMap.putString("firstName", user.firstName)
        writableMap.putString("userEmail", user.email)
        writableMap.putString("birthday", user.birthday)
        writableMap.putString("address", user.address)
        writableMap.putString("postalCode", user.postalCode)
        writableMap.putString("lastName", user.lastName)
        writableMap.putString("accessToken", user.token)
        writableMap.putString("refreshToken", user.refreshToken)
        writableMap.putString("clientId", user.clientId)
        writableMap.putString("baseUrl", WebPages.serverUrl(reactApplicationContext))
        writableMap.putString("appVersion", "3.32.0")
        writableMap.putString("appType", "ANDROID")
        // The result follows the error-first convention: null error, then the map of profile
        // fields, tokens, server URL and fixed version and platform strings.
        callback.invoke(null, writableMap)
    }

    @ReactMethod
    fun setRewardsVersion(version: String) {
        // This is the shared companion field, so the last value set by any instance wins; until JS
        // calls this, it reads "unknown".
        Companion.version = version
    }

    @ReactMethod
    fun handleAuthExpired(title: String, content: String) {
        val eventBus = (talriTixNativeManagerCallback as RewardsFragment).eventBus
        val remoteEvent = RemoteEvent.createAuthTokenInvalidEvent(title, content)
        // Pushes an auth-token-invalid event with the title and content from JS onto the
        // fragment's event bus subject, and its subscribers handle the expiry.
        eventBus.subject.onNext(remoteEvent)
    }

    @ReactMethod
    fun navigateToMapApp(shortName: String, latt: Double, longt: Double) {
        val intent: Intent
        // navigate to google map if have
        if (hasGoogleMap) {
            // Locale.ENGLISH keeps a dot as the decimal separator, and %f prints six decimals; for
            // example, 1.3521, 103.8198 and "Mall" give q=loc:1.352100,103.819800(Mall).
            val googleMapUri =
                    String.format(
                            Locale.ENGLISH,
                            "http://maps.google.com/maps?q=loc:%f,%f(%s)",
                            latt,
                            longt,
                            shortName
                    )
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(googleMapUri))
            // Pinning the package sends the intent straight to Google Maps.
            intent.setPackage("com.google.android.apps.maps")
        } else {
            // Without Google Maps, the geo: URI lets any installed map app handle it.
            val anyMapUri = String.format(Locale.ENGLISH, "geo:%f,%f(%s)", latt, longt, shortName)
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(anyMapUri))
        }
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            // If no app handles the URI, the error is only logged and JS gets no signal.
            reactApplicationContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    @ReactMethod
    fun saveUserData(accessToken: String) {
        val accountUtil = (talriTixNativeManagerCallback as RewardsFragment).accountUtil

        // With an account, the token goes into the first account of this type, under
        // key_auth_token; without one, it is set on the in-memory current user, and nothing
        // happens if that user is null.
        if (accountUtil.hasAccount()) {
            val type = accountUtil.accountType
            val accountManager = accountUtil.accountManager
            val accounts = accountManager.getAccountsByType(type)
            accountManager.setUserData(
                    accounts[0],
                    "key_auth_token",
                    accessToken
            )
        } else {
            val user = accountUtil.currentUser
            user?.token = accessToken
        }
    }

    @ReactMethod
    fun navToEmailVerifyPage() {
        val current = currentActivity
        // The verify page opens only when the current activity is MainActivity and its static
        // launcher is set; otherwise the call does nothing.
        if (current is MainActivity) {
            val intent = Intent(current, EmailTfaVerifyActivity::class.java)
            MainActivity.activityResultLauncher?.launch(intent)
        }
    }

    /**
     * Skipped when there is no parent or the parent's view is not created yet, since requireView
     * would throw.
     */
    private fun setLoadingVisible(visible: Boolean) {
        val callback: RewardsFragment = talriTixNativeManagerCallback as RewardsFragment
        if (callback.parentFragment != null) {
            // A parent of any other type makes this cast throw.
            val parentFragment: RewardsContainerFragment? = callback.parentFragment as RewardsContainerFragment?
            if (parentFragment != null && parentFragment.view != null) {
                val vgLoading: View = parentFragment.requireView().findViewById(R.id.loading_layer)
                vgLoading.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Expects RewardsFragment inside RewardsContainerFragment inside HomeFragment; if any level is
     * missing, nothing changes.
     */
    private fun setTabBarVisible(visible: Boolean) {
        val callback: RewardsFragment = talriTixNativeManagerCallback as RewardsFragment
        if (callback.parentFragment != null) {
            val parentFragment: RewardsContainerFragment? = callback.parentFragment as RewardsContainerFragment?
            if (parentFragment != null) {
                // The tab bar is toggled only when the grandparent's class passes isAssignableFrom
                // against HomeFragment, and then it is cast to HomeFragment.
                if (parentFragment.parentFragment != null &&
                                parentFragment.requireParentFragment().javaClass.isAssignableFrom(
                                        HomeFragment::class.java
                                )
                ) {
                    val fragment: HomeFragment = parentFragment.parentFragment as HomeFragment
                    val vgTabBar: View? = fragment.getTabBar()
                    fragment.getTabBar().visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Reports true only when the email verify entrance toggle is on and isTfa is false. The toggle
     * is read from default shared preferences, with the resource default as fallback.
     */
    @ReactMethod
    fun shouldShowEmailBanner(callback: Callback) {
        val dataSource = FeatureToggleUtils.dataSource
        val featureToggleKeyEmailVerifyEntranceState =
                PreferenceManager.getDefaultSharedPreferences(dataSource.context)
                        .getBoolean(
                                "feature_toggle_key_email_verify_entrance",
                                dataSource.getDefaultValue(R.bool.feature_toggle_key_email_verify_entrance)
                        )
        val isTfa = (talriTixNativeManagerCallback as RewardsFragment)
                .accountUtil
                .buildUserEntity()
                .isTfa
        callback.invoke(featureToggleKeyEmailVerifyEntranceState && !isTfa)
    }

    companion object {
        @JvmField
        var version = "unknown"
    }
}
