/*
 * Carries an invitation count as a BaseCell whose id defaults to a fresh random UUID.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import java.util.UUID

data class InvitationSummaryCell(
    val invitationCount: Int,
    override val id: String = UUID.randomUUID().toString()
) : BaseCell
