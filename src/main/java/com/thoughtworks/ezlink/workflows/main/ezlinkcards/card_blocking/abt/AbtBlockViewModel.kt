/*
 * Drives a card-blocking screen: loads the user's cards, sorts them into a Status, lists the cards
 * that can receive the transfer, and sends the block-and-nominate request. Both fetch methods call
 * updateStatus first, and every MediatorLiveData in the init block turns that status into text,
 * visibility or an enabled flag. toCheckableList fills cardList and selectedCard, and
 * onConfirmClick sends currentCardCan with the selected card's CAN. Set atuOn and currentCardCan
 * before any fetch, because updateStatus, toCheckableList and the refundTips observer all read
 * them.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirstOrNull
import kotlinx.coroutines.withContext

class AbtBlockViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The application context must be a TalriTixApplication, or construction throws
     * ClassCastException.
     */
    private val dataSource = (application.applicationContext as TalriTixApplication).appComponent.dataSource()

    /**
     * When true, updateStatus picks ATU_ON whatever the card list holds.
     */
    var atuOn : Boolean = false
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, including
     * inside the refundTips observer.
     */
    lateinit var currentCardCan : String

    // Input
    val loading : MutableLiveData<Boolean> = MutableLiveData(false)
    val status : MutableLiveData<Status?> = MutableLiveData()

    // Output
    val blockResult : MutableLiveData<Boolean?> = MutableLiveData()
    val errorMessage : MutableLiveData<String?> = MutableLiveData()

    // Selection
    val selectedCard : MutableLiveData<CheckableCardEntity?> = MutableLiveData()
    val cardList : MutableLiveData<MutableList<CheckableCardEntity>> = MutableLiveData()

    //Expose to UI
    val currentStatus : MutableLiveData<Status?> = status
    val loadingState : MutableLiveData<Boolean> = loading
    val blockResultState : MutableLiveData<Boolean?> = blockResult
    val errorState : MutableLiveData<String?> = errorMessage

    /**
     * The size counts the whole list, including the current card and ineligible cards. For
     * example, seven cards with one normal, unexpired, non-temporary ABT card other than
     * currentCardCan give SIZE_IS_7_AND_HAS_VALID_ABT.
     */
    private fun updateStatus(list : MutableList<CardEntity>) {
        var hasValidABTCard = list.any {
                it.isAbtCard
                        && it.isNormal
                        && it.can != currentCardCan
                        && !it.isExpired
                        && !it.isTemporary
            }

        // atuOn is checked first, and the four size cases cover every combination, so the else
        // branch is not reached.
        status.value = when {
            atuOn -> Status.ATU_ON
            list.size < 7 && hasValidABTCard-> Status.SIZE_LESS_THAN_7_AND_HAS_VALID_ABT
            list.size < 7 && !hasValidABTCard -> Status.SIZE_LESS_THAN_7_AND_NO_VALID_ABT
            list.size >= 7 && hasValidABTCard -> Status.SIZE_IS_7_AND_HAS_VALID_ABT
            list.size >= 7 && !hasValidABTCard -> Status.SIZE_IS_7_AND_NO_VALID_ABT
            else -> Status.UNKNOWN
        }
    }

    /**
     * removeAll changes the caller's list in place, so updateStatus must run before this or it
     * would see only eligible cards. A null CAN becomes an empty string.
     */
    private fun toCheckableList(list : MutableList<CardEntity>) : MutableList<CheckableCardEntity> {
        list.removeAll { it.can == currentCardCan
                            || !it.isAbtCard
                            || !it.isNormal
                            || it.isExpired
                            || it.isTemporary
        }
        return list.map { CheckableCardEntity(can = it.can ?: "") } as MutableList<CheckableCardEntity>
    }

    /**
     * Only the first emission is used; if the source completes empty, nothing is updated.
     */
    fun fetchTalriTixCards() {
        viewModelScope.launch {
            dataSource.getCards().awaitFirstOrNull()?.let { list ->
                updateStatus(list)

                toCheckableList(list).let {
                    // With no eligible cards, selectedCard keeps its earlier value while cardList
                    // becomes empty.
                    if (it.size > 0) {
                        it[0].isChecked = true
                        selectedCard.value = it[0]
                    }

                    cardList.value = it
                }
            }
        }
    }

    /**
     * If no eligible card matches can, selected is null, the list keeps its order and selectedCard
     * is posted as null.
     */
    fun fetchTalriTixCardsAndSelectByCan(can : String) {
        viewModelScope.launch {
            dataSource.getCards().awaitFirstOrNull()?.let { list ->
                updateStatus(list)
                toCheckableList(list).let { cardWrapper ->
                    val selected : CheckableCardEntity? = cardWrapper.firstOrNull { it.can == can }
                    selected?.let {
                        it.isChecked = true
                        // Move the selected card to the top of the list
                        cardWrapper.removeAt(cardWrapper.indexOf(it))
                        cardWrapper.add(0, it)
                    }

                    // postValue applies both values later on the main thread, so observers see
                    // them after this block returns, not at once.
                    withContext(Dispatchers.Main) {
                        cardList.postValue(cardWrapper)
                        selectedCard.postValue(selected)
                    }
                }
            }
        }
    }

    /**
     * If nothing is selected, transferCan is sent as an empty string.
     */
    fun onConfirmClick() {
        viewModelScope.launch {
            try {
                val request = AbtCardBlockingRequest(
                    can = currentCardCan, transferCan = selectedCard.value?.can ?: "")
                val response = dataSource.abtBlockingNominateToAbtCard(request).await()
                blockResult.value = response.blockAndNominateSuccessful
                // An unsuccessful response still emits on errorMessage so observers are notified.
                if (!response.blockAndNominateSuccessful) {
                    errorMessage.value = ""
                }
            } catch (ex : Exception) {
                // On any exception the result is reported as failed, and the message from
                // ErrorUtils is published through errorMessage.
                blockResult.value = false
                ErrorUtils.handleError(
                    ex, { _, message ->
                        errorMessage.value = message
                    }, true
                )
            } finally {
                // loading is cleared on success, on failure and on exception alike.
                loading.value = false
            }
        }
    }

    /**
     * The SIZE_IS_7 values are chosen for any list of seven or more cards, not only exactly seven.
     */
    enum class Status {
        ATU_ON,
        SIZE_LESS_THAN_7_AND_NO_VALID_ABT,
        SIZE_LESS_THAN_7_AND_HAS_VALID_ABT,
        SIZE_IS_7_AND_NO_VALID_ABT,
        SIZE_IS_7_AND_HAS_VALID_ABT,
        UNKNOWN
    }

    /**
     * Each mediator below is recomputed from currentStatus whenever it changes, and only while the
     * mediator itself has an active observer.
     */
    val confirmEnabled : MediatorLiveData<Boolean?>  = MediatorLiveData<Boolean?>()
    val refundTips : MediatorLiveData<String?>  = MediatorLiveData<String?>()
    val refundLabel : MediatorLiveData<String?>  = MediatorLiveData<String?>()
    val nominateHint : MediatorLiveData<String?>  = MediatorLiveData<String?>()
    val nominateText : MediatorLiveData<String?>  = MediatorLiveData<String?>()
    val hintVisibility : MediatorLiveData<Int?>  = MediatorLiveData<Int?>()

    var blockingConfirmedForValidNominateOption : Boolean = false

    init {
        // The chosen text is formatted with the current CAN split one character at a time with
        // spaces, e.g. "1234" gives "1 2 3 4". UNKNOWN or a null status formats an empty string.
        refundTips.addSource(currentStatus) {
            var tips : String = when(status.value) {
                Status.ATU_ON -> application.getString(R.string.abt_block_refund_method_tips_for_ATU_ON)
                Status.SIZE_LESS_THAN_7_AND_HAS_VALID_ABT -> application.getString(R.string.abt_block_refund_method_tips_for_cards_size_less_than_7)
                Status.SIZE_LESS_THAN_7_AND_NO_VALID_ABT -> application.getString(R.string.abt_block_refund_method_tips_for_cards_size_less_than_7)
                Status.SIZE_IS_7_AND_HAS_VALID_ABT -> application.getString(R.string.abt_block_refund_method_tips_for_cards_size_is_7_and_exist_valid_ABT)
                Status.SIZE_IS_7_AND_NO_VALID_ABT -> application.getString(R.string.abt_block_refund_method_tips_for_cards_size_is_7_and_no_valid_ABT)
                else -> ""
            }
            refundTips.value = String.format(
                tips, currentCardCan.toList().joinToString(separator = " ")
            )
        }

        // Both under-seven states share one label, so only ATU, the two seven-or-more states and
        // the fallback differ.
        refundLabel.addSource(currentStatus) {
            refundLabel.value = when(status.value) {
                Status.ATU_ON -> application.getString(R.string.abt_block_refund_method_label_for_ATU_ON)
                Status.SIZE_LESS_THAN_7_AND_HAS_VALID_ABT -> application.getString(R.string.abt_block_refund_method_label_for_cards_size_less_than_7)
                Status.SIZE_LESS_THAN_7_AND_NO_VALID_ABT -> application.getString(R.string.abt_block_refund_method_label_for_cards_size_less_than_7)
                Status.SIZE_IS_7_AND_HAS_VALID_ABT -> application.getString(R.string.abt_block_refund_method_label_for_cards_size_is_7_and_exist_valid_ABT)
                Status.SIZE_IS_7_AND_NO_VALID_ABT -> application.getString(R.string.abt_block_refund_method_label_for_cards_size_is_7_and_no_valid_ABT)
                else -> ""
            }
        }
        // A hint is given only when another valid ABT card exists; every other state gets an empty
        // string.
        nominateHint.addSource(currentStatus) {
            nominateHint.value = when(status.value) {
                Status.SIZE_LESS_THAN_7_AND_HAS_VALID_ABT -> application.getString(R.string.nominate_an_upgraded_talritix_or_bank_account2)
                Status.SIZE_IS_7_AND_HAS_VALID_ABT -> application.getString(R.string.nominate_a_bank_account)
                else -> ""
            }
        }
        // Confirm is enabled only for ATU_ON or when no valid ABT target exists; states with a
        // target stay disabled here.
        confirmEnabled.addSource(currentStatus) {
            confirmEnabled.postValue(
                when(status.value) {
                    Status.ATU_ON -> true
                    Status.SIZE_LESS_THAN_7_AND_NO_VALID_ABT -> true
                    Status.SIZE_IS_7_AND_NO_VALID_ABT -> true
                    else -> false
                }
            )
        }
        // This is the counterpart of nominateHint: it is filled only for states without a valid
        // ABT target, where nominateHint is empty.
        nominateText.addSource(currentStatus) {

            nominateText.value = when (status.value) {
                Status.SIZE_LESS_THAN_7_AND_NO_VALID_ABT -> application.getString(R.string.nominate_an_upgraded_talritix_or_bank_account)
                Status.SIZE_IS_7_AND_NO_VALID_ABT -> application.getString(R.string.nominate_a_bank_account)
                Status.ATU_ON -> application.getString(R.string.nominate_a_bank_account)
                else -> ""
            }

        }
        // Visible exactly in the two states where nominateHint has text.
        hintVisibility.addSource(currentStatus) {
            hintVisibility.value = when(status.value) {
                Status.SIZE_LESS_THAN_7_AND_HAS_VALID_ABT -> View.VISIBLE
                Status.SIZE_IS_7_AND_HAS_VALID_ABT -> View.VISIBLE
                else -> View.GONE
            }
        }
    }
}
