package com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.models.ewallet.EWalletTransaction

/**
 * State of the transaction detail screen. The fragment fills the formatted texts; the flags and
 * the title come from the transaction itself.
 */
class EWalletDetailTransactionDetailViewModel(val transaction: EWalletTransaction) : ViewModel() {
    val amount = MutableLiveData<String>()
    val transactionDate = MutableLiveData<String>()
    val transactionTime = MutableLiveData<String>()
    val alipayForeignAmount = MutableLiveData<String>()
    val masterCardForeignAmount = MutableLiveData<String>()
    val masterCardBaseAmount = MutableLiveData<String>()
    val masterCardProcessingFee = MutableLiveData<String>()
    val postedDate = MutableLiveData<String>()
    val transactionStatus = MutableLiveData<String>()
    val transactionTitle = MutableLiveData(transaction.merchantName)
    val isMasterCard = MutableLiveData(transaction.mastercardData != null)
    val isCredit = MutableLiveData(transaction.isCreditTransaction())
}
