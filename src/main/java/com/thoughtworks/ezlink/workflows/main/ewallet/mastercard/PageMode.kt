/*
 * Names the two modes a page can take: INTRO_ONLY and ACTIVATION.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

enum class PageMode {
    INTRO_ONLY,
    ACTIVATION
}
