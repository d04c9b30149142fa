/*
 * Stand-in for the server that Config.JSON_URL names: serves a JSON body (by default
 * stubs/server/server.json) on loopback with the JDK's HTTP server. Used by the start command and
 * the tests; setDown(true) makes it answer 503, as a server that is down.
 */
package standin.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class StubServer {

    private final HttpServer server;
    private volatile String body;
    private volatile boolean down;

    public StubServer(String body) throws IOException {
        this.body = body;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = this.body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(down ? 503 : 200, down ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!down) out.write(bytes);
            }
        });
        server.start();
    }

    public static String serverJson() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/server/server.json")), StandardCharsets.UTF_8);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/server.json";
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void stop() {
        server.stop(0);
    }
}
