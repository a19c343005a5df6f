/*
 * Request body for looking up a PayLah payment by message id, card number and card type, with
 * optional family top-up data.
 */
package com.thoughtworks.ezlink.models.payment

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.models.family.FamilyGroupTopup
import kotlin.jvm.JvmField

class PaylahEnqueryRequest {


    @SerializedName("msg_id")
    @JvmField
    var msgId: String? = null

    @SerializedName("can")
    @JvmField
    var can: String? = null

    @SerializedName("card_type")
    @JvmField
    var cardType: String? = null

    @SerializedName("family_group_topup")
    @JvmField
    var familyGroupTopup: FamilyGroupTopup? = null

    /**
     * Builds a brace-wrapped text of all four fields, where a null field prints as the word null;
     * the char toString calls only turn the quotes and braces into text.
     */
    override fun toString(): String {
        return "PaylahEnqueryRequest{" +
                "msgId='" + msgId + '\''.toString() +
                ", can='" + can + '\''.toString() +
                ", cardType='" + cardType + '\''.toString() +
                ", familyGroupTopup=" + familyGroupTopup +
                '}'.toString()
    }
}
