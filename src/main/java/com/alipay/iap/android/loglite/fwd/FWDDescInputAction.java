/*
 * Routes one input event from the description form to the fragment, and the mode chosen at
 * construction decides how the argument is cast and handled.
 */
package com.alipay.iap.android.loglite.fwd;

import android.text.Editable;

import com.thoughtworks.ezlink.base.functors.Action1;
import com.thoughtworks.ezlink.workflows.fwd.FWDDescFragment;

import java.util.Date;

public final class FWDDescInputAction implements Action1 {
    public final FWDDescFragment fragment;
    public final int mode;

    public FWDDescInputAction(FWDDescFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override 
    public final void apply(Object obj) {
        switch (this.mode) {
            case 0:
                String nric = (String) obj;
                this.fragment.refreshActivateState();
                // The NRIC error is judged only at exactly 9 characters: an 8-character entry
                // clears the error instead of flagging it, and at 9 the error shows when
                // isNricValid returns false.
                if (nric.length() == 9) {
                    this.fragment.setNricError(true ^ this.fragment.isNricValid(nric));
                    return;
                } else {
                    this.fragment.setNricError(false);
                    return;
                }
            case 1:
                Editable editable = (Editable) obj;
                this.fragment.refreshActivateState();
                return;
            case 2:
                String text = (String) obj;
                this.fragment.refreshActivateState();
                return;
            case 3:
                // Modes 3 and up expect a Date and pass it to onBirthdaySelected, without
                // refreshing the activate state here.
                FWDDescFragment.onBirthdaySelected(this.fragment, (Date) obj);
                return;
            default:
                FWDDescFragment.onBirthdaySelected(this.fragment, (Date) obj);
                return;
        }
    }
}
