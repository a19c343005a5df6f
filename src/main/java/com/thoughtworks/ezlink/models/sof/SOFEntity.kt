/*
 * Represents one saved payment source as read from JSON by Gson and handed between Android
 * components as a Parcelable, while answering ISofInfo queries about its card. The parcel
 * constructor and writeToParcel must move the same fifteen fields in the same order, since a
 * Parcel carries no field names. equals and hashCode are built over matching field sets, so equal
 * entities hash alike. Several ISofInfo getters force non-null with !!, so callers need those
 * fields filled before asking.
 */
package com.thoughtworks.ezlink.models.sof

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.workflows.main.sof.ISofInfo

/**
 * The empty primary constructor gives Gson and the parcel constructor a start with every string
 * null and isPrimary false.
 */
class SOFEntity() : Parcelable, ISofInfo {

    @SerializedName("acct_type")
    @JvmField
    var accountType: String? = null

    @SerializedName("created_date")
    @JvmField
    var createdDate: String? = null

    @SerializedName("card_expiry")
    @JvmField
    var cardExpiry: String? = null

    @SerializedName("masked_card_number")
    @JvmField
    var maskedCardNumber: String? = null

    @SerializedName("is_primary")
    var isPrimary = false

    @SerializedName("fund_type")
    @JvmField
    var fundType: String? = null

    @SerializedName("issuer_name")
    @JvmField
    var issuerName: String? = null

    @SerializedName("ezl_acct_name")
    @JvmField
    var ezlAccountName: String? = null

    @SerializedName("ezl_acct_number")
    @JvmField
    var ezlAccountNumber: String? = null

    /**
     * Private, so Kotlin generates no accessors that would clash with the hand-written getIssuerId
     * and setIssuerId below.
     */
    @SerializedName("issuer_id")
    private var issuerId: String? = null

    @SerializedName("acct_sof_id")
    @JvmField
    var sofId: String? = null

    @SerializedName("stripe_cust_id")
    @JvmField
    var stripeCustId: String? = null

    @SerializedName("bank_card_type")
    @JvmField
    var bankCardType: String? = null

    /**
     * Private for the same reason as issuerId, leaving getSofType and setSofType as its only
     * accessors.
     */
    @SerializedName("sof_type")
    private var sofType: String? = null

    @SerializedName("card_bin")
    @JvmField
    var cardBin: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both methods together.
     */
    constructor(parcel: Parcel) : this() {
        accountType = parcel.readString()
        createdDate = parcel.readString()
        cardExpiry = parcel.readString()
        maskedCardNumber = parcel.readString()
        // isPrimary travels as one byte, and any non-zero byte reads back as true.
        isPrimary = parcel.readByte().toInt() != 0
        fundType = parcel.readString()
        issuerName = parcel.readString()
        ezlAccountName = parcel.readString()
        ezlAccountNumber = parcel.readString()
        issuerId = parcel.readString()
        sofId = parcel.readString()
        stripeCustId = parcel.readString()
        bankCardType = parcel.readString()
        sofType = parcel.readString()
        cardBin = parcel.readString()
    }

    /**
     * True only when a card type is present and is none of credit, fevo or unknown; a null type
     * counts as allowed. Example: debit gives true, credit gives false, null gives false.
     */
    override fun isCardTypeNotAllowed(): Boolean {
        return bankCardType != null && bankCardType != "credit" && bankCardType != "fevo"
                && bankCardType != "unknown"
    }

    /**
     * Throws NullPointerException when maskedCardNumber is null, such as on an entity made with
     * the empty constructor.
     */
    override fun getBankMaskNumber(): String {
        return maskedCardNumber!!
    }

    /**
     * Like getBankMaskNumber, this fails with NullPointerException if issuerId was never set.
     */
    override fun getIssuerId(): String {
        return issuerId!!
    }

    fun setIssuerId(issuerId: String?) {
        this.issuerId = issuerId
    }

    /**
     * Also fails with NullPointerException while sofType is null.
     */
    override fun getSofType(): String {
        return sofType!!
    }

    fun setSofType(sofType: String?) {
        this.sofType = sofType
    }

    /**
     * Null strings are written as-is; Parcel.readString hands them back as null on the reading
     * side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountType)
        parcel.writeString(createdDate)
        parcel.writeString(cardExpiry)
        parcel.writeString(maskedCardNumber)
        parcel.writeByte((if (isPrimary) 1 else 0).toByte())
        parcel.writeString(fundType)
        parcel.writeString(issuerName)
        parcel.writeString(ezlAccountName)
        parcel.writeString(ezlAccountNumber)
        parcel.writeString(issuerId)
        parcel.writeString(sofId)
        parcel.writeString(stripeCustId)
        parcel.writeString(bankCardType)
        parcel.writeString(sofType)
        parcel.writeString(cardBin)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass is never equal to a
     * plain SOFEntity.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as SOFEntity
        if (isPrimary != that.isPrimary) return false
        if (accountType != that.accountType) return false
        if (createdDate != that.createdDate) return false
        if (cardExpiry != that.cardExpiry) return false
        if (maskedCardNumber != that.maskedCardNumber) return false
        if (fundType != that.fundType) return false
        if (issuerName != that.issuerName) return false
        if (ezlAccountName != that.ezlAccountName) return false
        if (ezlAccountNumber != that.ezlAccountNumber) return false
        if (issuerId != that.issuerId) return false
        if (sofId != that.sofId) return false
        if (sofType != that.sofType) return false
        return if (cardBin != that.cardBin) false else stripeCustId == that.stripeCustId
    }

    /**
     * Folds each field in turn: the running total is multiplied by 31 and the field's hash, or 0
     * for null, is added, with isPrimary adding 1 or 0; Int overflow simply wraps. Example with
     * only accountType set: 13 later steps each multiply by 31, so the result is
     * accountType.hashCode() times 31 to the 13th power.
     */
    override fun hashCode(): Int {
        var result = if (accountType != null) accountType.hashCode() else 0
        result = 31 * result + if (createdDate != null) createdDate.hashCode() else 0
        result = 31 * result + if (cardExpiry != null) cardExpiry.hashCode() else 0
        result = 31 * result + if (maskedCardNumber != null) maskedCardNumber.hashCode() else 0
        result = 31 * result + if (isPrimary) 1 else 0
        result = 31 * result + if (fundType != null) fundType.hashCode() else 0
        result = 31 * result + if (issuerName != null) issuerName.hashCode() else 0
        result = 31 * result + if (ezlAccountName != null) ezlAccountName.hashCode() else 0
        result = 31 * result + if (ezlAccountNumber != null) ezlAccountNumber.hashCode() else 0
        result = 31 * result + if (issuerId != null) issuerId.hashCode() else 0
        result = 31 * result + if (sofId != null) sofId.hashCode() else 0
        result = 31 * result + if (stripeCustId != null) stripeCustId.hashCode() else 0
        result = 31 * result + if (sofType != null) sofType.hashCode() else 0
        result = 31 * result + if (cardBin != null) cardBin.hashCode() else 0
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SOFEntity> = object : Parcelable.Creator<SOFEntity> {
            override fun createFromParcel(parcel: Parcel): SOFEntity {
                return SOFEntity(parcel)
            }

            // Returns an all-null array sized for the framework to fill.
            override fun newArray(size: Int): Array<SOFEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
