/*
 * Defines integer codes for card synchronization states and two unchecked exceptions for sync
 * outcomes. The codes are plain Int constants, so any Int type-checks where a code is expected.
 */
package com.thoughtworks.ezlink.models.card

import kotlin.jvm.JvmOverloads

interface CardSyncStatus {
    class SyncPendingException : RuntimeException()

    class SyncByOtherChannelException @JvmOverloads constructor(val can: String = "1", val balance: String = "2") : RuntimeException()

    companion object {
        /**
         * The codes are consecutive from 0 to 13 and all distinct. A new code needs an unused
         * value.
         */
        const val SYNC_STATUS_NO_PENDING_SYNC = 0
        const val SYNC_STATUS_COUNTDOWN = 1
        const val SYNC_STATUS_REFUNDING = 2
        const val SYNC_STATUS_REFUND_SUCCESS = 3
        const val SYNC_STATUS_REFUND_FAILURE = 4
        const val SYNC_STATUS_REFUND_RESULT_CHECKING = 5
        const val SYNC_STATUS_REFUND_RESULT_CHECK_ERROR = 6
        const val SYNC_STATUS_IS_LEGACY = 7
        const val SYNC_STATUS_SYNCHRONIZING = 8
        const val SYNC_STATUS_SYNC_TIMEOUT = 9
        const val SYNC_STATUS_SYNC_SUCCEED = 10
        const val SYNC_STATUS_SYNC_UNKNOWN = 11
        const val SYNC_STATUS_SUCCEED_BY_OTHER_CHANNEL = 12
        const val SYNC_STATUS_SYNCHRONIZING_BY_OTHER_CHANNEL = 13
    }
}
