/*
 * A button cell with a group state and a maximum group count; its default id is a random UUID.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import java.util.UUID

data class CreateGroupButtonCell(
        val state: State,
        val maxGroup: Int,
        override val id: String = UUID.randomUUID().toString()
) : BaseCell {

    enum class State {
        NO_GROUP, ONE_GROUP, MAX_GROUP
    }
}
