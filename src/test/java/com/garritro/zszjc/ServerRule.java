package com.garritro.zszjc;

import org.junit.rules.ExternalResource;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.util.Properties;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubs.server.SchoolServer;

/**
 * Starts the stand-in for the school's server (stubs.server.SchoolServer) once per JVM and points
 * the JVM's http and https proxy settings at it, so the app's own URLs reach it unchanged.
 * Use as {@code @ClassRule public static ServerRule server = new ServerRule();} or call
 * {@link #start()}; then read what it did through the static helpers, e.g. the SMS code it sent:
 * {@code ServerRule.lastSmsCode("13700000009")}.
 * Robolectric may load this class once per sandbox; the one server is kept in the system
 * properties, so every sandbox shares it (reached by reflection, the classes differing).
 */
public class ServerRule extends ExternalResource {

    private static final String KEY = "stubs.server.instance";

    @Override
    protected void before() throws Throwable {
        start();
    }

    /** Starts the server on a free port unless it runs already; returns its port. */
    public static int start() throws Exception {
        Properties props = System.getProperties();
        synchronized (props) {
            if (props.get(KEY) == null) {
                SchoolServer server = SchoolServer.start(0);
                String port = String.valueOf(server.port());
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", port);
                System.setProperty("https.proxyHost", "127.0.0.1");
                System.setProperty("https.proxyPort", port);
                System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]|*.maven.org|*.apache.org");
                String trustStore = SchoolServer.trustStore();
                System.setProperty("javax.net.ssl.trustStore", trustStore);
                System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                // In case the default SSL context was made before the properties were set.
                KeyStore trust = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(trustStore)) {
                    trust.load(in, "changeit".toCharArray());
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trust);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, tmf.getTrustManagers(), null);
                HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
                props.put(KEY, server);
            }
            return (Integer) call("port");
        }
    }

    /** The last SMS code the server sent to the phone (and not yet used), or null. */
    public static String lastSmsCode(String phone) {
        return (String) call("lastSmsCode", phone);
    }

    /** The rows of one of the server's tables as JSON text (users, cards, feedback, ...). */
    public static String dump(String table) {
        return (String) call("dump", table);
    }

    /** Puts the server's data back to the seed (logins, cards, notices, ... as at start). */
    public static void reset() {
        call("reset");
    }

    private static Object call(String name, Object... args) {
        Object server = System.getProperties().get(KEY);
        if (server == null) {
            throw new IllegalStateException("the server is not started: use ServerRule first");
        }
        try {
            for (Method m : server.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    return m.invoke(server, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no method " + name);
    }
}
