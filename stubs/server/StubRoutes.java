/*
 * Part of the back-end stand-in (see StubServer): test-only endpoints under /_stub/ to seed and read the
 * server's state over HTTP (answers are plain JSON, no envelope). The app never calls these.
 */
package server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StubRoutes {
    private StubRoutes() {
    }

    static Wire.Raw ok(Object body) {
        return new Wire.Raw(200, body);
    }

    static void register(Router r) {
        State s = State.S;
        r.post("_stub/reset", req -> {
            s.reset();
            ValvonexRoutes.reset();
            return ok(Wire.json());
        });
        r.post("_stub/users", req -> {
            State.User u = s.addUser(req.str("mobile"), req.str("email"), req.str("password"));
            u.nric = req.str("nric");
            u.firstName = req.str("first_name");
            u.lastName = req.str("last_name");
            u.address = req.str("address");
            u.postalCode = req.str("postal_code");
            if (req.str("new_device_otp") != null) u.newDeviceOtp = req.bool("new_device_otp");
            if (req.str("tfa") != null) u.tfa = req.bool("tfa");
            if (req.str("ezl3") != null) u.ezl3 = req.bool("ezl3");
            if (req.str("mobile_overwritten") != null) u.mobileOverwritten = req.bool("mobile_overwritten");
            return ok(u.entity(null));
        });
        r.get("_stub/users/{client_id}", req -> ok(user(req.param("client_id")).entity(null)));
        r.post("_stub/login", req -> {
            State.User u = s.userByLogin(req.str("mobile_or_email"));
            if (u == null) throw ApiError.notFound("No such user");
            return ok(u.entity(s.login(u)));
        });
        r.post("_stub/sessions/expire", req -> {
            String id = req.str("client_id");
            s.sessions.values().forEach(x -> {
                if (id == null || id.equals(x.clientId)) x.expiresAt = 0;
            });
            return ok(Wire.json());
        });
        r.get("_stub/otp", req -> {
            String to = req.query.get("to");
            State.Otp o = to == null ? null : s.otps.get(to.toLowerCase());
            if (o == null) throw ApiError.notFound("No OTP sent to " + to);
            return ok(Wire.json("to", to, "otp", o.code, "verified", o.verified,
                    "expired", o.expiresAt < System.currentTimeMillis()));
        });
        r.post("_stub/otp/expire", req -> {
            State.Otp o = s.otps.get(String.valueOf(req.str("to")).toLowerCase());
            if (o == null) throw ApiError.notFound("No OTP sent to " + req.str("to"));
            o.expiresAt = 0;
            return ok(Wire.json());
        });
        r.post("_stub/app-status", req -> {
            AppRoutes.set(req);
            return ok(Wire.json());
        });
        r.post("_stub/sunset", req -> {
            s.sunsetError = req.bool("error");
            Map<String, Object> m = Wire.json();
            for (Map.Entry<String, JsonElement> e : req.json().entrySet()) {
                if (!e.getKey().equals("error")) m.put(e.getKey(), Wire.GSON.fromJson(e.getValue(), Object.class));
            }
            if (!m.isEmpty()) s.sunset = m;
            return ok(Wire.json());
        });
        r.post("_stub/toggles", req -> {
            req.json().entrySet().forEach(e -> s.toggles.put(e.getKey(), e.getValue().getAsString()));
            return ok(Wire.json());
        });
        r.post("_stub/maintenance", req -> {
            s.maintenance.add(Wire.json("uuid", req.str("uuid"), "title", req.str("title"), "message", req.str("message"),
                    "start_date_time", req.str("start_date_time"), "end_date_time", req.str("end_date_time")));
            return ok(Wire.json());
        });
        r.post("_stub/cards", req -> {
            String can = req.str("can");
            if (can == null) throw ApiError.bad("E400", "can is required");
            State.Card c = s.addCard(can, req.str("type"), req.str("balance") == null ? 0 : Long.parseLong(req.str("balance")));
            if (req.str("name") != null) c.name = req.str("name");
            if (req.str("status") != null) c.status = req.str("status");
            if (req.str("balance_status") != null) c.balanceStatus = req.str("balance_status");
            if (req.str("owner") != null) c.ownerId = user(req.str("owner")).clientId;
            return ok(CardRoutes.entity(c));
        });
        r.post("_stub/wallets", req -> {
            State.User u = user(req.str("owner"));
            State.Wallet w = EWalletRoutes.create(u, req.str("name"), req.str("pin") == null ? "123456" : req.str("pin"));
            if (req.str("balance") != null) w.balance = Long.parseLong(req.str("balance"));
            if (req.str("status") != null) w.status = req.str("status");
            if (req.str("dcan") != null) w.dcan = req.str("dcan");
            if (req.str("paid_to") != null) {
                State.Txn t = State.txn(w.txns, -Long.parseLong(req.str("paid")), w.balance, req.str("paid_to"), "PAYMENT");
                t.foreignCurrency = req.str("foreign_currency_code"); // a payment with the prepaid card, in that currency
                t.foreignAmount = req.str("foreign_amount");
                if (req.str("fee") != null) t.fee = Long.parseLong(req.str("fee"));
                if (req.str("paid_at") != null) t.at = req.str("paid_at"); // e.g. "2024-05-01T09:30:00"
            }
            return ok(EWalletRoutes.entity(w));
        });
        r.get("_stub/wallets/{owner}", req -> {
            State.Wallet w = user(req.param("owner")).wallet;
            if (w == null) throw ApiError.notFound("No e-wallet");
            Map<String, Object> m = EWalletRoutes.entity(w);
            m.put("pin_failures", w.pinFailures);
            m.put("pin", w.pin);
            return ok(m);
        });
        r.post("_stub/sofs", req -> {
            String number = String.valueOf(req.str("number"));
            if (!number.matches("\\d{16}")) throw ApiError.bad("E400", "number: 16 digits");
            State.Sof f = TopUpRoutes.add(user(req.str("owner")), number.substring(0, 6) + "******" + number.substring(12),
                    req.str("expiry") == null ? "12/39" : req.str("expiry"));
            if ("DDA".equals(req.str("fund_type"))) {
                f.fundType = "DDA";
                f.issuer = "DBS";
            }
            return ok(TopUpRoutes.sof(f));
        });
        r.post("_stub/kyc", req -> {
            user(req.str("owner")).kycStatus = req.str("status");
            return ok(Wire.json());
        });
        r.post("_stub/messages", req -> {
            State.Message m = InboxRoutes.add(user(req.str("owner")), req.str("title"), req.str("content"));
            return ok(Wire.json("message_id", m.id));
        });
        r.get("_stub/messages/{owner}", req -> {
            List<Object> list = new ArrayList<>();
            user(req.param("owner")).messages.forEach(m -> list.add(Wire.json("message_id", m.id, "title", m.title, "read", m.read)));
            return ok(list);
        });
        r.post("_stub/redemption-codes", req -> {
            s.redemptionCodes.put(req.str("code").toUpperCase(), Long.parseLong(req.str("cents")));
            return ok(Wire.json());
        });
        r.post("_stub/instant-rewards", req -> {
            user(req.str("owner")).instantRewards.put(req.str("event_type"),
                    Wire.json("name", req.str("name"), "cash_back_amount", req.str("cash_back_amount")));
            return ok(Wire.json());
        });
        r.get("_stub/cards/{can}", req -> {
            State.Card c = s.cards.get(req.param("can"));
            if (c == null) throw ApiError.notFound("No such card");
            Map<String, Object> m = CardRoutes.entity(c);
            m.put("balance_cents", c.balance);
            m.put("owner", c.ownerId);
            List<Object> txns = new ArrayList<>();
            c.txns.forEach(t -> txns.add(Wire.json("amount_cents", t.amount, "merchant", t.merchant)));
            m.put("transactions", txns);
            return ok(m);
        });
        r.get("_stub/users/{client_id}/push-token", req -> ok(Wire.json("token", user(req.param("client_id")).pushToken)));
    }

    /** A user by client id, mobile or e-mail. */
    static State.User user(String key) {
        State.User u = State.S.users.get(key);
        if (u == null) u = State.S.userByLogin(key);
        if (u == null) throw ApiError.notFound("No such user: " + key);
        return u;
    }
}
