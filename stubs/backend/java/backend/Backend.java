/*
 * Stand-in for the app's own server, which can't be had here: a small HTTP server on a free port of
 * this machine that answers the app's endpoints from an in-memory store seeded from
 * backend-seed.json. Started by the start command and by the tests (HostSettings). One handler a
 * part of the app registers its endpoints (Handlers).
 */
package backend;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    private static Backend running;

    private final HttpServer server;
    /**
     * The same endpoints over TLS (self-signed certificate, backend-tls.p12): for the app's
     * requests that insist on an https connection (the login captcha image).
     */
    private final HttpsServer tlsServer;
    public final Store store;
    public final Router router;

    private Backend() throws IOException {
        store = Store.seeded();
        router = new Router(store);
        Handlers.registerAll(router, store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", router);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tlsServer.createContext("/", router);
        tlsServer.setExecutor(pool);
        tlsServer.start();
    }

    private static SSLContext tlsContext() throws IOException {
        char[] password = "backend-tls".toCharArray();
        try (InputStream in = Backend.class.getResourceAsStream("/backend-tls.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, password);
            // under Robolectric the Conscrypt provider comes first; the JDK's own TLS engine then
            // fails to set up its EC groups, so Conscrypt serves when it is there
            Provider conscrypt = Security.getProvider("Conscrypt");
            SSLContext context = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            // set up the engine's classes now, before a provider installed later can come first
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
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

    /** The https address of the same endpoints. */
    public String tlsUrl() {
        return "https://" + tlsServer.getAddress().getAddress().getHostAddress() + ":" + tlsServer.getAddress().getPort();
    }
}
