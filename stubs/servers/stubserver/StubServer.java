/*
 * Stand-in for the servers that the app and its ad SDK name but that cannot be had here: one HTTP
 * server on this machine, at the address that the system property gplayone.server gives (the same
 * setting points the app's server addresses here). ContentServer answers the content and stats
 * hosts, AdServer the ad host.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;

public final class StubServer {

    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once per JVM, on the port of gplayone.server, and gives it. */
    public static synchronized HttpServer start() throws IOException {
        if (server == null) {
            URI address = URI.create(System.getProperty("gplayone.server", "http://127.0.0.1:18765"));
            HttpServer created = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
            ContentServer.register(created);
            AdServer.register(created);
            created.start();
            server = created;
        }
        return server;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in servers at " + System.getProperty("gplayone.server", "http://127.0.0.1:18765"));
    }
}
