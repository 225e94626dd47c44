/*
 * Stand-in for the app's main API server, http://api.tvservice.example (BravaRixApplication.API_SERVER
 * and the *_SERVER_URL paths built from it), with the image host img.tvservice.example and the
 * media host media.tvservice.example that its answers name. It works from the data set in
 * stubs/servers/data/api (channels, schedule, clips, members...) and keeps api keys, media keys,
 * my channels, stars and play counts in memory while it runs. Requests come as GET query or POST
 * form; a wrong one is answered {"error_code": n != 0, "error_msg": ...}. /channel/payment is a
 * billing answer: nothing bought unless a test adds a purchase to payments. StandIns (src/test)
 * starts it behind one local proxy port, so the app's URLs stay as the code names them.
 */
package stubs.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import stubs.Kit;

import static stubs.Kit.list;
import static stubs.Kit.obj;

/**
 * Serves the app's API, image and media hosts from tables loaded once in the constructor. Each
 * request goes through handle, which is synchronized, so the in-memory state is changed one
 * request at a time: the issued api keys and media keys, each login's my-channel list, and the
 * viewers, favorite and plays counters written back into the loaded rows. An API call is refused
 * with BAD_KEY unless /auth has issued its api_key first, and /mobile_app/channel/semedia refuses
 * a channel unless /mobile_app/channel/meauth issued that media_key for it. Every Fail becomes a
 * JSON error, with status 404 for NO_PATH and 200 for any other code. Any other runtime exception
 * gives FAULT with status 500. Tables and counters are never saved, so each run starts again from
 * the data set.
 */
public class ApiServer implements HttpHandler {
    public static final String API_HOST = "api.tvservice.example";
    public static final String IMG_HOST = "img.tvservice.example";
    public static final String MEDIA_HOST = "media.tvservice.example";
    public static final String[] HOSTS = {API_HOST, IMG_HOST, MEDIA_HOST};
    private static final String IMG = "http://" + IMG_HOST, MEDIA = "http://" + MEDIA_HOST;

    /** error_code values: 0 is success. */
    public static final int MISSING = 1, BAD_KEY = 2, UNKNOWN = 3, BAD_VALUE = 4, REFUSED = 5, NO_PATH = 9, FAULT = 99;

    private static final List<String> PATHS = Arrays.asList("/auth", "/menu/livetv_category", "/menu/livetv_channel",
            "/channel/epg", "/mobile_app/channel/meauth", "/mobile_app/channel/semedia", "/mobile_app/log/channel_play",
            "/member/mychannel", "/member/myinfo", "/search/channel", "/search/clip", "/menu/clip_menu", "/menu/clip",
            "/menu/clip_1807", "/clip/media", "/config/mobile_app", "/menu/intro_banner",
            "/channel/payment");
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** A small file for every media URL (an MP4 ftyp box); playing it is the host's part. */
    private static final byte[] MEDIA_FILE = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private final Properties conf;
    private final List<Map<String, String>> categories, channels, schedule, clips, cps, themes, customs, users,
            banners;
    /**
     * Paid channels bought (login_id, ch_id, start_datetime, end_datetime): a billing answer, so
     * none is live in the data set; only code among the tests adds one.
     */
    public final List<Map<String, String>> payments;
    private final Set<String> apiKeys = new HashSet<>();
    private final Map<String, String> mediaKeys = new HashMap<>();
    private final Map<String, List<String>> myChannels = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** A wrong request: answered with its error_code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public ApiServer(Path dir) throws IOException {
        conf = Kit.properties(dir.resolve("api.properties"));
        categories = Kit.table(dir.resolve("categories.tsv"));
        channels = Kit.table(dir.resolve("channels.tsv"));
        schedule = Kit.table(dir.resolve("schedule.tsv"));
        clips = Kit.table(dir.resolve("clips.tsv"));
        cps = Kit.table(dir.resolve("cps.tsv"));
        themes = Kit.table(dir.resolve("themes.tsv"));
        customs = Kit.table(dir.resolve("custom_categories.tsv"));
        users = Kit.table(dir.resolve("users.tsv"));
        payments = Collections.synchronizedList(Kit.table(dir.resolve("payments.tsv")));
        banners = Kit.table(dir.resolve("banners.tsv"));
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String host = Kit.host(ex), path = Kit.path(ex);
        try {
            if (host.equals(IMG_HOST) && path.endsWith(".png")) {
                Kit.send(ex, 200, "image/png", Kit.png(path, 64, 36));
            } else if (host.equals(MEDIA_HOST) && path.endsWith(".mp4")) {
                Kit.send(ex, 200, "video/mp4", MEDIA_FILE);
            } else if (host.equals(API_HOST)) {
                Kit.sendJson(ex, 200, answer(path, Kit.params(ex)));
            } else {
                throw new Fail(NO_PATH, "no such file: " + host + path);
            }
        } catch (Fail f) {
            Kit.sendJson(ex, f.code == NO_PATH ? 404 : 200, obj("error_code", f.code, "error_msg", f.getMessage()));
        } catch (RuntimeException e) {
            Kit.sendJson(ex, 500, obj("error_code", FAULT, "error_msg", String.valueOf(e)));
        }
    }

