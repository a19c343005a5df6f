/*
 * A single checked-change listener serves two lists, and kind decides what subject and context
 * hold. With kind 0 they are an AbtCardAdapter and the CardEntity at position, and the listener
 * caps how many cards can be checked at the adapter's displayMode. With any other kind they are a
 * ContactListAdapter.Cell and its ContactListAdapter, and the listener updates the contact's check
 * state and forwards the row to AddFamilyMemberFragment. Callers must pass the types that match
 * the kind, or the casts fail.
 */
package com.alipay.iap.android.loglite.family2

import android.widget.CompoundButton
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.workflows.family.joingroup.adapter.AbtCardAdapter
import com.thoughtworks.ezlink.workflows.family.managemember.adapter.ContactListAdapter
import com.thoughtworks.ezlink.workflows.family.managemember.model.Row
import com.thoughtworks.ezlink.workflows.family.managemember.ui.AddFamilyMemberFragment

class CardCheckListener(val position: Int, private val kind: Int, val subject: Any, val context: Any) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(kind){
            0 -> {
                val cardAdapter = subject as AbtCardAdapter
                val cardEntity = context as CardEntity
                var listener = (cardAdapter.listener)
                if (isChecked) {
                    val selectedCards = cardAdapter.cards.filter {
                        (it as CardEntity).isChecked
                    }
                    // The current card's own flag is not yet set, so it is not counted here. With
                    // displayMode 3 and two cards checked, the new check is accepted. With three
                    // already checked, it is refused.
                    if (selectedCards.size < cardAdapter.displayMode) {
                        cardEntity.isChecked = isChecked
                        listener.onCardSelected((cardAdapter.cards[position] as CardEntity))
                    } else {
                        // Unchecking the button fires this listener again with isChecked false.
                        // That pass runs the else branch, which clears the entity's flag and calls
                        // onCardSelected after onSelectionCleared.
                        buttonView.isChecked = false
                        listener.onSelectionCleared()
                    }
                } else {
                    cardEntity.isChecked = isChecked
                    listener.onCardSelected((cardAdapter.cards[position] as CardEntity))
                }
            }
            else -> {
                val row: Row = subject as ContactListAdapter.Cell
                val adp = context as ContactListAdapter
                // Only enabled rows change the adapter's check state, but the selection callback
                // below runs for every row.
                if (row.isEnabled) {
                    adp.setCheckedByPhoneNumber(row.phoneNumber, isChecked)
                }
                // items must be non-null here, or the !! throws.
                val item = adp.items!![position] as Row
                (adp.onContactSelectedListener as AddFamilyMemberFragment).addContactToSelection(item)
            }

        }
    }
}
