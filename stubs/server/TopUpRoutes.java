/*
 * Part of the back-end stand-in (see StubServer): saved bank cards (sources of funds) and top-ups of the
 * e-wallet and of transit cards, paid by card (a payment intent settled when the app polls its result)
 * or from the e-wallet.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TopUpRoutes {
    private TopUpRoutes() {
    }

    static final long MIN_TOP_UP = 500, MAX_TOP_UP = 50000, MAX_WALLET = 100000;

    static Map<String, Object> sof(State.Sof f) {
        return Wire.json("acct_sof_id", f.id, "masked_card_number", f.masked, "card_expiry", f.expiry, "is_primary", f.primary,
                "issuer_name", f.issuer, "bank_card_type", f.issuer, "fund_type", f.fundType, "sof_type", "DDA".equals(f.fundType) ? "DDA" : "BANK_CARD",
                "acct_type", "CARD", "card_bin", f.masked.substring(0, 6), "issuer_id", issuerId(f),
                "stripe_cust_id", "cus_" + f.id);
    }

    /** The bank as the app numbers it (SOFMappingHelper.BankType): 2 DBS, 50 any other. */
    static String issuerId(State.Sof f) {
        return "DBS".equals(f.issuer) ? "2" : "50";
    }

    static State.Sof own(State.User u, String id) {
        for (State.Sof f : u.sofs) if (f.id.equals(id)) return f;
        throw ApiError.bad("E404", "Bank card not found.");
    }

    static State.Sof add(State.User u, String masked, String expiry) {
        State.Sof f = new State.Sof();
        f.id = State.S.nextId("S");
        f.masked = masked;
        f.expiry = expiry;
        f.primary = u.sofs.isEmpty();
        u.sofs.add(f);
        return f;
    }

    static void checkAmount(long amount) {
        if (amount < MIN_TOP_UP || amount > MAX_TOP_UP) {
            throw ApiError.bad("E400", "Top-up amount must be between $" + State.dollars(MIN_TOP_UP) + " and $" + State.dollars(MAX_TOP_UP) + ".");
        }
    }

    static Object intent(State.User u, String sofId, long amount, String walletId, String can) {
        State.Sof f = own(u, sofId);
        if (f.expiry != null && f.expiry.matches("\\d{2}/\\d{2}")) {
            java.time.YearMonth exp = java.time.YearMonth.of(2000 + Integer.parseInt(f.expiry.substring(3)), Integer.parseInt(f.expiry.substring(0, 2)));
            if (exp.isBefore(java.time.YearMonth.now())) throw ApiError.bad("E411", "Your bank card has expired.");
        }
        State.Intent i = new State.Intent();
        i.id = "pi_" + State.token().substring(0, 16);
        i.clientId = u.clientId;
        i.sofId = sofId;
        i.amount = amount;
        i.walletId = walletId;
        i.can = can;
        State.S.intents.put(i.id, i);
        return Wire.json("stripe_pay_type", "PAYMENTINT", "secure_topup_response",
                Wire.json("payment_intent_id", i.id, "client_secret", i.id + "_secret_" + State.token().substring(0, 8), "source_id", sofId));
    }

    static void register(Router r) {
        State s = State.S;
        r.get("v1/user/{client_id}/bank_cards", req -> {
            List<Object> list = new ArrayList<>();
            Auth.self(req).sofs.forEach(f -> list.add(sof(f)));
            return list;
        });
        r.get("v1/user/bank-cards/check", req -> {
            boolean ok = Auth.user(req).sofs.size() < 5;
            return Wire.json("validated", ok, "message", ok ? "" : "You can save up to 5 bank cards.", "code", ok ? "" : "SOF_LIMIT");
        });
        r.post("v1/user/bank_card/set_primary", req -> {
            State.User u = Auth.user(req);
            State.Sof f = own(u, req.str("acct_sof_id"));
            u.sofs.forEach(x -> x.primary = x == f);
            return Wire.json();
        });
        r.post("v2/user/bank_card/remove", req -> {
            State.User u = Auth.user(req);
            State.Sof f = own(u, req.str("acct_sof_id"));
            u.sofs.remove(f);
            if (f.primary && !u.sofs.isEmpty()) u.sofs.get(0).primary = true;
            return Wire.json();
        });
        r.post("v1/user/bank_card/update", req -> {
            own(Auth.user(req), req.str("acct_sof_id")).expiry = req.str("card_expiry");
            return Wire.json();
        });
        r.post("v1/user/bank_card/expiry", req -> Wire.json("card_expiry", own(Auth.user(req), req.str("acct_sof_id")).expiry));
        r.post("v1/ezl_cc_token/creation/add/first_six_last_four", req -> {
            Auth.user(req);
            return Wire.json();
        });
        r.post("v1/ezl_cc_token/creation/add/middle", req -> {
            Auth.user(req);
            return Wire.json("ref_no", s.nextId("REF"));
        });
        r.post("v2/user/bank-cards/sof-3ds", req -> {
            State.User u = Auth.user(req);
            if (u.sofs.size() >= 5) throw ApiError.bad("E420", "You can save up to 5 bank cards.");
            // The card behind the Stripe source the app made (Stripe stand-in), when there is one.
            StripeRoutes.Source src = StripeRoutes.SOURCES.get(String.valueOf(req.str("stripe_source_id")));
            String number = src == null ? "4242424242424242" : src.number;
            State.Sof f = add(u, number.substring(0, 6) + "******" + number.substring(number.length() - 4), req.str("card_expiry"));
            return Wire.json("client_secret", "seti_" + f.id + "_secret", "source_id", f.id);
        });
        r.post("v1/user/sof_status/add", req -> {
            own(Auth.user(req), req.str("acct_sof_id"));
            return Wire.json();
        });
        // the failure the back end recorded when it settled the caller's payment; none before it settled it
        r.get("v1/stripe-error-message/{id}", req -> {
            State.User u = Auth.user(req);
            State.Intent i = s.intents.get(req.param("id"));
            return Wire.json("error_message", i != null && i.clientId.equals(u.clientId) ? i.error : null);
        });
        r.get("v1/webhook/payment-intent/{payment_intent_id}/process/result", req -> {
            State.User u = Auth.user(req);
            State.Intent i = s.intents.get(req.param("payment_intent_id"));
            if (i == null || !i.clientId.equals(u.clientId)) throw ApiError.bad("E404", "Payment not found.");
            if ("PENDING".equals(i.status)) settle(u, i);
            return Wire.json("status", i.status, "error_message", i.error);
        });
        r.post("v2/ewallet/topup_with_3ds", req -> {
            State.User u = Auth.user(req);
            State.Wallet w = EWalletRoutes.own(req, req.str("wallet_id"));
            long amount = Long.parseLong(req.str("amount"));
            checkAmount(amount);
            if (w.balance + amount > MAX_WALLET) throw ApiError.bad("E411", "This top-up would exceed the e-wallet balance limit.");
            return intent(u, req.str("sof_id"), amount, w.id, null);
        });
        r.post("v2/card/topup_with_3ds", req -> {
            State.User u = Auth.user(req);
            State.Card c = FamilyRoutes.topUpCard(req, req.str("can"));
            long amount = Long.parseLong(req.str("amount")); // the app sends cents
            checkAmount(amount);
            return intent(u, req.str("sof_id"), amount, null, c.can);
        });
        r.post("v1/card/topup-by-ewallet", req -> {
            State.Card c = CardRoutes.own(req, req.str("can_id"));
            State.Wallet w = EWalletRoutes.own(req, req.str("wallet_id"));
            EWalletRoutes.checkPin(w, req.str("pin"));
            long amount = Long.parseLong(req.str("amount"));
            checkAmount(amount);
            if (amount > w.balance) throw ApiError.bad("E411", "Insufficient e-wallet balance.");
            w.balance -= amount;
            State.txn(w.txns, -amount, w.balance, "Top-up card " + c.can, "TOPUP");
            c.balance += amount;
            State.txn(c.txns, amount, c.balance, "E-wallet top-up", "TOPUP");
            c.sync = "SUCCEED"; // the app polls v1/card/{can}/sync-status for it
            return Wire.json("topup_succeed", true);
        });
        r.get("v1/card/topup_fees", req -> {
            // a card shared in the user's family group too (its head tops up members' cards)
            if (FamilyRoutes.shared(Auth.user(req), req.query.get("can")) == null) CardRoutes.own(req, req.query.get("can"));
            List<Object> list = new ArrayList<>();
            for (int d : new int[]{10, 20, 50, 100}) list.add(Wire.json("denomination", d, "convenience_fee", 0.0));
            return list;
        });
        r.post("v1/payment-gateway/appCheckout", req -> {
            State.User u = Auth.user(req);
            State.Card c = CardRoutes.own(req, req.str("can"));
            long amount = Long.parseLong(req.str("amount")); // the app sends cents
            checkAmount(amount);
            State.Intent i = new State.Intent();
            i.id = s.nextId("PL");
            i.clientId = u.clientId;
            i.can = c.can;
            i.amount = amount;
            s.intents.put(i.id, i);
            return Wire.json("code", "0001", "status", "PENDING", "description", "Checkout created", "msg_id", i.id, "ref_id", "REF" + i.id);
        });
        r.post("v1/payment-gateway/paylah/enquiry", req -> {
            State.User u = Auth.user(req);
            State.Intent i = s.intents.get(String.valueOf(req.str("msg_id")));
            if (i == null || !i.clientId.equals(u.clientId) || i.sofId != null) throw ApiError.bad("E404", "Payment not found.");
            // PayLah! pays only once the user approved in its (stand-in) app: until then the payment is pending
            if ("PENDING".equals(i.status)) return Wire.json("code", "0001", "status", "PENDING", "description", "Payment pending");
            if ("APPROVED".equals(i.status)) {
                i.status = "SUCCEED";
                State.Card c = s.cards.get(i.can);
                c.balance += i.amount;
                State.txn(c.txns, i.amount, c.balance, "Top-up by PayLah!", "TOPUP");
            }
            if ("FAILED".equals(i.status)) return Wire.json("code", "0003", "status", "FAILED", "description", "Payment failed");
            return Wire.json("code", "0002", "status", "SUCCESS", "description", "Payment successful");
        });
        // Test only: the stand-in PayLah! app; posting result=approve there pays the checkout.
        r.post("_stub/paylah/{id}", req -> {
            State.Intent i = s.intents.get(req.param("id"));
            if (i == null || !"PENDING".equals(i.status)) return new Wire.Raw(404, Wire.json("error", "no PayLah! payment pending"));
            i.status = "approve".equals(req.str("result")) ? "APPROVED" : "FAILED";
            return Wire.json("status", i.status);
        });
        r.get("v1/user/bank-cards/dda-limitation", req -> {
            long dda = Auth.user(req).sofs.stream().filter(f -> "DDA".equals(f.fundType)).count();
            return Wire.json("reach_limitation", dda >= 1);
        });
        r.post("v1/rapid/dda/account/list", req -> {
            Auth.user(req);
            if (req.str("auth_code") == null || req.str("auth_code").isEmpty()) throw ApiError.bad("E400", "Bank authorisation failed.");
            return List.of(Wire.json("account_name", "Savings", "masked_account_no", "XXXX-XX123-4", "tokenized_account_no", "tok_" + req.str("auth_code")));
        });
        r.post("v1/rapid/dda/account/setup", req -> {
            State.User u = Auth.user(req);
            if (u.sofs.stream().anyMatch(f -> "DDA".equals(f.fundType))) throw ApiError.bad("E400", "You already have a direct debit account.");
            if (req.str("tokenized_account_no") == null) throw ApiError.bad("E400", "Please choose an account.");
            State.Sof f = add(u, "000000******" + String.valueOf(req.str("masked_account_no")).replaceAll("\\D", "").replaceAll(".*(\\d{4})$", "$1"), null);
            f.fundType = "DDA";
            f.issuer = "DBS";
            return sof(f);
        });
        // test seeding: the state of a card's last top-up (v1/card/{can}/sync-status)
        r.post("_stub/sync", req -> {
            State.S.cards.get(req.str("can")).sync = req.str("status");
            return Wire.json();
        });
    }

    /**
     * A card payment settles as Stripe's stand-in charged it (pending while 3D Secure waits); when the app did not
     * confirm it there, the saved card is charged here: a card ending 0002 declines. Then the wallet or card is credited.
     */
    static void settle(State.User u, State.Intent i) {
        State.Sof f = null;
        for (State.Sof x : u.sofs) if (x.id.equals(i.sofId)) f = x;
        String stripe = StripeRoutes.status(i.id);
        if (stripe != null && !stripe.equals("succeeded") && !stripe.equals("requires_source")) return;
        if (f == null || "requires_source".equals(stripe) || (stripe == null && f.declines())) {
            i.status = "FAILED";
            i.error = "Your card was declined.";
            return;
        }
        i.status = "SUCCEED";
        if (i.walletId != null && u.wallet != null && u.wallet.id.equals(i.walletId)) {
            u.wallet.balance += i.amount;
            State.txn(u.wallet.txns, i.amount, u.wallet.balance, "Top-up by card " + f.masked.substring(12), "TOPUP");
        }
        State.Card c = i.can == null ? null : State.S.cards.get(i.can);
        if (c != null) {
            c.balance += i.amount;
            State.txn(c.txns, i.amount, c.balance, "Top-up by card " + f.masked.substring(12), "TOPUP");
        }
    }
}
