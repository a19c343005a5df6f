/*
 * The default id is a random UUID, so separators rarely compare equal.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import java.util.UUID

data class SeparatorCell(override val id: String = UUID.randomUUID().toString()) : BaseCell
