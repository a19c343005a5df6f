/*
 * Holds the list of card strings that Gson parses from the cards key.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class GetMemberCardsResponse (
    @SerializedName("cards") val cards: List<String>
)
