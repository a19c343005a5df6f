/*
 * Gson model holding a bonus amount as a mutable Double.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class FetchBonusResponse(@SerializedName("amount") var amount: Double)
