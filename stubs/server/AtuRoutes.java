/* Part of the back-end stand-in (see StubServer): auto top-up (ATU) of transit cards from a saved bank card or direct debit. */
package server;

import java.util.List;
import java.util.Map;

final class AtuRoutes {
    private AtuRoutes() {
    }

    /** The card of each set-up's pre-authorisation: the app may ask the status by its payment intent (id or secret). */
    static final Map<String, String> PRE_AUTH = new java.util.concurrent.ConcurrentHashMap<>();
    /** Set-ups waiting for their pre-authorisation, by payment intent: each is recorded once Stripe authorises it. */
    static final Map<String, Runnable> SET_UPS = new java.util.concurrent.ConcurrentHashMap<>();
    /** Cards without a set-up whose latest one the bank refused: the back end holds no set-up for them. */
    static final java.util.Set<State.Card> REFUSED = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    static State.Card card(Req req) {
        String can = req.query.get("can") != null ? req.query.get("can") : req.str("can");
        can = PRE_AUTH.getOrDefault(String.valueOf(can).replaceAll("_secret_.*", ""), can);
        return CardRoutes.own(req, can);
    }

    static State.Sof sof(Req req, State.Card c) {
        State.User u = Auth.user(req);
        State.Sof f = TopUpRoutes.own(u, req.str("sof_id"));
        if (f.declines()) throw ApiError.bad("E411", "Your card was declined.");
        if (!"normal".equals(c.status)) throw ApiError.bad("E400", "Auto top-up is not available for this card.");
        return f;
    }

    static Object info(Req req) {
        State.Card c = card(req);
        if ("Deactivated".equals(c.atuStatus)) throw ApiError.bad("E404", "Auto top-up is not set up for this card.");
        State.Sof f = null;
        for (State.Sof x : Auth.user(req).sofs) if (x.id.equals(c.atuSofId)) f = x;
        return Wire.json("atu_amount", c.atuAmount, "allow_multiple_trigger", false, "sof_card", f == null ? null : TopUpRoutes.sof(f));
    }

    /**
     * Sets up ATU on a card once its pre-authorisation succeeds (preAuthorised): pending until the card is written
     * (activate), or at once for account-based cards.
     */
    static Object apply(Req req, boolean pending) {
        State.Card c = card(req);
        State.Sof f = sof(req, c);
        // the pre-authorisation: a payment intent of no amount that the app confirms and polls
        Map<?, ?> pi = (Map<?, ?>) ((Map<?, ?>) TopUpRoutes.intent(Auth.user(req), f.id, 0, null, null)).get("secure_topup_response");
        PRE_AUTH.put((String) pi.get("payment_intent_id"), c.can);
        SET_UPS.put((String) pi.get("payment_intent_id"), () -> {
            REFUSED.remove(c);
            c.atuSofId = f.id;
            c.arn = "ARN" + State.token().substring(0, 10).toUpperCase();
            c.atuStatus = pending ? "Pending Activation" : "Activated";
        });
        return Wire.json("client_secret", pi.get("client_secret"), "source_id", f.id);
    }

    /** Stripe's outcome of a set-up's pre-authorisation: authorised records the set-up; refused records none. */
    static void preAuthorised(String intentId, String stripeStatus) {
        if (!"succeeded".equals(stripeStatus) && !"requires_source".equals(stripeStatus)) return;
        Runnable setUp = SET_UPS.remove(intentId);
        State.Card c = State.S.cards.get(String.valueOf(PRE_AUTH.get(intentId)));
        if (setUp != null && "succeeded".equals(stripeStatus)) setUp.run();
        else if (setUp != null && c != null && "Deactivated".equals(c.atuStatus)) REFUSED.add(c);
    }

    /** The card's set-up as the back end holds it; a card whose set-up the bank refused has none. */
    static State.Card withSetUp(Req req) {
        State.Card c = card(req);
        if (REFUSED.contains(c)) throw ApiError.bad("E404", "Auto top-up is not set up for this card.");
        return c;
    }

