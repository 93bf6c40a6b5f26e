package com.zendalia.data;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zendalia.data.util.UrlTemplates;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An HTTP server on this machine that records each request and gives the answer a test set. */
public class TestServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile because tests set these fields while the server's handler thread reads them.
     */
    public volatile int status = 200;
    public volatile String body = "{\"succ\":1}";
    private final HttpServer server;

    public TestServer() throws IOException {
        // Port 0 takes any free port. Each test creates a new server, and the line below points
        // UrlTemplates.SERVER at it.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        UrlTemplates.SERVER = "http://localhost:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String sent = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Recorded as "METHOD URI BODY cache=HEADER"; an absent header gives "cache=null".
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + sent
                + " cache=" + ex.getRequestHeaders().getFirst("Cache-Control"));
        byte[] answer = body.getBytes(StandardCharsets.UTF_8);
        // The length is the body's byte count; an empty body would give 0, which the JDK server
        // sends as chunked.
        ex.sendResponseHeaders(status, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Waits for the request threads, which are named after their tasks (Hj...). */
    public static void joinTasks() throws InterruptedException {
        // Only threads named with "Hj" are awaited, for at most 10 s each.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Hj")) {
                t.join(10000);
            }
        }
    }
}
