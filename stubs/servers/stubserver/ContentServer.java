/*
 * Stand-in for the app's content server (data.content.example) and stats server (action.stats.example).
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

final class ContentServer {

    private ContentServer() {
    }

    static void register(HttpServer server) {
    }
}
