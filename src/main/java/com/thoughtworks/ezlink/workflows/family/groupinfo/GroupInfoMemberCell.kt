/*
 * Immutable row data for one member or invitation in group info, holding display text, the isHOF
 * and isYourself flags, invitation details, card count and position.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.PageMode

data class GroupInfoMemberCell(
    val id: String,
    val name: String?,
    val groupId: String,
    val familyName: String,
    val number: String,
    val status: String?,
    val isHOF: Boolean,
    val isYourself: Boolean,
    val pageMode: PageMode,
    val inviteUuid: String,
    val invitationExpiredDate: Int,
    val numberOfCards: Int,
    val index: Int
)
