/*
 * Handles taps in the payment-option step of the EZPay setup stepper. Kind 0 goes back through the
 * host's back handling. Other kinds reach into the host's StepperLayout and either complete the
 * current step or proceed to the next one, following the stepper's own completion path.
 */
package com.alipay.iap.android.loglite.paymentclicks

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.Step
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter

import com.thoughtworks.ezlink.workflows.main.ezpay.setup.EZPaySetupActivity
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option.PaymentOptionFragment

// Kind 0 goes back; any other kind moves the setup stepper forward.
class PaymentOptionClickListener(val fragment: PaymentOptionFragment, val kind: Int) : View.OnClickListener{

    override fun onClick(v: View) {

        when (kind){
            0->{
                // Throws if the fragment is detached, because its activity is null then.
                fragment.activity!!.onBackPressed()

            }else-> {
            val activity: FragmentActivity = fragment.requireActivity()
            // Any other host type makes the tap do nothing.
            if (activity is EZPaySetupActivity) {
                val stepperLayout: StepperLayout = activity.mStepperLayout!!
                val count = stepperLayout.currentStepPosition
                // At position 1 the current step is completed, otherwise the stepper moves on.
                if (count == 1) {
                    val stepFragment: Step = (stepperLayout.adapter as AbstractFragmentStepAdapter).findStep(stepperLayout.currentStepPosition)
                    stepFragment.verifyStep()
                    // Clears any recorded error for the current step before completing it.
                    stepperLayout.mStepperType
                        .mStepErrors.put(stepperLayout.currentStepPosition, null)
                    val completeCallback =
                        stepperLayout.OnCompleteClickedCallback()
                    // A BlockingStep decides for itself when to finish, through the callback;
                    // otherwise the stepper selects the step and reports completion to its
                    // listener directly.
                    if (stepFragment is BlockingStep) {
                        stepFragment.onCompleteClicked(completeCallback)
                    } else {
                        stepperLayout.mStepperType.onStepSelected(stepperLayout.currentStepPosition, false)
                        stepperLayout.mListener.onCompleted(stepperLayout.mCompleteNavigationButton)
                    }
                } else {
                    stepperLayout.proceed()
                }
            }

        }
        }

    }
}
