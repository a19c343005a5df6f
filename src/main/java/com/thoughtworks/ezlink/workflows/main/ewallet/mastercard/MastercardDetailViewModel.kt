/*
 * Holds the detail screen's state across configuration changes. card and cardState are LiveData
 * that the activity observes. walletId, found during loadCard, is the id that the lock, unlock and
 * Google Pay requests send. Each request method returns a new liveData block that runs its call
 * once observed and emits Loading, then Success or Error. lockOrUnlock also resets cardState from
 * the server's lock status, and the bonus methods read and clear a flag held by
 * UserProfileDataSource.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.TavDetailsResponse
import com.thoughtworks.ezlink.models.payment.LockStatus
import com.thoughtworks.ezlink.models.payment.PbaLockUnlockRequest
import com.thoughtworks.ezlink.models.payment.PbaLockUnlockResponse
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.PbaDetailsMapper
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.PushTokenizeRequestFactory
import kotlinx.coroutines.rx2.await

/** The prepaid card detail screen's state: the card, whether its number shows, and lock/unlock. */
class MastercardDetailViewModel(
    private val dataSource: DataSource,
    private val pbaDetailsMapper: PbaDetailsMapper,
    private val pushTokenizeRequestFactory: PushTokenizeRequestFactory,
    private val userProfileDataSource: UserProfileDataSource,
) : ViewModel() {

    val cardState = MutableLiveData(CardState.HIDE)
    val card = MutableLiveData<PbaDetailsMapper.Card>()
    /**
     * Stays empty until loadCard reads the first wallet; a null ewalletId also leaves it empty.
     */
    private var walletId = ""

    /** The card number as shown ("5399 1234 5678 9012"); empty until the card has loaded. */
    val cardNumber: String
        get() = card.value?.cardNumber ?: ""

    /** The user's wallet, then its card; a locked card starts LOCKED. */
    fun loadCard(): LiveData<Result<PbaDetailsMapper.Card>> = liveData {
        emit(Result.Loading)
        try {
            // Takes the first emission and the first wallet in it; an empty list throws from
            // first(), and the catch turns that into Result.Error.
            walletId = dataSource.getEwallets().firstOrError().await().first().ewalletId ?: ""
            val details = pbaDetailsMapper.map(dataSource.getPbaDetails(walletId).await())
            card.value = details
            // Only the locked case writes cardState; an unlocked card leaves whatever state is
            // already set.
            if (details.locked) cardState.value = CardState.LOCKED
            emit(Result.Success(details))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    fun lockPbaCard(): LiveData<Result<PbaLockUnlockResponse>> = lockOrUnlock(true)

    fun unlockPbaCard(): LiveData<Result<PbaLockUnlockResponse>> = lockOrUnlock(false)

    private fun lockOrUnlock(lock: Boolean): LiveData<Result<PbaLockUnlockResponse>> = liveData {
        emit(Result.Loading)
        try {
            val request = PbaLockUnlockRequest(walletId)
            val response = (if (lock) dataSource.lockPbaCard(request) else dataSource.unLockPbaCard(request)).await()
            // Any status other than SUSPENDED gives HIDE, even after an unlock, so the details are
            // masked again until they are re-verified.
            cardState.value = if (response.status == LockStatus.SUSPENDED) CardState.LOCKED else CardState.HIDE
            emit(Result.Success(response))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    /** The details Google Pay needs to add this card. */
    fun getTavDetails(): LiveData<Result<TavDetailsResponse>> = liveData {
        emit(Result.Loading)
        try {
            emit(Result.Success(dataSource.getTavDetails(walletId).await()))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    /**
     * card.value is passed as it stands, and it is null if the card has not loaded yet.
     */
    fun pushTokenizeRequest(tav: TavDetailsResponse): Bundle = pushTokenizeRequestFactory.create(tav, card.value)

    fun isSignupBonusPending(): Boolean = userProfileDataSource.isShowPbaSignupBonus()

    /** The sign-up bonus notice was acknowledged, so it is not shown again. */
    fun onDialogConfirmed() = userProfileDataSource.hidePbaSignupBonus()
}
