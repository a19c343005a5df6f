package com.thoughtworks.ezlink.models.card

import com.thoughtworks.ezlink.models.topup.TopUpRecord

/**
 * A card in the express (NFC) top-up flow: its CAN and the paid top-up that is still to be
 * written onto the card.
 */
class ExpressCardEntity(@JvmField val can: String?, val processingTransaction: TopUpRecord)
