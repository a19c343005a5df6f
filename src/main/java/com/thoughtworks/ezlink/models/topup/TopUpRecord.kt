/*
 * Plain record of a top-up: its kind (card or wallet), its payment source, an authorisation flag
 * and its ids. JvmField exposes each field directly to Java callers. The two StringDef annotations
 * limit topUpType and sourceType to the companion constants, and they are checked only by lint at
 * build time.
 */
package com.thoughtworks.ezlink.models.topup

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmField

class TopUpRecord {
    @StringDef(
        SOURCE_STRIPE,
        SOURCE_PAYLAH
    )
    /**
     * SOURCE retention keeps the annotation only for compile-time checks, so it is absent at run
     * time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SourceType

    @StringDef(
        TYPE_CARD,
        TYPE_WALLET
    )
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class TopUpType

    @JvmField
    @TopUpType
    var topUpType: String? = null

    @JvmField
    @SourceType
    var sourceType: String? = null

    @JvmField
    var authorised = false

    @JvmField
    var id: String? = null

    @JvmField
    var can: String? = null
    @JvmField
    var ewalletId: String? = null

    companion object {
        const val TYPE_WALLET = "WALLET"
        const val TYPE_CARD = "CARD"
        const val SOURCE_PAYLAH = "PAYLAH"
        const val SOURCE_STRIPE = "STRIPE"
    }
}
