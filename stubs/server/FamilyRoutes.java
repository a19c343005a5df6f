/* Part of the back-end stand-in (see StubServer): family groups (head of family, invitations, members, shared cards). */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FamilyRoutes {
    private FamilyRoutes() {
    }

    static final int MAX_MEMBERS = 6, MAX_CARDS = 3, INVITE_DAYS = 7;

    static Map<String, Object> group(State.Group g) {
        State.User hof = State.S.users.get(g.hofId);
        int count = 0;
        for (State.Member m : g.members) if ("ACTIVE".equals(m.status)) count++;
        return Wire.json("group_uuid", g.uuid, "group_name", g.name, "display_img_url", g.imageUrl, "hof_contact_id", g.hofId,
                "hof_name", g.members.get(0).displayName, "member_count", count, "mobile_no", hof == null ? null : hof.mobile);
    }

    static Map<String, Object> member(State.Member m) {
        long left = INVITE_DAYS - (System.currentTimeMillis() - m.invitedAt) / 86_400_000L;
        return Wire.json("mobile_no", m.mobile, "member_display_name", m.displayName, "is_hof", m.hof, "status",
                "PENDING".equals(m.status) && State.S.userByLogin(m.mobile) == null ? "NOEZLACC" : m.status,
                "invite_uuid", m.inviteUuid == null ? "" : m.inviteUuid, "invite_expiry_in", (int) Math.max(0, left), "card_count", m.cards.size());
    }

    /** The active group the user belongs to, or null. */
    static State.Group groupOf(State.User u) {
        for (State.Group g : State.S.groups.values()) {
            if (g.active && find(g, u.mobile) != null && "ACTIVE".equals(find(g, u.mobile).status)) return g;
        }
        return null;
    }

    static State.Member find(State.Group g, String mobile) {
        for (State.Member m : g.members) if (m.mobile.equals(mobile)) return m;
        return null;
    }

    /** The card with this CAN when a member of the user's family group shares it, else null. */
    static State.Card shared(State.User u, String can) {
        State.Group g = groupOf(u);
        if (g != null) for (State.Member m : g.members) if (m.cards.contains(can)) return State.S.cards.get(can);
        return null;
    }

    /** The card a top-up is for: with family_group_topup, a card shared in that group, which its head tops up; else the caller's own. */
    static State.Card topUpCard(Req req, String can) {
        com.google.gson.JsonElement topUp = req.json().get("family_group_topup");
        if (topUp == null || !topUp.isJsonObject()) return CardRoutes.own(req, can);
        com.google.gson.JsonElement uuid = topUp.getAsJsonObject().get("group_uuid");
        State.Group g = mine(req, uuid == null || uuid.isJsonNull() ? null : uuid.getAsString(), true);
        for (State.Member m : g.members) if ("ACTIVE".equals(m.status) && m.cards.contains(can)) return State.S.cards.get(can);
        throw ApiError.bad("E449", "This card is not shared in your family group.");
    }

    /** A group the caller is an active member of (head of family when hof). */
    static State.Group mine(Req req, String uuid, boolean hof) {
        State.User u = Auth.user(req);
        State.Group g = State.S.groups.get(String.valueOf(uuid));
        State.Member me = g == null || !g.active ? null : find(g, u.mobile);
        if (me == null || !"ACTIVE".equals(me.status)) throw ApiError.bad("E449", "You are not in this family group.");
        if (hof && !me.hof) throw ApiError.bad("E449", "Only the head of family can do this.");
        return g;
    }

    static State.Member invite(State.Group g, String uuid) {
        for (State.Member m : g.members) if (uuid.equals(m.inviteUuid)) return m;
        return null;
    }

    static void notify(State.Group g, int level, String message) {
        g.notifications.add(Wire.json("notification_uuid", State.S.nextId("N"), "notification_level", level, "message", message));
    }

    static String image(Req req) {
        Req.Part p = req.parts().get("image");
        if (p == null) for (Req.Part x : req.parts().values()) if (x.filename != null) p = x;
        return p == null ? null : "/_stub/images/" + State.S.nextId("IMG") + "-" + p.data.length + ".jpg";
    }

    static void register(Router r) {
        State s = State.S;
        r.get("v1/user/is_uma_registered", req -> {
            Auth.user(req);
            State.User u = s.userByLogin(req.query.get("mobile_no"));
            return Wire.json("mobile", req.query.get("mobile_no"), "contact_id", u == null ? null : u.clientId, "uma_registered", u != null);
        });
        r.get("v1/family_group/config", req -> Wire.json("user_max_no_of_group", 1, "group_max_no_of_member", MAX_MEMBERS,
                "cards_max_no_of_abt_can", MAX_CARDS, "invite_exists_days", INVITE_DAYS));
        r.post("v1/family_group/group", req -> {
            State.User u = Auth.user(req);
            if (groupOf(u) != null) throw ApiError.bad("E449", "You are already in a family group.");
            String name = req.str("group_name");
            if (name == null || name.trim().isEmpty()) throw ApiError.bad("E400", "Group name is required.");
            State.Group g = new State.Group();
            g.uuid = State.token();
            g.name = name.trim();
            g.hofId = u.clientId;
            g.imageUrl = image(req);
            State.Member hof = new State.Member();
            hof.mobile = u.mobile;
            hof.displayName = req.str("hof_name") == null ? u.firstName : req.str("hof_name");
            hof.hof = true;
            hof.status = "ACTIVE";
            g.members.add(hof);
            s.groups.put(g.uuid, g);
            return group(g);
        });
        r.add("PUT", "v1/family_group/group", req -> {
            State.Group g = mine(req, req.str("group_uuid"), true);
            if (req.str("group_name") != null && !req.str("group_name").trim().isEmpty()) g.name = req.str("group_name").trim();
            String img = image(req);
            if (img != null) g.imageUrl = img;
            return group(g);
        });
        r.delete("v1/family_group/group", req -> {
            State.Group g = mine(req, req.query.get("group_uuid"), true);
            g.active = false;
            return Wire.json("group_uuid", g.uuid, "is_active", false);
        });
        r.get("v1/family_group/group/list", req -> {
            State.Group g = groupOf(Auth.user(req));
            List<Object> list = new ArrayList<>();
            if (g != null) list.add(group(g));
            return list;
        });
        r.get("v1/family_group/membership/list", req -> {
            State.Group g = mine(req, req.query.get("group_uuid"), false);
            boolean withHof = !"false".equals(req.query.get("in_group"));
            List<Object> list = new ArrayList<>();
            for (State.Member m : g.members) {
                if ((withHof || !m.hof) && ("ACTIVE".equals(m.status) || "PENDING".equals(m.status))) list.add(member(m));
            }
            return list;
        });
        r.post("v1/family_group/membership/list", req -> {
            State.Group g = mine(req, req.str("group_uuid"), true);
            List<Object> list = new ArrayList<>();
            for (com.google.gson.JsonElement e : req.json().getAsJsonArray("mobile_no")) {
                String mobile = e.getAsString();
                State.Member m = find(g, mobile);
                State.User invitee = s.userByLogin(mobile);
                int code = 0;
                String msg = "Invitation sent.";
                if (m != null && ("ACTIVE".equals(m.status) || "PENDING".equals(m.status))) {
                    code = 1;
                    msg = "Already invited or in the group.";
                } else if (g.members.stream().filter(x -> "ACTIVE".equals(x.status) || "PENDING".equals(x.status)).count() >= MAX_MEMBERS) {
                    code = 2;
                    msg = "The group is full.";
                } else {
                    if (m == null) {
                        m = new State.Member();
                        m.mobile = mobile;
                        g.members.add(m);
                    }
                    m.status = "PENDING";
                    m.inviteUuid = State.token();
                    m.invitedAt = System.currentTimeMillis();
                    m.displayName = invitee == null ? mobile : invitee.firstName;
                }
                list.add(Wire.json("mobile_no", mobile, "is_uma_user", invitee != null, "sub_code", code, "sub_message", msg));
            }
            return list;
        });
        r.delete("v1/family_group/membership", req -> {
            State.User u = Auth.user(req);
            String mobile = req.query.get("mobile_no");
            State.Group g = mine(req, req.query.get("group_uuid"), !mobile.equals(u.mobile));
            State.Member m = find(g, mobile);
            if (m == null || m.hof || !"ACTIVE".equals(m.status)) throw ApiError.bad("E449", "This member is not in the group.");
            List<String> cards = new ArrayList<>(m.cards);
            g.members.remove(m);
            notify(g, 1, m.displayName + " left the family group.");
            return Wire.json("mobile_no", m.mobile, "member_display_name", m.displayName, "deleted_cards", cards);
        });
        r.delete("v1/family_group/invite", req -> {
            State.User u = Auth.user(req);
            for (State.Group g : s.groups.values()) {
                State.Member m = invite(g, String.valueOf(req.query.get("invite_uuid")));
                if (m != null && "PENDING".equals(m.status) && g.hofId.equals(u.clientId)) {
                    m.status = "WITHDRAWN";
                    return Wire.json("invite_uuid", m.inviteUuid, "group_name", g.name, "status", m.status);
                }
            }
            throw ApiError.bad("E449", "This invitation is no longer pending.");
        });
        r.get("v1/family_group/invite/list", req -> {
            State.User u = Auth.user(req);
            String mobile = req.query.get("invitee_mobile_no") == null ? u.mobile : req.query.get("invitee_mobile_no");
            String status = req.query.get("status") == null ? "PENDING" : req.query.get("status");
            List<Object> list = new ArrayList<>();
            for (State.Group g : s.groups.values()) {
                State.Member m = find(g, mobile);
                if (g.active && m != null && !m.hof && status.equals(m.status)) {
                    list.add(Wire.json("invite_uuid", m.inviteUuid, "group_name", g.name, "display_img_url", g.imageUrl,
                            "invitee_mobile_no", m.mobile, "inviter_display_name", g.members.get(0).displayName, "status", m.status));
                }
            }
            return list;
        });
        r.put("v1/family_group/invite/response", req -> {
            State.User u = Auth.user(req);
            for (State.Group g : s.groups.values()) {
                State.Member m = invite(g, String.valueOf(req.str("invite_uuid")));
                if (m == null || !g.active || !m.mobile.equals(u.mobile)) continue;
                if (!"PENDING".equals(m.status)) throw ApiError.bad("E449", "This invitation is no longer valid.");
                boolean accept = req.bool("invite_accepted");
                if (accept && groupOf(u) != null) throw ApiError.bad("E449", "You are already in a family group.");
                m.status = accept ? "ACTIVE" : "DECLINED";
                if (req.str("member_display_name") != null) m.displayName = req.str("member_display_name");
                List<String> added = new ArrayList<>();
                if (accept && req.json().has("cards") && req.json().get("cards").isJsonArray()) {
                    for (com.google.gson.JsonElement e : req.json().getAsJsonArray("cards")) {
                        State.Card c = s.cards.get(e.getAsString());
                        if (c != null && u.clientId.equals(c.ownerId) && added.size() < MAX_CARDS) added.add(c.can);
                    }
                    m.cards.addAll(added);
                }
                notify(g, 1, m.displayName + (accept ? " joined" : " declined to join") + " the family group.");
                return Wire.json("group_uuid", g.uuid, "group_name", g.name, "invite_uuid", m.inviteUuid, "status", m.status,
                        "member_display_name", m.displayName, "added_cards", added);
            }
            throw ApiError.bad("E449", "Invitation not found.");
        });
        r.put("v1/family_group/membership", req -> {
            State.User u = Auth.user(req);
            State.Group g = mine(req, req.str("group_uuid"), false);
            State.Member m = find(g, u.mobile);
            String name = req.str("member_display_name");
            if (name == null || name.trim().isEmpty()) throw ApiError.bad("E400", "Display name is required.");
            m.displayName = name.trim();
            return Wire.json("group_uuid", g.uuid, "mobile_no", m.mobile, "contact_id", u.clientId, "member_display_name", m.displayName, "is_hof", m.hof);
        });
        r.post("v1/family_group/membership/card/list", req -> {
            State.User u = Auth.user(req);
            State.Group g = mine(req, req.str("group_uuid"), false);
            State.Member m = find(g, u.mobile);
            List<Object> list = new ArrayList<>();
            List<String> wanted = new ArrayList<>();
            req.json().getAsJsonArray("cards").forEach(e -> wanted.add(e.getAsString()));
            m.cards.retainAll(wanted);
            for (String can : wanted) {
                State.Card c = s.cards.get(can);
                int code = 0;
                String msg = "Shared.";
                if (c == null || !u.clientId.equals(c.ownerId)) {
                    code = 1;
                    msg = "This card is not in your account.";
                } else if (!m.cards.contains(can) && m.cards.size() >= MAX_CARDS) {
                    code = 2;
                    msg = "You can share up to " + MAX_CARDS + " cards.";
                } else if (!m.cards.contains(can)) {
                    m.cards.add(can);
                }
                list.add(Wire.json("card", can, "sub_code", code, "sub_message", msg));
            }
            return list;
        });
        r.get("v1/family_group/membership/card/list", req -> {
            State.Group g = mine(req, req.query.get("group_uuid"), false);
            State.Member m = find(g, String.valueOf(req.query.get("mobile_no")));
            if (m == null) throw ApiError.bad("E449", "This member is not in the group.");
            return Wire.json("cards", m.cards);
        });
        r.get("v1/family_group/consent", req -> {
            State.User u = Auth.user(req);
            State.Group g = groupOf(u);
            State.User member = s.userByLogin(req.query.get("mobile_no"));
            if (g == null || member == null || find(g, member.mobile) == null) throw ApiError.bad("E449", "This member is not in your family group.");
            return Wire.json("transit_txn_details", member.consent.getOrDefault("transit_txn_details", "YES"));
        });
        r.post("v1/family_group/{card}/transactions", req -> {
            State.User u = Auth.user(req);
            State.Card c = s.cards.get(req.param("card"));
            if (c == null || (!u.clientId.equals(c.ownerId) && shared(u, c.can) == null)) throw ApiError.bad("E449", "This card is not shared with you.");
            return CardRoutes.categorized(c);
        });
        r.get("v1/family_group/notification/list", req -> {
            State.Group g = mine(req, req.query.get("group_uuid"), false);
            List<Object> list = new ArrayList<>();
            String level = req.query.get("notification_level");
            for (Map<String, Object> n : g.notifications) if (level == null || level.equals(String.valueOf(n.get("notification_level")))) list.add(n);
            return list;
        });
        r.put("v1/family_group/notification/read", req -> {
            State.User u = Auth.user(req);
            State.Group g = groupOf(u);
            if (g != null) {
                for (Map<String, Object> n : g.notifications) {
                    if (n.get("notification_uuid").equals(req.str("notification_uuid"))) {
                        g.notifications.remove(n);
                        return n;
                    }
                }
            }
            throw ApiError.bad("E404", "Notification not found.");
        });
    }
}
