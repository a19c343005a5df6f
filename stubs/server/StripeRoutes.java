/*
 * Part of the back-end stand-in (see StubServer): Stripe's API in test mode, for the Stripe SDK stand-in
 * (stubs/com/stripe/android/Stripe.java). It answers from its input as Stripe's test mode does: a publishable
 * test key is required; a card source needs a Luhn-valid number, a valid unexpired expiry and a 3-4 digit CVC;
 * Stripe's test numbers decide the card country, its 3D Secure support and declines (4000000000000002 is
 * declined, 4000000000009995 lacks funds). Payment intents are the ones the back end made for top-ups
 * (State.intents, client secret "<id>_secret_..."); confirming one charges its source: declined, waiting
 * for 3D Secure (completed through /_stub/stripe/3ds/{id}, which then names the return URL), or succeeded.
 */
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.LinkedHashMap;
import java.util.Map;

final class StripeRoutes {
    private StripeRoutes() {
    }

    /** A card source made through POST v1/sources. */
    static final class Source {
        String id, number, cvc, name, country, threeDSecure;
        int expMonth, expYear;

        boolean declines() {
            return number.equals("4000000000000002") || number.equals("4000000000009995");
        }

        String declineCode() {
            return number.equals("4000000000009995") ? "insufficient_funds" : "generic_decline";
        }
    }

    /** Stripe's side of a payment intent: status, source and 3D Secure progress. */
    static final class Charge {
        String status = "requires_confirmation", source, returnUrl, clientSecret;
        Map<String, Object> lastError;
    }

    static final Map<String, Source> SOURCES = new LinkedHashMap<>();
    static final Map<String, Charge> CHARGES = new LinkedHashMap<>();

    static Wire.Raw error(int status, String type, String code, String param, String message, String declineCode) {
        return new Wire.Raw(status, Wire.json("error", Wire.json("type", type, "code", code, "param", param,
                "message", message, "decline_code", declineCode)));
    }

