/*
 * Header row data holding a count, the isHOF flag and an untyped pair.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo

data class GroupInfoMemberHeaderCell(
    val count: Int,
    val isHOF: Boolean,
    val pair: Pair<*, *>
)
