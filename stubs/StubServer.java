// Stand-in for the backup server: answers the client's Ext Direct calls from a JSON data file.
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

public class StubServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final JsonNode data;

    private StubServer(JsonNode data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Stand-in server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on localhost; port 0 picks a free one. */
    public static HttpServer start(int port, File dataFile) throws IOException {
        StubServer stub = new StubServer(MAPPER.readTree(dataFile));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonNode call = MAPPER.readTree(exchange.getRequestBody());
        ObjectNode reply = MAPPER.createObjectNode().put("tid", call.path("tid").asInt());
        try {
            JsonNode result = answer(call.path("action").asText() + "." + call.path("method").asText(), call.path("data"));
            reply.put("type", "rpc").set("result", result);
        } catch (Exception e) {
            reply.put("type", "exception").put("message", e.getMessage());
        }
        byte[] body = MAPPER.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonNode answer(String call, JsonNode args) throws IOException {
        switch (call) {
            default:
                throw new IllegalArgumentException("The stand-in server has no call " + call);
        }
    }
}