    /** x-www-form-urlencoded body, keys as sent ("card[number]"). */
    static Map<String, String> form(Req req) {
        Map<String, String> form = new LinkedHashMap<>(req.query);
        String body = new String(req.body, StandardCharsets.UTF_8);
        for (String kv : body.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    static boolean testKey(Req req) {
        String auth = req.header("authorization");
        return auth != null && auth.startsWith("Bearer pk_test_");
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static String brand(String n) {
        if (n.startsWith("4")) return "Visa";
        if (n.startsWith("34") || n.startsWith("37")) return "American Express";
        if (n.matches("5[1-5].*|2[2-7].*")) return "MasterCard";
        return "Unknown";
    }

    static Object createSource(Req req) {
        if (!testKey(req)) return error(401, "invalid_request_error", null, null, "Invalid API Key provided.", null);
        Map<String, String> f = form(req);
        if (!"card".equals(f.get("type"))) return error(400, "invalid_request_error", null, "type", "Invalid source type: must be card.", null);
        String number = f.getOrDefault("card[number]", "").replaceAll("[\\s-]", "");
        if (!number.matches("\\d{13,19}") || !luhn(number)) {
            return error(402, "card_error", "incorrect_number", "number", "Your card number is incorrect.", null);
        }
        int month, year;
        try {
            month = Integer.parseInt(f.getOrDefault("card[exp_month]", ""));
            year = Integer.parseInt(f.getOrDefault("card[exp_year]", ""));
        } catch (NumberFormatException e) {
            return error(400, "invalid_request_error", "invalid_expiry_month", "exp_month", "Your card's expiration date is incomplete.", null);
        }
        if (year < 100) year += 2000;
        if (month < 1 || month > 12) {
            return error(400, "invalid_request_error", "invalid_expiry_month", "exp_month", "Your card's expiration month is invalid.", null);
        }
        YearMonth now = YearMonth.now();
        if (year < now.getYear() || year > now.getYear() + 50) {
            return error(400, "invalid_request_error", "invalid_expiry_year", "exp_year", "Your card's expiration year is invalid.", null);
        }
        if (YearMonth.of(year, month).isBefore(now)) {
            return error(400, "invalid_request_error", "invalid_expiry_month", "exp_month", "Your card's expiration month is invalid.", null);
        }
        String cvc = f.get("card[cvc]");
        boolean amex = number.startsWith("34") || number.startsWith("37");
        if (cvc != null && !cvc.matches(amex ? "\\d{4}" : "\\d{3}")) {
            return error(402, "card_error", "invalid_cvc", "cvc", "Your card's security code is invalid.", null);
        }
        Source s = new Source();
        s.id = "src_" + State.token().substring(0, 24);
        s.number = number;
        s.cvc = cvc;
        s.expMonth = month;
        s.expYear = year;
        s.name = f.get("owner[name]");
        s.country = number.startsWith("4000007020") ? "SG" : "US";
        switch (number) {
            case "4000000000003063": case "4000002760003184": case "4000000000003220": s.threeDSecure = "required"; break;
            case "4000000000003055": s.threeDSecure = "recommended"; break;
            case "378282246310005": s.threeDSecure = "not_supported"; break;
            default: s.threeDSecure = "optional";
        }
        SOURCES.put(s.id, s);
        return new Wire.Raw(200, source(s));
    }

    static Map<String, Object> source(Source s) {
        return Wire.json("id", s.id, "object", "source", "type", "card", "status", "chargeable", "usage", "reusable",
                "livemode", false, "owner", Wire.json("name", s.name),
                "card", Wire.json("brand", brand(s.number), "country", s.country, "last4", s.number.substring(s.number.length() - 4),
                        "exp_month", s.expMonth, "exp_year", s.expYear, "three_d_secure", s.threeDSecure,
                        "cvc_check", s.cvc == null ? "unchecked" : "pass"));
    }

    /** The back end's intent for the client secret, or null when the secret does not match. */
    static State.Intent intent(Req req, String clientSecret) {
        State.Intent i = State.S.intents.get(req.param("id"));
        return i != null && clientSecret != null && clientSecret.startsWith(i.id + "_secret_") ? i : null;
    }

    static Map<String, Object> paymentIntent(Req req, State.Intent i, String clientSecret) {
        Charge c = CHARGES.computeIfAbsent(i.id, k -> new Charge());
        Object nextAction = null;
        if ("requires_source_action".equals(c.status)) {
            // the test-mode authentication page, on this server (the Host the app called)
            String url = "http://" + req.header("host") + "/_stub/stripe/3ds/" + i.id;
            nextAction = Wire.json("type", "redirect_to_url", "redirect_to_url", Wire.json("url", url, "return_url", c.returnUrl));
        }
        return Wire.json("id", i.id, "object", "payment_intent", "amount", i.amount, "currency", "sgd",
                "capture_method", "automatic", "client_secret", clientSecret, "livemode", false,
                "source", c.source != null ? c.source : i.sofId, "status", c.status, "next_action", nextAction,
                "last_payment_error", c.lastError);
    }

    /** Whether the card behind a source id (a Stripe source or a saved bank card of the back end) declines. */
    static String declineCode(String sourceId) {
        Source s = SOURCES.get(sourceId);
        if (s != null) return s.declines() ? s.declineCode() : null;
        for (State.User u : State.S.users.values()) {
            for (State.Sof f : u.sofs) if (f.id.equals(sourceId)) return f.declines() ? "generic_decline" : null;
        }
        return "no_source";
    }

    /** Whether the card behind a source id asks for 3D Secure (a saved bank card by Stripe's test numbers' last digits). */
    static boolean requires3ds(String sourceId) {
        Source s = SOURCES.get(sourceId);
        if (s != null) return "required".equals(s.threeDSecure);
        for (State.User u : State.S.users.values()) {
            for (State.Sof f : u.sofs) if (f.id.equals(sourceId)) return f.masked.matches(".*(3063|3184|3220)");
        }
        return false;
    }

    /** Stripe's status of a back-end intent (null until the app confirms it), for the back end's settlement. */
    static String status(String intentId) {
        Charge c = CHARGES.get(intentId);
        return c == null ? null : c.status;
    }

    static void register(Router r) {
        r.post("v1/sources", StripeRoutes::createSource);
        r.get("v1/payment_intents/{id}", req -> {
            if (!testKey(req)) return error(401, "invalid_request_error", null, null, "Invalid API Key provided.", null);
            String secret = req.query.get("client_secret");
            State.Intent i = intent(req, secret);
            if (i == null) return error(404, "invalid_request_error", "resource_missing", "intent", "No such payment_intent: " + req.param("id"), null);
            return new Wire.Raw(200, paymentIntent(req, i, secret));
        });
        r.post("v1/payment_intents/{id}/confirm", req -> {
            if (!testKey(req)) return error(401, "invalid_request_error", null, null, "Invalid API Key provided.", null);
            Map<String, String> f = form(req);
            String secret = f.get("client_secret");
            State.Intent i = intent(req, secret);
            if (i == null) return error(404, "invalid_request_error", "resource_missing", "intent", "No such payment_intent: " + req.param("id"), null);
            Charge c = CHARGES.computeIfAbsent(i.id, k -> new Charge());
            if ("succeeded".equals(c.status) || "requires_capture".equals(c.status)) {
                return error(400, "invalid_request_error", "payment_intent_unexpected_state", null,
                        "This PaymentIntent's status is " + c.status + " and it cannot be confirmed.", null);
            }
            c.source = f.getOrDefault("source", c.source != null ? c.source : i.sofId);
            c.returnUrl = f.get("return_url");
            String decline = declineCode(c.source);
            if ("no_source".equals(decline)) {
                return error(400, "invalid_request_error", "resource_missing", "source", "No such source: " + c.source, null);
            }
            if (decline != null) {
                c.status = "requires_source";
                c.lastError = Wire.json("type", "card_error", "code", "card_declined", "decline_code", decline, "message", "Your card was declined.");
                return error(402, "card_error", "card_declined", null, "Your card was declined.", decline);
            }
            c.lastError = null;
            c.clientSecret = secret;
            c.status = requires3ds(c.source) ? "requires_source_action" : "succeeded";
            AtuRoutes.preAuthorised(i.id, c.status);
            return new Wire.Raw(200, paymentIntent(req, i, secret));
        });
        // Test only: the 3D Secure page shows what is pending; posting result=approve passes it, anything else fails it.
        r.get("_stub/stripe/3ds/{id}", req -> {
            Charge c = CHARGES.get(req.param("id"));
            return new Wire.Raw(c == null ? 404 : 200, Wire.json("payment_intent", req.param("id"), "status", c == null ? null : c.status));
        });
        r.post("_stub/stripe/3ds/{id}", req -> {
            Charge c = CHARGES.get(req.param("id"));
            if (c == null || !"requires_source_action".equals(c.status)) return new Wire.Raw(404, Wire.json("error", "no 3D Secure pending"));
            boolean approved = "approve".equals(req.str("result"));
            c.status = approved ? "succeeded" : "requires_source";
            c.lastError = approved ? null : Wire.json("type", "card_error", "code", "payment_intent_authentication_failure",
                    "message", "The provided source has failed authentication.");
            AtuRoutes.preAuthorised(req.param("id"), c.status);
            // the page then sends the browser to the return URL, as Stripe does
            return new Wire.Raw(200, Wire.json("status", c.status, "redirect", c.returnUrl + "?payment_intent=" + req.param("id")
                    + "&payment_intent_client_secret=" + c.clientSecret));
        });
    }
}
