/*
 * Stand-in for the app's own server, which can't be had here: a small HTTP server on a free port of
 * this machine that answers the app's endpoints from an in-memory store seeded from
 * backend-seed.json. Started by the start command and by the tests (HostSettings). One handler a
 * part of the app registers its endpoints (Handlers).
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class Backend {

    private static Backend running;

    private final HttpServer server;
    public final Store store;
    public final Router router;

    private Backend() throws IOException {
        store = Store.seeded();
        router = new Router(store);
        Handlers.registerAll(router, store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", router);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** The running server; started on first use, one for the whole JVM. */
    public static synchronized Backend get() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in backend did not start", e);
            }
        }
        return running;
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }
}
