/*
 * A group row whose isExpand and isAddedMember are var fields, so they can change after creation,
 * and data-class equals and hashCode read their current values.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import java.io.Serializable
import java.util.UUID

data class FamilyGroupCell(
        override val id: String = UUID.randomUUID().toString(),
        val familyName: String,
        val hof: String,
        val imageUrl: String?,
        val pageMode: PageMode,
        var isExpand: Boolean,
        var isAddedMember: Boolean,
) : BaseCell, Serializable {
}
