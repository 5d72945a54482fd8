/*
 * Answers each call by its route: call strips one leading "index/" and hands the request to a
 * handler. Each handler checks the request values, the visitor's session and the rows held by db,
 * changes those rows in place and returns an envelope built by ok, fail or relogin. Handlers that
 * need an account call user(r) first, and it can end a login that is older than
 * stubserver.loginMaxAge seconds. List calls filter rows, order them with newestFirst, cut one
 * page with slice and wrap it with paged. Many writes also leave an inbox entry through message,
 * which user/info counts and the msg calls list, show and delete.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Data.d;
import static stubserver.Data.i;
import static stubserver.Data.o;
import static stubserver.Data.s;

/**
 * Backend stand-in: the calls at index.php?s=index/controller/action, each computed from the
 * request, the visitor's session and the data. Answers are {status, msg, data}: 1 success,
 * 0 with a message for a business error, -10086 when a call needs a login and has none.
 */
class Api {

    /**
     * Rows per page for every list; slice cuts this many rows and paged reports it as per_page.
     */
    static final int SIZE = 10;
    /**
     * Status that relogin() sends; every handler that needs an account returns it when user(r)
     * gives null.
     */
    static final int RELOGIN = -10086;
    static final int LOGIN_EXPIRED = -10084;
    /**
     * Prefixed to the upload paths kept in server.uploads, so the stored face and huxing values
     * are full image URLs.
     */
    static final String IMG = "http://img.example";
    /**
     * Base of the "my tenders" link that is put into several message texts.
     */
    static final String PAGES = "http://m.homeservice.example";

    /**
     * Supplies sessions, random hex and numbers, and the upload store.
     */
    private final StubServer server;
    /**
     * The same object as server.data, kept at construction; every handler reads and writes its
     * rows through this field.
     */
    private final Data db;

    Api(StubServer server) {
        this.server = server;
        this.db = server.data;
    }

    /**
     * Matches the route against a fixed set. Example: "index/user/login" becomes "user/login".
     * Only one prefix is removed, so "index/index/likelist" becomes "index/likelist". A route with
     * no prefix is used unchanged.
     */
    JsonObject call(StubServer.Req r) {
        String s = r.p("s");
        String route = s.startsWith("index/") ? s.substring(6) : s;
        switch (route) {
            case "user/getCode": return getCode(r);
            case "user/register": return register(r);
            case "user/login": return login(r);
            case "user/thirdLogin": return thirdLogin(r);
            case "user/resetpwd": return resetpwd(r);
            case "user/logout": return logout(r);
            case "user/info": return userInfo(r);
            case "user/edit": return userEdit(r);
            case "user/setup": return setup(r);
            case "index/city_location": return cityLocation(r);
            case "index/advertisement": return advertisement(r);
            case "index/broadcast": return broadcast();
            case "index/date_read": return dateRead();
            case "index/likelist": return likelist(r);
            case "cases/conditionList": return conditionList();
            case "cases/index": return caseList(r);
            case "cases/detail": return caseDetail(r);
            case "cases/del_case": return delCase(r);
            case "card/index": return card(r);
            case "card/mycard": return myCard(r);
            case "card/caselist": return cardCaseList(r);
            case "comment/index": return commentList(r);
            case "comment/view": return commentView(r);
            case "comment/add": return commentAdd(r);
            case "comment/reply": return commentReply(r, true);
            case "comment/del_reply": return commentReply(r, false);
            case "company/index": return company(r);
            case "decorate/apply": return decorateApply(r);
            case "decorate/caselist": return decorateList(r);
            // The bare "favorite" route lists the providers the user follows; saved cases,
            // articles and questions come from favorite/indexfavorite.
            case "favorite": return follows(r);
            case "favorite/indexfavorite": return favorites(r);
            case "favorite/addfavorite": return addFavorite(r);
            case "favorite/delfavorite": return delFavorite(r);
            case "favorite/addordel": return addOrDel(r);
            case "msg/index": return messages(r);
            case "msg/detail": return msgDetail(r);
            case "msg/del": return delMessage(r);
            case "setting/check": return check();
            case "setting/getprocityarea": return areas();
            case "setting/locate": return locate();
            case "study/detail": return study(r);
            case "study/setlockcard": return setLockCard(r);
            case "study/collection": return collection(r);
            case "tenders/index": return tenders(r);
            case "tenders/detail": return tenderDetail(r);
            case "tenders/apply": return tenderApply(r);
            case "tenders/tenderSetting": return tenderSetting(r);
            case "tenders/add": return tenderAdd(r);
            case "tenders/orderlist": return orderList(r);
            case "tenders/orderdetail": return orderDetail(r);
            case "tenders/changestatus": return changeStatus(r);
            case "tenders/feedback": return orderFeedback(r);
            // An unknown route is a business error (status 0), and its message quotes the route as
            // it was sent, prefix included.
            default: return fail("接口不存在: " + s);
        }
    }

    // ---------------------------------------------------------------- envelope and helpers

    static JsonObject ok(String msg, Object data) {
        // Success envelope. Handlers pass an object, an array or "" as data, and the JSON is built
        // as given.
        return o("status", 1, "msg", msg, "data", data);
    }

    static JsonObject fail(String msg) {
        // Every business error sends "" as data, never an object, so a client that reads data must
        // check status first.
        return o("status", 0, "msg", msg, "data", "");
    }

    static JsonObject relogin() {
        return o("status", RELOGIN, "msg", "请重新登录", "data", "");
    }

    static JsonObject loginExpired() {
        return o("status", LOGIN_EXPIRED, "msg", "登录已过期，请重新登录", "data", "");
    }

    /** The logged-in user of this request, or null. */
    private JsonObject user(StubServer.Req r) {
        // A visitor with no session, or whose session has no uid (never logged in, logged out, or
        // expired below), counts as a guest.
        if (r.session == null || r.session.uid.isEmpty()) {
            return null;
        }
        // stubserver.loginMaxAge is in seconds; the default of -1 turns expiry off. With 3600, a
        // login whose loginAt is 3,600,000 ms or more in the past is dropped. The uid is cleared
        // and expired is set, so later calls in that session are guests without another time
        // check. A value of 0 expires every login on its first use, since the elapsed time is
        // never negative.
        long maxAge = Long.getLong("stubserver.loginMaxAge", -1);
        if (maxAge >= 0 && System.currentTimeMillis() - r.session.loginAt >= maxAge * 1000) {
            r.session.uid = "";
            r.session.expired = true;
            return null;
        }
        // The account is looked up again on each call. Handlers record changes by calling
        // addProperty on the returned object.
        return db.find("users", "uid", r.session.uid);
    }

    private static boolean isMobile(String m) {
        // matches() tests the whole string: exactly eleven digits starting with 1. So
        // "13800001234" passes, while "+8613800001234", ten digits or an empty value fail.
        return m.matches("1\\d{10}");
    }

    /** auth = MD5(key + time), as SendRequest makes it; hex compared without case. */
    private boolean authOk(StubServer.Req r) {
        // The key is the system property stubserver.authKey, with a built-in default when it is
        // not set. An empty time fails at once. Otherwise the hex MD5 of key followed by time must
        // equal auth, ignoring letter case. Of the handlers, only getCode and thirdLogin call
        // this.
        String key = System.getProperty("stubserver.authKey", "YOUR_AUTH_KEY");
        return !r.p("time").isEmpty() && Data.md5(key + r.p("time")).equalsIgnoreCase(r.p("auth"));
    }

