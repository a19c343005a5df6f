/*
 * Immutable contact entry in which only sortPriority may be null.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.model

data class ContactItem(
    val id: String,
    val name: String,
    val isSelected: Boolean,
    val sortPriority: Int?,
    val number: String,
    val email: String,
)
