/*
 * Parcelable status holder with an atu_status string and an arn, plus predicates that compare the
 * status against fixed string constants. Gson fills the fields from JSON. Android parcels carry
 * them through the parcel constructor and writeToParcel, which must keep the same field order.
 */
package com.thoughtworks.ezlink.models.atu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ATUStatus() : Parcelable {
    /**
     * Defaults to Deactivated, so a freshly built instance reports isDeactivated as true until a
     * different value is assigned.
     */
    @JvmField
    @SerializedName("atu_status")
    var status: String? = "Deactivated"

    @JvmField
    @SerializedName("arn")
    var arn: String? = ""

    /**
     * Reads status and then arn, matching the write order in writeToParcel; changing the order on
     * only one side swaps the two values.
     */
    constructor(parcel: Parcel) : this() {
        status = parcel.readString()
        arn = parcel.readString()
    }

    /**
     * Comparisons are exact and case-sensitive, so a null or unrecognized status, including
     * FAILED, makes every predicate return false.
     */
    fun isActivated(): Boolean {
        return STATUS_ACTIVATED == status
    }

    fun isDeactivated(): Boolean {
        return STATUS_DEACTIVATED == status
    }

    fun isLimited(): Boolean {
        return STATUS_LIMITED == status
    }

    fun isPendingActivation(): Boolean {
        return STATUS_PENDING_ACTIVATION == status
    }

    fun isPendingDeactivation(): Boolean {
        return STATUS_PENDING_DEACTIVATION == status
    }

    fun isSuspend(): Boolean {
        return STATUS_SUSPEND == status
    }

    fun isUnregistered(): Boolean {
        return STATUS_UNREGISTERED == status
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(arn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val STATUS_ACTIVATED = "Activated"
        const val STATUS_DEACTIVATED = "Deactivated"
        const val STATUS_LIMITED = "Limited"
        const val STATUS_PENDING_ACTIVATION = "Pending Activation"
        const val STATUS_PENDING_DEACTIVATION = "Pending Deactivation"
        const val STATUS_SUSPEND = "Suspend"
        const val STATUS_UNREGISTERED = "Unregistered"

        @JvmField
        val CREATOR: Parcelable.Creator<ATUStatus> = object : Parcelable.Creator<ATUStatus> {
            override fun createFromParcel(parcel: Parcel): ATUStatus {
                return ATUStatus(parcel)
            }

            override fun newArray(size: Int): Array<ATUStatus?> {
                return arrayOfNulls(size)
            }
        }

        /** atu_status of a setup the server could not complete. */
        const val FAILED = "Failed"
    }
}
