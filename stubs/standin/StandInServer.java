// Stand-in for the app's PHP server (index.php under Constants.BASE_URL): a small HTTP server on
// this machine that keeps its data in memory, seeded from employees.json beside this file, and
// answers each form post by its "action" field from that data.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class StandInServer {
    /** Employees by empId, each with the fields that login answers, and its password. */
    public final Map<String, JsonObject> employees = new LinkedHashMap<>();
    /** Location fixes by empId, oldest first. */
    public final Map<String, List<JsonObject>> locations = new HashMap<>();
    /** Emails that asked for a password reset. */
    public final List<String> resetRequests = new ArrayList<>();

    private final Map<String, Function<Map<String, String>, JsonObject>> actions = new HashMap<>();
    private final HttpServer http;

    public StandInServer(int port) throws IOException {
        JsonArray seed = JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("employees.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement e : seed) {
            employees.put(e.getAsJsonObject().get("empId").getAsString(), e.getAsJsonObject());
        }
        actions.put("login", this::login);
        actions.put("forgotPass", this::forgotPass);
        actions.put("addLocation", this::addLocation);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base URL that the app's "attendance.baseUrl" setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Function<Map<String, String>, JsonObject> action = actions.get(form.get("action"));
        byte[] body;
        int status;
        if (action == null) {
            status = 404;
            body = ("unknown action " + form.get("action")).getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject reply;
            synchronized (this) {
                reply = action.apply(form);
            }
            status = 200;
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static JsonObject reply(boolean success, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("msg", msg);
        return reply;
    }

    private JsonObject employeeByEmail(String email) {
        for (JsonObject employee : employees.values()) {
            if (employee.get("empEmail").getAsString().equalsIgnoreCase(email)) {
                return employee;
            }
        }
        return null;
    }

    private JsonObject login(Map<String, String> form) {
        JsonObject employee = employeeByEmail(form.get("email"));
        if (employee == null || !employee.get("password").getAsString().equals(form.get("password"))) {
            return reply(false, "Invalid email or password");
        }
        employee.addProperty("fcmToken", form.get("fcmToken"));
        JsonObject data = employee.deepCopy();
        data.remove("password");
        JsonObject reply = reply(true, "Welcome " + employee.get("empFullName").getAsString());
        reply.add("data", data);
        return reply;
    }

    private JsonObject forgotPass(Map<String, String> form) {
        if (employeeByEmail(form.get("email")) == null) {
            return reply(false, "Email is not registered");
        }
        resetRequests.add(form.get("email"));
        return reply(true, "A password reset link has been sent to your email");
    }

    private JsonObject addLocation(Map<String, String> form) {
        if (!employees.containsKey(form.get("employee_id"))) {
            return reply(false, "Unknown employee");
        }
        JsonObject fix = new JsonObject();
        fix.addProperty("lat", form.get("lat"));
        fix.addProperty("long", form.get("long"));
        fix.addProperty("time", System.currentTimeMillis());
        locations.computeIfAbsent(form.get("employee_id"), k -> new ArrayList<>()).add(fix);
        return reply(true, "Location updated");
    }

    /** Runs the server on its own, on the port given (8080 by default), until it is stopped. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.baseUrl());
    }
}
