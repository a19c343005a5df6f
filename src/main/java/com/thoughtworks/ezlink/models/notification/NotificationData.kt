/*
 * Turns push-message key/value data, taken either from an Intent's extras or from a map, into a
 * NotificationData object. getFromIntent copies the extras into a string map and passes it to
 * createFromMap. createFromMap fills in title, body, type and event. When a "data" JSON string is
 * present, createFromMap parses it with Gson into NotificationDataGeneral. It then calls
 * setNotificationData only for the general popup type, which copies button texts, actions, deep
 * link, campaign fields, invitation, other actions and HTML body. The type must be read before the
 * data block, because that check reads the field just set.
 */
package com.thoughtworks.ezlink.models.notification

import android.content.Intent
import android.os.BaseBundle
import android.text.TextUtils
import com.google.gson.Gson
import com.thoughtworks.ezlink.models.FcmOtherActions
import com.thoughtworks.ezlink.models.FcmShareData
import com.thoughtworks.ezlink.models.family.FamilyGroupInvitation
import com.thoughtworks.ezlink.models.payment.OtherActions
import com.thoughtworks.ezlink.models.payment.ShareData

class NotificationData {
    /**
     * The isXType checks compare this against the DISPLAY_TYPE constants, so a null type matches
     * none of them.
     */
    var type: String? = null

    @JvmField var androidDeepLink: String? = null
    @JvmField var positiveAction: String? = null
    @JvmField var campaignId: String? = null
    @JvmField var campaignType: String? = null
    /**
     * Keeps this default unless the parsed data has a non-empty negativeKey.
     */
    @JvmField var negativeText: String = "Dismiss"
    @JvmField var positiveText: String? = null
    @JvmField var title: String? = null
    @JvmField var event: String? = null
    @JvmField var familyGroupInvitation: FamilyGroupInvitation? = null
    @JvmField var message: String? = null
    /**
     * Holds the raw JSON string. It is kept even when parsing fails or the type is not the general
     * popup type.
     */
    @JvmField var data: String? = null
    @JvmField var htmlMessageBody: String? = null

    @JvmField var otherActionsList: List<OtherActions>? = null

    /**
     * Defaults to true, and nothing in this class changes it.
     */
    @JvmField var needMarkRead: Boolean = true

    fun isGeneralType(): Boolean {
        // Putting the constant first makes a null type simply return false.
        return DISPLAY_TYPE_GENERAL_POPUP == type
    }

    fun isAlipayPaymentType(): Boolean {
        return DISPLAY_TYPE_ALIPAY_PAYMENT == type
    }

    fun isAlipayRefundType(): Boolean {
        return DISPLAY_TYPE_ALIPAY_REFUND == type
    }
    // Method to map FcmOtherActions to OtherActions
    private fun mapToOtherActions(fcmOtherActionsList: List<FcmOtherActions>): List<OtherActions> {
        // Destructures each entry into id, text and share data. Share data is converted only when
        // present; otherwise null is passed through.
        return fcmOtherActionsList.map { (id, text, data) ->
            OtherActions(
                id,
                text, data?.let { getShareDate(it) }
            )
        }
    }

    private fun getShareDate(data: FcmShareData) =
        ShareData(data.shareType, data.shareMessage)

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_BODY = "body"
        private const val KEY_TYPE = "type"
        private const val KEY_DATA = "data"
        private const val KEY_EVENT = "event"
        const val KEY_DATA_ACTION = "action"
        const val KEY_DATA_ACTION_VALUE = "ALERT"

        private const val DISPLAY_TYPE_ALIPAY_PAYMENT = "DISPLAY_TYPE_ALIPAY_PAYMENT"
        private const val DISPLAY_TYPE_ALIPAY_REFUND = "DISPLAY_TYPE_ALIPAY_REFUND"
        private const val DISPLAY_TYPE_GENERAL_POPUP = "DISPLAY_TYPE_GENERAL_POPUP"
        private const val DISPLAY_TYPE_NO_DISPLAY = "DISPLAY_TYPE_NO_DISPLAY"

        const val ACTION_NONE = "NONE"
        const val ACTION_DISCOVER = "DISCOVER"
        const val ACTION_REWARDS = "REWARDS"
        const val ACTION_MY_TALRITIX = "MYEZLINK"
        const val ACTION_FA_ACCEPT_INVITATION = "FA_ACCEPT_INVITATION"
        const val ACTION_FA_DECLINE_INVITATION = "FA_DECLINE_INVITATION"
        const val ACTION_FA_DECIDE_LATER_INVITATION = "FA_DECIDE_LATER_INVITATION"

