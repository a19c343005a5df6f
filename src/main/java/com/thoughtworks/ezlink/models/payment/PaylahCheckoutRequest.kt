/*
 * Mutable request body for starting a PayLah checkout; every field starts null and is filled by
 * setting it directly, and @JvmField exposes each one as a plain public field to Java callers.
 */
package com.thoughtworks.ezlink.models.payment

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.models.family.FamilyGroupTopup
import kotlin.jvm.JvmField

class PaylahCheckoutRequest {

    @SerializedName("amount")
    @JvmField
    var amount: String? = null
   @SerializedName("can")
    @JvmField
    var can: String? = null


    @SerializedName("card_type")
    @JvmField
    var cardType: String? = null

    @SerializedName("nric_fin")
    @JvmField
    var nricOrFin: String? = null

    @SerializedName("return_url")
    @JvmField
    var returnUrl: String? = null

    @SerializedName("family_group_topup")
    @JvmField
    var familyGroupTopup: FamilyGroupTopup? = null

}
