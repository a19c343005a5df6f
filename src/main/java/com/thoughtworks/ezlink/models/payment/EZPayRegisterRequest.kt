/*
 * Carries the owner flag, owner NRIC/FIN, vehicle number and sof id of a register request, named
 * for Gson by their JSON keys. It is also Parcelable, so it can be handed between Android
 * components; writeToParcel and the Parcel constructor use one fixed field order.
 */
package com.thoughtworks.ezlink.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class EZPayRegisterRequest() : Parcelable {
    /**
     * Serialized under the JSON key owner, not isOwner; defaults to false.
     */
    @SerializedName("owner") var isOwner: Boolean = false
    @SerializedName("vehicle_owner_nric_fin") @JvmField var vehicleOwnerNricFin: String? = null
    @SerializedName("vehicle_no") @JvmField var vehicleNumber: String? = null
    @SerializedName("sof_id") @JvmField var sofId: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean goes first as a byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((if (isOwner) 1 else 0).toByte())
        dest.writeString(vehicleOwnerNricFin)
        dest.writeString(vehicleNumber)
        dest.writeString(sofId)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        isOwner = parcel.readByte().toInt() != 0
        vehicleOwnerNricFin = parcel.readString()
        vehicleNumber = parcel.readString()
        sofId = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EZPayRegisterRequest> =
            object : Parcelable.Creator<EZPayRegisterRequest> {

                override fun createFromParcel(parcel: Parcel): EZPayRegisterRequest {
                    return EZPayRegisterRequest(parcel)
                }

                override fun newArray(size: Int): Array<EZPayRegisterRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
