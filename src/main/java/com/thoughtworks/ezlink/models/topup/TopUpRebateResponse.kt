/*
 * Gson model with a single "has_rebated" flag, set through the constructor.
 */
package com.thoughtworks.ezlink.models.topup

import com.google.gson.annotations.SerializedName

class TopUpRebateResponse(
    @field:SerializedName("has_rebated")
    var isHasRebated: Boolean)
