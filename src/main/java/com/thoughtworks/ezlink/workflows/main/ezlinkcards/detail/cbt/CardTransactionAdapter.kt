/*
 * Shows a card's transactions in a RecyclerView, one transaction_item_view row per entry in items.
 * onCreateViewHolder inflates a row and binds its views into the holder with ButterKnife.
 * onBindViewHolder then fills those views from the TransactionEntity and picks an icon by
 * category.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.card.TransactionEntity
import java.util.Locale
import kotlin.jvm.JvmField

class CardTransactionAdapter(context: Context) : RecyclerView.Adapter<CardTransactionAdapter.CardViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Replacing this list does not call any notify method by itself, so the caller must notify the
     * adapter for the rows to redraw.
     */
    var items: List<TransactionEntity> = ArrayList<TransactionEntity>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {

        // attachToRoot is false so that RecyclerView attaches the row itself, while the parent is
        // still passed so the layout params come from it.
        val view = inflater.inflate(R.layout.transaction_item_view, parent, false)
        val holder = CardViewHolder(view)
        ButterKnife.bind(holder, view)

        return holder
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = items[position]

        // A null or unknown category falls back to the default blue icon. A null category gives a
        // null key, which HashMap.get returns as null. The lookup lowercases with the root
        // locale.
        val iconD = CardViewHolder.iconMap[card.txnCategory?.lowercase(Locale.ROOT)] ?: R.drawable.default_txn_icon_blue

        // These !! calls rely on ButterKnife.bind in onCreateViewHolder having set all five
        // fields.
        holder.icon!!.setImageResource(iconD)
        // The raw category text is shown, not the lowercased key. For example, "Top Up" is
        // displayed as is but finds top_up_txn_icon through the key "top up".
        holder.categoryTextView!!.text = card.txnCategory
        holder.merchantTextView!!.text = card.merchantName
        holder.dateTextView!!.text = card.displayDatetime
        holder.amountTextView!!.text = card.displayAmount

    }

    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @JvmField
        @BindView(R.id.icon)
        var icon: AppCompatImageView? = null

        @JvmField
        @BindView(R.id.category)
        var categoryTextView: TextView? = null

        @JvmField
        @BindView(R.id.merchant)
        var merchantTextView: TextView? = null

        @JvmField
        @BindView(R.id.date)
        var dateTextView: TextView? = null

        @JvmField
        @BindView(R.id.amount)
        var amountTextView: TextView? = null

        companion object {
            /**
             * Every key is lowercase to match the lookup in onBindViewHolder, so a key added with
             * capitals would never be found. The map lives in the companion object, so all holders
             * share it.
             */
            val iconMap = HashMap<String, Int>().apply {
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
        }
    }
}
