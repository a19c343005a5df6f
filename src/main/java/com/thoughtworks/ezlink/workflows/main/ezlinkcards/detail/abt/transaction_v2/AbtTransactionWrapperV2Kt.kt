/*
 * Turns one day of ABT data into the flat list of rows the transaction list binds to, using the
 * wrapper row type defined alongside. toTransactionWrappers first flags the last transaction of
 * the bottom-most group on the source objects. It then emits a date header, pending rows, NTA
 * rows, posting rows and tokenised rows, in that order, folding two or more posting rows into one
 * summed row. Single rows come from toWrapperItems, which picks each icon through getTxnIconRes
 * and each route text through buildRouteLabel. The location flag is passed down unchanged, so
 * route labels turn off from one switch.
 */
@file:JvmName("AbtTransactionWrapperV2Kt")

package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2

import android.text.format.DateUtils
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.abt.AbtDataV2
import com.thoughtworks.ezlink.models.abt.AbtTransactionV2
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

// Route label "entry − exit" (U+2212 minus sign), with N/A for a missing side.
fun buildRouteLabel(
    entryLocationName: String,
    exitLocationName: String,
    abtTransactionCategory: AbtTransactionCategory,
    enableLocation: Boolean
): String {
    // Route text is empty when the location flag is off. It is also empty for every category
    // except posting and pending, so NTA and tokenised rows never carry a route.
    if (!enableLocation) return ""
    if (abtTransactionCategory != AbtTransactionCategory.POSTING_TA_TRANSACTION &&
        abtTransactionCategory != AbtTransactionCategory.PENDING_TRANSACTION
    ) return ""
    // Example: entry "A" with an empty exit gives "A − N/A", and two empty names give "N/A − N/A".
    return when {
        entryLocationName.isNotEmpty() && exitLocationName.isNotEmpty() ->
            "$entryLocationName \u2212 $exitLocationName"
        entryLocationName.isNotEmpty() -> "$entryLocationName \u2212 N/A"
        exitLocationName.isNotEmpty() -> "N/A \u2212 $exitLocationName"
        else -> "N/A \u2212 N/A"
    }
}

fun getTxnIconRes(
    category: AbtTransactionCategory,
    txnCategory: String
): Int {
    // Both maps are rebuilt on every call. Keys are lowercase, so a text category such as "Top Up"
    // still finds the top-up icon whatever its case in the data.
    val categoryToIconMap = buildMap {
        put("erp", R.drawable.erp_txn_icon)
        put("public transport", R.drawable.tnx_icon_with_bg_transit_train)
        put("fashion", R.drawable.fashion_txn_icon)
        put("entertainment", R.drawable.entertainment_txn_icon)
        put("groceries", R.drawable.groceries_txn_icon)
        put("health & wellness", R.drawable.health_wellness_txn_icon)
        put("government services", R.drawable.government_services_txn_icon)
        put("vending machines", R.drawable.vending_txn_icon)
        put("private transport", R.drawable.private_transportation_txn_icon)
        put("goods & services", R.drawable.goods_services_txn_icon)
        put("book stores", R.drawable.book_stores_txn_icon)
        put("schools", R.drawable.schools_txn_icon)
        put("community centres", R.drawable.community_centres_txn_icon)
        put("car parks", R.drawable.park_txn_icon)
        put("top up", R.drawable.top_up_txn_icon)
        put("food & beverage", R.drawable.food_beverage_txn_icon)
        put("block card", R.drawable.icon_block)
        put("retail", R.drawable.icon_retail)
        put("ez-reload", R.drawable.icon_ezreload)
        put("refund", R.drawable.icon_refund)
        put("vep", R.drawable.icon_vep)
        put("card purchase", R.drawable.icon_card_purchase)
    }
    // In this code the train and bus entries are reached only through the posting branch of
    // toWrapperItems. The generic posting entry serves the fold row.
    val categoryMap: Map<AbtTransactionCategory, Int> = buildMap {
        put(AbtTransactionCategory.PENDING_TRANSACTION, R.drawable.tnx_icon_with_bg_transit_generic_pending)
        put(AbtTransactionCategory.NTA_TRANSACTION, R.drawable.ic_dollar_with_blue_bg)
        put(AbtTransactionCategory.POSTING_TA_TRANSACTION, R.drawable.tnx_icon_with_bg_transit_generic)
        put(AbtTransactionCategory.POSTING_TRAIN_TRANSACTION, R.drawable.tnx_icon_with_bg_transit_train)
        put(AbtTransactionCategory.POSTING_BUS_TRANSACTION, R.drawable.tnx_icon_with_bg_transit_bus)
    }
    // Only tokenised transactions look up their text category, lowercased with the root locale.
    // An unknown text gives the default blue icon.
    return if (category == AbtTransactionCategory.TOKENISATION_TRANSACTION) {
        if (txnCategory.lowercase(Locale.ROOT) in categoryToIconMap) {
            categoryToIconMap.getValue(txnCategory.lowercase(Locale.ROOT))
        } else {
            R.drawable.default_txn_icon_blue
        }
    } else {
        // Any enum category missing from categoryMap yields 0, which Android treats as no
        // resource.
        categoryMap[category] ?: 0
    }
}

