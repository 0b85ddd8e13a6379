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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
        // posts and points
        actions.put("get_bbs_list_by_uid", this::getBbsListByUid);
        actions.put("get_bbs_list_by_muid", this::getBbsListByMuid);
        actions.put("get_bbs_info", this::getBbsInfo);
        actions.put("bbs_reply_add", this::bbsReplyAdd);
        actions.put("set_bbs_reply_likenum", this::setBbsReplyLikenum);
        actions.put("get_credit_list_by_uid", this::getCreditListByUid);
        actions.put("get_bbs_question", this::getBbsQuestion);
        actions.put("bbs_add", this::bbsAdd);
        // daily readings, collections and topic tests
        actions.put("get_daily_theory", this::getDailyTheory);
        actions.put("get_collect_list", this::getCollectList);
        actions.put("set_user_collect", this::setUserCollect);
        actions.put("get_topic_home", this::getTopicHome);
        actions.put("get_topic_test_info", this::getTopicTestInfo);
        actions.put("create_bbs_topic_reply", this::createBbsTopicReply);
        actions.put("get_bbs_topic", this::getBbsTopic);
        actions.put("get_member_topic_info", this::getMemberTopicInfo);
        actions.put("get_member_topic_list", this::getMemberTopicList);
        // college courses and news
        actions.put("get_college_home", this::getCollegeHome);
        actions.put("get_college_course_list", this::getCollegeCourseList);
        actions.put("get_college_course_info", this::getCollegeCourseInfo);
        actions.put("get_college_reviews", this::getCollegeReviews);
        actions.put("create_college_review", this::createCollegeReview);
        actions.put("get_college_user_course", this::getCollegeUserCourse);
        actions.put("news_index", this::newsIndex);
        actions.put("get_news_list_by_ntid", this::getNewsListByNtid);
        actions.put("get_news_info", this::getNewsInfo);
        // account, daily sign-in, shares, balance and coupons
        actions.put("get_user_sign", this::getUserSign);
        actions.put("set_sign_in", this::setSignIn);
        actions.put("share_success", this::shareSuccess);
        actions.put("nickname_edit", r -> profileEdit(r, "NickName", "nickname"));
        actions.put("truename_edit", r -> profileEdit(r, "TrueName", "truename"));
        actions.put("sex_edit", r -> profileEdit(r, "Sex", "sex"));
        actions.put("birthday_edit", r -> profileEdit(r, "Birthday", "birthday"));
        actions.put("photourl_edit", this::photourlEdit);
        // get_finance_list_by_uid: p, uid, token -> the user's balance records (BaseList<CWLogBean>)
        actions.put("get_finance_list_by_uid", r -> userLog(r, "finance_log", "Ftype", "Amount", "Description", "CreateTime"));
        actions.put("get_bonus_list_by_uid", this::getBonusListByUid);
        // masters and orders
        actions.put("get_master_list", this::getMasterList);
        actions.put("get_master_list_by_dpid", this::getMasterListByDpid);
        actions.put("get_master_info", this::getMasterInfo);
        actions.put("user_to_master_add", this::userToMasterAdd);
        actions.put("user_to_master_cancel", this::userToMasterCancel);
        actions.put("orders_add_admire", this::ordersAddAdmire);
        actions.put("orders_add", this::ordersAdd);
        actions.put("get_share_data", this::getShareData);
        actions.put("get_reviews_list_by_muid", this::getReviewsListByMuid);
        actions.put("get_orders_share_list", this::getOrdersShareList);
        actions.put("get_bbs_share_list_by_muid", this::getBbsShareListByMuid);
        actions.put("set_bbs_share_likenum", this::setBbsShareLikenum);
        // talks
        actions.put("get_talk_list", this::getTalkList);
        actions.put("get_talk_info", this::getTalkInfo);
        actions.put("set_talk_reply_praise", this::setTalkReplyPraise);
        actions.put("create_talk_reply", this::createTalkReply);
        actions.put("get_orders_list_by_uid", this::getOrdersListByUid);
        actions.put("get_orders_info", this::getOrdersInfo);
        actions.put("get_chat_history", this::getChatHistory);
        actions.put("send_chat_message", this::sendChatMessage);
        actions.put("get_orders_follow_list_by_doid", this::getOrdersFollowListByDoid);
        actions.put("reviews_add", this::reviewsAdd);
        actions.put("orders_share_add", this::ordersShareAdd);
        actions.put("create_orders_report", this::createOrdersReport);
        // live master classes
        actions.put("get_course_list", this::getCourseList);
        actions.put("get_course_info", this::getCourseInfo);
        actions.put("set_course_attend", this::setCourseAttend);
        actions.put("get_course_attend", this::getCourseAttend);
        actions.put("get_course_chat_header", this::getCourseChatHeader);
        actions.put("get_course_chat", this::getCourseChat);
        actions.put("send_course_chat", this::sendCourseChat);
        actions.put("admire_master", this::admireMaster);
        actions.put("get_admire_info", this::getAdmireInfo);
        // home search, order shares and points
        actions.put("search_data", this::searchData);
        actions.put("get_orders_share_info", this::getOrdersShareInfo);
        actions.put("set_divine_share_likenum", this::setDivineShareLikenum);
        actions.put("balance_buy_credit", this::balanceBuyCredit);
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

    /** What Ping++ tells the backend when a recharge's charge is paid (no payment reaches this server). */
    public void rechargePaid(String chargeId) {
        synchronized (store) {
            JsonObject charge = store.find("charges", "id", chargeId);
            JsonObject info = charge.getAsJsonObject("metadata");
            if (!RECHARGE.equals(Store.text(info, "type")) || charge.get("paid").getAsBoolean()) {
                throw new IllegalStateException("not an unpaid recharge: " + chargeId);
            }
            charge.addProperty("paid", true);
            store.addBalance(store.user(Store.text(info, "uid")), new BigDecimal(Store.text(charge, "amount")).movePointLeft(2), "余额充值");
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

    /** An order share as IndexBean.ShareListBean (or ListBean with Amount): sharer and product names joined in. */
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

    // ================================================================ posts and points

    /** get_bbs_list_by_uid: p, uid, token -> the user's own posts, newest first (BaseList<YCQBannerBean>). */
    private JsonElement getBbsListByUid(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        return ok(postPage(store.select("bbs", post -> Store.equalsText(post, "UID", uid)), r.page()));
    }

    /** get_bbs_list_by_muid: p, muid -> the posts that master answered or was @-named in, newest first. */
    private JsonElement getBbsListByMuid(Request r) {
        String muid = r.text("muid");
        String byName = Store.text(store.find("masters", "UID", muid), "ByName");
        return ok(postPage(store.select("bbs", post -> namedMasters(post).contains(byName)
                || !store.select("bbs_replies", reply -> Store.equalsText(reply, "BID", Store.text(post, "BID"))
                && Store.equalsText(reply, "UID", muid)).isEmpty()), r.page()));
    }

    /** The ByName of each master the post's Industry (the JSON list of @-picked masters) names. */
    private static List<String> namedMasters(JsonObject post) {
        List<String> names = new ArrayList<>();
        String industry = Store.text(post, "Industry");
        if (industry.startsWith("[")) {
            for (JsonElement master : new com.google.gson.JsonParser().parse(industry).getAsJsonArray()) {
                names.add(Store.text(master.getAsJsonObject(), "ByName"));
            }
        }
        return names;
    }

    private JsonObject postPage(List<JsonObject> posts, int p) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject post : Store.sortedByTimeDesc(posts, "CreateTime")) {
            JsonObject item = postInfo(post);
            item.addProperty("itemType", 0);
            rows.add(item);
        }
        return page(rows, p, PAGE_SIZE);
    }

    /** A post as the app shows it (YCQBannerBean / InteractionBaDetailInfo): the poster's name and photo joined in. */
    private JsonObject postInfo(JsonObject post) {
        JsonObject item = Store.pick(post, "BID", "Credit", "Content", "CreateTime", "ReadCount", "ReplyNum");
        addAuthor(item, Store.text(post, "UID"));
        return item;
    }

    /** NickName and PhotoURL of who wrote a post or reply: a master under his ByName. */
    private void addAuthor(JsonObject item, String uid) {
        JsonObject master = store.find("masters", "UID", uid);
        JsonObject author = master != null ? master : store.user(uid);
        item.addProperty("NickName", Store.text(author, master != null ? "ByName" : "NickName"));
        item.addProperty("PhotoURL", Store.text(author, "PhotoURL"));
    }

    private JsonObject requirePost(String bid) {
        JsonObject post = store.find("bbs", "BID", bid);
        if (post == null) {
            throw new ApiError("帖子不存在");
        }
        return post;
    }

    /** get_bbs_info: bid (uid, token, utype unused) -> InteractionBaDetailBean: info, all replies, alert; each read counts. */
    private JsonElement getBbsInfo(Request r) {
        JsonObject post = requirePost(r.text("bid"));
        post.addProperty("ReadCount", (int) Store.number(post, "ReadCount") + 1);
        List<JsonElement> replies = new ArrayList<>();
        for (JsonObject reply : store.select("bbs_replies", row -> Store.equalsText(row, "BID", Store.text(post, "BID")))) {
            JsonObject item = Store.pick(reply, "RID", "Content", "CreateTime", "LikeNum");
            addAuthor(item, Store.text(reply, "UID"));
            replies.add(item);
        }
        JsonObject data = page(replies, 1, Math.max(1, replies.size()));
        data.add("info", postInfo(post));
        data.addProperty("alert", Store.text(store.settings("bbs_set"), "alert"));
        return ok(data);
    }

    /** bbs_reply_add (multipart): uid, token, bid, content -> a reply; the post's ReplyNum grows. */
    private JsonElement bbsReplyAdd(Request r) {
        JsonObject user = requireUser(r);
        JsonObject post = requirePost(r.text("bid"));
        if (r.text("content").isEmpty()) {
            throw new ApiError("请输入回复内容");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("RID", store.nextId("bbs_replies", "RID", 40001));
        reply.addProperty("BID", Store.text(post, "BID"));
        reply.addProperty("UID", Store.text(user, "UID"));
        reply.addProperty("Content", r.text("content"));
        reply.addProperty("CreateTime", Store.now());
        reply.addProperty("LikeNum", 0);
        store.table("bbs_replies").add(reply);
        post.addProperty("ReplyNum", (int) Store.number(post, "ReplyNum") + 1);
        return ok(null, "回复成功");
    }

    /** set_bbs_reply_likenum: uid, token, rid -> LikeNum grows by one; each user likes a reply once. */
    private JsonElement setBbsReplyLikenum(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        JsonObject reply = store.find("bbs_replies", "RID", r.text("rid"));
        if (reply == null) {
            throw new ApiError("回复不存在");
        }
        if (!Store.like(reply, uid)) {
            throw new ApiError("您已经赞过了");
        }
        return ok(null, "点赞成功");
    }

    /** get_credit_list_by_uid: p, uid, token -> the user's points records, newest first (BaseList<ScoreListItem>). */
    private JsonElement getCreditListByUid(Request r) {
        return userLog(r, "credit_log", "CreateTime", "Description", "Ctype", "Credit");
    }

    /**
     * get_bbs_question: uid, token, dpid (only the preset-question screen sends it) -> {result, msg, data: preset
     * questions of dpid, master: masters to @}. A post from the preset list costs 100 points, a custom one at least
     * 300: with fewer points data is empty and msg says so; otherwise msg tells the user's points.
     */
    private JsonElement getBbsQuestion(Request r) {
        JsonObject user = requireUser(r);
        int credit = (int) Store.number(user, "Credit");
        int needed = r.has("dpid") ? 100 : 300;
        JsonArray questions = new JsonArray();
        if (credit < needed) {
            JsonObject out = ok(questions, "积分不足，发帖需要" + needed + "积分，您当前有" + credit + "积分");
            out.add("master", new JsonArray());
            return out;
        }
        for (JsonObject q : store.where(store.table("bbs_questions"), "DPID", r.text("dpid"))) {
            questions.add(Store.text(q, "Question"));
        }
        List<JsonObject> masters = new ArrayList<>();
        for (JsonObject m : store.table("masters")) {
            masters.add(Store.pick(m, "UID", "ByName", "PhotoURL"));
        }
        JsonObject out = ok(questions, "您当前有" + credit + "积分");
        out.add("master", toArray(masters, Integer.MAX_VALUE));
        return out;
    }

    /**
     * bbs_add (multipart): uid, token, dpid, dtid, btype, credit, content, industry (JSON of the @-picked masters),
     * sex, birthday, birth_address, now_address, doname; files imagesurl, imagesurl1, imagesurl2 -> a new post;
     * its credit is taken from the user's points and recorded.
     */
    private JsonElement bbsAdd(Request r) {
        JsonObject user = requireUser(r);
        int credit = r.intField("credit", 0);
        if (r.text("content").isEmpty()) {
            throw new ApiError("请输入问题描述");
        }
        if (credit <= 0) {
            throw new ApiError("请选择敬献积分");
        }
        if (credit > Store.number(user, "Credit")) {
            throw new ApiError("积分不足");
        }
        String uid = Store.text(user, "UID");
        JsonArray images = new JsonArray();
        for (Request.FilePart part : r.files()) {
            images.add(store.saveFile(part.filename, part.contentType, part.bytes));
        }
        JsonObject post = new JsonObject();
        post.addProperty("BID", store.nextId("bbs", "BID", 30001));
        post.addProperty("UID", uid);
        for (String field : new String[]{"DPID", "DTID", "Btype", "Content", "Industry", "Sex", "Birthday", "Birth_Address", "Now_Address"}) {
            post.addProperty(field, r.text(field.toLowerCase()));
        }
        post.addProperty("Credit", credit);
        post.add("Images", images);
        post.addProperty("CreateTime", Store.now());
        post.addProperty("ReadCount", 0);
        post.addProperty("ReplyNum", 0);
        store.table("bbs").add(post);
        store.addCredit(user, -credit, "发帖悬赏");
        return ok(null, "发帖成功");
    }

    // ================================================================ daily readings and topic tests

    /** Collect types of set_user_collect: a topic test (did = TID) and a daily reading (did = ID). */
    private static final String COLLECT_TEST = "1";
    private static final String COLLECT_DAILY = "2";

    /** A daily reading as DailyTheoryBean.ListBean, with its live collect count. */
    private JsonObject dailyItem(JsonObject row) {
        JsonObject item = Store.pick(row, "ID", "Week", "Date", "Content", "Column");
        item.addProperty("CollectNum", String.valueOf(collectCount(COLLECT_DAILY, Store.text(row, "ID"))));
        return item;
    }

    private int collectCount(String type, String did) {
        return store.select("collects", c -> Store.equalsText(c, "Type", type) && Store.equalsText(c, "DID", did)).size();
    }

    private JsonObject collect(String uid, String type, String did) {
        List<JsonObject> rows = store.select("collects", c -> Store.equalsText(c, "UID", uid)
                && Store.equalsText(c, "Type", type) && Store.equalsText(c, "DID", did));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** get_daily_theory: p -> DailyTheoryBean {pages, list}, newest reading first. */
    private JsonElement getDailyTheory(Request r) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject row : Store.sortedByNumberDesc(store.table("daily_theory"), "ID")) {
            items.add(dailyItem(row));
        }
        return ok(page(items, r.page(), PAGE_SIZE));
    }

    /**
     * get_collect_list: uid, token, act, p, latest first: "1" the followed masters (MasterListData, from the fans
     * of user_to_master_add), "2" the collected tests (BaseList<ConnectionTcBean>), "3" the collected daily readings
     * (DailyTheoryBean).
     */
    private JsonElement getCollectList(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        String act = r.text("act");
        List<JsonElement> items = new ArrayList<>();
        if ("1".equals(act)) {
            for (JsonObject f : Store.sortedByTimeDesc(store.where(store.table("fans"), "UID", uid), "CreateTime")) {
                items.add(masterItem(requireMaster(Store.text(f, "MUID")), null));
            }
            return ok(page(items, r.page(), PAGE_SIZE));
        }
        if (!"2".equals(act) && !"3".equals(act)) {
            throw new ApiError("未知的收藏类型");
        }
        String type = "2".equals(act) ? COLLECT_TEST : COLLECT_DAILY;
        for (JsonObject c : Store.sortedByTimeDesc(store.where(store.table("collects"), "UID", uid), "CreateTime")) {
            String did = Store.text(c, "DID");
            if (Store.equalsText(c, "Type", type)) {
                items.add(COLLECT_TEST.equals(type) ? testCard(test(did)) : dailyItem(store.find("daily_theory", "ID", did)));
            }
        }
        return ok(page(items, r.page(), PAGE_SIZE));
    }

    /** set_user_collect: uid, token, did, type (1 test, 2 daily reading), act (0 collect, 1 cancel). */
    private JsonElement setUserCollect(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        String type = r.text("type");
        String did = r.text("did");
        String table = COLLECT_TEST.equals(type) ? "topic_tests" : COLLECT_DAILY.equals(type) ? "daily_theory" : null;
        if (table == null || store.find(table, COLLECT_TEST.equals(type) ? "TID" : "ID", did) == null) {
            throw new ApiError("收藏的内容不存在");
        }
        JsonObject old = collect(uid, type, did);
        if ("0".equals(r.text("act"))) {
            if (old != null) {
                throw new ApiError("您已经收藏过了");
            }
            JsonObject c = new JsonObject();
            c.addProperty("UID", uid);
            c.addProperty("Type", type);
            c.addProperty("DID", did);
            c.addProperty("CreateTime", Store.now());
            store.table("collects").add(c);
            return ok(null, "收藏成功");
        }
        if (old == null) {
            throw new ApiError("您还没有收藏");
        }
        store.table("collects").remove(old);
        return ok(null, "取消收藏成功");
    }

    private JsonObject test(String tid) {
        JsonObject test = store.find("topic_tests", "TID", tid);
        if (test == null) {
            throw new ApiError("该专题不存在");
        }
        return test;
    }

    /** Paid member topics of a test (its TopicNum counts them). */
    private List<JsonObject> paidTopics(String tid) {
        return store.select("member_topics", m -> Store.equalsText(m, "TID", tid) && Store.equalsText(m, "IsPay", "1"));
    }

    /** A test as a list card (TcMainBean / CorrelationListBean) with live counts. */
    private JsonObject testCard(JsonObject test) {
        String tid = Store.text(test, "TID");
        JsonObject card = Store.pick(test, "TID", "Title", "Thumbnail", "Summary", "Price");
        card.addProperty("TopicNum", String.valueOf(paidTopics(tid).size()));
        card.addProperty("CollectNum", String.valueOf(collectCount(COLLECT_TEST, tid)));
        return card;
    }

    /** get_topic_home -> the topic tests (List<TcMainBean>). */
    private JsonElement getTopicHome(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject test : store.table("topic_tests")) {
            list.add(testCard(test));
        }
        return ok(list);
    }

    /** A member topic with its asker's and answering master's names. */
    private JsonObject topicView(JsonObject m, String... fields) {
        JsonObject out = Store.pick(m, fields);
        JsonObject user = store.user(Store.text(m, "UID"));
        out.addProperty("NickName", Store.text(user, "NickName"));
        out.addProperty("PhotoURL", Store.text(user, "PhotoURL"));
        out.addProperty("ByName", Store.text(store.find("masters", "UID", Store.text(m, "MUID")), "ByName"));
        return out;
    }

    /**
     * get_topic_test_info: tid, uid+token (optional), utype -> TcDetailsBean. example = answered topics of the test
     * (one element with an empty ID when there are none), correlation_list = the other tests, IsCollect / is_reply /
     * the group state (is_tuan, applynum = paid members of the user's latest paid group, tnum = its size) for the user.
     */
    private JsonElement getTopicTestInfo(Request r) {
        JsonObject user = optionalUser(r);
        String uid = user == null ? "" : Store.text(user, "UID");
        JsonObject test = test(r.text("tid"));
        String tid = Store.text(test, "TID");
        JsonObject data = Store.copyExcept(test);
        JsonObject card = testCard(test);
        data.add("TopicNum", card.get("TopicNum"));
        data.add("CollectNum", card.get("CollectNum"));
        data.addProperty("IsCollect", collect(uid, COLLECT_TEST, tid) == null ? "0" : "1");

        JsonArray examples = new JsonArray();
        int isReply = 0;
        JsonObject group = null;
        for (JsonObject m : Store.sortedByTimeDesc(paidTopics(tid), "CreateTime")) {
            boolean answered = Store.number(m, "Status") >= 2;
            if (answered && examples.size() < 3) {
                examples.add(topicView(m, "ID", "TID", "Reply"));
            }
            if (Store.equalsText(m, "UID", uid)) {
                isReply |= answered ? 1 : 0;
                group = group == null ? m : group;
            }
        }
        if (examples.size() == 0) {
            JsonObject none = new JsonObject();
            none.addProperty("ID", "");
            examples.add(none);
        }
        data.add("example", examples);
        data.addProperty("is_reply", isReply);
        int size = group == null ? 0 : (int) Store.number(group, "Type");
        String tuan = Store.text(group, "TuanID");
        data.addProperty("is_tuan", size > 1 ? 1 : 0);
        data.addProperty("tnum", size);
        data.addProperty("applynum", group == null ? 0 : store.select("member_topics",
                m -> Store.equalsText(m, "TuanID", tuan) && Store.equalsText(m, "IsPay", "1")).size());

        JsonArray related = new JsonArray();
        for (JsonObject other : store.table("topic_tests")) {
            if (!Store.equalsText(other, "TID", tid) && related.size() < 3) {
                related.add(testCard(other));
            }
        }
        data.add("correlation_list", related);
        return ok(data);
    }

    /**
     * create_bbs_topic_reply: uid, token and either
     * id + content: a master answers a paid topic that waits for a reply (Status 1 -> 2), or
     * tid + type (1 alone, 2 or 3 a group of that size) + btype: the user joins the test. The user's unpaid topic of
     * the same test and type is reused, otherwise a new one (Amount = Price / type, IsPay "0", Status "0") joins the
     * oldest group of that size with room, or starts one. -> TPBean {ID, Amount}: what the payment is for.
     */
    private JsonElement createBbsTopicReply(Request r) {
        JsonObject user = requireUser(r);
        String uid = Store.text(user, "UID");
        if (r.has("id")) {
            JsonObject m = store.find("member_topics", "ID", r.text("id"));
            if (Store.number(user, "Utype") != 2) {
                throw new ApiError("只有大师才能回复");
            }
            if (m == null || !Store.equalsText(m, "IsPay", "1") || !Store.equalsText(m, "Status", "1")) {
                throw new ApiError("该提问不在等待回复中");
            }
            if (!r.has("content")) {
                throw new ApiError("回复内容不可为空");
            }
            m.addProperty("MUID", uid);
            m.addProperty("Reply", r.text("content"));
            m.addProperty("ReplyTime", Store.now());
            m.addProperty("Status", "2");
            return ok(Store.pick(m, "ID", "Amount"), "回复成功");
        }
        JsonObject test = test(r.text("tid"));
        String tid = Store.text(test, "TID");
        String type = r.text("type");
        if (!type.matches("[123]")) {
            throw new ApiError("参团类型错误");
        }
        List<JsonObject> mine = store.select("member_topics", m -> Store.equalsText(m, "UID", uid)
                && Store.equalsText(m, "TID", tid) && Store.equalsText(m, "Type", type) && Store.equalsText(m, "IsPay", "0"));
        if (!mine.isEmpty()) {
            return ok(Store.pick(mine.get(0), "ID", "Amount"));
        }
        JsonObject m = new JsonObject();
        String id = store.nextId("member_topics", "ID", 1);
        m.addProperty("ID", id);
        m.addProperty("TID", tid);
        m.addProperty("UID", uid);
        m.addProperty("Type", type);
        m.addProperty("Btype", r.text("btype"));
        m.addProperty("Amount", new BigDecimal(Store.text(test, "Price"))
                .divide(new BigDecimal(type), 2, RoundingMode.HALF_UP).toPlainString());
        m.addProperty("IsPay", "0");
        m.addProperty("Status", "0");
        String tuan = id;
        for (JsonObject other : store.select("member_topics", o -> Store.equalsText(o, "TID", tid)
                && Store.equalsText(o, "Type", type) && !"1".equals(type))) {
            if (store.count("member_topics", "TuanID", Store.text(other, "TuanID")) < Integer.parseInt(type)) {
                tuan = Store.text(other, "TuanID");
                break;
            }
        }
        m.addProperty("TuanID", tuan);
        m.addProperty("CreateTime", Store.now());
        store.table("member_topics").add(m);
        return ok(Store.pick(m, "ID", "Amount"));
    }

    /** get_bbs_topic: tid, p -> BaseList<TcListBean>: the test's paid topics past the group stage, newest first. */
    private JsonElement getBbsTopic(Request r) {
        String tid = Store.text(test(r.text("tid")), "TID");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject m : Store.sortedByTimeDesc(paidTopics(tid), "CreateTime")) {
            if (Store.number(m, "Status") >= 1) {
                rows.add(topicView(m, "ID", "CreateTime", "Reply", "Status"));
            }
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    /** get_member_topic_info: uid, token, tid, id -> HFBean; an unanswered topic only for its asker and masters. */
    private JsonElement getMemberTopicInfo(Request r) {
        JsonObject user = requireUser(r);
        JsonObject m = store.find("member_topics", "ID", r.text("id"));
        if (m == null || !Store.equalsText(m, "TID", r.text("tid"))) {
            throw new ApiError("该提问不存在");
        }
        if (Store.number(m, "Status") < 2 && !Store.equalsText(m, "UID", Store.text(user, "UID"))
                && Store.number(user, "Utype") != 2) {
            throw new ApiError("大师还没有回复");
        }
        JsonObject data = topicView(m, "CreateTime", "Reply", "ReplyTime", "Status");
        data.addProperty("Title", Store.text(test(Store.text(m, "TID")), "Title"));
        return ok(data);
    }

    /**
     * get_member_topic_list: uid, token, p -> BaseList<MyTcItemBean>, newest first: a user's own topics; for a master
     * the paid topics of all users past the group stage (the ones to answer).
     */
    private JsonElement getMemberTopicList(Request r) {
        JsonObject user = requireUser(r);
        String uid = Store.text(user, "UID");
        boolean master = Store.number(user, "Utype") == 2;
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject m : Store.sortedByTimeDesc(store.table("member_topics"), "CreateTime")) {
            if (master ? Store.equalsText(m, "IsPay", "1") && Store.number(m, "Status") >= 1 : Store.equalsText(m, "UID", uid)) {
                JsonObject test = test(Store.text(m, "TID"));
                JsonObject item = topicView(m, "ID", "TID", "Type", "Btype", "Amount", "CreateTime", "IsPay", "Status");
                item.add("Title", test.get("Title"));
                item.add("Thumbnail", test.get("Thumbnail"));
                item.add("Description", test.get("Description"));
                rows.add(item);
            }
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    // ================================================================ college and news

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
     * (audioData), the live class that began last (live now or a review; liveData, none before one begins) and the
     * most read news that are not notices (news_list, 4).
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
        List<JsonObject> begun = store.select("live_courses", c -> !Store.equalsText(c, "Status", "0"));
        begun.sort(java.util.Comparator.comparing((JsonObject c) -> Store.text(c, "StartData")).reversed());
        if (!begun.isEmpty()) {
            JsonObject live = Store.pick(begun.get(0), "CID", "PhotoUrl", "Title", "StartData");
            live.addProperty("ApplyNum", String.valueOf(attends(Store.text(live, "CID")).size()));
            data.add("liveData", live);
        }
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

    // ================================================================ account, sign-in, shares, balance and coupons

    /** nickname_edit, truename_edit, sex_edit (1 男, 0 女), birthday_edit (yyyy-MM-dd, not after today): uid, token, the value. */
    private JsonElement profileEdit(Request r, String field, String param) {
        JsonObject user = requireUser(r);
        String value = r.text(param);
        if (value.isEmpty()) {
            throw new ApiError("请输入内容");
        }
        if ("Sex".equals(field) && !value.matches("[01]")) {
            throw new ApiError("性别不正确");
        }
        if ("Birthday".equals(field) && (!value.matches("\\d{4}-\\d{2}-\\d{2}") || value.compareTo(LocalDate.now().toString()) > 0)) {
            throw new ApiError("生日不正确");
        }
        if ("Sex".equals(field)) {
            user.addProperty(field, Integer.parseInt(value));
        } else {
            user.addProperty(field, value);
        }
        return ok(null, "修改成功");
    }

    /** photourl_edit (multipart): uid, token, file part photourl -> the stored picture is the user's PhotoURL. */
    private JsonElement photourlEdit(Request r) {
        JsonObject user = requireUser(r);
        Request.FilePart part = r.file("photourl");
        if (part == null || part.bytes.length == 0) {
            throw new ApiError("没有收到头像图片");
        }
        user.addProperty("PhotoURL", store.saveFile(part.filename, part.contentType, part.bytes));
        return ok(null, "头像修改成功");
    }

    /** The days of the user's current run of daily sign-ins (yyyy-MM-dd, newest first), back from today or yesterday. */
    private List<String> signRun(String uid) {
        Set<String> dates = new HashSet<>();
        for (JsonObject s : store.select("signs", s -> Store.equalsText(s, "UID", uid))) {
            dates.add(Store.text(s, "Date"));
        }
        LocalDate day = LocalDate.now();
        if (!dates.contains(day.toString())) {
            day = day.minusDays(1);
        }
        List<String> run = new ArrayList<>();
        for (; dates.contains(day.toString()); day = day.minusDays(1)) {
            run.add(day.toString());
        }
        return run;
    }

    private static boolean signedToday(List<String> run) {
        return !run.isEmpty() && run.get(0).equals(LocalDate.now().toString());
    }

    /** A sign reward can be claimed once per run, when the run has reached its days. */
    private boolean claimable(String uid, List<String> run, JsonObject reward) {
        return run.size() >= Store.number(reward, "days") && store.select("sign_claims", c -> Store.equalsText(c, "UID", uid)
                && Store.equalsText(c, "id", Store.text(reward, "id")) && Store.equalsText(c, "Start", run.get(run.size() - 1))).isEmpty();
    }

    /**
     * get_user_sign: uid, token -> SignBean: is_sign, signin_num (the run's days), a 7-day strip of the run's week,
     * the rewards (is_get 1 = claimable), the newest daily reading and its share text.
     */
    private JsonElement getUserSign(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        List<String> run = signRun(uid);
        boolean signed = signedToday(run);
        int today = (run.size() - (signed ? 1 : 0)) % 7;
        JsonObject data = new JsonObject();
        data.addProperty("is_sign", signed ? 1 : 0);
        data.addProperty("signin_num", run.size());
        data.add("signin_hint", Store.pick(store.settings("sign"), "text_1", "text_2"));
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("id", i + 1);
            day.addProperty("is_today", i == today ? 1 : 0);
            day.addProperty("is_sign", i < today || i == today && signed ? 1 : 0);
            days.add(day);
        }
        data.add("date_list", days);
        JsonArray rewards = new JsonArray();
        for (JsonObject reward : store.table("sign_rewards")) {
            JsonObject item = Store.pick(reward, "id", "photourl", "title", "describe");
            item.addProperty("is_get", claimable(uid, run, reward) ? 1 : 0);
            rewards.add(item);
        }
        data.add("reward_list", rewards);
        JsonObject reading = dailyItem(Store.sortedByNumberDesc(store.table("daily_theory"), "ID").get(0));
        data.add("daily_theory", reading);
        data.addProperty("TheoryShareTitle", Store.text(reading, "Column"));
        data.addProperty("TheoryShareDesc", Store.text(reading, "Content"));
        data.addProperty("TheoryShareURL", WAP_URL + "theory&id=" + Store.text(reading, "ID"));
        return ok(data);
    }

    /** set_sign_in: uid, token -> today is signed once, for the points of settings sign.Credit. */
    private JsonElement setSignIn(Request r) {
        JsonObject user = requireUser(r);
        String uid = Store.text(user, "UID");
        if (signedToday(signRun(uid))) {
            throw new ApiError("今天已经签到过了");
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("UID", uid);
        sign.addProperty("Date", LocalDate.now().toString());
        sign.addProperty("CreateTime", Store.now());
        store.table("signs").add(sign);
        store.addCredit(user, (int) Store.number(store.settings("sign"), "Credit"), "每日签到");
        return ok(null, "签到成功");
    }

    /**
     * share_success: uid, token, channel (MyShareUtils: qq, qzone, timeline, weixin, weibo), model (where the share
     * began: a page key, a sign day's id, or, sent alone by the sign screen, a sign reward's id) -> the share is
     * recorded; a reward that is claimable gives its points.
     */
    private JsonElement shareSuccess(Request r) {
        JsonObject user = requireUser(r);
        String uid = Store.text(user, "UID");
        JsonObject share = new JsonObject();
        share.addProperty("UID", uid);
        share.addProperty("channel", r.text("channel"));
        share.addProperty("model", r.text("model"));
        share.addProperty("CreateTime", Store.now());
        store.table("shares").add(share);
        JsonObject reward = store.find("sign_rewards", "id", r.text("model"));
        List<String> run = signRun(uid);
        if (reward == null || !claimable(uid, run, reward)) {
            return ok(null, "分享成功");
        }
        JsonObject claim = Store.pick(reward, "id");
        claim.addProperty("UID", uid);
        claim.addProperty("Start", run.get(run.size() - 1));
        store.table("sign_claims").add(claim);
        store.addCredit(user, (int) Store.number(reward, "Credit"), Store.text(reward, "title"));
        return ok(null, "领取成功");
    }

    /** Page p of the caller's rows of a log table (uid, token sent), newest first, with the named fields. */
    private JsonElement userLog(Request r, String table, String... fields) {
        String uid = Store.text(requireUser(r), "UID");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject row : Store.sortedByTimeDesc(store.select(table, c -> Store.equalsText(c, "UID", uid)), "CreateTime")) {
            rows.add(Store.pick(row, fields));
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    /** get_bonus_list_by_uid: uid, token, p -> the user's unused coupons, expired ones too (BaseList<PayOrdersData.ListBean>). */
    private JsonElement getBonusListByUid(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject b : store.select("bonus", b -> Store.equalsText(b, "UID", uid) && Store.number(b, "Status") == 0)) {
            rows.add(Store.pick(b, "type_money", "use_end_date", "min_goods_amount"));
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    // ================================================================ masters and orders

    /** Order types in "orders": a master's service booked with orders_add, and a reward (orders_add_admire). */
    static final String MASTER_ORDER = "DD";
    static final String REWARD_ORDER = "DS";

    private JsonObject requireMaster(String muid) {
        JsonObject master = store.find("masters", "UID", muid);
        if (master == null) {
            throw new ApiError("大师不存在");
        }
        return master;
    }

    /** A master as MasterListItem, with the price of one service (or his usual price). */
    private static JsonObject masterItem(JsonObject master, String price) {
        JsonObject item = Store.pick(master, "UID", "PhotoURL", "ByName", "Title", "Resume", "Torder", "MScore",
                "FansNum", "Featured", "IsBusy", "IsNew", "Rank");
        item.addProperty("Price", price == null ? Store.text(master, "Price") : price);
        return item;
    }

    /** The master's service dpid ({DPID, Price, Resume} with the product's DPName and ImageURL), or null. */
    private JsonObject product(JsonObject master, String dpid) {
        for (JsonElement p : Store.array(master, "Products")) {
            if (Store.equalsText(p.getAsJsonObject(), "DPID", dpid)) {
                JsonObject out = Store.pick(p.getAsJsonObject(), "DPID", "Price", "Resume");
                JsonObject shared = store.find("products", "DPID", dpid);
                out.add("DPName", shared.get("DPName"));
                out.add("ImageURL", shared.get("ImageURL"));
                return out;
            }
        }
        return null;
    }

    /** get_master_list: p, sort (the app sends 0) -> MasterListData, most orders first. */
    private JsonElement getMasterList(Request r) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject m : Store.sortedByNumberDesc(store.table("masters"), "Torder")) {
            rows.add(masterItem(m, null));
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    /** get_master_list_by_dpid: p, dpid, sort -> MasterListData of the masters offering dpid, at its price; info = the product. */
    private JsonElement getMasterListByDpid(Request r) {
        JsonObject info = store.find("products", "DPID", r.text("dpid"));
        if (info == null) {
            throw new ApiError("服务项目不存在");
        }
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject m : Store.sortedByNumberDesc(store.table("masters"), "Torder")) {
            JsonObject p = product(m, r.text("dpid"));
            if (p != null) {
                rows.add(masterItem(m, Store.text(p, "Price")));
            }
        }
        JsonObject data = page(rows, r.page(), PAGE_SIZE);
        data.add("info", info);
        return ok(data);
    }

    /** A review as CommentListItem: the reviewer's NickName joined in. */
    private JsonObject reviewItem(JsonObject review) {
        JsonObject item = Store.pick(review, "Level", "Content", "CreateTime", "Manner", "Respond", "Precision");
        item.addProperty("NickName", Store.text(store.user(Store.text(review, "UID")), "NickName"));
        return item;
    }

    /**
     * A master's reviews of one flag, newest first: "2" the users' reviews of their orders, "3" default reviews,
     * "1" the messages of the paid rewards (Level 5).
     */
    private List<JsonElement> reviews(String muid, String flag) {
        List<JsonObject> rows = "1".equals(flag)
                ? store.select("orders", o -> Store.equalsText(o, "Type", REWARD_ORDER) && Store.number(o, "Status") >= 1)
                : store.select("reviews", v -> Store.equalsText(v, "Flag", flag));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject row : Store.sortedByTimeDesc(store.where(rows, "MUID", muid), "CreateTime")) {
            JsonObject item = reviewItem(row);
            if ("1".equals(flag)) {
                item.addProperty("Level", 5);
            }
            out.add(item);
        }
        return out;
    }

    /**
     * get_master_info: uid, token (empty for a guest), muid -> MasterDetailData: info (with share fields), IsFans,
     * his three latest user reviews, his services (products), IsAlert/alert while he is busy.
     */
    private JsonElement getMasterInfo(Request r) {
        JsonObject user = r.text("uid").isEmpty() ? null : requireUser(r);
        JsonObject master = requireMaster(r.text("muid"));
        String muid = Store.text(master, "UID");
        JsonObject info = Store.copyExcept(master, "Products", "Price", "IsBusy", "IsNew", "CoverUrl");
        info.addProperty("Share_Title", Store.text(master, "ByName") + " - " + Store.text(store.settings("system"), "Share_Title"));
        info.addProperty("Share_Description", Store.text(master, "Resume"));
        info.addProperty("Share_IMG", fileUrl(Store.text(master, "PhotoURL")));
        info.addProperty("Share_URL", WAP_URL + "master&muid=" + muid);
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.addProperty("IsFans", user != null && fan(Store.text(user, "UID"), muid) != null ? 1 : 0);
        data.add("reviews", toArray(reviews(muid, "2"), 3));
        JsonArray products = new JsonArray();
        for (JsonElement p : Store.array(master, "Products")) {
            products.add(product(master, Store.text(p.getAsJsonObject(), "DPID")));
        }
        data.add("products", products);
        boolean busy = Store.equalsText(master, "IsBusy", "1");
        data.addProperty("IsAlert", busy ? 1 : 0);
        data.addProperty("alert", busy ? "大师近期订单较多，回复可能较慢，是否继续下单？" : "");
        return ok(data);
    }

    private JsonObject fan(String uid, String muid) {
        List<JsonObject> rows = store.select("fans", f -> Store.equalsText(f, "UID", uid) && Store.equalsText(f, "MUID", muid));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** user_to_master_add: uid, token, muid -> the user follows the master; his FansNum grows. */
    private JsonElement userToMasterAdd(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        JsonObject master = requireMaster(r.text("muid"));
        if (fan(uid, r.text("muid")) != null) {
            throw new ApiError("您已经关注过了");
        }
        JsonObject f = new JsonObject();
        f.addProperty("UID", uid);
        f.addProperty("MUID", r.text("muid"));
        f.addProperty("CreateTime", Store.now());
        store.table("fans").add(f);
        master.addProperty("FansNum", (int) Store.number(master, "FansNum") + 1);
        return ok(null, "关注成功");
    }

    /** user_to_master_cancel: uid, token, muid -> no longer followed; FansNum drops. */
    private JsonElement userToMasterCancel(Request r) {
        JsonObject f = fan(Store.text(requireUser(r), "UID"), r.text("muid"));
        if (f == null) {
            throw new ApiError("您还没有关注");
        }
        store.table("fans").remove(f);
        JsonObject master = requireMaster(r.text("muid"));
        master.addProperty("FansNum", (int) Store.number(master, "FansNum") - 1);
        return ok(null, "取消关注成功");
    }

    /** A new unpaid order of the user to the master, with what the pay screen shows (ByName, PhotoURL, DPName). */
    private JsonObject newOrder(JsonObject user, JsonObject master, String type, String amount, String dpName) {
        JsonObject order = new JsonObject();
        order.addProperty("DOID", store.nextId("orders", "DOID", 1281));
        order.addProperty("Type", type);
        order.addProperty("UID", Store.text(user, "UID"));
        order.addProperty("MUID", Store.text(master, "UID"));
        order.addProperty("Amount", new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("Status", 0);
        order.add("ByName", master.get("ByName"));
        order.add("PhotoURL", master.get("PhotoURL"));
        order.addProperty("DPName", dpName);
        order.addProperty("CreateTime", Store.now());
        store.table("orders").add(order);
        return order;
    }

    private static JsonObject doid(JsonObject order) {
        return Store.pick(order, "DOID");
    }

    /** orders_add_admire: uid, token, muid, amount (yuan), content -> OrdersBean: an unpaid reward (DS) order. */
    private JsonElement ordersAddAdmire(Request r) {
        JsonObject user = requireUser(r);
        JsonObject master = requireMaster(r.text("muid"));
        if (!r.text("amount").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(r.text("amount")) <= 0) {
            throw new ApiError("请输入赞赏金额");
        }
        if (r.text("content").isEmpty()) {
            throw new ApiError("请输入祝福语");
        }
        JsonObject order = newOrder(user, master, REWARD_ORDER, r.text("amount"), "赞赏" + Store.text(master, "ByName"));
        order.addProperty("Content", r.text("content"));
        return ok(doid(order));
    }

    /**
     * orders_add (multipart): uid, token, muid, dpid, birthday, birth_address, content -> OrdersBean: an unpaid
     * master order (DD) for that service at the master's price.
     */
    private JsonElement ordersAdd(Request r) {
        JsonObject user = requireUser(r);
        JsonObject master = requireMaster(r.text("muid"));
        JsonObject p = product(master, r.text("dpid"));
        if (p == null) {
            throw new ApiError("该大师不提供这项服务");
        }
        if (r.text("birthday").isEmpty() || r.text("birth_address").isEmpty()) {
            throw new ApiError("请填写出生日期和出生地");
        }
        JsonObject order = newOrder(user, master, MASTER_ORDER, Store.text(p, "Price"), Store.text(p, "DPName"));
        order.addProperty("DPID", Store.text(p, "DPID"));
        order.addProperty("Birthday", r.text("birthday"));
        order.addProperty("Birth_Address", r.text("birth_address"));
        order.addProperty("Content", r.text("content"));
        order.addProperty("IsShare", "0");
        return ok(doid(order));
    }

    /** get_share_data (posted to the share host): uid, token, act, muid -> {result, data: {path}}; 4404 = no image. */
    private JsonElement getShareData(Request r) {
        JsonObject master = store.find("masters", "UID", r.text("muid"));
        if (master == null || Store.text(master, "PhotoURL").isEmpty()) {
            return envelope(4404, "暂无分享图片", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("path", fileUrl(Store.text(master, "PhotoURL")));
        return ok(data);
    }

    /** get_reviews_list_by_muid: muid, p, flag (2 users', 1 rewards', 3 default) -> CommentListData {count, pages, list}. */
    private JsonElement getReviewsListByMuid(Request r) {
        List<JsonElement> rows = reviews(Store.text(requireMaster(r.text("muid")), "UID"), r.text("flag"));
        JsonObject data = page(rows, r.page(), PAGE_SIZE);
        data.addProperty("count", String.valueOf(rows.size()));
        return ok(data);
    }

    /** get_orders_share_list: muid (optional), p -> IndexBean {pages, list}: the shares of the master's orders (all without muid), newest first. */
    private JsonElement getOrdersShareList(Request r) {
        List<JsonElement> rows = new ArrayList<>();
        List<JsonObject> shares = r.has("muid") ? store.where(store.table("order_shares"), "MUID", r.text("muid")) : store.table("order_shares");
        for (JsonObject share : Store.sortedByTimeDesc(shares, "CreateTime")) {
            rows.add(shareItem(share, true));
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    /** get_bbs_share_list_by_muid: muid, p -> MasterSayBean {pages, list}: the master's talks, newest first. */
    private JsonElement getBbsShareListByMuid(Request r) {
        JsonObject master = requireMaster(r.text("muid"));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject talk : Store.sortedByTimeDesc(store.where(store.table("bbs_shares"), "MUID", r.text("muid")), "CreateTime")) {
            JsonObject item = Store.pick(talk, "SID", "Content", "CreateTime", "LikeNum");
            item.add("ByName", master.get("ByName"));
            item.add("PhotoURL", master.get("PhotoURL"));
            rows.add(item);
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    /** set_bbs_share_likenum: uid, token, sid -> the talk's LikeNum grows by one; each user likes a talk once. */
    private JsonElement setBbsShareLikenum(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        JsonObject talk = store.find("bbs_shares", "SID", r.text("sid"));
        if (talk == null) {
            throw new ApiError("内容不存在");
        }
        if (!Store.like(talk, uid)) {
            throw new ApiError("您已经赞过了");
        }
        return ok(null, "点赞成功");
    }

    // ================================================================ talks

    private List<JsonObject> talkReplies(String tid) {
        return Store.sortedByTimeDesc(store.where(store.table("talk_replies"), "TID", tid), "CreateTime");
    }

    /** get_talk_list: p -> BaseList<DssBean>, newest talk first, with its live reply count. */
    private JsonElement getTalkList(Request r) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject talk : Store.sortedByTimeDesc(store.table("talks"), "CreateTime")) {
            JsonObject item = Store.pick(talk, "TID", "CreateTime", "Column", "Title", "Summary", "ViewNum");
            item.addProperty("ReplyNum", talkReplies(Store.text(talk, "TID")).size());
            rows.add(item);
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    /**
     * get_talk_info: tid, uid (a master's, optional), p -> DssSpeechBean's data: the talk (its ViewNum grows on each
     * first page), IsReply = 1 when uid is a verified master, pages and the voice replies (newest first).
     */
    private JsonElement getTalkInfo(Request r) {
        JsonObject talk = store.find("talks", "TID", r.text("tid"));
        if (talk == null) {
            throw new ApiError("话题不存在");
        }
        if (r.page() == 1) {
            talk.addProperty("ViewNum", (int) Store.number(talk, "ViewNum") + 1);
        }
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject reply : talkReplies(Store.text(talk, "TID"))) {
            JsonObject item = Store.pick(reply, "RID", "UID", "Content", "CreateTime", "AudioTime");
            item.addProperty("PraiseNum", String.valueOf((int) Store.number(reply, "LikeNum")));
            JsonObject master = store.find("masters", "UID", Store.text(reply, "UID"));
            item.add("ByName", master.get("ByName"));
            item.add("PhotoURL", master.get("PhotoURL"));
            rows.add(item);
        }
        JsonObject data = page(rows, r.page(), PAGE_SIZE);
        for (String field : new String[]{"TID", "CreateTime", "Title", "Content", "PhotoUrl", "ViewNum"}) {
            data.add(field, talk.get(field));
        }
        data.addProperty("ReplyNum", rows.size());
        JsonObject master = store.find("masters", "UID", r.text("uid"));
        data.addProperty("IsReply", master != null && Store.number(master, "IsVerify") == 1 ? 1 : 0);
        return ok(data);
    }

    /** set_talk_reply_praise: uid, token, rid -> the reply's praise count grows by one; each user praises it once. */
    private JsonElement setTalkReplyPraise(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        JsonObject reply = store.find("talk_replies", "RID", r.text("rid"));
        if (reply == null) {
            throw new ApiError("回复不存在");
        }
        if (!Store.like(reply, uid)) {
            throw new ApiError("您已经赞过了");
        }
        return ok(null, "点赞成功");
    }

    /** create_talk_reply: uid, token, tid, content (an uploaded voice file's path), AudioTime (seconds): a verified master replies. */
    private JsonElement createTalkReply(Request r) {
        JsonObject master = store.find("masters", "UID", Store.text(requireUser(r), "UID"));
        if (master == null || Store.number(master, "IsVerify") != 1) {
            throw new ApiError("成功入驻的大师才能发送语音!");
        }
        if (store.find("talks", "TID", r.text("tid")) == null || store.file(r.text("content")) == null) {
            throw new ApiError("话题或语音不存在");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("RID", store.nextId("talk_replies", "RID", 1));
        reply.addProperty("TID", r.text("tid"));
        reply.add("UID", master.get("UID"));
        reply.addProperty("Content", r.text("content"));
        reply.addProperty("AudioTime", r.text("AudioTime"));
        reply.addProperty("LikeNum", 0);
        reply.addProperty("CreateTime", Store.now());
        store.table("talk_replies").add(reply);
        return ok(null, "回复成功");
    }

    /** The caller's master order (he booked it or is its master), or "订单不存在". */
    private JsonObject myOrder(JsonObject user, String doid) {
        JsonObject order = store.find("orders", "DOID", doid);
        String uid = Store.text(user, "UID");
        if (order == null || !Store.equalsText(order, "Type", MASTER_ORDER)
                || !Store.equalsText(order, "UID", uid) && !Store.equalsText(order, "MUID", uid)) {
            throw new ApiError("订单不存在");
        }
        return order;
    }

    /** An order as OrderListItem: the service's image, the master's card and the customer's name (DOName) joined in. */
    private JsonObject orderInfo(JsonObject order) {
        JsonObject info = Store.pick(order, "DOID", "UID", "MUID", "ByName", "PhotoURL", "Amount", "Status", "IsShare",
                "CreateTime", "Birthday", "Birth_Address");
        info.add("ImageURL", store.find("products", "DPID", Store.text(order, "DPID")).get("ImageURL"));
        info.add("DOName", store.user(Store.text(order, "UID")).get("NickName"));
        JsonObject master = requireMaster(Store.text(order, "MUID"));
        for (String field : new String[]{"Title", "Resume", "Torder", "MScore", "FansNum", "Featured", "Rank"}) {
            info.addProperty(field, Store.text(master, field));
        }
        return info;
    }

    /**
     * get_orders_list_by_uid: p, uid, token, status ("0", "1" = in progress and replied, "3", "" = all) -> BaseList of
     * OrderListItem, newest first: a user's own master orders, or for a master the orders made to him.
     */
    private JsonElement getOrdersListByUid(Request r) {
        JsonObject user = requireUser(r);
        String side = Store.number(user, "Utype") == 2 ? "MUID" : "UID";
        String status = r.text("status");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject o : Store.sortedByTimeDesc(store.where(store.where(store.table("orders"), "Type", MASTER_ORDER),
                side, Store.text(user, "UID")), "CreateTime")) {
            int s = (int) Store.number(o, "Status");
            if (status.isEmpty() || String.valueOf(s).equals(status) || "1".equals(status) && s == 2) {
                rows.add(orderInfo(o));
            }
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    /**
     * get_orders_info: uid, token, doid -> OrderDetailBean: info, content (the customer's note), reviews (his review),
     * IsReport/reportContent/ReportTags (the master's report), and the red-packet share of the order.
     */
    private JsonElement getOrdersInfo(Request r) {
        JsonObject order = myOrder(requireUser(r), r.text("doid"));
        JsonObject data = new JsonObject();
        data.add("info", orderInfo(order));
        data.addProperty("content", Store.text(order, "Content"));
        JsonObject review = store.find("reviews", "DOID", Store.text(order, "DOID"));
        if (review != null) {
            data.add("reviews", reviewItem(review));
        }
        data.addProperty("IsReport", order.has("Report") ? 1 : 0);
        data.addProperty("reportContent", Store.text(order, "Report"));
        data.add("ReportTags", store.settings("orders_set").get("ReportTags"));
        JsonObject system = store.settings("system");
        data.add("Share_Title", system.get("Share_Title"));
        data.add("Share_Description", system.get("Share_Description"));
        data.addProperty("Share_IMG", fileUrl(Store.text(system, "ShareImage")));
        data.addProperty("Share_URL", Store.text(system, "Share_URL") + "&doid=" + Store.text(order, "DOID"));
        return ok(data);
    }

    /** The messages between two users, oldest first, each with its sender's name and photo: {list}. */
    private JsonObject messages(String a, String b) {
        JsonArray list = new JsonArray();
        for (JsonObject m : store.table("chats")) {
            if (Store.equalsText(m, "FromUID", a) && Store.equalsText(m, "ToUID", b)
                    || Store.equalsText(m, "FromUID", b) && Store.equalsText(m, "ToUID", a)) {
                JsonObject item = Store.pick(m, "FromUID", "Content", "CreateTime");
                addAuthor(item, Store.text(m, "FromUID"));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private JsonObject chatPeer(Request r) {
        JsonObject peer = store.user(r.text("touid"));
        if (peer == null) {
            throw new ApiError("聊天对象不存在");
        }
        return peer;
    }

    /** Chat host, get_chat_history: uid, token, touid -> UserChatDataBean {list}. */
    private JsonElement getChatHistory(Request r) {
        return ok(messages(Store.text(requireUser(r), "UID"), Store.text(chatPeer(r), "UID")));
    }

    /** Chat host, send_chat_message: uid, token, touid, content; a master's first answer moves the order in progress to replied (2). */
    private JsonElement sendChatMessage(Request r) {
        String from = Store.text(requireUser(r), "UID");
        String to = Store.text(chatPeer(r), "UID");
        if (r.text("content").isEmpty()) {
            throw new ApiError("请输入消息");
        }
        JsonObject m = new JsonObject();
        m.addProperty("ID", store.nextId("chats", "ID", 1));
        m.addProperty("FromUID", from);
        m.addProperty("ToUID", to);
        m.addProperty("Content", r.text("content"));
        m.addProperty("CreateTime", Store.now());
        store.table("chats").add(m);
        for (JsonObject o : store.select("orders", o -> Store.equalsText(o, "MUID", from) && Store.equalsText(o, "UID", to)
                && Store.equalsText(o, "Type", MASTER_ORDER) && Store.number(o, "Status") == 1)) {
            o.addProperty("Status", 2);
        }
        return ok(null, "发送成功");
    }

    /** get_orders_follow_list_by_doid: uid, token, doid -> ChatListData: the messages between the order's user and master. */
    private JsonElement getOrdersFollowListByDoid(Request r) {
        JsonObject order = myOrder(requireUser(r), r.text("doid"));
        return ok(messages(Store.text(order, "UID"), Store.text(order, "MUID")));
    }

    /** The caller's own order in the given status, or an error. */
    private JsonObject ownOrderIn(Request r, int status, String refusal) {
        JsonObject user = requireUser(r);
        JsonObject order = myOrder(user, r.text("doid"));
        if (!Store.equalsText(order, "UID", Store.text(user, "UID")) || Store.number(order, "Status") != status) {
            throw new ApiError(refusal);
        }
        return order;
    }

    /** reviews_add: uid, token, doid, muid, manner, respond, precision (1-5), content -> the replied order is finished (3). */
    private JsonElement reviewsAdd(Request r) {
        JsonObject order = ownOrderIn(r, 2, "大师回复后才能评价");
        if (r.text("content").isEmpty()) {
            throw new ApiError("请输入评价内容");
        }
        JsonObject review = new JsonObject();
        review.addProperty("RID", store.nextId("reviews", "RID", 1));
        review.add("DOID", order.get("DOID"));
        review.add("UID", order.get("UID"));
        review.add("MUID", order.get("MUID"));
        review.addProperty("Flag", "2");
        double sum = 0;
        for (String field : new String[]{"Manner", "Respond", "Precision"}) {
            int stars = Math.max(1, Math.min(5, r.intField(field.toLowerCase(), 5)));
            review.addProperty(field, stars);
            sum += stars;
        }
        review.addProperty("Level", Math.round(sum / 3 * 10) / 10.0);
        review.addProperty("Content", r.text("content"));
        review.addProperty("CreateTime", Store.now());
        store.table("reviews").add(review);
        order.addProperty("Status", 3);
        return ok(null, "评价成功");
    }

    /** orders_share_add (multipart): uid, token, doid, content -> the finished order is shared (an order_shares row). */
    private JsonElement ordersShareAdd(Request r) {
        JsonObject order = ownOrderIn(r, 3, "订单完成后才能晒单");
        if (!Store.equalsText(order, "IsShare", "0")) {
            throw new ApiError("已晒单");
        }
        if (r.text("content").isEmpty()) {
            throw new ApiError("请输入晒单内容");
        }
        JsonObject share = Store.pick(order, "DOID", "UID", "MUID", "DPID", "Amount");
        share.addProperty("ShareContent", r.text("content"));
        share.addProperty("ShareLike", "0");
        share.add("ShareImg", new JsonArray());
        share.addProperty("CreateTime", Store.now());
        store.table("order_shares").add(share);
        order.addProperty("IsShare", "1");
        return ok(null, "晒单成功");
    }

    /** create_orders_report: uid, token, doid, tags (comma-separated ReportTags), content -> the master's one report on a paid order. */
    private JsonElement createOrdersReport(Request r) {
        JsonObject user = requireUser(r);
        JsonObject order = myOrder(user, r.text("doid"));
        if (!Store.equalsText(order, "MUID", Store.text(user, "UID")) || Store.number(order, "Status") < 1) {
            throw new ApiError("只有接单的大师可以填写报告");
        }
        if (order.has("Report")) {
            throw new ApiError("报告已提交");
        }
        if (r.text("content").isEmpty()) {
            throw new ApiError("请输入报告内容");
        }
        order.addProperty("Report", (r.text("tags").isEmpty() ? "" : "[" + r.text("tags") + "] ") + r.text("content"));
        return ok(null, "报告已提交");
    }

    // ================================================================ live master classes

    /** Orders of this type pay for a live class (the sign-up's CAID is the order's DOID). */
    static final String LIVE_ORDER = "ZB";

    /** A live class; Status "0" not started, "1" live, "2" ended (a review). */
    private JsonObject liveCourse(String cid) {
        JsonObject course = store.find("live_courses", "CID", cid);
        if (course == null) {
            throw new ApiError("课程不存在");
        }
        return course;
    }

    private List<JsonObject> attends(String cid) {
        return store.select("course_attends", a -> Store.equalsText(a, "CID", cid));
    }

    private JsonObject attend(String uid, String cid) {
        for (JsonObject a : attends(cid)) {
            if (Store.equalsText(a, "UID", uid)) {
                return a;
            }
        }
        return null;
    }

    /** A free class, one the user has a paid ZB order for, or one he speaks in. */
    private boolean livePaid(String uid, JsonObject course) {
        return Store.number(course, "Price") <= 0 || speaker(course, uid) || !store.select("orders", o -> Store.equalsText(o, "Type", LIVE_ORDER)
                && Store.equalsText(o, "UID", uid) && Store.equalsText(o, "CID", Store.text(course, "CID"))
                && Store.number(o, "Status") == 1).isEmpty();
    }

    /** The class's master or assistant: they speak in the lecture list. */
    private static boolean speaker(JsonObject course, String uid) {
        return Store.equalsText(course, "MUID", uid) || Store.equalsText(course, "ZUID", uid);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    /**
     * get_course_list: p, act (1 live now, 2 coming, 3 review) -> BaseList<MasterClassMainItemBean>, coming ones
     * soonest first, the others newest first. A row's Status is "2" for a review and "1" otherwise.
     */
    private JsonElement getCourseList(Request r) {
        String act = r.text("act");
        String status = "1".equals(act) ? "1" : "2".equals(act) ? "0" : "3".equals(act) ? "2" : null;
        if (status == null) {
            throw new ApiError("课程类别不正确");
        }
        List<JsonObject> courses = store.where(store.table("live_courses"), "Status", status);
        java.util.Comparator<JsonObject> byStart = java.util.Comparator.comparing(c -> Store.text(c, "StartData"));
        courses.sort("0".equals(status) ? byStart : byStart.reversed());
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject course : courses) {
            JsonObject item = Store.pick(course, "CID", "Title", "StartData", "PhotoUrl");
            item.addProperty("Status", "2".equals(status) ? "2" : "1");
            item.addProperty("ApplyNum", String.valueOf(attends(Store.text(course, "CID")).size()));
            rows.add(item);
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    /**
     * get_course_info: cid; uid, token when signed in -> MasterClassDetailsBean: the class, its master and the newest
     * attendees' photos, and for the caller IsAttend, IsPay ("0" = a priced class not yet paid), CAID and AttendStatus
     * (the master and the assistant attend, admitted).
     */
    private JsonElement getCourseInfo(Request r) {
        JsonObject user = optionalUser(r);
        String uid = user == null ? "" : Store.text(user, "UID");
        JsonObject course = liveCourse(r.text("cid"));
        String cid = Store.text(course, "CID");
        JsonObject master = requireMaster(Store.text(course, "MUID"));
        JsonObject data = Store.pick(course, "CID", "Title", "StartData", "Price", "PriceStr", "PhotoUrl", "Description",
                "Status", "Type", "ClassStatus", "PeopleCardinal", "MUID", "ZUID");
        data.add("ByName", master.get("ByName"));
        data.add("MasterHeaderUrl", master.get("PhotoURL"));
        data.add("MasterSummary", master.get("Resume"));
        List<JsonObject> attendees = newestFirst(attends(cid));
        JsonArray photos = new JsonArray();
        for (int i = 0; i < attendees.size() && i < 8; i++) {
            photos.add(Store.text(store.user(Store.text(attendees.get(i), "UID")), "PhotoURL"));
        }
        data.add("AttendList", photos);
        data.addProperty("ApplyNum", String.valueOf(attendees.size()));
        JsonObject mine = attend(uid, cid);
        boolean speaker = speaker(course, uid);
        data.addProperty("IsAttend", mine == null && !speaker ? "0" : "1");
        data.addProperty("IsPay", livePaid(uid, course) ? "1" : "0");
        data.addProperty("CAID", Store.text(mine, "CAID"));
        data.addProperty("AttendStatus", speaker ? "1" : Store.text(mine, "AttendStatus"));
        data.addProperty("Share_Title", Store.text(course, "Title"));
        data.addProperty("Share_Description", Store.text(course, "Description"));
        data.addProperty("Share_IMG", fileUrl(Store.text(course, "PhotoUrl")));
        data.addProperty("Share_URL", WAP_URL + "live&cid=" + cid);
        return ok(data);
    }

    /**
     * set_course_attend (multipart): uid, token, cid, question, sex, birthday; shuzi for a number class (Type 3);
     * photo parts imagesurl, imagesurl1, imagesurl2 for a photo class (Type 2) -> BmBean: the caller attends (admitted,
     * AttendStatus 1); a priced class also gets an unpaid ZB order whose DOID is the CAID.
     */
    private JsonElement setCourseAttend(Request r) {
        JsonObject user = requireUser(r);
        String uid = Store.text(user, "UID");
        JsonObject course = liveCourse(r.text("cid"));
        String cid = Store.text(course, "CID");
        if (Store.equalsText(course, "Status", "2")) {
            throw new ApiError("课程已结束");
        }
        if (attend(uid, cid) != null) {
            throw new ApiError("您已报名该课程");
        }
        if (r.text("birthday").isEmpty()) {
            throw new ApiError("请选择生日！");
        }
        List<Request.FilePart> photos = new ArrayList<>();
        for (Request.FilePart part : r.files()) {
            if (part.name.startsWith("imagesurl") && part.bytes.length > 0) {
                photos.add(part);
            }
        }
        if (Store.equalsText(course, "Type", "2") && photos.isEmpty()) {
            throw new ApiError("请至少选择一张照片提问大师");
        }
        if (Store.equalsText(course, "Type", "3") && r.text("shuzi").isEmpty()) {
            throw new ApiError("占卜数字不可为空");
        }
        if (r.text("question").isEmpty()) {
            throw new ApiError("咨询的问题不可为空");
        }
        JsonObject a = new JsonObject();
        a.addProperty("CID", cid);
        a.addProperty("UID", uid);
        a.addProperty("Sex", r.text("sex"));
        a.addProperty("Birthday", r.text("birthday"));
        a.addProperty("Question", r.text("question"));
        a.addProperty("Shuzi", r.text("shuzi"));
        JsonArray images = new JsonArray();
        for (Request.FilePart part : photos) {
            images.add(store.saveFile(part.filename, part.contentType, part.bytes));
        }
        a.add("Images", images);
        a.addProperty("AttendStatus", "1");
        a.addProperty("CreateTime", Store.now());
        String caid = "";
        if (!livePaid(uid, course)) {
            JsonObject order = newOrder(user, requireMaster(Store.text(course, "MUID")), LIVE_ORDER,
                    Store.text(course, "Price"), Store.text(course, "Title"));
            order.addProperty("CID", cid);
            caid = Store.text(order, "DOID");
        }
        a.addProperty("CAID", caid);
        store.table("course_attends").add(a);
        JsonObject data = new JsonObject();
        data.addProperty("CAID", caid);
        return ok(data, "报名成功");
    }

    /** get_course_attend: cid, p -> BaseList<ClassJoinListBean>: who signed up, newest first. */
    private JsonElement getCourseAttend(Request r) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject a : newestFirst(attends(Store.text(liveCourse(r.text("cid")), "CID")))) {
            JsonObject item = Store.pick(store.user(Store.text(a, "UID")), "NickName", "PhotoURL");
            item.add("CreateTime", a.get("CreateTime"));
            rows.add(item);
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    /**
     * The class whose live room the caller (uid, token, cid) is in: its master or assistant, or an attendee who has
     * paid and is admitted (AttendStatus 1, or 2 = may not speak). A sender must also be allowed to speak.
     */
    private JsonObject room(Request r, String uid, boolean sending) {
        JsonObject course = liveCourse(r.text("cid"));
        if (speaker(course, uid)) {
            return course;
        }
        JsonObject a = attend(uid, Store.text(course, "CID"));
        if (a == null || !livePaid(uid, course)) {
            throw new ApiError("请先报名并支付该课程");
        }
        String status = Store.text(a, "AttendStatus");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new ApiError("不允许进入直播间");
        }
        if (sending && !"1".equals(status)) {
            throw new ApiError("您已被禁言");
        }
        return course;
    }

    /** One page of a room's messages, from its speakers (lecture) or from the others, newest first. */
    private JsonObject chatPage(JsonObject course, boolean lecture, int p) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject m : newestFirst(store.select("course_chats", c -> Store.equalsText(c, "CID", Store.text(course, "CID"))
                && speaker(course, Store.text(c, "UID")) == lecture))) {
            JsonObject item = Store.pick(m, "ID", "UID", "Content", "Type", "AudioTime", "CreateTime");
            item.add("NickName", store.user(Store.text(m, "UID")).get("NickName"));
            item.add("PhotoURL", store.user(Store.text(m, "UID")).get("PhotoURL"));
            rows.add(item);
        }
        return page(rows, p, PAGE_SIZE);
    }

    /** get_course_chat_header (on the chat host): uid, token, cid, p -> BaseList<ClassChatBean>: the lecture. */
    private JsonElement getCourseChatHeader(Request r) {
        return ok(chatPage(room(r, Store.text(requireUser(r), "UID"), false), true, r.page()));
    }

    /**
     * get_course_chat (on the chat host): uid, token, cid, p -> UserChatDataBean: the attendees' discussion, and the
     * photos (users) and number (num) of those who entered the room; the caller is counted from this call on.
     */
    private JsonElement getCourseChat(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        JsonObject course = room(r, uid, false);
        JsonArray viewers = Store.array(course, "Viewers");
        if (!viewers.contains(new JsonPrimitive(uid))) {
            viewers.add(uid);
            course.add("Viewers", viewers);
        }
        JsonObject data = chatPage(course, false, r.page());
        JsonArray users = new JsonArray();
        for (JsonElement viewer : viewers) {
            users.add(Store.text(store.user(viewer.getAsString()), "PhotoURL"));
        }
        data.add("users", users);
        data.addProperty("num", viewers.size());
        return ok(data);
    }

    /** send_course_chat (on the chat host): uid, token, cid, content, type (1 text, 2 voice path), AudioTime; while live. */
    private JsonElement sendCourseChat(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        JsonObject course = room(r, uid, true);
        if (!Store.equalsText(course, "Status", "1")) {
            throw new ApiError("不在直播时间");
        }
        if (r.text("content").isEmpty()) {
            throw new ApiError("内容不可为空");
        }
        boolean voice = "2".equals(r.text("type"));
        JsonObject m = new JsonObject();
        m.addProperty("ID", store.nextId("course_chats", "ID", 1));
        m.addProperty("CID", Store.text(course, "CID"));
        m.addProperty("UID", uid);
        m.addProperty("Content", r.text("content"));
        m.addProperty("Type", voice ? "2" : "1");
        m.addProperty("AudioTime", voice ? r.intField("AudioTime", 0) : 0);
        m.addProperty("CreateTime", Store.now());
        store.table("course_chats").add(m);
        return ok(null, "发送成功");
    }

    /** admire_master: uid, token, cid, muid (the class's master), amount (yuan), content -> paid from the balance. */
    private JsonElement admireMaster(Request r) {
        JsonObject user = requireUser(r);
        JsonObject course = liveCourse(r.text("cid"));
        if (!Store.equalsText(course, "MUID", r.text("muid"))) {
            throw new ApiError("大师不存在");
        }
        if (!r.text("amount").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(r.text("amount")) <= 0) {
            throw new ApiError("请输入赞赏金额");
        }
        if (r.text("content").isEmpty()) {
            throw new ApiError("请输入祝福语");
        }
        BigDecimal amount = new BigDecimal(r.text("amount"));
        BigDecimal balance = new BigDecimal(Store.text(user, "Balance").isEmpty() ? "0" : Store.text(user, "Balance"));
        if (balance.compareTo(amount) < 0) {
            throw new ApiError("余额不足");
        }
        user.addProperty("Balance", balance.subtract(amount).setScale(2, RoundingMode.HALF_UP));
        JsonObject admire = new JsonObject();
        admire.addProperty("CID", Store.text(course, "CID"));
        admire.addProperty("UID", Store.text(user, "UID"));
        admire.addProperty("MUID", r.text("muid"));
        admire.addProperty("Amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        admire.addProperty("Content", r.text("content"));
        admire.addProperty("CreateTime", Store.now());
        store.table("course_admires").add(admire);
        return ok(null, "赞赏成功");
    }

    /** get_admire_info: cid, muid -> ShangBean: how many times the master was admired in this class. */
    private JsonElement getAdmireInfo(Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("Num", store.select("course_admires", a -> Store.equalsText(a, "CID", r.text("cid"))
                && Store.equalsText(a, "MUID", r.text("muid"))).size());
        return ok(data);
    }

    // ================================================================ home search, order shares and points

    /** Points that one yuan of balance buys (balance_buy_credit). */
    static final int CREDIT_PER_YUAN = 10;

    /**
     * search_data: act 0 -> the hot words (MainSearchBean list); act 1, keyword, p -> MasterListData of the
     * masters whose name, title or resume holds the keyword, most orders first.
     */
    private JsonElement searchData(Request r) {
        if ("0".equals(r.text("act"))) {
            return ok(toArray(store.table("search_words"), Integer.MAX_VALUE));
        }
        String keyword = r.text("keyword").trim();
        if (keyword.isEmpty()) {
            throw new ApiError("请输入搜索内容");
        }
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject m : Store.sortedByNumberDesc(store.table("masters"), "Torder")) {
            for (String field : new String[]{"ByName", "Title", "Resume"}) {
                if (Store.text(m, field).contains(keyword)) {
                    rows.add(masterItem(m, null));
                    break;
                }
            }
        }
        return ok(page(rows, r.page(), PAGE_SIZE));
    }

    private JsonObject orderShare(String doid) {
        JsonObject share = store.find("order_shares", "DOID", doid);
        if (share == null) {
            throw new ApiError("晒单不存在");
        }
        return share;
    }

    /** get_orders_share_info: doid -> SDBean: the order share (as in the lists, with Amount) and its master's ByName. */
    private JsonElement getOrdersShareInfo(Request r) {
        JsonObject share = orderShare(r.text("doid"));
        JsonObject item = shareItem(share, true);
        item.add("ByName", store.find("masters", "UID", Store.text(share, "MUID")).get("ByName"));
        return ok(item);
    }

    /** set_divine_share_likenum: uid, token, doid -> the share's ShareLike grows by one; each user likes a share once. */
    private JsonElement setDivineShareLikenum(Request r) {
        String uid = Store.text(requireUser(r), "UID");
        if (!Store.like(orderShare(r.text("doid")), uid, "ShareLike")) {
            throw new ApiError("您已经赞过了");
        }
        return ok(null, "点赞成功");
    }

    /** balance_buy_credit: uid, token, money (whole yuan) -> the balance pays money and the points grow by money × CREDIT_PER_YUAN. */
    private JsonElement balanceBuyCredit(Request r) {
        JsonObject user = requireUser(r);
        int money;
        try {
            money = Integer.parseInt(r.text("money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            throw new ApiError("请选择兑换金额");
        }
        if (store.balance(Store.text(user, "UID")) < money) {
            throw new ApiError("余额不足");
        }
        store.addBalance(user, BigDecimal.valueOf(-money), "购买积分");
        store.addCredit(user, money * CREDIT_PER_YUAN, "余额购买积分");
        return ok(null, "购买成功");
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

    /** Charges of this type pay for a joined topic test (LjJoin): body is a member_topics ID, unpaid while IsPay "0". */
    private static final String TOPIC_ORDER = "TC";

    /** The caller's unpaid joined topic test, with the test's title as DPName. */
    private JsonObject unpaidTopic(JsonObject user, String id) {
        JsonObject m = store.find("member_topics", "ID", id);
        if (m == null || !Store.equalsText(m, "UID", Store.text(user, "UID"))) {
            throw new ApiError("订单不存在");
        }
        if (!Store.equalsText(m, "IsPay", "0")) {
            throw new ApiError("订单已支付");
        }
        JsonObject order = Store.pick(m, "Amount");
        order.addProperty("DPName", Store.text(test(Store.text(m, "TID")), "Title"));
        return order;
    }

    /** Charges of this type recharge the payer's balance (CzActivity): any amount above 0. */
    static final String RECHARGE = "CZ";

    private static JsonObject recharge(double fen) {
        JsonObject order = new JsonObject();
        order.addProperty("Amount", fen / 100);
        order.addProperty("DPName", "余额充值");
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
        store.addBalance(user, amount.negate(), "支付订单：" + Store.text(order, "DPName"));
        order.addProperty("Status", 1);
        order.addProperty("PayTime", Store.now());
        order.addProperty("PayType", "balance");
        return ok(null, "支付成功");
    }

    /**
     * Ping++ charge (c=Pingpp): a JSON PayRequestInfo {channel wx|alipay, amount in whole fen, body = doid, type, uid,
     * token}. The amount may be the whole order or the part the balance does not cover; a recharge (type CZ) has no
     * order. The charge keeps type and uid as its metadata. Answers the raw charge
     * object that the app hands to the Ping++ SDK; the charge stays unpaid (no payment channel reaches this server).
     */
    private JsonElement pingppCharge(Request r) {
        JsonObject info = new JsonParser().parse(r.bodyText()).getAsJsonObject();
        JsonObject user = requireUser(Store.text(info, "uid"), Store.text(info, "token"));
        String channel = Store.text(info, "channel");
        if (!"wx".equals(channel) && !"alipay".equals(channel)) {
            throw new ApiError("不支持的支付渠道");
        }
        JsonObject order = RECHARGE.equals(Store.text(info, "type")) ? recharge(Store.number(info, "amount"))
                : TOPIC_ORDER.equals(Store.text(info, "type")) ? unpaidTopic(user, Store.text(info, "body"))
                : unpaidOrder(user, Store.text(info, "body"), Store.text(info, "type"));
        long fen = Math.round(Store.number(info, "amount"));
        if (!Store.text(info, "amount").matches("\\d+") || fen <= 0 || fen > Math.round(Store.number(order, "Amount") * 100)) {
            throw new ApiError("支付金额不正确");
        }
        // A Ping++ charge also carries a credential object for the client SDK; this one has none.
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + store.randomHex(12));
        charge.addProperty("object", "charge");
        charge.addProperty("created", System.currentTimeMillis() / 1000);
        charge.addProperty("livemode", false);
        charge.addProperty("paid", false);
        charge.addProperty("channel", channel);
        charge.addProperty("order_no", Store.text(info, "body"));
        charge.addProperty("amount", fen);
        charge.addProperty("currency", "cny");
        charge.addProperty("subject", Store.text(order, "DPName"));
        charge.addProperty("body", Store.text(order, "DPName"));
        charge.add("metadata", Store.pick(info, "type", "uid"));
        store.table("charges").add(charge);
        return charge;
    }
}
