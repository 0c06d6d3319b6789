// Stand-in for the backup server: answers the client's Ext Direct calls from a JSON data file.
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;

public class StubServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final JsonNode data;
    /** The user who last passed the password step. */
    private JsonNode passwordUser;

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
            case "AuthenticationManagement.login":
                return login(args.get(0).asText(), args.get(1).asText());
            case "AuthenticationManagement.loginTwoFa":
                return loginTwoFa(args.get(0).path("token").asText());
            case "BrandingManagement.getConfiguration":
                return MAPPER.createObjectNode().set("productTitle", data.get("productTitle"));
            case "MessageNotificationManagement.isConfigured":
                return data.path("mailConfigured");
            // The interface's report calls also take a range, format, language and, for mailing,
            // detailed and compressed flags. This stub reads only the job id and client offset, so
            // reports come out as the same CSV whatever those are.
            case "ReportingManagement.createGroupReport":
                return file("group-report.csv", report(null, args.get(3).asInt()));
            case "ReportingManagement.createJobReport":
                return file("job-" + args.get(0).asLong() + "-report.csv", report(args.get(0).asLong(), args.get(4).asInt()));
            case "ReportingManagement.createAndSendGroupReport":
                return send(args.get(0).asText(), report(null, args.get(1).asInt()));
            case "ReportingManagement.createAndSendJobReport":
                return send(args.get(1).asText(), report(args.get(0).asLong(), args.get(2).asInt()));
            case "LicensingManagement.getStateSnapshot":
                return snapshot(data.path("license"));
            case "LicensingManagement.getLicenseInfo":
                return MAPPER.createObjectNode().put("client", data.path("license").path("client").asText())
                        .put("serial", data.path("license").path("serial").asText());
            default:
                throw new IllegalArgumentException("The stand-in server has no call " + call);
        }
    }

    private JsonNode login(String username, String password) {
        JsonNode user = data.path("users").path(username);
        if (!password.equals(user.path("password").asText(null))) {
            return MAPPER.createObjectNode().put("result", "FAIL").put("reason", "wrong username or password");
        }
        passwordUser = user;
        JsonNode twoFa = user.path("userInfo").path("twoFaInfo");
        String result = twoFa.path("configured").asBoolean() ? "REQUEST_LOGIN_TWO_FA"
                : twoFa.path("enabled").asBoolean() ? "REQUEST_SETUP_TWO_FA" : "OK";
        return MAPPER.createObjectNode().put("result", result).set("userInfo", user.get("userInfo"));
    }

    private JsonNode loginTwoFa(String token) {
        if (passwordUser != null && token.equals(passwordUser.path("twoFaCode").asText(null))) {
            return MAPPER.createObjectNode().put("result", "OK");
        }
        return MAPPER.createObjectNode().put("result", "FAIL").put("reason", "wrong second factor code");
    }

    /** CSV of one job, or of all when jobId is null, with last runs in the client's zone. */
    private String report(Long jobId, int clientOffset) {
        StringBuilder csv = new StringBuilder("id,name,status,last run\n");
        for (JsonNode job : data.path("jobs")) {
            if (jobId == null || jobId == job.path("id").asLong()) {
                Instant lastRun = Instant.parse(job.path("lastRun").asText());
                csv.append(job.path("id").asLong()).append(',').append(job.path("name").asText()).append(',')
                        .append(job.path("status").asText()).append(',')
                        .append(lastRun.atOffset(ZoneOffset.ofTotalSeconds(clientOffset / 1000))).append('\n');
            }
        }
        if (jobId != null && csv.indexOf("\n") == csv.length() - 1) {
            throw new IllegalArgumentException("Job " + jobId + " not found");
        }
        return csv.toString();
    }

    private JsonNode file(String name, String content) {
        return MAPPER.createObjectNode().put("name", name).put("content", content.getBytes(StandardCharsets.UTF_8));
    }

    /** Puts the mail into the outbox under the address's name. */
    private JsonNode send(String address, String report) throws IOException {
        // Nothing is mailed: the report is written to a file named after the address in a
        // stub-outbox folder of the temp directory, and null is returned.
        Path outbox = Files.createDirectories(Paths.get(System.getProperty("java.io.tmpdir"), "stub-outbox"));
        Files.writeString(outbox.resolve(address + ".csv"), report);
        return null;
    }

    /** The license state, with expiresIn counted from now to the expiry date (0 without one). */
    private JsonNode snapshot(JsonNode license) {
        long expiresIn = license.has("expires")
                ? Instant.parse(license.get("expires").asText()).toEpochMilli() - System.currentTimeMillis() : 0;
        ObjectNode snapshot = MAPPER.createObjectNode().put("installed", license.path("installed").asBoolean())
                .put("expiresIn", expiresIn);
        snapshot.set("type", license.get("type"));
        snapshot.set("properties", license.get("properties"));
        return snapshot;
    }
}
