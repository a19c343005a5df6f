/*
 * Reply describing a card's status, encrypted card data, name and token info; pbaStatus is the
 * only var, so it alone can be changed after parsing.
 */
package com.thoughtworks.ezlink.models.payment

import com.google.gson.annotations.SerializedName

data class PbaDetailsResponse(@SerializedName(value = "status")
                                 var pbaStatus:String,
                              @SerializedName(value = "encrypted_card_data")
                                 val encryptedCardData:String,
                              @SerializedName(value = "name")
                                 val cardName:String,
                              @SerializedName(value = "token_info")
                                 val pbaTokenInfo: PbaTokenInfo
)
