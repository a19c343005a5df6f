/*
 * Immutable snapshot of the create-group form: the current input step, a validity flag for each
 * field, the chosen image and the entered values.
 */
package com.thoughtworks.ezlink.workflows.family.creategroup

import android.net.Uri

data class GroupCreation(
    val activeInput: Int,
    val isGroupNameValid: Boolean,
    val isYourNameValid: Boolean,
    val isTcValid: Boolean,
    val groupProfileImageUri: Uri?,
    val groupName: String,
    val yourName: String,
    val mobileNo: Int
)
