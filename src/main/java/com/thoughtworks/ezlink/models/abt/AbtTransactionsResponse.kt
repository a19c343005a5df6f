/*
 * Gson-mapped transactions response whose derived properties reach into the nested wallet data and
 * query objects, returning null whenever the enclosing object is missing.
 */
package com.thoughtworks.ezlink.models.abt

import com.google.gson.annotations.SerializedName

class AbtTransactionsResponse {
    @SerializedName("wallet_data")
    var abtData: AbtData? = null

    @SerializedName("query")
    var query: AbtQuery? = null
    /**
     * Null when wallet_data was absent; otherwise the wallet's transaction list, which may itself
     * be null.
     */
    val abtTransactionList: List<AbtTransaction>?
        get() {
            if (abtData != null) {
                if (abtData != null) {
                    return abtData!!.walletTransactionList
                }
            }
            return null
        }
    val eWalletEntity: AbtEWalletEntity?
        get() {
            if (abtData != null) {
                if (abtData != null) {
                    return abtData!!.wallet
                }
            }
            return null
        }
    /**
     * The page number comes from wallet_data, not from the query pagination.
     */
    val pageNo: String?
        get() {
            if (abtData != null) {
                return abtData!!.pageNo
            }
            return null
        }
    /**
     * Pagination is read from query, independently of whether wallet_data is present.
     */
    val pagination: AbtPagination?
        get() {
            if (query != null) {
                if (query != null) {
                    return query!!.pagination
                }
            }
            return null
        }
}
