/*
 * Stand-in for the stepstone material stepper (com.stepstone.stepper:material-stepper, not served by any
 * registry): the stepper type (the progress indicator); it keeps the error of
 * each step.
 */
package com.stepstone.stepper.internal.type;

import android.util.SparseArray;

import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

public abstract class AbstractStepperType {
    // protected in the library; public here so that code written against its field can reach it
    public SparseArray<VerificationError> mStepErrors = new SparseArray<>();

    protected final StepperLayout stepper;

    public AbstractStepperType(StepperLayout stepper) {
        this.stepper = stepper;
    }

    /** Shows newStepPosition as the current step. */
    public abstract void onStepSelected(int newStepPosition, boolean userTriggeredChange);

    public void setError(int stepPosition, VerificationError error) {
        mStepErrors.put(stepPosition, error);
    }

    public VerificationError getErrorAtPosition(int stepPosition) {
        return mStepErrors.get(stepPosition);
    }
}
