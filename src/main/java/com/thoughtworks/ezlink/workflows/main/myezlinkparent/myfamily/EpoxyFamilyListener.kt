/*
 * Callbacks that cells invoke, keyed by group or cell id; acceptInvitation gets the whole
 * invitation cell, including its inviteUuid.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import com.thoughtworks.ezlink.models.card.CardEntity

/** The family list's cell actions. */
interface EpoxyFamilyListener {
    fun loadGroupContacts(groupId: String)

    fun acceptInvitation(groupInvitationCell: GroupInvitationCell)

    fun onMembersRequested(id: String, isMember: Boolean)

    fun openCardDetail(cardEntity: CardEntity, groupId: String)
}
