/*
 * Holds the status, vehicle, owner and card details of one entry, read by Gson from JSON keys and
 * passed between Android components as a Parcelable. Through ISofInfo it presents itself as a bank
 * card source of funds, using the masked card number and issuer id. equals and hashCode use the
 * same eleven fields, so equal instances hash alike in sets and maps. writeToParcel and the Parcel
 * constructor keep one field order, and CREATOR hands that constructor to the framework.
 */
package com.thoughtworks.ezlink.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.definitions.SofType
import com.thoughtworks.ezlink.workflows.main.sof.ISofInfo

class EZPayEntity() : Parcelable, ISofInfo {

    @SerializedName("status") @JvmField var status: String? = null
    @SerializedName("vehicle_no") @JvmField var vehicleNo: String? = null

    @SerializedName("vehicle_owner_nric_fin") @JvmField var vehicleOwnerNricFin: String? = null
    @SerializedName("active") var isActive: Boolean = false

    /**
     * Kept private, so it is read only through getIssuerId and written through setIssuerId.
     */
    @SerializedName("issuer_id") private var issuerId: String? = null

    @SerializedName("masked_card_number") @JvmField var maskedCardNumber: String? = null
    @SerializedName("new_iu_no") @JvmField var newIuNo: String? = null
    @SerializedName("new_vehicle_no") @JvmField var newVehicleNo: String? = null
    @SerializedName("remarks") @JvmField var remarks: String? = null
    @SerializedName("service_start_date") @JvmField var serviceStartDate: String? = null
    @SerializedName("vehicle_owner_ic_updated") var isVehicleOwnerIcUpdated: Boolean = false

    /**
     * Always false, so no card type is ever rejected for this entry.
     */
    override fun isCardTypeNotAllowed(): Boolean = false

    /**
     * Throws NullPointerException when maskedCardNumber is null, so a value must be set first.
     */
    override fun getBankMaskNumber(): String = maskedCardNumber!!

    /**
     * Always reports the bank card type, whatever the status or card fields hold.
     */
    override fun getSofType(): String = SofType.BANK_CARD.value

    /**
     * Throws NullPointerException if issuerId was never set, whether from JSON, a Parcel or
     * setIssuerId.
     */
    override fun getIssuerId(): String = issuerId!!

    /**
     * True only for Active, Pending Termination and Terminated; the other three status constants
     * and a null status give false, since a constant never equals null.
     */
    fun hasTransactions(): Boolean =
        (STATUS_ACTIVATED == status || STATUS_PENDING_TERMINATION == status || STATUS_TERMINATED == status)

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }

        // Comparing runtime classes rather than using is means an instance of a subclass never
        // equals an EZPayEntity.
        if (null == obj || obj::class.java != javaClass) {
            return false
        }

        val that = obj as EZPayEntity

        if (isActive != that.isActive) return false
        if (isVehicleOwnerIcUpdated != that.isVehicleOwnerIcUpdated) return false
        // Each nullable field counts as equal when both sides are null or both hold equal strings.
        if (if (status != null) status != that.status else that.status != null) return false
        if (if (vehicleNo != null) vehicleNo != that.vehicleNo else that.vehicleNo != null)
            return false
        if (if (vehicleOwnerNricFin != null)
            vehicleOwnerNricFin != that.vehicleOwnerNricFin
        else
            that.vehicleOwnerNricFin != null) return false
        if (if (issuerId != null) issuerId != that.issuerId else that.issuerId != null) return false
        if (if (maskedCardNumber != null)
            maskedCardNumber != that.maskedCardNumber
        else
            that.maskedCardNumber != null) return false
        if (if (newIuNo != null) newIuNo != that.newIuNo else that.newIuNo != null) return false
        if (if (newVehicleNo != null) newVehicleNo != that.newVehicleNo else that.newVehicleNo != null)
            return false
        if (if (remarks != null) remarks != that.remarks else that.remarks != null) return false
        return if (serviceStartDate != null)
            serviceStartDate == that.serviceStartDate
        else
            that.serviceStartDate == null
    }

    override fun hashCode(): Int {
        // Folds every field compared by equals with the usual 31 multiplier, booleans as 1 or 0,
        // and Int arithmetic wraps on overflow. With every string null and only
        // isVehicleOwnerIcUpdated true the result is 1; all null and both false gives 0.
        var result = status?.hashCode() ?: 0
        result = 31 * result + (vehicleNo?.hashCode() ?: 0)
        result = 31 * result + (vehicleOwnerNricFin?.hashCode() ?: 0)
        result = 31 * result + if (isActive) 1 else 0
        result = 31 * result + (issuerId?.hashCode() ?: 0)
        result = 31 * result + (maskedCardNumber?.hashCode() ?: 0)
        result = 31 * result + (newIuNo?.hashCode() ?: 0)
        result = 31 * result + (newVehicleNo?.hashCode() ?: 0)
        result = 31 * result + (remarks?.hashCode() ?: 0)
        result = 31 * result + (serviceStartDate?.hashCode() ?: 0)
        result = 31 * result + if (isVehicleOwnerIcUpdated) 1 else 0
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(vehicleNo)
        dest.writeString(vehicleOwnerNricFin)
        // Booleans travel as one byte, 1 or 0, and the Parcel constructor turns any nonzero byte
        // back into true.
        dest.writeByte((if (isActive) 1 else 0).toByte())
        dest.writeString(issuerId)
        dest.writeString(maskedCardNumber)
        dest.writeString(newIuNo)
        dest.writeString(newVehicleNo)
        dest.writeString(remarks)
        dest.writeString(serviceStartDate)
        dest.writeByte((if (isVehicleOwnerIcUpdated) 1 else 0).toByte())
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        status = parcel.readString()
        vehicleNo = parcel.readString()
        vehicleOwnerNricFin = parcel.readString()
        isActive = parcel.readByte().toInt() != 0
        issuerId = parcel.readString()
        maskedCardNumber = parcel.readString()
        newIuNo = parcel.readString()
        newVehicleNo = parcel.readString()
        remarks = parcel.readString()
        serviceStartDate = parcel.readString()
        isVehicleOwnerIcUpdated = parcel.readByte().toInt() != 0
    }

    fun setIssuerId(issuerId: String?) {
        this.issuerId = issuerId
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EZPayEntity> =
            object : Parcelable.Creator<EZPayEntity> {
                override fun createFromParcel(parcel: Parcel): EZPayEntity {
                    return EZPayEntity(parcel)
                }

                override fun newArray(size: Int): Array<EZPayEntity?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Status strings; hasTransactions compares status to three of them with exact,
         * case-sensitive equality.
         */
        const val STATUS_ACTIVATED = "Active"
        const val STATUS_PENDING_ACTIVATION = "Pending Registration"
        const val STATUS_PENDING_TERMINATION = "Pending Termination"
        const val STATUS_TERMINATED = "Terminated"
        const val STATUS_TERMINATION_FAIL = "Termination Failed"
        const val STATUS_ACTIVATION_FAILED = "Registration Failed"
    }
}
