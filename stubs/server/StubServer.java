/*
 * Stand-in for the app's back end, which cannot be had: a small in-memory HTTP server on 127.0.0.1 (a free
 * port) serving the endpoints the app's jobs call, from its own state. Not part of the app; tests and the
 * start command run it, and the system property talritix.server.url points the app at it.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class StubServer {
    private static StubServer running;

    private final HttpServer http;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        ValvonexRoutes.register(http);
        http.start();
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
