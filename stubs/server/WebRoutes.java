/* Part of the back-end stand-in (see StubServer): the web pages the app shows (FAQ, terms, help,
 * partner pages) under /pages/<host><path>, and the Singpass MyInfo consent page, which sends the
 * browser back to the app's return address with an authorisation code. */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class WebRoutes {
    private WebRoutes() {
    }

    static void register(HttpServer http) {
        http.createContext("/pages/", WebRoutes::page);
        http.createContext("/pages/iam.dbs.com.sg/", WebRoutes::ddaAuthorize);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/pages/".length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        int status = 200;
        String html;
        // Real MyInfo has the user sign in with Singpass and give consent before it redirects;
        // this stub skips both and hands back a code at once, checking only that redirect_uri and
        // state are present.
        if (path.matches(".*myinfo[^/]*/authorise")) {
            String redirect = q.get("redirect_uri");
            if (redirect == null || q.get("state") == null) {
                status = 400;
                html = "<html><head><title>MyInfo</title></head><body>Missing redirect_uri or state.</body></html>";
            } else {
                String code;
                synchronized (State.S) {
                    code = "MI" + State.token();
                }
                String back = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + "&state=" + q.get("state");
                status = 302;
                ex.getResponseHeaders().set("Location", back);
                html = "<html><head><title>MyInfo</title><meta http-equiv=\"refresh\" content=\"0;url=" + back + "\"></head><body>Returning to the app.</body></html>";
            }
        } else {
            String title = path.isEmpty() ? "Page" : path;
            html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
        }
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The bank's direct-debit authorisation page: the user consents and it sends the browser to redirect_uri with a code. */
    private static void ddaAuthorize(HttpExchange ex) throws IOException {
        String redirect = query(ex.getRequestURI().getRawQuery()).get("redirect_uri");
        String code;
        synchronized (State.S) {
            code = "DDA" + State.token();
        }
        if (redirect != null) ex.getResponseHeaders().set("Location", redirect + "?code=" + code);
        ex.sendResponseHeaders(redirect == null ? 400 : 302, -1);
        ex.close();
    }
}
