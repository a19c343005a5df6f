/*
 * Input filter for amounts: it allows one decimal point and at most two digits after it, and caps
 * the text at maxIntegerLength characters until a point is typed. Returning null accepts the edit
 * as typed; returning the empty string drops it.
 */
package com.thoughtworks.ezlink.base.views;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.Objects;

public final class DecimalDigitsInputFilter implements InputFilter {
    public final int maxIntegerLength;

    public DecimalDigitsInputFilter(int maxIntegerLength) {
        this.maxIntegerLength = maxIntegerLength;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int dotIndex;
        int length = dest.length();
        int index = 0;
        while (true) {
            if (index >= length) {
                dotIndex = -1;
                break;
            } else if (Objects.equals(Character.valueOf(dest.charAt(index)), '.')) {
                dotIndex = index;
                break;
            } else {
                index++;
            }
        }
        // With a point present, a second point is refused; other edits pass if they end at or
        // before the point, or if at most one digit follows it. So 12.5 accepts a digit, giving
        // 12.55, but 12.55 refuses another.
        if (dotIndex >= 0) {
            if (!TextUtils.equals(source, ".")) {
                if (dend <= dotIndex || length - dotIndex <= 2) {
                    return null;
                }
                return "";
            } else {
                return "";
            }
        } else if (length == this.maxIntegerLength && !TextUtils.isEmpty(source)) {
            if (Objects.equals('.', Character.valueOf(source.charAt(end - 1)))) {
                return null;
            }
            return "";
        }
        return null;
    }
}
