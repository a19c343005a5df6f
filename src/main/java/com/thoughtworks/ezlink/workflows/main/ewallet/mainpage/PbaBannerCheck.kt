package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage

import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.workflows.main.kyc.GetKycStatusResponseCallback

/**
 * The KYC status check behind the prepaid-card banner of the card list: the answer goes back to
 * [presenter] for [walletEntity].
 */
class PbaBannerCheck(
    val presenter: TalriTixCardsPresenter,
    val walletEntity: EWalletEntity?
) : GetKycStatusResponseCallback
