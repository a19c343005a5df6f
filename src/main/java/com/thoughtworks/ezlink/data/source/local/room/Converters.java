/*
 * Room type converters between Date and its Long column value.
 */
package com.thoughtworks.ezlink.data.source.local.room;

import androidx.room.TypeConverter;

import java.util.Date;

/** Dates are stored as milliseconds since the epoch. */
public class Converters {
    @TypeConverter
    public static Date toDate(Long timestamp) {
        // Null maps to null in both directions, so nullable date columns round-trip unchanged.
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }
}