    private static int page(StubServer.Req r) {
        try {
            // A missing or non-numeric page becomes 1. Zero and negative numbers pass through
            // unchanged, and slice gives them an empty page.
            return Integer.parseInt(r.p("page"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** One page of rows: pages count from 1, or from 0 when zeroBased. */
    private static List<JsonObject> slice(List<JsonObject> rows, int page, boolean zeroBased) {
        // Example with 25 rows: one-based page 3 gives from 20 and rows 20 to 24. Zero-based page
        // 0 gives from 0. One-based page 0 gives -10, and page 4 gives 30, both of which return an
        // empty list.
        int from = (zeroBased ? page : page - 1) * SIZE;
        if (from < 0 || from >= rows.size()) {
            return new ArrayList<>();
        }
        // The sublist is copied, so later changes to rows cannot disturb the returned page.
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + SIZE)));
    }

    private static JsonObject paged(List<JsonObject> rows, int page, List<JsonObject> items) {
        // total counts all the filtered rows, not just this page. current_page repeats the
        // requested page even when it is past the end.
        return o("total", rows.size(), "per_page", SIZE, "current_page", page, "data", Data.arr(items));
    }

    /** Rows by a numeric key, largest first; among equal keys the one added last comes first. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>(rows);
        // Reversing before the sort makes ties come out newest-added first, because List.sort is
        // stable. Example: rows A(5), B(7), C(7) become C, B, A, then sort to C, B, A.
        Collections.reverse(out);
        // The key is negated so that the largest value comes first.
        out.sort(Comparator.comparingDouble((JsonObject x) -> -d(s(x, key))));
        return out;
    }

    private void message(String uid, String title, String content) {
        // Guests' tenders carry uid "0", and ownerless cases give s_uid "0", so those events make
        // no inbox entry.
        if (uid.isEmpty() || uid.equals("0")) {
            return;
        }
        // view_status "0" makes the entry unread for user/info's count until msg/detail marks it
        // "1". Because ask_id is empty, msg/detail attaches no question to these entries.
        db.t("messages").add(o("log_id", db.nextId("messages", "log_id"), "uid", uid, "title", title,
                "content", content, "dateline", String.valueOf(Data.now()), "view_status", "0", "ask_id", ""));
    }

    // ---------------------------------------------------------------- user

    private JsonObject getCode(StubServer.Req r) {
        // The auth check comes first, so a request that fails it learns nothing about whether a
        // mobile number is registered.
        if (!authOk(r)) {
            return fail("请求验证失败");
        }
        String mobile = r.p("mobile"), type = r.p("type");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号码");
        }
        JsonObject user = db.find("users", "mobile", mobile);
        // Type 1 (register) needs an unknown number and type 2 (reset) a known one. Type 3, used
        // by the apply calls, checks no account. Any other type fails after the number checks, so
        // a registered number with type "4" still gets the type error.
        if (type.equals("1") && user != null) {
            return fail("该手机号已注册");
        }
        if (type.equals("2") && user == null) {
            return fail("该手机号未注册");
        }
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            return fail("验证码类型错误");
        }
        // Six digits: the app's code fields enable their buttons at exactly six characters.
        db.newCode(mobile, type, 100000 + server.randomInt(900000));
        // The code itself is never in the answer. spacetime tells the app to wait 60 seconds
        // before asking again.
        return ok("验证码已发送", o("spacetime", 60));
    }

    /**
     * Registration checks the number, uniqueness and password first, and the type-1 code last.
     */
    private JsonObject register(StubServer.Req r) {
        String mobile = r.p("mobile");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号码");
        }
        if (db.find("users", "mobile", mobile) != null) {
            return fail("该手机号已注册");
        }
        if (r.p("passwd").isEmpty()) {
            return fail("请输入密码");
        }
        if (!db.useCode(mobile, "1", r.p("code"))) {
            return fail("验证码错误");
        }
        String uid = db.nextId("users", "uid");
        // The default name adds the last four digits: 13800001234 gives "用户1234". If that name is
        // taken, the new uid is appended, so uid 57 gives "用户123457".
        String uname = "用户" + mobile.substring(7);
        if (db.find("users", "uname", uname) != null) {
            uname = uname + uid;
        }
        String now = String.valueOf(Data.now());
        // The password is stored lower-cased, and login and password checks compare without case,
        // so a hex string matches in either case.
        db.t("users").add(o("uid", uid, "uname", uname, "mobile", mobile, "passwd", r.p("passwd").toLowerCase(),
                "mail", "", "from", "person", "company_id", "0", "face", "", "realname", "", "gender", "1",
                "city_id", r.p("city_id"), "huxing", r.p("huxing"), "style", r.p("style"), "is_third", "0",
                "third", "", "lastlogin", now, "dateline", now, "lock1", "1", "lock2", "1", "lock3", "1"));
        // Registration opens no session and returns "" as data; the app still has to call
        // user/login.
        message(uid, "欢迎加入", "您好，" + uname + "！欢迎注册，发布装修需求后可在“我的需求”中查看进度。");
        return ok("注册成功", "");
    }

    /**
     * The account can be given as a mobile number or a user name, and the mobile is tried first.
     */
    private JsonObject login(StubServer.Req r) {
        String account = r.p("mobile");
        JsonObject user = db.find("users", "mobile", account);
        if (user == null) {
            user = db.find("users", "uname", account);
        }
        // Third-party accounts are stored with an empty mobile and password. The empty-account
        // check and the is_third check keep a blank or third-party match from being used for a
        // password login.
        if (account.isEmpty() || user == null || s(user, "is_third").equals("1")) {
            return fail("账号不存在");
        }
        // An empty password is refused even if the stored one is empty.
        if (r.p("passwd").isEmpty() || !r.p("passwd").equalsIgnoreCase(s(user, "passwd"))) {
            return fail("密码错误");
        }
        return signIn(r, user, "登录成功");
    }

    private JsonObject thirdLogin(StubServer.Req r) {
        if (!authOk(r)) {
            return fail("请求验证失败");
        }
        String type = r.p("type");
        String usid = "";
        try {
            // Any RuntimeException while decoding or parsing json_info leaves usid empty, and the
            // check below turns that into a failure.
            JsonObject info = new JsonParser().parse(Uc.decode(r.p("json_info"), Uc.key())).getAsJsonObject();
            usid = s(info, "usid");
        } catch (RuntimeException e) {
            // not the UCenter encoding
        }
        if (type.isEmpty() || usid.isEmpty()) {
            return fail("授权信息无效");
        }
        // Third-party accounts are keyed by "type:usid", for example "qq:42". The first login
        // creates the account with is_third "1" and no password.
        JsonObject user = db.find("users", "third", type + ":" + usid);
        if (user == null) {
            String uid = db.nextId("users", "uid");
            // Any type other than weixin or weibo gets the QQ label, and the user name is that
            // label plus the new uid.
            String kind = type.equals("weixin") ? "微信用户" : type.equals("weibo") ? "微博用户" : "QQ用户";
            String now = String.valueOf(Data.now());
            user = o("uid", uid, "uname", kind + uid, "mobile", "", "passwd", "", "mail", "", "from", "person",
                    "company_id", "0", "face", "", "realname", "", "gender", "1", "city_id", "", "huxing", "",
                    "style", "", "is_third", "1", "third", type + ":" + usid, "lastlogin", now, "dateline", now,
                    "lock1", "1", "lock2", "1", "lock3", "1");
            db.t("users").add(user);
        }
        return signIn(r, user, "登录成功");
    }

    /** Binds the user to the visitor's session (made now if needed) and answers the account. */
    private JsonObject signIn(StubServer.Req r, JsonObject user, String msg) {
        // A non-empty huxing or style sent with a login overwrites the stored one, so an empty
        // value keeps the old one.
        if (!r.p("huxing").isEmpty()) {
            user.addProperty("huxing", r.p("huxing"));
        }
        if (!r.p("style").isEmpty()) {
            user.addProperty("style", r.p("style"));
        }
        // The session is created here if the visitor has none; this is one of the ways a session
        // comes into being.
        StubServer.Session session = server.sessionFor(r);
        session.uid = s(user, "uid");
        // Every login gets a new token. pwdChecked is reset so that a password check from an
        // earlier login does not carry over, loginAt restarts the max-age clock, and expired is
        // cleared.
        session.token = server.hex(16);
        session.pwdChecked = false;
        session.loginAt = System.currentTimeMillis();
        session.expired = false;
        user.addProperty("lastlogin", String.valueOf(Data.now()));
        // The stored face goes out as face_80, the city name is looked up from city_id, and the
        // three lock flags are nested under lock_card.
        return ok(msg, o("uid", s(user, "uid"), "uname", s(user, "uname"), "access_token", session.token,
                "mail", s(user, "mail"), "mobile", s(user, "mobile"), "from", s(user, "from"),
                "company_id", s(user, "company_id"), "face_80", s(user, "face"), "realname", s(user, "realname"),
                "lastlogin", s(user, "lastlogin"), "dateline", s(user, "dateline"), "gender", s(user, "gender"),
                "city_id", s(user, "city_id"), "city_name", db.areaName(s(user, "city_id")),
                "is_third", s(user, "is_third"), "huxing", s(user, "huxing"), "style", s(user, "style"),
                "lock_card", o("lock1", s(user, "lock1"), "lock2", s(user, "lock2"), "lock3", s(user, "lock3"))));
    }

    private JsonObject resetpwd(StubServer.Req r) {
        // Step 1 finds the account by mobile or user name and returns its mobile and uid. Any
        // other step value does the reset itself, so the app sends those two values back.
        if (r.p("step").equals("1")) {
            String val = r.p("val");
            JsonObject user = db.find("users", "mobile", val);
            if (user == null) {
                user = db.find("users", "uname", val);
            }
            if (val.isEmpty() || user == null) {
                return fail("用户不存在");
            }
            if (s(user, "mobile").isEmpty()) {
                return fail("该账号未绑定手机号");
            }
            return ok("", o("mobile", s(user, "mobile"), "uid", s(user, "uid")));
        }
        JsonObject user = db.find("users", "uid", r.p("uid"));
        // The uid and mobile must still belong together, and the code must be a type-2 code for
        // that mobile.
        if (user == null || !s(user, "mobile").equals(r.p("mobile"))) {
            return fail("用户信息不符");
        }
        if (r.p("passwd").isEmpty()) {
            return fail("请输入新密码");
        }
        if (!db.useCode(r.p("mobile"), "2", r.p("code"))) {
            return fail("验证码错误");
        }
        // Other logins of the user stay open after a reset, since no session is touched here.
        user.addProperty("passwd", r.p("passwd").toLowerCase());
        return ok("密码修改成功", "");
    }

