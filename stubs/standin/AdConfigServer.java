/*
 * Stand-in for the app's ad-config server: a small JDK HttpServer on loopback. It answers the app's
 * form POST (which must carry pkg_name) with the RestResponse JSON of the data file
 * stubs/standin/ad_config.json (or the file the system property "adconfig.file" names), and GET
 * .../arm64-v8a.zip with a zip whose entries sit under arm64-v8a/ (under /chunked/ sent with no length,
 * as a compressing server sends it). Tests and the start program run
 * it in-process: start(0) picks a free port and returns the base URL, which the remote-config file
 * (see com.google.firebase.remoteconfig.FirebaseRemoteConfig) hands the app as mPath and base_url.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AdConfigServer {

    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", AdConfigServer::answer);
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        byte[] body;
        if ("GET".equals(method) && exchange.getRequestURI().getPath().endsWith("/arm64-v8a.zip")) {
            body = zip();
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
        } else if ("POST".equals(method)
                && new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).matches("(.*&)?pkg_name=[^&]+.*")) {
            body = Files.readAllBytes(Paths.get(System.getProperty("adconfig.file", "stubs/standin/ad_config.json")));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, exchange.getRequestURI().getPath().startsWith("/chunked/") ? 0 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] zip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("arm64-v8a/"));
            zip.putNextEntry(new ZipEntry("arm64-v8a/README.txt"));
            zip.write("Stand-in for the native libraries the app downloads.\n".getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
