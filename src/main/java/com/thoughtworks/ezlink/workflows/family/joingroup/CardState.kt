/*
 * Four singleton states: only Cbt, only Abt, both cards, no card.
 */
package com.thoughtworks.ezlink.workflows.family.joingroup

abstract class CardState {
    object OnlyCbt : CardState()
    object OnlyAbt : CardState()
    object BothCard: CardState()
    object NoCard: CardState()
}
