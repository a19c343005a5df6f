/*
 * Gson-mapped set of card random, terminal random and purse data strings, all three required by
 * the constructor.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class SecurePurseData(
    @SerializedName("card_random")
    val cardRandom: String,
    @SerializedName("terminal_random")
    val terminalRandom: String,
    @SerializedName("purse_data")
    val purseData: String
)
