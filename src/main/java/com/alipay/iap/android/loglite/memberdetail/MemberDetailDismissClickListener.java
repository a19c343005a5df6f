/*
 * A dialog button listener that dismisses the dialog for every action code; neither the stored
 * action nor the button index changes the outcome.
 */
package com.alipay.iap.android.loglite.memberdetail;

import android.content.DialogInterface;


public final class MemberDetailDismissClickListener implements DialogInterface.OnClickListener
{
    public final int action;
    
    public MemberDetailDismissClickListener(final int action) {
        this.action = action;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Action 0 and all other codes take identical paths.
        switch (this.action) {
            case 0: {
                dialogInterface.dismiss();
                return;
            }
            default: {
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
