/*
 * Ends search editing on the add-family-member screen when the keyboard's Done action is pressed.
 */
package com.alipay.iap.android.loglite.familymember

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.thoughtworks.ezlink.ui.input.SearchFormInput
import com.thoughtworks.ezlink.workflows.family.managemember.ui.AddFamilyMemberFragment

class FamilyMemberEditorActionListener(val fragment: AddFamilyMemberFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.viewDataBinding.searchBox.setState(SearchFormInput.State.UNFOCUSED)
            fragment.updateSelectionViews()
        }
        // Returning false leaves the action unconsumed, so the text view still runs its default
        // handling for it.
        return false
    }
}
