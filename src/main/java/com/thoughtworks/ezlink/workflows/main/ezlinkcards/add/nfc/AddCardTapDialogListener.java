/*
 * Handles button clicks on dialogs in the card-tap add flow. The integer code given at
 * construction picks the branch. Codes 1 and 2 come from the presenter's duplicate-card and
 * expired-card dialogs; both hide loading and restart NFC polling. Code 0 opens the system NFC
 * settings, and any other code starts the KYC flow through the host activity's launcher.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity;
import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity;
import com.thoughtworks.ezlink.workflows.main.kyc.KycConstants;
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions;

public final class AddCardTapDialogListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction, so one class can serve several dialog buttons with different
     * behaviour.
     */
    public final int action;
    /**
     * Each branch casts this to its own type, so a target of the wrong type fails with
     * ClassCastException only when the button is clicked.
     */
    public final Object target;

    public AddCardTapDialogListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0: {
                // open the system NFC settings
                Fragment fragment = (AddCardTapFragment) target;
                fragment.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                return;
            }
            // Used for the No button of the already-in-account dialog. Polling has to be restarted
            // because a successful read cleared the presenter's disposables, which stopped the
            // reader.
            case 1: {
                AddCardTapFragment fragment = (AddCardTapFragment) target;
                fragment.hideLoading();
                ((AddCardTapPresenter) fragment.presenter).startNfcReader();
                return;
            }
            // Used for the No button of the expired-card dialog, with the same restart as code 1.
            case 2: {
                AddCardTapFragment fragment = (AddCardTapFragment) target;
                fragment.hideLoading();
                ((AddCardTapPresenter) fragment.presenter).startNfcReader();
                return;
            }
            // Every other action expects an AddCardTapFragment target hosted in AddCardActivity.
            default: {
                // start the KYC flow for adding a card
                AddCardActivity addCardActivity = (AddCardActivity) ((AddCardTapFragment) target).getActivity();
                Intent intent = new Intent(addCardActivity, KycActivity.class);
                KycOptions kycOptions = new KycOptions(addCardActivity.getString(R.string.we_have_verified_your_information), addCardActivity.getString(R.string.profile_kyc_purpose));
                intent.putExtra("arg_kyc_option", kycOptions);
                intent.putExtra("flow_type", KycConstants.KycFlowType.ADD_CARD.name());
                // The options are also kept in a static field, so code reading
                // KycConstants.kycOptions sees the same values as the intent extra.
                KycConstants.kycOptions = kycOptions;
                addCardActivity.kycLauncher.launch(intent);
                return;
            }
        }
    }
}
