/*
 * Stores each emitted card on the presenter and switches the fragment's views between a
 * temporary-card layout and a regular-card layout. Both paths then bind the card info.
 * Subscriptions go into presenter.disposables alongside the presenter's other work. The regular
 * path also requests the ABT ATU toggle through the fragment's own presenter. Both paths read the
 * feature toggles when each card arrives, so a toggle change shows on the next emission.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import android.preference.PreferenceManager
import android.view.View
import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseObserver
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.card.CardExhibitInfo
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.isAbtEligible
import io.reactivex.disposables.Disposable

/**
 * Renders the detail screen from each emitted card. It assumes presenter.view is an
 * AbtCardDetailFragment, and the cast throws otherwise.
 */
class ObserveCardObserver(private val presenter: AbtCardDetailPresenter) : BaseObserver<CardEntity>() {

    override fun onSubscribe(d: Disposable) {
        // Registering the disposable ties this subscription's lifetime to the presenter's
        // disposables.
        presenter.disposables.add(d)
    }

    override fun onNext(cardEntity: CardEntity) {
        // The card is stored before any view work, so presenter code that runs during the update
        // sees the latest card.
        presenter.cardEntity = cardEntity
        if (cardEntity.isTemporary) {
            (presenter.view as AbtCardDetailFragment).run {
                binding.talritixCardDetailErrorGroup.visibility = View.GONE
                binding.talritixCardToolbar.setTitle(R.string.temporary_card)
                optionsMenu?.findItem(R.id.menu_remove)?.isVisible = false
                binding.abtUpcomingJourneysRecyclerViewContainer.visibility = View.GONE
                slidePagerAdapter?.setConcessionPassVisibility(false)
                binding.eventsLayout.visibility = View.GONE
                binding.abtUpcomingJourneysSeeAllButton.visibility = View.VISIBLE
                // The add-to-account widgets change only for temporary cards whose CAN passes
                // isPrefixInRange8000 while ABT is on. In every other case they keep whatever
                // state they had.
                if (FeatureToggleUtils.isAbtEnabled() && CanUtils.isPrefixInRange8000(cardEntity.can)) {
                    // disableAdd picks one of two pairs. One is the zero-balance chip with the
                    // grey add graphic, the other is the below-threshold chip with the normal add
                    // graphic. Each branch hides the other pair.
                    if (disableAdd) {
                        binding.talritixCardDetailActionYourBalanceZeroChip.visibility = View.VISIBLE
                        binding.decorationImageView.visibility = View.VISIBLE
                        binding.talritixCardAutoTopUpsWidgetAmountBelowThresholdChip.visibility = View.GONE
                        binding.indicatorImageView.visibility = View.GONE
                        binding.abtCardGraphic.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.molecule_button_add_to_account_grey))
                    } else {
                        binding.talritixCardAutoTopUpsWidgetAmountBelowThresholdChip.visibility = View.VISIBLE
                        binding.indicatorImageView.visibility = View.VISIBLE
                        binding.talritixCardDetailActionYourBalanceZeroChip.visibility = View.GONE
                        binding.decorationImageView.visibility = View.GONE
                        binding.abtCardGraphic.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.molecule_button_add_to_account))
                    }
                }
            }
        } else {
            (presenter.view as AbtCardDetailFragment).run {
                val isAbtCard = cardEntity.isAbtEligible()
                val featureToggleDataSource = FeatureToggleUtils.dataSource
                // The monthly concession pass flag is read directly from the default shared
                // preferences and falls back to the resource default when unset. The error group
                // replaces the status row only when this flag is on and the card is ABT-eligible.
                if (PreferenceManager.getDefaultSharedPreferences(featureToggleDataSource.context)
                        .getBoolean(
                            "feature_toggle_key_monthly_concession_pass",
                            featureToggleDataSource.getDefaultValue(R.bool.feature_toggle_key_monthly_concession_pass)
                        ) && isAbtCard
                ) {
                    binding.talritixCardDetailErrorGroup.visibility = View.VISIBLE
                    binding.abtCardStatusRowValue.visibility = View.GONE
                } else {
                    binding.talritixCardDetailErrorGroup.visibility = View.GONE
                    binding.abtCardStatusRowValue.visibility = View.VISIBLE
                }
                binding.talritixCardToolbar.title = cardEntity.cardName
                optionsMenu?.findItem(R.id.menu_remove)?.isVisible = true
                // Goes through the fragment's own presenter reference, which may not be set yet
                this.presenter?.let {
                    (it as AbtCardDetailPresenter).getAbtAtuToggle(requireContext(), AbtCardDetailActions(this, 5))
                }
                // The regular layout hides every widget that the temporary path may have shown, so
                // a card that turns from temporary to regular leaves none of them visible.
                binding.abtUpcomingJourneysSeeAllButton.visibility = View.GONE
                binding.talritixCardAutoTopUpsWidgetAmountBelowThresholdChip.visibility = View.GONE
                binding.indicatorImageView.visibility = View.GONE
                binding.talritixCardDetailActionYourBalanceZeroChip.visibility = View.GONE
                binding.decorationImageView.visibility = View.GONE
            }
        }
        (presenter.view as AbtCardDetailFragment).bindCardInfo(CardExhibitInfo.fromCardEntity(cardEntity))
    }
}
