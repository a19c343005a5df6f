/*
 * Holds a nested SOFEntity plus status, vehicle number and owner NRIC/FIN, filled by Gson from
 * JSON keys and carried between Android components as a Parcelable. The nested card is written as
 * its own Parcelable, so SOFEntity must itself be Parcelable for this class to parcel.
 */
package com.thoughtworks.ezlink.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.models.sof.SOFEntity

class EZPayRegisterResponse() : Parcelable {
    @SerializedName("sof_card") @JvmField var sofCard: SOFEntity? = null
    @SerializedName("status") @JvmField var status: String? = null
    @SerializedName("vehicle_no") @JvmField var vehicleNo: String? = null
    @SerializedName("vehicle_owner_nric_fin") @JvmField var vehicleOwnerNricFin: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the card's class name before its contents and accepts a null
        // card.
        dest.writeParcelable(sofCard, flags)
        dest.writeString(status)
        dest.writeString(vehicleNo)
        dest.writeString(vehicleOwnerNricFin)
    }

    constructor(parcel: Parcel) : this() {
        // SOFEntity's class loader is passed so the Parcel can locate that class when rebuilding
        // the card.
        sofCard = parcel.readParcelable(SOFEntity::class.java.classLoader)
        status = parcel.readString()
        vehicleNo = parcel.readString()
        vehicleOwnerNricFin = parcel.readString()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EZPayRegisterResponse> =
            object : Parcelable.Creator<EZPayRegisterResponse> {

                override fun createFromParcel(parcel: Parcel): EZPayRegisterResponse {
                    return EZPayRegisterResponse(parcel)
                }

                override fun newArray(size: Int): Array<EZPayRegisterResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
