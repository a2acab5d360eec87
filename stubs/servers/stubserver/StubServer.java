/*
 * Stand-in for the servers that the app and its ad SDK name but that cannot be had here: one HTTP
 * server on this machine, at the address that the system property gplayone.server gives (the same
 * setting points the app's server addresses here). ContentServer answers the content and stats
 * hosts, AdServer the ad host.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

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

    /** The decoded query parameters of a request. */
    static Map<String, String> query(HttpExchange e) {
        Map<String, String> q = new HashMap<>();
        String raw = e.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** The address that the request was sent to, without a path. */
    static String base(HttpExchange e) {
        return "http://" + e.getRequestHeaders().getFirst("Host");
    }

    static void send(HttpExchange e, int status, String type, byte[] body) throws IOException {
        e.getResponseHeaders().set("Content-Type", type.startsWith("image/") ? type : type + "; charset=utf-8");
        e.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid PNG of the given size, its colour made from seed. */
    static byte[] png(int width, int height, int seed) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = seed | 0x404040;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
