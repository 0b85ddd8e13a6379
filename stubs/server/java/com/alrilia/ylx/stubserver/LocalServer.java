// Local stand-in for the app's backend: a loopback HTTP server answering index.php?...&a=<action> like the real API.
package com.alrilia.ylx.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's API on 127.0.0.1. Every request to index.php is routed by the query's {@code a} to one handler in
 * {@link #actions}; a query with {@code c=Pingpp} goes to {@link #pingppCharge} instead. Handlers answer the
 * envelope {@code {"result": int, "msg": "...", "data": ...}} (result 1 = success) unless their caller parses
 * something else. GET of an uploaded file's relative path returns its bytes.
 *
 * To add an action: write one method {@code private JsonElement name(Request r)} and register it in the
 * constructor with {@code actions.put("name", this::name)}. Use {@link #requireUser} for calls that send
 * uid+token, {@link #page} for lists paged by p, and {@link #ok}/{@link ApiError} for the envelope.
 * All state is in {@link Store}; handlers run one at a time while holding the store's monitor.
 */
public final class LocalServer {

    /** A handler for one action: returns the whole response body. */
    public interface Action {
        JsonElement handle(Request r);
    }

    /** Thrown by a handler (or a check it calls) to answer a failing envelope. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int result;

        public ApiError(int result, String msg) {
            super(msg);
            this.result = result;
        }

        public ApiError(String msg) {
            this(RESULT_FAIL, msg);
        }
    }

    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = 0;
    /** Missing or wrong uid/token. */
    public static final int RESULT_BAD_TOKEN = 0;
    public static final int PAGE_SIZE = 10;
    /** News of this type are the home screen's notices. */
    public static final String NOTICE_NTID = "1";

    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Action> actions = new HashMap<>();
    private final Action pingpp = this::pingppCharge;
    private HttpServer http;
    private ExecutorService executor;
    private boolean verbose;

    private LocalServer(Store store) {
        this.store = store;
        actions.put("register", this::register);
        actions.put("login", this::login);
        actions.put("password_find", this::passwordFind);
        actions.put("get_user_info", this::getUserInfo);
        actions.put("get_system_set", this::getSystemSet);
        actions.put("get_app_home", this::getAppHome);
        actions.put("upload_file", this::uploadFile);
        actions.put("prepare_pay", this::preparePay);
        actions.put("orders_balance_pay", this::ordersBalancePay);
        // issue 12: college courses and news
        actions.put("get_college_home", this::getCollegeHome);
        actions.put("get_college_course_list", this::getCollegeCourseList);
        actions.put("get_college_course_info", this::getCollegeCourseInfo);
        actions.put("get_college_reviews", this::getCollegeReviews);
        actions.put("create_college_review", this::createCollegeReview);
        actions.put("get_college_user_course", this::getCollegeUserCourse);
        actions.put("news_index", this::newsIndex);
        actions.put("get_news_list_by_ntid", this::getNewsListByNtid);
        actions.put("get_news_info", this::getNewsInfo);
    }

    // ================================================================ life cycle

    /** Starts a server with a fresh copy of the seed on 127.0.0.1:port (0 = any free port). */
    public static LocalServer start(int port) {
        LocalServer server = new LocalServer(Store.fromSeed());
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind 127.0.0.1:" + port, e);
        }
        server.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "local-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    /** e.g. "http://127.0.0.1:8090/" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        final LocalServer server = start(port);
        server.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    // ================================================================ test hooks

    /** Sets a user's balance in yuan (seeded and new users start at 0). */
    public void setBalance(String uid, double amount) {
        synchronized (store) {
            store.setBalance(uid, amount);
        }
    }

    public double balance(String uid) {
        synchronized (store) {
            return store.balance(uid);
        }
    }

    /** The live store; hold its monitor while touching it from a test. */
    public Store store() {
        return store;
    }

    // ================================================================ HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = Request.readAll(ex.getRequestBody());
            if (path.endsWith("/index.php")) {
                Request r = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), body);
                JsonElement reply = dispatch(r);
                if (verbose) {
                    System.out.println(ex.getRequestMethod() + " a=" + r.query("a") + " " + r.fields().keySet()
                            + " -> " + (reply.isJsonObject() && reply.getAsJsonObject().has("result")
                            ? reply.getAsJsonObject().get("result") : "raw"));
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(ex.getRequestMethod())) {
                Store.StoredFile file;
                synchronized (store) {
                    file = store.file(path);
                }
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, file.contentType, file.bytes);
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(envelope(RESULT_FAIL, "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement dispatch(Request r) {
        Action action = null;
        for (String c : r.queryAll("c")) {
            if ("Pingpp".equalsIgnoreCase(c)) {
                action = pingpp;
            }
        }
        String name = r.query("a");
        if (action == null) {
            action = name == null ? null : actions.get(name);
        }
        if (action == null) {
            return envelope(RESULT_FAIL, "未知的接口: " + name, null);
        }
        synchronized (store) {
            try {
                return action.handle(r);
            } catch (ApiError e) {
                return envelope(e.result, e.getMessage(), null);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ================================================================ shared helpers for handlers

    static JsonObject envelope(int result, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return envelope(RESULT_OK, "操作成功", data);
    }

    static JsonObject ok(JsonElement data, String msg) {
        return envelope(RESULT_OK, msg, data);
    }

    /** The user named by uid, after checking token; fails when either is missing or wrong. */
    JsonObject requireUser(Request r) {
        return requireUser(r.text("uid"), r.text("token"));
    }

    JsonObject requireUser(String uid, String token) {
        if (uid.isEmpty() || token.isEmpty()) {
            throw new ApiError(RESULT_BAD_TOKEN, "请先登录");
        }
        JsonObject user = store.user(uid);
        if (user == null || !store.tokenValid(uid, token)) {
            throw new ApiError(RESULT_BAD_TOKEN, "登录已失效，请重新登录");
        }
        return user;
    }

    /**
     * For calls where login is optional: null without uid; with uid and token, the checked user; with uid alone
     * (the app sends that for personalised reads), the user if it exists.
     */
    JsonObject optionalUser(Request r) {
        if (!r.has("uid")) {
            return null;
        }
        if (r.has("token")) {
            return requireUser(r);
        }
        return store.user(r.text("uid"));
    }

    /** One page of rows as a BaseList: {"pages": n, "list": [...]}. */
    static JsonObject page(List<JsonElement> rows, int p, int size) {
        JsonObject out = new JsonObject();
        int pages = (rows.size() + size - 1) / size;
        JsonArray list = new JsonArray();
        for (int i = (p - 1) * size; i < Math.min(rows.size(), p * size); i++) {
            list.add(rows.get(i));
        }
        out.addProperty("pages", pages);
        out.add("list", list);
        return out;
    }

    static JsonArray toArray(List<? extends JsonElement> rows, int limit) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size() && i < limit; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    // ================================================================ account

    /** register: cellphone, password (md5 hex from the app), code (any non-empty SMS code), nickname (optional). */
    private JsonElement register(Request r) {
        String cellphone = r.text("cellphone");
        String password = r.text("password");
        if (!cellphone.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的11位手机号");
        }
        if (r.text("code").isEmpty()) {
            throw new ApiError("验证码不可为空");
        }
        if (password.isEmpty()) {
            throw new ApiError("密码不可为空");
        }
        if (store.userByCellphone(cellphone) != null) {
            throw new ApiError("该手机号已注册");
        }
        String nickName = r.has("nickname") ? r.text("nickname") : "用户" + cellphone.substring(7);
        JsonObject user = store.addUser(cellphone, password.toLowerCase(), nickName);
        return ok(loginData(user, store.issueToken(Store.text(user, "UID"))), "注册成功");
    }

    /** login: cellphone, password (md5 hex). */
    private JsonElement login(Request r) {
        JsonObject user = store.userByCellphone(r.text("cellphone"));
        if (user == null || !Store.text(user, "Password").equalsIgnoreCase(r.text("password"))) {
            throw new ApiError("手机号或密码错误");
        }
        user.addProperty("LoginNum", (int) Store.number(user, "LoginNum") + 1);
        user.addProperty("LastTime", Store.now());
        return ok(loginData(user, store.issueToken(Store.text(user, "UID"))), "登录成功");
    }

    /** password_find: cellphone, password (md5 hex), code (any non-empty SMS code) -> the new password signs in. */
    private JsonElement passwordFind(Request r) {
        JsonObject user = store.userByCellphone(r.text("cellphone"));
        if (user == null) {
            throw new ApiError("该手机号未注册");
        }
        if (r.text("code").isEmpty()) {
            throw new ApiError("验证码不可为空");
        }
        if (r.text("password").isEmpty()) {
            throw new ApiError("密码不可为空");
        }
        user.addProperty("Password", r.text("password").toLowerCase());
        return ok(null, "找回密码成功");
    }

    /** LoginBean / RegistData: who is signed in and the token later calls send. */
    private static JsonObject loginData(JsonObject user, String token) {
        JsonObject data = Store.pick(user, "UID", "NickName", "PhotoURL", "Utype", "IsNewUser");
        data.addProperty("Token", token);
        return data;
    }

    /** get_user_info: uid, token -> Profile (counts and menu rows filled in). */
    private JsonElement getUserInfo(Request r) {
        JsonObject user = requireUser(r);
        String uid = Store.text(user, "UID");
        JsonObject profile = Store.copyExcept(user, "Password");
        for (Map.Entry<String, JsonElement> menu : store.settings("profile_menu").entrySet()) {
            if (!profile.has(menu.getKey())) {
                profile.add(menu.getKey(), menu.getValue());
            }
        }
        profile.addProperty("OrdersNum", String.valueOf(store.count("orders", "UID", uid)));
        profile.addProperty("BonusNum", String.valueOf(store.count("bonus", "UID", uid)));
        return ok(profile);
    }

    // ================================================================ system and home

    /** get_system_set: uid (optional) -> SystemData; a known uid is appended to the share link as the inviter. */
    private JsonElement getSystemSet(Request r) {
        JsonObject system = Store.copyExcept(store.settings("system"));
        JsonObject user = r.has("uid") ? store.user(r.text("uid")) : null;
        if (user != null) {
            String url = Store.text(system, "Share_URL");
            system.addProperty("Share_URL", url + (url.contains("?") ? "&" : "?") + "uid=" + Store.text(user, "UID"));
        }
        return ok(system);
    }

    /**
     * get_app_home: p -> IndexBean. share_list = latest order shares (the app keeps 3), list/pages = page p of
     * them (with Amount), master_list = top 5 masters by Torder, products_list = all products, quick_nav,
     * notice_list = news of type NOTICE_NTID (newest first), news_list = other news by ReadCount.
     */
    private JsonElement getAppHome(Request r) {
        JsonObject home = store.settings("home");
        JsonObject data = new JsonObject();
        data.addProperty("showBanner", (int) Store.number(home, "showBanner"));
        data.add("course_host_info", home.has("course_host_info") ? home.get("course_host_info") : new JsonObject());

        List<JsonObject> shares = Store.sortedByTimeDesc(store.table("order_shares"), "CreateTime");
        List<JsonElement> shareItems = new ArrayList<>();
        List<JsonElement> shareItemsWithAmount = new ArrayList<>();
        for (JsonObject share : shares) {
            shareItems.add(shareItem(share, false));
            shareItemsWithAmount.add(shareItem(share, true));
        }
        data.add("share_list", toArray(shareItems, PAGE_SIZE));
        JsonObject paged = page(shareItemsWithAmount, r.page(), PAGE_SIZE);
        data.add("pages", paged.get("pages"));
        data.add("list", paged.get("list"));

        List<JsonObject> masters = new ArrayList<>();
        for (JsonObject m : Store.sortedByNumberDesc(store.table("masters"), "Torder")) {
            masters.add(Store.pick(m, "UID", "ByName", "PhotoURL", "Title", "Resume", "CoverUrl"));
        }
        data.add("master_list", toArray(masters, 5));

        List<JsonObject> products = new ArrayList<>();
        for (JsonObject p : store.table("products")) {
            products.add(Store.pick(p, "DPID", "ImageURL", "DPName"));
        }
        data.add("products_list", toArray(products, Integer.MAX_VALUE));

        List<JsonObject> nav = new ArrayList<>();
        for (JsonObject q : store.table("quick_nav")) {
            nav.add(Store.pick(q, "id", "title", "describe", "photourl", "extra"));
        }
        data.add("quick_nav", toArray(nav, Integer.MAX_VALUE));

        List<JsonObject> notices = new ArrayList<>();
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject n : Store.sortedByTimeDesc(store.table("news"), "CreateTime")) {
            if (NOTICE_NTID.equals(Store.text(n, "NTID"))) {
                notices.add(Store.pick(n, "NID", "Title", "Summary", "ImageURL", "ReadCount", "ReviewNum",
                        "LikeNum", "FavourNum", "CreateTime"));
            } else {
                news.add(n);
            }
        }
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject n : Store.sortedByNumberDesc(news, "ReadCount")) {
            hot.add(Store.pick(n, "NID", "Title", "Summary", "ImageURL", "BigImageURL", "CreateTime", "ReadCount",
                    "ReviewNum", "LikeNum", "FavourNum"));
        }
        data.add("notice_list", toArray(notices, Integer.MAX_VALUE));
        data.add("news_list", toArray(hot, 6));
        return ok(data);
    }

    /** An order share as IndexBean.ShareListBean (or List1 with Amount): sharer and product names joined in. */
    private JsonObject shareItem(JsonObject share, boolean withAmount) {
        JsonObject item = Store.pick(share, "DOID", "CreateTime", "ShareContent", "ShareLike", "ShareImg");
        JsonObject user = store.user(Store.text(share, "UID"));
        item.addProperty("NickName", Store.text(user, "NickName"));
        item.addProperty("PhotoURL", Store.text(user, "PhotoURL"));
        item.addProperty("DPName", Store.text(store.find("products", "DPID", Store.text(share, "DPID")), "DPName"));
        item.add("BigImg", Store.array(share, "ShareImg"));
        if (withAmount) {
            item.addProperty("Amount", Store.text(share, "Amount"));
        }
        return item;
    }

    // ================================================================ files

    /** upload_file (multipart): one file part (any name); uid+token checked when sent -> data = relative path. */
    private JsonElement uploadFile(Request r) {
        optionalUser(r);
        if (r.files().isEmpty()) {
            throw new ApiError("没有收到上传的文件");
        }
        Request.FilePart part = r.files().get(0);
        if (part.bytes.length == 0) {
            throw new ApiError("上传的文件是空的");
        }
        String path = store.saveFile(part.filename, part.contentType, part.bytes);
        return ok(new JsonPrimitive(path), "上传成功");
    }

    // ================================================================ college and news (issue 12)

    /** get_college_course_info's result for a course the caller has not bought; its data still carries the course. */
    public static final int RESULT_NOT_BOUGHT = 40034;
    /** Where articles and courses are read on the web: their share links. */
    static final String WAP_URL = "https://wap.app-host.example/index.php?m=ZTM&c=Index&a=";

    /** A stored file's whole address on this server (the player and the share sheet take whole addresses). */
    private String fileUrl(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : url() + path;
    }

    /** "XT" (college course) orders with this Status, of one user and of one course (null = any). */
    private List<JsonObject> courseOrders(String uid, String cid, int status) {
        return store.select("orders", o -> Store.equalsText(o, "Type", "XT") && Store.number(o, "Status") == status
                && (uid == null || Store.equalsText(o, "UID", uid)) && (cid == null || Store.equalsText(o, "CID", cid)));
    }

    /** A course as a list row (YiClassItem, YiVideoData, YiAudioItem): its master and its buyers joined in. */
    private JsonObject courseItem(JsonObject course) {
        JsonObject item = Store.pick(course, "CID", "Title", "Type", "PhotoUrl", "Price");
        JsonObject master = store.find("masters", "UID", Store.text(course, "MUID"));
        item.addProperty("ByName", Store.text(master, "ByName"));
        item.addProperty("MTitle", Store.text(master, "Title"));
        item.addProperty("BuyNum", String.valueOf(courseOrders(null, Store.text(course, "CID"), 1).size()));
        return item;
    }

    /**
     * get_college_home -> YiPageData: the categories (4), the newest video course (videoData), the audio courses
     * (audioData) and the most read news that are not notices (news_list, 4). liveData comes with the live classes.
     */
    private JsonElement getCollegeHome(Request r) {
        JsonObject data = new JsonObject();
        data.add("cateList", toArray(store.table("college_cates"), 4));
        JsonArray audio = new JsonArray();
        for (JsonObject course : Store.sortedByTimeDesc(store.table("college_courses"), "CreateTime")) {
            if (Store.equalsText(course, "Type", "2") && !data.has("videoData")) {
                data.add("videoData", courseItem(course));
            } else if (Store.equalsText(course, "Type", "1")) {
                audio.add(courseItem(course));
            }
        }
        data.add("audioData", audio);
        List<JsonObject> news = store.select("news", n -> !Store.equalsText(n, "NTID", NOTICE_NTID));
        data.add("news_list", toArray(Store.sortedByNumberDesc(news, "ReadCount"), 4));
        return ok(data);
    }

    /** get_college_course_list: p, catId or type ("1" audio, "2" video) -> YiClassListData, newest first. */
    private JsonElement getCollegeCourseList(Request r) {
        List<JsonObject> courses = store.where(store.where(store.table("college_courses"), "CatId", r.text("catId")),
                "Type", r.text("type"));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject course : Store.sortedByTimeDesc(courses, "CreateTime")) {
            rows.add(courseItem(course));
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    /**
     * get_college_course_info: uid, token, cid, kid (optional) -> YiClassDetail. A course is bought when the caller
     * has a paid "XT" order for it. Otherwise the answer is RESULT_NOT_BOUGHT with the course and, as info.COID, the
     * caller's unpaid order for it, made when there is none. A buyer gets the lesson kid (else the first) as avInfo,
     * counted in its PlayNum and marked IsCurrent, and the paid order keeps the LearnTime.
     */
    private JsonElement getCollegeCourseInfo(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        JsonObject course = store.find("college_courses", "CID", r.text("cid"));
        if (course == null) {
            throw new ApiError("课程不存在");
        }
        String cid = Store.text(course, "CID");
        JsonObject master = store.find("masters", "UID", Store.text(course, "MUID"));
        List<JsonObject> lessons = store.select("college_lessons", l -> Store.equalsText(l, "CID", cid));
        JsonObject info = Store.pick(course, "CID", "Title", "Type", "Desc", "Price", "MUID");
        info.addProperty("ByName", Store.text(master, "ByName"));
        info.addProperty("MTitle", Store.text(master, "Title"));
        info.addProperty("Resume", Store.text(master, "Resume"));
        info.addProperty("PhotoURL", Store.text(master, "PhotoURL"));
        info.addProperty("CourseNum", String.valueOf(lessons.size()));
        info.addProperty("BuyNum", String.valueOf(courseOrders(null, cid, 1).size()));
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.addProperty("Share_Title", Store.text(course, "Title"));
        data.addProperty("Share_Description", Store.text(course, "Desc"));
        data.addProperty("Share_URL", WAP_URL + "course&cid=" + cid);
        data.addProperty("Share_IMG", fileUrl(Store.text(course, "PhotoUrl")));

        List<JsonObject> paid = courseOrders(uid, cid, 1);
        if (paid.isEmpty()) {
            List<JsonObject> unpaid = courseOrders(uid, cid, 0);
            JsonObject order = unpaid.isEmpty() ? new JsonObject() : unpaid.get(0);
            if (unpaid.isEmpty()) {
                order.addProperty("DOID", store.nextId("orders", "DOID", 5001));
                order.addProperty("Type", "XT");
                order.addProperty("UID", uid);
                order.addProperty("CID", cid);
                order.addProperty("Amount", Store.text(course, "Price"));
                order.addProperty("Status", 0);
                order.addProperty("ByName", Store.text(master, "ByName"));
                order.addProperty("PhotoURL", Store.text(master, "PhotoURL"));
                order.addProperty("DPName", Store.text(course, "Title"));
                order.addProperty("CreateTime", Store.now());
                store.table("orders").add(order);
            }
            info.addProperty("IsPlay", "1");
            info.addProperty("COID", Store.text(order, "DOID"));
            return envelope(RESULT_NOT_BOUGHT, "购买后才能学习本课程", data);
        }
        info.addProperty("IsPlay", "2");
        info.addProperty("COID", Store.text(paid.get(0), "DOID"));
        paid.get(0).addProperty("LearnTime", Store.now());
        JsonObject current = lessons.isEmpty() ? null : lessons.get(0);
        for (JsonObject lesson : lessons) {
            if (Store.equalsText(lesson, "KID", r.text("kid"))) {
                current = lesson;
            }
        }
        JsonArray directory = new JsonArray();
        for (JsonObject lesson : lessons) {
            if (lesson == current) {
                lesson.addProperty("PlayNum", String.valueOf((long) Store.number(lesson, "PlayNum") + 1));
            }
            JsonObject item = Store.pick(lesson, "KID", "Title", "AVTime", "Content", "PlayNum");
            item.addProperty("AVUrl", fileUrl(Store.text(lesson, "AVUrl")));
            item.addProperty("IsCurrent", lesson == current ? "1" : "0");
            directory.add(item);
            if (lesson == current) {
                data.add("avInfo", item);
            }
        }
        data.add("directory", directory);
        return ok(data);
    }

    /** get_college_reviews: cid, p -> YiCommentData, newest first, with each writer's NickName and PhotoURL. */
    private JsonElement getCollegeReviews(Request r) {
        List<JsonObject> reviews = store.select("college_reviews", row -> Store.equalsText(row, "CID", r.text("cid")));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject review : Store.sortedByNumberDesc(reviews, "RID")) {
            JsonObject item = Store.pick(review, "RID", "Content", "Createtime");
            JsonObject writer = store.user(Store.text(review, "UID"));
            item.addProperty("NickName", Store.text(writer, "NickName"));
            item.addProperty("PhotoURL", Store.text(writer, "PhotoURL"));
            rows.add(item);
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    /** create_college_review: uid, token, cid, content -> a new review, first in the course's list. */
    private JsonElement createCollegeReview(Request r) {
        JsonObject user = requireUser(r);
        if (store.find("college_courses", "CID", r.text("cid")) == null) {
            throw new ApiError("课程不存在");
        }
        if (r.text("content").isEmpty()) {
            throw new ApiError("评论内容不可为空");
        }
        JsonObject review = new JsonObject();
        review.addProperty("RID", store.nextId("college_reviews", "RID", 1));
        review.addProperty("CID", r.text("cid"));
        review.addProperty("UID", Store.text(user, "UID"));
        review.addProperty("Content", r.text("content"));
        review.addProperty("Createtime", Store.now());
        store.table("college_reviews").add(review);
        return ok(null, "评论成功");
    }

    /** get_college_user_course: uid, token, p -> MyYiClassData: the bought courses, last learnt first (AVTime in seconds). */
    private JsonElement getCollegeUserCourse(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject order : Store.sortedByTimeDesc(courseOrders(uid, null, 1), "LearnTime")) {
            JsonObject course = store.find("college_courses", "CID", Store.text(order, "CID"));
            JsonObject item = Store.pick(course, "CID", "Title", "Type", "PhotoUrl");
            long seconds = 0;
            for (JsonObject lesson : store.select("college_lessons", l -> Store.equalsText(l, "CID", Store.text(course, "CID")))) {
                seconds += (long) Store.number(lesson, "AVTime");
            }
            item.addProperty("AVTime", String.valueOf(seconds));
            item.addProperty("LearnTime", Store.text(order, "LearnTime"));
            rows.add(item);
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    /** news_index -> ZzsData: the news types, and page 1 of the first type's news (as get_news_list_by_ntid). */
    private JsonElement newsIndex(Request r) {
        List<JsonObject> types = store.table("news_types");
        JsonObject data = newsPage(types.isEmpty() ? "" : Store.text(types.get(0), "NTID"), 1);
        data.add("types", toArray(types, Integer.MAX_VALUE));
        return ok(data);
    }

    /** get_news_list_by_ntid: ntid, p -> BaseList<ZzsBean>: that type's news, newest first. */
    private JsonElement getNewsListByNtid(Request r) {
        return ok(newsPage(r.text("ntid"), r.page()));
    }

    private JsonObject newsPage(String ntid, int p) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject news : Store.sortedByTimeDesc(store.select("news", n -> Store.equalsText(n, "NTID", ntid)), "CreateTime")) {
            rows.add(Store.copyExcept(news, "Content"));
        }
        return page(rows, p, PAGE_SIZE);
    }

    /** get_news_info: nid, uid (optional) -> NewsDetailsBean: list = the article's page and share fields; a read counts. */
    private JsonElement getNewsInfo(Request r) {
        JsonObject news = store.find("news", "NID", r.text("nid"));
        if (news == null) {
            throw new ApiError("文章不存在");
        }
        news.addProperty("ReadCount", String.valueOf((long) Store.number(news, "ReadCount") + 1));
        JsonObject content = new JsonObject();
        content.addProperty("Share_URL", WAP_URL + "news&nid=" + Store.text(news, "NID"));
        content.addProperty("Share_Title", Store.text(news, "Title"));
        content.addProperty("Share_Description", Store.text(news, "Summary"));
        content.addProperty("Share_IMG", fileUrl(Store.text(news, "ImageURL")));
        JsonObject data = new JsonObject();
        data.add("list", content);
        return ok(data);
    }

    // ================================================================ payments

    /**
     * The caller's unpaid order doid of the given type. Every payable order of every area is a row of "orders":
     * DOID, Type (e.g. "XT" = a college course), UID (who pays), Amount (yuan), Status (0 = waiting for payment,
     * 1 = paid; master orders go on to 2 and 3, -1 = cancelled), and for the pay screen ByName, PhotoURL, DPName.
     */
    private JsonObject unpaidOrder(JsonObject user, String doid, String type) {
        JsonObject order = store.find("orders", "DOID", doid);
        if (order == null || !Store.equalsText(order, "Type", type)
                || !Store.equalsText(order, "UID", Store.text(user, "UID"))) {
            throw new ApiError("订单不存在");
        }
        if (Store.number(order, "Status") != 0) {
            throw new ApiError("订单已支付");
        }
        return order;
    }

    /** prepare_pay: uid, token, doid, type -> PayOrdersData (the payer's balance and the coupons this order may use). */
    private JsonElement preparePay(Request r) {
        JsonObject user = requireUser(r);
        JsonObject order = unpaidOrder(user, r.text("doid"), r.text("type"));
        JsonObject data = Store.pick(order, "ByName", "PhotoURL", "DPName");
        data.addProperty("Amount", Store.text(order, "Amount"));
        data.addProperty("Balance", Store.text(user, "Balance"));
        double amount = Store.number(order, "Amount");
        long now = System.currentTimeMillis();
        List<JsonObject> coupons = store.select("bonus", b -> Store.equalsText(b, "UID", Store.text(user, "UID"))
                && Store.number(b, "Status") == 0 && Store.number(b, "use_end_date") > now
                && Store.number(b, "min_goods_amount") <= amount);
        data.add("list", toArray(coupons, Integer.MAX_VALUE));
        return ok(data);
    }

    /** orders_balance_pay: uid, token, doid, type -> the order's Amount leaves the balance and the order is paid. */
    private JsonElement ordersBalancePay(Request r) {
        JsonObject user = requireUser(r);
        JsonObject order = unpaidOrder(user, r.text("doid"), r.text("type"));
        BigDecimal amount = new BigDecimal(Store.text(order, "Amount"));
        BigDecimal balance = new BigDecimal(Store.text(user, "Balance").isEmpty() ? "0" : Store.text(user, "Balance"));
        if (balance.compareTo(amount) < 0) {
            throw new ApiError("余额不足");
        }
        user.addProperty("Balance", balance.subtract(amount).setScale(2, RoundingMode.HALF_UP));
        order.addProperty("Status", 1);
        order.addProperty("PayTime", Store.now());
        order.addProperty("PayType", "balance");
        return ok(null, "支付成功");
    }

    /**
     * Ping++ charge (c=Pingpp): a JSON PayRequestInfo {channel wx|alipay, amount in fen, body = doid, type, uid,
     * token}. The amount may be the whole order or the part the balance does not cover. Answers the raw charge
     * object that the app hands to the Ping++ SDK; the charge stays unpaid (no payment channel reaches this server).
     */
    private JsonElement pingppCharge(Request r) {
        JsonObject info = new JsonParser().parse(r.bodyText()).getAsJsonObject();
        JsonObject user = requireUser(Store.text(info, "uid"), Store.text(info, "token"));
        String channel = Store.text(info, "channel");
        if (!"wx".equals(channel) && !"alipay".equals(channel)) {
            throw new ApiError("不支持的支付渠道");
        }
        JsonObject order = unpaidOrder(user, Store.text(info, "body"), Store.text(info, "type"));
        long fen = Math.round(Store.number(info, "amount"));
        if (fen <= 0 || fen > Math.round(Store.number(order, "Amount") * 100)) {
            throw new ApiError("支付金额不正确");
        }
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + store.randomHex(12));
        charge.addProperty("object", "charge");
        charge.addProperty("created", System.currentTimeMillis() / 1000);
        charge.addProperty("livemode", false);
        charge.addProperty("paid", false);
        charge.addProperty("channel", channel);
        charge.addProperty("order_no", Store.text(order, "DOID"));
        charge.addProperty("amount", fen);
        charge.addProperty("currency", "cny");
        charge.addProperty("subject", Store.text(order, "DPName"));
        charge.addProperty("body", Store.text(order, "DPName"));
        store.table("charges").add(charge);
        return charge;
    }
}
