package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import android.view.View
import com.thoughtworks.ezlink.base.functors.Action1

/**
 * Behaviour is selected by type. Every type except 2 reads abtAtuOn (whether the "abt_atu" toggle
 * is on) as Boolean?, and a null abtAtuOn does nothing.
 */
class AbtCardDetailActions(private val fragment: AbtCardDetailFragment, private val type: Int) : Action1<Any?> {
    override fun apply(abtAtuOn: Any?) {
        when (type) {
            1 -> {
                (abtAtuOn as Boolean?)?.run { (fragment.presenter as AbtCardDetailPresenter?)?.autoTopUp(this) }
            }

            // Type 2 ignores abtAtuOn. It records the tip as dismissed for the current user's NRIC/FIN
            // and hides the tip even when the presenter is null.
            2 -> {
                (fragment.presenter as AbtCardDetailPresenter?)?.run {
                    val nricOrFin = accountUtil.buildUserEntity().nricOrFin
                    userProfileDataSource.dismissBalanceDelayNotice(nricOrFin)
                }
                fragment.binding.cardOperationMore.visibility = View.GONE
            }
            // Type 3 refreshes the auto top-up status only when abtAtuOn is true.
            3 -> {
                (abtAtuOn as Boolean?)?.run {
                    val presenter = fragment.presenter as AbtCardDetailPresenter?
                    if (presenter != null && this) {
                        presenter.refreshAtuStatus()
                    }
                }
            }
            4 -> {
                (abtAtuOn as Boolean?)?.run { (fragment.presenter as AbtCardDetailPresenter?)?.autoTopUp(this) }
            }
            // Type 0 and any unknown type toggle card status visibility.
            0 -> {
                (abtAtuOn as Boolean?)?.run { fragment.updateCardStatusVisibility(this) }
            }
            else -> {
                (abtAtuOn as Boolean?)?.run { fragment.updateCardStatusVisibility(this) }
            }
        }

    }

}
