package com.thoughtworks.ezlink.workflows.main.sof.ezpay;

import android.util.SparseArray;

import com.thoughtworks.ezlink.R;

public class SOFMappingHelper {
    /**
     * Known card issuers with display name and logo resource. issuerId values must stay distinct;
     * OTHERS (50) uses the add-bank-account icon as its logo.
     */
    public enum BankType {
        CITIBANK(1, "Citibank", R.drawable.molecule_card_pay_method_citibank),
        DBS(2, "DBS", R.drawable.molecule_card_pay_method_dbs),
        OTHERS(50, "Other", R.drawable.profile_icon_add_bank_account);

        public final int issuerId;

        public final String bankName;

        public final int bankLogo;

        BankType(int issuerId, String bankName, int bankLogo) {
            this.issuerId = issuerId;
            this.bankName = bankName;
            this.bankLogo = bankLogo;
        }
    }

    public static SparseArray<BankType> banksByIssuerId;
}
