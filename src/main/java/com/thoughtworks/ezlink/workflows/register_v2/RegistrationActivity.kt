/*
 * Hosts the v2 sign-up steps in one NavHostFragment. onCreate() installs a navigation graph built
 * in code and ties the toolbar's Up button to it. Each step is a fragment destination that carries
 * one action to the next. moveToNext() and moveToBack() let the steps drive navigation from
 * outside the graph.
 */
package com.thoughtworks.ezlink.workflows.register_v2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.alipay.iap.android.loglite.navigation.NavigateUpHandler
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.authentication.RegistrationInfo

/**
 * Navigation host of the v2 sign-up: user info -> mobile OTP -> password -> result. The steps fill
 * [registrationInfo] one by one.
 */
class RegistrationActivity : AppCompatActivity() {

    val registrationInfo = RegistrationInfo()

    /**
     * Lazy because the NavHostFragment exists only once setContentView has inflated the layout;
     * reading navController earlier fails the cast on a null fragment.
     */
    val navControllerLazy = lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }
    val navController: NavController by navControllerLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        navController.graph = registrationGraph()
        // Up on the first step has nowhere to go in the graph: it closes the registration screen.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setFallbackOnNavigateUpListener(NavigateUpHandler(this))
            .build()
        NavigationUI.setupWithNavController(findViewById<Toolbar>(R.id.toolbar), navController, appBarConfiguration)
    }

    /** The steps in order, each with the action that leads on to the next. */
    private fun registrationGraph(): NavGraph {
        val provider = navController.navigatorProvider
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        val steps = listOf(
            R.id.registration_info to "info.RegistrationInfoFragment",
            R.id.mobile_authentication to "mobile.MobileAuthenticationFragment",
            R.id.password_authentication to "password.PasswordAuthenticationFragment",
            R.id.registration_result to "result.RegistrationResultFragment"
        )
        val actions = listOf(
            R.id.action_registration_info_to_mobile_authentication,
            R.id.action_mobile_authentication_to_password_authentication,
            R.id.action_password_authentication_to_registration_result
        )
        // Step i gets action i, which leads to step i+1: index 0 leads to mobile_authentication
        // and index 2 leads to registration_result. At index 3 the check 3 < 3 fails, so the
        // result step has no onward action.
        steps.forEachIndexed { i, (destinationId, fragment) ->
            graph.addDestination(provider.getNavigator(FragmentNavigator::class.java).createDestination().apply {
                id = destinationId
                // Each short name is joined to this package, so a fragment class must exist under
                // exactly that name for navigation to instantiate it.
                className = "com.thoughtworks.ezlink.workflows.register_v2.$fragment"
                if (i < actions.size) putAction(actions[i], NavAction(steps[i + 1].first))
            })
        }
        graph.startDestination = R.id.registration_info
        return graph
    }

    /** The mobile number is verified: on to the password step. */
    fun moveToNext() {
        // That action is attached only to the mobile_authentication destination, so this must be
        // called while that step is current; from any other step NavController throws
        // IllegalArgumentException.
        navController.navigate(R.id.action_mobile_authentication_to_password_authentication)
    }

    fun moveToBack() {
        // navigateUp() returns false on the start destination, registration_info, which has
        // nothing above it, so in that case the activity closes.
        if (!navController.navigateUp()) finish()
    }
}
