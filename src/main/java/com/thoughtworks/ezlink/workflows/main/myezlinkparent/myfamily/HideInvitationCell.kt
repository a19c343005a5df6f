/*
 * A cell with a hidden flag and an id the caller must supply.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

data class HideInvitationCell(
        @JvmField val hidden: Boolean,
        override val id: String,
) : BaseCell
