package com.thoughtworks.ezlink.workflows.family.managemember.ui

import com.thoughtworks.ezlink.base.functors.Action2

/**
 * Routes an ErrorUtils error to the handler of the request that failed: 0 the account check,
 * 1 sending invitations, 2 loading the group's members.
 */
class ErrorActionHandler(private val fragment: AddFamilyMemberFragment, private val source: Int) :
    Action2<Int, String> {
    override fun apply(errorCode: Int, message: String) {
        when (source) {
            0 -> CheckAccountResponseHandler.handleErrorCallback(fragment, errorCode, message)
            1 -> SendInvitationResponseHandler.handleErrorCallback(fragment, errorCode, message)
            else -> InitDataResponseHandler.handleErrorCallback(fragment, errorCode, message)
        }
    }
}
