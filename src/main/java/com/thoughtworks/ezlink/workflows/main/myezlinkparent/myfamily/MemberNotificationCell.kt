/*
 * Pairs a message with an id; unlike the other cells here, the id has no default and must be
 * supplied.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

data class MemberNotificationCell(
    override val id: String,
    val message: String
) : BaseCell
