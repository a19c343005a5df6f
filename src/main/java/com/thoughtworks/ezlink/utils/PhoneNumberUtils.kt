/*
 * Cleans up phone numbers and names for matching. normalizeNumber strips brackets, dashes, spaces
 * and any +65, and isSameNumber, matchesNumber and isMobileNumber all work on that normalized
 * form. removeDiacritics turns a name into an upper-case, dash-joined form without accents.
 */
package com.thoughtworks.ezlink.utils

import java.text.Normalizer
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

abstract class PhoneNumberUtils {
    companion object {

        /**
         * Accepts 8 digits starting with 8 or 9, optionally after +65 or after +65 and one
         * whitespace; isMobileNumber uses find(), so the match may sit anywhere in the input.
         */
        val mobilePattern: Pattern =
            Pattern.compile("[8|9]\\d{7}|\\+65[8|9]\\d{7}|\\+65\\s[8|9]\\d{7}", Pattern.CASE_INSENSITIVE)

        /**
         * Matches only strings made entirely of digits, including the empty string.
         */
        val digitsPattern: Pattern =
            Pattern.compile("^[0-9]*$", Pattern.CASE_INSENSITIVE)

        /**
         * Nguyễn Văn decomposes, loses its marks and becomes NGUYEN-VAN; Đ has no NFD
         * decomposition, so the explicit mapping handles it. A null input makes normalize throw,
         * so the result is an empty string.
         */
        fun removeDiacritics(src: String?): String {
            return try {
                // Decompose Unicode characters
                val decomposed = Normalizer.normalize(src, Normalizer.Form.NFD)
                // Remove combining diacritical marks
                val withoutMarks: String = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                    .matcher(decomposed)
                    .replaceAll("")
                // Upper-case, replace spaces with dashes and map the remaining accented letters
                withoutMarks.uppercase(Locale.ROOT)
                    .replace(" ".toRegex(), "-")
                    .replace("\u0110".toRegex(), "D") // Đ => D, e.g. Đào => DAO
                    .replace("\u00D4".toRegex(), "O") // Ô => O
                    .replace("\u01A0".toRegex(), "O") // Ơ => O
                    .replace("\u0102".toRegex(), "A") // Ă => A
                    .replace("\u00C2".toRegex(), "A") // Â => A
                    .replace("\u00CA".toRegex(), "E") // Ê => E
                    .replace("\u01AF".toRegex(), "U")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        fun normalizeNumber(number: String): String {
            // Removes +65 wherever it occurs, not only at the start; (+65) 9123-4567 becomes
            // 91234567.
            return number.replace("(", "")
                .replace(")", "")
                .replace("+65", "")
                .replace("-", "")
                .replace(" ", "")
        }

        fun isSameNumber(ownerNumber: String, compareNumber: String): Boolean {
            return normalizeNumber(ownerNumber) == normalizeNumber(compareNumber)
        }

        /**
         * Substring match on normalized forms: a null contact gives false, and an empty input
         * matches every non-null contact.
         */
        fun matchesNumber(currentContactNumber: String?, inputText: String): Boolean {
            return currentContactNumber?.let {
                normalizeNumber(it).contains(normalizeNumber(inputText))
            } ?: false

        }

        /**
         * Needs a normalized length of 8 or 9 and a pattern hit in the raw text. +65 91234567
         * passes, but +65 9123 4567 normalizes to 8 digits and still fails, because the space
         * inside the digits defeats every pattern branch.
         */
        fun isMobileNumber(mobile: String): Boolean {
            val matcher: Matcher = mobilePattern.matcher(mobile)
            return (
                normalizeNumber(mobile).length == 8
                    ||
                    normalizeNumber(mobile).length == 9
                ) && matcher.find()
        }


    }
}