    static void register(Router r) {
        // test seeding: a card whose auto top-up stands in the given status, with a new ARN
        r.post("_stub/atu", req -> {
            State.Card c = State.S.cards.get(req.str("can"));
            if (c == null) throw ApiError.notFound("No such card");
            c.arn = "ARN" + State.token().substring(0, 10).toUpperCase();
            c.atuStatus = req.str("status");
            return Wire.json("atu_status", c.atuStatus, "arn", c.arn);
        });
        r.post("v1/card/atu/check-eligibility", req -> {
            State.Card c = card(req);
            State.Sof f = TopUpRoutes.own(Auth.user(req), req.str("sof_id"));
            boolean ok = !f.declines() && "normal".equals(c.status);
            return Wire.json("eligibility", ok, "error_messages", ok ? List.of() : List.of("This bank card cannot be used for auto top-up."));
        });
        Router.Handler status = req -> {
            State.Card c = withSetUp(req);
            return Wire.json("atu_status", c.atuStatus, "arn", c.arn);
        };
        r.get("v1/card/atu_status", status);
        r.get("v1/card/abt/atu_status", status);
        r.get("v1/card/cbt/cc/atu/status", status);
        r.get("v1/card/atu", AtuRoutes::info);
        r.get("v1/card/cbt/cc/atu-info", AtuRoutes::info);
        r.get("v1/card/abt/atu_info", AtuRoutes::info);
        r.get("v1/card/arn_code", req -> {
            State.Card c = card(req);
            if (c.arn == null) throw ApiError.bad("E404", "Auto top-up is not set up for this card.");
            return Wire.json("arn", c.arn);
        });
        r.post("v1/card/atu/sof", req -> {
            // no pre-authorisation for the app to confirm here: the set-up stands at once
            String secret = (String) ((Map<?, ?>) apply(req, true)).get("client_secret");
            SET_UPS.remove(secret.replaceAll("_secret_.*", "")).run();
            return Wire.json();
        });
        r.post("v2/card/atu/sof", req -> apply(req, true));
        // an account-based card has no stored value to write on a tap: its reload is active at once
        r.post("v2/card/apply_ezreload/payment_intent", req -> apply(req, !"ABT".equals(card(req).type)));
        r.post("v2/card/abt/atu", req -> apply(req, false));
        r.post("v1/card/atu/activate", req -> {
            State.Card c = card(req);
            if (!"Pending Activation".equals(c.atuStatus) || !String.valueOf(c.arn).equals(req.str("arn"))) {
                throw ApiError.bad("E404", "No auto top-up is waiting to be activated on this card.");
            }
            c.atuStatus = "Activated";
            return Wire.json();
        });
        r.post("v2/card/abt/atu-with-dda", req -> {
            State.Card c = card(req);
            State.Sof f = sof(req, c);
            if (!"DDA".equals(f.fundType)) throw ApiError.bad("E400", "Please choose a direct debit account.");
            c.atuSofId = f.id;
            c.atuStatus = "Activated";
            return Wire.json("apply_atu_succeed", true);
        });
        r.post("v2/card/abt/update/atu-with-dda", req -> {
            State.Card c = card(req);
            if (!"Activated".equals(c.atuStatus)) throw ApiError.bad("E404", "Auto top-up is not set up for this card.");
            c.atuSofId = sof(req, c).id;
            return Wire.json("update_success", true);
        });
        r.post("v1/card/abt/atu/terminate", req -> {
            State.Card c = card(req);
            if ("Deactivated".equals(c.atuStatus)) throw ApiError.bad("E404", "Auto top-up is not set up for this card.");
            c.atuStatus = "Deactivated";
            c.atuSofId = null;
            return Wire.json("atu_status", c.atuStatus);
        });
    }
}
