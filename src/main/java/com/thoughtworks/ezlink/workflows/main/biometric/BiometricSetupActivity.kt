/*
 * Opens the set-up navigation graph and listens on a PublishSubject that it places in
 * BiometricSetupFragment's static biometricPublisher. Each account pushed into that subject posts
 * an "updateBiometricItem" event on the app event bus and moves to the success screen. The
 * activity finishes once the nav controller has no destination left.
 */
package com.thoughtworks.ezlink.workflows.main.biometric

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.eventbus.LocalEvent
import com.thoughtworks.ezlink.workflows.biometric.SimpleAccount
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * Navigation host of fingerprint login set-up: BiometricSetupFragment (given "ARGS_ACCOUNT" from the
 * intent) stores the account once a finger matches, then the success screen shows; closing it ends
 * the set-up.
 */
class BiometricSetupActivity : AppCompatActivity() {
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_biometric_setup)
        val appComponent = (applicationContext as TalriTixApplication).appComponent
        val host = supportFragmentManager.findFragmentById(R.id.biometric_nav_host) as NavHostFragment
        val navController = host.navController
        // The intent's extras become the start destination's arguments.
        if (savedInstanceState == null) navController.setGraph(R.xml.biometric_setup_navigation, intent.extras)
        host.childFragmentManager.addOnBackStackChangedListener {
            // A null current destination means the graph's last entry was popped, so the activity
            // closes instead of showing an empty host.
            if (navController.currentDestination == null) finish()
        }
        val publisher = PublishSubject.create<SimpleAccount>()
        BiometricSetupFragment.biometricPublisher = publisher
        // observeOn puts the event post and the navigation on the ui scheduler, whatever thread
        // the account is pushed from.
        subscription = publisher.observeOn(appComponent.schedulerProvider().ui()).subscribe {
            appComponent.eventBus().subject.onNext(LocalEvent("updateBiometricItem"))
            navController.navigate(R.id.biometricSuccessFragment,
                bundleOf("ARGS_MSG" to getString(R.string.biometric_setup_success)))
        }
    }

    override fun onDestroy() {
        // Disposing keeps a later emission from navigating inside a destroyed activity.
        subscription?.dispose()
        super.onDestroy()
    }
}
