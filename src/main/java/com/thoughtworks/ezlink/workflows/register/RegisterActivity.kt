/*
 * Hosts the registration steps. onCreate restores the Icepick @State fields, binds views with
 * ButterKnife and takes AccountUtil from the application's Dagger component. It then shows
 * BasicInfoFragment when the content frame is empty. The step fragments call applyTheme and
 * updateProgress to recolour the header and show the progress image for their tag.
 */
package com.thoughtworks.ezlink.workflows.register

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.RouterActivity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register.basic_info.BasicInfoFragment
import dagger.internal.Preconditions
import icepick.Icepick
import icepick.State

class RegisterActivity : RouterActivity() {

    /**
     * Set in onCreate and released in onDestroy; the `!!` there depends on onCreate having run.
     */
    private var unbinder: Unbinder? = null
    /**
     * Removed from main-thread callbacks in onDestroy so it cannot run after the activity is gone.
     */
    var progressDialog: Runnable? = null
    lateinit var accountUtil: AccountUtil

    @BindView(R.id.register)
    @JvmField
    var llRegister: LinearLayout? = null

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null

    @BindView(R.id.register_progress)
    @JvmField
    var registerProgress: AppCompatImageView? = null

    @State
    @JvmField
    var mobile: String? = null

    @State
    @JvmField
    var name: String? = null

    @State
    @JvmField
    var birthday: String? = null

    @State
    @JvmField
    var email: String? = null

    @State
    @JvmField
    var address: String? = null

    override fun getLayoutId(): Int = R.layout.activity_register

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring right after super.onCreate means the fields hold saved values before any other
        // code in onCreate runs.
        Icepick.restoreInstanceState(this, savedInstanceState)
        unbinder = ButterKnife.bind(this, window.decorView)

        setSupportActionBar(toolbar)

        // Use Dagger
        val appComponent = (application as TalriTixApplication).appComponent
        val util = appComponent.accountUtil()
        // This throws if the component returns null, so the lateinit field is always set once
        // onCreate finishes.
        Preconditions.checkNotNull(util)
        accountUtil = util

        // Add the first step only when no fragment is shown yet
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            val initialFragment = BasicInfoFragment()
            // The tag matches the "BasicInfoFragment" case in updateProgress, which shows image 1
            // of 3.
            UiUtils.replaceFragmentWithAnimation(supportFragmentManager,
                initialFragment,
                "BasicInfoFragment",
                initialStep,
                0,
                R.animator.slide_in_from_left_in_400_milliseconds,
                R.animator.slide_out_to_right_in_400_milliseconds)
        }
    }

    override fun onDestroy() {
        UiUtils.removeMainThreadCallbacks(progressDialog)
        unbinder!!.unbind()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    // Colour the status bar and the register header orange or blue
    fun applyTheme(isOrange: Boolean) {
        // The same colour goes to both the status bar and the register header, so they always
        // match.
        val statusBarColor = if (isOrange) ContextCompat.getColor(this, R.color.talritix_orange) else ContextCompat.getColor(this, R.color.talritix_blue)
        UiUtils.setStatusBarColor(this, statusBarColor)
        llRegister!!.setBackgroundColor(statusBarColor)
    }

    fun updateProgress(tag: String) {
        registerProgress!!.visibility = View.VISIBLE
        // An unrecognised tag still makes the view visible but keeps whatever image it showed
        // before.
        when(tag) {
            "LoginIdFragment" -> registerProgress!!.setImageResource(R.drawable.ic_progress_2_of_3)
            "PasswordFragment" -> registerProgress!!.setImageResource(R.drawable.ic_progress_3_of_3)
            "BasicInfoFragment" -> registerProgress!!.setImageResource(R.drawable.ic_progress_1_of_3)
        }
    }

    companion object {
        const val initialStep = 0
    }
}
