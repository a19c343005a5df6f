/*
 * Gson model for the additionalInfo object nested in the notification data JSON, carrying the deep
 * link, campaign fields and family invitation, each possibly null.
 */
package com.thoughtworks.ezlink.models.notification

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.models.family.FamilyGroupInvitation

data class NotificationDataAdditionalInfo(
    @SerializedName("androidDeepLink")
    val androidDeepLink: String?,
    @SerializedName("campaignId")
    val campaignId: String?,
    @SerializedName("campaignType")
    val campaignType: String?,
    @SerializedName("familyGroupInvitation")
    val familyGroupInvitation: FamilyGroupInvitation?,
)
