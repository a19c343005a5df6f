/*
 * Pairs the registration flags from JSON with the optional wallet detail, and @Parcelize generates
 * parcel code that includes that nested EWalletEntity.
 */
package com.thoughtworks.ezlink.models.ewallet

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import android.os.Parcelable

@Parcelize
data class EWalletInfo(
    @SerializedName("has_registered_wallet")
    var hasRegisteredWallet: Boolean,
    @SerializedName("has_reached_register_limit")
    var hasReachedRegisterLimit: Boolean,
    @SerializedName("wallet_detail")
    var walletDetail:EWalletEntity?
):Parcelable
