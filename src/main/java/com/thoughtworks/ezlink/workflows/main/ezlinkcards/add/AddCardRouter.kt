package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add

import com.thoughtworks.ezlink.models.card.CardEntity

/** What the add-card pages ask of their host: add a typed/read CAN, and go on once added. */
interface AddCardRouter {
    fun submitCard(can: String, label: String?)

    fun onCardAdded(card: CardEntity?, fromTap: Boolean, showDeclaration: Boolean)
}