    private Object answer(String path, Map<String, String> p) {
        if (!PATHS.contains(path)) {
            throw new Fail(NO_PATH, "no such path: " + path);
        }
        if (!path.equals("/auth") && !apiKeys.contains(need(p, "api_key"))) {
            throw new Fail(BAD_KEY, "unknown api_key");
        }
        String login = p.get("login_id");
        switch (path) {
            case "/auth":
                return auth(p);
            case "/menu/livetv_category":
                return ok("show_category", categories.size(), "categories", categories);
            case "/menu/livetv_channel":
                return liveChannel(p, login);
            case "/channel/epg":
                return epg(channel(need(p, "ch_id")).get("ch_id"), need(p, "date"));
            case "/mobile_app/channel/meauth": {
                String key = token();
                mediaKeys.put(key, channel(need(p, "ch_id")).get("ch_id"));
                return ok("media_key", key);
            }
            case "/mobile_app/channel/semedia":
                return media(channel(need(p, "ch_id")).get("ch_id"), need(p, "media_key"));
            case "/mobile_app/log/channel_play":
                add(channel(need(p, "ch_id")), "viewers", 1);
                return ok();
            case "/member/mychannel":
                return myChannel(need(p, "mode"), need(p, "login_id"), p.get("ch_id"));
            case "/member/myinfo":
                return ok("user", obj("nickname", find(users, "login_id", need(p, "login_id"), "member").get("nickname")));
            case "/search/channel":
                return searchChannels(need(p, "text"), or(p.get("order_name"), "number"), login);
            case "/search/clip":
                return searchClips(need(p, "text"), or(p.get("order_name"), "new"));
            case "/menu/clip_menu":
                return ok("clip_menu", obj("menus", pairs("clip.menus", "name", "title")));
            case "/menu/clip":
                return clipMenu(p);
            case "/menu/clip_1807":
                return clipList(p);
            case "/clip/media":
                return ok("medias", new Object[]{obj("url", MEDIA + "/clip/" + clip(need(p, "clip_id")).get("clip_id") + ".mp4")});
            case "/config/mobile_app":
                return settings();
            case "/menu/intro_banner":
                return ok("intro_banner", obj("banners", banners("intro")));
            case "/channel/payment":
            default:
                return payment(need(p, "login_id"));
        }
    }

    // ---- auth and settings ----

    private Object auth(Map<String, String> p) {
        for (String name : new String[]{"partner", "platform", "device", "version"}) {
            need(p, name);
        }
        if (!p.get("partner").equals(conf("partner"))) {
            throw new Fail(UNKNOWN, "unknown partner");
        }
        String key = token();
        apiKeys.add(key);
        return ok("api_key", key, "version_update", obj(
                "mininum", obj("version", conf("version.minimum"), "dialog", dialog("version.minimum")),
                "current", obj("version", conf("version.current"),
                        "show_dialog", Integer.parseInt(conf("version.current.show_dialog")), "dialog", dialog("version.current"))));
    }

