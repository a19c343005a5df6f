/*
 * Static helpers for card account numbers (CANs): grouping digits for display, masking, validation
 * and classification by prefix or numeric range. isCoBrandCardNumber and getCoBrandInfo test the
 * same eleven numeric ranges, and the second also loads the artwork and text colour for the
 * matching range, so any change to a range must be made in both. The range checks parse the whole
 * string as a long, so callers must pass bare digits, not the spaced output of formatCardNumber.
 */
package com.thoughtworks.ezlink.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.thoughtworks.ezlink.R;

public abstract class CanUtils {

    /**
     * Inserts a space before index 4, 8, 12 and so on, for any characters, not only digits. For
     * example, "1234567890123456" becomes "1234 5678 9012 3456" and "12345" becomes "1234 5".
     * Empty input gives "".
     */
    public static String formatCardNumber(CharSequence number) {
        StringBuffer target = new StringBuffer();
        for (int i = 0; i < number.length(); i++) {
            if (i != 0 && i % 4 == 0) {
                target.append(' ');
            }
            target.append(number.charAt(i));
        }
        return target.toString();
    }

    /**
     * Checks whether the card number falls in one of the co-brand card ranges.
     *
     * @param canStr This is the stripped cardNumber string
     */
    public static boolean isCoBrandCardNumber(String canStr) {
        // Long.parseLong throws NumberFormatException on null, empty, spaced or non-numeric input.
        // Leading zeros are lost in the parse, so they do not change the match.
        long can = Long.parseLong(canStr);
        // Each of the first ten ranges covers every 16-digit number with one six-digit prefix. For
        // example, 1009451234567890 lies between 1009450000000000 and 1009459999999999, so the
        // method returns true. Any input of fewer than 16 digits parses below every lower bound
        // and matches nothing.
        if (can >= 1009300000000000L && can <= 1009309999999999L) {
            return true;
        } else if (can >= 1009450000000000L && can <= 1009459999999999L) {
            return true;
        } else if (can >= 1009600000000000L && can <= 1009609999999999L) {
            return true;
        } else if (can >= 1009610000000000L && can <= 1009619999999999L) {
            return true;
        } else if (can >= 1009620000000000L && can <= 1009629999999999L) {
            return true;
        } else if (can >= 1009650000000000L && can <= 1009659999999999L) {
            return true;
        } else if (can >= 1009670000000000L && can <= 1009679999999999L) {
            return true;
        } else if (can >= 1009700000000000L && can <= 1009709999999999L) {
            return true;
        } else if (can >= 1009710000000000L && can <= 1009719999999999L) {
            return true;
        } else if (can >= 1009720000000000L && can <= 1009729999999999L) {
            return true;
        } else if (can >= 1000150013065250L && can <= 1000150015075249L) {
            return true;
        }
        // The ranges match getCoBrandInfo's branches one for one, so this returns true exactly
        // when that method returns a non-null result.
        return false;
    }

    /**
     * Holds the loaded artwork for both card faces and the colour for text drawn on them.
     * textColor is a resolved colour int, not a resource id.
     */
    public static class CoBrandInfo {
        public CoBrandInfo(Drawable frontDrawable, Drawable backDrawable, int textColor) {
            this.frontDrawable = frontDrawable;
            this.backDrawable = backDrawable;
            this.textColor = textColor;
        }

        public final Drawable frontDrawable;
        public final Drawable backDrawable;
        public final int textColor;
    }

