// Stand-in for the remote hosts the app names (sdk*.example, api-*.example, ldsdk*.example,
// game.example): one HttpServer on loopback port 80 and one HttpsServer on loopback port 443,
// each serving GameServer and AccountServer. JVM settings point those host names at loopback.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServers {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static HttpServer http;
    /** Every request either server received, in order ("METHOD path params"). */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    static void log(String request) {
        System.out.println("[server] " + request);
        requests.add(request);
    }

    /** Logs the request and returns its parameters: the query of a GET, else the body. */
    static String params(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String query = ex.getRequestURI().getRawQuery();
        String params = "GET".equals(method) ? (query == null ? "" : query) : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        log(method + " " + ex.getRequestURI().getPath() + " " + params);
        return params;
    }

    /** Answers with the handler's JSON; no answer is 404, a failure 500. */
    static void reply(HttpExchange ex, Supplier<JsonObject> handler) throws IOException {
        try {
            JsonObject answer = handler.get();
            if (answer == null) {
                send(ex, 404, "text/plain", "not found");
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error");
        }
    }

    /** Answers a request with the given text. */
    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts both servers once; later calls do nothing. */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            });
            HttpServer plain = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{plain, secure}) {
                GameServer.register(server);
                AccountServer.register(server);
                server.setExecutor(pool);
                server.start();
            }
            http = plain;
            System.out.println("[server] listening on " + loopback.getHostAddress() + ":80 and :443");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    /** Keystore: system property standin.keystore, else target/standin.p12 under the working directory. */
    private static SSLContext sslContext() throws Exception {
        Path path = Path.of(System.getProperty("standin.keystore", "target/standin.p12")).toAbsolutePath();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(path)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Manual runs: start and block. */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }
}
