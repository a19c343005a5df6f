/*
 * Holds the sync status strings that TroubleshootingResponse's StringDef accepts, plus a nested
 * unchecked exception type.
 */
package com.thoughtworks.ezlink.models

interface TroubleshootingSyncStatus {
    class IncorrectCanIdException : java.lang.RuntimeException()

    companion object {
        const val REFUNDED = "REFUNDED"
        const val SYNC_TIMEOUT = "SYNC_TIMEOUT"
        const val REFUND_FAILED = "REFUND_FAILED"
        const val SYNC_SUCCESS = "SUCCEED"
        const val UNKNOWN = "UNKNOWN"
    }
}
