/*
 * Gson fills these public fields from the reply. The two int amounts read 0 when their field is
 * missing, and the strings stay null.
 */
package com.thoughtworks.ezlink.models.abt;

import com.google.gson.annotations.SerializedName;

/** The ABT card's wallet as the transactions call returns it; amounts in cents. */
public class AbtEWalletEntity {
    @SerializedName("can")
    public String can;

    @SerializedName("name")
    public String name;

    @SerializedName("expiry_date")
    public String expiryDate;

    @SerializedName("status")
    public String status;

    @SerializedName("status_category")
    public String statusCategory;

    @SerializedName("available_balance")
    public int availableBalance;

    @SerializedName("estimate_fare")
    public int estimateFare;

    /**
     * The only accessor; every other field is read directly.
     */
    public int getEstimateFare() {
        return estimateFare;
    }
}
