/*
 * Concession pass states; VALID and EXPIRE_SOON show an icon, while EXPIRED hides it.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.slide

enum class ConcessionStatus {
    VALID, EXPIRE_SOON, EXPIRED
}
