/*
 * Builds the request body for storing KYC details by copying fields from a CbtKycInfoResponse
 * under the keys this request serializes with. The date of birth comes through getDateOfBirth, so
 * it is in slash form whenever it parsed, and the address is flattened to one line by
 * KycAddress.toString. A null response leaves every field null, which isDataValid then rejects;
 * requestScreening and aliasName are not required by it.
 */
package com.thoughtworks.ezlink.models.kyc

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.util.regex.Pattern
import kotlin.jvm.JvmField

class CbtKycInfoStorageRequest(response: CbtKycInfoResponse?) {
    @JvmField
    @SerializedName("request_screening")
    var requestScreening: String? = null

    @JvmField
    @SerializedName("date_of_birth")
    var dateOfBirth: String? = null

    @JvmField
    @SerializedName("full_name")
    var fullName: String? = null

    @JvmField
    @SerializedName("alias_name")
    var aliasName: String? = null

    @JvmField
    @SerializedName("gender")
    var gender: String? = null

    @JvmField
    @SerializedName("nationality")
    var nationality: String? = null

    @JvmField
    @SerializedName("nric_fin")
    var nric: String? = null

    @JvmField
    @SerializedName("address")
    var address: String? = null

    init {
        response?.let {
            dateOfBirth = it.getDateOfBirth()
            fullName = it.name
            aliasName = it.aliasName
            gender = it.sex
            nationality = it.nationality
            nric = it.nric
            val aliasAddress = it.registeredAddress
            if (aliasAddress != null) {
                address = aliasAddress.toString()
            }
        }
    }

    fun isDataValid(): Boolean {
        return isValidNric() && !TextUtils.isEmpty(dateOfBirth)
                && !TextUtils.isEmpty(fullName) && !TextUtils.isEmpty(nationality)
                && !TextUtils.isEmpty(gender) && !TextUtils.isEmpty(address)
    }

    fun isValidNric(): Boolean {
        if (TextUtils.isEmpty(nric)) {
            return false
        }
        // Only the whole string can match: one of S, T, F, G or M, then seven digits, then one
        // uppercase letter, so S1234567D passes while s1234567d and S123456D fail.
        val pattern = Pattern.compile("[STFGM]\\d{7}[A-Z]")
        val matcher = pattern.matcher(nric!!)
        return matcher.matches()
    }
}
