package com.thoughtworks.ezlink.workflows.family.managemember.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alipay.iap.android.loglite.familymember.FamilyMemberTouchListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.family.managemember.model.Row

class DisplayContactListCallback(private val fragment: AddFamilyMemberFragment) :
    (List<Row>) -> Unit {

    /**
     * Callback function to handle updates to the contact list data.
     *
     * It performs several key operations:
     * 1. Updates the contact list adapter with new data
     * 2. Sets up the side index for alphabetical navigation
     * 3. Configures touch handling for the side index
     * 4. Hides the loading progress indicator
     *
     * @param data List of Row items containing contact information.
     */
    override fun invoke(data: List<Row>) {
        fragment.contactListAdapter?.apply {
            items = data.toMutableList()
            allRows = data.toMutableList()
        }
        fragment.contactListAdapter?.let {
            fragment.viewDataBinding.contactListView.adapter = it
        }

        // Clear the old labels first so that a repeated callback does not stack a second set of
        // index labels.
        fragment.viewDataBinding.sideIndex.removeAllViews()
        // When indexItems is null, sideIndexSize keeps its previous value rather than resetting.
        fragment.sideIndexSize =
            fragment.manageFamilyMemberViewModel.indexItems?.size ?: fragment.sideIndexSize
        if (fragment.sideIndexSize >= 1) {
            // One label fits per 20 px of height. For example, 26 items in 200 px give numSkip 10.
            // labelCount halves 26→13→6, so the step is 26/6 = 4 and labels go at 1, 5, 9 … 25. A
            // height under 20 drives labelCount to 0, and the step falls back to 1.
            var numSkip = fragment.viewDataBinding.sideIndex.height / 20
            var labelCount: Int = fragment.sideIndexSize
            while (labelCount > numSkip) {
                labelCount = (labelCount / 2)
            }
            numSkip = if (labelCount > 0) fragment.sideIndexSize / labelCount else 1
            var i: Double = 1.0
            while (i <= fragment.sideIndexSize) {
                // i is 1-based. Each indexItems entry must be an array whose first element is the
                // label text, or the cast throws.
                val labelText: String? =
                    (fragment.manageFamilyMemberViewModel.indexItems?.get(i.toInt() - 1) as Array<*>?)?.get(
                        0
                    )?.toString()
                val textView = TextView(fragment.activity)
                textView.text = labelText
                textView.gravity = Gravity.CENTER
                textView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f,
                )
                fragment.context?.let { ctx ->
                    textView.setTextColor(
                        ContextCompat.getColor(
                            ctx,
                            R.color.ewallet_blue_link
                        )
                    )
                }
                textView.setTextAppearance(R.style.Type_SideIndex)
                fragment.viewDataBinding.sideIndex.addView(textView)
                i += numSkip
            }
            fragment.viewDataBinding.sideIndex.height
            fragment.viewDataBinding.sideIndex.setOnTouchListener(
                FamilyMemberTouchListener(
                    fragment,
                    2,
                ),
            )
        }
        // The progress indicator is hidden whether or not a side index was built.
        fragment.viewDataBinding.progressLayout.visibility = View.GONE
    }
}
