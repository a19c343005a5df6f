/* Part of the back-end stand-in (see StubServer): the e-wallet (set-up, PIN, balance, transactions, merchant QR pay). */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class EWalletRoutes {
    private EWalletRoutes() {
    }

    static final int PIN_TRIES = 5;

    static Map<String, Object> entity(State.Wallet w) {
        return Wire.json("ewallet_id", w.id, "name", w.name, "dcan", w.dcan, "can", w.dcan, "status", w.status,
                "actual_balance", w.balance, "available_balance", w.balance,
                "actual_balance_in_dollar", State.dollars(w.balance), "available_balance_in_dollar", State.dollars(w.balance),
                "created_at", w.createdAt, "pba_status", w.pbaStatus);
    }

    static Map<String, Object> txn(State.Txn t) {
        return Wire.json("amount", State.dollars(Math.abs(t.amount)),
                "display_txn_amt", (t.amount < 0 ? "-$" : "+$") + State.dollars(Math.abs(t.amount)),
                "txn_date_time", stamp(t.at), "display_txn_date_time", shown(t.at), "merchant_name", t.merchant, "status", "SUCCESS",
                "txn_type", t.category, "debit_credit", t.amount < 0 ? "DEBIT" : "CREDIT", "today", java.time.LocalDateTime.parse(t.at).toLocalDate().equals(java.time.LocalDate.now()),
                "master_card_data", t.foreignCurrency == null ? null : Wire.json("auth_date", stamp(t.at),
                        "foreign_amount", t.foreignAmount, "foreign_currency_code", t.foreignCurrency, "base_currency_code", "SGD",
                        "base_currency_amount", State.dollars(Math.abs(t.amount)), "processing_fee", State.dollars(t.fee)));
    }

    /** A time as the app reads txn_date_time and auth_date ("yyyyMMddHHmmss"; it sorts the rows by it as text). */
    static String stamp(String at) {
        return java.time.LocalDateTime.parse(at).format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    /** A time as the app shows it ("dd/MM/yyyy hh:mm a"; the detail splits it into date, time and AM/PM). */
    static String shown(String at) {
        return java.time.LocalDateTime.parse(at).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", java.util.Locale.ENGLISH));
    }

    static State.Wallet wallet(Req req) {
        State.Wallet w = Auth.user(req).wallet;
        if (w == null) throw ApiError.bad("E404", "You have not set up an e-wallet.");
        return w;
    }

    static State.Wallet own(Req req, String id) {
        State.Wallet w = wallet(req);
        if (id != null && !id.equals(w.id)) throw ApiError.bad("E404", "E-wallet not found.");
        return w;
    }

    /** Checks the payment PIN: a locked PIN gives E407, a wrong one E413 (the fifth wrong one locks it). */
    static void checkPin(State.Wallet w, String pin) {
        if (w.pinFailures >= PIN_TRIES) throw ApiError.bad("E407", "Your payment PIN has been locked.");
        if (!w.pin.equals(pin)) {
            if (++w.pinFailures >= PIN_TRIES) throw ApiError.bad("E407", "Your payment PIN has been locked.");
            throw ApiError.bad("E413", "Incorrect PIN. " + (PIN_TRIES - w.pinFailures) + " attempt(s) left.");
        }
        w.pinFailures = 0;
    }

    static String newPin(String pin) {
        if (pin == null || !pin.matches("\\d{6}")) throw ApiError.bad("E400", "The PIN must be 6 digits.");
        return pin;
    }

    static State.Wallet create(State.User u, String name, String pin) {
        State.Wallet w = new State.Wallet();
        w.id = State.S.nextId("W");
        w.name = name == null ? "My e-wallet" : name;
        w.pin = newPin(pin);
        w.createdAt = java.time.LocalDate.now().toString();
        u.wallet = w;
        return w;
    }

    static void register(Router r) {
        State s = State.S;
        r.post("v1/ewallet/enable", req -> {
            State.User u = Auth.user(req);
            if (u.wallet != null) throw ApiError.bad("E409", "You already have an e-wallet.");
            State.Wallet w = create(u, req.str("name"), req.str("pin"));
            return Wire.json("wallet", entity(w), "preferences", Wire.json("maximum_amount_per_transaction", 50000,
                    "maximum_amount_per_day", 100000, "maximum_amount_per_month", 300000, "maximum_wallet_balance", 100000));
        });
        r.get("v1/ewallet/info", req -> {
            State.Wallet w = Auth.user(req).wallet;
            return Wire.json("has_registered_wallet", w != null, "has_reached_register_limit", false,
                    "wallet_detail", w == null ? null : entity(w));
        });
        r.get("v1/ewallets", req -> {
            State.Wallet w = Auth.user(req).wallet;
            List<Object> list = new ArrayList<>();
            if (w != null) list.add(entity(w));
            return list;
        });
        r.get("v1/ewallet/pin/is_locked", req -> Wire.json("locked", wallet(req).pinFailures >= PIN_TRIES));
        r.post("v1/ewallet/verify_pin", req -> {
            checkPin(wallet(req), req.str("pin"));
            return Wire.json();
        });
        r.get("v1/ewallet/has-closed", req -> Wire.json("has_closed_transaction", false, "limit_closure_days", 0));
        r.post("v1/ewallet/reset_pin", req -> {
            State.User u = Auth.user(req);
            State.Wallet w = wallet(req);
            String to = s.takeVerification(req.str("verification_code"));
            if (to == null || s.userByLogin(to) != u) throw ApiError.bad("E416", "The verification has expired. Please request a new OTP.");
            w.pin = newPin(req.str("new_pin"));
            w.pinFailures = 0;
            return Wire.json();
        });
        r.post("v1/ewallet/change_pin", req -> {
            State.Wallet w = wallet(req);
            checkPin(w, req.str("pin_old"));
            w.pin = newPin(req.str("pin_new"));
            return Wire.json();
        });
        r.get("v1/ewallet/{ewallet_id}", req -> entity(own(req, req.param("ewallet_id"))));
        r.post("v1/ewallet/{ewallet_id}/transactions", req -> {
            State.Wallet w = own(req, req.param("ewallet_id"));
            List<Object> txns = new ArrayList<>();
            for (int i = w.txns.size() - 1; i >= 0; i--) txns.add(txn(w.txns.get(i)));
            return Wire.json("wallet_data", Wire.json("wallet", entity(w), "transactions", txns, "page_no", "1"),
                    "query", Wire.json("start_date", req.str("start_date"), "end_date", req.str("end_date")));
        });
        r.get("v1/ewallet/bonus/{digital_wallet_id}", req -> {
            own(req, req.param("digital_wallet_id"));
            return Wire.json("amount", 0.0);
        });
        r.post("v1/ewallet/feedbacks", req -> {
            Auth.user(req);
            if (req.str("content") == null || req.str("content").trim().isEmpty()) throw ApiError.bad("E400", "Please enter your feedback.");
            return Wire.json();
        });
        r.get("v2/ewallet/pay", req -> qr(req.query.get("qr_data")));
        r.post("v2/ewallet/pay", req -> {
            State.Wallet w = wallet(req);
            Map<String, Object> qr = qr(req.str("qr_data"));
            checkPin(w, req.str("pin"));
            long amount = ((Number) qr.get("amount")).longValue();
            if (amount > w.balance) throw ApiError.bad("E411", "Insufficient e-wallet balance.");
            w.balance -= amount;
            State.Txn t = State.txn(w.txns, -amount, w.balance, (String) qr.get("merchant_name"), "PAYMENT");
            return Wire.json("wallet", entity(w), "transaction", Wire.json("amount", amount, "amount_in_dollar", State.dollars(amount),
                    "status", "SUCCESS", "txn_type", "PAYMENT", "txn_date_time", stamp(t.at), "display_txn_date_time", shown(t.at),
                    "third_party_ref", "T" + w.txns.size()));
        });
    }


    /** A merchant QR code: "TALRITIX|<merchant id>|<merchant name>|<amount in cents>". */
    static Map<String, Object> qr(String data) {
        String[] f = data == null ? new String[0] : data.split("\\|");
        if (f.length != 4 || !f[0].equals("TALRITIX") || !f[3].matches("\\d+")) {
            throw ApiError.bad("E400", "This QR code is not supported.");
        }
        long amount = Long.parseLong(f[3]);
        return Wire.json("merchant_id", f[1], "merchant_name", f[2], "amount", amount, "amount_in_dollar", State.dollars(amount),
                "items", new ArrayList<>());
    }
}
