/*
 * Holds the KYC status record returned by the service, parsed by Gson and passed between
 * components as a Parcelable. Status and level are enums written to the parcel by constant name
 * and read back with valueOf, and approved travels as the int 1 or 0. The Parcel constructor and
 * writeToParcel must keep the same eleven-field order.
 */
package com.thoughtworks.ezlink.models.kyc

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class KycStatusResponse : Parcelable {
    @SerializedName("full_name")
    var name: String? = null

    @SerializedName("nric_fin")
    var nric: String? = null

    @SerializedName("date_of_birth")
    var dateOfBirth: String? = null

    @SerializedName("nationality")
    var nationality: String? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("kyc_status")
    var kycStatus: KycStatus? = null

    @SerializedName("kyc_rejection_reason")
    var kycRejectionReason: String? = null

    @SerializedName("kyc_level")
    var kycLevel: KycLevel? = null

    @SerializedName("approved")
    var approved: Boolean = false

    @SerializedName("address")
    var address: String? = null

    @SerializedName("contact_id")
    var contactId: String? = null

    constructor()

    private constructor(`in`: Parcel) {
        name = `in`.readString()
        nric = `in`.readString()
        dateOfBirth = `in`.readString()
        nationality = `in`.readString()
        gender = `in`.readString()
        // valueOf needs the exact constant name that writeToParcel stored and throws on a missing
        // or unknown name, so kycStatus and kycLevel can't be null on either side of a parcel.
        kycStatus = KycStatus.valueOf(`in`.readString()!!)
        kycRejectionReason = `in`.readString()
        kycLevel = KycLevel.valueOf(`in`.readString()!!)
        // Only 1 reads as true; any other int reads as false.
        approved = `in`.readInt() == 1
        address = `in`.readString()
        contactId = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(nric)
        dest.writeString(dateOfBirth)
        dest.writeString(nationality)
        dest.writeString(gender)
        // kycStatus and kycLevel must be set before parcelling, since the !! throws on null.
        dest.writeString(
            kycStatus!!
                .name
        )
        dest.writeString(kycRejectionReason)
        dest.writeString(
            kycLevel!!
                .name
        )
        dest.writeInt(if (approved) 1 else 0)
        dest.writeString(address)
        dest.writeString(contactId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Constant names serve both as the values Gson matches in the response and as the strings
     * stored in parcels, so renaming one changes both mappings.
     */
    enum class KycStatus {
        P, A, AS, CR, L, NP, R, RS, V, X, XP
    }

    enum class KycLevel {
        Pr, A, S, AS, X, XP
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KycStatusResponse> = object : Parcelable.Creator<KycStatusResponse> {
            override fun createFromParcel(`in`: Parcel): KycStatusResponse {
                return KycStatusResponse(`in`)
            }

            override fun newArray(size: Int): Array<KycStatusResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
