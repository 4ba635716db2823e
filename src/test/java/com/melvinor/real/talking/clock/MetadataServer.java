/*
 * A loopback HTTP server for the update-check tests. The constructor reads the metadata XML from
 * stubs/, starts the server on a free port and points AppUpdateHelper.configUrl at it. Between
 * launches, tests can edit body or set it to null, read requests to count download attempts, and
 * stop the server with close().
 */
package com.melvinor.real.talking.clock;

import com.melvinor.util.AppUpdateHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Serves the metadata file from stubs/ on loopback and points the update check's URL at it. */
class MetadataServer implements HttpHandler, AutoCloseable {
    final HttpServer server;
    String body;
    /**
     * Counts each request, whether it was answered with 200 or 404.
     */
    int requests;

    MetadataServer() throws IOException {
        body = new String(Files.readAllBytes(Paths.get("stubs/metadata/jib2.xml")), StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port. A backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        AppUpdateHelper.configUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/contents/";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        requests++;
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        // A 200 is sent only when body is set and the path is /contents/ followed by the config
        // file name. Anything else gets a 404, and -1 tells the server there is no response body.
        boolean found = body != null && exchange.getRequestURI().getPath().equals("/contents/" + AppUpdateHelper.configFileName);
        exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (found) out.write(bytes);
        }
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }
}
