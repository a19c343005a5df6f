/*
 * Holds the wallet entity and its limit preferences from wallet setup, mapped by Gson from the
 * wallet and preferences keys. As a Parcelable it writes the preference before the entity and
 * reads them back in that same order. equals and hashCode combine both nested objects.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class EWalletSetupResponse() : Parcelable {
  @SerializedName("wallet") var eWalletEntity: EWalletEntity? = null
  @SerializedName("preferences") var eWalletPreference: EWalletPreference?=null

  constructor(parcel: Parcel) : this() {
    // Preference is read first even though the entity is declared first, because writeToParcel
    // writes it first; swapping either side would mismatch the two nested objects.
    eWalletPreference = parcel.readParcelable(EWalletPreference::class.java.classLoader)
    eWalletEntity = parcel.readParcelable(EWalletEntity::class.java.classLoader)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as EWalletSetupResponse

    if (eWalletPreference != other.eWalletPreference) return false
    if (eWalletEntity != other.eWalletEntity) return false

    return true
  }

  override fun hashCode(): Int {
    var result = eWalletPreference?.hashCode() ?: 0
    result = 31 * result + (eWalletEntity?.hashCode() ?: 0)
    return result
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(eWalletPreference, flags)
    parcel.writeParcelable(eWalletEntity, flags)
  }

  override fun describeContents(): Int {
    return 0
  }


  /**
   * Explicit accessors that read and replace the same properties as the Kotlin getters and
   * setters.
   */
  fun geteWalletEntity(): EWalletEntity? = eWalletEntity

  fun  geteWalletPreference(): EWalletPreference? = eWalletPreference

  fun seteWalletEntity(eWalletEntity: EWalletEntity?){
    this.eWalletEntity = eWalletEntity
  }

  fun seteWalletPreference(eWalletPreference: EWalletPreference?) {
    this.eWalletPreference = eWalletPreference
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<EWalletSetupResponse> = object : Parcelable.Creator<EWalletSetupResponse> {
      override fun createFromParcel(parcel: Parcel): EWalletSetupResponse {
        return EWalletSetupResponse(parcel)
      }

      override fun newArray(size: Int): Array<EWalletSetupResponse?> {
        return arrayOfNulls(size)
      }
    }
  }
}
