/*
 * Stand-in for the launcher maker's server, which cannot be had: it serves the wallpaper list,
 * the wallpaper files and the latest version from a data folder.
 *
 *   java stubs/server/stubserver/StubServer.java PORT DATA_FOLDER
 *
 * The data folder holds wallpapers.txt, a line "WID FILE" for each wallpaper (FILE relative to the
 * folder; a line starting with # is a comment), and version.json, the latest version as the app
 * reads it:
 * {"versionCode": N, "versionName": "...", "url": "..."}.
 *
 *   GET /?screen=WxH   {"data": "<{\"data\": [{\"wid\": ..., \"url\": ...}, ...]} as a string>"}
 *   GET /files/NAME    a listed wallpaper file, with its Content-Length
 *   GET /version       version.json
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer implements HttpHandler {
    private final File dir;

    StubServer(File dir) {
        this.dir = dir;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("stub server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts serving dir on port of this machine's loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new StubServer(dir));
        server.start();
        return server;
    }

    /** The listed wallpapers: wid to file, in the index's order. */
    private Map<String, File> wallpapers() throws IOException {
        Map<String, File> wallpapers = new LinkedHashMap<>();
        for (String line : Files.readAllLines(new File(dir, "wallpapers.txt").toPath())) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2 && !line.startsWith("#")) {
                wallpapers.put(parts[0], dir.toPath().resolve(parts[1]).toFile());
            }
        }
        return wallpapers;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals("/") && exchange.getRequestURI().getQuery() != null) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
            StringBuilder list = new StringBuilder();
            for (Map.Entry<String, File> entry : wallpapers().entrySet()) {
                list.append(list.length() == 0 ? "" : ",").append("{\"wid\":").append(quote(entry.getKey()))
                        .append(",\"url\":").append(quote(base + entry.getValue().getName())).append("}");
            }
            body = ("{\"data\":" + quote("{\"data\":[" + list + "]}") + "}").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/version") && new File(dir, "version.json").isFile()) {
            body = Files.readAllBytes(new File(dir, "version.json").toPath());
        } else if (path.startsWith("/files/")) {
            for (File file : wallpapers().values()) {
                if (file.getName().equals(path.substring("/files/".length())) && file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}
