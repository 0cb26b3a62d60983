// Backend stand-in (not the real server): in-memory HTTP server for the app's REST endpoints, for runs and tests on this machine.
// Binds 127.0.0.1 on an ephemeral port; every answer is computed from the state earlier calls stored in the Store.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Entry point: {@link #start()} runs the server once per class loader. The app's base URL is
 * {@link #baseUrl()}; endpoint paths are relative to it. To add endpoints, write a class like
 * {@link AccountApi} with a {@code static void register(Router r, Store s)} and call it from the
 * constructor below.
 */
public final class Backend {
    /** Path prefix of the app's REST API (the base URL ends with it). */
    static final String BASE_PATH = "/ystart/";

    private static Backend running;

    private final HttpServer server;
    private final Store store = new Store();
    private final Router router = new Router();

    private Backend() throws IOException {
        AccountApi.register(router, store);
        UploadApi.register(router, store);
        CommonApi.register(router, store);
        ProfileApi.register(router, store);
        ArtistApi.register(router, store);
        NoticeApi.register(router, store);
        DiscoveryApi.register(router, store);
        HotApi.register(router, store);
        SysMessageApi.register(router, store);
        CertApi.register(router, store);
        PayApi.register(router, store);
        CollectApi.register(router, store);
        ArtistPageApi.register(router, store);
        AnnounceApi.register(router, store);
        ApplyApi.register(router, store);
        SearchApi.register(router, store);
        TopApi.register(router, store);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::dispatch);
        ExecutorService pool = Executors.newCachedThreadPool(daemonThreads("backend-stand-in"));
        server.setExecutor(pool);
    }

    /** Starts the server (once per class loader) and returns it; later calls return the running one. */
    public static synchronized Backend start() {
        if (running != null) {
            return running;
        }
        final Backend backend;
        try {
            backend = new Backend();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not bind 127.0.0.1", e);
        }
        // HttpServer's dispatcher thread inherits the daemon flag of the thread that starts it,
        // so it is started from a daemon thread; the server then never keeps the JVM alive.
        Thread starter = daemonThreads("backend-stand-in-start").newThread(new Runnable() {
            @Override
            public void run() {
                backend.server.start();
            }
        });
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        running = backend;
        return backend;
    }

    /** The base URL the app's Retrofit instance uses, e.g. {@code http://127.0.0.1:41234/ystart/}. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** The last verification code issued to this account and not yet used, or null. */
    public String codeFor(String account) {
        return store.codeFor(account);
    }

    /** Clears all state: users, codes, tokens, uploads, notices, nearby entries and counters. */
    public void reset() {
        store.reset();
    }

    /** The stored bytes of an upload path such as {@code upload/1-a.jpg}, or null. */
    public byte[] uploaded(String path) {
        return store.upload(path);
    }

    /**
     * Test only (nothing in the app or the stand-ins calls it): the payment of the account's
     * newest unpaid order made with this pay way ("wxpay", "alipay") arrives, as the pay way
     * would report it. False when there is no such order.
     */
    public boolean markPaid(String account, String payWay) {
        return PayApi.markPaid(store, account, payWay);
    }

    /**
     * Test only (nothing in the app or the stand-ins calls it): an operator's review of the
     * account's pending certification of this type (1 agent, 2 profession, 3 company) passes it or
     * fails it with a note, and sends the user a system message of the result. False when there
     * is no pending record.
     */
    public boolean review(String account, int type, boolean passed, String backDesc) {
        return CertApi.review(store, account, type, passed, backDesc);
    }

    Store store() {
        return store;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            boolean underBase = rawPath.startsWith(BASE_PATH);
            String rel = underBase ? rawPath.substring(BASE_PATH.length())
                    : (rawPath.startsWith("/") ? rawPath.substring(1) : rawPath);
            Router.Match match = router.match(ex.getRequestMethod(), rel, underBase);
            if (match == null) {
                reply = Reply.fail(404, "no such endpoint: " + ex.getRequestMethod() + " " + rawPath).status(404);
            } else {
                Request req = new Request(ex, match.params);
                if (match.route.needsToken) {
                    req.user = store.userByToken(req.token());
                }
                if (match.route.needsToken && req.user == null) {
                    reply = Reply.fail(401, "登录已失效");
                } else {
                    reply = match.route.handler.handle(req);
                }
            }
        } catch (Exception e) {
            reply = Reply.fail(500, "backend stand-in error: " + e).status(500);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            OutputStream out = ex.getResponseBody();
            out.write(reply.body);
            out.close();
        } finally {
            ex.close();
        }
    }

    private static ThreadFactory daemonThreads(final String name) {
        return new ThreadFactory() {
            private int n;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + (++n));
                t.setDaemon(true);
                return t;
            }
        };
    }
}
