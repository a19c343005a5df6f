package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core

import com.thoughtworks.ezlink.models.kyc.KycStatusResponse
import com.thoughtworks.ezlink.models.kyc.KycStatusResponse.KycStatus

/** The application's status from the card's own status when there is one, else from the identity check. */
object PBAStatusConverter {
    @JvmStatic
    fun toPbaStatus(cardStatus: String?, kycResponse: KycStatusResponse?): PBAStatus {
        if (cardStatus != null) {
            return PBAStatus.values().firstOrNull { it.name == cardStatus } ?: PBAStatus.ERROR
        }
        return when (kycResponse?.kycStatus) {
            KycStatus.A, KycStatus.AS, KycStatus.V -> PBAStatus.READY_TO_ACTIVATE
            KycStatus.P -> PBAStatus.PENDING_REVIEW
            KycStatus.R, KycStatus.RS, KycStatus.CR -> PBAStatus.FAILED
            else -> PBAStatus.NOT_ACTIVATED
        }
    }
}
