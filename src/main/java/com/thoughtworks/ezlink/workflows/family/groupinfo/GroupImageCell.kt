/*
 * Immutable data for the group image row: an image string, an optional uri and a flag read as
 * isAllowChange.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo

import android.net.Uri

data class GroupImageCell(
        val groupImage: String,
        val uri: Uri?,
        val isAllowChange: Boolean
)
