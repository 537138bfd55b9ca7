// Stand-in for the legal-aid platform's token service (a server that can't be had here): an HTTP
// server on a free loopback port. GET /circle/v1/api/token?member_id=.. answers
// {"code":0,"data":{"token":..},"message":..,"state":true} with a new token on every request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class LegalTokenServer implements Closeable {
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    public LegalTokenServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/circle/v1/api/token", this::token);
        server.start();
    }

    /** The base address to give LegalAidUtils.baseUrl. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/";
    }

    /** How many token requests were answered. */
    public int getRequestCount() {
        return requests.get();
    }

    private void token(HttpExchange exchange) throws IOException {
        String memberId = "guest";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("member_id=")) {
                memberId = URLDecoder.decode(pair.substring("member_id=".length()), StandardCharsets.UTF_8);
            }
        }
        String token = memberId + "." + UUID.randomUUID().toString().replace("-", "");
        byte[] body = ("{\"code\":0,\"data\":{\"token\":\"" + token + "\"},\"message\":\"success\",\"state\":true}")
                .getBytes(StandardCharsets.UTF_8);
        requests.incrementAndGet();
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
