/*
 * Gson model holding a single "valid" flag, which stays false when the key is absent.
 */
package com.thoughtworks.ezlink.models.sof

import com.google.gson.annotations.SerializedName

class ValidEntity {
    @SerializedName("valid")
    var isValid = false

    constructor() {}
    constructor(valid: Boolean) {
        isValid = valid
    }
}
