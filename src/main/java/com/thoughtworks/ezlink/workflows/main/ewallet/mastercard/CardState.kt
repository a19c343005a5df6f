package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

/** How the prepaid card's face is shown: number hidden, number visible, or locked. */
enum class CardState {
    HIDE, VISIBLE, LOCKED
}
