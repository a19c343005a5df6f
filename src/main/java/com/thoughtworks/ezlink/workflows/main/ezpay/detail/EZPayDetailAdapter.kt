/*
 * Builds the detail screen's list as a flat sequence of EntityWrapper rows. It has an optional
 * EZPay entity header (type 4), an optional label (type 5), then transactions (type 1), or a
 * single retry (type 2) or empty (type 3) row. setEntity replaces the header and setTransactions
 * replaces the body, and each keeps the other's current rows. Both build a new list and pass it to
 * submitList, which diffs it against entityWrappers so RecyclerView gets fine-grained updates.
 * getItemCount, getItemViewType and onBindViewHolder all read entityWrappers, so it must be
 * replaced only through submitList.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.DiffCallback
import com.thoughtworks.ezlink.models.payment.EZPayEntity
import com.thoughtworks.ezlink.models.payment.EZPayTransactionEntity
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model.EZPayEntityViewHolder
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model.EntityWrapper
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model.RetryViewHolder
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model.TransactionViewHolder

// View types: 1 transaction, 2 retry, 3 empty, 4 EZPay entity, 5 transaction label
class EZPayDetailAdapter(context: Context?,
                         private val retryListener: View.OnClickListener,
                         private val entityClickListener: View.OnClickListener)
    : RecyclerView.Adapter<EZPayDetailAdapter.BaseViewHolder>() {

    /**
     * The list currently shown; position N in RecyclerView is element N here.
     */
    var entityWrappers: MutableList<EntityWrapper> = ArrayList()
    /**
     * One shared label instance is reused on every rebuild, so the diff sees the same object each
     * time.
     */
    private val labelWrapper: EntityWrapper = EntityWrapper(5)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Records that the retry row has been shown, which lets repeated empty-state calls be skipped.
     */
    private var hasEmptyState = false

    fun submitList(wrappers: MutableList<EntityWrapper>) {
        // The diff is computed synchronously on the calling thread from the old and new lists.
        // Updates are then dispatched and the backing list is swapped.
        val result = DiffUtil.calculateDiff(DiffCallback(entityWrappers, wrappers))

        result.dispatchUpdatesTo(this)
        entityWrappers = wrappers
    }

    /**
     * Expects a non-null entity. The header row is always placed first, and showFeedback is set
     * only when the status is exactly "Terminated".
     */
    fun setEntity(entity: EZPayEntity?, ezPayEntityStatus: Int) {
        val wrappers = ArrayList<EntityWrapper>(entityWrappers.size + 1)
        val entityWrapper = EntityWrapper()

        entityWrapper.viewType = 4
        entityWrapper.ezPayEntity = entity
        entityWrapper.ezPayEntityStatus = ezPayEntityStatus
        if (entity!!.status == "Terminated") {
            entityWrapper.showFeedback = true
        }
        wrappers.add(entityWrapper)

        // When the entity has transactions, every current row without an ezPayEntity is kept after
        // the new header, and the old header is dropped. When it has none, the list ends up
        // holding only the header.
        if (entityWrapper.ezPayEntity!!.hasTransactions()) {
            for (wrapper in entityWrappers) {
                if (wrapper.ezPayEntity != null) {
                    continue
                }
                wrappers.add(wrapper)
            }
        }
        submitList(wrappers)
    }

    fun setTransactions(entities: List<EZPayTransactionEntity>?, isEmptyState: Boolean) {
        // A repeated empty-state request while the retry row is already up does nothing, so the
        // list is not rebuilt.
        if (isEmptyState && isEmptyState == hasEmptyState) {
            return
        }

        // The capacity leaves room for the header and label. For example, 3 transactions become
        // [header, label, t1, t2, t3], which is 5 rows.
        val wrappers = ArrayList<EntityWrapper>(if (entities == null) 0 else entities.size + 2)
        if (entities.isNullOrEmpty()) {
            // A null or empty list shows retry (type 2) when isEmptyState is true, and the plain
            // empty row (type 3) otherwise.
            if (isEmptyState) {
                hasEmptyState = isEmptyState
                wrappers.add(EntityWrapper(2))
            } else {
                wrappers.add(EntityWrapper(3))
            }
        } else {
            for (transactionEntity in entities) {
                val wrapper = EntityWrapper()
                wrapper.entity = transactionEntity
                wrapper.viewType = 1
                wrappers.add(wrapper)
            }
        }

        // The existing header is carried over only if it sits at index 0. The label is inserted at
        // index 1 only when that entity reports transactions.
        if (entityWrappers.isNotEmpty() && entityWrappers[0].ezPayEntity != null) {
            wrappers.add(0, entityWrappers[0])
            if (entityWrappers[0].ezPayEntity!!.hasTransactions()) {
                wrappers.add(1, labelWrapper)
            }
        }
        submitList(wrappers)
    }

    override fun getItemCount(): Int {
        return entityWrappers.size
    }

    override fun getItemViewType(position: Int): Int {
        return entityWrappers[position].viewType
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(entityWrappers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val mInflater = inflater
        val holder: BaseViewHolder = when (viewType) {
            // Retry rows are bound with ButterKnife, and their retry view gets the listener passed
            // to the constructor.
            2 -> RetryViewHolder(R.layout.ezpay_detail_transaction_retry, mInflater, parent).also {
                ButterKnife.bind(it, it.itemView)
                it.retry!!.setOnClickListener(retryListener)
            }
            3 -> BaseViewHolder(R.layout.ezpay_detail_transaction_empty, mInflater, parent)
            4 ->
                EZPayEntityViewHolder(mInflater, parent, entityClickListener)
            1 -> TransactionViewHolder(R.layout.ezpay_transaction_item_view, mInflater, parent).also {
                ButterKnife.bind(it, it.itemView)
            }
            // The label row's view carries tag 5, matching its view type.
            5 -> BaseViewHolder(R.layout.ezpay_transaction_label, mInflater, parent).also {
                it.itemView.tag = 5
            }
            else -> throw IllegalStateException("EZPayDetailAdapter CreateViewHolder fail")
        }
        return holder
    }

    /**
     * Inflates the row layout without attaching it, since RecyclerView attaches the view itself.
     * The base bind does nothing, which is enough for the empty and label rows.
     */
    open class BaseViewHolder(@LayoutRes layoutId: Int, inflater: LayoutInflater, parent: ViewGroup?)
        : RecyclerView.ViewHolder(inflater.inflate(layoutId, parent, false)) {

        open fun bind(entityWrapper: EntityWrapper) {
            // to be overridden
        }
    }

}
