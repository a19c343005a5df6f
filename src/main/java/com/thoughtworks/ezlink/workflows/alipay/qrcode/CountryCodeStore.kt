package com.thoughtworks.ezlink.workflows.alipay.qrcode

import android.content.Context

/** The country the last payment code was asked for, kept across visits. */
class CountryCodeStore(context: Context) {
    private val preferences = context.getSharedPreferences("alipay_payment_code", Context.MODE_PRIVATE)

    fun saveCountryCode(countryCode: String) = preferences.edit().putString(KEY, countryCode).apply()

    fun countryCode(): String? = preferences.getString(KEY, null)

    companion object {
        private const val KEY = "country_code"
    }
}
