/*
 * Carries a wallet name and PIN for wallet setup, mapped to JSON keys by Gson and passable as a
 * Parcelable, with name written before pin.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class EWalletSetupRequest : Parcelable {
  @SerializedName("name") var name: String? = null
  @SerializedName("pin") var pin: String?= null

  constructor()

  /**
   * Sets name to the fixed DEFAULT_NAME, so callers that supply only a PIN still send a non-null
   * name.
   */
  constructor(pin: String?) {
    this.name = DEFAULT_NAME
    this.pin = pin
  }

  /**
   * Reads name then pin, the same order writeToParcel uses.
   */
  constructor(parcel: Parcel) {
    name = parcel.readString()
    pin = parcel.readString()
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    parcel.writeString(pin)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    private const val DEFAULT_NAME: String = "default_name"

    @JvmField
    val CREATOR: Parcelable.Creator<EWalletSetupRequest> = object : Parcelable.Creator<EWalletSetupRequest> {
      override fun createFromParcel(parcel: Parcel): EWalletSetupRequest {
        return EWalletSetupRequest(parcel)
      }

      override fun newArray(size: Int): Array<EWalletSetupRequest?> {
        return arrayOfNulls(size)
      }
    }
  }
}
