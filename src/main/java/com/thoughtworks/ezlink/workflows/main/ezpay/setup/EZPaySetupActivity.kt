package com.thoughtworks.ezlink.workflows.main.ezpay.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import butterknife.ButterKnife
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.Step
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter
import com.stepstone.stepper.internal.widget.RightNavigationButton
import com.stepstone.stepper.viewmodel.StepViewModel
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.models.payment.EZPayRegisterRequest
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezpay.EZPayHelpActivity
import icepick.Icepick
import icepick.State

/**
 * Hosts the two-step EZPay setup in a StepperLayout and keeps ezPayRegisterRequest across
 * recreation.
 */
class EZPaySetupActivity : BaseActivity() {

    @BindView(R.id.stepperLayout)
    @JvmField
    var mStepperLayout: StepperLayout? = null

    @State
    @JvmField
    var ezPayRegisterRequest: EZPayRegisterRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ezpay_setup)
        ButterKnife.bind(this)
        // The request field is restored here, so the check below creates a new request only when
        // none was saved.
        Icepick.restoreInstanceState(this, savedInstanceState)

        with(mStepperLayout!!) {
            // The stepper's own bottom navigation is hidden and its complete button is disabled.
            setShowBottomNavigation(false)
            setCompleteButtonEnabled(false)
            setAdapter(EZPayStepperAdapter(applicationContext, supportFragmentManager))
            setListener(object : StepperLayout.StepperListener {
                override fun onCompleted(completeButton: RightNavigationButton) {
                    // Completing the last step closes the activity.
                    this@EZPaySetupActivity.finish()
                }

                override fun a() {}

                override fun c() {}

            })
        }

        // A new request starts with owner set to false, while a restored one keeps its saved
        // value.
        if (null == ezPayRegisterRequest) {
            ezPayRegisterRequest = EZPayRegisterRequest()
            ezPayRegisterRequest?.setOwner(false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menu_help -> startActivity(Intent(this, EZPayHelpActivity::class.java))
        }
        // The superclass still sees every item, including home and help.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back presses are ignored while UiUtils.isBusy is true.
        if (UiUtils.isBusy(this)) return

        if (mStepperLayout!!.currentStepPosition == 0) {
            super.onBackPressed()
        }

        // go back one step inside the stepper
        val stepAdapter = mStepperLayout!!.N
        val currentStepPosition = mStepperLayout!!.R
        val currentVisibleStep: Step = (stepAdapter as AbstractFragmentStepAdapter).b(currentStepPosition)

        if (mStepperLayout!!.T) {
            com.alipay.iap.android.loglite.a1.a.C(mStepperLayout!!.O.b.get(currentStepPosition))
        }

        // Clears the entry for the current position in O.b before stepping back.
        mStepperLayout!!.O.b.put(currentStepPosition, null)

        val callback: StepperLayout.OnBackClickedCallback = mStepperLayout!!.OnBackClickedCallback()

        // A BlockingStep decides when to call the callback. Any other step has the callback
        // invoked directly.
        if (currentVisibleStep is BlockingStep) {
            (currentVisibleStep as BlockingStep).onBackClicked(callback)
        } else {
            callback.a()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves ezPayRegisterRequest so that onCreate can restore it.
        Icepick.saveInstanceState(this, outState)
    }

    inner class EZPayStepperAdapter(context: Context, manager: FragmentManager)
        : AbstractFragmentStepAdapter(context, manager) {

        /**
         * Only positions 0 and 1 exist, and any other position throws in c().
         */
        override fun getCount(): Int = 2

        override fun c(position: Int): StepViewModel {
            val builder = StepViewModel.Builder()
            when (position) {
                0 -> {}
                // Only the second step sets builder.c to "NEXT".
                1 -> builder.c = "NEXT"
                else -> throw IllegalArgumentException(com.alipay.iap.android.loglite.a1.a.j("Unsupported position: ", position))
            }
            return builder.a()
        }
    }
}
