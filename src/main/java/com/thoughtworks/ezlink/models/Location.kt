/*
 * Holds a place record read from JSON by Gson, whose SerializedName keys map snake_case names such
 * as display_name onto Kotlin properties. Location nests an Address for the street-level parts,
 * and both toString methods build debug text. Every field is nullable and starts as null, so any
 * key missing from the JSON stays null.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class Location {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("display_name")
    var displayName: String? = null

    @JvmField
    @SerializedName("address")
    var address: Address? = null

    /**
     * Declared inner, so each Address keeps a reference to the Location instance that created it.
     */
    inner class Address {
        @SerializedName("road")
        var road: String? = null

        @SerializedName("village")
        var village: String? = null

        @SerializedName("state_district")
        var stateDistrict: String? = null

        @JvmField
        @SerializedName("state")
        var state: String? = null

        @SerializedName("postcode")
        var postcode: String? = null

        @SerializedName("country")
        var country: String? = null

        @JvmField
        @SerializedName("country_code")
        var countryCode: String? = null
        override fun toString(): String {
            return "Address{" +
                    "road='" + road + '\'' +
                    ", village='" + village + '\'' +
                    ", stateDistrict='" + stateDistrict + '\'' +
                    ", state='" + state + '\'' +
                    ", postcode='" + postcode + '\'' +
                    ", country='" + country + '\'' +
                    ", countryCode='" + countryCode + '\'' +
                    '}'
        }
    }

    /**
     * The address is printed through Address.toString without quotes, and any null field prints as
     * the text null.
     */
    override fun toString(): String {
        return "Location{" +
                "name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", address=" + address +
                '}'
    }
}
