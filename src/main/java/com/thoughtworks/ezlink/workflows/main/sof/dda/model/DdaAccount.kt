/*
 * Gson-mapped account holding a name, a masked number and a tokenized number. Its hand-written
 * equals and hashCode both use all three fields, so two accounts with the same values are equal
 * and hash the same.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda.model

import com.google.gson.annotations.SerializedName

class DdaAccount {

    /**
     * Each field starts as an empty string, and Gson parsing fills it in, so a key missing from
     * the JSON leaves "".
     */
    @SerializedName("account_name")
    val accountName = ""

    @SerializedName("masked_account_no")
    val maskedAccountNo = ""

    @SerializedName("tokenized_account_no")
    val tokenizedAccountNo = ""

    /**
     * Each step multiplies the running result by 31 and adds the next field's hash, so equal
     * accounts always give the same hash.
     */
    override fun hashCode(): Int {
        var result = accountName.hashCode()
        result = 31 * result + maskedAccountNo.hashCode()
        result = 31 * result + tokenizedAccountNo.hashCode()
        return result
    }

    override fun toString(): String {
        return "DdaAccount(accountName=$accountName, maskedAccountNo=$maskedAccountNo, tokenizedAccountNo=$tokenizedAccountNo)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DdaAccount) return false

        if (accountName != other.accountName) return false
        if (maskedAccountNo != other.maskedAccountNo) return false
        if (tokenizedAccountNo != other.tokenizedAccountNo) return false

        return true
    }
}
