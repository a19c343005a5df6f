/*
 * Names six transaction categories; their declaration order fixes each ordinal, so reordering them
 * changes ordinals and comparisons.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2

enum class AbtTransactionCategory {
    PENDING_TRANSACTION,
    NTA_TRANSACTION,
    POSTING_TA_TRANSACTION,
    TOKENISATION_TRANSACTION,
    POSTING_TRAIN_TRANSACTION,
    POSTING_BUS_TRANSACTION
}