    private Object dialog(String prefix) {
        return obj("title", conf(prefix + ".title"), "body", conf(prefix + ".body"),
                "buttons", pairs(prefix + ".buttons", "text", "action", "param"));
    }

    private Object settings() {
        List<String> images = new ArrayList<>();
        for (int i = 1; i <= Integer.parseInt(conf("howtouse.images")); i++) {
            images.add(IMG + "/howtouse/" + i + ".png");
        }
        List<Object> recomm = channelList(flagged("recomm"), null), fresh = channelList(flagged("new"), null);
        return ok("howtouse", obj("images", images),
                "notice", obj("show_dialog", Integer.parseInt(conf("notice.show_dialog")), "dialog", dialog("notice")),
                "home", obj("live_ch_recomm", obj("total_channel", recomm.size(), "channels", recomm),
                        "live_ch_new", obj("total_channel", fresh.size(), "channels", fresh)));
    }

    private Object payment(String login) {
        String now = LocalDateTime.now().format(STAMP);
        List<Object> bought = new ArrayList<>();
        for (Map<String, String> row : payments) {
            if (row.get("login_id").equals(login) && row.get("start_datetime").compareTo(now) <= 0
                    && row.get("end_datetime").compareTo(now) >= 0) {
                bought.add(obj("ch_id", row.get("ch_id"), "start_datetime", row.get("start_datetime"),
                        "end_datetime", row.get("end_datetime")));
            }
        }
        return ok("show_channel", bought.size(), "channels", bought);
    }

    // ---- live TV ----

    private Object liveChannel(Map<String, String> p, String login) {
        String view = need(p, "view"), categoryId = need(p, "category_id");
        List<Map<String, String>> rows = category(categoryId, login);
        if (view.equals("list")) {
            List<Map<String, String>> top = new ArrayList<>(rows);
            top.sort(Comparator.comparing((Map<String, String> c) -> Integer.parseInt(c.get("viewers"))).reversed());
            top = top.subList(0, Math.min(top.size(), Integer.parseInt(conf("channel.top"))));
            return ok("view", view, "livetv_top", obj("channels", channelList(top, login)),
                    "livetv_all", obj("channels", channelList(rows, login)));
        }
        if (!view.equals("play")) {
            throw new Fail(BAD_VALUE, "view must be list or play");
        }
        Map<String, String> c = channel(need(p, "ch_id"));
        Map<String, Object> play = channelJson(c, login);
        Map<String, String> now = onAir(c.get("ch_id"));
        play.put("program_time_f", now == null ? "" : hhmm(now.get("start")) + " ~ " + hhmm(now.get("end")));
        List<Object> buttons = new ArrayList<>();
        if (!c.get("phone").isEmpty()) {
            buttons.add(obj("id", "ars", "title", "ARS 주문", "action", "CALL", "param", c.get("phone")));
        }
        play.put("homeshopping_button", buttons);
        play.put("chatting", c.get("chatting"));
        play.put("share_url", "http://www.tvservice.example/live/" + c.get("ch_number"));
        Map<String, String> named = categoryId.equals("recomm_new") ? null : find(categories, "category_id", categoryId, "category");
        return ok("view", view, "category_id", categoryId, "play_channel", play,
                "livetv_promotion_banner", obj("banners", banners("promotion")),
                "livetv_recomm", obj("title", conf("recomm.title"), "channels", channelList(flagged("recomm"), login)),
                "livetv_new", obj("title", conf("new.title"), "channels", channelList(flagged("new"), login)),
                "livetv_all", obj("title", named == null ? conf("recomm.title") : named.get("category_name"),
                        "channels", channelList(rows, login)));
    }

