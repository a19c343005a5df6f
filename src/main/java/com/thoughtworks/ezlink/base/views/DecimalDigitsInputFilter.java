package com.thoughtworks.ezlink.base.views;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.Objects;

/**
 * Allows at most one dot and at most two decimal places. Without a dot, the text cannot grow past
 * maxIntegerLength characters.
 */
public final class DecimalDigitsInputFilter implements InputFilter {
    public final int maxIntegerLength;

    public DecimalDigitsInputFilter(int i) {
        this.maxIntegerLength = i;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        int i5;
        int length = spanned.length();
        int i6 = 0;
        while (true) {
            if (i6 >= length) {
                i5 = -1;
                break;
            } else if (Objects.equals(Character.valueOf(spanned.charAt(i6)), '.')) {
                i5 = i6;
                break;
            } else {
                i6++;
            }
        }
        if (i5 >= 0) {
            // Once a dot exists, a second dot is always rejected.
            if (!TextUtils.equals(charSequence, ".")) {
                // Edits ending at or before the dot pass. "1.2" (length 3, dot at 1, 3 - 1 = 2)
                // still accepts a decimal digit, but "1.23" does not.
                if (i4 <= i5 || length - i5 <= 2) {
                    return null;
                }
                return "";
            } else {
                return "";
            }
        } else if (length == this.maxIntegerLength && !TextUtils.isEmpty(charSequence)) {
            if (Objects.equals('.', Character.valueOf(charSequence.charAt(i2 - 1)))) {
                return null;
            }
            return "";
        }
        return null;
    }
}
