/*
 * Holds a merchant's avatar and name, filled by Gson from JSON or rebuilt from an Android Parcel.
 * The parcel constructor is private, so outside code gets parcel copies through CREATOR.
 * writeToParcel must write the fields in the same order that the init block reads them.
 */
package com.thoughtworks.ezlink.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MerchantEntity private constructor(parcel: Parcel) : Parcelable {
    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * Reads avatar then name. Changing this order, or the order in writeToParcel, without the
     * other would swap the two values.
     */
    init {
        avatar = parcel.readString()
        name = parcel.readString()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || MerchantEntity::class.java != o.javaClass) return false
        val that = o as MerchantEntity
        if (if (avatar != null) avatar != that.avatar else that.avatar != null) return false
        return if (name != null) name == that.name else that.name == null
    }

    override fun hashCode(): Int {
        // A null field counts as 0. For a null avatar and name "a", the result is 31 * 0 + 97 =
        // 97.
        var result = if (avatar != null) avatar.hashCode() else 0
        result = 31 * result + if (name != null) name.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "MerchantEntity{" +
                "avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatar)
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantEntity> = object : Parcelable.Creator<MerchantEntity> {
            override fun createFromParcel(source: Parcel): MerchantEntity {
                return MerchantEntity(source)
            }

            override fun newArray(size: Int): Array<MerchantEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
