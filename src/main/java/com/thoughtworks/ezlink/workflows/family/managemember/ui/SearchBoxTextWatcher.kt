package com.thoughtworks.ezlink.workflows.family.managemember.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Filter
import java.util.Locale

/**
 * Custom TextWatcher implementation to handle text changes in the search box.
 * This class implements TextWatcher and provides specific behavior for the search functionality.
 */
class SearchBoxTextWatcher(private val fragment: AddFamilyMemberFragment) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int,
    ) {
        // Not needed for this implementation
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // Not needed for this implementation
    }

    /**
     * Invoked after the text changes have been applied to the search box.
     * This method handles the filtering logic based on the permission to read contacts.
     *
     * @param s The current text of the search box
     */
    override fun afterTextChanged(s: Editable) {
        if (fragment.allowReadContact) {
            // Filter contacts when permission is granted
            fragment.contactListAdapter?.let { adapter ->
                val filter: Filter = adapter.filter
                // Locale.ROOT keeps the lowercased query the same on every device locale, so the
                // adapter filter receives a lowercase query.
                filter.filter(s.toString().lowercase(Locale.ROOT))
            }
        } else {
            // Handle text without contact permission
            fragment.validateInputMobile(s)
            // Without contact access, the select button shows only while the box holds at least
            // one character. Clearing the box hides it again.
            fragment.viewDataBinding.selectBtnLayout.visibility =
                if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}
