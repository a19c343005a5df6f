/*
 * Holds the filter options for a source-of-funds lookup, serialized by Gson under snake_case keys.
 * Callers set options on a Builder through its chained setters and then call build(). build()
 * rejects include and exclude issuer lists that share an id. Otherwise it hands the builder to the
 * private constructor, whose init block copies each builder value into the filter's fields and its
 * nested issuer filter. The expired type is checked against the three companion constants at the
 * moment it is set.
 */
package com.thoughtworks.ezlink.models.sof

import com.google.gson.annotations.SerializedName
import java.security.InvalidParameterException
import java.util.Arrays
import kotlin.jvm.JvmField

class SOFFilter private constructor(builder: Builder) {
    @SerializedName("need_dda")
    private val needDda: Boolean

    @SerializedName("expired_type")
    @JvmField
    val expiredType: String

    @SerializedName("fund_type")
    var fundType: String?

    @SerializedName("issuers")
    @JvmField
    val issuers = IssuerFilter()

    class IssuerFilter {
        @SerializedName("exclude")
        var exclude: List<Int>? = null

        @SerializedName("include")
        @JvmField
        var include: List<Int>? = null
    }

    class Builder {
        fun excludeIssuers(vararg issuerIds: Int?): Builder {
            // The varargs array becomes a fixed-size list backed by that array, and it replaces
            // any earlier exclude list instead of adding to it.
            exclude = Arrays.asList(*issuerIds) as List<Int>
            return this
        }

        fun includeIssuers(vararg issuerIds: Int?): Builder {
            include = Arrays.asList(*issuerIds) as List<Int>
            return this
        }

        var fundType: String? = null
        var needDda = false
        /**
         * Both issuer lists start empty, so a side that is never set cannot conflict with the
         * other in build().
         */
        var include: List<Int> = ArrayList()
        var exclude: List<Int> = ArrayList()
        var expiredType: String = ALL
        fun build(): SOFFilter {
            // The overlap is found by copying include and keeping only the ids also in exclude.
            // For example, include 1,2 and exclude 2,3 leave 2, so build() throws. Working on a
            // copy leaves the builder's include list unchanged.
            val result: MutableList<Int> = ArrayList()
            result.addAll(include)
            result.retainAll(exclude)
            if (result.isNotEmpty()) {
                throw InvalidParameterException("Include and exclude should not contain same element")
            }
            return SOFFilter(this)
        }

        fun setFundType(fundType: String): Builder {
            this.fundType = fundType
            return this
        }

        /**
         * @param expiredType one of [SOFFilter.ALL],  [SOFFilter.EXPIRED] and [SOFFilter.NONEXPIRED]
         */
        fun withExpiredType(expiredType: String): Builder {
            // Only exact, case-sensitive matches pass, so "expired" in lower case throws.
            if (ALL != expiredType && EXPIRED != expiredType && NONEXPIRED != expiredType) {
                throw InvalidParameterException("Unsupported expired type")
            }
            this.expiredType = expiredType
            return this
        }

        fun needDda(needDda: Boolean): Builder {
            this.needDda = needDda
            return this
        }
    }

    /**
     * The field is private, so this accessor is the public way to read it, while Gson reads the
     * field itself by reflection.
     */
    fun needDda(): Boolean {
        return needDda
    }

    companion object {
        const val ALL = "ALL"
        const val NONEXPIRED = "NONEXPIRED"
        const val EXPIRED = "EXPIRED"
    }

    /**
     * Property initializers and init blocks run in declaration order, so issuers already exists
     * when its lists are assigned here.
     */
    init {
        needDda = builder.needDda
        fundType = builder.fundType
        expiredType = builder.expiredType
        issuers.include = builder.include
        issuers.exclude = builder.exclude
    }
}
