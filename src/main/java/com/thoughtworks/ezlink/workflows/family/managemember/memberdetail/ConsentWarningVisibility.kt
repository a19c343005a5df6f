/*
 * Observer callback that shows the member consent warning only for true; false and null both hide
 * it.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import android.view.View

internal class ConsentWarningVisibility(private val fragment: MemberDetailFragment) : (Boolean?)->Unit{
    override fun invoke(it: Boolean?) {
        fragment.viewDataBinding.tvMemberConsentWarning.visibility = if (it == true) View.VISIBLE else View.GONE
    }
}
