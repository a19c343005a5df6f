/*
 * Hosts the PIN reset form in content_frame and decides how back navigation ends the screen. The
 * form is added only on first creation and goes through the back stack, so it is entry 1. Back is
 * offered to the fragment first; when only that entry remains, the activity finishes instead of
 * popping to an empty frame.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset

import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.utils.UiUtils

import icepick.Icepick

class ResetPinFormActivity : BaseActivity() {

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Icepick.restoreInstanceState(this, savedInstanceState)
        setContentView(R.layout.main_layout)

        // After recreation the fragment manager has already restored the form, so adding it again
        // would stack a duplicate.
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (fragment == null) {
            UiUtils.replaceFragmentWithBackStack(
                supportFragmentManager,
                ResetPinFormFragment(),
                R.id.content_frame,
                null,
            )
        }
    }

    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.content_frame)
        // A fragment that returns true has consumed back, and nothing else happens.
        if (fragment != null && fragment is OnBackPressedListener && (fragment as OnBackPressedListener).onBackPressed()) {
            return
        }

        val mgr = supportFragmentManager
        if (mgr.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


}
