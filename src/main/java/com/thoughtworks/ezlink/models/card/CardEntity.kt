/*
 * Card record mapped from JSON by Gson, with derived flags for card type, status category and
 * active state. It also crosses Android component boundaries as a Parcelable: writeToParcel and
 * the Parcel constructor handle the same fields in the same order, storing booleans as 1/0 bytes
 * and syncStartAt as a serialized Optional. equals and hashCode cover the same fields, which
 * excludes topupAmount and isChecked.
 */
package com.thoughtworks.ezlink.models.card

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.base.optional.Optional

import java.util.Date
import java.util.Objects

class CardEntity : Parcelable {
    /**
     * Defaults to an empty Optional rather than null; setSyncStartAt converts a nullable Date into
     * this form.
     */
    @SerializedName("sync_start_at")
    @JvmField
    var syncStartAt: Optional<Date> = Optional.empty()

    @SerializedName("auto_top_up")
    var isAutoTopUp = false

    @SerializedName("is_nfc_sim_can")
    @JvmField
    var isNfcSimCan = false

    @SerializedName("unfinished_paylah_msg_id")
    @JvmField
    var unfinishedPaylahMsgId: String? = null

    /**
     * Any value other than 0 makes hasPendingSync return true.
     */
    @SyncStatus
    @SerializedName("sync_status")
    @JvmField
    var syncStatus = 0

    @SerializedName("can")
    @JvmField
    var can: String? = null

    @SerializedName("topup_amount")
    @JvmField
    var topupAmount = 0

    @SerializedName("card_name")
    @JvmField
    var cardName: String? = null

    @SerializedName("card_status")
    @JvmField
    var cardStatus: String? = null

    @SerializedName("card_type")
    @JvmField
    var cardType: String? = null

    @SerializedName("expired")
    var isExpired = false

    @SerializedName("expiry_date")
    @JvmField
    var expiryDate: String? = null

    @SerializedName("related_bank_card")
    @JvmField
    var relatedBankCard: String? = null

    /**
     * The exact text here drives isNormal, isBlocked and isPendingBlock, and through isNormal also
     * isActiveCard.
     */
    @SerializedName("status_category")
    @JvmField
    var statusCategory: String? = null

    @SerializedName("status_message")
    @JvmField
    var statusMessage: String? = null

    @SerializedName("report_date")
    @JvmField
    var reportDate: String? = null

    @SerializedName("case_subtype")
    @JvmField
    var caseSubtype: String? = null

    @SerializedName("is_temporary")
    @JvmField
    var isTemporary = false

    @SerializedName("available_balance")
    @JvmField
    var availableBalance: String? = null

    @SerializedName("estimated_fare")
    @JvmField
    var estimatedFare: String? = null

    /**
     * Compared with "CBT" and "ABT" by isCbtCard and isAbtCard, case-sensitively.
     */
    @Type
    @SerializedName("type")
    @JvmField
    var type: String? = null

    @BalanceStatus
    @SerializedName("balance_status")
    @JvmField
    var balanceStatus: String? = null

    @SerializedName("created_at")
    @JvmField
    var createdAt: String? = null

    @SerializedName("last_txn_at")
    @JvmField
    var lastTxnAt: String? = null

    @SerializedName("belongs_to_user")
    var isBelongsToUser = false

    @SerializedName("requires_pg_consent")
    var isRequiresPgConsent = false

    @SerializedName("profile_type")
    @JvmField
    var profileType: String? = null

    var isChecked = false

    constructor()

    /**
     * Must read every field in the exact order writeToParcel writes it, or later fields will
     * receive the wrong values. Booleans are single bytes where any nonzero byte means true.
     */
    constructor(`in`: Parcel) {
        syncStartAt = Optional.empty()
        this.isAutoTopUp = `in`.readByte().toInt() != 0
        this.isNfcSimCan = `in`.readByte().toInt() != 0
        this.unfinishedPaylahMsgId = `in`.readString()
        this.syncStatus = `in`.readInt()
        // The unchecked cast relies on writeToParcel having stored the Optional itself with
        // writeSerializable at this same position.
        this.syncStartAt = `in`.readSerializable() as Optional<Date>
        this.can = `in`.readString()
        this.topupAmount = `in`.readInt()
        this.cardName = `in`.readString()
        this.cardStatus = `in`.readString()
        this.cardType = `in`.readString()
        this.isExpired = `in`.readByte().toInt() != 0
        this.expiryDate = `in`.readString()
        this.relatedBankCard = `in`.readString()
        this.statusCategory = `in`.readString()
        this.statusMessage = `in`.readString()
        this.reportDate = `in`.readString()
        this.caseSubtype = `in`.readString()
        this.isTemporary = `in`.readByte().toInt() != 0
        this.availableBalance = `in`.readString()
        this.estimatedFare = `in`.readString()
        this.type = `in`.readString()
        this.balanceStatus = `in`.readString()
        this.createdAt = `in`.readString()
        this.lastTxnAt = `in`.readString()
        this.isBelongsToUser = `in`.readByte().toInt() != 0
        this.isRequiresPgConsent = `in`.readByte().toInt() != 0
        this.profileType = `in`.readString()
    }

