/*
 * Looks up the contacts display name for a phone number through the PhoneLookup filter URI. It
 * returns the first match, or an empty string when there is no cursor, no row or any exception.
 */
package com.thoughtworks.ezlink.utils

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract

object ContactUtils {

    fun getContactName(
        resolver: ContentResolver,
        phone: String
    ): String {
        return try {
            // The number is URI-encoded so that characters such as + and spaces stay inside one
            // path segment.
            val uri: Uri =
                Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phone)
                )
            val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
            val cursor: Cursor? = resolver.query(uri, projection, null, null, null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // A substring over the full length yields the whole name; a null name throws
                    // here, and the catch turns that into an empty string.
                    val contactName = cursor.getString(0).substring(0, cursor.getString(0).length)
                    cursor.close()
                    return contactName
                }
                cursor.close()
            }
            ""
        } catch (e: Exception) {
            ""
        }
    }
}
