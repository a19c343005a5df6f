/*
 * Consumes a KYC status Single for the PBA banner check. The subscription is tied to KycHelper's
 * disposables. On success it may try to tokenize the PBA card, then sets the presenter's banner
 * flag and re-renders the home view. On failure it hides the progress indicator and passes the
 * error to ErrorUtils. The callback must be a PbaBannerCheck, because both result paths cast it
 * and throw ClassCastException otherwise.
 */
package com.thoughtworks.ezlink.workflows.main.kyc

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.kyc.KycStatusResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsPresenter
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.PbaBannerCheck
import io.reactivex.disposables.Disposable

/**
 * @param callback PbaBannerCheck
 * */
class KycStatusResponseObserver(
    private val kycHelper: KycHelper,
    private val callback: GetKycStatusResponseCallback,
) : BaseSingleObserver<KycStatusResponse>() {
    override fun onSubscribe(d: Disposable) {
        // Registering here lets KycHelper.onDestroy cancel this request before either result
        // method runs.
        kycHelper.disposables.add(d)
    }

    override fun onSuccess(kycStatusResponse: KycStatusResponse) {
        callback as PbaBannerCheck
        val presenter = callback.presenter
        val walletEntity = callback.walletEntity
        // A null status, or one whose string form is empty, counts as blank.
        val isKycStatusBlank =
            kycStatusResponse.kycStatus == null || kycStatusResponse.kycStatus.toString().isEmpty()
        var tokenizedFailed = false
        if (kycStatusResponse.kycLevel == KycStatusResponse.KycLevel.Pr) {
            try {
                // A null walletEntity also passes this check, because null differs from
                // "ACTIVATED". Any Exception thrown while tokenizing is caught below instead of
                // ending onSuccess.
                if (walletEntity?.pbaStatus != "ACTIVATED") {
                    TalriTixCardsPresenter.tryTokenizePbaCard(presenter, walletEntity, kycStatusResponse)
                }
            } catch (e: Exception) {
                tokenizedFailed = true
            }
        }
        // A failed tokenization shows the banner just like a blank KYC status
        presenter.showPbaBanner = (isKycStatusBlank || tokenizedFailed) && presenter.hasRegisteredWallet
        presenter.renderHome()
    }

    override fun handleError(throwable: Throwable) {
        callback as PbaBannerCheck
        val presenter = callback.presenter
        (presenter.view as TalriTixCardsFragment).setProgressVisible(false)
        ErrorUtils.handleError(throwable, com.alipay.iap.android.loglite.ezlinkcards.TalriTixCardsPresenterAction(presenter, 0), true)
    }
}
