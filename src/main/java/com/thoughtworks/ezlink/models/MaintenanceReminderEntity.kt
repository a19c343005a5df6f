/*
 * Carries one maintenance notice from JSON. The data class supplies equals, hashCode and copy, and
 * the start and end times stay unparsed strings.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

data class MaintenanceReminderEntity(
    @SerializedName("uuid") val maintenanceId: String,
    @SerializedName("title") val maintenanceTitle: String,
    @SerializedName("message") val maintenanceMessage: String,
    @SerializedName("start_date_time") val maintenanceStartDate: String,
    @SerializedName("end_date_time") val maintenanceEndDate: String
)
