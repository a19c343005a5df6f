/*
 * Static checks and formatting for text used in forms and display: validators for passwords,
 * emails and mobile numbers, null-tolerant emptiness tests, money and expiry formatting, masking,
 * title casing and hex conversion. Each method works on its own. The validators, join, maskPrefix
 * and toTitleCase route null and empty input through isEmpty, so null yields false, an empty
 * result or the input back instead of an exception. getInitials, maskMiddle, removeWhitespace,
 * hexToBytes and bytesToHex call into their argument directly and need it non-null.
 */
package com.thoughtworks.ezlink.utils;


import java.util.Locale;

public abstract class StringUtils {

    /**
     * Requires at least 8 characters, made of letters and digits only,
     * with at least one letter and one digit.
     *
     * @param password password
     * @return true if password is alphanumeric.
     */
    public static boolean isAlphanumericPassword(CharSequence password) {
        if (password == null || password.length() < 8) {
            return false;
        }

        boolean hasAlphanumeric = false;
        boolean hasDigit = false;

        boolean hasOthers = false;
        // Character.isAlphabetic also accepts letters outside ASCII. For example, "abc12345"
        // passes, "abcdefgh" fails for lack of a digit, and "abc1234!" fails on the '!'.
        for (int i = 0; i < password.length(); i++) {
            if (Character.isAlphabetic(password.charAt(i))) {
                hasAlphanumeric = true;
            } else if (Character.isDigit(password.charAt(i))) {
                hasDigit = true;
            } else {
                hasOthers = true;
            }
        }

        return hasAlphanumeric && hasDigit && !hasOthers;
    }

    public static boolean isValidEmail(String text) {
        return !isEmpty(text) && text.matches("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$");
    }

    public static boolean isValidMobileNumber(String text) {
        // Exactly eight digits, the first being 8 or 9: "91234567" passes, while "71234567" and
        // "9123456" fail.
        return !isEmpty(text) && text.matches("^[89][0-9]{7}$");
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True when s holds something other than blanks. */
    public static boolean hasValue(CharSequence s) {
        // Unlike isNotEmpty, text of blanks only such as "   " gives false here because it is
        // trimmed first.
        return s != null && s.toString().trim().length() > 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static String formatCardExpiry(int month, int year) {
        String yearText = Integer.toString(year);
        // The year needs at least three digits, since its first two are cut off: (3, 2027) gives
        // "03/27".
        return String.format("%02d/%s", month, yearText.substring(2));
    }

    public static String formatCents(int cents) {
        // Locale.US fixes the decimal point as a dot whatever the device locale: 1234 gives
        // "12.34", 5 gives "0.05" and -250 gives "-2.50".
        return String.format(Locale.US, "%.2f", cents / 100.0f);
    }

    public static String getInitials(String text) {
        text = text.trim();
        // Text is split on single spaces and at most the first two tokens are used, so "blue sky
        // day" gives "BS" and "x" gives "X". A token left empty by repeated spaces adds no letter.
        String[] tokens = text.split(" ");
        int length = Math.min(tokens.length, 2);
        if (length > 0) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < length; i++) {
                if (tokens[i].length() != 0) {
                    buffer.append(String.valueOf(tokens[i].charAt(0)).toUpperCase());
                }
            }
            return buffer.toString();
        } else {
            return "";
        }

    }

    public static String join(String separator, String ... values) {
        StringBuffer buffer = new StringBuffer();
        // Null and empty values are skipped, and the separator goes only between values actually
        // appended: join(", ", "a", null, "", "b") gives "a, b".
        for (String value : values) {
            if (!isEmpty(value)) {
                if (buffer.length() != 0) {
                    buffer.append(separator);
                }

                buffer.append(value);
            }
        }

        return buffer.toString();
    }

    public static String maskPrefix(String text) {
        if (!StringUtils.isEmpty(text)) {
            // The first four characters become four asterisks and the rest is kept, so "12345678"
            // gives "****5678". Non-empty text shorter than four becomes just "****".
            if (text.length() >= 4) {
                String maxSection = text.substring(4);
                return  "****" + maxSection;
            } else {
                return "****";
            }
        } else {
            return "";
        }
    }

    public static String maskMiddle(String text, int startAt) {

        // The first character and everything from startAt on are kept, and each non-whitespace
        // character in between turns into an asterisk: ("S1234567A", 5) gives "S****567A". A
        // startAt below 1 or beyond the length returns the text unchanged.
        if (1 <= startAt && startAt <= text.length()) {
            String head = text.substring(0, 1);
            String intermediate = text.substring(1, startAt);
            String maxSection = text.substring(startAt);
            return head + intermediate.replaceAll("\\S", "*") + maxSection;
        } else {
            return text;
        }
    }

    public static String toTitleCase(String givenString) {
        if (isEmpty(givenString)) {
            return givenString;
        }

        char[] chars = givenString.toCharArray();
        boolean isSpace = true;
        String titleCase = "";

        // A letter is upper-cased when it is the first letter since the start or since the last
        // whitespace, and every other character is copied as is. So "hello  world" gives "Hello
        // World" and existing capitals stay.
        for (char character : chars) {
            if (isSpace && Character.isLetter(character)) {
                titleCase = new StringBuilder(titleCase).append(Character.toUpperCase(character)).toString();
                isSpace = false;
            } else {
                if (Character.isWhitespace(character)) {
                    isSpace = true;
                }

                titleCase += character;
            }
        }

        return titleCase;
    }

    public static boolean isEqualStrings(String string1, String string2) {
        //if both are the same reference or both are null return true
        if (string1 == string2) {
            return true;
        }

        //return false if any one of them are null
        if (string1 == null || string2 == null) {
            return false;
        }

        //if string length do not match, return false
        if (string1.length() != string2.length()) {
            return false;
        }

        return string1.equals(string2);
    }

    public static String removeWhitespace(String input) {
        StringBuffer buffer = new StringBuffer();
        input = input.trim();
        for (int i = 0; i < input.length(); i++) {
            // Every whitespace character is dropped, inner ones included: " a b\tc " gives "abc".
            if (!Character.isWhitespace(input.charAt(i))) {
                buffer.append(input.charAt(i));
            }
        }

        return buffer.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff maps negative bytes to 0..255, and adding 0x100 forces three hex
            // digits, so dropping the first leaves a zero-padded pair. Byte 0x0A gives 266, then
            // "10a", then "0a", which is upper-cased at the end to "0A".
            builder.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }

        return builder.toString().toUpperCase();
    }

    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] result = new byte[length / 2];
        // Each pair of hex digits forms one byte, with the first digit shifted four bits: "1F"
        // gives (1 << 4) + 15 = 31. An odd length throws on the last charAt, and a non-hex
        // character makes Character.digit return -1.
        for (int i = 0; i < length; i += 2) {
            result[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                                    + Character.digit(hex.charAt(i+1), 16));
        }
        return result;
    }
}
