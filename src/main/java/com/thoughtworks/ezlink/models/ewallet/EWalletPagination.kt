/*
 * Carries a page number, a page size and a date range as a Parcelable, with JSON names set by
 * SerializedName. Because Parcel cannot hold a null Int, each nullable Int is written as a
 * presence byte followed by the value. The parcel constructor and writeToParcel must keep the same
 * order.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class EWalletPagination(): Parcelable {
    @SerializedName("page_no")
    var pageNo:Int?=null

    @SerializedName("page_size")
    var pageSize:Int?=null

    @SerializedName("from_date")
    var fromDate:String?=null

    @SerializedName("to_date")
    var toDate:String?=null

    constructor(parcel: Parcel) : this() {
        // A 0 byte means null and no int follows; any other byte means the next int is the value.
        pageNo = if (parcel.readByte().toInt() == 0) null else parcel.readInt()
        pageSize = if (parcel.readByte().toInt() == 0) null else parcel.readInt()
        fromDate = parcel.readString()
        toDate = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 0 alone for null, or 1 then the int, matching the read in the parcel constructor.
        if(this.pageNo ==null){
            dest.writeByte(0)
        }else{
            dest.writeByte(1)
            dest.writeInt(this.pageNo!!)
        }
        if(this.pageSize ==null){
            dest.writeByte(0)
        }else{
            dest.writeByte(1)
            dest.writeInt(this.pageSize!!)
        }
        dest.writeString(this.fromDate)
        dest.writeString(this.toDate)
    }

    override fun describeContents(): Int=0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EWalletPagination> = object : Parcelable.Creator<EWalletPagination> {
            override fun createFromParcel(parcel: Parcel): EWalletPagination {
                return EWalletPagination(parcel)
            }

            override fun newArray(size: Int): Array<EWalletPagination?> {
                return arrayOfNulls(size)
            }
        }
    }
}
