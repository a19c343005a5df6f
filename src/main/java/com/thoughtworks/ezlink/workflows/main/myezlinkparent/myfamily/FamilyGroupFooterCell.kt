/*
 * A footer cell holding only an id, which defaults to a random UUID.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import java.util.UUID

data class FamilyGroupFooterCell(
        override val id: String = UUID.randomUUID().toString()
) : BaseCell
