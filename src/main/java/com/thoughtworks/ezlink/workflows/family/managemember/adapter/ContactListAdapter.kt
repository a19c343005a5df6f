/*
 * Shows a contact list in a RecyclerView, mixing section header rows with contact rows that carry
 * a checkbox, and filters it by search text. allRows holds the full list and items holds the rows
 * on screen, and both must be set before the adapter is used, because they are read with !!. The
 * filter matches contacts by name or phone number. Its results then switch the search-screen views
 * of the hosting fragment on or off, replace items and refresh the list. setCheckedByPhoneNumber
 * lets callers tick or untick rows from outside, and Cell and Header are the two row kinds that
 * items may hold.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.adapter

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alipay.iap.android.loglite.family2.CardCheckListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.input.SearchFormInput
import com.thoughtworks.ezlink.utils.PhoneNumberUtils
import com.thoughtworks.ezlink.workflows.family.managemember.model.Row
import com.thoughtworks.ezlink.workflows.family.managemember.ui.AddFamilyMemberFragment
import java.util.Locale

class ContactListAdapter : RecyclerView.Adapter<ContactListAdapter.ViewHolder>(),
    Filterable {
    var onContactSelectedListener: ContactListAdapter.OnContactSelectedListener? = null
    /**
     * publishResults casts this listener to AddFamilyMemberFragment, so any other implementation
     * fails with a ClassCastException there.
     */
    var onContactSearchedListener: ContactListAdapter.OnContactSearchedListener? = null

    /**
     * Full, unfiltered list that every search is run against; an empty query publishes this same
     * list object back into items.
     */
    var allRows: MutableList<Row>? = null
    /**
     * Rows currently displayed; getItemCount, getItemViewType and onBindViewHolder all index into
     * it, and publishResults replaces it.
     */
    var items: MutableList<Row>? = null
    /**
     * Both numbers are normalized before comparing, so differently formatted forms of the same
     * number match. Every matching row is updated, not just the first. A null phoneNumber matches
     * only rows whose own number is null, because both sides are then null.
     */
    fun setCheckedByPhoneNumber(phoneNumber: String?, isChecked: Boolean) {
        items?.filter { cell ->
            cell.phoneNumber?.let { PhoneNumberUtils.normalizeNumber(it) } ==
                phoneNumber?.let { PhoneNumberUtils.normalizeNumber(it) }
        }?.forEach {
            it.isChecked = isChecked
            // indexOf returns the first row equal to this one, which is the row whose view gets
            // refreshed.
            items?.let { rows -> notifyItemChanged(rows.indexOf(it)) }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * An empty constraint returns allRows unchanged, headers included. Any other
             * constraint keeps only Cell rows, so headers never appear in search results. A name
             * matches on a lowercase substring, so "ann" matches "Annie".
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val filterResults = FilterResults()
                val tempList = mutableListOf<Row>()
                if (constraint.isEmpty()) {
                    filterResults.values = allRows
                    filterResults.count = allRows!!.size
                } else {
                    val frequencyOfRows = allRows!!.size
                    for (i in 0 until frequencyOfRows) {
                        val cell = allRows!![i]
                        if (cell is Cell && (cell.displayName?.lowercase(Locale.ROOT)
                                ?.contains(constraint.toString().lowercase(Locale.ROOT)) == true
                            || PhoneNumberUtils.matchesNumber(
                                cell.phoneNumber,
                                constraint.toString().lowercase()
                            ))
                        ) {
                            tempList.add(cell)
                        }
                        if (tempList.size < 1) {
                            tempList.clear()
                        }
                    }
                    filterResults.values = tempList
                    filterResults.count = tempList.size
                }
                return filterResults
            }

            /**
             * With an empty search box, the result labels are hidden and the "no contact found"
             * text appears when nothing matched. With text present, the result label appears only
             * when the view model has a searchResult.
             */
            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                onContactSearchedListener?.run {
                    val filterItemCount = results.count
                    val onSearched =
                        this as AddFamilyMemberFragment
                    if (onSearched.viewDataBinding.searchBox.getText().isEmpty()) {
                        onSearched.viewDataBinding.searchResultLabelLayout.visibility = View.GONE
                        onSearched.viewDataBinding.noResultText.visibility = View.GONE
                        if(filterItemCount == 0) {
                            onSearched.viewDataBinding.noContactFoundText.visibility = View.VISIBLE
                        }
                    }else {
                        if(onSearched.manageFamilyMemberViewModel.searchResult != null) {
                            onSearched.viewDataBinding.searchResultLabelLayout.visibility =  View.VISIBLE
                        }
                    }

                    // If nothing matched and the text has length 8, contains a match for
                    // digitsPattern and passes isMobileNumber, the screen offers that number as a
                    // member who is not in the contacts and validates it. Otherwise the screen
                    // shows a no-result message.
                    if(filterItemCount == 0) {
                        val text = onSearched.viewDataBinding.searchBox.getText()
                        if ((text.length == 8) && PhoneNumberUtils.digitsPattern.matcher(text)
                                .find() && PhoneNumberUtils.isMobileNumber(text)
                        ) {
                            onSearched.viewDataBinding.mobileNotInContactLayout.visibility = View.VISIBLE
                            onSearched.viewDataBinding.noResultText.visibility = View.GONE
                            onSearched.viewDataBinding.noContactFoundText.visibility = View.GONE
                            onSearched.validateMobile(text)
                        } else {
                            if(onSearched.manageFamilyMemberViewModel.searchResult != null) {
                                onSearched.viewDataBinding.noResultText.visibility = View.VISIBLE
                            }else {
                                onSearched.viewDataBinding.noContactFoundText.visibility = View.VISIBLE
                            }
                            onSearched.viewDataBinding.mobileNotInContactLayout.visibility = View.GONE
                            onSearched.viewDataBinding.searchBox
                                .setState(SearchFormInput.State.FOCUSED)
                            onSearched.viewDataBinding.selectMobileNotInContactButton.isEnabled =
                                true
                        }
                        // An empty result hides the list and the side index in both branches
                        // above.
                        onSearched.viewDataBinding.contactListView.visibility = View.GONE
                        onSearched.viewDataBinding.sideIndex.visibility = View.GONE
                    } else {
                        onSearched.viewDataBinding.noResultText.visibility = View.GONE
                        onSearched.viewDataBinding.noContactFoundText.visibility = View.GONE
                        onSearched.viewDataBinding.contactListView.visibility = View.VISIBLE
                        onSearched.viewDataBinding.sideIndex.visibility = View.VISIBLE
                        onSearched.viewDataBinding.mobileNotInContactLayout.visibility = View.GONE
                        onSearched.viewDataBinding.searchBox.setState(SearchFormInput.State.FOCUSED)
                    }
                }
                // The whole list may have changed, so a full refresh is used instead of per-item
                // notifications.
                if (results.values != null) {
                    items = results.values as MutableList<Row>
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return this.items!!.size
    }

    /**
     * Header rows get type 1 and all other rows get 0; onCreateViewHolder and onBindViewHolder
     * rely on these numbers to choose the layout and the cast.
     */
    override fun getItemViewType(position: Int): Int {
        val row = this.items!![position]
        return if (row is Header) {
            1
        } else {
            0
        }
    }

    /**
     * Any row of type 0 is cast to Cell, so items may hold only Cell or Header rows. displayName
     * must be non-null because of the !!.
     */
    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        if (vh.itemViewType == 0) {
            val tvName = vh.itemView.findViewById<TextView>(R.id.contactName)
            val tvMobileNo = vh.itemView.findViewById<AppCompatTextView>(R.id.tvMobileNo)
            val checkBox = vh.itemView.findViewById<AppCompatCheckBox>(R.id.cbContactItem)
            val item = this.items!![position] as Cell
            var displayName = item.displayName
            // Names longer than 16 characters are cut: a 20-character name shows its first 16
            // characters followed by "...".
            if (displayName!!.length > 16) {
                displayName = "${displayName.substring(0, 16)}..."
            }
            tvName.text = displayName
            tvMobileNo.text = item.phoneNumber
            // The old listener is detached first, so that setting isChecked on a recycled view
            // does not fire the listener of the row it showed before.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.isChecked
            vh.itemView.tag = item

            // The enabled flag only chooses the checkbox drawable here.
            when (item.isEnabled) {
                true -> {
                    checkBox.buttonDrawable =
                        ContextCompat.getDrawable(checkBox.context, R.drawable.rounded_checkbox_selector)
                }
                else -> {
                    checkBox.buttonDrawable = ContextCompat.getDrawable(
                        checkBox.context,
                        R.drawable.ic_icon_rounded_checkbox_disabled
                    )
                }
            }
            // A fresh listener is attached on every bind and captures this bind's position and
            // item.
            val onCheckedChangeListener =
                CardCheckListener(position, 1, item, this@ContactListAdapter)
            checkBox.setOnCheckedChangeListener(onCheckedChangeListener)
        } else {
            val header = this.items!![position] as Header
            val tvTitle = vh.itemView.findViewById<TextView>(R.id.sectionLabel)
            tvTitle.text = header.displayName
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): ViewHolder {
        return ViewHolder(
            if (type == 0) LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_contact_item, viewGroup, false) else LayoutInflater.from(
                viewGroup.context
            ).inflate(R.layout.row_contact_section, viewGroup, false)
        )
    }

    /**
     * The item id is just the position, so it changes whenever the filter reorders or shrinks
     * items.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * These interfaces have no methods; callers are recognised only by casting to the concrete
     * fragment.
     */
    interface OnContactSearchedListener
    interface OnContactSelectedListener

    /**
     * Cell passes its constructor values up to Row. Because it is a data class, its equality (used
     * by indexOf) compares these constructor values.
     */
    data class Cell(
        val cellId: String?,
        val cellDisplayName: String?,
        val cellPhoneNumber: String,
        val cellIsChecked: Boolean,
        val cellIsEnable: Boolean,
        val cellIsCalledAPI: Boolean,
        val cellIsUmaAccount: Boolean
    ) : Row(
        cellId,
        cellDisplayName,
        cellPhoneNumber,
        cellIsChecked,
        cellIsEnable,
        cellIsCalledAPI,
        cellIsUmaAccount
    ),
        Parcelable {
        /**
         * Fields are read in the order writeToParcel writes them: two nullable strings, a non-null
         * phone number, then four ints decoded as booleans (nonzero means true).
         */
        companion object CREATOR : Parcelable.Creator<Cell> {
            override fun createFromParcel(parcel: Parcel): Cell {
                return Cell(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Cell?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(cellId)
            out.writeString(cellDisplayName)
            out.writeString(cellPhoneNumber)
            // The inherited isChecked is written rather than cellIsChecked, so a checkbox change
            // made through setCheckedByPhoneNumber survives parceling.
            out.writeInt(if (isChecked) 1 else 0)
            out.writeInt(if (cellIsEnable) 1 else 0)
            out.writeInt(if (isCalledApi) 1 else 0)
            // A null isUmaAccount is written as 0, so it reads back as false.
            out.writeInt(if (isUmaAccount == true) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Section label row; binding uses only its displayName.
     */
    class Header(
        cellId: String?,
        cellDisplayName: String?,
        cellPhoneNumber: String?,
        cellIsChecked: Boolean,
        cellIsEnable: Boolean,
        cellIsCalledAPI: Boolean,
        cellIsUmaAccount: Boolean?
    ) : Row(
        cellId,
        cellDisplayName,
        cellPhoneNumber,
        cellIsChecked,
        cellIsEnable,
        cellIsCalledAPI,
        cellIsUmaAccount
    )
}
