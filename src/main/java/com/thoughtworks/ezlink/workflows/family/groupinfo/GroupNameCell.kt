/*
 * Row data for the group name and whether it may be changed.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo

data class GroupNameCell(
    val name: String,
    val isAllowChange: Boolean,
)
