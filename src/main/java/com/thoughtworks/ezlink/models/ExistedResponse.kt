/*
 * Gson model for a yes/no existence answer, where isExisted defaults to false.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class ExistedResponse {

    @SerializedName("existed")
    @JvmField
    var isExisted = false

    /**
     * The no-argument constructor leaves isExisted false, and the other sets it directly.
     */
    constructor()
    constructor(isExisted: Boolean) {
        this.isExisted = isExisted
    }
}
