package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import com.thoughtworks.ezlink.base.functors.Action2

/**
 * Error callback of the family page's requests; kind says whose handler shows the error
 * (5: reading a member notification, 6: declining an invitation, 7: reloading the groups).
 */
class MyFamilyFragmentErrorAction(private val fragment: MyFamilyFragment, private val kind: Int) : Action2<Any?, Any?> {
    override fun apply(code: Any?, message: Any?) {
        when (kind) {
            5 -> MyFamilyFragmentCloseMemberNotification.handleError(fragment, code as Int?, message.toString())
            6 -> MyFamilyFragmentDeclineInvitation.handleError(fragment, code as Int?, message.toString())
            7 -> InvitationGroupListHandler.handleError(fragment, code as Int?, message.toString())
        }
    }
}
