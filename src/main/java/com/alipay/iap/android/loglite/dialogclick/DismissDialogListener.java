/*
 * Dialog button listener that dismisses the dialog whichever button index is pressed.
 */
package com.alipay.iap.android.loglite.dialogclick;

import android.content.DialogInterface;

import com.thoughtworks.ezlink.workflows.family.managecards.ManageCardsFragment;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.FamilyGroupCell;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int i) {
        FamilyGroupCell familyGroupCell = ManageCardsFragment.groupInfo;
        // The dialog comes from the callback argument rather than a field, so one instance can
        // serve several dialogs.
        dialog.dismiss();
    }
}
