/*
 * Holds the data for one row of the EZPay detail list: a transaction entity or an EZPay entity, a
 * state label chosen from the companion constants, a feedback flag and a view type. Equality and
 * the hash cover all five fields.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model

import com.thoughtworks.ezlink.models.payment.EZPayEntity
import com.thoughtworks.ezlink.models.payment.EZPayTransactionEntity

class EntityWrapper {
    constructor(viewType: Int) {
        this.viewType = viewType
    }

    constructor(){}

    var entity: EZPayTransactionEntity? = null
    var ezPayEntity: EZPayEntity? = null
    var ezPayEntityState: Int = 0
    /**
     * This is an alias: reads and writes go to ezPayEntityState, so the two names never differ.
     */
    var ezPayEntityStatus: Int
        get() = ezPayEntityState
        set(value) { ezPayEntityState = value }
    var showFeedback: Boolean = false
    var viewType: Int = 0

    /**
     * Two wrappers are equal only when they are of the exact same class and all five fields match;
     * the entities are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EntityWrapper

        if (ezPayEntityState != other.ezPayEntityState) return false
        if (showFeedback != other.showFeedback) return false
        if (viewType != other.viewType) return false
        if (entity != other.entity) return false
        if (ezPayEntity != other.ezPayEntity) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash uses the same fields as equals, with multiplier 31, so equal wrappers hash
        // alike.
        var result = entity?.hashCode() ?: 0
        result = 31 * result + (ezPayEntity?.hashCode() ?: 0)
        result = 31 * result + ezPayEntityState
        result = 31 * result + (if (showFeedback) 1 else 0)
        result = 31 * result + viewType
        return result
    }

    override fun toString(): String {
        return "EntityWrapper{" +
                "entity=" + entity +
                ", ezPayEntity=" + ezPayEntity +
                ", ezPayEntityState=" + ezPayEntityState +
                ", showFeedback=" + showFeedback +
                ", viewType=" + viewType +
                '}'
    }

    /**
     * These are the values bind in EZPayEntityViewHolder checks; the default state 0 matches none
     * of them.
     */
    companion object {
        const val EZPAY_LABEL_ACTIVE: Int = 1
        const val EZPAY_LABEL_PENDING_REGISTRATION: Int = 2
        const val EZPAY_LABEL_TERMINATED: Int = 3
        const val EZPAY_LABEL_PENDING_TERMINATION: Int = 4
        const val EZPAY_LABEL_TERMINATION_FAILED: Int = 5
    }
}
