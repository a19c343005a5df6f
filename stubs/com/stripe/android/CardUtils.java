/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service):
 * card number checks made on the device.
 */
package com.stripe.android;

public final class CardUtils {
    private CardUtils() {
    }

    /** The Luhn check digit test (spaces and dashes ignored); false for anything but digits. */
    public static boolean isValidLuhnNumber(String cardNumber) {
        if (cardNumber == null) return false;
        String digits = cardNumber.replaceAll("[\\s-]", "");
        if (digits.isEmpty() || !digits.matches("\\d+")) return false;
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubled) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
