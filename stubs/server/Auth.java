/* Part of the back-end stand-in (see StubServer): who is calling, from the access token the app sends. */
package server;

public final class Auth {
    private Auth() {
    }

    /** The access token of the request, or null. */
    public static String token(Req req) {
        String h = req.header("Authorization");
        if (h == null) h = req.header("access_token");
        if (h == null) return null;
        return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : h.trim();
    }

    /** The signed-in user; an unknown, logged-out or expired token is refused as the app expects. */
    public static State.User user(Req req) {
        State.Session s = State.S.sessions.get(String.valueOf(token(req)));
        if (s == null || s.expiresAt < System.currentTimeMillis()) {
            throw new ApiError(401, "E401", "Your session has expired. Please log in again.");
        }
        return State.S.users.get(s.clientId);
    }

    /** The signed-in user, who must be the one named in the path ({client_id}). */
    public static State.User self(Req req) {
        State.User u = user(req);
        String id = req.param("client_id");
        if (id != null && !id.equals(u.clientId)) throw new ApiError(403, "E403", "Not allowed.");
        return u;
    }
}
