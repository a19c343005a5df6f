/*
 * Holds the NRIC and channel choices taken when the terms dialog was built. When clicked, it sends
 * them to the presenter's legacy activate call, whichever button it was.
 */
package com.thoughtworks.ezlink.workflows.fwd;

import android.content.DialogInterface;

/** Terms accepted (legacy flow): activates with the NRIC and channels. */
class FWDSubmitAction implements DialogInterface.OnClickListener {
    private final FWDActivity activity;
    private final String nric;
    private final boolean email;
    private final boolean sms;
    private final boolean phone;

    FWDSubmitAction(FWDActivity activity, String nric, boolean email, boolean sms, boolean phone) {
        this.activity = activity;
        this.nric = nric;
        this.email = email;
        this.sms = sms;
        this.phone = phone;
    }

    /**
     * activity.presenter must be an FWDPresenter, or the cast throws.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((FWDPresenter) activity.presenter).activate(nric, email, sms, phone);
    }
}
