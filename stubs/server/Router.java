/* Part of the back-end stand-in (see StubServer): method + path (with {params}) to a handler. */
package server;

import java.util.ArrayList;
import java.util.List;

public final class Router {
    /** Returns the response data (wrapped by Wire), a Wire.Raw, or throws ApiError. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = split(path);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Router get(String path, Handler h) {
        return add("GET", path, h);
    }

    public Router post(String path, Handler h) {
        return add("POST", path, h);
    }

    public Router put(String path, Handler h) {
        return add("PUT", path, h);
    }

    public Router delete(String path, Handler h) {
        return add("DELETE", path, h);
    }

    public Router add(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
        return this;
    }

    static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    /** Finds the handler and fills req.params; literal segments win over {params}. */
    Handler find(Req req) {
        String[] parts = split(req.path);
        Route best = null;
        int bestLiterals = -1;
        for (Route r : routes) {
            if (!r.method.equals(req.method) || r.segments.length != parts.length) continue;
            int literals = 0;
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String s = r.segments[i];
                if (s.startsWith("{")) continue;
                if (s.equals(parts[i])) literals++;
                else ok = false;
            }
            if (ok && literals > bestLiterals) {
                best = r;
                bestLiterals = literals;
            }
        }
        if (best == null) return null;
        for (int i = 0; i < parts.length; i++) {
            String s = best.segments[i];
            if (s.startsWith("{")) req.params.put(s.substring(1, s.length() - 1), Req.decode(parts[i]));
        }
        return best.handler;
    }
}
