/*
 * Gson-mapped reply saying whether registration may continue, with a reminder message and a reason
 * string.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

data class RegistrationAvailabilityResponse(
    @SerializedName("can_continue_to_register")
    val canContinueToRegister: Boolean,
    @SerializedName("reminder_message")
    val reminderMessage: String,
    @SerializedName("reason")
    val reason: String,
)
