/*
 * Turns a failed address request into an error bar on EditAddressDialogFragment. The text comes
 * from ErrorUtils, built from an error code string and a string resource id.
 */
package com.alipay.iap.android.loglite.focus2

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditAddressDialogFragment

class AddressErrorAction(val fragment: EditAddressDialogFragment, val type: Int) : Action2<Any?, Any?> {
    override fun apply(errorCodeRes: Any?, errorCode: Any?) {
        when (type) {
            0 -> {
                // errorCode must be a String or null and errorCodeRes an Int or null, or the cast
                // throws ClassCastException. A null resource id becomes 0. requireContext throws
                // if the fragment is not attached.
                fragment.showErrorBar(ErrorUtils.getErrorText(fragment.requireContext(), errorCode as String?, (errorCodeRes as Int?) ?: 0))
            }
            else -> {
                fragment.showErrorBar(ErrorUtils.getErrorText(fragment.requireContext(), errorCode as String?, (errorCodeRes as Int?) ?: 0))
            }
        }
    }
}
