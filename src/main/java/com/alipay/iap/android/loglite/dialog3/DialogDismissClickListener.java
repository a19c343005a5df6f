/*
 * A dialog button listener that dismisses whichever dialog delivered the click, whatever button
 * was pressed.
 */
package com.alipay.iap.android.loglite.dialog3;

import android.content.DialogInterface;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