    private JsonObject logout(StubServer.Req r) {
        // Logout removes the whole session, including the remembered city and the password-check
        // flag. It succeeds even when there is no session.
        if (r.session != null) {
            server.sessions.remove(r.session.id);
        }
        return ok("退出成功", "");
    }

    private JsonObject userInfo(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        String uid = s(user, "uid");
        int unread = 0;
        // Unread counts every message whose view_status is anything other than "1".
        for (JsonObject m : db.all("messages", "uid", uid)) {
            if (!s(m, "view_status").equals("1")) {
                unread++;
            }
        }
        // msg_count goes out as a number while the two other counts go out as strings. The stored
        // style is sent under both style and data_style_id.
        return ok("", o("uid", uid, "company_id", s(user, "company_id"), "msg_count", unread,
                "fav_count", String.valueOf(db.all("favorites", "uid", uid).size()),
                "fllow_count", String.valueOf(db.all("follows", "uid", uid).size()),
                "style", s(user, "style"), "data_style_id", s(user, "style"), "data_huxing_id", s(user, "huxing")));
    }

    private JsonObject userEdit(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        String val = r.p("val");
        // The type value selects the field: 1 avatar, 2 user name, 3 gender, 4 city, 5 mobile, 6
        // password in two steps, 7 style list.
        switch (r.p("type")) {
            case "1": {
                byte[] img = r.files.get("val");
                if (img == null || img.length == 0) {
                    return fail("请选择头像");
                }
                // Each upload gets a new path from the uid and four random hex digits. The earlier
                // image stays in server.uploads.
                String path = "/upload/face_" + s(user, "uid") + "_" + server.hex(4) + ".jpg";
                server.uploads.put(path, img);
                user.addProperty("face", IMG + path);
                return ok("头像修改成功", o("face_80", IMG + path));
            }
            case "2": {
                JsonObject other = db.find("users", "uname", val);
                if (val.isEmpty()) {
                    return fail("请输入用户名");
                }
                // The rows are compared by reference, so keeping one's own name passes while
                // another account's name fails.
                if (other != null && other != user) {
                    return fail("该用户名已被使用");
                }
                user.addProperty("uname", val);
                return ok("用户名修改成功", "");
            }
            case "3":
                if (!val.equals("0") && !val.equals("1")) {
                    return fail("性别错误");
                }
                user.addProperty("gender", val);
                return ok("性别修改成功", "");
            case "4": {
                JsonObject city = db.area(val);
                // Only level-2 areas are accepted, which are the ones setting/locate lists as
                // cities.
                if (city == null || i(city, "level") != 2) {
                    return fail("城市不存在");
                }
                user.addProperty("city_id", val);
                return ok("所在城市修改成功", "");
            }
            case "5": {
                JsonObject other = db.find("users", "mobile", val);
                if (!isMobile(val)) {
                    return fail("请输入正确的手机号码");
                }
                if (other != null && other != user) {
                    return fail("该手机号已被使用");
                }
                user.addProperty("mobile", val);
                return ok("手机号修改成功", "");
            }
            case "6":
                // r.session is never null here, because user(r) already needed a session to return
                // an account. Step 1 only checks the old password and sets pwdChecked.
                if (r.p("step").equals("1")) {
                    if (val.isEmpty() || !val.equalsIgnoreCase(s(user, "passwd"))) {
                        return fail("原密码错误");
                    }
                    r.session.pwdChecked = true;
                    return ok("验证成功", "");
                }
                if (!r.session.pwdChecked) {
                    return fail("请先验证原密码");
                }
                if (val.isEmpty()) {
                    return fail("请输入新密码");
                }
                user.addProperty("passwd", val.toLowerCase());
                // The flag is cleared again, so every new password needs its own check of the old
                // one.
                r.session.pwdChecked = false;
                return ok("密码修改成功", "");
            case "7":
                // The value is a comma list such as "3,7", and each id must lie in 1 to 12. An
                // empty value clears the style.
                for (String id : val.isEmpty() ? new String[0] : val.split(",")) {
                    if (Data.num(id) < 1 || Data.num(id) > 12) {
                        return fail("风格选择错误");
                    }
                }
                user.addProperty("style", val);
                return ok("风格偏好已保存", "");
            default:
                return fail("修改类型错误");
        }
    }

    private JsonObject setup(StubServer.Req r) {
        String content = r.p("content");
        if (content.isEmpty()) {
            return fail("请输入反馈内容");
        }
        // The 150 limit counts Java chars. Feedback is taken from guests too, who are saved with
        // uid "0".
        if (content.length() > 150) {
            return fail("反馈内容不能超过150字");
        }
        JsonObject user = user(r);
        db.t("feedback").add(o("content", content, "mobile", r.p("mobile"), "uid", user == null ? "0" : s(user, "uid"),
                "dateline", String.valueOf(Data.now())));
        return ok("感谢您的反馈", "");
    }

    // ---------------------------------------------------------------- home page

    /** The level-2 area of this name ("厦门" or "厦门市"), or null. */
    private JsonObject cityByName(String name) {
        // One trailing 市 is dropped, so "厦门市" and "厦门" both match a city titled either way. An
        // empty name never matches.
        String n = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
        for (JsonObject a : db.t("areas")) {
            String t = s(a, "title");
            if (i(a, "level") == 2 && !n.isEmpty() && (t.equals(n) || t.equals(n + "市"))) {
                return a;
            }
        }
        return null;
    }

    private boolean isOpen(JsonObject city) {
        if (city == null) {
            return false;
        }
        String t = s(city, "title");
        // open_cities in the config may be written with or without 市, and both forms match.
        for (String open : Data.strings(db.config, "open_cities")) {
            if (t.equals(open) || t.equals(open + "市")) {
                return true;
            }
        }
        return false;
    }

    private JsonObject cityLocation(StubServer.Req r) {
        JsonObject city = cityByName(r.p("city"));
        boolean open = isOpen(city);
        if (open) {
            // Only an open city is remembered in the session, creating one if needed.
            // advertisement filters by this title.
            server.sessionFor(r).city = s(city, "title");
        }
        // For a city that is not found, city_id is "" and city_name repeats the name as sent.
        return ok("", o("open", open ? 1 : 0, "city_id", city == null ? "" : s(city, "area_id"),
                "city_name", city == null ? r.p("city") : s(city, "title")));
    }

    private JsonObject advertisement(StubServer.Req r) {
        String city = r.session == null ? "" : r.session.city;
        JsonArray out = new JsonArray();
        for (JsonObject ad : db.t("ads")) {
            // Ads with no city are shown everywhere. An ad with a city is shown only when its
            // title equals the city remembered in the session exactly, so a guest who never
            // located sees only the city-less ads.
            if (s(ad, "city").isEmpty() || s(ad, "city").equals(city)) {
                out.add(Data.copy(ad, "thumb", "title", "link", "desc"));
            }
        }
        return ok("", out);
    }

    private JsonObject broadcast() {
        List<JsonObject> all = newestFirst(db.t("tenders"), "dateline");
        JsonArray rows = new JsonArray();
        // The ten newest tenders are shown, and tenders_num counts all of them. The contact is
        // masked. The place joins the city and area names, and trim removes the space when both
        // names are empty.
        for (JsonObject t : slice(all, 1, false)) {
            String place = db.areaName(s(t, "city_id")) + db.areaName(s(t, "area_id"));
            rows.add(o("contact", Data.maskName(s(t, "contact")), "from", (place + " " + s(t, "type_title")).trim()));
        }
        return ok("", o("tenders_num", all.size(), "tenders", rows));
    }

    private JsonObject dateRead() {
        JsonArray out = new JsonArray();
        for (JsonObject read : db.t("reads")) {
            JsonObject a = db.find("articles", "article_id", s(read, "article_id"));
            // Entries whose article no longer exists are skipped.
            if (a != null) {
                out.add(o("block_id", i(read, "block_id"), "title", s(a, "title"), "linkurl", s(a, "url"),
                        "article_id", s(a, "article_id"), "desc", s(a, "desc")));
            }
        }
        return ok("", out);
    }

