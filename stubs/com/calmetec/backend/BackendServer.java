// Stand-in for the app's backend server (not the real server): a small HTTP server on 127.0.0.1, used by the tests and the README start.
package com.calmetec.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers the app's requests from its own data file (backend.json next to this class) the way
 * HttpManager reads replies: {"code":"200","message":...,"data":{...}}; any other code carries the
 * message shown to the user, and "410" means the login has expired. Each instance loads the data
 * afresh, so every test gets a clean server.
 */
public class BackendServer {
    private final HttpServer server;
    private final JSONObject data;
    /** Issued SMS codes by mobile. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Issued access tokens, to the id of their user. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Uploaded files by the name they are served under. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(int port) throws Exception {
        InputStream in = BackendServer.class.getResourceAsStream("backend.json");
        if (in == null) {
            in = new FileInputStream("stubs/com/calmetec/backend/backend.json");
        }
        data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the given port (0 picks a free one) with fresh data. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** The base address, "http://127.0.0.1:port". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The live data the server answers from; tests may change it. */
    public JSONObject data() {
        return data;
    }

    /** The SMS code last issued to mobile and not yet used, or null: what the phone would receive. */
    public synchronized String smsCodeFor(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Runs the server on the port given (default 8084) until the process ends. */
    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8084);
        System.out.println("Backend stand-in listening on " + backend.url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // Parameters come from the query (getPostReq) and from a JSON body (getPostBodyReq).
            JSONObject params = new JSONObject();
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if ((type == null || !type.startsWith("multipart/")) && text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, json.get(key));
                }
            }
            JSONObject user = null;
            if (path.startsWith("/api/") && !path.equals("/api/sms/code")) {
                user = findBy(list("users"), "id", tokens.get(ex.getRequestHeaders().getFirst("Authorization")));
                if (user == null) {
                    reply(ex, "410", "登录已过期", null);
                    return;
                }
            }
            switch (path) {
                case "/api/sms/code": smsCode(ex, params.optString("mobile")); break;
                case "/sms/login": login(ex, params); break;
                case "/api/emp/currentUser": ok(ex, copy(user, "id", "name", "account", "mobile", "position", "role",
                        "exigentPhone", "companyName", "org", "phoneNum", "idNumber")); break;
                case "/api/warningMessage/getMessageList": ok(ex, messageList()); break;
                case "/api/warningMessage/closeWarningMessage": closeMessage(ex, params, user); break;
                case "/api/warningMessage/closeWarningMessageByType": closeByType(ex, params, user); break;
                case "/api/statistics/getAppStatistic": ok(ex, appStatistic()); break;
                case "/api/statistics/getAppMonitorData": ok(ex, monitorData()); break;
                case "/api/statistics/getStatistic": ok(ex, statistic()); break;
                case "/api/announcement/getSelfAnnouncements": ok(ex, announcements(params, user)); break;
                case "/api/taskPathUser/getSubTask": ok(ex, subTask(user)); break;
                case "/api/loseGunRecord/getGunAndUserDetail": gunAndUserDetail(ex, params); break;
                case "/api/imageFile/uploadImageFile": upload(ex, type, body); break;
                default: send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The update log, the apk it points to, and uploaded files. */
    private void serveGet(HttpExchange ex, String path) throws Exception {
        JSONObject update = data.getJSONObject("update");
        String apkPath = "/download/" + update.getString("apkName");
        if (path.equals("/api/services/app/AppUpdateLogService/GetAppUpdateLog")) {
            JSONObject result = copy(update, "version", "content").put("apkPath", url() + apkPath);
            send(ex, 200, "application/json; charset=utf-8", new JSONObject().put("result", result).toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals(apkPath)) {
            // A small zip archive standing for the apk, holding the release notes.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("release-notes.txt"));
                zip.write((update.getString("version") + "\n" + update.getString("content")).getBytes(StandardCharsets.UTF_8));
            }
            send(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray());
        } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type != null ? type : "application/octet-stream", files.get(path.substring(7)));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void smsCode(HttpExchange ex, String mobile) throws Exception {
        if (findBy(list("users"), "mobile", mobile) == null) {
            reply(ex, "400", "该手机号未注册", null);
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("Backend stand-in: SMS code for " + mobile + " is " + code);
        ok(ex, null);
    }

    /** By account and password (loginType "normal", the account sent as mobile) or by mobile and SMS code. */
    private void login(HttpExchange ex, JSONObject params) throws Exception {
        String mobile = params.optString("mobile");
        JSONObject user;
        if ("normal".equals(params.optString("loginType"))) {
            user = findBy(list("users"), "account", mobile);
            if (user == null || !user.optString("password").equals(params.optString("password"))) {
                reply(ex, "400", "账号或密码错误", null);
                return;
            }
        } else {
            user = findBy(list("users"), "mobile", mobile);
            if (user == null || !params.optString("smsCode").equals(smsCodes.get(mobile))) {
                reply(ex, "400", "验证码错误", null);
                return;
            }
            smsCodes.remove(mobile);
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        tokens.put(accessToken, user.getString("id"));
        ok(ex, new JSONObject().put("accessToken", accessToken)
                .put("refreshToken", UUID.randomUUID().toString().replace("-", "")).put("userId", user.getString("id")));
    }

    /** One item per message type 1..8: the count of its open messages and the newest one's text. */
    private JSONObject messageList() throws Exception {
        JSONArray items = new JSONArray();
        for (int type = 1; type <= 8; type++) {
            int count = 0;
            JSONObject latest = null;
            for (JSONObject msg : list("messages")) {
                if (msg.optInt("messageType") == type && !msg.optBoolean("closed")) {
                    count++;
                    if (latest == null || msg.optString("createdTime").compareTo(latest.optString("createdTime")) > 0) {
                        latest = msg;
                    }
                }
            }
            items.put(new JSONObject().put("messageType", type).put("messageCount", count)
                    .put("latestMessage", latest == null ? "" : latest.optString("content")));
        }
        return new JSONObject().put("messageItemList", items);
    }

    private void closeMessage(HttpExchange ex, JSONObject params, JSONObject user) throws Exception {
        JSONObject msg = findBy(list("messages"), "id", params.optString("id"));
        if (msg == null || msg.optBoolean("closed")) {
            reply(ex, "400", msg == null ? "消息不存在" : "该消息已关闭", null);
            return;
        }
        msg.put("closed", true).put("remark", params.optString("remark")).put("closedUserName", user.optString("name"));
        ok(ex, copy(msg, "id", "remark", "closedUserName").put("handled", true));
    }

    /** Closes the open messages of the list types that the close code stands for ("closeCodes" in the data file). */
    private void closeByType(HttpExchange ex, JSONObject params, JSONObject user) throws Exception {
        int closed = 0;
        JSONArray types = data.getJSONObject("closeCodes").optJSONArray(params.optString("messageType"));
        for (int i = 0; types != null && i < types.length(); i++) {
            for (JSONObject msg : list("messages")) {
                if (msg.optInt("messageType") == types.getInt(i) && !msg.optBoolean("closed")) {
                    msg.put("closed", true).put("remark", "").put("closedUserName", user.optString("name"));
                    closed++;
                }
            }
        }
        ok(ex, new JSONObject().put("closedCount", closed));
    }

    private JSONObject appStatistic() throws Exception {
        int online = 0, warning = 0, borrowed = 0, unreturned = 0, onTask = 0, absent = 0;
        for (JSONObject car : list("cars")) {
            online += car.optBoolean("online") ? 1 : 0;
            warning += car.optBoolean("exceptionState") ? 1 : 0;
        }
        // A borrowed gun is one with a holder; it is unreturned once its due time has passed.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JSONObject gun : list("guns")) {
            borrowed += gun.isNull("holderId") ? 0 : 1;
            unreturned += !gun.isNull("holderId") && gun.optString("dueTime").compareTo(now) < 0 ? 1 : 0;
        }
        for (JSONObject user : list("users")) {
            onTask += "task".equals(user.optString("userType")) ? 1 : 0;
            absent += user.optBoolean("absent") ? 1 : 0;
        }
        return new JSONObject().put("onlineCarNum", online).put("warningCarNum", warning).put("borrowGunNum", borrowed)
                .put("unReturnGunNum", unreturned).put("taskUserNum", onTask).put("absenceUserNum", absent);
    }

    private JSONObject monitorData() throws Exception {
        int open = 0;
        for (JSONObject msg : list("messages")) {
            open += msg.optBoolean("closed") ? 0 : 1;
        }
        return new JSONObject().put("employeeNum", list("users").size()).put("warningMessages", open)
                .put("carsNum", list("cars").size());
    }

    /** Cars with their crews, people and guns, with their positions, for the map screens. */
    private JSONObject statistic() throws Exception {
        JSONArray cars = new JSONArray(), people = new JSONArray(), guns = new JSONArray();
        for (JSONObject car : list("cars")) {
            JSONObject out = copy(car, "id", "licenseNumber", "carType", "orgName", "speed", "latitude", "longitude", "exceptionState");
            Set<String> crew = new HashSet<>();
            for (String role : new String[]{"drivers", "yayuns", "jiekuans"}) {
                JSONArray persons = new JSONArray();
                JSONArray ids = car.getJSONArray(role);
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject user = findBy(list("users"), "id", ids.getString(i));
                    JSONObject person = new JSONObject().put("userName", user.optString("name")).put("phoneNum", user.optString("phoneNum"));
                    if (role.equals("yayuns")) {
                        JSONObject gun = findBy(list("guns"), "holderId", ids.getString(i));
                        person.put("gunCode", gun == null ? "" : gun.optString("gunCode"));
                    }
                    persons.put(person);
                    crew.add(ids.getString(i));
                }
                out.put(role, persons);
            }
            cars.put(out.put("employeeCount", crew.size()));
        }
        for (JSONObject user : list("users")) {
            people.put(employeeStatistic(user));
        }
        for (JSONObject gun : list("guns")) {
            guns.put(gunStatistic(gun));
        }
        return new JSONObject().put("carInfoStatistics", cars).put("employeeStatistics", people).put("gunInfoStatistics", guns);
    }

    private JSONObject employeeStatistic(JSONObject user) throws Exception {
        return copy(user, "id", "latitude", "longitude", "exceptionState", "userType", "phoneNum")
                .put("userName", user.optString("name"))
                .put("orgName", user.getJSONObject("org").optString("name"))
                .put("role", user.getJSONObject("position").optString("name"))
                .put("chiqiang", findBy(list("guns"), "holderId", user.getString("id")) != null);
    }

    private JSONObject gunStatistic(JSONObject gun) throws Exception {
        JSONObject holder = findBy(list("users"), "id", gun.optString("holderId"));
        return copy(gun, "id", "gunCode", "latitude", "longitude", "exceptionState")
                .put("userName", holder == null ? "" : holder.optString("name"))
                .put("orgName", holder == null ? "" : holder.getJSONObject("org").optString("name"))
                .put("phoneNum", holder == null ? "" : holder.optString("phoneNum"));
    }

    /** Newest first, page currentNum (from 1) of pageSize; readed tells whether this user has read it. */
    private JSONObject announcements(JSONObject params, JSONObject user) throws Exception {
        List<JSONObject> all = list("announcements");
        all.sort((a, b) -> b.optString("createdTime").compareTo(a.optString("createdTime")));
        int page = Math.max(1, params.optInt("currentNum", 1));
        int size = Math.max(1, params.optInt("pageSize", 10));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JSONArray readBy = all.get(i).getJSONArray("readBy");
            boolean read = false;
            for (int r = 0; r < readBy.length(); r++) {
                read |= readBy.getString(r).equals(user.getString("id"));
            }
            items.put(copy(all.get(i), "id", "title", "content", "createdTime").put("readed", read));
        }
        return new JSONObject().put("list", items).put("total", all.size());
    }

    /** The user's sub-task that is not finished (status 2), or null. */
    private JSONObject subTask(JSONObject user) throws Exception {
        for (JSONObject task : list("subTasks")) {
            if (task.optString("userId").equals(user.getString("id")) && task.optInt("status") != 2) {
                return new JSONObject(task.toString());
            }
        }
        return null;
    }

    /** A lost-gun record (it shares its id with its warning message): its person and its gun. */
    private void gunAndUserDetail(HttpExchange ex, JSONObject params) throws Exception {
        JSONObject record = findBy(list("loseGunRecords"), "id", params.optString("id"));
        if (record == null) {
            reply(ex, "400", "记录不存在", null);
            return;
        }
        // A record of a gun that no one holds has no userId and its reply no employee object.
        JSONObject user = findBy(list("users"), "id", record.optString("userId", null));
        ok(ex, new JSONObject()
                .put("employeeStatistics", user == null ? null : employeeStatistic(user))
                .put("gunInfoStatistics", gunStatistic(findBy(list("guns"), "id", record.getString("gunId")))));
    }

    /** Keeps the multipart part "file" in memory and answers where it can be fetched. */
    private void upload(HttpExchange ex, String type, byte[] body) throws Exception {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = type == null ? "" : type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : raw.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"file\"")) {
                continue;
            }
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            String fileName = m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "file";
            byte[] bytes = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            int dot = fileName.lastIndexOf('.');
            String stored = (files.size() + 1) + (dot >= 0 ? fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", "") : "");
            files.put(stored, bytes);
            ok(ex, new JSONObject().put("fileName", fileName).put("size", bytes.length).put("url", url() + "/files/" + stored));
            return;
        }
        reply(ex, "400", "未收到文件", null);
    }

    /** The objects of one array of the data, in a new list. */
    private List<JSONObject> list(String name) throws Exception {
        JSONArray array = data.getJSONArray(name);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject findBy(List<JSONObject> items, String key, String value) {
        for (JSONObject item : items) {
            if (value != null && !item.isNull(key) && value.equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    /** The named fields of source (a JSON null stays null) in a new object. */
    private static JSONObject copy(JSONObject source, String... keys) throws Exception {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, source.opt(key));
        }
        return out;
    }

    private void ok(HttpExchange ex, JSONObject payload) throws Exception {
        reply(ex, "200", "操作成功", payload);
    }

    private void reply(HttpExchange ex, String code, String message, JSONObject payload) throws Exception {
        JSONObject reply = new JSONObject().put("code", code).put("message", message).put("data", payload);
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
