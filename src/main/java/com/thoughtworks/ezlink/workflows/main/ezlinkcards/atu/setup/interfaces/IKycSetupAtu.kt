/*
 * Declares the card types for KYC ATU setup, four values including INVALID.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.interfaces

interface IKycSetupAtu {
    enum class AtuCardType {
        AA_CARD, TEMPORARY_CC_CARD, TEMPORARY_AA_CARD, INVALID;

        companion object
    }
}
