/*
 * Part of the back-end stand-in (see StubServer): payments beyond the wallet itself: a merchant app's
 * payment orders and their payment from the wallet, the prepaid Mastercard (PBA), and the Alipay+ authorisation.
 */
package server;

final class PaymentRoutes {
    private PaymentRoutes() {
    }

    static State.Order order(String ref, String appId) {
        State.Order o = ref == null ? null : State.S.orders.get(ref);
        if (o == null || (appId != null && !appId.equals(o.appId))) throw ApiError.bad("E404", "The payment order was not found.");
        if (o.paid) throw ApiError.bad("E409", "This order has already been paid.");
        if (System.currentTimeMillis() > o.expiresAt) throw ApiError.bad("E410", "The payment order has expired.");
        return o;
    }

    static State.Wallet pbaWallet(Req req, String id) {
        State.Wallet w = EWalletRoutes.own(req, id);
        if (w.pbaStatus == null) throw ApiError.bad("E522", "You have not applied for a prepaid card.");
        return w;
    }

    /** The wallet's digital card number (the prepaid card's number is made from it), issued with the card. */
    static void issueDcan(State.Wallet w) {
        if (w.dcan == null) w.dcan = "8" + String.format("%015d", Math.abs((long) w.id.hashCode()));
    }

    static Object lock(Req req, boolean lock) {
        State.Wallet w = pbaWallet(req, req.str("wallet_id"));
        if (!"ACTIVATED".equals(w.pbaStatus)) throw ApiError.bad("E522", "Your prepaid card is not active.");
        w.pbaLocked = lock;
        return Wire.json("status", lock ? "SUSPENDED" : "UNSUSPENDED");
    }

    static void register(Router r) {
        r.post("_stub/payment-orders", req -> {
            State.Order o = new State.Order();
            o.ref = req.str("txn_ref_id") == null ? State.S.nextId("TXN") : req.str("txn_ref_id");
            o.appId = req.str("app_id");
            o.merchant = req.str("merchant_name");
            o.amount = Long.parseLong(req.str("amount"));
            o.expiresAt = System.currentTimeMillis() + (req.str("ttl_seconds") == null ? 900 : Long.parseLong(req.str("ttl_seconds"))) * 1000;
            State.S.orders.put(o.ref, o);
            return new Wire.Raw(200, Wire.json("txn_ref_id", o.ref));
        });
        r.get("_stub/payment-orders/{ref}", req -> {
            State.Order o = State.S.orders.get(req.param("ref"));
            if (o == null) throw ApiError.notFound("No payment order");
            return new Wire.Raw(200, Wire.json("txn_ref_id", o.ref, "paid", o.paid));
        });
        r.post("_stub/pba", req -> {
            State.Wallet w = State.S.userByLogin(req.str("owner")).wallet;
            w.pbaStatus = req.str("status");
            if ("ACTIVATED".equals(w.pbaStatus)) issueDcan(w);
            return new Wire.Raw(200, Wire.json());
        });
        r.get("v1/payment-order", req -> {
            Auth.user(req);
            if (req.query.get("signature") == null) throw ApiError.bad("E400", "The payment request is not signed.");
            State.Order o = order(req.query.get("txn_ref_id"), req.query.get("app_id"));
            return Wire.json("merchant_name", o.merchant, "total_to_pay", o.amount);
        });
        r.post("v1/apply-payment", req -> {
            State.Wallet w = EWalletRoutes.own(req, req.str("wallet_id"));
            State.Order o = order(req.str("txn_ref_id"), null);
            EWalletRoutes.checkPin(w, req.str("pin"));
            if (o.amount > w.balance) throw ApiError.bad("E411", "Insufficient e-wallet balance.");
            w.balance -= o.amount;
            State.txn(w.txns, -o.amount, w.balance, o.merchant, "PAYMENT");
            o.paid = true;
            return Wire.json("isSucceeded", true);
        });
        r.get("v1/ewallet/pba/details", req -> {
            State.Wallet w = pbaWallet(req, req.query.get("wallet_id"));
            String pan = "5399" + w.dcan.substring(w.dcan.length() - 12);
            return Wire.json("status", w.pbaLocked ? "SUSPENDED" : w.pbaStatus, "name", w.pbaName == null ? w.name : w.pbaName,
                    "encrypted_card_data", java.util.Base64.getEncoder().encodeToString((pan + "|12/30|123").getBytes()),
                    "token_info", w.pbaToken == null ? null : Wire.json("token_pan_suffix", w.pbaToken, "wallet_id_suffix", w.id));
        });
        r.get("v1/ewallet/pba/tav", req -> {
            State.User u = Auth.user(req);
            pbaWallet(req, req.query.get("wallet_id"));
            return Wire.json("opc", State.token(), "user_info", Wire.json("name", u.firstName, "address", u.address,
                    "locality", "Singapore", "admin_area", "SG", "country_code", "SG", "postal_code", "000000", "phone_number", u.mobile));
        });
        r.post("v1/ewallet/pba/tokenize", req -> {
            State.User u = Auth.user(req);
            State.Wallet w = EWalletRoutes.own(req, req.str("wallet_id"));
            if (!"A".equals(u.kycStatus)) throw ApiError.bad("E522", "Please verify your identity first.");
            if (req.str("name") == null || req.str("name").trim().isEmpty()) throw ApiError.bad("E400", "Please enter the name on the card.");
            w.pbaName = req.str("name");
            w.pbaStatus = "ACTIVATED";
            issueDcan(w);
            w.pbaToken = w.dcan.substring(w.dcan.length() - 4);
            return Wire.json("status", "APPROVED");
        });
        r.post("v1/ewallet/pba/lock", req -> lock(req, true));
        r.post("v1/ewallet/pba/unlock", req -> lock(req, false));
        r.post("v1/user/proof_of_residence", req -> {
            State.User u = Auth.user(req);
            Req.Part photo = req.parts().values().stream().filter(p -> p.filename != null).findFirst().orElse(null);
            if (photo == null || photo.data.length == 0) throw ApiError.bad("E400", "Please attach a photo.");
            if (u.wallet != null) u.wallet.pbaStatus = "PENDING_REVIEW";
            return Wire.json("status", "PENDING_REVIEW");
        });
        r.get("v1/ezl/oauth/authorize", req -> {
            State.User u = Auth.user(req);
            if (!"code".equals(req.query.get("response_type"))) throw ApiError.bad("E400", "Unsupported response type.");
            if (u.wallet == null) throw ApiError.bad("E400", "Set up your e-wallet first.");
            if (!"ACTIVE".equals(u.wallet.status)) throw ApiError.bad("E400", "Your e-wallet is not active.");
            u.alipayAuthorised = true;
            return Wire.json("code", State.token());
        });
        r.get("v1/ezl/oauth/trial_user/check", req -> Wire.json("couldBeTrialUser", !"A".equals(Auth.user(req).kycStatus)));
        r.delete("v1/ezl/oauth/revoke_token", req -> {
            Auth.user(req).alipayAuthorised = false;
            return new Wire.Raw(200, Wire.json());
        });
    }
}
