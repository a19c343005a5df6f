/*
 * Maps numeric card issuer ids to a fixed set of banks, each with a display name, logo drawable
 * and colour resource. Ids that match no listed bank fall back to the catch-all OTHERS entry.
 */
package com.thoughtworks.ezlink.workflows.main.sof.ezpay;

import android.util.SparseArray;

import com.thoughtworks.ezlink.R;

public class SOFMappingHelper {
    public enum BankType {
        CITIBANK(1, "Citibank", R.drawable.molecule_card_pay_method_citibank, R.color.bank_citibank),
        DBS(2, "DBS", R.drawable.molecule_card_pay_method_dbs, R.color.bank_dbs),
        /**
         * OTHERS is both a real entry with id 50 and the fallback for unmatched ids, so
         * getBankType(50) and getBankType(7) both return it.
         */
        OTHERS(50, "Other", R.drawable.profile_icon_add_bank_account, R.color.bank_others);

        /**
         * Key matched by getBankType; if two constants shared an id, the one declared first would
         * win.
         */
        public final int issuerId;

        public final String bankName;

        public final int bankLogo;

        public final int bankColorResId;

        BankType(int issuerId, String bankName, int bankLogo, int bankColorResId) {
            this.bankColorResId = bankColorResId;
            this.issuerId = issuerId;
            this.bankName = bankName;
            this.bankLogo = bankLogo;
        }
    }

    public static SparseArray<BankType> banksByIssuerId;

    /** The bank of an issuer id; an unknown issuer is OTHERS. */
    public static BankType getBankType(int issuerId) {
        // Linear scan over the three constants in declaration order, e.g. getBankType(2) returns
        // DBS on the second check.
        for (BankType bank : BankType.values()) {
            if (bank.issuerId == issuerId) return bank;
        }
        return BankType.OTHERS;
    }
}
