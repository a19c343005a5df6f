/*
 * Describes the date range and pagination state of a wallet transactions query, filled by Gson
 * from JSON and passed between components as a Parcelable. The Parcel constructor reads the four
 * date strings and then the nested EWalletPagination in exactly the order writeToParcel writes
 * them.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class EWalletQuery() : Parcelable {
  @SerializedName("start_date") var startDate: String? = null
  @SerializedName("end_date") var endDate: String? = null
  @SerializedName("current_from_date") var currentFromDate: String? = null
  @SerializedName("current_to_date") var currentToDate: String? = null
  @SerializedName("pagination") @JvmField var pagination: EWalletPagination? = null

  constructor(parcel: Parcel) : this() {
    startDate = parcel.readString()
    endDate = parcel.readString()
    currentFromDate = parcel.readString()
    currentToDate = parcel.readString()
    // The EWalletPagination class loader is passed so the nested Parcelable's CREATOR can be
    // found; a null written by writeParcelable reads back as null.
    pagination = parcel.readParcelable(EWalletPagination::class.java.classLoader)
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(startDate)
    parcel.writeString(endDate)
    parcel.writeString(currentFromDate)
    parcel.writeString(currentToDate)
    parcel.writeParcelable(pagination, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<EWalletQuery> = object : Parcelable.Creator<EWalletQuery> {
      override fun createFromParcel(parcel: Parcel): EWalletQuery {
        return EWalletQuery(parcel)
      }

      override fun newArray(size: Int): Array<EWalletQuery?> {
        return arrayOfNulls(size)
      }
    }
  }

}
