/*
 * Integer codes 1 to 5 for the EZ-Pay status shown in the detail list; the source-only State
 * annotation lets lint check that an Int holds one of them.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail

import androidx.annotation.IntDef

internal class EZPayEntityState {
    @IntDef(
        ACTIVE,
        PENDING_REGISTRATION,
        REGISTERED_FAILED,
        PENDING_TERMINATION,
        TERMINATED
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class State

    companion object {
        const val ACTIVE = 1
        const val PENDING_REGISTRATION = 2
        const val REGISTERED_FAILED = 3
        const val PENDING_TERMINATION = 4
        const val TERMINATED = 5
    }
}
