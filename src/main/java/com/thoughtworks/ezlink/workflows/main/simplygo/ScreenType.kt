/*
 * Names two screen kinds: adding a bank card and registering an account.
 */
package com.thoughtworks.ezlink.workflows.main.simplygo

enum class ScreenType {
    ADD_BANK_CARD,
    ACCOUNT_REGISTER
}
