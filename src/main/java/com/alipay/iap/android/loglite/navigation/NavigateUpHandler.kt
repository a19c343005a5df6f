package com.alipay.iap.android.loglite.navigation

import android.app.Activity
import androidx.navigation.ui.AppBarConfiguration

/** Fallback when the navigation graph cannot go up any further: closes the target activity. */
class NavigateUpHandler(val target: Any) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean {
        (target as Activity).finish()
        return true
    }
}
