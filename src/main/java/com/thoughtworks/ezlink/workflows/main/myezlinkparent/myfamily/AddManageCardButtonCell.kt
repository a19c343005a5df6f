/*
 * A list cell that holds only an id; each default instance gets a new random UUID.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import java.util.UUID

data class AddManageCardButtonCell(
        override val id: String = UUID.randomUUID().toString()
) : BaseCell
