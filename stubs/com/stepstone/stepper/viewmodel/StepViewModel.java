/*
 * Stand-in for the stepstone material stepper (com.stepstone.stepper:material-stepper, not served by any
 * registry): what the navigation shows for one step.
 */
package com.stepstone.stepper.viewmodel;

import android.content.Context;

public class StepViewModel {
    private CharSequence endButtonLabel;

    private StepViewModel() {
    }

    /** The label of the Next (or, on the last step, Complete) button; null for the default. */
    public CharSequence getEndButtonLabel() {
        return endButtonLabel;
    }

    public static class Builder {
        private final Context context;
        private CharSequence endButtonLabel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setEndButtonLabel(CharSequence endButtonLabel) {
            this.endButtonLabel = endButtonLabel;
            return this;
        }

        public StepViewModel create() {
            StepViewModel viewModel = new StepViewModel();
            viewModel.endButtonLabel = endButtonLabel;
            return viewModel;
        }
    }
}
