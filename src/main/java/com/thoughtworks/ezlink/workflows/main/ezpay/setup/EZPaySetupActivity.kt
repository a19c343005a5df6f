/*
 * Runs the two-step EZPay registration: vehicle information first, then the payment option. A
 * StepperLayout with its bottom navigation hidden drives the steps through EZPayStepperAdapter,
 * and finishing the stepper closes the activity. An EZPayRegisterRequest is kept as an Icepick
 * @State field, so it is restored after recreation and otherwise created fresh with isOwner false.
 * Back presses are ignored while a progress indicator shows and are otherwise routed into the
 * stepper.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import butterknife.ButterKnife
import com.stepstone.stepper.Step
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter
import com.stepstone.stepper.viewmodel.StepViewModel
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.models.payment.EZPayRegisterRequest
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezpay.EZPayHelpActivity
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option.PaymentOptionFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationFragment
import icepick.Icepick
import icepick.State

class EZPaySetupActivity : BaseActivity() {

    @BindView(R.id.stepperLayout)
    @JvmField
    var mStepperLayout: StepperLayout? = null

    /**
     * Saved and restored by Icepick, so a request built during setup survives activity recreation.
     */
    @State
    @JvmField
    var ezPayRegisterRequest: EZPayRegisterRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ezpay_setup)
        ButterKnife.bind(this)
        // Restoring before the null check below lets a saved request win over the freshly created
        // default.
        Icepick.restoreInstanceState(this, savedInstanceState)

        // The bottom navigation and complete button are turned off, so moving between steps is
        // left to the steps themselves.
        with(mStepperLayout!!) {
            setShowBottomNavigation(false)
            setCompleteButtonEnabled(false)
            setAdapter(EZPayStepperAdapter(supportFragmentManager, applicationContext))
            setListener(object : StepperLayout.StepperListener {
                // Completing the last step simply closes the activity.
                override fun onCompleted(completeButton: View) {
                    this@EZPaySetupActivity.finish()
                }

                override fun onError(verificationError: VerificationError) {}

                override fun onStepSelected(newStepPosition: Int) {}

                override fun onReturn() {}

            })
        }

        // Only runs on a fresh start or when no request was saved.
        if (null == ezPayRegisterRequest) {
            ezPayRegisterRequest = EZPayRegisterRequest()
            ezPayRegisterRequest?.isOwner = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menu_help -> startActivity(Intent(this, EZPayHelpActivity::class.java))
        }
        // The superclass still sees every item, including the two handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back is swallowed entirely while progress is shown.
        if (UiUtils.isProgressShowing(this)) return

        // On the first step the default back handling runs, and the stepper's back call below
        // still follows it.
        if (mStepperLayout!!.currentStepPosition == 0) {
            super.onBackPressed()
        }

        // go back one step inside the stepper: a BlockingStep decides when to go back, any other
        // step goes back at once.
        mStepperLayout!!.onBackClicked()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the @State fields into the bundle that onCreate later passes to
        // Icepick.restoreInstanceState.
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Declared inner, so steps are built with the activity's fragment manager and the context
     * passed in from onCreate.
     */
    inner class EZPayStepperAdapter(manager: FragmentManager, context: Context)
        : AbstractFragmentStepAdapter(manager, context) {

        /** Step 0 is the vehicle, step 1 the payment option. */
        override fun createStep(position: Int): Step =
            if (position == 0) VehicleInformationFragment() else PaymentOptionFragment()

        /**
         * Only positions 0 and 1 exist, and any other position throws in getViewModel().
         */
        override fun getCount(): Int = 2

        override fun getViewModel(position: Int): StepViewModel {
            val builder = StepViewModel.Builder(context)
            when (position) {
                // The first step keeps the builder's default view model.
                0 -> {}
                // Only the second step sets its end button label to "NEXT".
                1 -> builder.setEndButtonLabel("NEXT")
                else -> throw IllegalArgumentException("Unsupported position: $position")
            }
            return builder.create()
        }
    }
}
