/*
 * Dialog button handler that closes its dialog whichever button was pressed.
 */
package com.alipay.iap.android.loglite.fragmentclicks;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
