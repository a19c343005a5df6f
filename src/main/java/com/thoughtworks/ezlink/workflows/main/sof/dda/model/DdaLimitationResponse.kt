/*
 * Gson-mapped response holding one flag, reach_limitation, which defaults to false. Equality and
 * hash depend on that flag alone.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda.model

import com.google.gson.annotations.SerializedName

class DdaLimitationResponse {

    @SerializedName("reach_limitation")
    var reachLimitation: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DdaLimitationResponse) return false

        return reachLimitation == other.reachLimitation
    }

    override fun hashCode(): Int {
        // These are the same values java.lang.Boolean.hashCode returns for true and false.
        return if(reachLimitation) 1231 else 1237
    }

    override fun toString(): String {
        return "DdaLimitationResponse(hasReachLimitation=$reachLimitation)"
    }


}