/**
 * Returns an empty list, with no date header, when all four groups are null or empty.
 */
fun AbtDataV2.toTransactionWrappers(enableLocation: Boolean): List<AbtTransactionWrapperV2> {
    // Flag the last item of the bottom-most non-empty group
    when {
        // The checks run from the group added last (tokenised) back to the first (pending), so the
        // flag lands on the row that ends up at the bottom of the list. The flag is written into
        // the source objects, and toWrapperItems and the fold row read it from there.
        !tokenizedTransaction.isNullOrEmpty() -> {
            tokenizedTransaction.last().isLastItem = true
        }

        !postingTaTransactions.isNullOrEmpty() -> {
            postingTaTransactions.last().isLastItem = true
        }

        !ntaTransactions.isNullOrEmpty() -> {
            ntaTransactions.last().isLastItem = true
        }

        !pendingTaTransactions.isNullOrEmpty() -> {
            pendingTaTransactions.last().isLastItem = true
        }

        else -> return emptyList()
    }

    return arrayListOf<AbtTransactionWrapperV2>().apply {
        add(
            AbtTransactionWrapperV2(
                itemShowType = AbtTransactionWrapperV2.AbtTxnItemType.ITEM_TYPE_DATE,
                date = date.let { v ->
                    val parsedDate = runCatching {
                        // The date is expected as dd-MMM-yyyy with English month names. A null or
                        // unparsable value falls back to time 0, which is never today, so the raw
                        // text is shown, or empty text for null.
                        SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(v ?: "")
                    }.getOrNull()
                    if (DateUtils.isToday(parsedDate?.time ?: 0L))
                        "Today"
                    else
                        v ?: ""
                },
                txnIcon = 0,
                category = "",
                categoryDescription = null,
                time = "",
                amount = "",
                location = "",
                abtPostingTaTransactionList = null,
                isFold = true,
                isPending = false,
                isLastItem = false
            )
        )
        // The order of these adds fixes the list order: pending, NTA, posting, then tokenised.
        addAll(pendingTaTransactions.toWrapperItems(AbtTransactionCategory.PENDING_TRANSACTION, enableLocation))
        addAll(ntaTransactions.toWrapperItems(AbtTransactionCategory.NTA_TRANSACTION, enableLocation))

        // Two or more posting transactions collapse into one fold row whose children go into
        // abtPostingTaTransactionList. A single one is added as a normal row.
        if ((postingTaTransactions?.size ?: 0) > 1) {
            // The fold row's isLastItem copies the last posting transaction's flag, which is true
            // only when there are no tokenised transactions.
            postingTaTransactions.let { txns ->
                add(
                    AbtTransactionWrapperV2(
                        itemShowType = AbtTransactionWrapperV2.AbtTxnItemType.ITEM_TYPE_FOLD_TRANSACTIONS,
                        date = "",
                        txnIcon = getTxnIconRes(category = AbtTransactionCategory.POSTING_TA_TRANSACTION, txnCategory = ""),
                        category = txns?.firstOrNull()?.txnCategory.orEmpty(),
                        categoryDescription = "",
                        time = "",
                        amount = if (!txns.isNullOrEmpty()) {
                            val resultValue = buildString {
                                // Null raw amounts count as 0 in the sum.
                                val total = txns.sumOf { it.rawAmount ?: 0.0 }
                                // Locale.US symbols keep the decimal mark a dot whatever the
                                // device language.
                                val tempValue = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(
                                    total
                                ).toString()
                                // Example: a total of 3.5 gives "+ $3.50", a total of -2.4 gives
                                // "- $2.40", and exactly 0 gives "$0.00".
                                if (total > 0) {
                                    append("+ $")
                                    append(tempValue)
                                } else if (tempValue.startsWith("-")) {
                                    // Move the sign in front of the currency symbol
                                    append(tempValue.substring(0, 1))
                                    append(" $")
                                    append(tempValue.substring(1))
                                } else {
                                    append("$")
                                    append(tempValue)
                                }
                            }
                            resultValue
                        } else {
                            ""
                        },
                        abtPostingTaTransactionList = if (txns != null) {
                            // Each child keeps its own amount text, time and route. bottomLine is
                            // set for every child not equal to the list's last entry.
                            txns.map {
                                AbtPostingTaTransaction(
                                    category = it.categoryDescription,
                                    amount = it.displayTxnAmount,
                                    time = it.txnDisplayTime,
                                    bottomLine = it != txns.last(),
                                    location = buildRouteLabel(
                                        entryLocationName = it.entryLocationName,
                                        exitLocationName = it.exitLocationName,
                                        abtTransactionCategory = AbtTransactionCategory.POSTING_TA_TRANSACTION,
                                        enableLocation = enableLocation
                                    )
                                )
                            }
                        } else {
                            arrayListOf()
                        },
                        isFold = true,
                        isPending = false,
                        isLastItem = txns?.last()?.isLastItem ?: false,
                        location = ""
                    )
                )
            }
        } else {
            // With zero or one posting transaction this adds at most one single row.
            addAll(postingTaTransactions.toWrapperItems(AbtTransactionCategory.POSTING_TA_TRANSACTION, enableLocation))
        }

        // Tokenised rows always come last, which matches the first check of the last-item flagging
        // above.
        addAll(tokenizedTransaction.toWrapperItems(AbtTransactionCategory.TOKENISATION_TRANSACTION, enableLocation))
    }
}

