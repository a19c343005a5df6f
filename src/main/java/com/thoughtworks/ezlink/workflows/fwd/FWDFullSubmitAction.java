/*
 * Holds the form values captured when the terms dialog was built. When any dialog button it is
 * attached to is clicked, it sends them to the presenter's activateV2 call.
 */
package com.thoughtworks.ezlink.workflows.fwd;

import android.content.DialogInterface;

/** Terms accepted (new flow): activates with NRIC, birthday (ddMMyyyy), address and channels. */
class FWDFullSubmitAction implements DialogInterface.OnClickListener {
    private final FWDActivity activity;
    private final String nric;
    private final String birthday;
    private final String address;
    private final boolean email;
    private final boolean sms;
    private final boolean phone;

    FWDFullSubmitAction(FWDActivity activity, String nric, String birthday, String address,
                        boolean email, boolean sms, boolean phone) {
        this.activity = activity;
        this.nric = nric;
        this.birthday = birthday;
        this.address = address;
        this.email = email;
        this.sms = sms;
        this.phone = phone;
    }

    /**
     * The which argument is ignored. activity.presenter must be an FWDPresenter, or the cast
     * throws ClassCastException.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((FWDPresenter) activity.presenter).activateV2(nric, birthday, address, email, sms, phone);
    }
}