        @JvmStatic
        fun getFromIntent(intent: Intent): NotificationData? {
            var notificationData: NotificationData? = null
            // Requires non-empty extras that contain both the title and body keys; otherwise the
            // method returns null.
            if (intent.extras != null &&
                intent.extras?.size() != 0 &&
                intent.hasExtra(KEY_TITLE) &&
                intent.hasExtra(KEY_BODY)
            ) {
                try {
                    val map = HashMap<String, String?>()
                    for (key in intent.extras!!.keySet()) {
                        // Every extra is read as a String. Non-string values end up as null
                        // entries under their key.
                        map[key] = intent.extras!!.getString(key)
                    }
                    notificationData = createFromMap(map)
                } catch (e: Exception) {
                    // Any failure while copying or parsing is swallowed, and the method returns
                    // null.
                    e.printStackTrace()
                }
            }
            return notificationData
        }

        fun createFromMap(messageData: Map<String, String?>?): NotificationData? {
            // A null or empty map gives null. A map with only unrelated keys still gives an object
            // holding the defaults.
            if (messageData == null || messageData.isEmpty()) {
                return null
            }
            val notificationData = NotificationData()
            var str = messageData[KEY_TITLE]
            // An empty title leaves the field null, not "".
            if (!TextUtils.isEmpty(str)) {
                notificationData.title = str
            }
            // Unlike the other keys, the body is copied as-is, even when it is null or empty.
            notificationData.message = messageData[KEY_BODY]
            str = messageData[KEY_TYPE]
            if (!TextUtils.isEmpty(str)) {
                notificationData.type = str
            }

            str = messageData[KEY_DATA]
            if (!TextUtils.isEmpty(str)) {
                notificationData.data = str
                val data = Gson()
                var notificationDataGeneral: NotificationDataGeneral? = null
                try {
                    // Malformed JSON leaves notificationDataGeneral null, so setNotificationData
                    // then changes nothing.
                    notificationDataGeneral = data.fromJson(str, NotificationDataGeneral::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Only the general popup type gets the parsed fields applied. For the payment and
                // refund types only the raw data string is kept.
                if (notificationData.isGeneralType()) {
                    setNotificationData(notificationData, notificationDataGeneral)
                }
            }

            str = messageData[KEY_EVENT]
            if (!TextUtils.isEmpty(str)) {
                notificationData.event = str
            }
            return notificationData
        }

        fun setNotificationData(
            notificationData: NotificationData,
            notificationDataGeneral: NotificationDataGeneral?
        ) {
            // Each field overwrites the defaults only when its source value is non-empty, so
            // absent keys keep earlier values.
            notificationDataGeneral?.let {
                if (!TextUtils.isEmpty(it.negativeKey)) {
                    notificationData.negativeText = it.negativeKey.toString()
                }
                if (!TextUtils.isEmpty(it.positiveKey)) {
                    notificationData.positiveText = it.positiveKey
                }

                if (!TextUtils.isEmpty(it.positiveAction)) {
                    notificationData.positiveAction = it.positiveAction
                }
                it.additionalInfo?.let { additionalInfo ->
                    if (!TextUtils.isEmpty(additionalInfo.androidDeepLink)) {
                        notificationData.androidDeepLink = it.additionalInfo?.androidDeepLink
                    }
                    if (!TextUtils.isEmpty(it.additionalInfo?.campaignId)) {
                        notificationData.campaignId = it.additionalInfo?.campaignId
                    }
                    if (!TextUtils.isEmpty(it.additionalInfo?.campaignType)) {
                        notificationData.campaignType = it.additionalInfo?.campaignType
                    }

                    // Check for familyGroupInvitation
                    additionalInfo.familyGroupInvitation.let { invitation ->
                        if (!TextUtils.isEmpty(invitation?.inviteUuid)) {
                            notificationData.familyGroupInvitation = invitation
                        }
                    }
                }
                // Handle OtherActions mapping
                it.otherActionsList?.let { fcmOtherActionsList ->
                    notificationData.otherActionsList =
                        notificationData.mapToOtherActions(fcmOtherActionsList)
                }
                // Checks only for null, so even an empty htmlMessageBody replaces the body. For
                // example, body "Hi" and htmlMessageBody "<b>Hi</b>" leave message as "<b>Hi</b>".
                it.htmlMessageBody?.let { htmlMessageBody ->
                    notificationData.message = htmlMessageBody
                }
            }
        }
    }
}
