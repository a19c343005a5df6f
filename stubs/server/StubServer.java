/*
 * Stand-in for the app's back end, which cannot be had: a small in-memory HTTP server on 127.0.0.1 (a free
 * port) serving the endpoints the app's jobs call, from its own state. Not part of the app; tests and the
 * start command run it, and the system property talritix.server.url points the app at it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class StubServer {
    private static StubServer running;

    private final HttpServer http;
    final Router router = new Router();

    private StubServer() throws IOException {
        // One line per area.
        StubRoutes.register(router);
        AppRoutes.register(router);
        UserRoutes.register(router);
        CardRoutes.register(router);
        EWalletRoutes.register(router);
        TopUpRoutes.register(router);
        StripeRoutes.register(router);
        FamilyRoutes.register(router);
        InboxRoutes.register(router);
        KycRoutes.register(router);
        EZPayRoutes.register(router);
        DiscoverRoutes.register(router);
        AtuRoutes.register(router);
        PaymentRoutes.register(router);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        NfcRoutes.register(http);
        ValvonexRoutes.register(http);
        WebRoutes.register(http);
        http.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        int status;
        String body;
        try {
            Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), ex.getRequestBody().readAllBytes());
            Object result;
            synchronized (State.S) {
                Router.Handler h = router.find(req);
                if (h == null) throw new ApiError(404, "E404", "No such endpoint: " + req.method + " " + req.path);
                result = h.handle(req);
            }
            status = Wire.status(result);
            body = Wire.body(result);
        } catch (ApiError e) {
            status = e.status;
            body = Wire.error(e);
        } catch (Exception e) {
            status = 500;
            body = Wire.error(new ApiError(500, "E500", "Server error: " + e));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    /** The base URL, e.g. http://127.0.0.1:34567/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) {
        System.out.println(start().url());
    }
}
