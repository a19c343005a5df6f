/*
 * Shows the tap-and-pay layout, installs its toolbar as the action bar, and treats the toolbar's
 * home button as a back press.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity

class TapAndPayActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tap_and_pay)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After the back press, the home item still goes to the superclass, and its result is
            // returned.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
