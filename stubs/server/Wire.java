/*
 * Part of the back-end stand-in (see StubServer): the wire envelope the app's converter reads, in one place.
 * Success: HTTP 200 {"data": <data>}.
 * Error: HTTP 4xx/5xx {"error_code": "E4xx", "error_message": "<text>", "data": <error data, optional>};
 * 401 only for a missing, invalid or expired access token (Authorization: Bearer <token>).
 */
package server;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Wire {
    public static final Gson GSON = new Gson();

    /** An answer sent as is (no envelope): test-only endpoints and calls declared without the wrapper. */
    public static final class Raw {
        final int status;
        final Object body;

        public Raw(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A JSON object from key/value pairs (null values are left out). */
    public static Map<String, Object> json(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static int status(Object result) {
        return result instanceof Raw ? ((Raw) result).status : 200;
    }

    static String body(Object result) {
        if (result instanceof Raw) return GSON.toJson(((Raw) result).body);
        return "{\"data\":" + GSON.toJson(result) + "}";
    }

    static String error(ApiError e) {
        return GSON.toJson(json("error_code", e.code, "error_message", e.getMessage(), "data", e.data));
    }
}
