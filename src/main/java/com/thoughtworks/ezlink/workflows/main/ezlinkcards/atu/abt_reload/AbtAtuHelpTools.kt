package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload

import android.app.Activity
import android.content.Intent
import com.thoughtworks.ezlink.TalriTixApplication

class AbtAtuHelpTools {
    companion object {
        fun startAbtHelpIfEnabled(activity: Activity) {
            // Starts the ABT ATU help only while it is still to be shown; otherwise it returns
            // without effect.
            if ((activity.applicationContext as TalriTixApplication).appComponent.userProfileDataSource().isShowAbtAtuHelp()) {
                activity.startActivity(Intent(activity, AbtAtuHelpActivity::class.java))
            }
        }
    }
}
