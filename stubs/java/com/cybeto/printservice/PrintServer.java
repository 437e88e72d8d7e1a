// Stand-in print service: a small working replacement of the cloud-printing server that the app's
// ApiService calls (https://www.printservice.example/app/android/<endpoint> and the upload URLs
// http://files.example/android/upload, https://upload.example/android/upload), written from the app's
// callers. It runs on the JDK's own HTTP server, reads form-encoded and multipart POSTs and answers
// JSON in the BaseModel envelope {"status","info","result"}: "1" ok, "-1" log in again, else an error.
// State (users, SMS codes, sessions, uploads, print files, orders, points, check-ins) is kept in
// memory; a recharge order is answered with its payment request and not kept; content (banners,
// library, keywords, recharge presets, terminals, prices) comes from printservice-data.json on the
// class path. Every URL it hands out points back at itself.
// The session is the "token" header the app sends (UserModel.token) or the "token" cookie set at login.
// Run alone: java -cp <classes>:<data>:gson-2.8.9.jar com.cybeto.printservice.PrintServer 8080
// and give the app -Dcloudprinter.server=<printed URL>. SMS codes are printed on the console.
package com.cybeto.printservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PrintServer {

    private static final String API = "/app/android/";
    private static final long SMS_LIFETIME = 5 * 60 * 1000L, SMS_INTERVAL = 60 * 1000L, VERIFIED_LIFETIME = 10 * 60 * 1000L;
    private static final String RELOGIN = "登录已失效，请重新登录";
    /** UserModel fields that changeUserInfo may set. */
    private static final Set<String> EDITABLE = new HashSet<>(Arrays.asList("name", "nick_name", "true_name", "sex",
            "school_id", "school_name", "school_time", "academy", "major_id", "student_id", "default_address",
            "default_area", "city_id", "province_id"));
    /** Endpoints that need a session (the others are open). */
    private static final Set<String> SESSION_ENDPOINTS = new HashSet<>(Arrays.asList("getIndexImg", "getIndexRecommend",
            "getUserInfo", "changeUserInfo", "checkIn", "upload", "addFileToPrintByFileId", "reportFileByFileId",
            "changeFileParam", "deleteFile", "getPrice", "getOrder", "submitOrder", "cancelOrder", "getOrderStatus",
            "getRecharge", "toRecharge"));
    private static final List<String> PAGES_PER_SHEET = Arrays.asList("1", "2", "4", "6", "8");

    /** An error answer: status other than "1", info the message, result optional. */
    private static final class Fail extends RuntimeException {
        final String status;
        final Object result;

        Fail(String status, String info, Object result) {
            super(info);
            this.status = status;
            this.result = result;
        }
    }

    /** A success answer with its own info. */
    private static final class Ok {
        final String info;
        final Object result;

        Ok(String info, Object result) {
            this.info = info;
            this.result = result;
        }
    }

    private static final class User {
        final Map<String, String> info = new LinkedHashMap<>();  // UserModel fields
        String tel, password, token, lastCheckIn = "";
        BigDecimal score;
    }

    private static final class Sms {
        final String code;
        final long sentAt;

        Sms(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** A print file: an upload or a library document in an order. */
    private static final class PFile {
        String id, orderId, name, key, ext, time;  // key: path of the file on this server
        int pages, quantity = 1, pagesPerSheet = 1;
        boolean photo, doubleSide, color;
        BigDecimal price;
    }

    private static final class Order {
        String id, tel, status = "2", number = "", time, printTime = "", cancelReason = "";
        BigDecimal price = BigDecimal.ZERO;
        final List<PFile> files = new ArrayList<>();
    }

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();       // by tel
    private final Map<String, User> sessions = new HashMap<>();          // by token
    private final Map<String, Sms> smsCodes = new HashMap<>();           // by tel
    private final Map<String, Long> verified = new HashMap<>();          // tel -> time its code was checked
    private final Map<String, Order> orders = new LinkedHashMap<>();     // by id, oldest first
    private final Map<String, byte[]> uploads = new HashMap<>();         // by key "files/<id>.<ext>"
    private final Set<String> reports = new HashSet<>();
    private int nextId = 1000;
    private int hotKeywordStart;                                         // the next batch's first keyword

    private PrintServer(int port) throws IOException {
        try (InputStream in = PrintServer.class.getResourceAsStream("/printservice-data.json")) {
            if (in == null) {
                throw new IOException("printservice-data.json is not on the class path");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // The server binds to the loopback address only, so it answers requests from the same
        // machine and nothing else. The public service the app calls is reached over the network.
        // A phone or emulator that is not on this host cannot connect to this one.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "printservice");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the service on the port (0 = a free one); returns once it listens. */
    public static PrintServer start(int port) {
        try {
            PrintServer printServer = new PrintServer(port);
            printServer.server.start();
            return printServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    /** The SMS code last sent to tel (what the console shows), for tests that run the service in-process. */
    public synchronized String smsCode(String tel) {
        Sms sms = smsCodes.get(tel);
        return sms == null ? null : sms.code;
    }

    public static void main(String[] args) {
        PrintServer printServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("print service listening at " + printServer.url());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request r = new Request(ex);
            synchronized (this) {
                route(ex, r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "服务器错误".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, Request r) throws IOException {
        String p = r.path;
        if (p.startsWith(API)) {
            json(ex, r, answer(p.substring(API.length()), r));
        } else if (p.endsWith("/upload")) {
            json(ex, r, answer("upload", r));
        } else if (p.startsWith("/files/") && uploads.containsKey(p.substring(1))) {
            send(ex, 200, Media.contentType(p.substring(p.lastIndexOf('.') + 1)), uploads.get(p.substring(1)));
        } else if (p.matches("/lib/[^/]+\\.pdf") && doc(p.substring(5, p.length() - 4)) != null) {
            JsonObject d = doc(p.substring(5, p.length() - 4));
            send(ex, 200, "application/pdf", Media.pdf("Library document " + str(d, "id"), d.get("pages").getAsInt()));
        } else if (p.matches("/img/[\\w-]+\\.png")) {
            send(ex, 200, "image/png", Media.png(p.substring(5, p.length() - 4), 240, 120));
        } else if (p.equals("/terminal")) {
            html(ex, 200, terminal(r));
        } else if (p.startsWith("/page/") || p.startsWith("/index.php/")) {
            html(ex, 200, p.startsWith("/index.php/") ? "用户服务条款：打印内容须合法，积分充值后不予退还。" : "云打印 · " + p.substring(6));
        } else {
            html(ex, 404, "页面不存在");
        }
    }

    private void json(HttpExchange ex, Request r, Map<String, Object> body) throws IOException {
        if (r.newToken != null) {
            ex.getResponseHeaders().add("Set-Cookie", "token=" + r.newToken + "; Path=/; Max-Age=2592000");
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, int code, String text) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>云打印</title></head><body><p>"
                + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</p></body></html>";
        send(ex, code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(String endpoint, Request r) {
        String status = "1", info = "成功";
        Object result;
        try {
            result = call(endpoint, r);
            if (result instanceof Ok) {
                info = ((Ok) result).info;
                result = ((Ok) result).result;
            }
        } catch (Fail f) {
            status = f.status;
            info = f.getMessage();
            result = f.result;
        }
        return obj("status", status, "info", info, "result", result);
    }

    // ---- endpoints ----

    private Object call(String endpoint, Request r) {
        switch (endpoint) {
            case "sendSMS": return sendSms(r.get("tel"));
            case "checkSMSCode": return checkSms(r.get("tel"), r.get("code"));
            case "register": return register(r);
            case "checkLogin": return login(r);
            case "setNewPassword": return setNewPassword(r.get("tel"), r.get("newPWD"));
            case "getLibraryData": return libraryData(r);
            case "getNextMajorByLevel": return majors("level", r.get("level"));
            case "getNextMajorById": return majors("parent", r.get("id"));
            case "getLibraryFileListByMajorName": return libraryFiles(r.get("major_name"), r);
            case "searchByKeyword": return search(r.get("keyword"), r);
            case "getHotKeywords": return hotKeywords();
            case "getApmByLL": return terminals(r);
            default:
                break;
        }
        if (!SESSION_ENDPOINTS.contains(endpoint)) {
            throw fail("接口不存在");
        }
        User u = session(r);
        switch (endpoint) {
            case "getIndexImg": return banners(r);
            case "getIndexRecommend": return recommendations(r);
            case "getUserInfo": return userModel(u, r);
            case "changeUserInfo": return updateUser(u, r);
            case "checkIn": return checkIn(u, r);
            case "upload": return upload(u, r);
            case "addFileToPrintByFileId": return addLibraryFile(u, r.get("file_id"));
            case "reportFileByFileId": return report(u, r.get("file_id"));
            case "changeFileParam": return changeFile(u, r);
            case "deleteFile": return deleteFile(u, r.get("id"));
            case "getPrice": return data.get("price");
            case "getOrder": return orderList(u, r.get("status"), r);
            case "submitOrder": return submit(u, r.get("id"), r.get("pay_type"));
            case "cancelOrder": return cancel(u, r.get("id"), r.get("cancel_reason"));
            case "getOrderStatus": return ownOrder(u, r.get("id")).status;
            case "getRecharge": return data.get("recharge");
            case "toRecharge": return recharge(u, r.get("type"), r.get("pay"));
            default: throw fail("接口不存在");
        }
    }

    private User session(Request r) {
        User u = r.headerToken == null ? null : sessions.get(r.headerToken);
        if (u == null && r.cookieToken != null) {
            u = sessions.get(r.cookieToken);
        }
        String tel = r.get("tel");
        if (u == null || (!tel.isEmpty() && !tel.equals(u.tel))) {
            throw new Fail("-1", RELOGIN, null);
        }
        return u;
    }

    // account

    private Object sendSms(String tel) {
        if (!tel.matches("1\\d{10}")) {
            throw fail("手机号码格式不正确");
        }
        long now = System.currentTimeMillis();
        Sms last = smsCodes.get(tel);
        if (last != null && now - last.sentAt < SMS_INTERVAL) {
            throw fail("验证码发送过于频繁，请稍后再试");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(tel, new Sms(code, now));
        System.out.println("[printservice] SMS to " + tel + ": 您的验证码是 " + code + "，5分钟内有效");
        return new Ok("验证码已发送", "验证码已发送");
    }

    private Object checkSms(String tel, String code) {
        Sms sms = smsCodes.get(tel);
        if (sms == null) {
            throw fail("请先获取验证码");
        }
        if (System.currentTimeMillis() - sms.sentAt > SMS_LIFETIME) {
            smsCodes.remove(tel);
            throw fail("验证码已过期，请重新获取");
        }
        if (!sms.code.equals(code)) {
            throw fail("验证码错误");
        }
        smsCodes.remove(tel);
        verified.put(tel, System.currentTimeMillis());
        return new Ok("验证成功", "验证成功");
    }

    /** Consumes the tel's checked SMS code; register and setNewPassword need one. */
    private void requireVerified(String tel) {
        Long at = verified.remove(tel);
        if (at == null || System.currentTimeMillis() - at > VERIFIED_LIFETIME) {
            throw fail("请先验证手机号");
        }
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw fail("密码长度为6-20位");
        }
    }

    private Object register(Request r) {
        String tel = r.get("tel"), password = r.params.getOrDefault("password", ""), invite = r.get("invite");
        if (users.containsKey(tel)) {
            throw fail("该手机号已注册");
        }
        checkPassword(password);
        User recommender = null;
        if (!invite.isEmpty()) {
            for (User other : users.values()) {
                if (invite.equalsIgnoreCase(other.info.get("recommend_code"))) {
                    recommender = other;
                }
            }
            if (recommender == null) {
                throw fail("邀请码不存在");
            }
        }
        requireVerified(tel);
        User u = new User();
        u.tel = tel;
        u.password = password;
        u.score = new BigDecimal(str(data, "new_user_points"));
        JsonObject school = data.getAsJsonObject("school");
        String id = String.valueOf(nextId++);
        String[] fields = {"id", id, "tel", tel, "name", tel.substring(0, 3) + "****" + tel.substring(7),
                "nick_name", "用户" + tel.substring(7), "true_name", "", "sex", "", "school_id", str(school, "id"),
                "school_name", str(school, "name"), "school_time", "", "academy", "", "major_id", "",
                "status", "1", "rank", "1", "sys_score", "0", "free_score", "0", "reward_today", "0", "last_reward", "",
                "recommend_code", Integer.toString(36 * 36 * 36 * 36 + random.nextInt(35 * 36 * 36 * 36 * 36), 36).toUpperCase(),
                "recommender_id", recommender == null ? "" : recommender.info.get("id"), "register_time", now(),
                "last_login", now(), "last_print", ""};
        for (int i = 0; i < fields.length; i += 2) {
            u.info.put(fields[i], fields[i + 1]);
        }
        users.put(tel, u);
        newSession(u, r);
        return new Ok("注册成功", userModel(u, r));
    }

    private Object login(Request r) {
        User u = users.get(r.get("tel"));
        if (u == null) {
            throw fail("该手机号未注册");
        }
        if (!u.password.equals(r.params.getOrDefault("password", ""))) {
            throw fail("密码错误");
        }
        u.info.put("last_login", now());
        newSession(u, r);
        return new Ok("登录成功", userModel(u, r));
    }

    /** One session per user: a new login ends the old one. */
    private void newSession(User u, Request r) {
        if (u.token != null) {
            sessions.remove(u.token);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        u.token = token.toString();
        sessions.put(u.token, u);
        r.newToken = u.token;
    }

    private Object setNewPassword(String tel, String password) {
        User u = users.get(tel);
        if (u == null) {
            throw fail("该手机号未注册");
        }
        checkPassword(password);
        requireVerified(tel);
        u.password = password;
        sessions.remove(u.token);
        u.token = null;
        return new Ok("密码修改成功", "密码修改成功");
    }

    private Map<String, Object> userModel(User u, Request r) {
        Map<String, Object> m = new LinkedHashMap<>(u.info);
        int count = 0;
        for (Order o : orders.values()) {
            if (o.tel.equals(u.tel) && !o.status.equals("2")) {
                count++;
            }
        }
        m.put("user_score", u.score.toPlainString());
        m.put("all_score", u.score.toPlainString());
        m.put("order_count", String.valueOf(count));
        m.put("head_url", r.base + "/img/avatar_" + u.info.get("id") + ".png");
        m.put("token", u.token);
        return m;
    }

    private Object updateUser(User u, Request r) {
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!e.getKey().equals("tel") && !EDITABLE.contains(e.getKey())) {
                throw fail("不能修改" + e.getKey());
            }
        }
        String sex = r.params.get("sex");
        if (sex != null && !sex.matches("|男|女|0|1|2")) {
            throw fail("性别不正确");
        }
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!e.getKey().equals("tel")) {
                u.info.put(e.getKey(), e.getValue().trim());
            }
        }
        return new Ok("修改成功", userModel(u, r));
    }

    private Object checkIn(User u, Request r) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.equals(u.lastCheckIn)) {
            throw new Fail("0", "今天已经签到过了，明天再来吧", r.base + "/img/checkin_done.png");
        }
        String points = str(data, "checkin_points");
        u.lastCheckIn = today;
        u.score = u.score.add(new BigDecimal(points));
        u.info.put("reward_today", points);
        u.info.put("last_reward", now());
        return new Ok("签到成功，获得" + points + "积分", r.base + "/img/checkin.png");
    }

    // content

    private List<Object> banners(Request r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            list.add(obj("id", str(b, "id"), "path", r.base + "/img/" + str(b, "image") + ".png",
                    "href", link(str(b, "href"), r), "content", str(b, "content")));
        }
        return list;
    }

    /** Each call answers the next six hot keywords, round the data file's list. */
    private List<Object> hotKeywords() {
        List<Object> list = new ArrayList<>();
        JsonArray all = data.getAsJsonArray("hot_keywords");
        for (int i = 0; i < 6; i++) {
            int index = (hotKeywordStart + i) % all.size();
            list.add(obj("id", String.valueOf(index + 1), "keyword", all.get(index).getAsString()));
        }
        hotKeywordStart = (hotKeywordStart + 6) % all.size();
        return list;
    }

    private List<Object> libraryData(Request r) {
        List<Object> sections = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("sections")) {
            List<Object> items = new ArrayList<>();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("majors")) {
                JsonObject m = find("majors", "id", id.getAsString());
                String image = m.has("image") ? str(m, "image") : "";
                items.add(obj("id", str(m, "id"), "name", str(m, "name"), "level", str(m, "level"),
                        "img_url", image.isEmpty() ? "" : r.base + "/img/" + image + ".png"));
            }
            sections.add(obj("name", str(e.getAsJsonObject(), "name"), "count", items.size(), "list", items));
        }
        return sections;
    }

    /** Majors whose field (level, or parent id) has the value. */
    private List<Object> majors(String field, String value) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("majors")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, field).equals(value)) {
                list.add(obj("id", str(m, "id"), "name", str(m, "name"), "level", str(m, "level"),
                        "parent_id", str(m, "parent")));
            }
        }
        return list;
    }

    /** The documents of a major and of the subjects under it, latest first and most read first. */
    private Object libraryFiles(String majorName, Request r) {
        Set<String> names = new HashSet<>();
        names.add(majorName);
        for (JsonElement e : data.getAsJsonArray("majors")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "name").equals(majorName)) {
                for (Object sub : majors("parent", str(m, "id"))) {
                    names.add((String) ((Map<?, ?>) sub).get("name"));
                }
            }
        }
        List<JsonObject> docs = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("documents")) {
            if (names.contains(str(e.getAsJsonObject(), "major"))) {
                docs.add(e.getAsJsonObject());
            }
        }
        List<JsonObject> hot = new ArrayList<>(docs);
        docs.sort(Comparator.comparing((JsonObject d) -> str(d, "time")).reversed());
        hot.sort(Comparator.comparing((JsonObject d) -> d.get("hot").getAsInt()).reversed());
        return obj("latest", docModels(docs, r), "hot", docModels(hot, r));
    }

    private Object search(String keyword, Request r) {
        if (keyword.isEmpty()) {
            throw fail("请输入关键字");
        }
        List<JsonObject> docs = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("documents")) {
            JsonObject d = e.getAsJsonObject();
            if ((str(d, "name") + " " + str(d, "major")).toLowerCase().contains(keyword.toLowerCase())) {
                docs.add(d);
            }
        }
        return docModels(docs, r);
    }

    private List<Object> recommendations(Request r) {
        List<JsonObject> docs = new ArrayList<>();
        for (JsonElement id : data.getAsJsonArray("recommend")) {
            docs.add(doc(id.getAsString()));
        }
        return docModels(docs, r);
    }

    /** Library documents in the field names of LibModel.FileBean and RecommendModel. */
    private List<Object> docModels(List<JsonObject> docs, Request r) {
        List<Object> list = new ArrayList<>();
        for (JsonObject d : docs) {
            String url = r.base + "/lib/" + str(d, "id") + ".pdf", pages = str(d, "pages");
            list.add(obj("id", str(d, "id"), "name", str(d, "name"), "path", url, "pdf_path", url,
                    "oss_path", url, "oss_pdf_path", url, "dis_url", url, "pages", pages, "total_pages", pages,
                    "from_page", "1", "to_page", pages, "pagespersheet", "1", "quantity", "1", "color", "0",
                    "isdouble_side", "0", "is_photo", "0", "isfree", "1", "isdownload", "1", "price", "0",
                    "status", "1", "time", str(d, "time"), "major_name", str(d, "major"),
                    "download_count", str(d, "hot"), "library_file_id", str(d, "id")));
        }
        return list;
    }

    private Object report(User u, String fileId) {
        if (doc(fileId) == null) {
            throw fail("文件不存在");
        }
        if (!reports.add(u.tel + "/" + fileId)) {
            throw fail("您已经举报过该文件");
        }
        System.out.println("[printservice] file " + fileId + " reported by " + u.tel);
        return new Ok("举报成功", "举报成功");
    }

    /** Print terminals within distance (metres) of lon/lat, nearest first, with the printer's prices. */
    private Object terminals(Request r) {
        double lon, lat, distance;
        try {
            lon = Double.parseDouble(r.get("lon"));
            lat = Double.parseDouble(r.get("lat"));
            distance = r.get("distance").isEmpty() ? 5000 : Double.parseDouble(r.get("distance"));
        } catch (NumberFormatException e) {
            throw fail("位置参数不正确");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("terminals")) {
            JsonObject t = e.getAsJsonObject();
            double metres = metres(lat, lon, Double.parseDouble(str(t, "lat")), Double.parseDouble(str(t, "lon")));
            if (metres <= distance) {
                Map<String, Object> m = obj("id", str(t, "id"), "atm_name", str(t, "atm_name"), "lon", str(t, "lon"),
                        "lat", str(t, "lat"), "tel", str(t, "tel"), "tip", str(t, "tip"),
                        "school_id", str(data.getAsJsonObject("school"), "id"), "status", "1", "atm_status", "1",
                        "is_online", "1", "support_print_a4", "1", "support_print_photo", "1",
                        "support_color_print", "0", "support_a4_double_print", "1",
                        "code_img", r.base + "/img/qr_" + str(t, "id") + ".png",
                        "distance", String.valueOf(Math.round(metres)));
                for (Map.Entry<String, JsonElement> p : data.getAsJsonObject("price").entrySet()) {
                    m.put(p.getKey(), p.getValue().getAsString());
                }
                list.add(m);
            }
        }
        list.sort(Comparator.comparing(m -> Long.parseLong((String) m.get("distance"))));
        return list;
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // print files and orders

    private Object upload(User u, Request r) {
        Request.Upload file = r.files.get("file");
        if (file == null && !r.files.isEmpty()) {
            file = r.files.values().iterator().next();
        }
        if (file == null || file.data.length == 0) {
            throw fail("请选择要上传的文件");
        }
        String name = r.get("name").isEmpty() ? file.fileName : r.get("name");
        PFile f = new PFile();
        f.id = String.valueOf(nextId++);
        f.ext = Media.extension(name, file.data);
        f.key = "files/" + f.id + "." + f.ext;
        f.name = name;
        f.photo = Media.isImage(f.ext);
        f.pages = Media.pages(f.ext, file.data);
        uploads.put(f.key, file.data);
        addToPending(u, f);
        return new Ok("上传成功", fileModel(f, r));
    }

    private Object addLibraryFile(User u, String fileId) {
        JsonObject d = doc(fileId);
        if (d == null) {
            throw fail("文件不存在");
        }
        PFile f = new PFile();
        f.id = String.valueOf(nextId++);
        f.ext = "pdf";
        f.key = "lib/" + str(d, "id") + ".pdf";
        f.name = str(d, "name");
        f.pages = d.get("pages").getAsInt();
        addToPending(u, f);
        return new Ok("已加入打印列表", f.id);
    }

    /** Each user has one pending order (status "2") that collects the files to print. */
    private void addToPending(User u, PFile f) {
        Order pending = pending(u);
        if (pending == null) {
            pending = new Order();
            pending.id = String.valueOf(nextId++);
            pending.tel = u.tel;
            pending.time = now();
            orders.put(pending.id, pending);
        }
        f.orderId = pending.id;
        f.time = now();
        f.price = price(f);
        pending.files.add(f);
    }

    private Order pending(User u) {
        for (Order o : orders.values()) {
            if (o.tel.equals(u.tel) && o.status.equals("2")) {
                return o;
            }
        }
        return null;
    }

    private PFile pendingFile(User u, String id) {
        Order pending = pending(u);
        if (pending != null) {
            for (PFile f : pending.files) {
                if (f.id.equals(id)) {
                    return f;
                }
            }
        }
        throw fail("文件不存在");
    }

    private Object changeFile(User u, Request r) {
        PFile f = pendingFile(u, r.get("id"));
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String value = e.getValue().trim();
            switch (e.getKey()) {
                case "id":
                case "tel":
                    break;
                case "quantity":
                    if (!value.matches("\\d{1,3}") || Integer.parseInt(value) < 1 || Integer.parseInt(value) > 100) {
                        throw fail("份数应为1-100");
                    }
                    f.quantity = Integer.parseInt(value);
                    break;
                case "pagespersheet":
                    if (!PAGES_PER_SHEET.contains(value)) {
                        throw fail("缩印参数不正确");
                    }
                    if (Integer.parseInt(value) > f.pages) {
                        throw fail("缩印数不能大于总页数");
                    }
                    f.pagesPerSheet = Integer.parseInt(value);
                    break;
                case "isdouble_side":
                case "color":
                    if (!value.matches("[01]")) {
                        throw fail("参数错误");
                    }
                    if (e.getKey().equals("color")) {
                        f.color = value.equals("1");
                    } else {
                        f.doubleSide = value.equals("1");
                    }
                    break;
                default:
                    throw fail("参数错误");
            }
        }
        f.price = price(f);
        return new Ok("修改成功", f.price.toPlainString());
    }

    private Object deleteFile(User u, String id) {
        PFile f = pendingFile(u, id);
        pending(u).files.remove(f);
        return new Ok("删除成功", "删除成功");
    }

    /**
     * A file's points from the price table, reckoned as the app shows them: photos pages x copies x
     * price_photo_a4; documents (pages, made even when double-sided) / pages per sheet (a part-filled sheet
     * counts whole) x copies x the rate (colour, else one- or two-sided grey), halved when double-sided grey.
     */
    private BigDecimal price(PFile f) {
        JsonObject table = data.getAsJsonObject("price");
        if (f.photo) {
            return new BigDecimal(str(table, "price_photo_a4")).multiply(BigDecimal.valueOf((long) f.pages * f.quantity))
                    .setScale(1, RoundingMode.HALF_UP);
        }
        int pages = f.doubleSide ? f.pages + f.pages % 2 : f.pages;
        BigDecimal count = BigDecimal.valueOf((long) ((pages + f.pagesPerSheet - 1) / f.pagesPerSheet) * f.quantity);
        String rate = f.color ? "price_onesidecolor" : f.doubleSide ? "price_twosidegray" : "price_onesidegray";
        BigDecimal price = count.multiply(new BigDecimal(str(table, rate)));
        if (f.doubleSide && !f.color) {
            price = price.divide(BigDecimal.valueOf(2));
        }
        return price.setScale(1, RoundingMode.HALF_UP);
    }

    private static BigDecimal total(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (PFile f : o.files) {
            sum = sum.add(f.price);
        }
        return sum.setScale(1, RoundingMode.UP);
    }

    private Map<String, Object> fileModel(PFile f, Request r) {
        Order o = orders.get(f.orderId);
        String url = r.base + "/" + f.key;
        return obj("id", f.id, "order_id", f.orderId, "name", f.name, "path", url, "pdf_path", f.ext.equals("pdf") ? url : "",
                "dis_url", url, "file_type", f.ext, "quantity", String.valueOf(f.quantity),
                "pagespersheet", String.valueOf(f.pagesPerSheet), "pages", String.valueOf(f.pages),
                "total_pages", String.valueOf(f.pages), "from_page", "1", "to_page", String.valueOf(f.pages),
                "color", f.color ? "1" : "0", "isdouble_side", f.doubleSide ? "1" : "0", "is_photo", f.photo ? "1" : "0",
                "is_print", o != null && o.status.equals("1") ? "1" : "0", "price", f.price.toPlainString(),
                "status", o == null ? "2" : o.status, "time", f.time);
    }

    private Map<String, Object> orderModel(Order o, Request r) {
        List<Object> files = new ArrayList<>();
        for (PFile f : o.files) {
            files.add(fileModel(f, r));
        }
        return obj("id", o.id, "price", (o.status.equals("2") ? total(o) : o.price).toPlainString(), "time", o.time,
                "print_time", o.printTime, "status", o.status, "number", o.number, "cancel_reason", o.cancelReason,
                "files", files);
    }

    private Object orderList(User u, String status, Request r) {
        List<Object> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.tel.equals(u.tel) && (status.isEmpty() || o.status.equals(status))) {
                list.add(orderModel(o, r));
            }
        }
        Collections.reverse(list);
        return list;
    }

    private Order ownOrder(User u, String id) {
        Order o = orders.get(id);
        if (o == null || !o.tel.equals(u.tel)) {
            throw fail("订单不存在");
        }
        return o;
    }

    private Object submit(User u, String id, String payType) {
        Order o = ownOrder(u, id);
        if (!o.status.equals("2")) {
            throw fail("订单已提交");
        }
        if (o.files.isEmpty()) {
            throw fail("请先添加要打印的文件");
        }
        if (!payType.equals("accountpay")) {
            throw fail("暂不支持该支付方式");
        }
        BigDecimal total = total(o);
        if (u.score.compareTo(total) < 0) {
            // the app opens the recharge screen on status "2"
            throw new Fail("2", "积分不足，请先充值", null);
        }
        u.score = u.score.subtract(total);
        o.price = total;
        o.status = "3";
        o.time = now();
        Set<String> numbers = new HashSet<>();
        for (Order other : orders.values()) {
            numbers.add(other.number);
        }
        do {
            o.number = String.format("%06d", random.nextInt(1000000));
        } while (numbers.contains(o.number));
        return new Ok("提交成功", obj("id", o.id, "number", o.number, "price", total.toPlainString(),
                "user_score", u.score.toPlainString()));
    }

    private Object cancel(User u, String id, String reason) {
        Order o = ownOrder(u, id);
        if (!o.status.equals("3")) {
            throw fail("该订单无法取消");
        }
        if (reason.isEmpty()) {
            throw fail("请选择原因");
        }
        o.status = "4";  // cancelled: listed under no tab
        o.cancelReason = reason;
        u.score = u.score.add(o.price);
        return new Ok("订单已取消，积分已退回", "订单已取消");
    }

    /** The terminal page that a scanned QR code opens: it prints the user's submitted orders. */
    private String terminal(Request r) {
        JsonObject t = find("terminals", "id", r.get("apm"));
        if (t == null) {
            return "打印终端不存在";
        }
        User u = null;
        for (User each : users.values()) {
            if (each.info.get("id").equals(r.get("user_id"))) {
                u = each;
            }
        }
        if (u == null) {
            return str(t, "atm_name") + "\n用户不存在，请先登录";
        }
        StringBuilder page = new StringBuilder(str(t, "atm_name"));
        int printed = 0;
        for (Order o : orders.values()) {
            if (o.tel.equals(u.tel) && o.status.equals("3")) {
                o.status = "1";
                o.printTime = now();
                u.info.put("last_print", o.printTime);
                printed++;
                page.append("\n取件编号 ").append(o.number).append("：");
                for (PFile f : o.files) {
                    page.append(f.name).append(" ×").append(f.quantity).append("  ");
                }
            }
        }
        System.out.println("[printservice] terminal " + str(t, "id") + " printed " + printed + " order(s) of " + u.tel);
        return printed == 0 ? page + "\n没有待打印的订单" : page + "\n打印完成，请取走您的文件";
    }

    // recharge

    private Object recharge(User u, String type, String pay) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(pay);
        } catch (NumberFormatException e) {
            throw fail("请输入正确的金额");
        }
        if (amount.signum() <= 0 || amount.scale() > 2 || amount.compareTo(BigDecimal.valueOf(10000)) > 0) {
            throw fail("请输入正确的金额");
        }
        if (!type.equals("alipay") && !type.equals("wxpay")) {
            throw fail("暂不支持该支付方式");
        }
        String points = amount.multiply(new BigDecimal(str(data, "points_per_yuan"))).setScale(0, RoundingMode.DOWN).toPlainString();
        for (JsonElement e : data.getAsJsonArray("recharge")) {
            String[] preset = e.getAsString().split(":");
            if (new BigDecimal(preset[0]).compareTo(amount) == 0) {
                points = preset[1];
            }
        }
        String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
        // Points are added only when a payment is confirmed; nothing confirms one here.
        Object payJson;
        if (type.equals("wxpay")) {
            String prepay = "wx" + id;
            payJson = obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000000", "prepayid", prepay,
                    "package", "Sign=WXPay", "noncestr", hex(16),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", hex(16));
        } else {
            String biz = gson.toJson(obj("out_trade_no", id, "total_amount", amount.toPlainString(),
                    "subject", "积分充值" + points, "product_code", "QUICK_MSECURITY_PAY"));
            payJson = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + encode(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + encode(now()) + "&version=1.0&sign=" + hex(32);
        }
        return new Ok("订单已创建", obj("order_id", id, "amount", amount.toPlainString(), "points", points,
                "pay_json", payJson));
    }

    // helpers

    private JsonObject doc(String id) {
        return find("documents", "id", id);
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String link(String href, Request r) {
        return href.startsWith("/") ? r.base + href : href;
    }

    private static Fail fail(String info) {
        return new Fail("0", info, null);
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            s.append(String.format("%02x", random.nextInt(256)));
        }
        return s.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
