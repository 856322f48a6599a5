/*
 * Serves one catch-all route on a loopback port for the network tests. Each request is recorded as
 * a Seen and queued, then answered with the current status and reply body. Tests change reply or
 * status before making a request, and take recorded requests in arrival order through next.
 */
package com.bm001.ehome.foundation;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A one-route local HTTP server for the network tests: answers every request with {@link #reply}, records it. */
class LocalHttp {
    /**
     * One recorded request: method, path, raw query, body decoded as UTF-8, and the request
     * headers.
     */
    static class Seen {
        String method, path, query, body;
        Map<String, List<String>> headers;

        /**
         * Header names are matched ignoring case, because the server may change their case.
         * Several values are joined with commas, and null is returned when the header is absent.
         */
        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) return String.join(",", e.getValue());
            }
            return null;
        }
    }

    /**
     * Filled by the server's handler thread and drained by the test thread, hence a blocking
     * queue.
     */
    final LinkedBlockingQueue<Seen> seen = new LinkedBlockingQueue<>();
    /**
     * volatile because the test thread writes reply and status while the handler thread reads
     * them.
     */
    volatile String reply = "{\"result\":\"ok\",\"rescode\":200}";
    volatile int status = 200;
    private final HttpServer server;

    LocalHttp() throws IOException {
        // Port 0 lets the system pick a free loopback port; a backlog of 0 uses the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context matches every path, so one handler answers all requests.
        server.createContext("/", ex -> {
            Seen s = new Seen();
            s.method = ex.getRequestMethod();
            s.path = ex.getRequestURI().getPath();
            s.query = ex.getRequestURI().getRawQuery();
            s.headers = ex.getRequestHeaders();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The body is read in full and the request queued before the reply is sent, so a test
            // that has its answer also finds the request queued.
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(out);
            }
            s.body = out.toString(StandardCharsets.UTF_8);
            seen.add(s);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
            // The content length is the byte count of the UTF-8 reply, not its character count.
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
    }

    String url() {
        // The port is read back from the bound address, since it was chosen by the system.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Returns null if no request arrives within 10 seconds.
     */
    Seen next() throws InterruptedException {
        return seen.poll(10, TimeUnit.SECONDS);
    }

    void stop() {
        server.stop(0);
    }
}
