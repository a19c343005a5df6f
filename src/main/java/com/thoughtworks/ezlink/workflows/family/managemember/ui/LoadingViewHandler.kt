/*
 * Shows the progress layout while loading and sets it to GONE, leaving the layout, otherwise.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import android.view.View

class LoadingViewHandler(private val fragment: AddFamilyMemberFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        fragment.viewDataBinding.progressLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
