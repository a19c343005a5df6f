/*
 * Loads the user's cards, classifies them into a Status, and lets the user pick another eligible
 * ABT card to nominate while the current card is blocked. The fetch methods pass the card list to
 * updateStatus and then to prepareToShowCardsList. The posted status drives every MediatorLiveData
 * text, icon and button value declared in init. onConfirmClick sends currentCardCan and the
 * selected card's CAN to the data source and reports the outcome through isBlocked, message and
 * loading. currentCardCan and atuOn must be set before any fetch or confirm call, because all of
 * these read them.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.ViewModel.Status.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext

class ViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast throws ClassCastException if the application context is not a TalriTixApplication.
     */
    private val dataSource: DataSource = (application.applicationContext as TalriTixApplication).component.dataSource

    val loading = MutableLiveData<Boolean>(false)
    val status = MutableLiveData<Status>()
    val isBlocked = MutableLiveData<Boolean?>()
    val message = MutableLiveData<String?>()
    val selectedCard = MutableLiveData<CheckableCardEntity>()
    val cardListWithCheckable = MutableLiveData<List<CheckableCardEntity>>()
    /**
     * These aliases refer to the same LiveData instances as the fields above them, not to copies.
     */
    val statusSource = status
    val loadingSource = loading
    val blockedSource = isBlocked
    val messageSource = message

    val buttonEnabled = MediatorLiveData<Boolean?>()
    val titleText = MediatorLiveData<String>()
    val subtitleText = MediatorLiveData<String>()
    val descriptionText = MediatorLiveData<String>()
    val footerText = MediatorLiveData<String>()
    val iconResource = MediatorLiveData<Int?>()

    init {
        titleText.addSource(statusSource) { status ->
            titleText.value = when (status) {
                // atuOn is read each time a status is emitted, not once when init runs.
                SIZE_LESS_THAN_7_AND_HAS_VALID_ABT -> if (atuOn) {
                    application.getString(R.string.talritix_card_blocking_abt_send_to_remove_by_atu_on)
                } else {
                    application.getString(R.string.talritix_card_blocking_abt_send_to_remove)
                }
                SIZE_LESS_THAN_7_AND_NO_VALID_ABT -> application.getString(R.string.talritix_card_blocking_abt_remove_abt_only)
                SIZE_IS_7_AND_NO_VALID_ABT, SIZE_IS_7_AND_HAS_VALID_ABT -> application.getString(R.string.talritix_card_blocking_abt_send_to_remove)
                else -> ""
            }
        }
        subtitleText.addSource(statusSource) { status ->
            subtitleText.value = when (status) {
                SIZE_LESS_THAN_7_AND_NO_VALID_ABT -> application.getString(R.string.talritix_card_blocking_abt_widget_title)
                SIZE_LESS_THAN_7_AND_HAS_VALID_ABT -> {
                    if (atuOn) {
                        application.getString(R.string.talritix_card_blocking_abt_send_to_replace_by_atu_on)
                    } else {
                        application.getString(R.string.talritix_card_blocking_abt_send_to_replace)
                    }
                }
                SIZE_IS_7_AND_NO_VALID_ABT -> application.getString(R.string.talritix_card_blocking_abt_add_non_abt_to_remove)
                SIZE_IS_7_AND_HAS_VALID_ABT -> application.getString(R.string.talritix_card_blocking_abt_choose_a_card_to_remove)
                else -> ""
            }
        }
        descriptionText.addSource(statusSource) { status ->
            descriptionText.value = when (status) {
                SIZE_IS_7_AND_HAS_VALID_ABT -> application.getString(R.string.talritix_card_blocking_tip_description)
                else -> ""
            }
        }
        // The button is enabled only in the two states where at least one other valid ABT card
        // exists to nominate.
        buttonEnabled.addSource(statusSource) { status ->
            buttonEnabled.value = when (status) {
                SIZE_LESS_THAN_7_AND_HAS_VALID_ABT, SIZE_IS_7_AND_HAS_VALID_ABT -> true
                else -> false
            }
        }
        footerText.addSource(statusSource) { status ->
            footerText.value = when (status) {
                SIZE_IS_7_AND_HAS_VALID_ABT -> application.getString(R.string.talritix_card_blocking_footer_description)
                SIZE_LESS_THAN_7_AND_HAS_VALID_ABT -> if (atuOn) {
                    application.getString(R.string.talritix_card_blocking_abt_add_above_by_atu_on)
                } else {
                    application.getString(R.string.talritix_card_blocking_abt_add_above_to_replace)
                }
                SIZE_LESS_THAN_7_AND_NO_VALID_ABT -> application.getString(R.string.talritix_card_blocking_abt_add_abt)
                else -> ""
            }
        }
        // Every status with seven or more cards shows the warning icon; all other statuses,
        // including ATU_ON and UNKNOWN, show the info icon.
        iconResource.addSource(statusSource) { status ->
            iconResource.value = when (status) {
                SIZE_IS_7_AND_NO_VALID_ABT, SIZE_IS_7_AND_HAS_VALID_ABT -> R.drawable.talritix_ic_warning
                else -> R.drawable.talritix_ic_info
            }
        }
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and the
     * fetch and confirm methods all read it.
     */
    lateinit var currentCardCan: String
    var atuOn = false
    var isConfirming = false

    fun onConfirmClick() {
        // This is set synchronously on the calling thread before the IO coroutine starts, so the
        // spinner shows at once; the later updates from the IO thread must use postValue.
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val request =
                AbtCardBlockingRequest(currentCardCan, selectedCard.value?.can ?: "")
            try {
                dataSource.abtBlockingNominateToAbtCard(request).await().let {
                    isBlocked.postValue(it.blockAndNominateSuccessful)

                    if (!it.blockAndNominateSuccessful) {
                        // A response that reports failure without throwing still posts a message,
                        // so observers can react to the failure.
                        message.postValue("")
                    }
                }
            } catch (e: Exception) {
                // On any exception the block is reported as failed, and ErrorUtils supplies the
                // text for message.
                isBlocked.postValue(false)
                ErrorUtils.handleError(e, { _, msg -> message.postValue(msg) }, true)
            } finally {
                // The finally block clears loading on success and on failure alike.
                loading.postValue(false)
            }
        }
    }

    fun fetchTalriTixCards() {
        viewModelScope.launch(Dispatchers.IO) {
            // If loading fails, the error is reported and the expression yields null, so ?.also
            // skips every update below.
            try { dataSource.cards.awaitFirst() } catch (e: Exception) { ErrorUtils.handleError(e, { _, msg -> message.postValue(msg) }, true); null }?.also { cards ->
                updateStatus(this@ViewModel, cards)

                // This call must come after updateStatus, because prepareToShowCardsList removes
                // ineligible cards from the same list in place, and updateStatus needs the full
                // count.
                val checkableCards = prepareToShowCardsList(this@ViewModel, cards)

                if (checkableCards.size > 0) {
                    // The first eligible card is preselected; for an empty list, selectedCard
                    // keeps its previous value.
                    checkableCards[0].isChecked = true
                    selectedCard.postValue(checkableCards[0])
                }

                cardListWithCheckable.postValue(checkableCards)
            }
        }
    }

    fun fetchTalriTixCardsAndSelectByCan(can: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try { dataSource.cards.awaitFirst() } catch (e: Exception) { ErrorUtils.handleError(e, { _, msg -> message.postValue(msg) }, true); null }?.also { cards ->
                updateStatus(this@ViewModel, cards)
                val checkableCards = prepareToShowCardsList(this@ViewModel, cards)

                // If no eligible card has this CAN, selectedEntity stays null, no card is checked,
                // and selectedCard is set to null.
                var selectedEntity = checkableCards.firstOrNull { can == it.can }

                // Move the matching card to the top and mark it as selected
                selectedEntity?.apply {
                    isChecked = true
                    // For example, [A, B, C] with C matching becomes [C, A, B].
                    checkableCards.removeAt(checkableCards.indexOf(this))
                    checkableCards.add(0, this)
                }

                // Both values are set together on the main thread, so observers never see the new
                // list paired with a stale selection.
                withContext(Dispatchers.Main) {
                    cardListWithCheckable.value = checkableCards
                    selectedCard.value = selectedEntity
                }
            }
        }
    }

    companion object {
        /**
         * Picks a Status from the full card list. atuOn takes precedence over every count. Size 7
         * or more covers any larger count as well. For example, 8 cards with one eligible ABT card
         * give SIZE_IS_7_AND_HAS_VALID_ABT, and 3 cards with none give
         * SIZE_LESS_THAN_7_AND_NO_VALID_ABT.
         */
        fun updateStatus(viewModel: ViewModel, cards: List<CardEntity>) {
            val hasEnoughValidABT =
                cards.firstOrNull { card -> card.isAbtCard && card.isNormal && card.can != viewModel.currentCardCan && !card.isExpired && !card.isTemporary } != null
            viewModel.status.postValue(
                when {
                    viewModel.atuOn -> ATU_ON
                    cards.size < 7 && hasEnoughValidABT -> SIZE_LESS_THAN_7_AND_HAS_VALID_ABT
                    cards.size < 7 && !hasEnoughValidABT -> SIZE_LESS_THAN_7_AND_NO_VALID_ABT
                    cards.size >= 7 && hasEnoughValidABT -> SIZE_IS_7_AND_HAS_VALID_ABT
                    cards.size >= 7 && !hasEnoughValidABT -> SIZE_IS_7_AND_NO_VALID_ABT
                    else -> UNKNOWN
                }
            )
        }

        /**
         * Mutates the list passed in. Its removal test is the exact negation of the eligibility
         * test in updateStatus, so the result is non-empty exactly when hasEnoughValidABT is true.
         */
        fun prepareToShowCardsList(
            viewModel: ViewModel,
            cards: MutableList<CardEntity>
        ): MutableList<CheckableCardEntity> {
            // Keep only valid ABT cards other than the current one
            cards.removeAll { card -> card.can == viewModel.currentCardCan || !card.isAbtCard || !card.isNormal || card.isExpired || card.isTemporary }

            // A card whose CAN is null becomes an entry with an empty CAN.
            return cards.mapTo(ArrayList(cards.size)) { card ->
                CheckableCardEntity(
                    card.can ?: ""
                )
            }
        }
    }

    /**
     * Set only by updateStatus, and observed by every MediatorLiveData in init.
     */
    enum class Status {
        ATU_ON,
        SIZE_LESS_THAN_7_AND_NO_VALID_ABT,
        SIZE_LESS_THAN_7_AND_HAS_VALID_ABT,
        SIZE_IS_7_AND_NO_VALID_ABT,
        SIZE_IS_7_AND_HAS_VALID_ABT,
        UNKNOWN
    }
}
