/*
 * Turns each call on a service interface into one Ext Direct JSON POST. The request names the
 * interface as action and gives the method, an increasing tid and the arguments; the reply is
 * converted back into the method's return type. Exception replies become IllegalStateException,
 * and one process-wide cookie store keeps the server session across every proxy.
 */
package com.company.product.services.command.base;

import com.company.product.constants.CliConstants;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds proxies of server interfaces whose methods are Ext Direct calls to the server.
 */
public class ExtDirectAdaptorBuilder {

    /**
     * Field visibility lets DTOs without setters be filled and written; ignoring unknown
     * properties keeps extra server fields from failing a call.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final AtomicInteger TID = new AtomicInteger();

    static {
        // one server session for the whole process
        CookieHandler.setDefault(new CookieManager());
    }

    public <T> T build(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
                (proxy, method, args) -> call(service.getSimpleName(), method, args)));
    }

    private static Object call(String action, Method method, Object[] args) {
        try {
            ObjectNode request = MAPPER.createObjectNode().put("action", action).put("method", method.getName())
                    .put("type", "rpc").put("tid", TID.incrementAndGet());
            // A method without parameters gets null args from the proxy, which is sent as "data":
            // null.
            request.set("data", MAPPER.valueToTree(args));
            // The URL is read on every call, so setting server.url first redirects the call;
            // writing to the output stream makes the connection a POST.
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    System.getProperty("server.url", CliConstants.SERVER_URL)).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            MAPPER.writeValue(connection.getOutputStream(), request);
            JsonNode reply = MAPPER.readTree(connection.getInputStream());
            if ("exception".equals(reply.path("type").asText())) {
                throw new IllegalStateException(reply.path("message").asText());
            }
            JsonNode result = reply.get("result");
            if (result == null || result.isNull()) {
                return null;
            }
            if (method.getReturnType() == File.class) {
                // A new temporary directory per download keeps equal names apart; the content is
                // base64 text, decoded by binaryValue.
                File file = new File(Files.createTempDirectory("download").toFile(), result.get("name").asText());
                Files.write(file.toPath(), result.get("content").binaryValue());
                return file;
            }
            return MAPPER.convertValue(result, MAPPER.constructType(method.getGenericReturnType()));
        } catch (IOException e) {
            // The interfaces declare no checked exceptions, so a checked IOException would reach
            // the caller wrapped in UndeclaredThrowableException; the unchecked wrapper passes
            // through as is.
            throw new UncheckedIOException(e);
        }
    }
}
