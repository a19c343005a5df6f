/*
 * Shows the confirmation screen after a payment PIN reset. It binds the toolbar and message with
 * ButterKnife, uses the toolbar as the action bar and sets the success text, and the toolbar's
 * home button acts as back.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity

import kotlin.jvm.JvmField

class ResetPinDoneActivity : BaseActivity() {

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null

    @BindView(R.id.congrats_text)
    @JvmField
    var congratsText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_pin_done)

        ButterKnife.bind(this)

        // Must come after bind, because toolbar is null until ButterKnife fills it.
        setSupportActionBar(toolbar)

        // Throws if the layout has no congrats_text view.
        congratsText!!
            .setText(R.string.payment_pin_reset_successfully)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
