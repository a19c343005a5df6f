/*
 * Adapts one Action1 callback to a result fragment, with type picking the handler: a retry or
 * fail-status change on the fail fragment, or otherwise an error bar on the POR fragment.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result

import android.view.ViewGroup

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView

class PbaResultActionHandler(
    private val fragment: BasePBAResultFragment,
    private val type: Int,
) : Action1<Any?> {

    /**
     * For RETRY and CHANGE_STATUS, t must be a non-null String and fragment a
     * MastercardApplyFailFragment; every other type needs a MastercardApplyPORFragment.
     */
    override fun apply(t: Any?) {
        when (type) {
            RETRY -> {
                (fragment as MastercardApplyFailFragment).onRetryLoadResource(t as String)
            }

            CHANGE_STATUS -> {
                (fragment as MastercardApplyFailFragment).changeFailStatus(t as String)
            }

            else -> {
                val porFragment = fragment as MastercardApplyPORFragment
                // show the message (or a generic system error) in a notification bar over the content
                val group: ViewGroup = porFragment.requireActivity().window.decorView
                    .findViewById(android.R.id.content)
                val message = t as String? ?: porFragment.getString(R.string.system_error)
                NotificationBarsView.showMessagesWithDismiss(group, arrayOf(message), NotificationBarsView.errorLayoutRes)
            }
        }
    }

    companion object {
        /**
         * Any type other than these two values takes the POR error path.
         */
        private const val RETRY = 0
        private const val CHANGE_STATUS = 1
    }
}
