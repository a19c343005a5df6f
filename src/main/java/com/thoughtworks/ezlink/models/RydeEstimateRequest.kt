/*
 * Builds the JSON body for a ride fare estimate from pickup and dropoff coordinates and addresses.
 * JvmField gives Java callers direct access to each field.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class RydeEstimateRequest {
    /**
     * A coordinate that is never set is sent as 0.0.
     */
    @JvmField
    @SerializedName("pickup_latitude")
    var pickupLatitude = 0.0

    @JvmField
    @SerializedName("pickup_longitude")
    var pickupLongitude = 0.0

    @JvmField
    @SerializedName("pickup_address")
    var pickupAddress: String? = null

    @JvmField
    @SerializedName("dropoff_latitude")
    var dropoffLatitude = 0.0

    @JvmField
    @SerializedName("dropoff_longitude")
    var dropoffLongitude = 0.0

    @JvmField
    @SerializedName("dropoff_address")
    var dropoffAddress: String? = null
}
