/*
 * Stand-in for the stepstone material stepper (com.stepstone.stepper:material-stepper, not served by any
 * registry): a page of the stepper.
 */
package com.stepstone.stepper;

public interface Step {
    /** Null when the step may be left, otherwise the error that keeps the user on it. */
    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
