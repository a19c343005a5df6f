/*
 * Holds a block case subtype and its report date, mapped by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes the two strings and the Parcel constructor
 * reads them back, so both must use the same order. Equality and hashing use both fields.
 */
package com.thoughtworks.ezlink.models.card

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Objects

class BlockingDetail : Parcelable {
    @SerializedName("case_subtype")
    @JvmField
    var caseSubtype: String? = null

    @SerializedName("report_date")
    @JvmField
    var reportDate: String? = null

    constructor()

    /**
     * Reads caseSubtype and then reportDate, the same order writeToParcel writes them; changing
     * only one side would swap the two values when the object is rebuilt.
     */
    constructor(`in`: Parcel) {
        this.caseSubtype = `in`.readString()
        this.reportDate = `in`.readString()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || BlockingDetail::class.java != o::class.java) return false
        val that = o as BlockingDetail
        return caseSubtype == that.caseSubtype && reportDate == that.reportDate
    }

    override fun hashCode(): Int {
        return Objects.hash(caseSubtype, reportDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nullable strings directly, because Parcel.writeString accepts null and readString
     * returns it unchanged.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.caseSubtype)
        dest.writeString(this.reportDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockingDetail> = object : Parcelable.Creator<BlockingDetail> {
            override fun createFromParcel(source: Parcel): BlockingDetail {
                return BlockingDetail(source)
            }

            override fun newArray(size: Int): Array<BlockingDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