    private JsonObject likelist(StubServer.Req r) {
        Set<String> styles = new HashSet<>();
        // The style value is a comma list, trimmed. With no styles every case and article is
        // included.
        for (String st : r.p("style").split(",")) {
            if (!st.trim().isEmpty()) {
                styles.add(st.trim());
            }
        }
        List<JsonObject> cases = new ArrayList<>(), articles = new ArrayList<>();
        for (JsonObject c : newestFirst(db.t("cases"), "dateline")) {
            // With styles, only type-1 cases of a listed style qualify. An article with no style
            // is always included.
            if (styles.isEmpty() || (s(c, "type").equals("1") && styles.contains(s(c, "style")))) {
                // num is the number of photos, and object is the owner's provider type.
                cases.add(o("type", 1, "title", s(c, "title"), "photo", s(c, "photo"), "num", Data.strings(c, "photos").size(),
                        "case_id", s(c, "case_id"), "case_type", s(c, "type"), "object", object(c)));
            }
        }
        for (JsonObject a : newestFirst(db.t("articles"), "article_id")) {
            if (styles.isEmpty() || s(a, "style").isEmpty() || styles.contains(s(a, "style"))) {
                articles.add(o("type", 2, "title", s(a, "title"), "thumb", s(a, "thumb"), "desc", s(a, "desc"),
                        "views", i(a, "views"), "url", s(a, "url"), "article_id", s(a, "article_id")));
            }
        }
        // Two cases, then one article, while both last.
        List<JsonObject> feed = new ArrayList<>();
        // Example with five cases and one article: c1 c2 a1, then c3 c4, then c5. Once the
        // articles run out, the cases keep coming two at a time.
        int ci = 0, ai = 0;
        while (ci < cases.size() || ai < articles.size()) {
            for (int k = 0; k < 2 && ci < cases.size(); k++) {
                feed.add(cases.get(ci++));
            }
            if (ai < articles.size()) {
                feed.add(articles.get(ai++));
            }
        }
        // This feed counts pages from 0, unlike most lists here.
        return ok("", Data.arr(slice(feed, page(r), true)));
    }

    // ---------------------------------------------------------------- cases and providers

    private JsonObject provider(String id) {
        // An empty id returns null at once, so no provider row is ever matched by an empty
        // company_id.
        return id.isEmpty() ? null : db.find("providers", "company_id", id);
    }

    /** The provider type of a case's owner: "1" company, "2" designer. */
    private String object(JsonObject c) {
        JsonObject p = provider(s(c, "company_id"));
        // A case with no provider is treated as a company's case.
        return p == null ? "1" : s(p, "type_id");
    }

    private String ownerUid(JsonObject c) {
        JsonObject p = provider(s(c, "company_id"));
        // "0" is the uid that message skips, so an ownerless case notifies no one.
        return p == null ? "0" : s(p, "s_uid");
    }

    private JsonObject conditionList() {
        JsonObject cond = db.config.getAsJsonObject("conditions");
        JsonObject out = new JsonObject();
        int attrId = 1;
        // The six lists get attr_id 1 to 6 in this order. Each list starts with "全部" carrying an
        // empty value id, and caseList reads an empty filter as no filter.
        for (String key : new String[]{"house_type", "style", "space", "place", "area", "price"}) {
            JsonArray list = new JsonArray();
            list.add(o("attr_id", String.valueOf(attrId), "attr_value_id", "", "title", "全部"));
            for (JsonElement e : cond.getAsJsonArray(key)) {
                JsonObject item = e.getAsJsonObject();
                list.add(o("attr_id", String.valueOf(attrId), "attr_value_id", s(item, "id"), "title", s(item, "title")));
            }
            out.add(key, list);
            attrId++;
        }
        return ok("", out);
    }

    private JsonObject caseList(StubServer.Req r) {
        String type = r.p("type").isEmpty() ? "1" : r.p("type");
        // For commercial cases the three filter fields carry place, area and price.
        String[] fields = type.equals("2") ? new String[]{"place", "area", "price"} : new String[]{"house_type", "style", "space"};
        String[] wanted = {r.p("house_type"), r.p("style"), r.p("space")};
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newestFirst(db.t("cases"), "dateline")) {
            boolean match = s(c, "type").equals(type);
            for (int k = 0; k < 3; k++) {
                // The case must match all three filters, and an empty filter accepts any value.
                match &= wanted[k].isEmpty() || wanted[k].equals(s(c, fields[k]));
            }
            if (match) {
                rows.add(c);
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : slice(rows, page(r), false)) {
            items.add(o("case_id", s(c, "case_id"), "title", s(c, "title"), "photo", s(c, "photo"),
                    "width", i(c, "width"), "height", i(c, "height"), "views", s(c, "views"),
                    "object", object(c), "uid", Data.num(ownerUid(c))));
        }
        return ok("", paged(rows, page(r), items));
    }

    private JsonObject favoriteOf(String uid, String type, String itemId) {
        for (JsonObject f : db.all("favorites", "uid", uid)) {
            if (s(f, "type").equals(type) && s(f, "item_id").equals(itemId)) {
                return f;
            }
        }
        return null;
    }

    private JsonObject followOf(String uid, String itemId) {
        for (JsonObject f : db.all("follows", "uid", uid)) {
            if (s(f, "item_id").equals(itemId)) {
                return f;
            }
        }
        return null;
    }

    private JsonObject caseDetail(StubServer.Req r) {
        JsonObject c = db.find("cases", "case_id", r.p("case_id"));
        if (c == null) {
            return fail("案例不存在");
        }
        // Every detail call adds one view and stores it back as a string.
        c.addProperty("views", String.valueOf(i(c, "views") + 1));
        JsonObject user = user(r);
        // A guest's uid is "", and favoriteOf is still searched with it.
        String uid = user == null ? "" : s(user, "uid");
        JsonArray photos = new JsonArray();
        for (String p : Data.strings(c, "photos")) {
            photos.add(o("photo", p));
        }
        JsonObject p = provider(s(c, "company_id"));
        JsonObject fav = favoriteOf(uid, "1", s(c, "case_id"));
        JsonObject company;
        if (p == null) {
            // A case with no provider gets an empty company block with uid "0", though the
            // viewer's favourite state of the case is still given.
            company = o("object", "1", "uid", "0", "case_num", "0", "face_80", "", "is_vip", "", "logo", "", "name", "",
                    "score", "", "verify_name", "", "collect_id", fav == null ? "" : s(fav, "fav_id"),
                    "collect_status", fav == null ? "0" : "1", "fav_status", "0", "s_uid", "0");
        } else {
            JsonObject owner = db.find("users", "uid", s(p, "s_uid"));
            // In this block uid carries the company id and s_uid the owner account. case_num is
            // counted live, and fav_status tells whether the viewer follows the company.
            company = o("object", s(p, "type_id"), "uid", s(p, "company_id"),
                    "case_num", String.valueOf(db.all("cases", "company_id", s(p, "company_id")).size()),
                    "face_80", owner == null ? "" : s(owner, "face"), "is_vip", s(p, "is_vip"), "logo", s(p, "logo"),
                    "name", s(p, "name"), "score", score(p), "verify_name", s(p, "verify_name"),
                    "collect_id", fav == null ? "" : s(fav, "fav_id"), "collect_status", fav == null ? "0" : "1",
                    "fav_status", followOf(uid, s(p, "company_id")) == null ? "0" : "1", "s_uid", s(p, "s_uid"));
        }
        JsonObject info = o("uid", ownerUid(c), "link", "http://m.share.example/case/" + s(c, "case_id") + ".html",
                "label", s(c, "label"), "case_id", s(c, "case_id"), "intro", s(c, "intro"), "photo", s(c, "photo"),
                "title", s(c, "title"), "views", s(c, "views"));
        return ok("", o("caseInfo", info, "casePhotoList", photos, "company", company));
    }

    private JsonObject delCase(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        JsonObject c = db.find("cases", "case_id", r.p("case_id"));
        if (c == null) {
            return fail("案例不存在");
        }
        // company_id "0" means the user has no company. Otherwise the case must belong to the
        // user's company.
        if (s(user, "company_id").equals("0") || !s(c, "company_id").equals(s(user, "company_id"))) {
            return fail("只能删除自己的案例");
        }
        db.t("cases").remove(c);
        // Type-1 favourites of the removed case are removed with it.
        db.t("favorites").removeIf(f -> s(f, "type").equals("1") && s(f, "item_id").equals(s(c, "case_id")));
        return ok("删除成功", "");
    }

    /** Average of all three ratings of a provider's reviews, else the seed score. */
    private String score(JsonObject p) {
        // Example: reviews (5,4,3) and (4,4,4) sum to 24, and 24 / 2 / 3 gives "4.0". A provider
        // with no reviews keeps its stored score.
        List<JsonObject> reviews = db.all("reviews", "company_id", s(p, "company_id"));
        if (reviews.isEmpty()) {
            return s(p, "score");
        }
        double sum = 0;
        for (JsonObject c : reviews) {
            sum += d(s(c, "score1")) + d(s(c, "score2")) + d(s(c, "score3"));
        }
        return String.format("%.1f", sum / reviews.size() / 3);
    }

    private String average(List<JsonObject> reviews, String key) {
        // No reviews gives "", not "0.0".
        if (reviews.isEmpty()) {
            return "";
        }
        double sum = 0;
        for (JsonObject c : reviews) {
            sum += d(s(c, key));
        }
        return String.format("%.1f", sum / reviews.size());
    }

