// Stand-in for the school's server (test host only): the CONNECT tunnel and TLS side for the https school and car APIs.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the school's server: the port the app's proxy settings point at. A plain request
 * goes on to the HTTP side; a CONNECT (how the JVM sends https through a proxy) is answered and
 * its tunnel joined to the HTTPS side, whose certificate is made at start and trusted through
 * {@link #trustStore()}.
 */
final class Front {

    static final String PASSWORD = "changeit";
    private static File keyStore;
    private static File trustStore;

    private final ServerSocket socket;
    private final int httpPort;
    private final int httpsPort;
    private final ExecutorService pool;

    Front(int port, int httpPort, int httpsPort, ExecutorService pool) throws IOException {
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
        this.pool = pool;
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress("127.0.0.1", port));
        pool.execute(this::accept);
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() throws IOException {
        socket.close();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            readUntil(in, head, "\n");
            int target = httpPort;
            if (head.toString("ISO-8859-1").startsWith("CONNECT ")) {
                readUntil(in, head, "\r\n\r\n");
                head.reset();
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                target = httpsPort;
            }
            try (Socket server = new Socket("127.0.0.1", target)) {
                server.getOutputStream().write(head.toByteArray());
                pool.execute(() -> {
                    copy(in, server);
                });
                copy(server.getInputStream(), c);
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** Copies until the end of the input, then ends the other side's output. */
    private static void copy(InputStream in, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the connection was closed
        }
    }

    private static void readUntil(InputStream in, ByteArrayOutputStream out, String end) throws IOException {
        int b;
        while ((b = in.read()) >= 0) {
            out.write(b);
            if (out.toString("ISO-8859-1").endsWith(end)) {
                return;
            }
        }
    }

    /** The HTTPS side's key: a self-signed certificate for the school and car APIs' hosts, made once. */
    static synchronized SSLContext serverContext() throws IOException {
        makeKeys();
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            // Sets up the JDK's TLS tables now, while its own providers come first: Robolectric
            // puts Conscrypt first for each test, and Conscrypt can't describe every curve the
            // JDK lists, which would break TLS for the rest of the run.
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Path of a PKCS12 trust store (password "changeit") holding the HTTPS side's certificate and
     * the JDK's authorities.
     */
    static synchronized String trustStore() throws IOException {
        makeKeys();
        return trustStore.getAbsolutePath();
    }

    private static void makeKeys() throws IOException {
        if (keyStore != null) {
            return;
        }
        File dir = Files.createTempDirectory("school-server").toFile();
        dir.deleteOnExit();
        File keys = new File(dir, "server.p12");
        keys.deleteOnExit();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "school", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=school server stand-in",
                "-ext", "SAN=dns:dev.carapi.example,dns:dev.api.carinfo.example,dns:api.school.example,dns:school.example,"
                        + "dns:app.example,dns:upload.example,dns:api.example,dns:localhost,ip:127.0.0.1",
                "-keystore", keys.getAbsolutePath(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        try {
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = p.getInputStream().read(buffer)) > 0) {
                log.write(buffer, 0, n);
            }
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + log);
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                ks.load(in, PASSWORD.toCharArray());
            }
            // The JDK's own authorities stay trusted too, so setting this store breaks no other https.
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
            if (cacerts.isFile()) {
                KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
                try (InputStream in = new FileInputStream(cacerts)) {
                    jdk.load(in, null);
                }
                for (String alias : Collections.list(jdk.aliases())) {
                    trust.setCertificateEntry(alias, jdk.getCertificate(alias));
                }
            }
            trust.setCertificateEntry("school", ks.getCertificate("school"));
            File trustFile = new File(dir, "trust.p12");
            trustFile.deleteOnExit();
            try (OutputStream out = new FileOutputStream(trustFile)) {
                trust.store(out, PASSWORD.toCharArray());
            }
            keyStore = keys;
            trustStore = trustFile;
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
