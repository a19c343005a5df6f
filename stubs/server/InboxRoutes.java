/* Part of the back-end stand-in (see StubServer): inbox messages, notification settings, push registration. */
package server;

import java.util.ArrayList;
import java.util.List;

final class InboxRoutes {
    private InboxRoutes() {
    }

    static State.Message add(State.User u, String title, String content) {
        State.Message m = new State.Message();
        m.id = u.messages.size() + 1;
        m.title = title;
        m.content = content;
        m.date = EWalletRoutes.shown(java.time.LocalDateTime.now().withNano(0).toString());
        u.messages.add(m);
        return m;
    }

    static void register(Router r) {
        r.get("v1/notification-center/users/{client_id}/latest-notifications", req -> {
            List<Object> list = new ArrayList<>();
            List<State.Message> all = Auth.self(req).messages;
            for (int i = all.size() - 1; i >= 0; i--) {
                State.Message m = all.get(i);
                list.add(Wire.json("message_id", m.id, "title", m.title, "content", m.content, "date", m.date, "has_read", m.read));
            }
            return list;
        });
        r.get("v1/notification-center/users/{client_id}/unread-count", req ->
                Wire.json("unread_count", Auth.self(req).messages.stream().filter(m -> !m.read).count()));
        r.put("v1/notification-center/{notification_id}/read-status", req -> {
            for (State.Message m : Auth.user(req).messages) {
                if (String.valueOf(m.id).equals(req.param("notification_id"))) {
                    m.read = true;
                    return Wire.json();
                }
            }
            throw ApiError.bad("E404", "Message not found.");
        });
        r.put("v1/notification-center/{client_id}/marketing-notification/latest", req -> {
            boolean read = !"false".equals(req.query.get("has_read"));
            Auth.self(req).messages.forEach(m -> m.read = read);
            return Wire.json();
        });
        Router.Handler popUp = req -> {
            Auth.user(req);
            String id = req.param("bonus_push_notification_id") != null ? req.param("bonus_push_notification_id") : req.param("marketing_push_notification_id");
            for (State.Message m : Auth.user(req).messages) {
                if (String.valueOf(m.id).equals(id)) return Wire.json("title", m.title, "content", m.content, "date", m.date);
            }
            throw ApiError.bad("E404", "Message not found.");
        };
        r.get("v1/notification-center/bonus-notification/{bonus_push_notification_id}", popUp);
        r.get("v1/notification-center/marketing-notification/{marketing_push_notification_id}", popUp);
        r.get("v1/users/{client_id}/notification-settings", req -> {
            State.User u = Auth.self(req);
            return List.of(Wire.json("name", "ABT_TRANSACTION", "value", u.abtNotification ? "ON" : "OFF"),
                    Wire.json("name", "MARKETING", "value", u.marketing ? "ON" : "OFF"));
        });
        r.put("v1/users/{client_id}/notification-settings/abt-transaction", req -> {
            State.User u = Auth.self(req);
            u.abtNotification = "ON".equals(req.str("value"));
            return Wire.json();
        });
        r.post("v1/notification-service/users/registration", req -> {
            State.User u = Auth.user(req);
            if (req.str("token") == null || req.str("token").isEmpty()) throw ApiError.bad("E400", "Push token is required.");
            u.pushToken = req.str("token");
            return Wire.json();
        });
    }
}
