package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in server: one small HTTP server on this machine that answers every host the code
 * names (the market API, the draw API, the rules page, images, APK files). The app reaches it
 * through Java's proxy setting (http.proxyHost / http.proxyPort), so each request arrives with its
 * absolute URL and is routed by its path alone. Answers are computed from the data files in
 * stubs/server/data and from the request.
 *
 * Start it alone (port 8088, or the first argument): mvn -q compile exec:java
 * -Dexec.mainClass=server.StandInServer
 */
public final class StandInServer {

    /** A request: path, and the query and form parameters together. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    /** An answer. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8",
                    json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response notFound() {
            return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One route's handler. */
    public interface Route {
        Response handle(Request request) throws IOException;
    }

    private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
    private final File dataDir;
    private ServerSocket socket;
    private Thread acceptor;

    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
        // Each part of the API registers its paths here.
        ClassicApi.register(this);
        MarketStartApi.register(this);
        DownloadRoutes.register(this);
        UpgradeApi.register(this);
        DiscoveryApi.register(this);
        DrawApi.register(this);
        ClaimApi.register(this);
        WinnersRulesApi.register(this);
        DownLinkApi.register(this);
    }

    /** Registers a handler for a path; a path ending in '/' takes every path below it. */
    public void route(String path, Route handler) {
        routes.put(path, handler);
    }

    /** A data file's text. */
    public String data(String name) throws IOException {
        return new String(dataBytes(name), StandardCharsets.UTF_8);
    }

    /** A data file's JSON. */
    public JsonElement json(String name) throws IOException {
        return JsonParser.parseString(data(name));
    }

    public byte[] dataBytes(String name) throws IOException {
        return Files.readAllBytes(new File(dataDir, name).toPath());
    }

    /** Starts on the given port (0: a free one) of the loopback address; returns the port. */
    public int start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        }, "stand-in-request");
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "stand-in-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return socket.getLocalPort();
    }

    /** Starts on the given port and points Java's HTTP proxy setting at it. */
    public int startAsProxy(int port) throws IOException {
        int p = start(port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(p));
        return p;
    }

    /**
     * Stops taking requests. It waits for the acceptor to end, as the socket only closes for good
     * once no thread is in accept(); until then new connections were still taken and answered.
     */
    public void stop() throws IOException {
        if (socket != null) {
            socket.close();
            try {
                acceptor.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private Route find(String path) {
        Route exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                client.close();
                return;
            }
            int length = 0;
            String contentType = "";
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (name.equals("content-length")) {
                    length = Integer.parseInt(value);
                } else if (name.equals("content-type")) {
                    contentType = value;
                }
            }
            // Only a body with a Content-Length is read. A chunked request body, which HTTP/1.1
            // servers accept, is taken as empty here.
            byte[] body = new byte[length];
            for (int read = 0; read < length;) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String[] parts = requestLine.split(" ");
            URI uri = URI.create(parts[1]);
            Request request = new Request(uri.getPath());
            parseParams(uri.getRawQuery(), request.params);
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseParams(new String(body, StandardCharsets.UTF_8), request.params);
            }
            Route route = find(request.path);
            Response response;
            try {
                response = route == null ? Response.notFound() : route.handle(request);
            } catch (RuntimeException e) {
                response = new Response(500, "text/plain",
                        String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            OutputStream out = client.getOutputStream();
            // Every connection is closed after one answer, with no keep-alive. Any status other
            // than 200 gets the reason phrase "Error" instead of its standard one.
            String head = "HTTP/1.1 " + response.status + " " + (response.status == 200 ? "OK" : "Error")
                    + "\r\nContent-Type: " + response.contentType
                    + "\r\nContent-Length: " + response.body.length
                    + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            if (!parts[0].equals("HEAD")) {
                out.write(response.body);
            }
            out.flush();
            client.close();
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static void parseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c < 0 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        StandInServer server = new StandInServer(new File("stubs/server/data"));
        server.start(port);
        System.out.println("stand-in server on 127.0.0.1:" + port
                + " (set http.proxyHost=127.0.0.1 http.proxyPort=" + port + ")");
        Thread.currentThread().join();
    }
}
