/*
 * Shows a card's transactions in a paged RecyclerView as three row kinds: date headers, single
 * transactions and foldable groups of trip entries. getItemViewType turns each item's itemShowType
 * into its enum ordinal, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * then hands the item to the holder's bind through the shared AbtTxnViewHolder base. Fold state is
 * stored on the wrapper items, so a tap flips isFold and asks the adapter to rebind that row,
 * which rebuilds or clears its trip list.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.AbtTransactionFoldItemCardViewBinding
import com.thoughtworks.ezlink.databinding.AbtTransactionSingleItemCardViewBinding
import com.thoughtworks.ezlink.databinding.AbtTransactionTripItemViewBinding
import com.thoughtworks.ezlink.ui.dpToPx
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionWrapperV2

class TransactionAdapter : PagingDataAdapter<AbtTransactionWrapperV2, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * This shared base lets onBindViewHolder call bind without knowing the row kind, and every
     * holder created by onCreateViewHolder extends it.
     */
    abstract class AbtTxnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(v: AbtTransactionWrapperV2)
    }

    companion object {
        /**
         * This view type is returned for a null item or a null itemShowType, and
         * onCreateViewHolder compares it against the enum ordinals like any other type.
         */
        const val foldMode: Int = 0

        // Items are compared by equality
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AbtTransactionWrapperV2>() {
            // Both identity and contents are decided by equals, so a changed item that no longer
            // equals its old version is diffed as a removal plus an insertion, not as an in-place
            // change.
            override fun areItemsTheSame(
                oldItem: AbtTransactionWrapperV2,
                newItem: AbtTransactionWrapperV2
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: AbtTransactionWrapperV2,
                newItem: AbtTransactionWrapperV2
            ): Boolean = oldItem == newItem
        }
    }

    val initialCount: Int = 1

    override fun getItemViewType(position: Int): Int {
        // A placeholder from paging is null here, so it gets foldMode.
        return getItem(position)?.itemShowType?.ordinal ?: foldMode
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns AbtTxnViewHolder subclasses.
        val viewholderHelper = viewHolder as AbtTxnViewHolder
        // Placeholders are not bound, and the row is bound once its page arrives and the adapter
        // rebinds it.
        val abtTxn = getItem(position) ?: return
        viewholderHelper.bind(abtTxn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the date and single types are matched directly, and every other value, foldMode
        // included, inflates the fold card.
        return when (viewType) {
            AbtTransactionWrapperV2.AbtTxnItemType.ITEM_TYPE_DATE.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.abt_transaction_date_item_view, parent, false
                )
                DateViewHolder(view)
            }
            AbtTransactionWrapperV2.AbtTxnItemType.ITEM_TYPE_SINGLE_TRANSACTION.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.abt_transaction_single_item_card_view, parent, false
                )
                SingleItemViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.abt_transaction_fold_item_card_view, parent, false
                )
                FoldItemViewHolder(view)
            }
        }
    }

    class DateViewHolder(view: View) : AbtTxnViewHolder(view) {
        val dateText = view.findViewById<TextView>(R.id.abt_txn_date)

        override fun bind(v: AbtTransactionWrapperV2) {
            dateText.text = v.date
            // Holders are recycled between rows, so each bind sets the background again rather
            // than relying on the inflated state.
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.family_group_white
                )
            )
        }
    }

    inner class FoldItemViewHolder(view: View) : AbtTxnViewHolder(view) {
        val binding: AbtTransactionFoldItemCardViewBinding =
            AbtTransactionFoldItemCardViewBinding.bind(view)

        fun updateExpandIcon(v: AbtTransactionWrapperV2, holder: FoldItemViewHolder) {
            // isFold true shows the unfold icon, while false or null shows the fold icon.
            if (v.isFold == true) {
                holder.binding.showMoreArrow.setImageResource(R.drawable.unfold)
            } else {
                holder.binding.showMoreArrow.setImageResource(R.drawable.fold)
            }
        }

        fun bindTripItems(layout: LinearLayout, v: AbtTransactionWrapperV2) {
            // Children from an earlier bind are cleared first because the holder may be reused.
            // Trips are added only when isFold is exactly false, so null counts as folded.
            layout.removeAllViews()
            if (v.isFold != false) {
                return
            }
            v.abtPostingTaTransactionList?.forEach {
                val tripView = LayoutInflater.from(layout.context).inflate(
                    R.layout.abt_transaction_trip_item_view,
                    layout, false
                )

                val tripBinding: AbtTransactionTripItemViewBinding =
                    AbtTransactionTripItemViewBinding.bind(tripView)
                // Each trip gets its own inflated row, which is bound through the generated
                // setTransaction.
                tripBinding.setTransaction(it)
                layout.addView(tripView,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            // This is reached only when unfolded; a folded row keeps its earlier visibility but
            // has no children.
            layout.visibility = View.VISIBLE
        }

        override fun bind(v: AbtTransactionWrapperV2) {
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.family_group_white
                )
            )
            binding.setItem(v)

            val tripLayout = binding.tripLayout
            bindTripItems(tripLayout, v)
            updateExpandIcon(v, this)

            binding.arrowLayout.setOnClickListener {
                // Null is treated as folded, so the mapping is null to false, true to false and
                // false to true. The item is changed in place and then rebound at
                // bindingAdapterPosition, which reruns bindTripItems and updateExpandIcon.
                v.isFold = !(v.isFold ?: true)
                this@TransactionAdapter.notifyItemChanged(bindingAdapterPosition)
            }

            val card = binding.card
            val params = card.layoutParams as ConstraintLayout.LayoutParams
            // The last item gets a 26 dp bottom margin and all others get 4 dp, and dpToPx
            // converts this to pixels for the layout params.
            val beforeMargin = if (v.isLastItem) 26 else 4
            params.bottomMargin = dpToPx(beforeMargin)
        }
    }

    inner class SingleItemViewHolder(view: View) : AbtTxnViewHolder(view) {
        val binding: AbtTransactionSingleItemCardViewBinding = AbtTransactionSingleItemCardViewBinding.bind(
            view
        )

        override fun bind(v: AbtTransactionWrapperV2) {

            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.family_group_white
                )
            )
            binding.setItem(v)
            // Pending takes priority, then an amount starting with "+" uses R.color.success, and
            // everything else uses palette_primary_dark_blue. For example, "+5.00" when not
            // pending uses success, while "-5.00" uses the dark blue. The colour is set on every
            // bind so a recycled holder does not keep the previous row's colour.
            if (v.isPending) {
                binding.primaryText.setTextColor(
                    ContextCompat.getColor(
                        this.itemView.context,
                        R.color.palette_secondary_dark
                    )
                )
            } else {
                if (v.amount.startsWith("+")) {
                    binding.primaryText.setTextColor(
                        ContextCompat.getColor(
                            this.itemView.context,
                            R.color.success
                        )
                    )
                } else {
                    binding.primaryText.setTextColor(
                        ContextCompat.getColor(
                            this.itemView.context,
                            R.color.palette_primary_dark_blue
                        )
                    )
                }
            }
            // The icon is set on every bind for the same recycling reason.
            binding.icon.setImageResource(v.txnIcon)

            val params = binding.card.layoutParams as ConstraintLayout.LayoutParams
            // This uses the same 26 dp versus 4 dp rule as the fold card, so the two row kinds
            // line up at the end of the list.
            val beforeMargin = if (v.isLastItem) 26 else 4
            params.bottomMargin = dpToPx(beforeMargin)
        }
    }

    /** CAN of the card whose transactions are listed. */
    var currentCanNumber: String? = null

    /** True while the first page is loading. */
    var isLoading = false
}
