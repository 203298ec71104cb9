/*
 * Stand-in for the app's update server, which can't be had here. An HTTPS server on this
 * machine, certified for the host name it stands in for: a GET is answered with the version JSON in the file it was given (read at each
 * request), a POST with the body it was sent. Its certificate is made on this machine with the
 * JDK's keytool. A hosts file (-Djdk.net.hosts.file) points the update host at 127.0.0.1.
 *
 * Run alone: java updateserver.UpdateServer HOST PORT VERSION_JSON_FILE
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class UpdateServer {
    private final HttpsServer server;

    private UpdateServer(HttpsServer server) {
        this.server = server;
    }

    public static UpdateServer start(String host, int port, File versionFile) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(host)));
        server.createContext("/", exchange -> answer(exchange, versionFile));
        server.start();
        return new UpdateServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, File versionFile) throws IOException {
        byte[] body = "POST".equals(exchange.getRequestMethod())
                ? readAll(exchange.getRequestBody())
                : Files.readAllBytes(versionFile.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    /** A key pair and self-signed certificate made by keytool in a fresh temporary key store. */
    private static SSLContext sslContext(String host) throws Exception {
        char[] password = "update-server".toCharArray();
        File dir = Files.createTempDirectory("update-server").toFile();
        File store = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-alias", "server", "-dname", "CN=" + host, "-ext", "SAN=dns:" + host, "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", new String(password), "-keypass", new String(password))
                .redirectErrorStream(true).start();
        readAll(keytool.getInputStream());
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        store.delete();
        dir.delete();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    public static void main(String[] args) throws Exception {
        start(args[0], Integer.parseInt(args[1]), new File(args[2]));
        System.out.println("update server for " + args[0] + " on 127.0.0.1:" + args[1] + ", answering with " + args[2]);
    }
}