    /** The channels of a category in channel-number order: all, mych, recomm_new or a genre. */
    private List<Map<String, String>> category(String id, String login) {
        if (id.equals("mych")) {
            return ids(mine(login));
        }
        if (id.equals("recomm_new")) {
            List<Map<String, String>> rows = flagged("recomm");
            for (Map<String, String> c : flagged("new")) {
                if (!rows.contains(c)) {
                    rows.add(c);
                }
            }
            return byNumber(rows);
        }
        find(categories, "category_id", id, "category");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : channels) {
            if (id.equals("all") || list(c.get("category_ids")).contains(id)) {
                rows.add(c);
            }
        }
        return byNumber(rows);
    }

    private Object epg(String chId, String date) {
        LocalDate day;
        try {
            day = LocalDate.parse(date.length() == 8 ? date : "?", DAY);
        } catch (DateTimeParseException e) {
            throw new Fail(BAD_VALUE, "date must be yyyyMMdd");
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, String> s : schedule) {
            if (s.get("ch_id").equals(chId)) {
                String end = s.get("end").equals("2400") ? day.plusDays(1).format(DAY) + "000000" : date + s.get("end") + "00";
                out.add(obj("ch_id", chId, "schedule_id", chId + "-" + date + s.get("start"), "program_id", s.get("program_id"),
                        "program_name", s.get("program_name"), "start_datetime", date + s.get("start") + "00",
                        "end_datetime", end, "grade_name", s.get("grade_name")));
            }
        }
        return ok("ch_id", chId, "date", date, "schedules", out);
    }

    private Object media(String chId, String mediaKey) {
        if (!chId.equals(mediaKeys.get(mediaKey))) {
            throw new Fail(REFUSED, "media_key not issued for this channel");
        }
        Map<String, String> now = onAir(chId);
        String base = MEDIA + "/live/" + chId + "/";
        // The cookie values are fixed strings built from the channel id and the media key. Real
        // CloudFront signed cookies hold a base64 policy and an RSA signature of it, and this
        // server neither makes nor checks either.
        return ok("ch_id", chId, "program_id", now == null ? null : now.get("program_id"), "total_media", 2,
                "medias", new Object[]{obj("definition", "HD", "width", 1280, "height", 720, "url", base + "hd.mp4"),
                        obj("definition", "SD", "width", 640, "height", 360, "url", base + "sd.mp4")},
                "cookie_data", obj("CloudFront-Key-Pair-Id", "STANDIN", "CloudFront-Policy", "ch-" + chId,
                        "CloudFront-Signature", mediaKey));
    }

    private Object myChannel(String mode, String login, String chId) {
        List<String> mine = mine(login);
        if (mode.equals("list")) {
            return ok("livetv_mych", obj("login_id", login, "channels", channelList(ids(mine), login)));
        }
        if (chId == null || chId.isEmpty()) {
            throw new Fail(MISSING, "missing parameter ch_id");
        }
        Map<String, String> c = channel(chId);
        if (mode.equals("insert")) {
            if (mine.contains(chId)) {
                throw new Fail(REFUSED, "already in my channels");
            }
            mine.add(chId);
            add(c, "favorite", 1);
        } else if (mode.equals("delete")) {
            if (!mine.remove(chId)) {
                throw new Fail(REFUSED, "not in my channels");
            }
            add(c, "favorite", -1);
        } else {
            throw new Fail(BAD_VALUE, "mode must be insert, delete or list");
        }
        return ok("mode", mode, "ch_id", chId, "total_channel", mine.size());
    }

    private Object searchChannels(String text, String order, String login) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> c : channels) {
            if (c.get("ch_name").toLowerCase().contains(text.toLowerCase()) || c.get("ch_number").equals(text)) {
                found.add(c);
            }
        }
        if (order.equals("vrate")) {
            found.sort(Comparator.comparing((Map<String, String> c) -> Integer.parseInt(c.get("viewers"))).reversed());
        } else if (order.equals("number")) {
            found = byNumber(found);
        } else {
            throw new Fail(BAD_VALUE, "order_name must be number or vrate");
        }
        return ok("text", text, "livetv_search", obj("channels", channelList(found, login)));
    }

    /** A channel in the JSON the parsers read. */
    private Map<String, Object> channelJson(Map<String, String> c, String login) {
        String id = c.get("ch_id"), img = IMG + "/ch/" + id + "/";
        Map<String, String> now = onAir(id);
        return obj("ch_id", id, "ch_number", c.get("ch_number"), "ch_name", c.get("ch_name"),
                "category_ids", list(c.get("category_ids")), "favorite", Integer.parseInt(c.get("favorite")),
                "ch_brand_image", img + "brand.png",
                "ch_images", obj("small", img + "small.png", "normal", img + "normal.png", "big", img + "big.png"),
                "ch_images_adult", obj("small", img + "adult_small.png", "normal", img + "adult_normal.png", "big", img + "adult_big.png"),
                "watermark_image", img + "watermark.png", "play_ads", c.get("play_ads"), "pay_channel", c.get("pay_channel"),
                "adult_channel", c.get("adult_channel"), "program_name", now == null ? "" : now.get("program_name"),
                "is_mych", mine(login).contains(id) ? "Y" : "N");
    }

    private List<Object> channelList(List<Map<String, String>> rows, String login) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> c : rows) {
            out.add(channelJson(c, login));
        }
        return out;
    }

    /** The programme on air now, from the day's schedule. */
    private Map<String, String> onAir(String chId) {
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmm"));
        for (Map<String, String> s : schedule) {
            if (s.get("ch_id").equals(chId) && s.get("start").compareTo(now) <= 0 && now.compareTo(s.get("end")) < 0) {
                return s;
            }
        }
        return null;
    }

    /** The caller's my channels (kept per login_id; a known member starts with the data's list). */
    private List<String> mine(String login) {
        if (login == null || login.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> mine = myChannels.get(login);
        if (mine == null) {
            mine = new ArrayList<>();
            for (Map<String, String> u : users) {
                if (u.get("login_id").equals(login)) {
                    mine.addAll(list(u.get("mychannels")));
                }
            }
            myChannels.put(login, mine);
        }
        return mine;
    }

    private List<Map<String, String>> ids(List<String> ids) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String id : ids) {
            rows.add(channel(id));
        }
        return rows;
    }

    private List<Map<String, String>> flagged(String flag) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : channels) {
            if ("Y".equals(c.get(flag))) {
                rows.add(c);
            }
        }
        return rows;
    }

    private static List<Map<String, String>> byNumber(List<Map<String, String>> rows) {
        rows.sort(Comparator.comparing((Map<String, String> c) -> Integer.parseInt(c.get("ch_number"))));
        return rows;
    }

    private Map<String, String> channel(String id) {
        return find(channels, "ch_id", id, "ch_id");
    }

    // ---- clips ----

    private Object clipMenu(Map<String, String> p) {
        String menu = need(p, "menu"), view = need(p, "view"), depth = need(p, "depth");
        if (view.equals("play") && depth.equals("2")) {
            Map<String, String> c = clip(need(p, "clip_id"));
            add(c, "plays", 1);
            List<Map<String, String>> theme = new ArrayList<>(), cp = new ArrayList<>();
            for (Map<String, String> other : sorted(clips, "new")) {
                if (other != c && other.get("theme_id").equals(c.get("theme_id"))) {
                    theme.add(other);
                }
                if (other != c && other.get("cp_id").equals(c.get("cp_id"))) {
                    cp.add(other);
                }
            }
            return ok("play_clip", clipJson(c), "clip_play_theme", obj("clips", clipList(theme)),
                    "clip_play_cp", obj("clips", clipList(cp)));
        }
        if (!view.equals("list")) {
            throw new Fail(BAD_VALUE, "view must be list or play");
        }
        if ((menu.equals("menu1") || menu.equals("menu2")) && depth.equals("1")) {
            List<Map<String, String>> rows = sorted(clips, menu.equals("menu1") ? "hit" : "new");
            rows = rows.subList(0, Math.min(rows.size(), Integer.parseInt(conf("clip.top"))));
            return ok("clip_" + menu, obj("clips", clipList(rows)));
        }
        if (!menu.equals("home") || !(depth.equals("1") || depth.equals("2"))) {
            throw new Fail(BAD_VALUE, "menu/depth must be home/1, home/2, menu1/1 or menu2/1");
        }
        if (depth.equals("1")) {
            List<Object> themeList = new ArrayList<>();
            for (Map<String, String> t : themes) {
                themeList.add(obj("theme_id", t.get("theme_id"), "theme_name", t.get("theme_name"),
                        "theme_image", IMG + "/theme/" + t.get("theme_id") + ".png"));
            }
            Map<String, Object> out = ok("clip_home_todayhot", clipJson(sorted(clips, "hit").get(0)),
                    "clip_home_themes", obj("themes", themeList));
            for (int i = 0; i < 3 && i < customs.size(); i++) {
                Map<String, String> cc = customs.get(i);
                out.put("clip_home_custom_category" + (i + 1), obj("custom_category_id", cc.get("custom_category_id"),
                        "custom_category_title", cc.get("title"), "clips", clipList(inCustom(cc.get("custom_category_id")))));
            }
            return out;
        }
        if (p.containsKey("custom_category_id")) {
            Map<String, String> cc = find(customs, "custom_category_id", p.get("custom_category_id"), "custom_category_id");
            String id = cc.get("custom_category_id");
            return ok("clip_home2_custom_category_id", id, "clip_home2_custom_category_title", cc.get("title"),
                    "clip_home2_custom_category_banner", obj("banner_image", IMG + "/custom/" + id + ".png",
                            "banner_title", cc.get("banner_title"), "banner_contents", cc.get("banner_contents")),
                    "clip_home2_custom_category", obj("clips", clipList(inCustom(id))));
        }
        String order = or(p.get("order_name"), "new");
        if (p.containsKey("theme_id")) {
            Map<String, String> t = find(themes, "theme_id", p.get("theme_id"), "theme_id");
            return ok("clip_home2_theme", obj("clip_home2_theme_id", t.get("theme_id"), "clip_home2_theme_title", t.get("theme_name"),
                    "clip_home2_theme_image", IMG + "/theme/" + t.get("theme_id") + ".png",
                    "clips", clipList(where(sorted(clips, order), "theme_id", t.get("theme_id")))));
        }
        if (p.containsKey("cp_id")) {
            Map<String, String> cp = find(cps, "cp_id", p.get("cp_id"), "cp_id");
            return ok("clip_home2_cp", obj("clip_home2_cp_id", cp.get("cp_id"), "clip_home2_cp_title", cp.get("cp_name"),
                    "clip_home2_cp_image", IMG + "/cp/" + cp.get("cp_id") + ".png",
                    "clips", clipList(where(sorted(clips, order), "cp_id", cp.get("cp_id")))));
        }
        throw new Fail(MISSING, "missing parameter custom_category_id, theme_id or cp_id");
    }

    private Object clipList(Map<String, String> p) {
        String menu = need(p, "menu");
        if (menu.equals("clip_home")) {
            return ok("clip_home", obj("clips", clipList(sorted(clips, "new"))));
        }
        if (!menu.equals("clip_cp_home")) {
            throw new Fail(BAD_VALUE, "menu must be clip_home or clip_cp_home");
        }
        String cpId = find(cps, "cp_id", need(p, "cp_id"), "cp_id").get("cp_id");
        List<Map<String, String>> rows = where(sorted(clips, or(p.get("order_name"), "new")), "cp_id", cpId);
        int size = Integer.parseInt(conf("clip.page_size")), page;
        try {
            page = Integer.parseInt(or(p.get("page"), "1"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            throw new Fail(BAD_VALUE, "page must be a number from 1");
        }
        int from = Math.min(rows.size(), (page - 1) * size);
        return ok("clip_cp_home", obj("total_clip", rows.size(), "page", page,
                "total_page", Math.max(1, (rows.size() + size - 1) / size),
                "clips", clipList(rows.subList(from, Math.min(rows.size(), from + size)))));
    }

    private Object searchClips(String text, String order) {
        if (!order.equals("new") && !order.equals("topplay")) {
            throw new Fail(BAD_VALUE, "order_name must be new or topplay");
        }
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> c : sorted(clips, order)) {
            String words = c.get("clip_title") + " " + c.get("clip_detail") + " " + cpName(c);
            if (words.toLowerCase().contains(text.toLowerCase())) {
                found.add(c);
            }
        }
        return ok("text", text, "clip_search", obj("clips", clipList(found)));
    }

    /** A clip in the JSON the parsers read. */
    private Map<String, Object> clipJson(Map<String, String> c) {
        int ms = Integer.parseInt(c.get("runtime"));
        return obj("clip_id", c.get("clip_id"), "prg_id", c.get("prg_id"), "cp_id", c.get("cp_id"), "theme_id", c.get("theme_id"),
                "clip_title", c.get("clip_title"), "clip_detail", c.get("clip_detail"), "runtime", c.get("runtime"),
                "runtime_f", String.format("%02d:%02d", ms / 60000, ms / 1000 % 60),
                "custom_category_ids", list(c.get("custom_category_ids")),
                "clip_image", IMG + "/clip/" + c.get("clip_id") + ".png", "cp_name", cpName(c),
                "cp_logo_image", IMG + "/cp/" + c.get("cp_id") + ".png", "publish_date", c.get("publish_date"));
    }

    private List<Object> clipList(List<Map<String, String>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> c : rows) {
            out.add(clipJson(c));
        }
        return out;
    }

    /** A copy of the clips, newest first (new) or most played first (hit, topplay). */
    private static List<Map<String, String>> sorted(List<Map<String, String>> rows, String order) {
        List<Map<String, String>> out = new ArrayList<>(rows);
        if (order.equals("new")) {
            out.sort(Comparator.comparing((Map<String, String> c) -> c.get("publish_date") + c.get("clip_id")).reversed());
        } else if (order.equals("hit") || order.equals("topplay")) {
            out.sort(Comparator.comparing((Map<String, String> c) -> Integer.parseInt(c.get("plays"))).reversed());
        } else {
            throw new Fail(BAD_VALUE, "order_name must be new or hit");
        }
        return out;
    }

    private List<Map<String, String>> inCustom(String id) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : sorted(clips, "new")) {
            if (list(c.get("custom_category_ids")).contains(id)) {
                rows.add(c);
            }
        }
        return rows;
    }

    private String cpName(Map<String, String> c) {
        return find(cps, "cp_id", c.get("cp_id"), "cp_id").get("cp_name");
    }

    private Map<String, String> clip(String id) {
        return find(clips, "clip_id", id, "clip_id");
    }

    // ---- small helpers ----

    private List<Object> banners(String place) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> b : where(banners, "place", place)) {
            out.add(obj("banner_id", b.get("banner_id"), "banner_title", b.get("banner_title"),
                    "banner_image", IMG + "/banner/" + b.get("banner_id") + ".png", "action", b.get("action"),
                    "param", b.get("param"), "param2", b.get("param2")));
        }
        return out;
    }

    /** A setting's items "a|b|c;a|b|c" as objects with the given names. */
    private List<Object> pairs(String key, String... names) {
        List<Object> out = new ArrayList<>();
        for (String item : conf(key).split(";")) {
            String[] cells = item.split("\\|", -1);
            Map<String, Object> o = obj();
            for (int i = 0; i < names.length; i++) {
                o.put(names[i], i < cells.length ? cells[i] : "");
            }
            out.add(o);
        }
        return out;
    }

    private static List<Map<String, String>> where(List<Map<String, String>> rows, String column, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (row.get(column).equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String column, String value, String what) {
        for (Map<String, String> row : rows) {
            if (row.get(column).equals(value)) {
                return row;
            }
        }
        throw new Fail(UNKNOWN, "unknown " + what + ": " + value);
    }

    private static void add(Map<String, String> row, String column, int n) {
        row.put(column, Integer.toString(Integer.parseInt(row.get(column)) + n));
    }

    private static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(MISSING, "missing parameter " + name);
        }
        return value.trim();
    }

    private static String or(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String hhmm(String time) {
        return time.substring(0, 2) + ":" + time.substring(2);
    }

    private String conf(String key) {
        String value = conf.getProperty(key);
        if (value == null) {
            throw new IllegalStateException("api.properties lacks " + key);
        }
        return value;
    }

    private String token() {
        return String.format("%016x", random.nextLong());
    }

    private static Map<String, Object> ok(Object... pairs) {
        Map<String, Object> out = obj("error_code", 0);
        out.putAll(obj(pairs));
        return out;
    }
}
