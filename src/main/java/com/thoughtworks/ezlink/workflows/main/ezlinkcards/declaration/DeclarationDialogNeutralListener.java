/*
 * Forwards each dialog click, with its dialog and clicked index, unchanged to the static
 * onNeutralClick handler, keeping no state.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration;

import android.content.DialogInterface;

public final class DeclarationDialogNeutralListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DeclarationActivity$initUi$6$1.onNeutralClick(dialogInterface, i);
    }
}
