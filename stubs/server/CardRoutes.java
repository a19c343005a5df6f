/* Part of the back-end stand-in (see StubServer): the signed-in user's transit cards. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CardRoutes {
    private CardRoutes() {
    }

    static Map<String, Object> entity(State.Card c) {
        String last = c.txns.isEmpty() ? null : c.txns.get(c.txns.size() - 1).at;
        return Wire.json("can", c.can, "card_name", c.name, "type", c.type, "card_type", c.type,
                "card_status", c.status, "status_category", c.status, "status_message", c.statusMessage,
                "available_balance", State.dollars(c.balance), "balance_status", c.balanceStatus != null ? c.balanceStatus : c.balance < 0 ? "OVERDUE" : "SUFFICENT",
                "expired", c.expired, "auto_top_up", "Activated".equals(c.atuStatus), "belongs_to_user", true, "is_temporary", false,
                "sync_status", 0, "created_at", c.createdAt, "last_txn_at", last, "case_subtype", c.caseSubtype, "report_date", c.reportDate);
    }

    static Map<String, Object> txn(State.Txn t) {
        return Wire.json("txn_amt", t.amount / 100.0, "display_txn_amt", (t.amount < 0 ? "-$" : "+$") + State.dollars(Math.abs(t.amount)),
                "rem_value", t.balanceAfter / 100.0, "txn_datetime", t.at, "display_txn_datetime", EWalletRoutes.shown(t.at),
                "merchant_name", t.merchant, "txn_category", t.category);
    }

    /** Transactions as the app's v4 history reads them, newest first, in one group per day. */
    static Object categorized(State.Card c) {
        return categorized(c, "");
    }

    /** As above, only those of the month ("yyyy-MM") that starts with month ("" for all). */
    static Map<String, Object> categorized(State.Card c, String month) {
        Map<String, List<Object>> days = new java.util.LinkedHashMap<>();
        for (int i = c.txns.size() - 1; i >= 0; i--) {
            State.Txn t = c.txns.get(i);
            if (!t.at.startsWith(month)) continue;
            String day = java.time.LocalDate.parse(t.at.substring(0, 10)).format(java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.US));
            days.computeIfAbsent(day, d -> new ArrayList<>()).add(Wire.json("raw_amount", t.amount,
                    "display_txn_amount", (t.amount < 0 ? "-$" : "+$") + State.dollars(Math.abs(t.amount)), "txn_display_time", EWalletRoutes.shown(t.at),
                    "txn_type", t.category, "txn_category", t.category, "category_description", t.merchant,
                    "entry_location_name", "", "exit_location_name", ""));
        }
        List<Object> groups = new ArrayList<>();
        days.forEach((day, txns) -> groups.add(Wire.json("date", day, "nta_transactions", txns)));
        return Wire.json("categorized_transactions", groups);
    }

    /** A card of the signed-in user, by CAN. */
    static State.Card own(Req req, String can) {
        State.User u = Auth.user(req);
        State.Card c = State.S.cards.get(String.valueOf(can));
        if (c == null || !u.clientId.equals(c.ownerId)) throw ApiError.notFound("This card is not in your account.");
        return c;
    }

    static void register(Router r) {
        State s = State.S;
        r.get("v1/cards", req -> {
            State.User u = Auth.user(req);
            List<Object> list = new ArrayList<>();
            s.cards.values().forEach(c -> {
                if (u.clientId.equals(c.ownerId)) list.add(entity(c));
            });
            return list;
        });
        r.get("v1/card/detail", req -> {
            // Cards shared in the user's family group are read as the user's own (the head views its members' cards).
            State.Card c = FamilyRoutes.shared(Auth.user(req), req.query.get("can"));
            if (c == null) c = own(req, req.query.get("can"));
            List<Object> txns = new ArrayList<>();
            for (int i = c.txns.size() - 1; i >= 0; i--) txns.add(txn(c.txns.get(i)));
            return Wire.json("amount", State.dollars(c.balance), "card_info", entity(c), "card_transactions", txns);
        });
        r.post("v1/user/{client_id}/cards/add", req -> {
            State.User u = Auth.self(req);
            String can = req.str("can");
            State.Card c = s.cards.get(String.valueOf(can));
            if (c == null || (req.str("type") != null && !req.str("type").equals(c.type))) {
                throw ApiError.bad("E404", "Card not found. Please check the CAN.");
            }
            if (u.clientId.equals(c.ownerId)) throw ApiError.bad("E409", "This card is already in your account.");
            if (c.ownerId != null) throw ApiError.bad("E409", "This card is linked to another account.");
            if (!"normal".equals(c.status)) throw ApiError.bad("E400", "This card cannot be added (" + c.status + ").");
            c.ownerId = u.clientId;
            if (req.str("card_name") != null && !req.str("card_name").isEmpty()) c.name = req.str("card_name");
            return entity(c);
        });
        r.post("v1/user/{client_id}/cards/remove", req -> {
            Auth.self(req);
            own(req, req.str("can")).ownerId = null;
            return Wire.json();
        });
        r.post("v1/card/naming", req -> {
            String name = req.str("card_name");
            if (name == null || name.trim().isEmpty()) throw ApiError.bad("E400", "Card name is required.");
            own(req, req.str("can")).name = name.trim();
            return Wire.json();
        });
        Router.Handler status = req -> {
            State.Card c = s.cards.get(req.param("can"));
            if (c == null) throw ApiError.bad("E410", "This card is not registered with us.");
            return Wire.json("status_category", c.status, "expired", c.expired, "type", c.type, "status_message", c.statusMessage);
        };
        r.get("v1/card/{can}/status", status);
        r.get("v2/card/{can}/status", status);
        r.post("v1/card/block", req -> {
            State.Card c = own(req, req.str("can"));
            if ("blocked".equals(c.status) || "pending block".equals(c.status)) throw ApiError.bad("E400", "This card is already blocked.");
            // the balance goes to the card the user nominated, as for an account-based card
            if (req.str("nominated_can") != null) nominate(req, c, req.str("nominated_can"));
            // A reported stored-value card is pending block; its detail shows the report's date and subtype (lost or stolen).
            c.status = "pending block";
            c.statusMessage = "Reported lost";
            c.caseSubtype = req.str("case_subtype");
            c.reportDate = java.time.LocalDate.now().toString();
            return Wire.json("case_subtype", c.caseSubtype, "report_date", c.reportDate);
        });
        r.get("v1/card/{can}/sync-status", req -> {
            // A paid top-up not yet written to the card counts down until the card is tapped (amount in cents).
            State.Card c = own(req, req.param("can"));
            Integer pending = NfcRoutes.pendingTopUps.get(c.can);
            return Wire.json("status", pending != null ? "COUNTDOWN" : c.sync, "amount", pending != null ? String.valueOf(pending) : "0", "legacy", false);
        });
        r.post("v1/card/{can}/sync-status/mark-as-read", req -> {
            own(req, req.param("can")).sync = "NO_PENDING_SYNC";
            return Wire.json();
        });
        r.get("v1/card/{can}/sync-status/sync-fail", req -> {
            own(req, req.param("can")).sync = "SYNC_TIMEOUT";
            return Wire.json();
        });
        r.get("v1/card/{can}/sync-status/sync-success", req -> {
            own(req, req.param("can")).sync = "SUCCEED";
            return Wire.json();
        });
        r.post("v1/abt/{canId}/transactions", req -> {
            State.Card c = own(req, req.param("canId"));
            List<Object> txns = new ArrayList<>();
            for (int i = c.txns.size() - 1; i >= 0; i--) {
                State.Txn t = c.txns.get(i);
                txns.add(Wire.json("amount", State.dollars(Math.abs(t.amount)), "display_txn_amt", (t.amount < 0 ? "-$" : "+$") + State.dollars(Math.abs(t.amount)),
                        "txn_date_time", t.at, "display_txn_date_time", EWalletRoutes.shown(t.at), "merchant_name", t.merchant, "status", "SUCCESS", "txn_type", t.category));
            }
            return Wire.json("wallet_data", Wire.json("transactions", txns, "page_no", "1"));
        });
        r.post("v1/cepas-topup-support/transactions/trouble-shooting", req -> {
            Auth.user(req);
            com.google.gson.JsonObject d = req.json().getAsJsonObject("card_details");
            State.Card c = d == null || !d.has("can") ? null : s.cards.get(d.get("can").getAsString());
            if (c == null) throw ApiError.bad("E410", "This card is not registered with us.");
            return Wire.json("sync_status", "SUCCEED", "id", s.nextId("TS"), "can", c.can, "balance", c.balance / 100.0, "amount", 0,
                    "transaction_date", java.time.LocalDate.now().toString());
        });
        r.get("v1/cards/search", req -> {
            State.User u = Auth.user(req);
            List<Object> list = new ArrayList<>();
            String type = req.query.get("type"), atu = req.query.get("atuActivated");
            s.cards.values().forEach(c -> {
                if (u.clientId.equals(c.ownerId) && (type == null || type.equalsIgnoreCase(c.type))
                        && (atu == null || Boolean.parseBoolean(atu) == "Activated".equals(c.atuStatus))) {
                    list.add(Wire.json("can", c.can, "card_name", c.name, "card_type", c.type));
                }
            });
            return list;
        });
        r.get("v1/card/abt/{can}/blocking-eligibility", req -> {
            State.Card c = own(req, req.param("can"));
            boolean ok = "ABT".equals(c.type) && "normal".equals(c.status);
            return Wire.json("eligibility", ok, "message", ok ? "" : "This card cannot be blocked here.");
        });
        r.get("v1/card/abt/{can}/deferred-refund-status", req -> {
            State.Card c = own(req, req.param("can"));
            return Wire.json("status", "blocked".equals(c.status) ? "REFUNDING" : "REFUND_DECLINED");
        });
        r.post("v4/abt/{canId}/transactions", req -> {
            State.Card c = own(req, req.param("canId"));
            // A calendar month a page, from the newest; next_query_detail names the next older month with transactions.
            String start = req.str("start_date"), older = null;
            String month = start != null && !start.isEmpty() ? start.substring(0, 7) : c.txns.stream().map(t -> t.at.substring(0, 7)).max(String::compareTo).orElse("");
            for (State.Txn t : c.txns) {
                String m = t.at.substring(0, 7);
                if (m.compareTo(month) < 0 && (older == null || m.compareTo(older) > 0)) older = m;
            }
            Map<String, Object> page = CardRoutes.categorized(c, month);
            if (older != null) page.put("next_query_detail", Wire.json("start_date", older + "-01", "end_date", older + "-31",
                    "card_created_date", req.str("card_created_date"), "last_txn_date", req.str("last_txn_date")));
            return page;
        });
        r.get("v1/bank-info/fast-support-banks", req -> BANKS);
        r.post("v1/card/abt/block/nominate-abt-card", req -> {
            State.Card c = blockable(req, req.str("can"));
            nominate(req, c, req.str("transfer_can"));
            block(c);
            return Wire.json("block_and_nominate_successful", true);
        });
        r.post("v1/card/abt/block/nominate-bank-account", req -> {
            State.Card c = blockable(req, req.str("can"));
            String acct = String.valueOf(req.str("account_number"));
            Map<String, Object> bank = null;
            for (Map<String, Object> b : BANKS) if (b.get("bank_number").equals(req.str("bank_number"))) bank = b;
            if (bank == null || !acct.matches("\\d+") || acct.length() < (int) bank.get("bank_acct_num_min")
                    || acct.length() > (int) bank.get("bank_acct_num_max")) {
                throw ApiError.bad("E400", "Please enter a valid bank account number.");
            }
            block(c);
            return Wire.json("block_and_nominate_successful", true);
        });
        r.post("_stub/card-txns", req -> {
            State.Card c = s.cards.get(req.str("can"));
            State.Txn t = State.txn(c.txns, Long.parseLong(req.str("amount")), c.balance, req.str("merchant"),
                    req.str("category") == null ? "Retail" : req.str("category"));
            t.at = req.str("at");
            // The card keeps its rows oldest first, as the app's own rows come, so each route reads them newest first.
            c.txns.sort(java.util.Comparator.comparing(x -> java.time.LocalDateTime.parse(x.at)));
            return Wire.json();
        });
    }

    static final List<Map<String, Object>> BANKS = List.of(
            Wire.json("bank_name", "Transit Bank", "bank_number", "7171", "bank_acct_num_min", 9, "bank_acct_num_max", 10),
            Wire.json("bank_name", "City Savings", "bank_number", "7339", "bank_acct_num_min", 10, "bank_acct_num_max", 12));

    static State.Card blockable(Req req, String can) {
        State.Card c = own(req, can);
        if (!"ABT".equals(c.type) || !"normal".equals(c.status)) throw ApiError.bad("E400", "This card cannot be blocked here.");
        return c;
    }

    /** Moves a lost card's balance to another active card of the user's, with a refund row. */
    static void nominate(Req req, State.Card c, String can) {
        State.Card to = own(req, can);
        if (to == c || !"normal".equals(to.status)) throw ApiError.bad("E400", "Please choose another active card.");
        to.balance += c.balance;
        State.txn(to.txns, c.balance, to.balance, "Refund from card " + c.can, "REFUND");
        c.balance = 0;
    }

    static void block(State.Card c) {
        c.status = "blocked";
        c.statusMessage = "Reported lost";
        c.balance = 0;
    }
}
