/*
 * Stand-in for the VOD module's servers, answering by host and path:
 * - api.vodservice.example/api/v1.1/...  the VOD API (catalogue, account, set-top box, history,
 *   customer service, play events), every answer in the envelope {"status", "body"};
 * - api.vodservice.example/api/free/...  the free-VOD catalogue, same envelope;
 * - media.vodservice.example/api/v2/mso/{mso}/drm|preview/{file}  the DRM-info host (bare answers);
 * - api.tvportal.example/help/inquiry  the 1:1 inquiry form API.
 * Plain Java (Gson only). Its data is read from a folder (stubs/servers/data/vod); what users do
 * (sign-ups, logins, set-top-box auth, views, inquiries, play events) is kept in memory. Ownership
 * answers "not owned" and payment is refused: only code among the tests may add to ownedItems.
 */
package stubs.vod;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Requests are routed by host and path to four handlers under the one lock of the synchronized
 * handle; any RuntimeException on the way, such as a missing query field, becomes a 400
 * BAD_REQUEST envelope. The VOD API turns its path into a method-plus-pattern route with ids and
 * tails as *, and routes it doesn't match go on to the account handler. Login files the user in
 * sessions under a new token, which later calls send as the accessToken header. A play start hands
 * out the reqTimeStamp that interval and stop must send back, and each issued encryptKey is
 * removed by the next restore call for that email.
 */
public class VodServer implements HttpHandler {

    public static final String API_HOST = "api.vodservice.example";
    public static final String MEDIA_HOST = "media.vodservice.example";
    public static final String INQUIRY_HOST = "api.tvportal.example";
    private static final String RECOMMEND_MENU = "000000000";

    private final Gson gson = new Gson();
    private final List<JsonObject> contents = new ArrayList<>();
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> encryptKeys = new HashMap<>();
    private final Map<String, List<String>> played = new HashMap<>();
    private final Map<String, JsonObject> viewings = new HashMap<>();
    private final Map<String, Long> positions = new HashMap<>();
    private final Map<String, String> ratings = new HashMap<>();
    private final List<JsonObject> inquiries = new ArrayList<>();
    private final Map<String, List<JsonObject>> portalInquiries = new HashMap<>();
    private final Random random = new Random();
    private int sequence = 1;

    /** The PIN last texted to each mobile number (what the user would read on the phone). */
    public final Map<String, String> sentPins = Collections.synchronizedMap(new HashMap<String, String>());
    /** Play start, interval and stop events as received, with the user who sent them. */
    public final List<JsonObject> playEvents = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** "userNo:itemNo" pairs answered as owned; the server itself never adds one. */
    public final Set<String> ownedItems = Collections.synchronizedSet(new HashSet<String>());