    private JsonObject caseItem(JsonObject c) {
        return o("type", s(c, "type"), "case_id", s(c, "case_id"), "object", object(c), "photo", s(c, "photo"),
                "title", s(c, "title"), "views", String.valueOf(i(c, "views")));
    }

    private JsonObject card(StubServer.Req r) {
        // itemId is the company id. At most four newest cases are shown.
        JsonObject p = provider(r.p("itemId"));
        if (p == null) {
            return fail("商家不存在");
        }
        JsonObject user = user(r);
        String id = s(p, "company_id");
        List<JsonObject> cases = newestFirst(db.all("cases", "company_id", id), "dateline");
        JsonArray caseList = new JsonArray();
        for (JsonObject c : cases.subList(0, Math.min(4, cases.size()))) {
            caseList.add(caseItem(c));
        }
        // fav_count is the number of follows. yuyue_num adds the stored yuyue to the live order
        // count. score and avg_score carry the same value. fav_status is "1" only for a logged-in
        // follower.
        return ok("", o("s_uid", s(p, "s_uid"), "fav_count", String.valueOf(db.all("follows", "item_id", id).size()),
                "thumb", s(p, "logo"), "name", s(p, "name"), "is_vip", s(p, "is_vip"), "verify_name", s(p, "verify_name"),
                "fav_status", user != null && followOf(s(user, "uid"), id) != null ? "1" : "0", "score", score(p),
                "yuyue_num", String.valueOf(i(p, "yuyue") + db.all("orders", "company_id", id).size()),
                "avg_score", score(p), "addr", s(p, "addr"), "info", s(p, "intro"), "url", s(p, "url"),
                "caseList", caseList));
    }

    private JsonObject myCard(StubServer.Req r) {
        JsonObject p = provider(r.p("itemId"));
        if (p == null) {
            return fail("商家不存在");
        }
        List<JsonObject> reviews = db.all("reviews", "company_id", s(p, "company_id"));
        // Each of the three ratings is averaged on its own here, while score() averages all of
        // them together.
        return ok("", o("thumb", s(p, "logo"), "name", s(p, "name"), "info", s(p, "info"), "title", s(p, "contact"),
                "phone", s(p, "phone"), "qq", s(p, "qq"), "addr", s(p, "addr"),
                "avg_scores1", average(reviews, "score1"), "avg_scores2", average(reviews, "score2"),
                "avg_scores3", average(reviews, "score3")));
    }

