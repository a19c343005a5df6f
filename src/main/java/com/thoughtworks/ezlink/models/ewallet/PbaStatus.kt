/*
 * The three states a PBA can report: activated, failed or deactivated.
 */
package com.thoughtworks.ezlink.models.ewallet

enum class PbaStatus {
    ACTIVATED, FAILED, DEACTIVATED
}
