/*
 * Resolves a readable file name for a URI. File URIs use the last path segment, and content URIs
 * query the provider's DISPLAY_NAME column. Any other scheme, a null path or a failed query yields
 * null. getDisplayNameOrUuid replaces null with a random UUID, so repeated calls for the same
 * unnamed URI give different names.
 */
package com.thoughtworks.ezlink.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.util.UUID

fun getDisplayNameOrUuid(context: Context, uri: Uri): String =
    getDisplayName(context, uri) ?: UUID.randomUUID().toString()

fun getDisplayName(context: Context, uri: Uri): String? {
    // A URI without a path returns null before its scheme is checked, even for content URIs.
    uri.path?.let {
        when (uri.scheme) {
            "file" -> return File(it).name
            "content" -> return try {
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                var displayName: String? = null
                cursor?.let {
                    try {
                        if (it.moveToFirst()) {
                            // The cursor is closed in the finally block whether or not a row was
                            // read, and an empty result leaves the name null.
                            displayName = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        }
                    } finally {
                        it.close()
                    }
                }
                return displayName
            } catch (e: Exception) {
                null
            }
            else -> {}
        }
    }
    return null
}
