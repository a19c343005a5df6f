/*
 * Hosts the payment main screen: it adds four fragments into one container once, and the presenter
 * then switches which of them is visible as car data arrives. onCreate wires the toolbar and
 * builds the presenter from the app component's data source and scheduler provider. onStart starts
 * observing cars, and onStop and onDestroy clear the presenter's subscriptions, so observation
 * runs only between start and stop and begins again on each start. The fragment tags used here
 * must match the strings the presenter passes to setFragmentVisible.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife

import com.thoughtworks.ezlink.AppComponent
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezpay.EZPayHelpActivity
import com.thoughtworks.ezlink.workflows.main.ezpay.main.error.EZPayMainErrorFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car.HasCarFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.main.init.InitCarFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.main.no_car.NoCarFragment

import dagger.internal.Preconditions

class EZPayMainActivity : BaseActivity(), EZPayMainContract.View {
    @BindView(R.id.tool_bar)
    @JvmField
    var toolbar: Toolbar? = null

    /**
     * Does nothing when no fragment has this tag or its view is not created yet; hiding uses GONE
     * so the hidden fragment takes no layout space.
     */
    fun setFragmentVisible(tag: String, visible: Boolean) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null || fragment.view == null) {
            return
        }
        fragment.view!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmField
    var presenter: EZPayMainContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ezpay_main)
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        // Each fragment is looked up by tag before it is added, so when the activity is recreated
        // and the fragment manager has restored them, no second copy goes into the container.
        var fragment = supportFragmentManager.findFragmentByTag("EZPayMainErrorFragment")
        if (fragment == null) {
            fragment = EZPayMainErrorFragment()
            UiUtils.addFragment(supportFragmentManager, fragment, R.id.content_frame,
                    "EZPayMainErrorFragment")
        }
        fragment = supportFragmentManager.findFragmentByTag("HasCarFragment")
        if (fragment == null) {
            fragment = HasCarFragment()
            UiUtils.addFragment(supportFragmentManager, fragment, R.id.content_frame,
                    "HasCarFragment")
        }
        fragment = supportFragmentManager.findFragmentByTag("NoCarFragment")
        if (fragment == null) {
            fragment = NoCarFragment()
            UiUtils.addFragment(supportFragmentManager, fragment, R.id.content_frame,
                    "NoCarFragment")
        }
        fragment = supportFragmentManager.findFragmentByTag("InitCarFragment")
        if (fragment == null) {
            fragment = InitCarFragment()
            UiUtils.addFragment(supportFragmentManager, fragment, R.id.content_frame,
                    "InitCarFragment")
        }
        // The generated builder is filled but build() is never called; its fields are read back
        // and the presenter is constructed directly, with this activity as its view.
        val builder = DaggerEZPayMainComponent.builder()
        builder.appComponent = (application as TalriTixApplication).appComponent
        builder.ezPayMainModule = EZPayMainModule(this)
        // Throws if the application has no app component; the two null checks below likewise throw
        // if the component returns null.
        Preconditions.checkBuilderRequirement(builder.appComponent, AppComponent::class.java)
        val module = builder.ezPayMainModule
        val component = builder.appComponent
        val source = component.dataSource()
        Preconditions.checkNotNull(source)
        val provider = component.schedulerProvider()
        Preconditions.checkNotNull(provider)
        presenter = EZPayMainPresenter(module.view, source, provider)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_help, menu)
        return true
    }

    override fun onDestroy() {
        (presenter as EZPayMainPresenter).dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                super.onOptionsItemSelected(item)
            }
            R.id.menu_help -> {
                startActivity(Intent(this, EZPayHelpActivity::class.java))
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Observation starts before super.onStart, each time the activity becomes visible.
     */
    override fun onStart() {
        (presenter as EZPayMainPresenter).observeCars()
        super.onStart()
    }

    override fun onStop() {
        (presenter as EZPayMainPresenter).dispose()
        super.onStop()
    }
}
