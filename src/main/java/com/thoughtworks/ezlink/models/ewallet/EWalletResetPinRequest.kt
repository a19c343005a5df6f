/*
 * Carries a new PIN and a verification code for a PIN reset, serialized by Gson under snake_case
 * keys and passable between components as a Parcelable.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class EWalletResetPinRequest : Parcelable {
  @SerializedName("new_pin") var newPin: String? = null
  @SerializedName("verification_code") var verificationCode: String? = null

  /**
   * The no-argument constructor leaves both fields null until they are set.
   */
  constructor()
  /**
   * Private, so instances rebuilt from a Parcel come only through CREATOR; it reads newPin then
   * verificationCode, matching writeToParcel.
   */
  private constructor(parcel: Parcel) {
    newPin = parcel.readString()
    verificationCode = parcel.readString()
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(newPin)
    parcel.writeString(verificationCode)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<EWalletResetPinRequest> = object : Parcelable.Creator<EWalletResetPinRequest> {
      override fun createFromParcel(parcel: Parcel): EWalletResetPinRequest {
        return EWalletResetPinRequest(parcel)
      }

      override fun newArray(size: Int): Array<EWalletResetPinRequest?> {
        return arrayOfNulls(size)
      }
    }
  }
}
