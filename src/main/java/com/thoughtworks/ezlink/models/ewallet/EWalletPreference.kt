/*
 * Holds four optional Int wallet limits that Gson maps from snake_case JSON keys, and passes them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order. equals and hashCode compare all four values, so two instances with
 * equal limits match and hash alike.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class EWalletPreference() : Parcelable {
  @SerializedName("maximum_amount_per_day") var maximumAmountPerDay:Int?= null
  @SerializedName("maximum_amount_per_month") var maximumAmountPerMonth:Int?= null
  @SerializedName("maximum_amount_per_transaction") var maximumAmountPerTransaction:Int?=null
  @SerializedName("maximum_wallet_balance") var maximumWalletBalance:Int?= null

  constructor(parcel: Parcel) : this() {
    // readValue gives back null for a null that writeValue stored, so the cast to Int? keeps an
    // absent limit absent instead of turning it into zero.
    maximumAmountPerDay = parcel.readValue(Int::class.java.classLoader) as Int?
    maximumAmountPerMonth = parcel.readValue(Int::class.java.classLoader) as Int?
    maximumAmountPerTransaction = parcel.readValue(Int::class.java.classLoader) as Int?
    maximumWalletBalance = parcel.readValue(Int::class.java.classLoader) as Int?
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as EWalletPreference

    if (maximumAmountPerDay != other.maximumAmountPerDay) return false
    if (maximumAmountPerMonth != other.maximumAmountPerMonth) return false
    if (maximumAmountPerTransaction != other.maximumAmountPerTransaction) return false
    if (maximumWalletBalance != other.maximumWalletBalance) return false

    return true
  }

  override fun hashCode(): Int {
    // Null fields add 0 at each step; for example a day limit of 1 with the rest null goes 1, 31,
    // 961 and ends at 29791.
    var result = maximumAmountPerDay?.hashCode() ?: 0
    result = 31 * result + (maximumAmountPerMonth?.hashCode() ?: 0)
    result = 31 * result + (maximumAmountPerTransaction?.hashCode() ?: 0)
    result = 31 * result + (maximumWalletBalance?.hashCode() ?: 0)
    return result
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // writeValue tags each value with its type, so nulls survive the round trip; this order must
    // match the reads in the Parcel constructor.
    parcel.writeValue(maximumAmountPerDay)
    parcel.writeValue(maximumAmountPerMonth)
    parcel.writeValue(maximumAmountPerTransaction)
    parcel.writeValue(maximumWalletBalance)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<EWalletPreference> = object : Parcelable.Creator<EWalletPreference> {
      override fun createFromParcel(parcel: Parcel): EWalletPreference {
        return EWalletPreference(parcel)
      }

      override fun newArray(size: Int): Array<EWalletPreference?> {
        return arrayOfNulls(size)
      }
    }
  }
}
