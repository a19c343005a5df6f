/*
 * Immutable form state for joining a group: the active input index, three validity flags, the
 * image and the two names.
 */
package com.thoughtworks.ezlink.workflows.family.joingroup

import android.net.Uri

data class JoinGroupAttribute(
    val activeInput: Int,
    val isSelectCardValid: Boolean,
    val isYourNameValid: Boolean,
    val isTcValid: Boolean,
    val groupProfileImageUri: Uri?,
    val groupName: String,
    val yourName: String
)
