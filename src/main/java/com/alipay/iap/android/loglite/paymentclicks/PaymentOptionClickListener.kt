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
                val fragment = fragment
                val this_apply = PaymentOptionFragment.initialSelection
                // The !! throws NullPointerException if the fragment is detached when clicked.
                fragment.activity!!.onBackPressed()

            }else-> {
            val fragment = fragment
            val this_apply = PaymentOptionFragment.initialSelection
            // requireActivity throws IllegalStateException when the fragment is detached.
            val activity: FragmentActivity = fragment.requireActivity()
            // In any other host activity the click does nothing.
            if (activity is EZPaySetupActivity) {
                val stepperLayout: StepperLayout = activity.mStepperLayout!!
                val count = stepperLayout.R_2
                // At position 1 the current step is completed, otherwise the stepper moves on.
                if (count == 1) {
                    val stepFragment: Step = (stepperLayout.N as AbstractFragmentStepAdapter).b(stepperLayout.R_2)
                    stepFragment.u()
                    stepperLayout.O
                        .b.put(stepperLayout.R_2, null)
                    val OnCompleteClickedCallback =
                        stepperLayout.OnCompleteClickedCallback()
                    // A BlockingStep receives the callback and finishes on its own schedule; any
                    // other step is completed right away.
                    if (stepFragment is BlockingStep) {
                        stepFragment.y(OnCompleteClickedCallback)
                    } else {
                        stepperLayout.O.b(stepperLayout.R_2, false)
                        stepperLayout.W.b(stepperLayout.d)
                    }
                } else {
                    // At every other position the stepper simply advances.
                    stepperLayout.b()
                }
            }

        }
        }

    }
}
