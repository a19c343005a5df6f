/* Part of the back-end stand-in (see StubServer): one HTTP request as the routes see it. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    public final byte[] body;
    private JsonObject json;
    private Map<String, Part> parts;

    /** One part of a multipart body. */
    public static final class Part {
        public String name, filename, contentType;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    Req(String method, String path, String rawQuery, Map<String, List<String>> hdrs, byte[] body) {
        this.method = method;
        this.path = path;
        this.body = body;
        hdrs.forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        if (rawQuery != null) {
            for (String kv : rawQuery.split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                query.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
            }
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The JSON body (an empty object when there is none or it is not an object). */
    public JsonObject json() {
        if (json == null) {
            json = new JsonObject();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) json = JsonParser.parseString(text).getAsJsonObject();
        }
        return json;
    }

    /** A string field of the JSON body, a multipart text part or a query parameter, else null. */
    public String str(String name) {
        JsonElement e = json().get(name);
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        Part p = parts().get(name);
        if (p != null && p.filename == null) {
            // Retrofit's Gson converter writes a String @Part as a JSON string, quotes included.
            String t = p.text();
            return t.startsWith("\"") ? JsonParser.parseString(t).getAsString() : t;
        }
        return query.get(name);
    }

    public boolean bool(String name) {
        return "true".equals(str(name));
    }

    /** Parts of a multipart/form-data body, by name. */
    public Map<String, Part> parts() {
        if (parts != null) return parts;
        parts = new LinkedHashMap<>();
        String type = header("content-type");
        if (type == null || !type.startsWith("multipart/")) return parts;
        String boundary = "--" + type.replaceAll("(?s).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            Part p = new Part();
            for (String line : chunk.substring(0, headEnd).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            String data = chunk.substring(headEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            p.data = data.getBytes(StandardCharsets.ISO_8859_1);
            if (p.name != null) parts.put(p.name, p);
        }
        return parts;
    }

    private static String attr(String line, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }
}