/**
 * Null input gives an empty list. Each transaction becomes one single-transaction row that takes
 * its pending state, icon and route from the given category.
 */
fun List<AbtTransactionV2>?.toWrapperItems(category: AbtTransactionCategory, enableLocation: Boolean): ArrayList<AbtTransactionWrapperV2> {
    val items = ArrayList<AbtTransactionWrapperV2>()
    if (this != null) {
        forEach {
            items.add(
                AbtTransactionWrapperV2(
                    itemShowType = AbtTransactionWrapperV2.AbtTxnItemType.ITEM_TYPE_SINGLE_TRANSACTION,
                    date = "",
                    txnIcon = if (category == AbtTransactionCategory.POSTING_TA_TRANSACTION) {
                        // Train icon only when every posting transaction is a train trip, else bus
                        val isAllTrain = this.all { it.categoryDescription.contains("Train") }
                        // The train test is case-sensitive on "Train" and checks the whole list,
                        // not just this item. From toTransactionWrappers the list here holds at
                        // most one posting transaction, so the choice rests on that item's own
                        // description.
                        if (this.isEmpty() || isAllTrain) {
                            getTxnIconRes(
                                category = AbtTransactionCategory.POSTING_TRAIN_TRANSACTION,
                                txnCategory = it.txnCategory
                            )
                        } else {
                            // A posting list with any description lacking "Train", such as a bus
                            // trip, gives the bus icon to every row in it.
                            getTxnIconRes(
                                category = AbtTransactionCategory.POSTING_BUS_TRANSACTION,
                                txnCategory = it.txnCategory
                            )
                        }
                    } else {
                        // Other categories use their own mapping, and only tokenised rows look up
                        // their text category.
                        getTxnIconRes(
                            category = category,
                            txnCategory = it.txnCategory
                        )
                    },
                    category = it.txnCategory,
                    categoryDescription = it.categoryDescription,
                    time = it.txnDisplayTime,
                    amount = it.displayTxnAmount,
                    abtPostingTaTransactionList = null,
                    isFold = true,
                    isPending = category == AbtTransactionCategory.PENDING_TRANSACTION,
                    isLastItem = it.isLastItem,
                    location = buildRouteLabel(
                        entryLocationName = it.entryLocationName,
                        exitLocationName = it.exitLocationName,
                        abtTransactionCategory = category,
                        enableLocation = enableLocation
                    )
                )
            )
        }
    }
    return items
}
