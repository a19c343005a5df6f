/*
 * Applies an ATU status result to the ABT card detail screen. It sets the status badge image and
 * visibility on the fragment, stores the status on the presenter, and requests an instant reward
 * when the status is activated. It then shows or hides the block menu item. It reads and writes
 * state shared through the presenter (view, cardEntity, atuStatus, dataSource), and it casts
 * presenter.view to AbtCardDetailFragment, so it must only run while that fragment is the view.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.atu.ATUStatus
import com.thoughtworks.ezlink.models.reward.TryInstantRewardRequest
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.isAbtEligible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class AtuStatusConsumer(private val presenter: AbtCardDetailPresenter) : (ATUStatus) -> Unit {

    override fun invoke(status: ATUStatus) {
        (presenter.view as AbtCardDetailFragment).run {
            when {
                // Activation is checked first, so it wins over the pending, suspended and limited
                // flags. Only activation sets isAutoTopUp on the fragment's card.
                status.isActivated() -> {
                    cardEntity?.isAutoTopUp = true
                    binding.cardOperationFans.setImageResource(R.drawable.status_label_icon_actived)
                    binding.cardOperationFans.visibility = View.VISIBLE
                }
                status.isPendingActivation() || status.isSuspend() -> {
                    binding.cardOperationFans.setImageResource(R.drawable.status_label_icon_pending)
                    binding.cardOperationFans.visibility = View.VISIBLE
                }
                status.isLimited() -> {
                    binding.cardOperationFans.setImageResource(R.drawable.status_label_icon_terminated)
                    binding.cardOperationFans.visibility = View.VISIBLE
                }
                else -> binding.cardOperationFans.visibility = View.GONE
            }
        }
        // The status is stored whatever its value, after the badge has been drawn.
        presenter.atuStatus = status
        if (status.isActivated()) {
            // When the presenter has no card, a null can is passed on as it is.
            val tryInstantRewardRequest = TryInstantRewardRequest.ofAbtAtuType(presenter.cardEntity?.can)
            presenter.dataSource.tryInstantReward(tryInstantRewardRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckInstantRewardObserver(presenter))
        }
        // The block menu item is shown for ABT cards when the toggle is on, otherwise only
        // for normal, non-temporary, non-expired cards with ABT enabled
        val isABTCard = presenter.cardEntity?.isAbtEligible()
        // This is nullable because isABTCard is null when there is no card. That case takes the
        // else branch, where isNormal == true fails, so the item is hidden.
        val shouldShowAtuView: Boolean? = if (isABTCard == true) {
            FeatureToggleUtils.isCanEnabled()
        } else {
            // Example: a normal, non-temporary, unexpired card with both toggles on gives true.
            // The same card once expired, or with ABT toggled off, gives false.
            FeatureToggleUtils.isCanEnabled() && presenter.cardEntity?.isTemporary != true
                    && presenter.cardEntity?.isNormal == true
                    && !(presenter.cardEntity?.isExpired == true || !FeatureToggleUtils.isAbtEnabled())
        }
        (presenter.view as AbtCardDetailFragment).optionsMenu?.findItem(R.id.menu_block)?.isVisible = shouldShowAtuView ?: false
    }
}
