/*
 * Shows the about-us screen by placing an AboutUsPreferenceFragment in the content frame. The
 * fragment is added only when the frame is empty, so recreation does not add a duplicate. After
 * that, the status bar colour and preference theme are applied.
 */
package com.thoughtworks.ezlink.workflows.main.profile.aboutuspreference

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.RouterActivity
import com.thoughtworks.ezlink.utils.UiUtils

class AboutUsActivity : RouterActivity() {
    private fun initViews(savedInstanceState: Bundle?) {
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            val tempFragment = AboutUsPreferenceFragment()
            UiUtils.replaceFragmentWithBackStack(
                supportFragmentManager, tempFragment, R.id.content_frame,
                null
            )
        }
    }

    /**
     * Delegates to onBackPressed, so a back tap follows the same path as the system back button.
     */
    fun onBackClicked(v: View?) {
        onBackPressed()
    }

    override fun getLayoutId(): Int = R.layout.activity_about_us

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews(savedInstanceState)
        UiUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.talritix_white))
        setTheme(R.style.PreferenceTheme)
    }
}
