/*
 * Holds one member's details as a BaseCell that is also Serializable, so an instance can be
 * written with Java serialization.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import java.io.Serializable
import java.util.UUID

/**
 * Data class equality includes id, so two cells with the same fields but default ids are unequal
 * unless the caller passes the same id.
 */
data class MemberCell(
    override val id: String = UUID.randomUUID().toString(),
    val isHof: Boolean,
    val groupId: String,
    val name: String,
    val mobileNo: String,
    val status: String,
    val invitationExpiredDate: Int,
    val numberOfCards: Int,
    val inviteUuid: String
) : BaseCell, Serializable
