/*
 * Holds the declaration page's mutable state and runs its two network calls. cardDetail loads a
 * card by canValue and cardType and records requiresPgConsent and cardInfo, while addCard sends a
 * Can request. Both return LiveData built on the IO dispatcher that emits Loading, then Success or
 * Error. When a RemoteException occurs, its message is logged through firebaseHelper before the
 * error is emitted. The block runs once the LiveData has an active observer.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.card.Can
import com.thoughtworks.ezlink.models.card.CardDetailEntity
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.FirebaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await

class DeclarationViewModel(val dataSource: DataSource, val firebaseHelper: FirebaseHelper) :
    ViewModel() {

    var isSubmitting = false
    var cardNumber = ""
    var cardType = ""
    var cardName = "Card Name"

    // true while only the short PSA text is shown
    var isPsaCollapsed = true
    /**
     * Starts in Declare; nothing here changes it.
     */
    var pageMode: PageMode = PageMode.Declare
    var isAgreed = false
    var belongToUser = false
    // true once whose card it is has been answered
    var hasSelection = false
    /**
     * Stays null until a cardDetail load succeeds.
     */
    var cardInfo: CardEntity? = null
    /**
     * Set only by cardDetail, and false when the detail carries no cardInfo.
     */
    var requiresPgConsent = false
    /**
     * Must be set before cardDetail or addCard callers read it.
     */
    var canValue: String = ""
    var isPageVisible = true

    fun cardDetail(): LiveData<Result<CardDetailEntity>> {
        return liveData(Dispatchers.IO) {
            emit(Result.Loading)
            try {
                // blockingGet waits on the IO thread for the single result, and any failure
                // surfaces as an exception caught below.
                val cardDetail = dataSource.getCardDetail(canValue, cardType, true).blockingGet()
                requiresPgConsent = cardDetail.cardInfo?.isRequiresPgConsent == true
                emit(Result.Success(cardDetail))
                // Assigned after Success is emitted, so an observer reacting to that emission may
                // still see the previous cardInfo.
                cardInfo = cardDetail.cardInfo
            } catch (e: Exception) {
                if (e is RemoteException) {
                    firebaseHelper.logErrorMessage(
                        "talritix_card_add_fail",
                        e.errorMessage
                    )
                }
                emit(Result.Error(e))
            }
        }
    }

    fun addCard(
        can: String,
        type: String,
        cardName: String,
        belongToUser: Boolean?
    ): LiveData<Result<CardEntity>> {
        // The request is built outside the liveData block, so its values are fixed when addCard is
        // called.
        val canRequest = Can().apply {
            this.can = can
            this.type = type
            this.cardName = cardName
            // A null answer is sent as null rather than false.
            belongToUser?.let { this.belongToUser = it } ?: run {
                this.belongToUser = null
            }
        }
        return liveData<Result<CardEntity>>(Dispatchers.IO) {
            emit(Result.Loading)
            try {
                // await suspends until the Rx source delivers, and rethrows its error into the
                // catch below.
                val addCard = dataSource.addCard(canRequest).await()
                emit(Result.Success(addCard))
            } catch (e: Exception) {
                if (e is RemoteException) {
                    firebaseHelper.logErrorMessage(
                        "talritix_card_add_fail",
                        e.errorMessage
                    )
                }
                emit(Result.Error(e))
            }
        }
    }
}
