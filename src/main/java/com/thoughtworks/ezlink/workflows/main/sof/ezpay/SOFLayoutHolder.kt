/*
 * Builds SOF rows inside a SingleChoiceView, each row a new ChoiceBannerView bound through
 * SOFItemViewHolder. One bindData shows a single chosen SOF, or the add button when there is none.
 * The other lists a whole SOF list and passes each tap to an OnClickSOFListener with the entity
 * and its index. Both clear the container first, so calling again replaces the rows instead of
 * adding to them.
 */
package com.thoughtworks.ezlink.workflows.main.sof.ezpay

import android.view.View
import android.widget.LinearLayout

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.ui.options.ChoiceBannerView
import com.thoughtworks.ezlink.ui.options.SingleChoiceView

class SOFLayoutHolder() {

    interface OnClickSOFListener {
        fun onClickSOF(sofEntity: SOFEntity, position: Int)
    }

    /**
     * isAbleToChange becomes the row's checkbox visibility, and the single row is always bound as
     * checked.
     */
    fun bindData(
        view: View,
        isAbleToChange: Boolean = true,
        sofInfo: SOFEntity? = null,
        fromType: String = ""
    ) {
        val selectedSofLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.selected_sof)
        val sofListLayout: SingleChoiceView
        sofListLayout = view.findViewById<SingleChoiceView>(R.id.sof_list_layout)
        val addSofBtn: ChoiceBannerView = view.findViewById(R.id.add_sof_btn)
        sofListLayout.removeAllViews()
        if (sofInfo == null) {
            addSofBtn.visibility = View.VISIBLE
            selectedSofLayout.visibility = View.GONE
        } else {
            addSofBtn.visibility = View.GONE
            selectedSofLayout.visibility = View.VISIBLE
            val itemView = ChoiceBannerView(view.context)
            val item = SOFItemViewHolder(itemView,isAbleToChange, fromType)
            item.bindInfo(view.context, sofInfo, true)
            sofListLayout.addView(itemView)
        }
    }

    fun bindData(
        itemView: SingleChoiceView,
        selectedPosition: Int,
        fromType: String,
        onClickSOFListener: OnClickSOFListener?,
        sofList: List<SOFEntity>
    ) {
        itemView.removeAllViews()
        // An empty list leaves the container cleared, with no check listener set.
        if (sofList.isNotEmpty()) {
            // The tapped position is used as an index into sofList, which works because rows are
            // added below in list order.
            itemView.setOnCheckedChangeListener { _, position ->
                onClickSOFListener?.onClickSOF(sofList[position], position)
            }
            sofList.forEachIndexed { index, sofEntity ->
                val bannerView = ChoiceBannerView(itemView.context)
                val item = SOFItemViewHolder(bannerView, true, fromType)
                item.bindInfo(itemView.context, sofEntity, index == selectedPosition)
                itemView.addView(bannerView)
            }
        }
    }
}
