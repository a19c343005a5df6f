/*
 * Lists the two lock states, SUSPENDED and UNSUSPENDED, with no extra data.
 */
package com.thoughtworks.ezlink.models.payment

enum class LockStatus {
    SUSPENDED,
    UNSUSPENDED
}
