package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse;

import dagger.Module;

/** The amount screen's values, handed as they are to the presenter factory. */
@Module
public class SOFAmountModule {
    public SOFAmountContract.SOFAmountView view;
    public CardEntity cardEntity;
    public String fromType;
    public boolean multipleChecked;
    public TopUpFeesResponse topUpFeesResponse;
    public SOFEntity sofEntity;
}
