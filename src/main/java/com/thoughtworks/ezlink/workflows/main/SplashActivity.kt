/*
 * Shows a splash animation at launch, then fetches sunset data through MainViewModel and hands off
 * to SimplyGoPromptActivity. onCreate marks the splash as shown and closes duplicate instances
 * that are not the task root. It then plays an animated vector drawable whose end callback starts
 * navigation, or sleeps and navigates directly when the drawable cannot be created. onStop
 * unregisters the callback and finishes, so the splash never stays in the back stack.
 */
package com.thoughtworks.ezlink.workflows.main

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.notification.NotificationData
import com.thoughtworks.ezlink.workflows.main.simplygo.SimplyGoPromptActivity

/**
 * The splash activity for this app to provide splash animation when the app first started.
 */
class SplashActivity : BaseActivity() {

    companion object {
        private const val defaultCode = 0
    }

    /**
     * Kept in a field so onStop can unregister the callback from the same drawable instance.
     */
    private var splashDrawable: AnimatedVectorDrawableCompat? = null
    /**
     * Lazy, so the view model is created only when navigation first needs it, with the activity
     * passed to the factory.
     */
    private val mainViewModel by lazy {
        ViewModelProvider(
            this@SplashActivity,
            MainVMFactory(this@SplashActivity)
        ).get(MainViewModel::class.java)
    }

    /**
     * Success and Error both open SimplyGoPromptActivity; only Success adds the "SunsetResponse"
     * extra, so the extra is absent after an error.
     */
    private fun navToIntroTutorialOrMainActivity() {
        val data = mainViewModel.checkSunSetData()
        // The observer is bound to this activity's lifecycle, and the request starts when it
        // becomes active.
        data.observe(this@SplashActivity){result ->
            if (result is Result.Loading){
               // Nothing to do while loading
            }
            if (result is Result.Success){
                val res = result.data
                val prompIntent = Intent(this@SplashActivity, SimplyGoPromptActivity::class.java)
                // Launch extras are forwarded only when they carry notification data, so a
                // notification's payload reaches the next screen.
                if (NotificationData.getFromIntent(intent) != null) {
                    intent?.extras?.let { prompIntent.putExtras(it) }
                }
                prompIntent.putExtra("SunsetResponse",res)
                startActivity(prompIntent)
                finish()
            }
            if (result is Result.Error){
                val prompIntent = Intent(this@SplashActivity, SimplyGoPromptActivity::class.java)
                if (NotificationData.getFromIntent(intent) != null) {
                    intent?.extras?.let { prompIntent.putExtras(it) }
                }
                startActivity(prompIntent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userProfileDataSource =
            (applicationContext as TalriTixApplication).appComponent.getUserProfileDataSource()
        // Set before the task-root check, so the flag is recorded even when this instance finishes
        // at once.
        userProfileDataSource.isSplashShown = true

        // A splash that is not the task root is stacked over an existing task, so it closes and
        // leaves that task as it was.
        if (!isTaskRoot) {
            val intent = intent
            NotificationData.getFromIntent(intent)
            finish()
            return
        }


        splashDrawable = AnimatedVectorDrawableCompat.create(this, R.drawable.splash_avd)

        if (splashDrawable != null) {
            // Blocks the main thread for 500 ms before the splash view is drawn.
            SystemClock.sleep(500)

            val splashImageView = ImageView(this)
            splashImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            splashImageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContentView(splashImageView)

            // Registered before start() so the end of the animation cannot be missed.
            splashDrawable?.registerAnimationCallback(splashAnimCallback)

            splashImageView.setImageDrawable(splashDrawable)
            splashDrawable?.start()
        } else {
            // Without the drawable, a 2000 ms blocking pause replaces the animation before
            // navigating.
            SystemClock.sleep(2000)
            navToIntroTutorialOrMainActivity()
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistering first stops a later onAnimationEnd from navigating out of an already
        // stopped splash.
        splashDrawable?.unregisterAnimationCallback(splashAnimCallback)
        // remove this activity from memory
        finish()
    }

    /**
     * Property initializers run during construction, so this callback exists before onCreate uses
     * it even though it is declared below.
     */
    private val splashAnimCallback = object : Animatable2Compat.AnimationCallback() {

        override fun onAnimationEnd(drawable: Drawable) {
            navToIntroTutorialOrMainActivity()
        }
    }

}