    /**
     * Tests the same ranges in the same order as isCoBrandCardNumber and builds a new CoBrandInfo
     * from the context's resources for the range that matches. It returns null when no range
     * matches and throws NumberFormatException on the same inputs.
     */
    public static CoBrandInfo getCoBrandInfo(Context context, String canStr) {
        long can = Long.parseLong(canStr);
        CoBrandInfo coBrandInfo = null;
        if (can >= 1009300000000000L && can <= 1009309999999999L) {
            Drawable cardFront =
                    AppCompatResources.getDrawable(context, R.drawable.ecf_citibank_credit);
            Drawable cardBack =
                    AppCompatResources.getDrawable(context, R.drawable.ecc_citibank_credit);
            int textColor = ContextCompat.getColor(context, R.color.talritix_white);
            coBrandInfo = new CoBrandInfo(cardFront, cardBack, textColor);
        } else if (can >= 1009450000000000L && can <= 1009459999999999L) {
            Drawable cardFront =
                    AppCompatResources.getDrawable(context, R.drawable.ecf_standard_chartered_unlimited);
            Drawable cardBack =
                    AppCompatResources.getDrawable(context, R.drawable.ecc_standard_chartered_unlimited);
            int textColor = ContextCompat.getColor(context, R.color.talritix_white);
            coBrandInfo = new CoBrandInfo(cardFront, cardBack, textColor);
        } else if (can >= 1009600000000000L && can <= 1009609999999999L) {
            Drawable cardFront =
                    AppCompatResources.getDrawable(context, R.drawable.ecf_dbs_visa_credit_live_fresh);
            Drawable cardBack =
                    AppCompatResources.getDrawable(context, R.drawable.ecc_dbs_visa_credit_live_fresh);
            int textColor = ContextCompat.getColor(context, R.color.talritix_black);
            coBrandInfo = new CoBrandInfo(cardFront, cardBack, textColor);
        } else if (can >= 1009610000000000L && can <= 1009619999999999L) {
            Drawable cardFront =
                    AppCompatResources.getDrawable(context, R.drawable.ecf_dbs_yog_prepaid);
            Drawable cardBack =
                    AppCompatResources.getDrawable(context, R.drawable.ecc_dbs_yog_prepaid);
            int textColor = ContextCompat.getColor(context, R.color.talritix_black);
            coBrandInfo = new CoBrandInfo(cardFront, cardBack, textColor);
        } else if (can >= 1009620000000000L && can <= 1009629999999999L) {
            Drawable cardFront =
                    AppCompatResources.getDrawable(context, R.drawable.ecf_posb_mc_credit_everyday);
            Drawable cardBack =
                    AppCompatResources.getDrawable(context, R.drawable.ecc_posb_mc_credit_everyday);
            int textColor = ContextCompat.getColor(context, R.color.talritix_white);
            coBrandInfo = new CoBrandInfo(cardFront, cardBack, textColor);
        } else if (can >= 1009650000000000L && can <= 1009659999999999L) {
            Drawable cardFront = AppCompatResources.getDrawable(context, R.drawable.ecf_dbs_sutd_debit);
            Drawable cardBack = AppCompatResources.getDrawable(context, R.drawable.ecc_dbs_sutd_debit);
            int textColor = ContextCompat.getColor(context, R.color.talritix_white);
            coBrandInfo = new CoBrandInfo(cardFront, cardBack, textColor);
        } else if (can >= 1009670000000000L && can <= 1009679999999999L) {
            Drawable cardFront = AppCompatResources.getDrawable(context, R.drawable.ecf_icbc_visa);
            Drawable cardBack = AppCompatResources.getDrawable(context, R.drawable.ecc_icbc_visa_logo);
            int textColor = ContextCompat.getColor(context, R.color.talritix_white);
            coBrandInfo = new CoBrandInfo(cardFront, cardBack, textColor);
        } else if (can >= 1009700000000000L && can <= 1009709999999999L) {
            Drawable cardFront = AppCompatResources.getDrawable(context, R.drawable.ecf_ezl_fevo);
            Drawable cardBack = AppCompatResources.getDrawable(context, R.drawable.ecc_ezl_fevo);
            int textColor = ContextCompat.getColor(context, R.color.talritix_black);
            coBrandInfo = new CoBrandInfo(cardFront, cardBack, textColor);
        } else if (can >= 1009710000000000L && can <= 1009719999999999L) {
            Drawable cardFront = AppCompatResources.getDrawable(context, R.drawable.ecf_passion_card);
            Drawable cardBack = AppCompatResources.getDrawable(context, R.drawable.ecc_passion_card);
            int textColor = ContextCompat.getColor(context, R.color.talritix_white);
            coBrandInfo = new CoBrandInfo(cardFront, cardBack, textColor);
        } else if (can >= 1009720000000000L && can <= 1009729999999999L) {
            Drawable cardFront = AppCompatResources.getDrawable(context, R.drawable.ecf_passion_card);
            Drawable cardBack = AppCompatResources.getDrawable(context, R.drawable.ecc_passion_card);
            int textColor = ContextCompat.getColor(context, R.color.talritix_white);
            coBrandInfo = new CoBrandInfo(cardFront, cardBack, textColor);
        } else if (can >= 1000150013065250L && can <= 1000150015075249L) {
            Drawable cardFront = AppCompatResources.getDrawable(context, R.drawable.ecf_passion_card);
            Drawable cardBack = AppCompatResources.getDrawable(context, R.drawable.ecc_passion_card);
            int textColor = ContextCompat.getColor(context, R.color.talritix_white);
            coBrandInfo = new CoBrandInfo(cardFront, cardBack, textColor);
        }
        return coBrandInfo;
    }


    /**
     * Input shorter than four characters returns false instead of throwing. Only the first four
     * characters are parsed, so "8003 1234" gives 8003 and returns true, while "8010" returns
     * false. A non-digit among those four throws NumberFormatException.
     */
    public static boolean isPrefixInRange8000(CharSequence prefix) {
        if (prefix.length() < 4) {
            return false;
        }
        int prefixInt = Integer.parseInt(prefix.toString().substring(0, 4));
        return prefixInt >= 8000 && prefixInt <= 8009;
    }

    /**
     * Parses the same way as isPrefixInRange8000, but accepts the ten values 1111 through 1120.
     */
    public static boolean isPrefixInRange1111(CharSequence prefix) {
        if (prefix.length() < 4) {
            return false;
        }
        int prefixInt = Integer.parseInt(prefix.toString().substring(0, 4));
        return prefixInt >= 1111 && prefixInt <= 1120;
    }

    /** The CAN with all but its last four digits hidden, e.g. "•••• •••• •••• 1234"; null stays null. */
    public static String getMaskedCanId(String can) {
        // Null, empty and strings of up to four characters are returned unchanged, without any
        // mask.
        if (can == null || can.length() <= 4) {
            return can;
        }
        // Always writes three masked groups whatever the length, so "123456" also becomes three
        // groups followed by "3456".
        return "\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 " + can.substring(can.length() - 4);
    }

    /** A card number the app accepts: sixteen digits. */
    public static boolean isValidCan(String can) {
        // String.matches must match the whole string, and \d here means only ASCII 0 to 9, so the
        // spaced output of formatCardNumber fails.
        return can != null && can.matches("\\d{16}");
    }

    /** Concession cards are the ones whose CAN starts 8000 to 8009, as the add-card check reads them. */
    public static boolean isConcession(String can) {
        // The null check matters because isPrefixInRange8000 would throw on null. A non-digit
        // among the first four characters still throws NumberFormatException.
        return can != null && isPrefixInRange8000(can);
    }
}
