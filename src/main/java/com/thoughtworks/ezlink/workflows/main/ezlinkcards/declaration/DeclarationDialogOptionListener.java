/*
 * Routes dialog clicks to one of four static handlers in DeclarationActivity$initUi$6$1. The
 * handler is chosen by a code fixed when the listener is built, and each handler receives the
 * activity, the dialog and the clicked index.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration;

import android.content.DialogInterface;

public final class DeclarationDialogOptionListener implements DialogInterface.OnClickListener {
    // Selects which dialog handler runs on click.
    public final int which;
    public final DeclarationActivity activity;

    public DeclarationDialogOptionListener(DeclarationActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int which = this.which;
        DeclarationActivity activity = this.activity;
        // The switch tests the code stored at construction, not the clicked index i. So 0, 1 and 2
        // reach the first, second and third handlers, and any other value, such as -1 or 7, falls
        // to onOtherOptionClick.
        switch (which) {
            case 0:
                DeclarationActivity$initUi$6$1.onFirstOptionClick(activity, dialogInterface, i);
                return;
            case 1:
                DeclarationActivity$initUi$6$1.onSecondOptionClick(activity, dialogInterface, i);
                return;
            case 2:
                DeclarationActivity$initUi$6$1.onThirdOptionClick(activity, dialogInterface, i);
                return;
            default:
                DeclarationActivity$initUi$6$1.onOtherOptionClick(activity, dialogInterface, i);
                return;
        }
    }
}