    public VodServer(Path dataDir) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataDir.resolve("vod.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
        }
        List<String> lines = Files.readAllLines(dataDir.resolve("contents.tsv"), StandardCharsets.UTF_8);
        String[] names = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t", -1);
            JsonObject item = new JsonObject();
            for (int i = 0; i < names.length; i++) {
                item.addProperty(names[i], cells[i]);
            }
            contents.add(item);
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Request req = new Request(ex);
            if (API_HOST.equals(host) && path.startsWith("/api/v1.1/")) {
                api(ex, req, path.substring("/api/v1.1/".length()));
            } else if (API_HOST.equals(host) && path.startsWith("/api/free/")) {
                free(ex, req, path.substring("/api/free/".length()));
            } else if (MEDIA_HOST.equals(host) && path.startsWith("/api/v2/mso/")) {
                drm(ex, path.substring("/api/v2/mso/".length()).split("/"));
            } else if (INQUIRY_HOST.equals(host) && path.equals("/help/inquiry")) {
                portalInquiry(ex, req);
            } else {
                send(ex, 404, fail("NOT_FOUND", "없는 주소입니다."));
            }
        } catch (RuntimeException e) {
            send(ex, 400, fail("BAD_REQUEST", String.valueOf(e.getMessage())));
        }
    }

    // ---------------------------------------------------------------- the VOD API

    private void api(HttpExchange ex, Request req, String path) throws IOException {
        String[] p = path.split("/");
        String route = req.method + " " + path.replaceAll("^content/items/[^/]+", "content/items/*")
                .replaceAll("^content/(?!items|movie|search|series|popup)[^/]+/", "content/*/")
                .replaceAll("^(content/\\*/specific|content/(movie|series)|user/secondary/device|event)/.+", "$1/*");
        JsonObject user = sessions.get(ex.getRequestHeaders().getFirst("accessToken"));
        switch (route) {
            case "GET common/map":
                ok(ex, data.get("menus"));
                return;
            case "GET content/popup":
                ok(ex, data.get("popups"));
                return;
            case "POST common/application/device":
                ok(ex, obj("appId", "app-" + UUID.nameUUIDFromBytes(req.str("deviceId").getBytes(StandardCharsets.UTF_8))));
                return;
            case "GET content/*/category":
                JsonArray categories = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    JsonObject category = c.getAsJsonObject();
                    if (category.get("menuId").getAsString().equals(p[1]) && eq(str(category, "parentId"), req.query.get("parentId"))) {
                        categories.add(category);
                    }
                }
                ok(ex, categories);
                return;
            case "GET content/*/specific/*":
                break;
            case "GET content/*/list":
                ok(ex, page(sorted(inMenu(p[1], req.query.get("cateId"), null), req.query.get("orderBy")), req));
                return;
            case "GET content/movie/*":
                ok(ex, page(sorted(inMenu("101000000", null, p[2]), req.query.get("orderBy")), req));
                return;
            case "GET content/search":
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject item : contents) {
                    if (item.get("title").getAsString().toLowerCase().contains(req.query.get("searchTitle").toLowerCase())) {
                        found.add(item);
                    }
                }
                ok(ex, page(sorted(found, req.query.get("orderBy")), req));
                return;
            case "GET content/items/*":
                JsonObject item = item(p[2]);
                if (item == null) {
                    send(ex, 404, fail("NO_CONTENTS", "없는 콘텐츠입니다."));
                } else {
                    ok(ex, obj("details", detail(item, false)));
                }
                return;
            case "GET content/items/*/hasOwn":
                String key = (user == null ? "" : str(user, "userNo")) + ":" + p[2];
                Long position = positions.get(key);
                ok(ex, obj("resultCode", 0, "isPurchased", ownedItems.contains(key) ? "Y" : "N", "errorString", "",
                        "version", "1", "latestPositionSec", position == null ? 0 : position));
                return;
            case "GET content/items/*/rating":
                String rating = user == null ? null : ratings.get(str(user, "userNo") + ":" + p[2]);
                ok(ex, rating == null ? "NONE" : rating);
                return;
            case "POST content/items/*/rating":
                if (needUser(ex, user)) return;
                ratings.put(str(user, "userNo") + ":" + p[2], req.str("rating"));
                ok(ex, "OK");
                return;
            case "GET content/series/*":
                List<JsonObject> episodes = new ArrayList<>();
                for (JsonObject each : contents) {
                    if (p[2].equals(str(each, "seriesNo"))) {
                        episodes.add(each);
                    }
                }
                ok(ex, page(episodes, req));
                return;
            case "POST event/*":
                playEvent(ex, req, user, p[1]);
                return;
            default:
                user(ex, req, route, p, user);
                return;
        }
        // GET content/{menuId}/specific/{specType}: a bare list, no page info.
        List<JsonObject> spec = inMenu(p[1], null, null);
        if ("recommend".equals(p[3])) {
            spec.removeIf(each -> !str(each, "spec").contains("recommend"));
        }
        JsonObject paged = page(sorted(spec, "popular".equals(p[3]) ? "popular" : "newest"), req);
        ok(ex, paged.get("pages"));
    }

    private void user(HttpExchange ex, Request req, String route, String[] p, JsonObject user) throws IOException {
        switch (route) {
            case "GET auth":
                if (user == null) {
                    send(ex, 200, fail("AUTH_EXPIRED", "다시 로그인해 주세요."));
                } else {
                    ok(ex, userModel(user));
                }
                return;
            case "POST user/duplicate":
                ok(ex, byEmail(req.json.getAsString()) == null ? "OK" : "DUPLICATED");
                return;
            case "POST user": {
                JsonObject cert = find(data.getAsJsonArray("certs"), "certNo", req.str("certNo"));
                if (cert == null) {
                    send(ex, 400, fail("CERT_INVALID", "본인 인증 정보가 없습니다."));
                } else if (byEmail(req.str("email")) != null) {
                    send(ex, 409, fail("EMAIL_DUPLICATED", "이미 가입된 이메일입니다."));
                } else {
                    JsonObject created = obj("userNo", String.valueOf(2000 + sequence++), "email", req.str("email"), "password", req.str("encPassword"),
                            "userName", str(cert, "userName"), "mobileNo", str(cert, "mobileNo"), "birth", str(cert, "birth"), "rdAgree", req.str("rdAgress"));
                    users.add(created);
                    ok(ex, str(created, "userNo"));
                }
                return;
            }
            case "POST user/signIn": {
                JsonObject found = byEmail(req.str("email"));
                if (found == null || !str(found, "password").equals(req.str("encPassword"))) {
                    send(ex, 401, fail("LOGIN_FAILED", "아이디 또는 비밀번호가 일치하지 않습니다."));
                    return;
                }
                String token = UUID.randomUUID().toString();
                found.addProperty("accessToken", token);
                found.addProperty("deviceId", req.str("deviceId"));
                sessions.put(token, found);
                ok(ex, userModel(found));
                return;
            }
            case "POST user/signOut":
                sessions.remove(ex.getRequestHeaders().getFirst("accessToken"));
                ok(ex, "OK");
                return;
            case "POST user/forgot/email":
            case "POST user/forgot/password": {
                JsonObject found = null;
                for (JsonObject each : users) {
                    if (route.endsWith("email") ? str(each, "userName").equals(req.str("userName")) && str(each, "mobileNo").equals(req.str("mobileNo"))
                            : str(each, "email").equals(req.str("email"))) {
                        found = each;
                    }
                }
                if (found == null) {
                    send(ex, 404, fail("USER_NOT_FOUND", "일치하는 회원 정보가 없습니다."));
                    return;
                }
                String certNo = String.valueOf(9000 + sequence++);
                found.addProperty("certNo", certNo);
                sentPins.put(str(found, "mobileNo"), String.format("%06d", random.nextInt(1000000)));
                ok(ex, obj("userName", str(found, "userName"), "mobileNo", str(found, "mobileNo"), "certNo", certNo, "authType", "SMS"));
                return;
            }
            case "POST user/forgot/email/verify":
            case "POST user/forgot/password/verify": {
                JsonObject found = null;
                for (JsonObject each : users) {
                    if (str(each, "mobileNo").equals(req.str("mobileNo")) && str(each, "certNo").equals(req.str("certNo"))) {
                        found = each;
                    }
                }
                if (found == null || !req.str("pinCode").equals(sentPins.get(req.str("mobileNo")))) {
                    send(ex, 400, fail("PIN_MISMATCH", "인증번호가 일치하지 않습니다."));
                } else if (route.contains("email")) {
                    ok(ex, obj("email", str(found, "email")));
                } else {
                    ok(ex, obj("email", str(found, "email"), "encryptKey", newKey(found)));
                }
                return;
            }
            case "PUT user/password/restore":
            case "PUT user/secondary/pincode/restore": {
                JsonObject found = byEmail(req.str("email"));
                if (found == null || !req.str("encryptKey").equals(encryptKeys.remove(str(found, "email")))) {
                    send(ex, 400, fail("KEY_INVALID", "인증이 만료되었습니다."));
                } else if (route.contains("password")) {
                    found.addProperty("password", req.str("modifyPassword"));
                    ok(ex, "OK");
                } else {
                    ok(ex, setPin(found, req.str("modifyPinCode")));
                }
                return;
            }
            case "POST user/authenticate":
                if (needUser(ex, user)) return;
                if (str(user, "password").equals(req.str("encPassword"))) {
                    ok(ex, obj("email", str(user, "email"), "encryptKey", newKey(user)));
                } else {
                    send(ex, 401, fail("PASSWORD_MISMATCH", "비밀번호가 일치하지 않습니다."));
                }
                return;
            case "POST user/secondary/authenticate": {
                JsonObject target = req.has("userNo") ? find(users, "userNo", req.str("userNo")) : user;
                JsonObject stb = find(data.getAsJsonArray("stbs"), "serial", req.str("serial"));
                if (target == null || stb == null) {
                    send(ex, 400, fail("SERIAL_INVALID", "셋톱박스 정보가 없습니다."));
                    return;
                }
                boolean own = true;
                for (JsonObject each : users) {
                    own &= !(str(stb, "stbNo").equals(str(each, "stbNo")) && "OWN".equals(str(each, "stbUserType")) && each != target);
                }
                target.addProperty("stbNo", str(stb, "stbNo"));
                target.addProperty("stbUserType", own ? "OWN" : "SUB");
                target.addProperty("payType", str(stb, "payType"));
                target.addProperty("chnlCode", str(stb, "chnlCode"));
                ok(ex, obj("result", "SUCCESS", "payType", str(stb, "payType"), "stbNo", str(stb, "stbNo"), "isOwn", own));
                return;
            }
            case "POST user/secondary/pincode": {
                JsonObject target = find(users, "userNo", req.str("userNo"));
                ok(ex, target == null ? "FAIL" : setPin(target, req.str("pinCode")));
                return;
            }
            case "DELETE user/secondary/terminate":
                if (needUser(ex, user)) return;
                for (String field : new String[]{"stbNo", "stbUserType", "payType", "pinCode"}) {
                    user.remove(field);
                }
                ok(ex, "OK");
                return;
            case "GET user/secondary/device": {
                if (needUser(ex, user)) return;
                JsonArray devices = new JsonArray();
                for (JsonObject each : users) {
                    if (each != user && !str(user, "stbNo").isEmpty() && str(user, "stbNo").equals(str(each, "stbNo"))) {
                        devices.add(obj("allowCnt", "4", "stbNo", str(each, "stbNo"), "hasOwn", "N", "stbStatus", "ACTIVE",
                                "secondaryNo", str(each, "userNo"), "userType", str(each, "stbUserType"), "userId", str(each, "email"),
                                "setPinYn", str(each, "pinCode").isEmpty() ? "N" : "Y"));
                    }
                }
                ok(ex, devices);
                return;
            }
            case "DELETE user/secondary/device/*": {
                if (needUser(ex, user)) return;
                JsonObject sub = find(users, "userNo", p[3]);
                if (sub == null || !"OWN".equals(str(user, "stbUserType")) || !str(sub, "stbNo").equals(str(user, "stbNo"))) {
                    send(ex, 403, fail("NOT_ALLOWED", "해제할 수 없는 기기입니다."));
                    return;
                }
                sub.remove("stbNo");
                sub.remove("stbUserType");
                ok(ex, "OK");
                return;
            }
            case "GET user/playedContent":
            case "GET user/orderHistory": {
                if (needUser(ex, user)) return;
                List<JsonObject> history = new ArrayList<>();
                if (route.endsWith("playedContent")) {
                    for (String itemNo : played.getOrDefault(str(user, "userNo"), Collections.<String>emptyList())) {
                        history.add(item(itemNo));
                    }
                } else {
                    for (JsonElement order : data.getAsJsonArray("orders")) {
                        JsonObject o = order.getAsJsonObject();
                        if (str(user, "userNo").equals(str(o, "userNo"))) {
                            JsonObject row = contentsModel(item(str(o, "itemNo")));
                            row.addProperty("vodType", str(o, "vodType"));
                            row.addProperty("issueAt", str(o, "purchasedAt"));
                            row.addProperty("expiredAt", str(o, "expiredAt"));
                            history.add(row);
                        }
                    }
                }
                ok(ex, page(history, req));
                return;
            }
            case "POST payment/order":
                send(ex, 402, fail("PAYMENT_UNAVAILABLE", "결제를 진행할 수 없습니다."));
                return;
            case "GET customer/notice":
                ok(ex, obj("pages", data.get("notices"), "pageInfo", obj("pageNo", 1, "hasNext", false, "totalCnt", data.getAsJsonArray("notices").size())));
                return;
            case "GET customer/faq":
                ok(ex, obj("pages", data.get("faqs"), "pageInfo", obj("pageNo", 1, "hasNext", false, "totalCnt", data.getAsJsonArray("faqs").size())));
                return;
            case "GET customer/inquiry": {
                if (needUser(ex, user)) return;
                JsonArray mine = new JsonArray();
                for (JsonObject each : inquiries) {
                    if (str(each, "userNo").equals(str(user, "userNo"))) {
                        mine.add(obj("id", str(each, "inquiryNo"), "body", str(each, "question"), "date", str(each, "regDate"), "isReply", "N", "reply", ""));
                    }
                }
                ok(ex, obj("totalCount", mine.size(), "pages", mine));
                return;
            }
            case "POST customer/inquiry":
                if (needUser(ex, user)) return;
                inquiries.add(obj("userNo", str(user, "userNo"), "inquiryNo", String.valueOf(inquiries.size() + 1), "summaryTitle", req.str("summaryTitle"),
                        "question", req.str("question"), "answer", "", "regDate", LocalDate.now().toString()));
                ok(ex, "OK");
                return;
            default:
                if (route.startsWith("GET customer/inquiry/") && user != null) {
                    JsonObject one = find(inquiries, "inquiryNo", p[2]);
                    if (one != null && str(one, "userNo").equals(str(user, "userNo"))) {
                        ok(ex, one);
                        return;
                    }
                }
                send(ex, 404, fail("NOT_FOUND", "없는 주소입니다."));
        }
    }

    /** start {itemNo} answers the viewing's reqTimeStamp; interval {reqTimeStamp, positionMs} and stop {reqTimeStamp, offset} (ms) keep the position. */
    private void playEvent(HttpExchange ex, Request req, JsonObject user, String type) throws IOException {
        if (needUser(ex, user)) return;
        JsonObject event = req.json.getAsJsonObject().deepCopy();
        event.addProperty("type", type);
        event.addProperty("userNo", str(user, "userNo"));
        if ("start".equals(type)) {
            if (item(req.str("itemNo")) == null) {
                send(ex, 404, fail("NO_CONTENTS", "없는 콘텐츠입니다."));
                return;
            }
            String stamp = String.valueOf(1765900000000L + sequence++);
            event.addProperty("reqTimeStamp", stamp);
            viewings.put(stamp, event);
            List<String> list = played.computeIfAbsent(str(user, "userNo"), k -> new ArrayList<>());
            list.remove(req.str("itemNo"));
            list.add(0, req.str("itemNo"));
            playEvents.add(event);
            ok(ex, obj("itemNo", req.str("itemNo"), "reqTimeStamp", stamp));
            return;
        }
        JsonObject viewing = viewings.get(req.str("reqTimeStamp"));
        if (viewing == null || !str(viewing, "userNo").equals(str(user, "userNo")) || !("interval".equals(type) || "stop".equals(type))) {
            send(ex, 400, fail("NO_VIEWING", "재생 정보가 없습니다."));
            return;
        }
        long ms = Long.parseLong(req.str("interval".equals(type) ? "positionMs" : "offset"));
        positions.put(str(user, "userNo") + ":" + str(viewing, "itemNo"), ms / 1000);
        playEvents.add(event);
        ok(ex, "OK");
    }

    // ---------------------------------------------------------------- free VOD, DRM, inquiry form

    private void free(HttpExchange ex, Request req, String path) throws IOException {
        String[] p = path.split("/");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : contents) {
            if ("F".equals(str(item, "pkgType"))) {
                list.add(item);
            }
        }
        if (path.equals("category")) {
            ok(ex, data.get("freeCategories"));
        } else if (path.equals("list")) {
            String cateId = req.query.get("cateId");
            list.removeIf(item -> cateId != null && !cateId.equals(str(item, "cateId")));
            ok(ex, page(sorted(list, "newest"), req));
        } else if (path.equals("search")) {
            list.removeIf(item -> !str(item, "title").contains(req.query.get("searchTitle")));
            ok(ex, page(sorted(list, req.query.get("orderBy")), req));
        } else if (p.length == 2 && p[0].equals("items") && item(p[1]) != null && "F".equals(str(item(p[1]), "pkgType"))) {
            ok(ex, obj("details", detail(item(p[1]), true)));
        } else if (p.length == 2 && p[0].equals("series")) {
            list.removeIf(item -> !p[1].equals(str(item, "seriesNo")));
            ok(ex, page(list, req));
        } else {
            send(ex, 404, fail("NOT_FOUND", "없는 주소입니다."));
        }
    }

    /** {mso}/drm/{file}: the protected stream; {mso}/preview/{file}: an unprotected preview clip. */
    private void drm(HttpExchange ex, String[] p) throws IOException {
        JsonObject item = null;
        for (JsonObject each : contents) {
            if (p.length == 3 && (str(each, "itemNo") + ".mp4").equals(p[2])) {
                item = each;
            }
        }
        if (item == null || !(p[1].equals("drm") || p[1].equals("preview"))) {
            send(ex, 200, obj("header", obj("resultCode", 404, "resultMessage", "no such file", "isSuccessful", false)));
            return;
        }
        boolean preview = p[1].equals("preview");
        send(ex, 200, obj("header", obj("resultCode", 0, "resultMessage", "success", "isSuccessful", true),
                "drm", obj("isprotected", !preview, "contentUri", "https://" + MEDIA_HOST + "/vod/" + p[0] + (preview ? "/preview/" : "/hls/") + p[2])));
    }

    /** Form fields api_key, mode (list | insert), login_id and body. */
    private void portalInquiry(HttpExchange ex, Request req) throws IOException {
        String loginId = req.query.get("login_id");
        if (isEmpty(req.query.get("api_key")) || isEmpty(loginId)) {
            send(ex, 200, obj("result", "fail"));
            return;
        }
        List<JsonObject> mine = portalInquiries.computeIfAbsent(loginId, k -> new ArrayList<>());
        if ("insert".equals(req.query.get("mode")) && !isEmpty(req.query.get("body"))) {
            mine.add(0, obj("id", String.valueOf(sequence++), "body", req.query.get("body"), "date", LocalDate.now().toString(), "is_reply", "N", "reply", ""));
            send(ex, 200, obj("result", "success"));
        } else if ("list".equals(req.query.get("mode"))) {
            send(ex, 200, obj("inquiry", obj("show_inquiry", mine.size(), "inquirys", gson.toJsonTree(mine))));
        } else {
            send(ex, 200, obj("result", "fail"));
        }
    }

    // ---------------------------------------------------------------- catalogue helpers

    private JsonObject item(String itemNo) {
        return find(contents, "itemNo", itemNo);
    }

    /** Items of a menu (every menu for the recommend menu), of a category and those under it, or of a fixed movie row. */
    private List<JsonObject> inMenu(String menuId, String cateId, String fixed) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : contents) {
            boolean menu = RECOMMEND_MENU.equals(menuId) || str(item, "menuId").equals(menuId);
            boolean category = cateId == null;
            for (String c = str(item, "cateId"); c != null && !category; c = parentOf(c)) {
                category = c.equals(cateId);
            }
            if (menu && category && (fixed == null || fixed.equals(str(item, "fixed")))) {
                list.add(item);
            }
        }
        return list;
    }

    private String parentOf(String cateId) {
        JsonObject category = find(data.getAsJsonArray("categories"), "cateId", cateId);
        return category == null ? null : str(category, "parentId");
    }

    /** popular: most viewed first; otherwise newest first. */
    private List<JsonObject> sorted(List<JsonObject> list, String orderBy) {
        List<JsonObject> copy = new ArrayList<>(list);
        copy.sort("popular".equals(orderBy) ? Comparator.comparingInt((JsonObject o) -> -Integer.parseInt(str(o, "viewCnt")))
                : Comparator.comparing((JsonObject o) -> str(o, "createAt")).reversed());
        return copy;
    }

    /** {pages, pageInfo} of pageNo (from 1) with pagePerCount rows (20 when not sent). */
    private JsonObject page(List<JsonObject> list, Request req) {
        int pageNo = Math.max(1, Integer.parseInt(req.query.getOrDefault("pageNo", "1")));
        int perPage = Math.max(1, Integer.parseInt(req.query.getOrDefault("pagePerCount", "20")));
        JsonArray pages = new JsonArray();
        for (int i = (pageNo - 1) * perPage; i < Math.min(list.size(), pageNo * perPage); i++) {
            pages.add(list.get(i).has("posterUrl") ? list.get(i) : contentsModel(list.get(i)));
        }
        return obj("pages", pages, "pageInfo", obj("pageNo", pageNo, "pagePerCount", perPage, "hasNext", pageNo * perPage < list.size(), "totalCnt", list.size()));
    }

    private JsonObject contentsModel(JsonObject item) {
        String itemNo = str(item, "itemNo");
        return obj("itemNo", itemNo, "title", str(item, "title"), "pkgType", str(item, "pkgType"), "price", str(item, "price"),
                "rating", str(item, "rating"), "viewCnt", str(item, "viewCnt"), "hitCnt", str(item, "viewCnt"), "createAt", str(item, "createAt"),
                "episode", str(item, "episode"), "director", str(item, "director"), "actors", str(item, "actors"), "summary", str(item, "summary"),
                "posterUrl", "https://app.vodservice.example/poster/" + itemNo + ".jpg", "imagePath", "https://app.vodservice.example/poster/" + itemNo + ".jpg",
                "vodFileNm", itemNo + ".mp4", "rentDays", "2", "evalAvg", "8.0", "evalCnt", "12", "dbFeatYn", "doubleFeature".equals(str(item, "fixed")) ? "Y" : "N",
                "infiViewYn", "infinite".equals(str(item, "fixed")) ? "Y" : "N", "metaName", categoryName(str(item, "cateId")));
    }

    private JsonObject detail(JsonObject item, boolean free) {
        JsonObject detail = contentsModel(item);
        detail.addProperty("posterUrl", "/poster/" + str(item, "itemNo") + ".jpg");
        detail.addProperty("fakeCnt", str(item, "viewCnt"));
        detail.addProperty("runTime", "1:40");
        detail.addProperty("seriesYn", str(item, "seriesNo").isEmpty() ? "N" : "Y");
        detail.addProperty("seriesNo", str(item, "seriesNo"));
        detail.addProperty("pubTvYn", "Y");
        detail.addProperty("pubMobileYn", "Y");
        detail.addProperty("useYn", "Y");
        detail.addProperty("isHd", "Y");
        detail.addProperty("chnlCode", free ? "FREE" : "04");
        return detail;
    }

    private String categoryName(String cateId) {
        JsonObject category = find(data.getAsJsonArray("categories"), "cateId", cateId);
        return category == null ? "" : str(category, "categoryName");
    }

    // ---------------------------------------------------------------- account helpers

    private JsonObject byEmail(String email) {
        return find(users, "email", email);
    }

    /** A UserModel: every value a JSON string, as the app's GET auth map parsing needs. */
    private JsonObject userModel(JsonObject user) {
        boolean stb = !str(user, "stbNo").isEmpty();
        return obj("userNo", str(user, "userNo"), "email", str(user, "email"), "birth", str(user, "birth"), "mobileNo", str(user, "mobileNo"),
                "accessToken", str(user, "accessToken"), "deviceId", str(user, "deviceId"), "stbNo", str(user, "stbNo"),
                "stbAuth", stb ? "Y" : "N", "stbUseYn", stb ? "Y" : "N", "stbUserType", stb ? str(user, "stbUserType") : "NONE",
                "payType", str(user, "payType"), "chnlCode", stb ? str(user, "chnlCode") : "4006", "hasOwn", "N", "userStatus", "NORMAL",
                "tokenStatus", "VALID", "userPermission", "USER", "userType", "NORMAL", "enabledYn", "Y", "denyReason", "", "appId", "", "body", "",
                "mobileProviderNm", "");
    }

    private String newKey(JsonObject user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        encryptKeys.put(str(user, "email"), key);
        return key;
    }

    /** A payment PIN is exactly four digits. */
    private String setPin(JsonObject user, String pin) {
        if (pin == null || !pin.matches("\\d{4}")) {
            return "INVALID_PIN";
        }
        user.addProperty("pinCode", pin);
        return "OK";
    }

    private boolean needUser(HttpExchange ex, JsonObject user) throws IOException {
        if (user == null) {
            send(ex, 401, fail("AUTH_REQUIRED", "로그인이 필요합니다."));
        }
        return user == null;
    }

    // ---------------------------------------------------------------- JSON and HTTP

    private static JsonObject find(Iterable<? extends JsonElement> list, String field, String value) {
        for (JsonElement each : list) {
            if (value != null && value.equals(str(each.getAsJsonObject(), field))) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static boolean eq(String stored, String asked) {
        return isEmpty(stored) ? isEmpty(asked) : stored.equals(asked);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? (JsonElement) pairs[i + 1] : gson.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private JsonObject fail(String code, String message) {
        return obj("status", "fail", "body", obj("code", code, "message", message));
    }

    private void ok(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, obj("status", "success", "body", body));
    }

    private static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Method, query (and form) parameters and the JSON body of one request. */
    private static class Request {
        final String method;
        final Map<String, String> query = new LinkedHashMap<>();
        final JsonElement json;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            parse(ex.getRequestURI().getRawQuery());
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
            json = type.startsWith("application/json") && !body.isEmpty() ? new JsonParser().parse(body) : new JsonObject();
        }

        private void parse(String text) throws IOException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        boolean has(String field) {
            return json.isJsonObject() && json.getAsJsonObject().has(field) && !json.getAsJsonObject().get(field).isJsonNull();
        }

        String str(String field) {
            return has(field) ? json.getAsJsonObject().get(field).getAsString() : "";
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
