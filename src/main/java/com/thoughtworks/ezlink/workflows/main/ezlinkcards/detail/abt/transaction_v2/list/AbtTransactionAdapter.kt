/*
 * Shows pages of AbtTransactionWrapperV2 rows handed over by Paging. getItemViewType maps each
 * row's itemShowType to its ordinal, onCreateViewHolder turns that ordinal back into a date,
 * single or fold holder, and onBindViewHolder passes the row to that holder's bind. Rows not yet
 * loaded come back null: they are typed as single transactions and left unbound. DIFF_CALLBACK
 * matches rows by id and redraws them when their contents differ.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.alipay.iap.android.loglite.h4.d
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.AbtTransactionFoldItemCardViewBinding
import com.thoughtworks.ezlink.databinding.AbtTransactionSingleItemCardViewBinding
import com.thoughtworks.ezlink.databinding.AbtTransactionTripItemViewBinding
import com.thoughtworks.ezlink.ui.dpToPx
import com.thoughtworks.ezlink.workflows.family.managemember.memberdetail.TransactionAdapter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionWrapperV2
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionWrapperV2.AbtTxnItemType

/**
 * The card's paged transactions: date headers, single transactions and foldable trip groups (the
 * view type is the item type's ordinal). It sits after the title row in a ConcatAdapter.
 */
class AbtTransactionAdapter : PagingDataAdapter<AbtTransactionWrapperV2, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /** Rows the ConcatAdapter shows before this adapter's first item (the title). */
    val initialCount: Int = 1

    /**
     * A null item (a placeholder not yet loaded) or a null itemShowType falls back to the
     * single-transaction ordinal, so a holder can still be created.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position)?.itemShowType?.ordinal ?: AbtTxnItemType.ITEM_TYPE_SINGLE_TRANSACTION.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every ordinal other than the date and single ones gets a fold holder.
        return when (viewType) {
            AbtTxnItemType.ITEM_TYPE_DATE.ordinal ->
                TransactionAdapter.DateViewHolder(inflater.inflate(R.layout.abt_transaction_date_item_view, parent, false))
            AbtTxnItemType.ITEM_TYPE_SINGLE_TRANSACTION.ordinal ->
                SingleItemViewHolder(inflater.inflate(R.layout.abt_transaction_single_item_card_view, parent, false))
            else -> FoldItemViewHolder(this, inflater.inflate(R.layout.abt_transaction_fold_item_card_view, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholders keep whatever the holder last showed. The cast assumes every holder from
        // onCreateViewHolder, TransactionAdapter.DateViewHolder included, is an AbtTxnViewHolder.
        val item = getItem(position) ?: return
        (holder as TransactionAdapter.AbtTxnViewHolder).bind(item)
    }

    /** A trip group; tapping its arrow folds or unfolds the trips (h4.d case 4). */
    class FoldItemViewHolder(private val adapter: AbtTransactionAdapter, view: View) : TransactionAdapter.AbtTxnViewHolder(view) {
        val binding: AbtTransactionFoldItemCardViewBinding = AbtTransactionFoldItemCardViewBinding.bind(view)

        /**
         * The trip list and the arrow icon are both derived from v.isFold, so each bind keeps them
         * in step; the last row gets a 26 dp bottom margin, the others 4 dp.
         */
        override fun bind(v: AbtTransactionWrapperV2) {
            binding.setItem(v)
            bindTripItems(binding.tripLayout, v)
            updateExpandIcon(v, this)
            binding.arrowLayout.setOnClickListener(d(4, adapter, this, v))
            (binding.card.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = dpToPx(if (v.isLastItem) 26 else 4)
        }

        /**
         * Exposed as static JVM methods, so code outside bind can reapply a row's fold state to a
         * holder.
         */
        companion object {
            /** Unfolded (isFold false) shows the fold icon; folded or unknown shows the unfold icon. */
            @JvmStatic
            fun updateExpandIcon(v: AbtTransactionWrapperV2, holder: FoldItemViewHolder) {
                holder.binding.showMoreArrow.setImageResource(if (v.isFold == false) R.drawable.fold else R.drawable.unfold)
            }

            /** Lists the group's trips when it is unfolded (isFold false); otherwise empties the list. */
            @JvmStatic
            fun bindTripItems(layout: LinearLayout, v: AbtTransactionWrapperV2) {
                // Cleared on every call, because holders are recycled and trips from an earlier
                // row would otherwise pile up.
                layout.removeAllViews()
                // Only an explicit false unfolds; true or null return here with the layout empty
                // and its visibility left as it was.
                if (v.isFold != false) return
                // A null trip list adds nothing, yet still marks the layout visible.
                v.abtPostingTaTransactionList?.forEach {
                    // Inflated without attaching, so the binding wraps the trip's own view, which
                    // is then added explicitly.
                    val tripBinding = AbtTransactionTripItemViewBinding.bind(
                        LayoutInflater.from(layout.context).inflate(R.layout.abt_transaction_trip_item_view, layout, false)
                    )
                    tripBinding.setTransaction(it)
                    layout.addView(tripBinding.root)
                }
                layout.visibility = View.VISIBLE
            }
        }
    }

    /** One transaction; pending amounts are grey, credits ("+") green, the rest dark blue. */
    class SingleItemViewHolder(view: View) : TransactionAdapter.AbtTxnViewHolder(view) {
        val binding: AbtTransactionSingleItemCardViewBinding = AbtTransactionSingleItemCardViewBinding.bind(view)

        /**
         * Pending wins over the sign: a pending "+5.00" is grey, not green, while a settled
         * "-2.00" falls to dark blue.
         */
        override fun bind(v: AbtTransactionWrapperV2) {
            binding.setItem(v)
            val color = when {
                v.isPending -> R.color.palette_secondary_dark
                v.amount.startsWith("+") -> R.color.success
                else -> R.color.palette_primary_dark_blue
            }
            // getColor turns the resource id into a colour value, which is what setTextColor
            // takes.
            binding.primaryText.setTextColor(ContextCompat.getColor(itemView.context, color))
            binding.icon.setImageResource(v.txnIcon)
            (binding.card.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = dpToPx(if (v.isLastItem) 26 else 4)
        }
    }

    companion object {
        /**
         * areItemsTheSame keeps a row's identity by id across page loads; areContentsTheSame
         * relies on the wrapper's equals to decide whether that row is rebound.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AbtTransactionWrapperV2>() {
            override fun areItemsTheSame(oldItem: AbtTransactionWrapperV2, newItem: AbtTransactionWrapperV2) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: AbtTransactionWrapperV2, newItem: AbtTransactionWrapperV2) = oldItem == newItem
        }
    }
}