    fun getTopupAmount(): Int {
        return topupAmount
    }

    /**
     * For example, a syncStatus of 1 or -1 counts as pending, and only 0 means no pending sync.
     */
    fun hasPendingSync(): Boolean {
        return syncStatus != 0
    }

    val isCbtCard: Boolean
        get() = "CBT" == type

    val isAbtCard: Boolean
        get() = "ABT" == type

    val isNormal: Boolean
        get() = "normal" == statusCategory

    val isBlocked: Boolean
        get() = "blocked" == statusCategory

    /**
     * Unlike isNormal and isBlocked, this check ignores case: "Pending Block" matches here, while
     * "Blocked" makes isBlocked false.
     */
    val isPendingBlock: Boolean
        get() = "pending block".equals(statusCategory, ignoreCase = true)

    /**
     * True only when statusCategory is exactly "normal" and the card is not expired. For example,
     * "normal" with isExpired true gives false, and "blocked" gives false regardless of expiry.
     */
    val isActiveCard: Boolean
        get() = isNormal && !isExpired

    fun setSyncStartAt(syncStartAt: Date?) {
        if (syncStartAt == null) {
            this.syncStartAt = Optional.empty()
        } else {
            this.syncStartAt = Optional.of(syncStartAt)
        }
    }

    /**
     * Compares every field except topupAmount and isChecked, so two cards that differ only in
     * those fields are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || CardEntity::class.java != o::class.java) return false
        val that = o as CardEntity
        return this.isAutoTopUp == that.isAutoTopUp && this.isNfcSimCan == that.isNfcSimCan && this.syncStatus == that.syncStatus && this.isExpired == that.isExpired && unfinishedPaylahMsgId == that.unfinishedPaylahMsgId && syncStartAt == that.syncStartAt && can == that.can && cardName == that.cardName && cardStatus == that.cardStatus && cardType == that.cardType && expiryDate == that.expiryDate && relatedBankCard == that.relatedBankCard && statusCategory == that.statusCategory && statusMessage == that.statusMessage && reportDate == that.reportDate && caseSubtype == that.caseSubtype && this.isTemporary == that.isTemporary && availableBalance == that.availableBalance && estimatedFare == that.estimatedFare && type == that.type && balanceStatus == that.balanceStatus && lastTxnAt == that.lastTxnAt && createdAt == that.createdAt && this.isBelongsToUser == that.isBelongsToUser && this.isRequiresPgConsent == that.isRequiresPgConsent && profileType == that.profileType
    }

    /**
     * Hashes the same fields that equals compares, so equal cards always produce equal hash codes.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            this.isAutoTopUp,
            this.isNfcSimCan,
            unfinishedPaylahMsgId,
            this.syncStatus,
            syncStartAt,
            can,
            cardName,
            cardStatus,
            cardType,
            this.isExpired,
            expiryDate,
            relatedBankCard,
            statusCategory,
            statusMessage,
            reportDate,
            caseSubtype,
            this.isTemporary,
            availableBalance,
            estimatedFare,
            type,
            balanceStatus,
            createdAt,
            lastTxnAt,
            this.isBelongsToUser,
            this.isRequiresPgConsent,
            profileType
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order defines the parcel layout that the Parcel constructor reads. Booleans go out
     * as 1 or 0 bytes, and nullable strings are written as they are.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte((if (this.isAutoTopUp) 1 else 0).toByte())
        dest.writeByte((if (this.isNfcSimCan) 1 else 0).toByte())
        dest.writeString(unfinishedPaylahMsgId)
        dest.writeInt(this.syncStatus)
        // Written as one serialized object so the constructor can read it back with
        // readSerializable at the same position.
        dest.writeSerializable(syncStartAt)
        dest.writeString(can)
        dest.writeInt(this.topupAmount)
        dest.writeString(cardName)
        dest.writeString(cardStatus)
        dest.writeString(cardType)
        dest.writeByte((if (this.isExpired) 1 else 0).toByte())
        dest.writeString(expiryDate)
        dest.writeString(relatedBankCard)
        dest.writeString(statusCategory)
        dest.writeString(statusMessage)
        dest.writeString(reportDate)
        dest.writeString(caseSubtype)
        dest.writeByte((if (this.isTemporary) 1 else 0).toByte())
        dest.writeString(availableBalance)
        dest.writeString(estimatedFare)
        dest.writeString(type)
        dest.writeString(balanceStatus)
        dest.writeString(createdAt)
        dest.writeString(lastTxnAt)
        dest.writeByte((if (this.isBelongsToUser) 1 else 0).toByte())
        dest.writeByte((if (this.isRequiresPgConsent) 1 else 0).toByte())
        dest.writeString(profileType)
    }

    /**
     * SOURCE retention means these markers are discarded at compile time and enforce nothing at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SyncStatus

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    @Retention(AnnotationRetention.SOURCE)
    annotation class BalanceStatus

    companion object {
        /**
         * Android looks up this static field to rebuild CardEntity from a Parcel, delegating to
         * the Parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CardEntity> = object : Parcelable.Creator<CardEntity> {
            override fun createFromParcel(source: Parcel): CardEntity {
                return CardEntity(source)
            }

            override fun newArray(size: Int): Array<CardEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
