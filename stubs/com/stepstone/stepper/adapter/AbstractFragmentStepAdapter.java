/*
 * Stand-in for the stepstone material stepper (com.stepstone.stepper:material-stepper, not served by any
 * registry): an adapter whose steps are fragments (held by the stepper's pager).
 */
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.stepstone.stepper.R;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter extends FragmentPagerAdapter implements StepAdapter {
    private final FragmentManager mFragmentManager;
    protected final Context context;

    @SuppressWarnings("deprecation")
    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mFragmentManager = fm;
        this.context = context;
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) createStep(position);
    }

    /** The step fragment already added for position (FragmentPagerAdapter's tag), or null. */
    @Override
    public Step findStep(int position) {
        String tag = "android:switcher:" + R.id.ms_stepPager + ":" + getItemId(position);
        return (Step) mFragmentManager.findFragmentByTag(tag);
    }

    @Override
    public StepViewModel getViewModel(int position) {
        return new StepViewModel.Builder(context).create();
    }

    @Override
    public final PagerAdapter getPagerAdapter() {
        return this;
    }
}
