package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nonenfc

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alipay.iap.android.loglite.inputcan.InputCanResultAction
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.atu.ATUStatus
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.main.kyc.CheckKycStatusCallback
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The typed CAN of a concession card without NFC: a card not in the account is offered for adding;
 * with concession ATU on, a card in the account is routed by its ATU status (KYC then ATU setup
 * when not active); with it off, a card already in the account is reported as a duplicate.
 */
class InputCanViewModel(
    application: TalriTixApplication,
    private val dataSource: DataSource,
    val kycHelper: KycHelper,
) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()
    private var card: CardEntity? = null

    /** The CAN as shown, with a space every four digits; its length enables the confirm button. */
    @JvmField val formattedCanLiveData = MutableLiveData<String>()
    @JvmField val input = formattedCanLiveData
    /** The CAN digits only; the confirm button submits this. */
    @JvmField val rawCan = MutableLiveData<String>()
    @JvmField val currentInput: LiveData<String> = rawCan

    val progressVisible = MutableLiveData<Boolean>()
    val messageEvent = MutableLiveData<String>()
    val duplicateCardEvent = MutableLiveData<CardEntity>()
    /** (error code, message) from ErrorUtils; the message is empty when there is none. */
    val result = MutableLiveData<Pair<Int, String>>()
    val errorEvent: LiveData<Pair<Int, String>> = result
    val routeEvent = MutableLiveData<NoNfcAtuRoute>()
    val confirmAddEvent = MutableLiveData<Boolean>()
    val addedCardEvent = MutableLiveData<CardEntity>()

    fun submit(can: String?) {
        if (can.isNullOrEmpty()) return
        progressVisible.value = true
        disposables.add(dataSource.cards.firstOrError()
            .map { cards -> cards.filter { it.can == can } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ found ->
                val owned = found.firstOrNull()
                when {
                    owned == null -> { progressVisible.value = false; confirmAddEvent.value = true }
                    !FeatureToggleUtils.isConcessionAtuEnabled() -> { progressVisible.value = false; duplicateCardEvent.value = owned }
                    else -> routeByAtuStatus(owned, can)
                }
            }, ::onError))
    }

    private fun routeByAtuStatus(owned: CardEntity, can: String) {
        card = owned
        disposables.add(dataSource.getConcessionCardATUStatus(can)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status: ATUStatus ->
                progressVisible.value = false
                routeEvent.value = when {
                    status.isActivated() -> NoNfcAtuRoute.ActivatedPage(can, status.arn)
                    status.isPendingActivation() -> NoNfcAtuRoute.PendingActivatedPage(can, status.arn)
                    status.isPendingDeactivation() -> NoNfcAtuRoute.PendingDeactivationPage
                    else -> NoNfcAtuRoute.KycIntroPage
                }
            }, ::onError))
    }

    /** A verified user goes straight to ATU setup; otherwise KYC runs first and setup follows once verified. */
    fun verifyKycAndNav(options: KycOptions) {
        val owned = card ?: return
        progressVisible.value = true
        kycHelper.callback = com.thoughtworks.ezlink.workflows.main.kyc.VerifyKycStatusCallback { verified ->
            if (verified) routeEvent.value = NoNfcAtuRoute.KycAtuPage(owned)
        }
        kycHelper.checkKycStatus(object : CheckKycStatusCallback {
            override fun onStatus(approved: Boolean) {
                progressVisible.value = false
                if (approved) routeEvent.value = NoNfcAtuRoute.KycAtuPage(owned) else kycHelper.launch(options)
            }

            override fun onError(error: Throwable) = this@InputCanViewModel.onError(error)
        })
    }

    private fun onError(e: Throwable) {
        progressVisible.value = false
        ErrorUtils.handleErrorWithCallbacks(e, InputCanResultAction(this), true)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /** Bound to the layout, which takes the CAN field's maximum length (19, with spaces) from it. */
    companion object
}
