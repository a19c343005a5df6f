package com.thoughtworks.ezlink.workflows.main.profile.logout

import android.app.Activity
import android.content.Intent
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import okhttp3.OkHttpClient

/**
 * Signs the user out: tells the server (the data layer wipes local data however the call ends),
 * removes the account once the call is over, drops cached responses, and opens the login screen
 * on a fresh task.
 */
class LogoutHelper(
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    private val accountUtil: AccountUtil,
    private val firebaseHelper: FirebaseHelper,
    private val userProfileDataSource: UserProfileDataSource,
    private val okHttpClient: OkHttpClient
) {

    fun logoutDefault(activity: Activity) {
        logout()
        val intent = Intent().setClassName(activity, "com.thoughtworks.ezlink.workflows.login.LoginActivityV2")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }

    /** The session that ended here or expired: the session-expired screen opens no more for it. */
    @JvmField var endedToken: String? = null

    fun logout() {
        endedToken = accountUtil.authToken
        firebaseHelper.logSimpleEvent("logout")
        userProfileDataSource.resetPromptFlags()
        dataSource.logout()
            .subscribeOn(schedulerProvider.io())
            .doFinally {
                accountUtil.clearAccounts()
                okHttpClient.cache?.evictAll()
            }
            .subscribe({ }, { })
    }
}
