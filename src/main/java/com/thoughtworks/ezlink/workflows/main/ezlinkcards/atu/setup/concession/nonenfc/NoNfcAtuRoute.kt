package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nonenfc

import com.thoughtworks.ezlink.models.card.CardEntity

/**
 * The pending and activated pages carry a nullable arn; InputCanActivity passes a missing one to
 * CCAtuStatusActivity.start as an empty string.
 */
sealed class NoNfcAtuRoute {
    object KycIntroPage : NoNfcAtuRoute()
    data class KycAtuPage(val cardEntity: CardEntity) : NoNfcAtuRoute()
    object PendingDeactivationPage : NoNfcAtuRoute()
    data class PendingActivatedPage(val can: String, val arn: String?) : NoNfcAtuRoute()
    data class ActivatedPage(val can: String, val arn: String?) : NoNfcAtuRoute()
}
