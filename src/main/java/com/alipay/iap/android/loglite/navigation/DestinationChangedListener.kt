package com.alipay.iap.android.loglite.navigation

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import com.thoughtworks.ezlink.R

class DestinationChangedListener(val toolbar: Toolbar, val configuration: AppBarConfiguration) : NavController.OnDestinationChangedListener {

    // Shows the back icon on every destination that is not a top-level one
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // This listener only ever sets the back icon; it never clears it for top-level destinations.
        if (destination.id !in configuration.topLevelDestinations) {
            toolbar.setNavigationIcon(R.drawable.nav_icon_left_back)
        }
    }
}