    private JsonObject cardCaseList(StubServer.Req r) {
        List<JsonObject> rows = newestFirst(db.all("cases", "company_id", r.p("itemId")), "dateline");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : slice(rows, page(r), false)) {
            items.add(caseItem(c));
        }
        return ok("", paged(rows, page(r), items));
    }

    private JsonObject decorateList(StubServer.Req r) {
        // An empty city or area means any. A service kind that is empty or "0" means any;
        // otherwise it must be in the provider's services list.
        String city = r.p("city_id"), area = r.p("area_id"), kind = r.p("attr_value_id"), order = r.p("order_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : db.t("providers")) {
            if ((city.isEmpty() || s(p, "city_id").equals(city)) && (area.isEmpty() || s(p, "area_id").equals(area))
                    && (kind.isEmpty() || kind.equals("0") || Data.strings(p, "services").contains(kind))) {
                rows.add(p);
            }
        }
        // Sort 0 (default): VIP first, then by id; 1 by score; 2 by number of cases; 3 by bookings.
        Comparator<JsonObject> by;
        switch (order) {
            // Orders 1 to 3 recompute score and counts inside the comparator, so these values are
            // counted live at every comparison.
            case "1": by = Comparator.comparingDouble(p -> -d(score(p))); break;
            case "2": by = Comparator.comparingInt(p -> -db.all("cases", "company_id", s(p, "company_id")).size()); break;
            case "3": by = Comparator.comparingInt(p -> -(i(p, "yuyue") + db.all("orders", "company_id", s(p, "company_id")).size())); break;
            // false sorts before true, so VIP providers come first, and then lower company ids.
            default: by = Comparator.comparing((JsonObject p) -> !s(p, "is_vip").equals("1")).thenComparingInt(p -> i(p, "company_id"));
        }
        rows.sort(by);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : slice(rows, page(r), false)) {
            List<JsonObject> cases = newestFirst(db.all("cases", "company_id", s(p, "company_id")), "dateline");
            // The newest case supplies the photo and case_id, which are "" when the provider has
            // no cases.
            JsonObject first = cases.isEmpty() ? null : cases.get(0);
            items.add(o("company_id", s(p, "company_id"), "type_id", s(p, "type_id"),
                    "case_id", first == null ? "" : s(first, "case_id"), "thumb", s(p, "logo"),
                    "photo", first == null ? "" : s(first, "photo"), "case_num", String.valueOf(cases.size()),
                    "name", s(p, "name"), "score", score(p), "is_vip", s(p, "is_vip"), "verify_name", s(p, "verify_name")));
        }
        return ok("", paged(rows, page(r), items));
    }

    // ---------------------------------------------------------------- reviews and company

    private JsonObject commentList(StubServer.Req r) {
        List<JsonObject> rows = newestFirst(db.all("reviews", "company_id", r.p("itemId")), "dateline");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : slice(rows, page(r), false)) {
            items.add(Data.copy(c, "comment_id", "uname", "content", "score1", "score2", "score3", "dateline", "reply"));
        }
        return ok("", paged(rows, page(r), items));
    }

    private JsonObject commentView(StubServer.Req r) {
        JsonObject c = db.find("reviews", "comment_id", r.p("comment_id"));
        if (c == null) {
            return fail("评价不存在");
        }
        return ok("", o("content", s(c, "content"), "reply", s(c, "reply")));
    }

    private JsonObject commentAdd(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        // The tender must belong to the reviewer, and its signed company must be the one being
        // reviewed.
        JsonObject t = db.find("tenders", "tenders_id", r.p("tenders_id"));
        if (t == null || !s(t, "uid").equals(s(user, "uid"))) {
            return fail("需求不存在");
        }
        if (s(t, "sign_company_id").equals("0") || !s(t, "sign_company_id").equals(r.p("company_id"))) {
            return fail("该需求还没有签约公司");
        }
        // A comment_id of "0" or "" means not yet reviewed.
        if (!s(t, "comment_id").equals("0") && !s(t, "comment_id").isEmpty()) {
            return fail("您已经评价过了");
        }
        if (r.p("content").isEmpty()) {
            return fail("请输入评价内容");
        }
        for (String k : new String[]{"score1", "score2", "score3"}) {
            // Each score must be a single digit from 1 to 5.
            if (!r.p(k).matches("[1-5]")) {
                return fail("请为每一项打分");
            }
        }
        String id = db.nextId("reviews", "comment_id");
        JsonObject p = provider(r.p("company_id"));
        db.t("reviews").add(o("comment_id", id, "company_id", r.p("company_id"), "tenders_id", s(t, "tenders_id"),
                "uid", s(user, "uid"), "uname", s(user, "uname"), "content", r.p("content"), "score1", r.p("score1"),
                "score2", r.p("score2"), "score3", r.p("score3"), "dateline", String.valueOf(Data.now()), "reply", ""));
        // Saving the review id on the tender makes a second review of it fail above.
        t.addProperty("comment_id", id);
        if (p != null) {
            // The provider's owner account is notified.
            message(s(p, "s_uid"), "收到新评价", s(user, "uname") + " 评价了您的服务：" + r.p("content"));
        }
        return ok("评价成功", o("comment_id", id));
    }

    private JsonObject commentReply(StubServer.Req r, boolean add) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        JsonObject c = db.find("reviews", "comment_id", r.p("comment_id"));
        if (c == null) {
            return fail("评价不存在");
        }
        // Only users whose company_id equals the review's company may reply or delete a reply.
        if (!s(c, "company_id").equals(s(user, "company_id"))) {
            return fail("只能回复自己公司的评价");
        }
        if (!add) {
            // Deleting blanks the reply and notifies no one.
            c.addProperty("reply", "");
            return ok("回复已删除", "");
        }
        if (r.p("reply_content").isEmpty()) {
            return fail("请输入回复内容");
        }
        c.addProperty("reply", r.p("reply_content"));
        message(s(c, "uid"), "评价收到回复", "商家回复了您的评价：" + r.p("reply_content"));
        return ok("回复成功", "");
    }

    private JsonObject company(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        JsonObject p = provider(s(user, "company_id"));
        // The account must be marked as a company and its provider must exist.
        if (!s(user, "from").equals("company") || p == null) {
            return fail("您还没有开通公司");
        }
        String id = s(p, "company_id");
        // is_vip and verify_name go out as numbers here and as strings in the other calls.
        return ok("", o("company_id", id, "name", s(p, "name"), "logo", s(p, "logo"), "is_vip", i(p, "is_vip"),
                "verify_name", i(p, "verify_name"), "case_count", String.valueOf(db.all("cases", "company_id", id).size()),
                "comment_count", String.valueOf(db.all("reviews", "company_id", id).size()),
                "fans", String.valueOf(db.all("follows", "item_id", id).size()),
                "order_count", String.valueOf(db.all("orders", "company_id", id).size())));
    }

    // ---------------------------------------------------------------- favourites and follows

    private JsonObject follows(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> rows = new ArrayList<>();
        // Follows are ordered newest by fav_id. Follows whose provider is gone are dropped before
        // paging, so total counts only providers that exist.
        for (JsonObject f : newestFirst(db.all("follows", "uid", s(user, "uid")), "fav_id")) {
            if (provider(s(f, "item_id")) != null) {
                rows.add(f);
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : slice(rows, page(r), false)) {
            JsonObject p = provider(s(f, "item_id"));
            items.add(o("type_id", s(p, "type_id"), "fav_id", s(f, "fav_id"),
                    "from", db.areaName(s(p, "city_id")) + db.areaName(s(p, "area_id")), "itemId", s(p, "company_id"),
                    "name", s(p, "name"), "score", score(p),
                    "case_num", String.valueOf(db.all("cases", "company_id", s(p, "company_id")).size()),
                    "is_vip", s(p, "is_vip"), "verify_name", s(p, "verify_name"), "logo", s(p, "logo")));
        }
        return ok("", paged(rows, page(r), items));
    }

    /** The favourited item: a case, an article or a question. */
    private JsonObject favoriteItem(String type, String id) {
        switch (type) {
            case "1": return db.find("cases", "case_id", id);
            case "2": return db.find("articles", "article_id", id);
            case "3": return db.find("asks", "ask_id", id);
            default: return null;
        }
    }

    private JsonObject favorites(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        String type = r.p("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : newestFirst(db.all("favorites", "uid", s(user, "uid")), "fav_id")) {
            // A type other than 1 to 3 finds no item, so it lists nothing.
            if (s(f, "type").equals(type) && favoriteItem(type, s(f, "item_id")) != null) {
                rows.add(f);
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : slice(rows, page(r), false)) {
            JsonObject x = favoriteItem(type, s(f, "item_id"));
            JsonObject item;
            if (type.equals("1")) {
                item = o("type", s(x, "type"), "case_id", s(x, "case_id"), "object", object(x), "title", s(x, "title"),
                        "photo", s(x, "photo"), "views", s(x, "views"));
            } else if (type.equals("2")) {
                item = Data.copy(x, "article_id", "title", "url", "thumb", "desc", "views");
            } else {
                item = Data.copy(x, "ask_id", "answer_id", "title", "answer_num", "url", "views");
            }
            // Every item, whatever its shape, also carries the favourite's id, type and date.
            item.addProperty("fav_id", s(f, "fav_id"));
            item.addProperty("fav_type", type);
            item.addProperty("dateline", s(f, "dateline"));
            items.add(item);
        }
        return ok("", paged(rows, page(r), items));
    }

    private JsonObject addFavorite(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        String type = r.p("type"), itemId = r.p("itemId");
        JsonObject x = favoriteItem(type, itemId);
        if (x == null) {
            return fail("收藏的内容不存在");
        }
        JsonObject f = favoriteOf(s(user, "uid"), type, itemId);
        // A repeated favourite is not an error; it answers success with the existing fav_id.
        if (f != null) {
            return ok("已经收藏过了", o("fav_id", s(f, "fav_id")));
        }
        String id = db.nextId("favorites", "fav_id");
        // object and item_name are stored as sent and are not checked against the item.
        db.t("favorites").add(o("fav_id", id, "uid", s(user, "uid"), "type", type, "item_id", itemId,
                "object", r.p("object"), "item_name", r.p("itemName"), "dateline", String.valueOf(Data.now())));
        return ok("收藏成功", o("fav_id", id));
    }

    private JsonObject delFavorite(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        JsonObject f = db.find("favorites", "fav_id", r.p("fav_id"));
        // A favourite must belong to the caller. A non-empty type must also match, while an empty
        // one skips that check.
        if (f == null || !s(f, "uid").equals(s(user, "uid"))
                || (!r.p("type").isEmpty() && !s(f, "type").equals(r.p("type")))) {
            return fail("收藏不存在");
        }
        db.t("favorites").remove(f);
        return ok("已取消收藏", "");
    }

    private JsonObject addOrDel(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        JsonObject p = provider(r.p("itemId"));
        if (p == null) {
            return fail("商家不存在");
        }
        // A user cannot follow their own company.
        if (s(p, "s_uid").equals(s(user, "uid"))) {
            return fail("不能关注自己");
        }
        JsonObject f = followOf(s(user, "uid"), s(p, "company_id"));
        // The call toggles: an existing follow is removed and answers status 0, otherwise one is
        // added and answers status 1.
        if (f != null) {
            db.t("follows").remove(f);
            return ok("已取消关注", o("status", 0));
        }
        db.t("follows").add(o("fav_id", db.nextId("follows", "fav_id"), "uid", s(user, "uid"), "type_id", s(p, "type_id"),
                "item_id", s(p, "company_id"), "dateline", String.valueOf(Data.now())));
        return ok("关注成功", o("status", 1));
    }

    // ---------------------------------------------------------------- messages

    private List<JsonObject> inbox(JsonObject user) {
        // The inbox is ordered by log_id, highest first, and msg/detail and msg/del use this same
        // order for their neighbours.
        return newestFirst(db.all("messages", "uid", s(user, "uid")), "log_id");
    }

    private JsonObject messages(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> rows = inbox(user);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : slice(rows, page(r), false)) {
            items.add(o("log_id", i(m, "log_id"), "title", s(m, "title"), "content", s(m, "content"),
                    "dateline", (long) d(s(m, "dateline")), "view_status", i(m, "view_status")));
        }
        return ok("", paged(rows, page(r), items));
    }

    private JsonObject msgDetail(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> rows = inbox(user);
        int at = -1;
        // Example: with log ids 9, 7, 4, the detail of 7 gives pre_id 9 and next_id 4. 0 stands
        // for no neighbour.
        for (int k = 0; k < rows.size(); k++) {
            if (s(rows.get(k), "log_id").equals(r.p("log_id"))) {
                at = k;
            }
        }
        if (at < 0) {
            return fail("消息不存在");
        }
        JsonObject m = rows.get(at);
        // Viewing marks the message read, which user/info then stops counting.
        m.addProperty("view_status", "1");
        JsonObject out = o("log_id", i(m, "log_id"), "title", s(m, "title"), "content", s(m, "content"),
                "dateline", (long) d(s(m, "dateline")), "view_status", 1,
                "pre_id", at > 0 ? i(rows.get(at - 1), "log_id") : 0,
                "next_id", at + 1 < rows.size() ? i(rows.get(at + 1), "log_id") : 0);
        // Only a message with a stored ask_id gets an ask block; the ones message() adds have
        // none.
        JsonObject ask = db.find("asks", "ask_id", s(m, "ask_id"));
        if (ask != null) {
            out.add("ask", Data.copy(ask, "url", "ask_id", "title"));
        }
        return ok("", out);
    }

    private JsonObject delMessage(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> rows = inbox(user);
        for (int k = 0; k < rows.size(); k++) {
            if (s(rows.get(k), "log_id").equals(r.p("log_id"))) {
                db.t("messages").remove(rows.get(k));
                // next_id is the older neighbour, so the app can show it after the delete, and it
                // is 0 after the last one.
                return ok("删除成功", o("next_id", k + 1 < rows.size() ? i(rows.get(k + 1), "log_id") : 0));
            }
        }
        return fail("消息不存在");
    }

    // ---------------------------------------------------------------- settings

    private JsonObject check() {
        // The version and the force_update flag come from system properties, so an update prompt
        // can be shown without a rebuild.
        String version = System.getProperty("stubserver.version", "1.3");
        return ok("", o("version", version, "url", "http://download.example/app/youqiwu.apk",
                "force_update", Integer.getInteger("stubserver.forceUpdate", 0),
                "update_content", "版本 " + version + "：\n1. 修复已知问题\n2. 优化使用体验"));
    }

    private JsonObject areas() {
        JsonArray out = new JsonArray();
        for (JsonObject a : db.t("areas")) {
            out.add(o("area_id", i(a, "area_id"), "pid", i(a, "pid"), "level", i(a, "level"), "title", s(a, "title"),
                    "pinyin", s(a, "pinyin"), "first_letter", s(a, "first_letter")));
        }
        return ok("", out);
    }

    private JsonObject locate() {
        JsonArray out = new JsonArray();
        for (JsonObject a : db.t("areas")) {
            if (i(a, "level") == 2) {
                out.add(o("city_id", s(a, "area_id"), "city_name", s(a, "title")));
            }
        }
        return ok("", out);
    }

    // ---------------------------------------------------------------- study

    private JsonObject study(StubServer.Req r) {
        String type = r.p("type"), cat = r.p("cat_id");
        List<JsonObject> rows = new ArrayList<>();
        // Type 3 lists the questions of the cat_id. Other types list articles of that type and
        // cat_id. Both are ordered by id, highest first.
        if (type.equals("3")) {
            rows = newestFirst(db.all("asks", "cat_id", cat), "ask_id");
        } else {
            for (JsonObject a : newestFirst(db.all("articles", "type", type), "article_id")) {
                if (s(a, "cat_id").equals(cat)) {
                    rows.add(a);
                }
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject x : slice(rows, page(r), false)) {
            items.add(type.equals("3")
                    ? Data.copy(x, "ask_id", "answer_id", "title", "desc", "answer_num", "views", "url", "dateline")
                    : Data.copy(x, "article_id", "title", "desc", "thumb", "views", "url"));
        }
        return ok("", paged(rows, page(r), items));
    }

    private JsonObject setLockCard(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        // type must be 1, 2 or 3 and val all digits, which sets lock1 to lock3. signIn reports
        // them under lock_card.
        if (!Arrays.asList("1", "2", "3").contains(r.p("type")) || !r.p("val").matches("\\d+")) {
            return fail("参数错误");
        }
        user.addProperty("lock" + r.p("type"), r.p("val"));
        return ok("设置成功", "");
    }

    private JsonObject collection(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        // object is used as the favourite type. id is "" when the item is not saved.
        JsonObject f = favoriteOf(s(user, "uid"), r.p("object"), r.p("itemId"));
        return ok("", o("id", f == null ? "" : s(f, "fav_id")));
    }

    // ---------------------------------------------------------------- tenders

    /** The name of a tender option (tenderSetting list 2 style, 3 budget, 5 house type, 6 way). */
    private String option(String list, String id) {
        JsonObject all = db.config.getAsJsonObject("tender_settings");
        // An empty id, a missing config or an unknown list gives "". An id with no entry in the
        // list also gives "".
        if (id.isEmpty() || all == null || !all.has(list)) {
            return "";
        }
        for (JsonElement e : all.getAsJsonArray(list)) {
            if (s(e.getAsJsonObject(), "setting_id").equals(id)) {
                return s(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private JsonObject tenders(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> rows = newestFirst(db.all("tenders", "uid", s(user, "uid")), "dateline");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : slice(rows, page(r), false)) {
            items.add(o("tenders_id", s(t, "tenders_id"), "home_name", s(t, "home_name"),
                    "province_name", db.areaName(s(t, "province_id")), "city_name", db.areaName(s(t, "city_id")),
                    "area_name", db.areaName(s(t, "area_id")), "dateline", s(t, "dateline"),
                    "tender_status", s(t, "tender_status")));
        }
        return ok("", paged(rows, page(r), items));
    }

    private JsonObject tenderDetail(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        JsonObject t = db.find("tenders", "tenders_id", r.p("tenders_id"));
        if (t == null || !s(t, "uid").equals(s(user, "uid"))) {
            return fail("需求不存在");
        }
        // The ids are copied raw, and their names are added below from the areas and the tender
        // settings.
        JsonObject out = Data.copy(t, "tenders_id", "tender_status", "sign_company_id", "comment_id", "reamrk", "contact",
                "mobile", "home_name", "comment", "huxing", "house_mj", "type_title", "house_type_id", "budget_id",
                "way_id", "style_id", "dateline");
        out.addProperty("province_name", db.areaName(s(t, "province_id")));
        out.addProperty("city_name", db.areaName(s(t, "city_id")));
        out.addProperty("area_name", db.areaName(s(t, "area_id")));
        out.addProperty("house_type_title", option("5", s(t, "house_type_id")));
        out.addProperty("budget_title", option("3", s(t, "budget_id")));
        out.addProperty("way_title", option("6", s(t, "way_id")));
        out.addProperty("style_title", option("2", s(t, "style_id")));
        return ok("", out);
    }

    private JsonObject newTender(String uid, String contact, String mobile, String province, String city, String area,
                                 String typeTitle, String status) {
        // New tenders start with sign_company_id and comment_id "0", which commentAdd and
        // tenderAdd read as unsigned and not reviewed, and with empty option ids.
        JsonObject t = o("tenders_id", db.nextId("tenders", "tenders_id"), "uid", uid, "contact", contact, "mobile", mobile,
                "province_id", province, "city_id", city, "area_id", area, "home_name", "", "house_mj", "",
                "house_type_id", "", "budget_id", "", "way_id", "", "style_id", "", "comment", "", "huxing", "",
                "type_title", typeTitle, "tender_status", status, "sign_company_id", "0", "comment_id", "0", "reamrk", "",
                "dateline", String.valueOf(Data.now()));
        db.t("tenders").add(t);
        return t;
    }

    private JsonObject tenderApply(StubServer.Req r) {
        if (r.p("contact").isEmpty()) {
            return fail("请输入您的称呼");
        }
        if (!isMobile(r.p("mobile"))) {
            return fail("请输入正确的手机号码");
        }
        if (!db.useCode(r.p("mobile"), "3", r.p("code"))) {
            return fail("验证码错误");
        }
        JsonObject user = user(r);
        String[] sources = {"", "新房装修", "旧房翻新", "局部改造", "商铺办公"};
        // from is clamped to 0 to 4. Example: from 2 with type_id "1" gives "免费设计（旧房翻新）", and from
        // 0 adds no suffix.
        int from = Math.max(0, Math.min(4, Data.num(r.p("from"))));
        String title = (r.p("type_id").equals("2") ? "免费报价" : "免费设计") + (from > 0 ? "（" + sources[from] + "）" : "");
        // A guest's tender gets uid "0" and so no message. Province and city "0" are stored as "".
        JsonObject t = newTender(user == null ? "0" : s(user, "uid"), r.p("contact"), r.p("mobile"),
                r.p("province_id").equals("0") ? "" : r.p("province_id"), r.p("city_id").equals("0") ? "" : r.p("city_id"),
                "", title, "0");
        message(s(t, "uid"), "申请已提交", "您的" + title + "申请已提交，客服将尽快与您联系。<a href=\"" + PAGES + "/tenders/my\">查看我的需求</a>");
        return ok("申请成功", o("tenders_id", s(t, "tenders_id")));
    }

    private JsonObject decorateApply(StubServer.Req r) {
        // The uid value is looked up as the provider's company id.
        JsonObject p = provider(r.p("uid"));
        if (p == null) {
            return fail("商家不存在");
        }
        if (r.p("contact").isEmpty()) {
            return fail("请输入您的称呼");
        }
        if (!isMobile(r.p("mobile"))) {
            return fail("请输入正确的手机号码");
        }
        if (!db.useCode(r.p("mobile"), "3", r.p("code"))) {
            return fail("验证码错误");
        }
        JsonObject user = user(r);
        JsonObject city = db.area(s(p, "city_id"));
        // The province is taken from the city's pid. Status "1" marks a booking, unlike "0" for a
        // general apply.
        JsonObject t = newTender(user == null ? "0" : s(user, "uid"), r.p("contact"), r.p("mobile"),
                city == null ? "" : s(city, "pid"), s(p, "city_id"), "", "预约" + s(p, "name"), "1");
        long now = Data.now();
        JsonArray follow = new JsonArray();
        follow.add(o("time", String.valueOf(now), "content", "业主预约，平台已派单", "from", 0));
        db.t("orders").add(o("look_id", db.nextId("orders", "look_id"), "tenders_id", s(t, "tenders_id"),
                "company_id", s(p, "company_id"), "company_status", "0", "send_time", String.valueOf(now), "follow", follow));
        message(s(p, "s_uid"), "新的预约", Data.maskName(r.p("contact")) + " 预约了您的服务，请在订单管理中查看。");
        return ok("预约成功", o("tenders_id", s(t, "tenders_id")));
    }

    private JsonObject tenderSetting(StubServer.Req r) {
        JsonObject all = db.config.getAsJsonObject("tender_settings");
        JsonObject out = new JsonObject();
        // Example: ids "2,3" answers info_2 and info_3. Unknown ids are left out.
        for (String id : r.p("ids").split(",")) {
            if (all.has(id.trim())) {
                out.add("info_" + id.trim(), all.get(id.trim()));
            }
        }
        return ok("", out);
    }

    private JsonObject tenderAdd(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        if (r.p("contact").isEmpty()) {
            return fail("请输入联系人");
        }
        if (!isMobile(r.p("mobile"))) {
            return fail("请输入正确的手机号码");
        }
        JsonObject t;
        boolean edit = !r.p("tenders_id").isEmpty();
        // A tenders_id means an edit. Only the owner's tender can be edited, and only while it is
        // unsigned and its status is not -1.
        if (edit) {
            t = db.find("tenders", "tenders_id", r.p("tenders_id"));
            if (t == null || !s(t, "uid").equals(s(user, "uid"))) {
                return fail("需求不存在");
            }
            if (!s(t, "sign_company_id").equals("0") || s(t, "tender_status").equals("-1")) {
                return fail("该需求已不能修改");
            }
        } else {
            // A new tender is stored before its fields are set; the loop below fills them on the
            // same object.
            t = newTender(s(user, "uid"), "", "", "", "", "", "发布需求", "0");
        }
        for (String k : new String[]{"contact", "mobile", "province_id", "city_id", "area_id", "home_name", "house_mj",
                "house_type_id", "budget_id", "way_id", "style_id", "comment"}) {
            String v = r.p(k);
            if (edit && v.isEmpty() && k.matches("house_type_id|budget_id|way_id|style_id")) {
                continue; // the app posts a list the user did not re-pick empty: it stays as stored
            }
            // An id field sent as "0" is stored as "", so province_id "0" means none. Other
            // values, including empty contact fields, are stored as sent.
            t.addProperty(k, k.endsWith("_id") && v.equals("0") ? "" : v);
        }
        // delete_flag clears the floor plan before any new upload, so a call with both replaces
        // it.
        if (r.p("delete_flag").equals("1")) {
            t.addProperty("huxing", "");
        }
        byte[] img = r.files.get("huxing");
        if (img != null && img.length > 0) {
            String path = "/upload/huxing_" + s(t, "tenders_id") + "_" + server.hex(4) + ".jpg";
            server.uploads.put(path, img);
            t.addProperty("huxing", IMG + path);
        }
        if (!edit) {
            message(s(user, "uid"), "需求发布成功", "您的装修需求（" + s(t, "home_name") + "）已发布，平台审核后将为您匹配装修公司。"
                    + "<a href=\"" + PAGES + "/tenders/my\">查看我的需求</a>");
        }
        return ok(edit ? "修改成功" : "发布成功", o("tenders_id", s(t, "tenders_id")));
    }

    // ---------------------------------------------------------------- company orders

    /** The company of the logged-in user, or null. */
    private JsonObject myCompany(JsonObject user) {
        return s(user, "from").equals("company") ? provider(s(user, "company_id")) : null;
    }

    private JsonObject orderOf(JsonObject user, String lookId) {
        JsonObject p = myCompany(user);
        JsonObject look = db.find("orders", "look_id", lookId);
        // The order must exist and belong to the caller's company, otherwise null.
        return p == null || look == null || !s(look, "company_id").equals(s(p, "company_id")) ? null : look;
    }

    /**
     * Tab 1 holds status 1 and 3, and tab 2 holds 2, 4, 5 and 6. Any other tab value shows the new
     * orders with status "0".
     */
    private static final List<String> TAB1 = Arrays.asList("1", "3");
    private static final List<String> TAB2 = Arrays.asList("2", "4", "5", "6");

    private JsonObject orderList(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        JsonObject p = myCompany(user);
        if (p == null) {
            return fail("您还没有开通公司");
        }
        String tab = r.p("status"), mobile = r.p("mobile");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject look : newestFirst(db.all("orders", "company_id", s(p, "company_id")), "send_time")) {
            String st = s(look, "company_status");
            boolean inTab = tab.equals("1") ? TAB1.contains(st) : tab.equals("2") ? TAB2.contains(st) : st.equals("0");
            JsonObject t = db.find("tenders", "tenders_id", s(look, "tenders_id"));
            // The mobile filter matches any part of the tender's number, and orders whose tender
            // is gone are skipped.
            if (t != null && inTab && (mobile.isEmpty() || s(t, "mobile").contains(mobile))) {
                rows.add(look);
            }
        }
        List<JsonObject> items = new ArrayList<>();
        // Order pages count from 0 here.
        for (JsonObject look : slice(rows, page(r), true)) {
            JsonObject t = db.find("tenders", "tenders_id", s(look, "tenders_id"));
            JsonObject item = order(look, t);
            // The list leaves out the follow log, which only orderDetail returns.
            item.remove("follow");
            items.add(item);
        }
        return ok("", paged(rows, page(r), items));
    }

    /** One order with its tender; the app itself masks the phone until the order is accepted. */
    private JsonObject order(JsonObject look, JsonObject t) {
        String status = s(look, "company_status");
        JsonArray follow = new JsonArray();
        JsonArray log = look.getAsJsonArray("follow");
        // The log is walked backwards so the newest entry comes first. A missing log starts k at
        // -1 and gives an empty array.
        for (int k = log == null ? -1 : log.size() - 1; k >= 0; k--) {
            JsonObject f = log.get(k).getAsJsonObject();
            follow.add(o("time", Data.time((long) d(s(f, "time"))), "content", s(f, "content"), "from", i(f, "from")));
        }
        // send_time is formatted for display, while dateline carries the raw send_time.
        return o("look_id", s(look, "look_id"), "tenders_id", s(t, "tenders_id"),
                "send_time", Data.time((long) d(s(look, "send_time"))), "dateline", s(look, "send_time"),
                "contact", s(t, "contact"), "mobile", s(t, "mobile"),
                "province_name", db.areaName(s(t, "province_id")), "city_name", db.areaName(s(t, "city_id")),
                "area_name", db.areaName(s(t, "area_id")), "home_name", s(t, "home_name"), "type_title", s(t, "type_title"),
                "style_title", option("2", s(t, "style_id")), "budget_title", option("3", s(t, "budget_id")),
                "house_type_title", option("5", s(t, "house_type_id")), "way_title", option("6", s(t, "way_id")),
                "house_mj", s(t, "house_mj"), "comment", s(t, "comment"), "huxing", s(t, "huxing"),
                "company_status", status, "follow", follow);
    }

    private JsonObject orderDetail(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        // Here the order id is read from order_id, whereas the other order calls read look_id.
        JsonObject look = orderOf(user, r.p("order_id"));
        JsonObject t = look == null ? null : db.find("tenders", "tenders_id", s(look, "tenders_id"));
        if (t == null) {
            return fail("订单不存在");
        }
        return ok("", order(look, t));
    }

    private JsonObject changeStatus(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        JsonObject look = orderOf(user, r.p("look_id"));
        JsonObject t = look == null ? null : db.find("tenders", "tenders_id", s(look, "tenders_id"));
        if (t == null) {
            return fail("订单不存在");
        }
        String status = s(look, "company_status"), next, content;
        // 0 接单 -> 1 量房报价 -> 3 坐等中标 (then 4 已签单 / 5 未中标 and 2 装修已完成, set by the platform)
        if (r.p("type").equals("1") && status.equals("0")) {
            next = "1";
            content = "已接单，将尽快联系业主上门量房";
            // The tender's status only moves forward: 0 becomes 1 at acceptance, and 0 or 1
            // becomes 2 at the quote.
            if (s(t, "tender_status").equals("0")) {
                t.addProperty("tender_status", "1");
            }
        } else if (r.p("type").equals("2") && status.equals("1")) {
            next = "3";
            content = "已完成量房并提交报价，等待业主确认";
            if (s(t, "tender_status").equals("0") || s(t, "tender_status").equals("1")) {
                t.addProperty("tender_status", "2");
            }
        } else {
            return fail("订单状态已改变，请刷新");
        }
        long now = Data.now();
        look.addProperty("company_status", next);
        // An order with no log gets an empty one before the entry is added.
        if (look.getAsJsonArray("follow") == null) {
            look.add("follow", new JsonArray());
        }
        look.getAsJsonArray("follow").add(o("time", String.valueOf(now), "content", content, "from", 1));
        JsonObject p = provider(s(look, "company_id"));
        // The tender's owner is told the new step, under the provider's name when it exists. A
        // guest's tender with uid "0" gets no message.
        message(s(t, "uid"), "需求进度更新", (p == null ? "" : s(p, "name") + "：") + content
                + "<a href=\"" + PAGES + "/tenders/my\">查看我的需求</a>");
        return ok("操作成功", o("company_status", next, "mobile", s(t, "mobile"), "content", content, "time", Data.time(now)));
    }

    private JsonObject orderFeedback(StubServer.Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return relogin();
        }
        JsonObject look = orderOf(user, r.p("look_id"));
        if (look == null) {
            return fail("订单不存在");
        }
        String content = r.p("content");
        if (content.isEmpty()) {
            return fail("请输入回访内容");
        }
        // The 100 limit counts Java chars. The entry goes into the log with from 1, and the status
        // stays as it is.
        if (content.length() > 100) {
            return fail("回访内容不能超过100字");
        }
        long now = Data.now();
        if (look.getAsJsonArray("follow") == null) {
            look.add("follow", new JsonArray());
        }
        look.getAsJsonArray("follow").add(o("time", String.valueOf(now), "content", content, "from", 1));
        return ok("添加成功", o("content", content, "dateline", Data.time(now)));
    }
}
