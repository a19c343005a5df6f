/*
 * Decides whether to show the normal update prompt. It compares the server's latest version string
 * with the one last recorded in the user profile data source. When the server value is non-empty
 * and differs, it opens NormalUpdateActivity with the update description and records that version,
 * so each new value prompts only once.
 */
package com.thoughtworks.ezlink.workflows.upgrade

import android.content.Intent
import android.text.TextUtils
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.models.AppStatusResponse

abstract class AppVersionUtils {

    companion object {

        @JvmStatic
        fun checkAppVersion(
            context: BaseActivity,
            appStatusResponse: AppStatusResponse
        ) {
            val dataSource = (context.applicationContext as TalriTixApplication).appComponent.userProfileDataSource()
            // A null version from the server becomes empty, which the check below rejects.
            val latestVersion: String = appStatusResponse.latestVersion ?: ""
            val localVersion = dataSource.latestVersion
            // This is plain string inequality, not an ordered comparison, so any differing value
            // prompts, including an older one.
            if (!TextUtils.isEmpty(latestVersion) && latestVersion != localVersion) {
                val intent = Intent(context, NormalUpdateActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("arg_message", appStatusResponse.updateDesc)
                context.startActivity(intent)
                // The version is recorded right after the launch, so dismissing the dialog still
                // counts as having prompted.
                dataSource.setLatestVersion(latestVersion)
            }
        }
    }
}
