package com.thoughtworks.ezlink.workflows.main.stripe;

import java.util.HashMap;
import java.util.Map;

/**
 * The text shown for a Stripe error: Stripe's decline and validation codes have the app's own wording; any other
 * text (a server's E421 message) is shown as it is. It keeps the last message shown until reset() at the start
 * of the next payment.
 */
public final class StripeErrorMessageHelper {
    private static final Map<String, String> MESSAGES = new HashMap<>();
    private static String lastMessage;

    static {
        MESSAGES.put("card_declined", "Your card was declined. Please use another card.");
        MESSAGES.put("generic_decline", "Your card was declined. Please use another card.");
        MESSAGES.put("insufficient_funds", "Your card has insufficient funds.");
        MESSAGES.put("expired_card", "Your card has expired.");
        MESSAGES.put("incorrect_cvc", "Your card's security code is incorrect.");
        MESSAGES.put("stripe_validation_expiration_date", "Your card's expiration date is invalid.");
        MESSAGES.put("stripe_validation_general", "Your card details are invalid. Please check and try again.");
    }

    private StripeErrorMessageHelper() {
    }

    public static String getErrorMessage(String codeOrMessage) {
        if (codeOrMessage == null || codeOrMessage.trim().isEmpty()) return null;
        String known = MESSAGES.get(codeOrMessage);
        lastMessage = known != null ? known : codeOrMessage;
        return lastMessage;
    }

    public static void reset() {
        lastMessage = null;
    }
}
