/*
 * Fills one transaction row with the transaction's category, merchant, date and amount, and picks
 * the row icon from a shared table. The table is a companion map filled once in a static
 * initializer and keyed by lowercase category names; bind() lowercases the incoming category
 * before the lookup, so the match ignores the case of the incoming text.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model

import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.payment.EZPayTransactionEntity
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailAdapter

import java.util.Locale

/**
 * The view fields stay null until ButterKnife binds them; bind() uses !! on each one, so calling
 * it before binding throws.
 */
class TransactionViewHolder(@LayoutRes resource: Int, inflater: LayoutInflater,
                            parent: ViewGroup) : EZPayDetailAdapter.BaseViewHolder(resource, inflater, parent) {
    @BindView(R.id.icon)
    @JvmField
    var icon: AppCompatImageView? = null

    @BindView(R.id.category)
    @JvmField
    var categoryTextView: TextView? = null

    @BindView(R.id.merchant)
    @JvmField
    var merchantTextView: TextView? = null

    @BindView(R.id.date)
    @JvmField
    var dateTextView: TextView? = null

    @BindView(R.id.amount)
    @JvmField
    var amountTextView: TextView? = null

    override fun bind(entityWrapper: EntityWrapper) {
        // Throws if the wrapper carries no entity.
        val entity: EZPayTransactionEntity = entityWrapper.entity!!
        // Appending an empty string turns a null category into the text "null", which has no entry
        // and falls to the default icon; "Public Transport" becomes "public transport" and gets
        // the public-transport icon.
        val category = (entity.txnCategory + "").toLowerCase(Locale.ROOT)
        var iconResource = categoryIcons[category]
        // Any category missing from the table gets the motoring icon.
        iconResource?.let { icon!!.setImageResource(it) } ?: icon!!.setImageResource(
                R.drawable.tnx_icon_with__bg_ez_link_motoring)
        categoryTextView!!.text = entity.txnCategory
        merchantTextView!!.text = entity.locationName
        dateTextView!!.text = entity.displayTxnDatetime
        amountTextView!!.text = entity.displayTxnAmt
    }

    companion object {
        @JvmField
        val categoryIcons = ArrayMap<String, Int>()

        init {
            categoryIcons["erp"] = R.drawable.erp_txn_icon
            categoryIcons["public transport"] = R.drawable.public_transport_txn_icon
            categoryIcons["fashion"] = R.drawable.fashion_txn_icon
            categoryIcons["entertainment"] = R.drawable.entertainment_txn_icon
            categoryIcons["groceries"] = R.drawable.groceries_txn_icon
            categoryIcons["health & wellness"] = R.drawable.health_wellness_txn_icon
            categoryIcons["government services"] = R.drawable.government_services_txn_icon
            categoryIcons["vending machines"] = R.drawable.vending_txn_icon
            categoryIcons["private transport"] = R.drawable.private_transportation_txn_icon
            categoryIcons["goods & services"] = R.drawable.goods_services_txn_icon
            categoryIcons["book stores"] = R.drawable.book_stores_txn_icon
            categoryIcons["schools"] = R.drawable.schools_txn_icon
            categoryIcons["community centres"] = R.drawable.community_centres_txn_icon
            categoryIcons["car parks"] = R.drawable.park_txn_icon
            categoryIcons["top up"] = R.drawable.top_up_txn_icon
            categoryIcons["food & beverage"] = R.drawable.food_beverage_txn_icon
        }
    }
}
