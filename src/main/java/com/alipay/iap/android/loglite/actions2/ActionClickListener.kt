/*
 * Runs an optional Action0 on click; caseIndex is fixed at construction and only decides whether a
 * null action throws (cases 0 to 3) or is ignored.
 */
package com.alipay.iap.android.loglite.actions2

import android.view.View
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.widget.LoadingErrorView
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsRecyclerViewAdapter

// cases 0 to 3 require an action, the remaining cases skip a missing one
class ActionClickListener(
    val action: Action0?,
    val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                action!!.apply()
            }
            1 -> {
                action!!.apply()
            }
            2 -> {
                action!!.apply()
            }
            3 -> {
                action!!.apply()
            }
            4 -> {
                if (action != null) action.apply()
            }
            else -> {
                // Any index outside 0 to 4, negative ones included, ends up here and acts like
                // case 4.
                if (action != null) action.apply()
            }
        }
    }
}
