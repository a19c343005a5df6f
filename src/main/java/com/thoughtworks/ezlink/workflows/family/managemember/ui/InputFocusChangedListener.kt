/*
 * Changes the add-member layout as the search box gains or loses focus. On focus it hides the
 * subtitle, description, padding view and selected-member area, and shows the cursor. On blur it
 * has the fragment restore these views through updateSelectionViews.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import com.thoughtworks.ezlink.ui.input.SearchFormInput

import android.view.View

class InputFocusChangedListener(private val fragment: AddFamilyMemberFragment) :
    SearchFormInput.OnCustomFocusChangedListener {
    override fun onCustomFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            fragment.viewDataBinding.addMemberSubTitle.visibility = View.GONE
            fragment.viewDataBinding.addMemberDescription.visibility = View.GONE
            fragment.viewDataBinding.viewPaddingTitle.visibility = View.GONE
            fragment.viewDataBinding.selectedMemberLayout.visibility = View.GONE
            fragment.viewDataBinding.searchBox.editText.isCursorVisible = true
        } else {
            fragment.updateSelectionViews()
        }
    }
}
