/*
 * Shows the fragment's refresh error notification on every emission, whatever the Boolean value
 * is.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

class RefreshErrorObserver(
    private val fragment: MemberDetailFragment
) : Function1<Boolean, Unit> {

    override fun invoke(b: Boolean) {
        fragment.showRefreshErrorNotification()
    }
}
