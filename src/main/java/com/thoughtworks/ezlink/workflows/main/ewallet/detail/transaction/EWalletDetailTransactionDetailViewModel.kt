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
    @JvmField val transactionTime = MutableLiveData<String>()
    val alipayForeignAmount = MutableLiveData<String>()
    val masterCardForeignAmount = MutableLiveData<String>()
    val masterCardBaseAmount = MutableLiveData<String>()
    val masterCardProcessingFee = MutableLiveData<String>()
    val postedDate = MutableLiveData<String>()
    val transactionStatus = MutableLiveData<String>()
    val transactionTitle = MutableLiveData(transaction.merchantName)
    val isMasterCard = MutableLiveData(transaction.mastercardData != null)
    val isCredit = MutableLiveData(transaction.isCreditTransaction())

    // Read by the screen's binding (as fields). The figure shown after the sign is the amount the
    // fragment fills, so currency is the same LiveData as amount.
    @JvmField val currency: MutableLiveData<String> = amount
    // Money back into the wallet (a refund or any credit) is signed "+ $", the rest "- $".
    @JvmField val isPaymentReverted =
        MutableLiveData(transaction.isRefund() || transaction.isCreditTransaction())
    @JvmField val isTopUp =
        MutableLiveData(transaction.isCreditTransaction() && !transaction.isRefund())
    @JvmField val isPayment = MutableLiveData(!transaction.isCreditTransaction())
    @JvmField val isSuccess = MutableLiveData(transaction.status == "SUCCESS")
    // Any status but success gets its label; a pending one is still settling, so its container
    // stays.
    @JvmField val showStatus = MutableLiveData(transaction.status != "SUCCESS")
    @JvmField val isConverging = MutableLiveData(transaction.isPendingTransaction())
    // The category, or the merchant (the top-up channel for a top-up) when there is none.
    @JvmField val showDisplayDescription = MutableLiveData(
        transaction.mccDescription?.takeIf { it.isNotEmpty() } ?: transaction.merchantName)
    @JvmField val showToTopUpChannelName =
        MutableLiveData(isTopUp.value == true && !showDisplayDescription.value.isNullOrEmpty())
    @JvmField val showToTopUpChannelReference =
        MutableLiveData(isTopUp.value == true && !transaction.thirdPartyRef.isNullOrEmpty())
    // The top-up's method and reference rows, once the top-up has gone through.
    @JvmField val showDetailRows = MutableLiveData(isTopUp.value == true && isSuccess.value == true)
    // The amount paid in a foreign currency (Alipay first, as the fragment does), shown with the
    // info icon.
    @JvmField val infoText = MutableLiveData(
        transaction.getAlipayForeignAmount().ifEmpty { transaction.getMasterCardForeignAmount() })
    @JvmField val showInfoIcon = MutableLiveData(!infoText.value.isNullOrEmpty())
}
