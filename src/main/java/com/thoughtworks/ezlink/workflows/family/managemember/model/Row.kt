package com.thoughtworks.ezlink.workflows.family.managemember.model

/** One row of the contact list: a contact (ContactListAdapter.Cell) or a section label (Header). */
open class Row(
    val id: String?,
    val displayName: String?,
    val phoneNumber: String?,
    var isChecked: Boolean,
    val isEnabled: Boolean,
    var isCalledApi: Boolean,
    var isUmaAccount: Boolean?
)
