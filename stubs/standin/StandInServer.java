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
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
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
    /** Leave applications of every employee, oldest first. */
    public final List<JsonObject> leaves = new ArrayList<>();
    /** Job openings, and the friends that employees referred for them. */
    public final List<JsonObject> openings = new ArrayList<>();
    public final List<JsonObject> references = new ArrayList<>();
    /** Each employee's photo, key skills, test points and rated skills, by empId. */
    public final Map<String, JsonObject> profiles = new HashMap<>();
    /** Files sent in multipart posts, by the name they are served under at uploads/. */
    public final Map<String, byte[]> uploads = new HashMap<>();

    private final Map<String, Function<Map<String, String>, JsonObject>> actions = new HashMap<>();
    private final HttpServer http;

    public StandInServer(int port) throws IOException {
        for (JsonElement e : seed("employees.json")) {
            employees.put(e.getAsJsonObject().get("empId").getAsString(), e.getAsJsonObject());
        }
        seed("leaves.json").forEach(e -> leaves.add(e.getAsJsonObject()));
        seed("profiles.json").forEach(e -> profiles.put(e.getAsJsonObject().get("empId").getAsString(), e.getAsJsonObject()));
        seed("openings.json").forEach(e -> openings.add(e.getAsJsonObject()));
        seed("references.json").forEach(e -> references.add(e.getAsJsonObject()));
        actions.put("login", this::login);
        actions.put("forgotPass", this::forgotPass);
        actions.put("addLocation", this::addLocation);
        actions.put("getAllLeaves", form -> leaveList(form.get("empId"), "0000-00-00", "9999-99-99"));
        // The range comes as "yyyy-MM-dd HH:mm:ss"; a leave is in it when any of its days is.
        actions.put("getLeaveBetweenTwoDates", form -> leaveList(form.get("employee_id"),
                form.get("from_date").substring(0, 10), form.get("to_date").substring(0, 10)));
        actions.put("addLeaves", this::addLeaves);
        actions.put("getProimage", this::getProimage);
        actions.put("getEmployeetest", this::getEmployeetest);
        actions.put("getEmpskill", this::getEmpskill);
        actions.put("addEmpskill", this::addEmpskill);
        actions.put("edtEmpskill", this::edtEmpskill);
        actions.put("upProfile", this::upProfile);
        actions.put("resetPass", this::resetPass);
        actions.put("getOpenings", this::getOpenings);
        actions.put("listJobReferences", this::listJobReferences);
        actions.put("addJobReference", this::addJobReference);
        actions.put("delJobReference", this::delJobReference);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private static JsonArray seed(String file) {
        return JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream(file), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** The base URL that the app's "attendance.baseUrl" setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] request = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body;
        int status = 200;
        if ("GET".equals(exchange.getRequestMethod())) {
            synchronized (this) {
                body = uploads.get(exchange.getRequestURI().getPath().replaceFirst("^/uploads/", ""));
            }
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
        } else {
            Map<String, String> form;
            JsonObject reply = null;
            synchronized (this) {
                form = type != null && type.startsWith("multipart/form-data")
                        ? parseMultipart(request, type.substring(type.indexOf("boundary=") + 9))
                        : parseForm(new String(request, StandardCharsets.UTF_8));
                Function<Map<String, String>, JsonObject> action = actions.get(form.get("action"));
                if (action != null) {
                    reply = action.apply(form);
                }
            }
            if (reply == null) {
                status = 404;
                body = ("unknown action " + form.get("action")).getBytes(StandardCharsets.UTF_8);
            } else {
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Text parts become form fields. A file part is kept in uploads, and its field holds the
     * file's name, with the name it is served under in "<field>.stored".
     */
    private Map<String, String> parseMultipart(byte[] request, String boundary) {
        Map<String, String> form = new HashMap<>();
        String text = new String(request, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4).replaceFirst("\r\n$", "");
            String name = headers.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                String fileName = headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                String stored = (uploads.size() + 1) + "_" + fileName;
                uploads.put(stored, content.getBytes(StandardCharsets.ISO_8859_1));
                form.put(name, fileName);
                form.put(name + ".stored", stored);
            } else {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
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

    private JsonObject leaveList(String empId, String from, String to) {
        JsonArray data = new JsonArray();
        for (JsonObject leave : leaves) {
            if (leave.get("empId").getAsString().equals(empId)
                    && leave.get("leaveStartDate").getAsString().compareTo(to) <= 0
                    && leave.get("leaveEndDate").getAsString().compareTo(from) >= 0) {
                data.add(leave);
            }
        }
        if (data.size() == 0) {
            return reply(false, "No leaves found");
        }
        JsonObject reply = reply(true, "Leaves found");
        reply.add("data", data);
        return reply;
    }

    private JsonObject addLeaves(Map<String, String> form) {
        JsonObject employee = employees.get(form.get("empId"));
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(form.get("leaveStartDate"));
            end = LocalDate.parse(form.get("leaveEndDate"));
        } catch (RuntimeException e) {
            return reply(false, "Please give the leave's dates");
        }
        if (employee == null) {
            return reply(false, "Unknown employee");
        }
        if (end.isBefore(start)) {
            return reply(false, "The leave ends before it starts");
        }
        String type = form.get("leaveType");
        LocalDate today = LocalDate.now();
        JsonObject leave = new JsonObject();
        leave.addProperty("id", String.valueOf(leaves.size() + 1));
        leave.addProperty("empId", form.get("empId"));
        leave.addProperty("empFullName", employee.get("empFullName").getAsString());
        leave.addProperty("leaveType", type);
        leave.addProperty("leaveStartDate", start.toString());
        leave.addProperty("leaveEndDate", end.toString());
        // First Half and Second Half count half a day; the others count each day they span.
        leave.addProperty("totalDays", type.equals("1") || type.equals("2")
                ? "0.5" : String.valueOf(ChronoUnit.DAYS.between(start, end) + 1));
        leave.addProperty("leaveContent", form.get("leaveContent"));
        leave.addProperty("leaveAppliedDate", today.toString());
        leave.addProperty("leavePlannedType", start.isAfter(today) ? "Planned" : "Unplanned");
        leave.addProperty("approveStatus", "0");
        leave.addProperty("managerComment", "");
        leave.addProperty("managerRepliedAt", "");
        leave.addProperty("color", "#FFF8E1");
        leave.addProperty("ccEmails", form.get("ccEmails"));
        leaves.add(leave);
        return reply(true, "Leave applied successfully");
    }

    private JsonObject getProimage(Map<String, String> form) {
        JsonObject profile = profiles.get(form.get("employee_id"));
        if (profile == null) {
            return reply(false, "Unknown employee");
        }
        JsonObject data = new JsonObject();
        data.addProperty("profile_img", profile.get("profile_img").getAsString());
        data.addProperty("skill", profile.get("keyskill").getAsString());
        JsonObject reply = reply(true, "Profile found");
        reply.add("data", data);
        return reply;
    }

    private JsonObject getEmployeetest(Map<String, String> form) {
        JsonObject profile = profiles.get(form.get("employee_id"));
        if (profile == null) {
            return reply(false, "Unknown employee");
        }
        JsonObject reply = reply(true, "Tests found");
        reply.add("data", profile.getAsJsonArray("tests"));
        return reply;
    }

    /** Each skill's level, "1" to "4", answers as the one true flag of the four. */
    private JsonObject getEmpskill(Map<String, String> form) {
        JsonObject profile = profiles.get(form.get("employee_id"));
        JsonArray data = new JsonArray();
        String[] levels = {"beginners", "intermediate", "professional", "masters"};
        for (JsonElement e : profile == null ? new JsonArray() : profile.getAsJsonArray("skills")) {
            JsonObject item = new JsonObject();
            item.addProperty("skill_id", e.getAsJsonObject().get("skill_id").getAsString());
            item.addProperty("skill", e.getAsJsonObject().get("skill").getAsString());
            for (int i = 0; i < levels.length; i++) {
                item.addProperty(levels[i], e.getAsJsonObject().get("level").getAsString().equals(String.valueOf(i + 1)));
            }
            data.add(item);
        }
        JsonObject reply = reply(data.size() > 0, data.size() > 0 ? "Skills found" : "No skills added yet");
        reply.add("data", data);
        return reply;
    }

    private JsonObject addEmpskill(Map<String, String> form) {
        JsonObject profile = profiles.get(form.get("employee_id"));
        if (profile == null) {
            return reply(false, "Unknown employee");
        }
        int id = 0;
        for (JsonObject p : profiles.values()) {
            for (JsonElement e : p.getAsJsonArray("skills")) {
                id = Math.max(id, e.getAsJsonObject().get("skill_id").getAsInt());
                if (p == profile && e.getAsJsonObject().get("skill").getAsString().equalsIgnoreCase(form.get("skill"))) {
                    return reply(false, "You already have this skill");
                }
            }
        }
        JsonObject skill = new JsonObject();
        skill.addProperty("skill_id", String.valueOf(id + 1));
        skill.addProperty("skill", form.get("skill"));
        skill.addProperty("level", form.get("skill_level"));
        profile.getAsJsonArray("skills").add(skill);
        return reply(true, form.get("skill") + " is added to your skills");
    }

    private JsonObject edtEmpskill(Map<String, String> form) {
        for (JsonObject profile : profiles.values()) {
            for (JsonElement e : profile.getAsJsonArray("skills")) {
                if (e.getAsJsonObject().get("skill_id").getAsString().equals(form.get("skill_id"))) {
                    e.getAsJsonObject().addProperty("level", form.get("skill_level"));
                    return reply(true, "Skill level updated");
                }
            }
        }
        return reply(false, "Unknown skill");
    }

    private JsonObject upProfile(Map<String, String> form) {
        JsonObject profile = profiles.get(form.get("employee_id"));
        if (profile == null || form.get("fileToUpload.stored") == null) {
            return reply(false, "Please choose an image");
        }
        String url = baseUrl() + "uploads/" + form.get("fileToUpload.stored");
        profile.addProperty("profile_img", url);
        JsonObject reply = reply(true, "Profile image updated");
        reply.addProperty("data", url);
        return reply;
    }

    private JsonObject resetPass(Map<String, String> form) {
        JsonObject employee = employees.get(form.get("employee_id"));
        if (employee == null) {
            return reply(false, "Unknown employee");
        }
        employee.addProperty("password", form.get("newpass"));
        return reply(true, "Password changed successfully");
    }

    private JsonObject getOpenings(Map<String, String> form) {
        JsonObject employee = employees.get(form.get("employee_id"));
        JsonArray data = new JsonArray();
        for (JsonObject opening : openings) {
            if (opening.get("openingStatus").getAsString().equals("1")) {
                JsonObject item = opening.deepCopy();
                // The employee's own code, which a friend quotes when applying.
                item.addProperty("referal_code", employee == null ? "" : "REF-" + employee.get("solaceId").getAsString());
                data.add(item);
            }
        }
        JsonObject reply = reply(data.size() > 0, data.size() > 0 ? "Openings found" : "No openings right now");
        reply.add("data", data);
        return reply;
    }

    private JsonObject listJobReferences(Map<String, String> form) {
        JsonArray data = new JsonArray();
        for (JsonObject reference : references) {
            if (reference.get("solaceRefEmpId").getAsString().equals(form.get("employee_id"))) {
                data.add(reference);
            }
        }
        if (data.size() == 0) {
            return reply(false, "You have not referred anyone yet");
        }
        JsonObject reply = reply(true, "References found");
        reply.add("data", data);
        return reply;
    }

    private JsonObject addJobReference(Map<String, String> form) {
        JsonObject employee = employees.get(form.get("solaceRefEmpId"));
        JsonObject opening = null;
        for (JsonObject o : openings) {
            if (o.get("openingId").getAsString().equals(form.get("opening_id"))) {
                opening = o;
            }
        }
        if (employee == null || opening == null) {
            return reply(false, "Unknown employee or opening");
        }
        String today = LocalDate.now().toString();
        String name = employee.get("empFullName").getAsString();
        JsonObject reference = new JsonObject();
        int id = 0;
        for (JsonObject r : references) {
            id = Math.max(id, r.get("id").getAsInt());
        }
        String[][] fields = {{"id", String.valueOf(id + 1)}, {"openingId", form.get("opening_id")},
                {"fullName", form.get("full_name")}, {"appliedFor", opening.get("openingTitle").getAsString()},
                {"email", form.get("email")}, {"mobileNo", form.get("mobile_no")},
                {"currentOrganization", form.get("current_organization")}, {"expInYears", form.get("exp_in_years")},
                {"expInMonths", form.get("exp_in_months")}, {"referalCode", "REF-" + employee.get("solaceId").getAsString()},
                {"dateApplied", today}, {"cv", form.getOrDefault("cv", "")}, {"cvFile", form.getOrDefault("cv.stored", "")},
                {"remark", form.getOrDefault("referenceRemark", "")}, {"solaceRefEmpId", form.get("solaceRefEmpId")},
                {"status", "1"}, {"statusLabel", "Submitted"}, {"addedBy", name}, {"updatedAt", today},
                {"updatedBy", name}, {"src", "App"}, {"assigneeId", ""}, {"academics", ""}, {"assignee", ""}};
        for (String[] field : fields) {
            reference.addProperty(field[0], field[1]);
        }
        references.add(reference);
        return reply(true, "Thank you, " + form.get("full_name") + " has been referred for " + reference.get("appliedFor").getAsString());
    }

    /** Only a reference still "Submitted" (status 1) can be taken back, by whoever made it. */
    private JsonObject delJobReference(Map<String, String> form) {
        for (JsonObject reference : references) {
            if (reference.get("id").getAsString().equals(form.get("jobReferenceId"))
                    && reference.get("solaceRefEmpId").getAsString().equals(form.get("employee_id"))
                    && reference.get("status").getAsString().equals("1")) {
                references.remove(reference);
                return reply(true, reference.get("fullName").getAsString() + "'s reference is deleted");
            }
        }
        return reply(false, "This reference can't be deleted");
    }

    /** Runs the server on its own, on the port given (8080 by default), until it is stopped. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.baseUrl());
    }
}
