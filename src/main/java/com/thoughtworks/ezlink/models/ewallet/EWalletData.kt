/*
 * Groups one page of e-wallet results: a list of transactions, the wallet entity and the page
 * number, parsed by Gson and passed between components as a Parcelable. writeToParcel and the
 * private parcel constructor handle the fields in the same order (page number, wallet,
 * transactions), and reading depends on that order.
 */
package com.thoughtworks.ezlink.models.ewallet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class EWalletData: Parcelable {

    @SerializedName("transactions")
    @JvmField
    var walletTransactionList: List<EWalletTransaction>? = null

    @SerializedName("wallet")
    @JvmField
    var wallet: EWalletEntity? = null

    @SerializedName("page_no")
    @JvmField
    var pageNo: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pageNo)
        dest.writeParcelable(wallet, flags)
        dest.writeTypedList(walletTransactionList)
    }

    override fun describeContents() = 0

    constructor()

    private constructor(parcel: Parcel) {
        pageNo = parcel.readString()
        // The class loader of EWalletEntity lets the parcel rebuild the nested wallet object.
        wallet = parcel.readParcelable(EWalletEntity::class.java.classLoader)
        // Uses EWalletTransaction's CREATOR to rebuild each element written by writeTypedList.
        walletTransactionList = parcel.createTypedArrayList(EWalletTransaction.CREATOR)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EWalletData> = object : Parcelable.Creator<EWalletData> {
            override fun createFromParcel(source: Parcel) = EWalletData(source)
            override fun newArray(size: Int): Array<EWalletData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
