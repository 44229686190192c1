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

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
    /** Attendance days by empId|yyyy-MM-dd: the times of each event and the extra breaks. */
    public final Map<String, JsonObject> attendance = new HashMap<>();
    /** Timesheet entries: empId, date, category (SD development, BD reporting, CS communication), hours, billable. */
    public final List<JsonObject> timesheets = new ArrayList<>();
    /** The status each employee last posted to the team feed, by empId. */
    public final Map<String, String> statusMessages = new HashMap<>();
    /** Each employee's daily step totals: empId, date, steps. */
    public final List<JsonObject> steps = new ArrayList<>();
    /** The chat groups, by group id, as the server writes them to the database's groups node. */
    public final Map<String, JsonObject> groups = new LinkedHashMap<>();
    /** The pushes sent through FCM, oldest first: to, chat, senderId or receiverId, title, body. */
    public final List<JsonObject> pushes = new ArrayList<>();
    /** Notifications each employee has been sent, oldest first, by empId. */
    public final Map<String, List<JsonObject>> notifications = new HashMap<>();
    /** The company wiki's pages and their logins. */
    public final JsonArray wiki;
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
        // Seeded days are given as days before today, so the reports always have recent data.
        for (JsonElement e : seed("timesheets.json")) {
            JsonObject entry = e.getAsJsonObject();
            entry.addProperty("date", LocalDate.now().minusDays(entry.remove("daysAgo").getAsInt()).toString());
            timesheets.add(entry);
        }
        for (JsonElement e : seed("attendance.json")) {
            JsonObject day = e.getAsJsonObject();
            attendance.put(day.get("empId").getAsString() + "|" + LocalDate.now().minusDays(day.remove("daysAgo").getAsInt()), day);
        }
        for (JsonElement e : seed("steps.json")) {
            JsonObject day = e.getAsJsonObject();
            day.addProperty("date", LocalDate.now().minusDays(day.remove("daysAgo").getAsInt()).toString());
            steps.add(day);
        }
        JsonObject database = JsonParser.parseReader(new InputStreamReader(StandInServer.class.getResourceAsStream(
                "/com/google/firebase/database/database.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> group : database.getAsJsonObject("groups").entrySet()) {
            groups.put(group.getValue().getAsJsonObject().get("groupId").getAsString(), group.getValue().getAsJsonObject());
        }
        for (JsonElement e : seed("notifications.json")) {
            JsonObject notification = e.getAsJsonObject();
            notifications.computeIfAbsent(notification.remove("empId").getAsString(), k -> new ArrayList<>()).add(notification);
        }
        wiki = seed("wiki.json");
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
        actions.put("getEmphours", this::getEmphours);
        actions.put("getEmpBreak", this::getEmpBreak);
        actions.put("getMonth", form -> getMonth());
        actions.put("getWeek", this::getWeek);
        actions.put("getMonthlyempsts", form -> periodReply(form.get("employee_id"), monthOf(form.get("month")),
                monthOf(form.get("month")).plusMonths(1).minusDays(1)));
        actions.put("getWeekelyempsts", form -> periodReply(form.get("employee_id"), day(form.get("week_start_date")), day(form.get("week_end_date"))));
        actions.put("getRangeempsts", form -> periodReply(form.get("employee_id"), day(form.get("from_date")), day(form.get("to_date"))));
        actions.put("getTeamStatus", this::getTeamStatus);
        actions.put("getMonthlysts", form -> teamPeriodReply(form.get("employee_id"), monthOf(form.get("month")),
                monthOf(form.get("month")).plusMonths(1).minusDays(1)));
        actions.put("getWeekelysts", form -> teamPeriodReply(form.get("employee_id"), day(form.get("week_start_date")), day(form.get("week_end_date"))));
        actions.put("getRangests", form -> teamPeriodReply(form.get("employee_id"), day(form.get("from_date")), day(form.get("to_date"))));
        actions.put("pokeEmployee", this::pokeEmployee);
        actions.put("fitnessLeaderboard", this::fitnessLeaderboard);
        actions.put("getGroup", this::getGroup);
        actions.put("getAttendance", this::getAttendance);
        actions.put("addAttendance", this::addAttendance);
        actions.put("addExtrabreak", this::addExtrabreak);
        actions.put("getEmpbrk", this::getEmpbrk);
        actions.put("sendNotiMsg", this::sendNotiMsg);
        actions.put("solaceWiki", form -> {
            JsonObject reply = reply(true, "Wiki");
            reply.add("data", wiki);
            return reply;
        });
        actions.put("sendNotification", this::sendNotification);
        actions.put("sendGroupNotification", this::sendGroupNotification);
        actions.put("groupProfile", this::groupProfile);
        actions.put("attdreport", this::attdreport);
        actions.put("addCustommsg", this::addCustommsg);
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
                String path = exchange.getRequestURI().getPath();
                body = path.equals("/empProfile.php") ? idCard(parseForm(exchange.getRequestURI().getRawQuery()).get("empId"))
                        : uploads.get(path.replaceFirst("^/uploads/", ""));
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
        // Only the email is kept, in resetRequests; nothing is mailed from here, although the
        // reply tells the user that a reset link has been sent.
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
        if (profile == null) {
            return reply(false, "Unknown employee");
        }
        if (form.get("fileToUpload.stored") == null) {
            return reply(false, "Please choose an image");
        }
        String url = baseUrl() + "uploads/" + form.get("fileToUpload.stored");
        profile.addProperty("profile_img", url);
        JsonObject reply = reply(true, "Profile image updated");
        reply.addProperty("data", url);
        return reply;
    }

    /**
     * The employee's ID card, a PNG drawn from their data: name, employee code, designation, centre,
     * and the profile photo once one is uploaded. Null for an unknown employee.
     */
    private byte[] idCard(String empId) throws IOException {
        JsonObject employee = employees.get(empId);
        if (employee == null) {
            return null;
        }
        BufferedImage card = new BufferedImage(600, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = card.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 360);
        g.setColor(new Color(0x1A237E));
        g.fillRect(0, 0, 600, 70);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        g.drawString("Employee ID Card", 24, 46);
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(24, 100, 160, 200);
        JsonObject profile = profiles.get(empId);
        byte[] photo = profile == null ? null : uploads.get(profile.get("profile_img").getAsString().replaceFirst(".*/uploads/", ""));
        if (photo != null) {
            g.drawImage(ImageIO.read(new ByteArrayInputStream(photo)), 24, 100, 160, 200, null);
        }
        g.setColor(Color.BLACK);
        String[] lines = {employee.get("empFullName").getAsString(), "Employee code: " + employee.get("solaceId").getAsString(),
                employee.get("designation").getAsString(), "Centre: " + employee.get("center").getAsString()};
        for (int i = 0; i < lines.length; i++) {
            g.setFont(new Font(Font.SANS_SERIF, i == 0 ? Font.BOLD : Font.PLAIN, i == 0 ? 26 : 20));
            g.drawString(lines[i], 210, 130 + 50 * i);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(card, "png", png);
        return png.toByteArray();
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

    /** A day sent as "yyyy/M/d", "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss". */
    static LocalDate day(String date) {
        String[] parts = date.trim().split("[/ -]");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    static String appDate(LocalDate day) {
        return day.getYear() + "/" + day.getMonthValue() + "/" + day.getDayOfMonth();
    }

    /** The first day of the latest month with this number, this year's or last year's. */
    static LocalDate monthOf(String month) {
        LocalDate today = LocalDate.now();
        int number = Integer.parseInt(month);
        return LocalDate.of(number <= today.getMonthValue() ? today.getYear() : today.getYear() - 1, number, 1);
    }

    static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    static double percent(double part, double whole) {
        return whole == 0 ? 0 : round1(100 * part / whole);
    }

    /** Hours on development, reporting and communication, billable and not, and the days worked. */
    private double[] hours(String empId, LocalDate from, LocalDate to) {
        double[] hours = new double[6];
        java.util.Set<String> days = new java.util.HashSet<>();
        for (JsonObject entry : timesheets) {
            LocalDate date = LocalDate.parse(entry.get("date").getAsString());
            if (entry.get("empId").getAsString().equals(empId) && !date.isBefore(from) && !date.isAfter(to)) {
                double h = entry.get("hours").getAsDouble();
                hours["SD BD CS".indexOf(entry.get("category").getAsString()) / 3] += h;
                hours[entry.get("billable").getAsBoolean() ? 3 : 4] += h;
                days.add(entry.get("date").getAsString());
            }
        }
        hours[5] = days.size();
        return hours;
    }

    /** The share of eight hours a day that the timesheets fill, on the days worked. */
    static double productivity(double[] hours) {
        return hours[5] == 0 ? 0 : Math.min(100, percent(hours[0] + hours[1] + hours[2], 8 * hours[5]));
    }

    private JsonObject shares(double[] hours) {
        double total = hours[0] + hours[1] + hours[2];
        JsonObject shares = new JsonObject();
        shares.addProperty("sd_per", percent(hours[0], total));
        shares.addProperty("bd_per", percent(hours[1], total));
        shares.addProperty("cs_per", percent(hours[2], total));
        return shares;
    }

    private JsonObject getEmphours(Map<String, String> form) {
        JsonObject employee = employees.get(form.get("employee_id"));
        if (employee == null) {
            return reply(false, "Unknown employee");
        }
        LocalDate date = day(form.get("date"));
        double[] hours = hours(form.get("employee_id"), date, date);
        boolean worked = hours[5] > 0;
        JsonObject data = shares(hours);
        data.addProperty("totalTime", worked ? String.valueOf(round1(hours[0] + hours[1] + hours[2])) : "");
        data.addProperty("workHrsMins", data.get("totalTime").getAsString());
        data.addProperty("SD", worked ? String.valueOf(round1(hours[0])) : "");
        data.addProperty("BD", worked ? String.valueOf(round1(hours[1])) : "");
        data.addProperty("CS", worked ? String.valueOf(round1(hours[2])) : "");
        data.addProperty("billableHrsMins", worked ? String.valueOf(round1(hours[3])) : "");
        data.addProperty("nonBillableHrsMins", worked ? String.valueOf(round1(hours[4])) : "");
        data.addProperty("working_hr", worked ? String.valueOf(productivity(hours)) : "");
        data.addProperty("emp_name", employee.get("empFullName").getAsString());
        JsonObject reply = reply(true, worked ? "Timesheet found" : "No timesheet for this day");
        reply.add("data", data);
        return reply;
    }

    /** The day's events, each in the slot of its hour, between the first and the last hour. */
    private JsonObject getEmpBreak(Map<String, String> form) {
        JsonObject record = attendance.get(form.get("employee_id") + "|" + day(form.get("date")));
        if (record == null || record.get("start_time").getAsString().isEmpty()) {
            return reply(false, "No attendance for this day");
        }
        String[][] events = {{"start_time", "checkin", "checkin_time", ""}, {"lunch_start_time", "lunch_brk", "lunch_time", "lunch_end_time"},
                {"evebrk_start_time", "eve_brk", "eve_time", "evebrk_end_time"}, {"power_off", "power_off", "power_time", "power_on"},
                {"internet_issue", "internet_issue", "internet_time", "internet_resume"}, {"end_time", "checkout", "checkout_time", ""}};
        int first = 24;
        int last = 0;
        for (String[] event : events) {
            String time = record.get(event[0]).getAsString();
            if (!time.isEmpty()) {
                first = Math.min(first, Integer.parseInt(time.substring(0, 2)));
                last = Math.max(last, Integer.parseInt(time.substring(0, 2)));
            }
        }
        JsonArray data = new JsonArray();
        for (int hour = first; hour <= last; hour++) {
            JsonObject slot = new JsonObject();
            slot.addProperty("time", String.format("%02d:00", hour));
            slot.addProperty("timeflag", false);
            for (String[] event : events) {
                String time = record.get(event[0]).getAsString();
                boolean here = !time.isEmpty() && Integer.parseInt(time.substring(0, 2)) == hour;
                slot.addProperty(event[1], here);
                if (here) {
                    String end = event[3].isEmpty() ? "" : record.get(event[3]).getAsString();
                    slot.addProperty(event[2], end.isEmpty() ? time : time + " - " + end);
                    slot.addProperty("timeflag", true);
                }
            }
            data.add(slot);
        }
        JsonObject reply = reply(true, "Attendance found");
        reply.add("data", data);
        return reply;
    }

    private JsonObject getMonth() {
        JsonArray data = new JsonArray();
        LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(11);
        for (int i = 0; i < 12; i++, month = month.plusMonths(1)) {
            JsonObject item = new JsonObject();
            item.addProperty("monthname", month.getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH));
            item.addProperty("position", month.getMonthValue());
            item.addProperty("iscurrent", i == 11);
            item.addProperty("year", String.valueOf(month.getYear()));
            data.add(item);
        }
        JsonObject reply = reply(true, "Months");
        reply.add("data", data);
        return reply;
    }

    /** The month's weeks, Monday to Sunday, cut at the month's ends. */
    private JsonObject getWeek(Map<String, String> form) {
        LocalDate start = monthOf(form.get("month_pos"));
        LocalDate end = start.plusMonths(1).minusDays(1);
        JsonArray data = new JsonArray();
        for (LocalDate first = start; !first.isAfter(end); ) {
            LocalDate last = first.plusDays(7 - first.getDayOfWeek().getValue());
            last = last.isAfter(end) ? end : last;
            JsonObject week = new JsonObject();
            week.addProperty("name", "Week " + (data.size() + 1));
            week.addProperty("week_first_date", appDate(first));
            week.addProperty("week_last_date", appDate(last));
            data.add(week);
            first = last.plusDays(1);
        }
        JsonObject reply = reply(true, "Weeks");
        reply.add("data", data);
        return reply;
    }

    private JsonObject periodReply(String empId, LocalDate from, LocalDate to) {
        double[] hours = hours(empId, from, to);
        JsonObject stats = shares(hours);
        stats.addProperty("sd", hours[5] == 0 ? -1 : round1(hours[0]));
        stats.addProperty("billableHrsMins", round1(hours[3]));
        stats.addProperty("nonBillableHrsMins", round1(hours[4]));
        stats.addProperty("prod_per", productivity(hours));
        JsonArray data = new JsonArray();
        data.add(stats);
        JsonObject reply = reply(true, hours[5] == 0 ? "No timesheet for this period" : "Timesheet found");
        reply.add("data", data);
        return reply;
    }

    private List<JsonObject> team(String managerId) {
        List<JsonObject> team = new ArrayList<>();
        for (JsonObject employee : employees.values()) {
            if (employee.get("empManagerId").getAsString().equals(managerId)) {
                team.add(employee);
            }
        }
        return team;
    }

    /** What an employee is doing on a day, from that day's attendance. */
    private String status(String empId, LocalDate date) {
        JsonObject record = attendance.get(empId + "|" + date);
        if (record == null || record.get("start_time").getAsString().isEmpty()) {
            return "Not checked in";
        }
        if (!record.get("end_time").getAsString().isEmpty()) {
            return "Checked out at " + record.get("end_time").getAsString();
        }
        String[][] breaks = {{"lunch_start_time", "lunch_end_time", "On lunch break"}, {"evebrk_start_time", "evebrk_end_time", "On evening break"},
                {"power_off", "power_on", "Power cut"}, {"internet_issue", "internet_resume", "Internet issue"}};
        for (String[] b : breaks) {
            if (!record.get(b[0]).getAsString().isEmpty() && record.get(b[1]).getAsString().isEmpty()) {
                return b[2];
            }
        }
        return "Working since " + record.get("start_time").getAsString();
    }

    private JsonObject memberRow(JsonObject employee, double[] hours, String status) {
        JsonObject row = shares(hours);
        String empId = employee.get("empId").getAsString();
        row.addProperty("empId", empId);
        row.addProperty("emp_name", employee.get("empFullName").getAsString());
        row.addProperty("status", status);
        row.addProperty("sd", String.valueOf(round1(hours[0])));
        row.addProperty("bd", String.valueOf(round1(hours[1])));
        row.addProperty("cs", String.valueOf(round1(hours[2])));
        row.addProperty("profile_img", profiles.containsKey(empId) ? profiles.get(empId).get("profile_img").getAsString() : "");
        return row;
    }

    /** The team's productivity: the mean of the members who worked in the period. */
    private static double teamProductivity(List<double[]> hours) {
        double sum = 0;
        int worked = 0;
        for (double[] h : hours) {
            if (h[5] > 0) {
                sum += productivity(h);
                worked++;
            }
        }
        return worked == 0 ? 0 : round1(sum / worked);
    }

    private JsonObject getTeamStatus(Map<String, String> form) {
        JsonObject manager = employees.get(form.get("employee_id"));
        List<JsonObject> team = team(form.get("employee_id"));
        if (manager == null || team.isEmpty()) {
            return reply(false, "No team members");
        }
        LocalDate date = day(form.get("date"));
        JsonArray data = new JsonArray();
        List<double[]> all = new ArrayList<>();
        for (JsonObject employee : team) {
            String empId = employee.get("empId").getAsString();
            double[] hours = hours(empId, date, date);
            all.add(hours);
            JsonObject row = memberRow(employee, hours, status(empId, date));
            JsonObject record = attendance.get(empId + "|" + date);
            row.addProperty("wrk_flag", record != null && !record.get("start_time").getAsString().isEmpty()
                    && record.get("end_time").getAsString().isEmpty());
            data.add(row);
        }
        JsonObject reply = reply(true, "Team status");
        reply.addProperty("manager_name", manager.get("empFullName").getAsString());
        reply.addProperty("team_prod_per", teamProductivity(all));
        reply.add("data", data);
        return reply;
    }

    private JsonObject teamPeriodReply(String managerId, LocalDate from, LocalDate to) {
        JsonObject manager = employees.get(managerId);
        List<JsonObject> team = team(managerId);
        if (manager == null || team.isEmpty()) {
            return reply(false, "No team members");
        }
        JsonArray rows = new JsonArray();
        List<double[]> all = new ArrayList<>();
        for (JsonObject employee : team) {
            double[] hours = hours(employee.get("empId").getAsString(), from, to);
            all.add(hours);
            rows.add(memberRow(employee, hours, productivity(hours) + "% productive"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("manager_name", manager.get("empFullName").getAsString());
        info.addProperty("team_prod_per", teamProductivity(all));
        JsonObject data = new JsonObject();
        data.add("rsarr", rows);
        data.add("manager_info", info);
        JsonObject reply = reply(true, "Team report");
        reply.add("data", data);
        return reply;
    }

    /** Everyone's steps, most first: of all time, of this month ("month") or this week ("week"). */
    private JsonObject fitnessLeaderboard(Map<String, String> form) {
        LocalDate today = LocalDate.now();
        LocalDate from = "month".equals(form.get("type")) ? today.withDayOfMonth(1)
                : "week".equals(form.get("type")) ? today.minusDays(today.getDayOfWeek().getValue() - 1) : LocalDate.MIN;
        Map<String, Integer> totals = new HashMap<>();
        for (JsonObject day : steps) {
            if (!LocalDate.parse(day.get("date").getAsString()).isBefore(from)) {
                totals.merge(day.get("empId").getAsString(), day.get("steps").getAsInt(), Integer::sum);
            }
        }
        JsonArray data = new JsonArray();
        totals.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(total -> {
            JsonObject row = new JsonObject();
            row.addProperty("empId", total.getKey());
            row.addProperty("name", employees.get(total.getKey()).get("empFullName").getAsString());
            row.addProperty("photo", profiles.containsKey(total.getKey()) ? profiles.get(total.getKey()).get("profile_img").getAsString() : "");
            row.addProperty("points", total.getValue());
            data.add(row);
        });
        JsonObject reply = reply(data.size() > 0, data.size() > 0 ? "Leaderboard" : "No steps recorded");
        reply.add("data", data);
        return reply;
    }

    private JsonObject getGroup(Map<String, String> form) {
        JsonArray data = new JsonArray();
        for (JsonObject group : groups.values()) {
            if (group.get("managerId").getAsString().equals(form.get("managerId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", group.get("groupId").getAsString());
                row.addProperty("name", group.get("groupName").getAsString());
                row.addProperty("groupAdminName", group.get("groupAdminName").getAsString());
                row.addProperty("groupPhoto", group.get("groupPhoto").getAsString());
                JsonArray members = new JsonArray();
                group.getAsJsonObject("groupMemberList").entrySet().forEach(member -> members.add(member.getValue()));
                row.add("groupMemberList", members);
                data.add(row);
            }
        }
        JsonObject reply = reply(true, data.size() > 0 ? "Groups found" : "No groups");
        reply.add("data", data);
        return reply;
    }

    /**
     * The push is only appended to pushes, so it can be read back later; nothing is handed to FCM
     * and no device receives it here, although the pushes field calls them sent through FCM.
     */
    private void push(String to, String chat, String idKey, String id, String title, String body) {
        JsonObject push = new JsonObject();
        push.addProperty("to", to);
        push.addProperty("chat", chat);
        push.addProperty(idKey, id);
        push.addProperty("title", title);
        push.addProperty("body", body);
        pushes.add(push);
    }

    private JsonObject sendNotification(Map<String, String> form) {
        JsonObject sender = employees.get(form.get("senderId"));
        if (sender == null || !employees.containsKey(form.get("receiverId"))) {
            return reply(false, "Unknown employee");
        }
        push(form.get("receiverId"), "chat", "senderId", form.get("senderId"), sender.get("empFullName").getAsString(), "Sent a text message.");
        return reply(true, "Notification sent");
    }

    private JsonObject sendGroupNotification(Map<String, String> form) {
        JsonObject group = groups.get(form.get("groupId"));
        JsonObject sender = employees.get(form.get("employee_id"));
        if (group == null || sender == null) {
            return reply(false, "Unknown group");
        }
        for (String member : group.getAsJsonObject("groupMemberList").keySet()) {
            if (!member.equals(form.get("employee_id"))) {
                push(member, "groupChat", "receiverId", form.get("groupId"), group.get("groupName").getAsString(),
                        sender.get("empFullName").getAsString() + " sent a message.");
            }
        }
        return reply(true, "Notification sent");
    }

    /** The photo is for the group its sender administers. */
    private JsonObject groupProfile(Map<String, String> form) {
        for (JsonObject group : groups.values()) {
            if (group.get("groupAdminId").getAsString().equals(form.get("employee_id")) && form.get("fileToUpload.stored") != null) {
                String url = baseUrl() + "uploads/" + form.get("fileToUpload.stored");
                group.addProperty("groupPhoto", url);
                JsonObject reply = reply(true, "Group photo updated");
                reply.addProperty("data", url);
                return reply;
            }
        }
        return reply(false, "Only a group's admin can change its photo");
    }

    private static final String[] DAY_FIELDS = {"start_time", "end_time", "lunch_start_time", "lunch_end_time", "evebrk_start_time",
            "evebrk_end_time", "power_off", "power_on", "internet_issue", "internet_resume"};
    private static final String[] EVENT_NAMES = {"Checked in", "Checked out", "Lunch break started", "Lunch break ended",
            "Evening break started", "Evening break ended", "Power cut noted", "Power is back", "Internet issue noted", "Internet is back"};

    /** The day's record, made empty when the first event of the day comes. */
    private JsonObject attendanceDay(String empId, LocalDate date) {
        return attendance.computeIfAbsent(empId + "|" + date, k -> {
            JsonObject day = new JsonObject();
            day.addProperty("empId", empId);
            for (String field : DAY_FIELDS) {
                day.addProperty(field, "");
            }
            day.add("extrabrk", new JsonArray());
            return day;
        });
    }

    /** The field that closes the break running now, or "" when none runs. */
    private static String previousBreak(JsonObject day) {
        for (JsonElement extra : day.getAsJsonArray("extrabrk")) {
            if (extra.getAsJsonObject().get("end_time").getAsString().isEmpty()) {
                return "end_time";
            }
        }
        for (int i = 2; i < DAY_FIELDS.length; i += 2) {
            if (!day.get(DAY_FIELDS[i]).getAsString().isEmpty() && day.get(DAY_FIELDS[i + 1]).getAsString().isEmpty()) {
                return DAY_FIELDS[i + 1];
            }
        }
        return "";
    }

    private JsonObject getAttendance(Map<String, String> form) {
        LocalDate date = day(form.get("date"));
        JsonObject record = attendance.get(form.get("employee_id") + "|" + date);
        if (record == null) {
            return reply(false, "No attendance for this day yet");
        }
        JsonObject data = record.deepCopy();
        data.addProperty("previous_brk", previousBreak(record));
        data.addProperty("msg", status(form.get("employee_id"), date));
        JsonObject reply = reply(true, "Attendance found");
        reply.add("data", data);
        return reply;
    }

    /** Records the one event field sent, at the time sent. */
    private JsonObject addAttendance(Map<String, String> form) {
        if (!employees.containsKey(form.get("employee_id"))) {
            return reply(false, "Unknown employee");
        }
        JsonObject day = attendanceDay(form.get("employee_id"), day(form.get("date")));
        for (int i = 0; i < DAY_FIELDS.length; i++) {
            if (form.containsKey(DAY_FIELDS[i])) {
                day.addProperty(DAY_FIELDS[i], form.get(DAY_FIELDS[i]));
                JsonObject reply = reply(true, EVENT_NAMES[i] + " at " + form.get(DAY_FIELDS[i]));
                reply.addProperty("previous_brk", previousBreak(day));
                reply.addProperty("data", form.get(DAY_FIELDS[i]));
                return reply;
            }
        }
        return reply(false, "No event sent");
    }

    /** Starts an extra break with its reason, or stops the one with extrbrk_id. */
    private JsonObject addExtrabreak(Map<String, String> form) {
        JsonObject day = attendanceDay(form.get("employee_id"), day(form.get("date")));
        JsonArray extras = day.getAsJsonArray("extrabrk");
        String msg;
        if (form.containsKey("start_time")) {
            JsonObject extra = new JsonObject();
            extra.addProperty("id", String.valueOf(extras.size() + 1));
            extra.addProperty("start_time", form.get("start_time"));
            extra.addProperty("end_time", "");
            extra.addProperty("reason", form.get("reason"));
            extras.add(extra);
            msg = "Extra break started at " + form.get("start_time");
        } else {
            msg = "No such extra break";
            for (JsonElement extra : extras) {
                if (extra.getAsJsonObject().get("id").getAsString().equals(form.get("extrbrk_id"))) {
                    extra.getAsJsonObject().addProperty("end_time", form.get("end_time"));
                    msg = "Extra break ended at " + form.get("end_time");
                }
            }
        }
        JsonObject reply = reply(true, msg);
        reply.add("data", extras);
        reply.addProperty("previous_brk", previousBreak(day));
        return reply;
    }

    /** A past day's summary: each break as "start - end", and the extra breaks as lines. */
    private JsonObject getEmpbrk(Map<String, String> form) {
        JsonObject record = attendance.get(form.get("employee_id") + "|" + day(form.get("date")));
        if (record == null) {
            return reply(false, "No data available for this date");
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("start_time", record.get("start_time").getAsString());
        summary.addProperty("end_time", record.get("end_time").getAsString());
        String[][] breaks = {{"lunch_break", "lunch_start_time", "lunch_end_time"}, {"evening_beak", "evebrk_start_time", "evebrk_end_time"},
                {"power_off", "power_off", "power_on"}, {"internet_issue", "internet_issue", "internet_resume"}};
        for (String[] b : breaks) {
            String start = record.get(b[1]).getAsString();
            summary.addProperty(b[0], start.isEmpty() ? "" : start + " - " + record.get(b[2]).getAsString());
        }
        JsonArray extr = new JsonArray();
        for (JsonElement e : record.getAsJsonArray("extrabrk")) {
            JsonObject extra = e.getAsJsonObject();
            extr.add("Extra Break (" + extra.get("reason").getAsString() + "): " + extra.get("start_time").getAsString()
                    + " - " + extra.get("end_time").getAsString());
        }
        summary.add("extr", extr);
        JsonArray data = new JsonArray();
        data.add(summary);
        JsonObject reply = reply(true, "Attendance found");
        reply.add("data", data);
        return reply;
    }

    /** The employee's notifications, newest first. */
    private JsonObject sendNotiMsg(Map<String, String> form) {
        JsonArray data = new JsonArray();
        List<JsonObject> mine = notifications.getOrDefault(form.get("employee_id"), new ArrayList<>());
        for (int i = mine.size() - 1; i >= 0; i--) {
            data.add(mine.get(i));
        }
        JsonObject reply = reply(data.size() > 0, data.size() > 0 ? "Notifications" : "No notifications");
        reply.add("data", data);
        return reply;
    }

    void notify(String empId, String title, String message) {
        JsonObject notification = new JsonObject();
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        notification.addProperty("date", now.toLocalDate().toString());
        notification.addProperty("time", String.format("%02d:%02d", now.getHour(), now.getMinute()));
        notification.addProperty("title", title);
        notification.addProperty("message", message);
        notifications.computeIfAbsent(empId, k -> new ArrayList<>()).add(notification);
    }

    private JsonObject pokeEmployee(Map<String, String> form) {
        JsonObject employee = employees.get(form.get("employee_id"));
        if (employee == null) {
            return reply(false, "Unknown employee");
        }
        notify(form.get("employee_id"), "Poke", form.get("noti_message"));
        return reply(true, "Poke sent to " + employee.get("empFullName").getAsString());
    }

    /** The team feed: each teammate's posted status, or else what the day's attendance says. */
    private JsonObject attdreport(Map<String, String> form) {
        JsonArray data = new JsonArray();
        for (JsonObject employee : team(form.get("managerId"))) {
            String empId = employee.get("empId").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("empId", empId);
            row.addProperty("name", employee.get("empFullName").getAsString());
            row.addProperty("status", statusMessages.getOrDefault(empId, status(empId, LocalDate.now())));
            row.addProperty("img", profiles.containsKey(empId) ? profiles.get(empId).get("profile_img").getAsString() : "");
            data.add(row);
        }
        JsonObject reply = reply(data.size() > 0, data.size() > 0 ? "Team status" : "No team members");
        reply.add("data", data);
        return reply;
    }

    private JsonObject addCustommsg(Map<String, String> form) {
        if (!employees.containsKey(form.get("employee_id"))) {
            return reply(false, "Unknown employee");
        }
        statusMessages.put(form.get("employee_id"), form.get("message"));
        return reply(true, "Status posted");
    }

    /** Runs the server on its own, on the port given (8080 by default), until it is stopped. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.baseUrl());
    }
}
