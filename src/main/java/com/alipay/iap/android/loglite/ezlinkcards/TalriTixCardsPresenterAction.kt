/*
 * Shows an error banner on the presenter's view with the error code and message. Every `type`
 * value takes the same path.
 */
package com.alipay.iap.android.loglite.ezlinkcards

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsPresenter

class TalriTixCardsPresenterAction(
    private val presenter: TalriTixCardsPresenter,
    private val type: Int
) : Action2<Any?, Any?> {
    /**
     * `errCode` must be an `Int` and `errMsg` a `String`. A null or a value of any other type
     * makes the cast throw before the banner is shown.
     */
    override fun apply(errCode: Any?, errMsg: Any?) {
        when (type) {
            0 -> {
                (presenter.view as TalriTixCardsFragment).showErrorBanner(errCode as Int, errMsg as String)
            }
            1 -> {
                (presenter.view as TalriTixCardsFragment).showErrorBanner(errCode as Int, errMsg as String)
            }
            else -> {
                (presenter.view as TalriTixCardsFragment).showErrorBanner(errCode as Int, errMsg as String)
            }
        }
    }
}
