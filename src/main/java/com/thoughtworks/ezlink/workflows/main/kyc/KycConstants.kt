package com.thoughtworks.ezlink.workflows.main.kyc

/** Shared state of the identity-verification flow. */
object KycConstants {
    /** The options of the verification started last (also sent as the "arg_kyc_option" extra). */
    @JvmField
    var kycOptions: KycOptions? = null

    /** Which screen started the flow (the "flow_type" extra). */
    enum class KycFlowType { ADD_CARD, BLOCK_CARD }
}
