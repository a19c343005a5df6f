/*
 * Routes one callback value to a screen picked by the constructor id: ids 0 and 1 cast target to
 * two activities, and every other id treats target as MastercardApplyFragment and shows the value
 * in a snackbar.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

import android.view.ViewGroup
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.base.views.CustomSnackbar

class MastercardActionHandler(
    val target: Any,
    val id: Int,
) : Action1<Any?> {
    override fun apply(param: Any?) {
        when (id) {
            // A target whose type does not match the id throws ClassCastException here.
            0 -> (target as MasterIntroActivity).onButtonClickResult(param as String?)
            1 -> (target as MastercardDetailActivity).showUnlockError(param as String)
            else -> (target as MastercardApplyFragment).run {
                (param as String?).let { message ->
                    activity
                        ?.window
                        ?.decorView
                        ?.findViewById<ViewGroup>(android.R.id.content)
                        ?.let {
                            CustomSnackbar.showMessage(
                                it,
                                R.layout.snackbar_common,
                                message
                            )
                        }
                }
            }
        }
    }
}
