/*
 * Dialog button handler that runs one of three actions, chosen by its integer type, and casts
 * owner, value and extra to what that branch expects. Type 0 opens CardDetailActivity with a card
 * and its transaction list. Type 1 clears the loading state of an AddCardTypeCanFragment and
 * submits the can and label through its hosting AddCardActivity. Any other type confirms the can
 * and label on an AddCardTapFragment. The pressed button index is ignored, so the same action runs
 * for any button this is attached to.
 */
package com.alipay.iap.android.loglite.callbacks2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardTypeCanFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 or 1 takes the default branch.
     */
    public final int type;
    public final Object owner;
    public final Object value;
    public final Serializable extra;

    /**
     * Arguments are stored unchecked, so a mismatch between type and the runtime classes of owner,
     * value or extra shows up only as a ClassCastException when the dialog is clicked.
     */
    public DialogClickListener(Object owner, Object value, Serializable extra, int type) {
        this.type = type;
        this.owner = owner;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                Context context = (Context) this.owner;
                CardEntity cardEntity = (CardEntity) this.value;
                ArrayList arrayList = (ArrayList) this.extra;
                Intent intent = new Intent(context, CardDetailActivity.class);
                // The card's can is sent under its own key as well as inside the whole entity.
                intent.putExtra("arg_can_id", cardEntity.can);
                intent.putExtra("arg_card_entity", cardEntity);
                intent.putExtra("arg_card_transactions", arrayList);
                context.startActivity(intent);
                return;
            case 1:
                AddCardTypeCanFragment addCardTypeCanFragment = (AddCardTypeCanFragment) this.owner;
                String can = (String) this.value;
                String label = (String) this.extra;
                // Loading is cleared before submitting. requireActivity throws
                // IllegalStateException if the fragment is no longer attached.
                addCardTypeCanFragment.setLoading(false);
                ((AddCardActivity) addCardTypeCanFragment.requireActivity()).submitCard(can, label);
                return;
            default:
                AddCardTapFragment addCardTapFragment = (AddCardTapFragment) this.owner;
                String tapCan = (String) this.value;
                String tapLabel = (String) this.extra;
                addCardTapFragment.confirmCard(tapCan, tapLabel);
                return;
        }
    }
}
