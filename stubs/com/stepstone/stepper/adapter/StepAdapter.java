/*
 * Stand-in for the stepstone material stepper (com.stepstone.stepper:material-stepper, not served by any
 * registry): what the StepperLayout asks of its adapter.
 */
package com.stepstone.stepper.adapter;

import androidx.viewpager.widget.PagerAdapter;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public interface StepAdapter {
    Step createStep(int position);

    Step findStep(int position);

    StepViewModel getViewModel(int position);

    int getCount();

    PagerAdapter getPagerAdapter();
}
