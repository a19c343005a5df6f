/*
 * A BaseCell with no data besides an id, which defaults to a new random UUID on each construction.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import java.util.UUID

data class MemberHeaderCell(
    override val id: String = UUID.randomUUID().toString()
) : BaseCell
