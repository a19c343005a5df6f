/*
 * Click listener that forwards to the FormFragment's formListener with the fixed values FALSE and
 * TRUE. The 0 branch and the default branch make the same call, so actionType never changes the
 * outcome.
 */
package com.alipay.iap.android.loglite.dialog;

import android.view.View;

import com.thoughtworks.ezlink.base.FormFragment;
import com.thoughtworks.ezlink.base.functors.Action2;

/**
 * Reports a result through the fragment's formListener when clicked.
 */
public final class FormActionClickListener implements View.OnClickListener {

    public final FormFragment fragment;
    public final int actionType;

    public FormActionClickListener(FormFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                FormFragment formFragment = this.fragment;
                // formListener is read at click time rather than captured at construction, so a
                // listener that is set or replaced later on the fragment is the one called.
                Action2 action2 = formFragment.formListener;
                // Clicking does nothing while formListener is null.
                if (action2 != null) {
                    // The clicked view is ignored; only these two constant Booleans reach the
                    // listener.
                    action2.apply(Boolean.FALSE, Boolean.TRUE);
                }
                break;
            default:
                FormFragment formFragment2 = this.fragment;
                Action2 action22 = formFragment2.formListener;
                if (action22 != null) {
                    action22.apply(Boolean.FALSE, Boolean.TRUE);
                }
                break;
        }
    }
}
