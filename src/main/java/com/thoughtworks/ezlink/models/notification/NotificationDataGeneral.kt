/*
 * Gson target for the notification "data" JSON string. JSON keys map to properties through
 * SerializedName, and otherActions lands in otherActionsList. Any key missing from the JSON leaves
 * its property null.
 */
package com.thoughtworks.ezlink.models.notification

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.models.FcmOtherActions

class NotificationDataGeneral {
    @SerializedName("negativeKey")
    var negativeKey: String? = null

    @SerializedName("positiveAction")
    var positiveAction: String? = null

    @SerializedName("positiveKey")
    var positiveKey: String? = null

    @SerializedName("otherActions")
    var otherActionsList: List<FcmOtherActions>? = null

    @SerializedName("additionalInfo")
    var additionalInfo: NotificationDataAdditionalInfo? = null

    @SerializedName("htmlMessageBody")
    var htmlMessageBody: String? = null
}
