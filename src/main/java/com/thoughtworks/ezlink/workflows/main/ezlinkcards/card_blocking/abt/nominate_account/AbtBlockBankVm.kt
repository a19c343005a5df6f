/*
 * Drives the page that blocks an ABT card and pays its refund into a nominated bank account.
 * fetchBanks() loads the bank list and selects its first entry. selectBank() stores the options
 * and the choice in banks and resets the typed number. The validator records each typed value and
 * enables the button when the value fits the chosen bank. blockCard() sends the CAN, the bank
 * number and the recorded number, then reports through blockResult or errorMessage. All requests
 * share one CompositeDisposable, which onCleared() empties.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.ui.input.validator.IValidator
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.widget.PageState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Blocks the ABT card cardEntity and refunds its balance to a bank account: the banks come from
 * the server, and the typed account number must be digits within the chosen bank's length limits.
 */
internal class AbtBlockBankVm(private val dataSource: DataSource, val cardEntity: CardEntity) : ViewModel() {

    /**
     * Error means the call completed but the server reported that the block did not succeed;
     * failed requests go to errorMessage instead.
     */
    sealed class BlockResult {
        class Success(val bankName: String, val accountNumber: String) : BlockResult()
        object Error : BlockResult()
    }

    /** The banks offered and the chosen one. */
    val banks = MutableLiveData<Pair<List<BlockNominateBank>, BlockNominateBank>>()
    val blockResult = MutableLiveData<BlockResult>()
    val errorMessage = MutableLiveData<String>()
    @JvmField val buttonEnabled = MutableLiveData(false)
    @JvmField val buttonLoading = MutableLiveData(false)
    @JvmField val maxInputLength = MutableLiveData<Int>()
    @JvmField val pageState = MutableLiveData<PageState>()
    /**
     * Written by the validator on every input and cleared by selectBank(), so blockCard() sends
     * the last text the validator saw.
     */
    private var accountNumber = ""
    private val disposables = CompositeDisposable()

    @JvmField val validator = object : IValidator {
        override fun validate(input: String): Boolean {
            accountNumber = input
            val bank = banks.value?.second
            // Example: a bank with minNumber 9 and maxNumber 12 accepts "123456789" but rejects
            // "12345678" and "12345678a"; while no bank is chosen, nothing is valid.
            val valid = bank != null && input.length in bank.minNumber..bank.maxNumber && input.all { it.isDigit() }
            buttonEnabled.value = valid
            return valid
        }

        // No error is shown while typing; leaving the field checks the number.
        override fun isDuplicate(input: String) = true

        override fun showState(input: String, valid: Boolean, duplicate: Boolean) {}
    }

    fun fetchBanks() {
        pageState.value = PageState.Loading
        disposables.add(dataSource.fetchSupportedBlockNominateBank()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                pageState.value = PageState.Success
                // An empty list leaves banks unset, so the button is never enabled and blockCard()
                // returns at once.
                list.firstOrNull()?.let { selectBank(it, list) }
            }, { e ->
                ErrorUtils.handleError(e, { _, message -> pageState.value = PageState.Error(message ?: "") }, true)
            }))
    }

    /** A new bank clears the typed number, whose limits were the old bank's. */
    fun selectBank(bank: BlockNominateBank, options: List<BlockNominateBank> = banks.value?.first ?: listOf(bank)) {
        // The bank's upper limit is published as the input's maximum length. Without an options
        // argument, the current list is kept, or a one-item list is used if none has loaded.
        maxInputLength.value = bank.maxNumber
        accountNumber = ""
        buttonEnabled.value = false
        banks.value = Pair(options, bank)
    }

    fun blockCard() {
        // Does nothing until a bank has been chosen.
        val bank = banks.value?.second ?: return
        // Captured before the request, so a success result names the number that was actually
        // sent.
        val number = accountNumber
        buttonLoading.value = true
        // A card with no CAN is sent with an empty string.
        disposables.add(dataSource.blockAbtWithBankAccount(BlockWithBankAccountRequest(cardEntity.can ?: "", bank.bankNumber, number))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                buttonLoading.value = false
                blockResult.value = if (response.blockAndNominateSuccessful) BlockResult.Success(bank.bankName, number) else BlockResult.Error
            }, { e ->
                buttonLoading.value = false
                ErrorUtils.handleError(e, { _, message -> errorMessage.value = message }, true)
            }))
    }

    /**
     * Disposing pending requests here stops their callbacks from setting LiveData after the view
     * model is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
