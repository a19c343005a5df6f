package com.thoughtworks.ezlink.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public abstract class DateFormatUtils {
    /**
     * Convert date object to date string in format given
     * @param format date format
     * @param date date to convert
     * @return date text with the format given
     */
    public static String formatDate(String format, Date date) {
        // A null date gives "" instead of throwing. Locale.US keeps digits and month names the
        // same whatever the device locale is.
        String formattedDate = "";

        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
            formattedDate = simpleDateFormat.format(date);
        }
        return formattedDate;
    }

    /**
     * Convert string to date based on date format
     * @param dateStr date string to convert
     * @param format date format
     * @return date based on the given date text and format
     */
    public static Date parseDate(String dateStr, String format) {
        Locale local = Locale.US;
        SimpleDateFormat sdf = new SimpleDateFormat(format, local);
        SimpleDateFormat sdfP = new SimpleDateFormat(format, local);

        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(dateStr));

            return sdfP.parse(dateStr);
        } catch (Exception e) {
            // If dateStr is null or does not match, the error is logged here and the method
            // returns null. An invalid pattern throws earlier, from the constructor, outside this
            // try.
            Timber.e(e);
        }
        return null;
    }
}
