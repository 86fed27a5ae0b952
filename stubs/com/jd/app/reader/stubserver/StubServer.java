// Stand-in for the app's HTTP backend (reader API, team API, h5 pages, HTTP-DNS, pay gateway, reading report; not available here): a JDK HttpServer on 127.0.0.1 answering from the catalogue in data/ and state kept in memory.
package com.jd.app.reader.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.encryption.newencrypt.decryptionoperation;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The local backend for runs and tests. start() binds a free port once per JVM, sets the network
 * setting (system property "reader.host", read by ApiUrls) to its base URL and returns it; call it
 * before anything touches ApiUrls. Every answer is the envelope {result_code, message, data} with
 * snake_case keys, computed from the catalogue (data/catalog.json, files in data/) and the state of
 * this run. Requests sent with enc=1 are opened, and answered, with the shared cipher. Payments
 * always answer unpaid; only a test may call setOrderPaid.
 */
public final class StubServer {
    public static final String HOST_PROPERTY = "reader.host";
    public static final String DATA_PROPERTY = "reader.stub.data";
    public static final String TOKEN_COOKIE = "jdread_token";
    private static final String READER = "/jdread/api/";
    private static final String TEAM = "/tob/api/";
    /** Key parts per app id (RequestSigner's groups): part 1, part 2. */
    private static final Map<String, String[]> KEYS = new HashMap<>();

    static {
        KEYS.put("jdread-app", new String[]{"DEFAULT_KEY_PART_1", "DEFAULT_KEY_PART_2"});
        KEYS.put("tob", new String[]{"TOB_KEY_PART_1", "TOB_KEY_PART_2"});
        KEYS.put("tob-college", new String[]{"COLLEGE_KEY_PART_1", "COLLEGE_KEY_PART_2"});
    }

    private static HttpServer server;
    private static String baseUrl;
    private static File dataDir;
    private static JsonObject catalog;
    private static final AtomicLong ids = new AtomicLong(5000);

    // State of the run, keyed by user (pin, or the guest token).
    private static final Map<String, String> tokens = new HashMap<>();          // token -> user
    private static final Map<String, JsonObject> profiles = new HashMap<>();
    private static final Map<String, Map<Long, Integer>> carts = new HashMap<>();
    private static final Map<String, JsonObject> orders = new LinkedHashMap<>();   // token_key -> order
    private static final Map<Long, JsonArray> comments = new HashMap<>();        // ebook -> comments
    private static final Map<String, JsonArray> lists = new HashMap<>();         // user|kind -> items
    private static final Map<String, Integer> yuedou = new HashMap<>();
    private static final Map<String, byte[]> documents = new HashMap<>();     // S3 key -> uploaded file
    private static final Map<String, byte[]> generated = new HashMap<>();     // file name -> bytes made at start
    /**
     * Plugins: type, name, then the files of its zip; the first is the one the install checks by md5. TTS: the three
     * files its presence check reads, the text model "comm" and the model of each named offline voice
     * (SpeechKeyMap.offlineVoiceNames), which BaiduTtsEngine hands the engine as <ttsDir>/<name>.
     */
    private static final String[][] PLUGINS = {{"2", "PDF", "libjdrpdf.so"}, {"3", "TTS", "comm.dat", "libmsc.so", "common.jet",
            "comm", "miduo"}, {"4", "词典", "key_id.txt", "dict.db"}};
    private static final Map<String, String> collegeCodes = new HashMap<>();    // mobile -> last code
    private static final Map<String, JsonArray> teams = new HashMap<>();         // user -> tob_team
    private static final Map<Long, long[]> limitFree = new HashMap<>();          // web novel -> free window {start, end}
    /** Schools of the campus flavour; verify_mode 1 card + password, 2 web page, 3 none. */
    private static final JsonArray COLLEGES = new JsonArray();

    static {
        COLLEGES.add(o("id", "1", "name", "Demo College", "need_verify", true, "verify_mode", 1, "recommend", true));
        COLLEGES.add(o("id", "2", "name", "Sample University", "need_verify", true, "verify_mode", 2));
        COLLEGES.add(o("id", "3", "name", "Open Academy", "need_verify", false, "verify_mode", 3));
    }

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: method, path groups, query/body params, user, and the cipher key when enc. */
    static final class Req {
        String method;
        String path;
        Matcher m;
        Map<String, String> q = new HashMap<>();
        JsonElement body;
        String user;
        boolean enc;
        String key;
        Map<String, String> setCookies = new LinkedHashMap<>();

        String p(String name, String def) {
            if (q.containsKey(name)) {
                return q.get(name);
            }
            if (body != null && body.isJsonObject() && body.getAsJsonObject().has(name)
                    && !body.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement e = body.getAsJsonObject().get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return def;
        }

        long id(int group) {
            return Long.parseLong(m.group(group));
        }
    }

    private static final List<Object[]> routes = new ArrayList<>();   // {method, Pattern, Handler}

    private static void on(String method, String path, Handler h) {
        routes.add(new Object[]{method, Pattern.compile(path), h});
    }

    private StubServer() {
    }

    /**
     * Starts the server once per JVM (later calls give the same base URL), sets the setting and
     * returns the base URL, e.g. http://127.0.0.1:41234.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            String dir = System.getProperty(DATA_PROPERTY, "stubs/com/jd/app/reader/stubserver/data");
            dataDir = new File(dir);
            catalog = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "catalog.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            routes.clear();
            for (String[] k : PLUGINS) {
                generated.put("plugin_" + k[0] + ".zip", pluginZip(k));
            }
            generated.put("xh_font.zip", pluginZip(new String[]{"xh", "font", "FZLTXH.ttf"}));   // built-in fonts the start unzips
            generated.put("ys_font.zip", pluginZip(new String[]{"ys", "font", "FZYanSJW.ttf"}));
            for (JsonElement e : books()) {   // the trial package of each EPUB with free chapters
                JsonObject b = e.getAsJsonObject();
                if ("epub".equals(str(b, "format")) && b.has("free_chapters")) {
                    generated.put("try_" + b.get("ebook_id") + ".epub", trialEpub(new File(dataDir, str(b, "file")), num(b, "free_chapters")));
                }
            }
            table();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::serve);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(HOST_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Test-only: marks an order (its token_key or order_id) paid; the app itself can never do this. */
    public static synchronized void setOrderPaid(String tokenKey) {
        JsonObject order = orders.get(tokenKey);
        if (order != null) {
            order.addProperty("paid", true);
        }
    }

    /** Test-only: opens a limited-free window (ms) for a web novel; end <= start closes it. */
    public static synchronized void setLimitFree(long ebookId, long start, long end) {
        if (end > start) {
            limitFree.put(ebookId, new long[]{start, end});
        } else {
            limitFree.remove(ebookId);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) {
                o.add(k, null);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    private static JsonArray books() {
        return catalog.getAsJsonArray("books");
    }

    private static JsonObject book(long id) {
        for (JsonElement e : books()) {
            if (e.getAsJsonObject().get("ebook_id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    private static String category(int id) {
        for (JsonElement e : catalog.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static String fileUrl(String name) {
        return baseUrl + "/files/" + name;
    }

    /** The list view of a book, as list and detail answers give it. */
    private static JsonObject card(JsonObject b) {
        long id = b.get("ebook_id").getAsLong();
        return o("ebook_id", id, "book_id", id, "name", str(b, "name"), "author", str(b, "author"),
                "image_url", fileUrl("cover.png"), "large_image_url", fileUrl("cover.png"), "cover", fileUrl("cover.png"), "info", str(b, "info"),
                "category_id", num(b, "category_id"), "category_name", category(num(b, "category_id")),
                "book_type", num(b, "book_type"), "format", str(b, "format"), "price", num(b, "price"),
                "jd_price", num(b, "jd_price"), "is_free", num(b, "price") == 0, "can_buy", num(b, "price") > 0,
                "is_vip", b.has("vip") && b.get("vip").getAsBoolean(), "chapter_count", num(b, "chapters"),
                "horizontal", b.has("horizontal") ? num(b, "horizontal") : 0);   // comics that page left-right
    }

    private static JsonObject page(JsonArray all, Req r) {
        int page = Integer.parseInt(r.p("page", "1"));
        int size = Integer.parseInt(r.p("page_size", r.p("size", "20")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            items.add(all.get(i));
        }
        return o("items", items, "total", all.size(), "total_page", (all.size() + size - 1) / Math.max(size, 1),
                "current_page", page);
    }

    private static synchronized JsonArray list(Req r, String kind) {
        return lists.computeIfAbsent(r.user + "|" + kind, k -> new JsonArray());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- endpoints

    private static void table() {
        // start: server time, version, splash, user, channels
        on("GET", READER + "now", r -> o("now", System.currentTimeMillis(), "uuid_tag", r.p("uuid", ""),
                "switchs", o("huawei_pay", false, "show_audio", true)));
        on("GET", READER + "version", r -> {
            // laster: the served version is newer than the client's build; the APK with its size (KB) and md5
            JsonObject v = catalog.getAsJsonObject("version").deepCopy();
            byte[] apk = Files.readAllBytes(new File(dataDir, "app.apk").toPath());
            v.addProperty("laster", Long.parseLong(str(v, "version_code")) > Long.parseLong(r.p("build", "0")));
            v.addProperty("url", fileUrl("app.apk"));
            v.addProperty("size", apk.length / 1024.0);
            v.addProperty("encrypt_file", md5Hex(apk));
            return v;
        });
        on("GET", READER + "version/plugins", r -> {   // PluginDataJsonBean.data: PDF, TTS and dictionary plugins
            JsonArray plugins = new JsonArray();
            for (String[] k : PLUGINS) {
                String name = "plugin_" + k[0] + ".zip";
                plugins.add(o("plug_ins_type", Long.parseLong(k[0]), "plug_ins_name", k[1], "plug_ins_ver", 1,
                        "download_url", fileUrl(name), "size", generated.get(name).length,
                        "md5", md5Hex(pluginFile(k[2])), "update_type", 0));
            }
            return plugins;
        });
        on("GET", READER + "channel/module/openscreen", r -> {
            JsonArray advs = new JsonArray();
            for (JsonElement e : catalog.getAsJsonArray("splash")) {
                JsonObject s = e.getAsJsonObject();
                advs.add(o("link_id", str(s, "link_id"), "name", str(s, "name"), "jump_type", num(s, "jump_type"),
                        "jump_param", str(s, "jump_param"), "pic_address", fileUrl(str(s, "pic"))));
            }
            return o("has_adv", advs.size() > 0, "advs", advs);
        });
        on("GET", READER + "user/info", StubServer::userInfo);
        on("POST", READER + "user/info", r -> {
            JsonObject p = profile(r);
            if (r.body != null && r.body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet()) {
                    p.add(e.getKey(), e.getValue());
                }
            }
            return null;
        });
        on("GET", READER + "user/logout", r -> {
            tokens.values().remove(r.user);
            r.setCookies.put(TOKEN_COOKIE, "");
            return null;
        });
        on("GET", READER + "user/channels", r -> channels(r, false));
        on("POST", READER + "user/channels", r -> {
            String sel = r.p("selected_channel_id", null);
            if (sel != null) {
                // the chosen channels, in the user's order, per store type
                JsonArray chosen = list(r, "audio".equals(r.p("type", "")) ? "audio_channels" : "channels");
                while (chosen.size() > 0) {
                    chosen.remove(0);
                }
                chosen.addAll(JsonParser.parseString(sel).getAsJsonArray());
            } else if (r.p("features", null) != null) {
                // the reading preferences: the chosen preference channel ids
                JsonArray features = list(r, "features");
                while (features.size() > 0) {
                    features.remove(0);
                }
                features.addAll(JsonParser.parseString(r.p("features", "[]")).getAsJsonArray());
            }
            return null;
        });
        on("GET", TEAM + "library/channels", r -> channels(r, true));
        on("GET", TEAM + "library/channel/module/(\\d+)", r -> {
            // magazines of a team-library module: the books of that channel, paged
            JsonArray items = new JsonArray();
            for (JsonElement e : byChannel(r.id(1))) {
                JsonObject c = e.getAsJsonObject();
                JsonObject b = book(c.get("ebook_id").getAsLong());
                c.addProperty("file_url", fileUrl(str(b, "file")));
                c.addProperty("file_size", Math.round(new File(dataDir, str(b, "file")).length() / 10485.76) / 100.0);
                c.addProperty("encrypt", 0);
                items.add(c);
            }
            JsonObject d = page(items, r);
            d.addProperty("name", "阅览室");
            return d;
        });
        on("GET", READER + "ebook/internal", r -> {
            // the starter books a first run adds to the shelf: the catalogue's ebooks of the categories
            // of the chosen preferences ("features", comma-separated ids), all of them when none is sent
            Set<Integer> wanted = new HashSet<>();
            for (JsonElement e : catalog.getAsJsonArray("preferences")) {
                if (("," + r.p("features", "") + ",").contains("," + str(e.getAsJsonObject(), "id") + ",")) {
                    for (JsonElement c : e.getAsJsonObject().getAsJsonArray("categories")) {
                        wanted.add(c.getAsInt());
                    }
                }
            }
            JsonArray starters = new JsonArray();
            for (JsonElement e : books()) {
                JsonObject b = e.getAsJsonObject();
                if (num(b, "book_type") == 1 && !b.has("free_chapters")   // not the book offered for trial
                        && (r.p("features", "").isEmpty() || wanted.contains(num(b, "category_id")))) {
                    starters.add(o("ebook_id", b.get("ebook_id"), "name", str(b, "name"), "author", str(b, "author"),
                            "format", str(b, "format"), "image_url", fileUrl("cover.png"), "large_image_url", fileUrl("cover.png"),
                            "category_second", category(num(b, "category_id")),
                            "file_size", fileSize(b), "can_chapter_download", false));
                }
            }
            return starters;
        });
        on("GET", READER + "promotewindow/type/(\\d+)/popuppage/(\\d+)", r -> {
            // the catalogue's window for this business type and page, until the user has answered it
            for (JsonElement e : catalog.getAsJsonArray("promote")) {
                JsonObject w = e.getAsJsonObject();
                if (num(w, "business_type") == r.id(1) && num(w, "page") == r.id(2) && !list(r, "promote_seen").contains(w.get("id"))) {
                    return o("id", w.get("id"), "image_url", fileUrl(str(w, "pic")), "jump_type", num(w, "jump_type"),
                            "jump_param", str(w, "jump_param"));
                }
            }
            return null;
        });
        on("POST", READER + "promotewindow/click", r -> {
            list(r, "promote_seen").add(Long.parseLong(r.p("promote_id", "0")));
            return null;
        });
        on("POST", READER + "logs", r -> null);

        // store: categories, rankings, search, detail, catalogue
        on("GET", READER + "category", r -> categories(r.p("type", null)));
        on("GET", TEAM + "category/list", r -> categories(null));
        on("GET", READER + "category/(\\d+)/ebook", r -> page(byCategory(r.id(1), false), r));
        on("GET", READER + "category/audio/(\\d+)", r -> page(byCategory(r.id(1), true), r));
        on("GET", READER + "netcategory/(\\d+)/ebook", r -> page(byCategory(r.id(1), false), r));
        on("GET", TEAM + "category/(\\d+)/ebook", r -> page(byCategory(r.id(1), false), r));
        on("GET", READER + "rank/type", r -> {
            // three ranking types (one tab each), each with the catalogue's rankings as kinds
            JsonArray types = new JsonArray();
            for (int t = 1; t <= 3; t++) {
                JsonArray kinds = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("ranks")) {
                    JsonObject k = e.getAsJsonObject();
                    JsonArray periods = new JsonArray();
                    periods.add(o("period", "week", "name", "周榜"));
                    periods.add(o("period", "month", "name", "月榜"));
                    kinds.add(o("kind", k.get("id"), "name", str(k, "name"), "periods", periods));
                }
                types.add(o("type", t, "name", new String[]{"出版", "男生", "女生"}[t - 1], "kinds", kinds));
            }
            return types;
        });
        on("GET", READER + "rank/(\\w+)", r -> {
            // the kind is the ranking's id (or its name); catid narrows to one category
            String kind = r.m.group(1);
            for (JsonElement e : catalog.getAsJsonArray("ranks")) {
                if (str(e.getAsJsonObject(), "id").equals(r.m.group(1))) {
                    kind = str(e.getAsJsonObject(), "kind");
                }
            }
            String catid = r.p("catid", null);
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement e : books()) {
                if (catid == null || catid.equals(str(e.getAsJsonObject(), "category_id"))) {
                    sorted.add(e.getAsJsonObject());
                }
            }
            String rankKind = kind;
            sorted.sort((a, b) -> Integer.compare(rank(a, rankKind), rank(b, rankKind)));
            JsonArray all = new JsonArray();
            for (JsonObject b : sorted) {
                all.add(card(b));
            }
            return page(all, r).getAsJsonArray("items");
        });
        on("GET", READER + "search", r -> {
            // the page of books whose title or author holds the keyword; filter "au" audio, "co" comics;
            // vip 1 the books free with VIP; order_by sale_num, created or read_num by the catalogue's ranks
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : search(r.p("keyword", ""))) {
                JsonObject c = e.getAsJsonObject();
                int type = c.get("book_type").getAsInt();
                if ((!"au".equals(r.p("filter", "")) || type == 4) && (!"co".equals(r.p("filter", "")) || type == 3)
                        && (!"1".equals(r.p("vip", "")) || c.get("is_vip").getAsBoolean())) {
                    found.add(c);
                }
            }
            String kind = r.p("order_by", "").replace("_num", "").replace("created", "new");
            if (!kind.isEmpty()) {
                found.sort((a, b) -> Integer.compare(rank(book(a.get("ebook_id").getAsLong()), kind), rank(book(b.get("ebook_id").getAsLong()), kind)));
            }
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            JsonObject pg = page(all, r);
            JsonArray infos = new JsonArray();
            for (JsonElement e : pg.getAsJsonArray("items")) {
                JsonObject c = e.getAsJsonObject();
                infos.add(o("product_id", c.get("ebook_id"), "product_name", str(c, "name"), "author", str(c, "author"),
                        "logo", str(c, "image_url"), "product_type", "mp3".equals(str(c, "format")) ? 2 : 1, "content_info", str(c, "info")));   // 2: audio
            }
            return o("current_page", pg.get("current_page"), "page_size", Integer.parseInt(r.p("page_size", "20")),
                    "total_count", pg.get("total"), "product_search_infos", infos);
        });
        on("GET", READER + "suggest", r -> {
            // matching titles, plus the author and category of the first match
            JsonArray items = new JsonArray();
            JsonArray found = search(r.p("keyword", ""));
            for (JsonElement e : found) {
                items.add(o("product_id", e.getAsJsonObject().get("ebook_id"), "product_name", str(e.getAsJsonObject(), "name")));
            }
            JsonObject d = o("product_infos", items);
            if (found.size() > 0 && !r.p("keyword", "").isEmpty()) {
                JsonObject first = found.get(0).getAsJsonObject();
                d.addProperty("author", str(first, "author"));
                d.addProperty("category_id", first.get("category_id").getAsLong());
                d.addProperty("category_name", str(first, "category_name"));
                d.addProperty("level", 2);
                d.add("sub_categories", new JsonArray());
            }
            return d;
        });
        on("GET", READER + "search/recommend", r -> {
            JsonArray bar = new JsonArray();
            JsonArray words = new JsonArray();
            for (JsonElement e : catalog.getAsJsonArray("hot_keywords")) {
                JsonObject w = o("name", e.getAsString(), "jump_type", 29, "jump_param", "");   // 29: search for the word
                words.add(w);
                if (bar.size() == 0) {
                    bar.add(w);
                }
            }
            return o("search_bar_item", bar, "search_recommends", words);
        });
        on("GET", READER + "search/ebook/comment", r -> page(search(r.p("keyword", "")), r));
        on("GET", READER + "ebook/(\\d+)", r -> {
            JsonObject b = book(r.id(1));
            if (b == null) {
                return fail(300, "图书不存在");   // 300: the detail page reads it as "no such book"
            }
            JsonObject d = card(b);
            d.addProperty("is_buy", owns(r, r.id(1)));
            // the detail entity's names: bought, free, trial (free chapters offered while not bought)
            d.addProperty("is_already_buy", owns(r, r.id(1)));
            d.addProperty("free_book", num(b, "price") == 0);
            d.addProperty("can_chapter_download", b.has("free_chapters"));
            d.addProperty("can_try", b.has("free_chapters") && !owns(r, r.id(1)));
            // the catalogue's status (1 on sale, 2 off the shelf; on sale by default); web fiction with its word
            // count; a paid book may be given (send_and_get/join refuses free ones)
            d.addProperty("status", b.has("status") ? num(b, "status") : 1);
            d.addProperty("is_net_book", num(b, "book_type") == 2);
            d.addProperty("word_count", num(b, "word_count"));
            d.addProperty("can_send_get", num(b, "price") > 0);
            JsonArray authors = new JsonArray();
            authors.add(o("name", str(b, "author"), "url", baseUrl + "/h5/author?name=" + URLEncoder.encode(str(b, "author"), StandardCharsets.UTF_8)));
            d.add("authors", authors);
            if ("comic".equals(str(b, "format")) || "mp3".equals(str(b, "format"))) {   // the chapters the comic and audio pages list
                d.add("comic".equals(str(b, "format")) ? "comic_chapters" : "audio_chapters", catalogue(r, r.id(1)).get("chapter_info"));
            }
            JsonArray related = new JsonArray();   // its category's books in the other format (audiobooks of an ebook, and back)
            for (JsonElement e : books()) {
                if (num(e.getAsJsonObject(), "category_id") == num(b, "category_id")
                        && (num(e.getAsJsonObject(), "book_type") == 4) != (num(b, "book_type") == 4)) {
                    related.add(card(e.getAsJsonObject()));
                }
            }
            d.add("related", related);
            int remind = 0;   // team reading reminder: 0 not recommended to the team, 1 recommended, 2 reminded already
            for (JsonElement e : list(r, "recommend")) {
                if (e.isJsonObject() && String.valueOf(r.id(1)).equals(str(e.getAsJsonObject(), "ebook_id"))) {
                    remind = list(r, "jpush").toString().contains("\"" + r.id(1) + "\"") ? 2 : 1;
                }
            }
            d.addProperty("read_remind_status", remind);
            d.addProperty("free_tob", teams.containsKey(r.user) && catalog.getAsJsonArray("team_books").contains(new com.google.gson.JsonPrimitive(r.id(1))));   // in the team library
            d.addProperty("comment_count", commentsOf(r.id(1)).size());
            JsonArray cat = new JsonArray();
            cat.add(o("name", category(num(b, "category_id"))));
            d.add("second_catid", cat);
            d.add("third_catid", new JsonArray());
            return d;
        });
        on("GET", READER + "ebook/(\\d+)/recommend", r -> {
            JsonArray all = new JsonArray();
            JsonObject self = book(r.id(1));
            for (JsonElement e : books()) {
                JsonObject b = e.getAsJsonObject();
                if (self != null && b != self && num(b, "book_type") == num(self, "book_type")) {
                    all.add(card(b));
                }
            }
            return all;
        });
        on("GET", READER + "ebook/lite/(\\d+)", r -> {
            JsonObject b = book(r.id(1));
            if (b == null) {
                return fail(1, "图书不存在");
            }
            JsonObject d = card(b);
            JsonArray cates = new JsonArray();
            cates.add(category(num(b, "category_id")));
            d.add("cate_second_names", cates); // the shelf takes the first as the book's category
            return d;
        });
        on("GET", READER + "ebook/catalog/(\\d+)", r -> {
            // published books (BookDetailPublishBookCatalogResultEntity): lock and try_read as 0/1
            JsonObject c = catalogue(r, r.id(1));
            if (!c.has("chapter_info")) {
                return c;
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("chapter_info")) {
                JsonObject ch = e.getAsJsonObject();
                rows.add(o("chapter_id", ch.get("chapter_id").getAsString(), "chapter_name", str(ch, "chapter_name"),
                        "lock", ch.get("is_buy").getAsBoolean() ? 0 : 1, "try_read", ch.get("try_read").getAsBoolean() ? 1 : 0));
            }
            return o("ebook_id", r.id(1), "format", c.get("format"), "chapter_info", rows);
        });
        on("GET", READER + "net/(\\d+)/catalog", r -> catalogue(r, r.id(1)));
        on("GET", READER + "ebook/catalog/v2/(\\d+)", r -> catalogue(r, r.id(1)));
        on("GET", READER + "ebook/(\\d+)/read", r -> o("ebook_Id", r.id(1), "can_read", true, "can_traditional", true));
        on("GET", READER + "ebook/update/remind", r -> o("remind", list(r, "remind").contains(
                new com.google.gson.JsonPrimitive(r.p("ebook_id", "")))));
        on("POST", READER + "ebook/update/remind", r -> {
            list(r, "remind").add(r.p("ebook_id", ""));
            return null;
        });

        // downloads
        on("GET", READER + "download/ebook/info/(\\d+)", r -> downloadInfo(r, r.id(1)));
        on("GET", TEAM + "library/magazine/(\\d+)/download", r -> downloadInfo(r, r.id(1)));
        on("GET", READER + "download/net/(\\d+)", r -> chapters(r, r.id(1), r.p("ids", "")));
        on("GET", READER + "/?download/comic/?(\\d*)", r -> comicImages(r, Long.parseLong(r.p("ebookId",
                r.m.group(1).isEmpty() ? "0" : r.m.group(1))), r.p("chapter_ids", "")));

        // comments and likes
        on("GET", READER + "ebook/(\\d+)/comment(/low)?", r -> {
            // reviews of two stars or less are folded: listed apart under /low, counted in low_cnt
            JsonArray shown = new JsonArray();
            JsonArray low = new JsonArray();
            for (JsonElement e : commentsOf(r.id(1))) {
                (e.getAsJsonObject().get("comment_rate").getAsInt() <= 2 ? low : shown).add(asSeen(r, e));
            }
            boolean lowOnly = r.m.group(2) != null;
            JsonObject pg = page(lowOnly ? low : shown, r);
            pg.add("ebook_comment_infos", pg.get("items"));
            pg.addProperty("low_cnt", lowOnly ? 0 : low.size());
            return pg;
        });
        on("POST", READER + "ebook/(\\d+)/comment", r -> {
            if (r.user.startsWith("guest_")) {
                return fail(3, "请先登录");   // reviews and replies are a signed-in user's (3: not signed in)
            }
            String text = r.p("comment", r.p("content", "")).trim();
            if (text.isEmpty() || text.length() > 2000) {
                return o("comment_result", text.isEmpty() ? 1 : 2);
            }
            JsonObject c = o("id", ids.incrementAndGet(), "ebook_id", r.id(1), "content", text, "comment", text,
                    "star", Integer.parseInt(r.p("comment_rate", r.p("star", "5"))),
                    "comment_rate", Integer.parseInt(r.p("comment_rate", r.p("star", "5"))),
                    "nick_name", profile(r).get("nick_name"), "nickname", profile(r).get("nick_name"),
                    "avatar", profile(r).get("face_img_url"), "like", 0, "like_count", 0, "reply_count", 0,
                    "created", System.currentTimeMillis(), "modified", System.currentTimeMillis(), "replies", new JsonArray(), "pin", r.user);
            commentsOf(r.id(1)).add(c);
            return o("comment_id", c.get("id"), "comment_result", 0);
        });
        on("GET", READER + "ebook/comment/(\\d+)", r -> {
            JsonObject c = comment(r.id(1));
            if (c == null) {
                return fail(300, "评论不存在");
            }
            JsonArray replies = c.getAsJsonArray("replies");
            int index = Integer.parseInt(r.p("index", "0"));
            int size = Integer.parseInt(r.p("page_size", "20"));
            JsonArray out = new JsonArray();
            int replyIndex = -1;
            for (int k = index; k < replies.size() && k < index + size; k++) {
                out.add(asSeen(r, replies.get(k)));
                if (replies.get(k).getAsJsonObject().get("id").getAsString().equals(r.p("reply_id", ""))) {
                    replyIndex = out.size() - 1;
                }
            }
            JsonObject b = book(c.get("ebook_id").getAsLong());
            return o("comment_info", asSeen(r, c), "ebook_info", b == null ? new JsonObject() : card(b), "reply_list", out,
                    "index", index, "reply_index", replyIndex, "reply_count", replies.size());
        });
        on("POST", READER + "ebook/comment/reply", r -> {
            if (r.user.startsWith("guest_")) {
                return fail(3, "请先登录");
            }
            JsonObject c = comment(Long.parseLong(r.p("reply_id", r.p("comment_id", "0"))));
            if (c == null) {
                return fail(300, "评论不存在");
            }
            String text = r.p("comment", r.p("content", ""));
            JsonObject reply = o("id", ids.incrementAndGet(), "content", text, "comment", text,
                    "nick_name", profile(r).get("nick_name"), "nickname", profile(r).get("nick_name"),
                    "avatar", profile(r).get("face_img_url"), "created", System.currentTimeMillis(), "modified", System.currentTimeMillis(), "pin", r.user);   // the lists show modified (ms)
            c.getAsJsonArray("replies").add(reply);
            c.addProperty("reply_count", c.getAsJsonArray("replies").size());
            if (c.has("pin") && !str(c, "pin").equals(r.user)) {
                // the comment's writer gets a message (type 1)
                Req writer = new Req();
                writer.user = str(c, "pin");
                list(writer, "messages").add(o("id", ids.incrementAndGet(), "type", 1, "title", "回复了你的评论",
                        "content", text, "nickname", profile(r).get("nick_name"), "icon", fileUrl("cover.png"),
                        "created", now(), "new_msg", true, "jump_type", 27,   // 27: the review, at this reply
                        "param", o("comment_id", c.get("id"), "reply_id", reply.get("id"), "ebook_id", c.get("ebook_id")).toString()));
            }
            return o("comment_id", reply.get("id"), "reply_count", String.valueOf(c.get("reply_count").getAsInt()));
        });
        on("POST", READER + "ebook/comment/like/(\\d+)", r -> {
            JsonObject c = comment(r.id(1));
            if (c == null) {
                return fail(300, "评论不存在");
            }
            c.addProperty("like_count", c.get("like_count").getAsInt() + 1);
            return o("like_count", c.get("like_count"), "comment_id", r.id(1), "like", 1);
        });
        on("GET", READER + "user/comments", r -> {
            JsonArray mine = new JsonArray();
            for (JsonArray cs : comments.values()) {
                for (JsonElement e : cs) {
                    if (r.user.equals(str(e.getAsJsonObject(), "pin"))) {
                        mine.add(asSeen(r, e));
                    }
                }
            }
            return page(mine, r);
        });
        on("POST", READER + "user/comments/(\\d+)", r -> {
            for (JsonArray cs : comments.values()) {
                for (int i = 0; i < cs.size(); i++) {
                    if (cs.get(i).getAsJsonObject().get("id").getAsLong() == r.id(1)) {
                        cs.remove(i);
                        return null;
                    }
                }
            }
            return fail(300, "评论不存在");
        });
        on("GET", READER + "activity/send_and_get/info", r -> o("can_give", false, "remain_count", 0,
                "nickname", profile(r).get("nick_name"), "send_word", ""));
        on("POST", READER + "activity/send_and_get/join", r -> {
            // the campaign's own code: 11 no such book, 12 free book; else a gift link for the book
            String id = r.p("ebook_id", "");
            JsonObject b = id.matches("\\d+") ? book(Long.parseLong(id)) : null;
            int code = b == null ? 11 : num(b, "price") == 0 ? 12 : 0;
            if (code != 0) {
                return o("success", false, "result_code", code, "result", "");
            }
            JsonArray gifts = list(r, "gifts");
            gifts.add(o("ebook_id", Long.parseLong(id), "send_word", r.p("send_word", ""), "join_type", r.p("join_type", "1")));
            return o("success", true, "result_code", 0,
                    "result", baseUrl + "/h5/send_and_get?ebook_id=" + id + "&gift=" + gifts.size() + "&from=" + r.user);
        });

        // shelf, my books, sync, notes, reading data
        on("GET", READER + "bookshelf/operation/info", r -> {
            // the shelf's notice, from the synced reading time: days read in a row, and whether today has reading
            Map<Long, Long> days = readingByDay(r);
            return o("serial_read_days", serialDays(days), "today_sign", days.containsKey(java.time.LocalDate.now().toEpochDay()));
        });
        on("POST", READER + "bookshelf/ebook/update", r -> new JsonArray());
        on("POST", READER + "bookshelf/read/info", r -> new JsonArray());
        on("GET", READER + "bookshelf/sort", r -> o("book_ids", list(r, "sort")));
        on("POST", READER + "bookshelf/sort", r -> {
            JsonArray s = list(r, "sort");
            while (s.size() > 0) {
                s.remove(0);
            }
            JsonElement ids = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("book_ids") : null;
            if (ids != null && ids.isJsonArray()) {
                s.addAll(ids.getAsJsonArray());
            }
            return null;
        });
        on("POST", READER + "bookshelf/(book|folder)/sync", r -> shelfSync(r, "shelf_" + r.m.group(1)));
        on("GET", READER + "user/myebooks/query", r -> {
            // the tab of search_type (1 published, 2 web novels, 4 audio, 8 comics, 3 the documents this
            // user backed up to the cloud), with each tab's count
            Map<String, JsonArray> tabs = new HashMap<>();
            for (String t : new String[]{"1", "2", "3", "4", "8"}) {
                tabs.put(t, new JsonArray());
            }
            String key = r.p("search_key", "").toLowerCase();
            JsonArray held = list(r, "owned").deepCopy();
            if (teams.containsKey(r.user)) {   // a team member also holds the books the team library grants
                for (JsonElement e : catalog.getAsJsonArray("team_books")) {
                    if (!held.contains(e)) {
                        held.add(e);
                    }
                }
            }
            for (JsonElement e : held) {
                JsonObject b = book(e.getAsLong());
                if (b != null && !binned(r, e.getAsLong()) && str(b, "name").toLowerCase().contains(key)) {
                    JsonObject c = card(b);
                    c.addProperty("file_format", str(b, "format"));
                    c.addProperty("file_size", fileSize(b));
                    c.addProperty("user_product_type", new int[]{0, 1, 3, 8, 1}[num(b, "book_type")]);   // 3 web novel, 8 comic
                    tabs.get(new String[]{"", "1", "2", "8", "4"}[num(b, "book_type")]).add(c);
                }
            }
            Set<String> listed = new HashSet<>();
            for (JsonElement e : list(r, "documents")) {   // cloud/sync entries whose file reached the store
                String id = str(e.getAsJsonObject(), "document_id");
                JsonObject doc = importedDocument(r, id);
                if (documents.containsKey(id) && listed.add(id) && !binned(r, Long.parseLong(id)) && str(doc, "name").toLowerCase().contains(key)) {
                    tabs.get("3").add(o("ebook_id", 0, "document_id", Long.parseLong(id), "name", str(doc, "name"), "author", str(doc, "author"),
                            "file_format", str(e.getAsJsonObject(), "media_type"), "sign", str(e.getAsJsonObject(), "sign"),
                            "file_size", num(e.getAsJsonObject(), "size") / 1048576.0));
                }
            }
            JsonObject d = page(tabs.get(r.p("search_type", "1")), r);
            d.addProperty("publish_total", tabs.get("1").size());
            d.addProperty("net_total", tabs.get("2").size());
            d.addProperty("import_total", tabs.get("3").size());
            d.addProperty("audio_total", tabs.get("4").size());
            d.addProperty("comics_total", tabs.get("8").size());
            return d;
        });
        on("POST", READER + "user/myebooks", StubServer::recycle);
        on("GET", READER + "user/delbooks", r -> page(list(r, "bin"), r));
        on("POST", READER + "document/cloud/check", r -> {
            JsonArray out = new JsonArray();
            if (r.body != null && r.body.isJsonArray()) {
                for (JsonElement e : r.body.getAsJsonArray()) {
                    String id = e.getAsJsonObject().get("id").getAsString();
                    // the file at a link ending in its name and extension (the app names the download after it)
                    JsonObject doc = importedDocument(r, id);
                    String name = str(doc, "name").endsWith("." + str(doc, "entity_type")) ? str(doc, "name") : str(doc, "name") + "." + str(doc, "entity_type");
                    out.add(o("id", Long.parseLong(id), "uploaded", documents.containsKey(id), "url", documents.containsKey(id)
                            ? baseUrl + "/documents/" + id + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20") : ""));
                }
            }
            return out;
        });
        on("POST", READER + "document/cloud/sync", r -> sync(r, "documents"));
        on("POST", READER + "document/sync", r -> {
            // imported files get their document id, one per sign (the same file keeps its id)
            JsonArray known = list(r, "document_ids");
            JsonArray out = new JsonArray();
            for (JsonElement e : r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray()) {
                String sign = str(e.getAsJsonObject(), "sign");
                JsonObject doc = null;
                for (JsonElement k : known) {
                    doc = sign.equals(str(k.getAsJsonObject(), "sign")) ? k.getAsJsonObject() : doc;
                }
                if (doc == null) {
                    doc = e.getAsJsonObject().deepCopy();
                    doc.remove("img_str");
                    doc.addProperty("id", ids.incrementAndGet());
                    known.add(doc);
                }
                out.add(o("id", doc.get("id"), "sign", sign));
            }
            return out;
        });
        on("POST", READER + "marker/sync", StubServer::markerSync);
        on("POST", READER + "ebook/(\\d+)/notes", r -> notesSync(r, "notes_" + r.id(1)));
        on("GET", READER + "ebook/notes/latest", r -> o("items", list(r, "notes_" + r.p("ebook_id", "0"))));
        on("GET", READER + "ebook/chapter/notes", StubServer::chapterNotes);
        on("GET", READER + "user/books/notes", r -> pages(page(notedBooks(r), r)));
        on("GET", READER + "note/detail", r -> {
            JsonObject n = findNote(r, r.p("note_id", "0"));
            return n == null ? fail(1, "笔记不存在") : noteDetail(r, n);
        });
        on("POST", READER + "note/private", r -> {
            JsonObject n = findNote(r, r.p("note_id", "0"));
            if (n == null) {
                return fail(1, "笔记不存在");
            }
            n.addProperty("can_private", Integer.parseInt(r.p("private", "0")));
            return null;
        });
        on("POST", READER + "notes/sendmail", r -> o("email", r.p("email", "")));
        on("POST", READER + "readingdata/sync", r -> {
            // a book read (from 0, ebook_id) joins the recently-read list
            if (r.body != null && r.body.isJsonArray()) {
                for (JsonElement e : r.body.getAsJsonArray()) {
                    JsonObject b = e.getAsJsonObject().has("ebook_id") ? book(e.getAsJsonObject().get("ebook_id").getAsLong()) : null;
                    if (b != null) {
                        removeById(list(r, "recent"), "ebook_id", str(b, "ebook_id"));
                        list(r, "recent").add(card(b));
                    }
                }
            }
            return sync(r, "reading");
        });
        on("POST", READER + "vip/read", r -> null);
        on("GET", READER + "user/recent/read", r -> {
            // a book's progress is the percent of its synced reading position (marker/sync), finished at 1;
            // finish=true lists the finished books only
            JsonArray shown = new JsonArray();
            for (JsonElement e : list(r, "recent")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                double percent = 0;
                for (JsonElement m : list(r, "marks_ebook_id" + str(c, "ebook_id"))) {
                    JsonObject k = m.getAsJsonObject();
                    boolean position = num(k, "data_type") == 0 && k.has("percent") && !"delete".equals(str(k, "action"));
                    percent = position ? k.get("percent").getAsDouble() : percent;
                }
                c.addProperty("percent", percent);
                c.addProperty("finish", percent >= 1);
                if (percent >= 1 || !"true".equals(r.p("finish", "false"))) {
                    shown.add(c);
                }
            }
            return pages(page(shown, r));
        });
        on("POST", READER + "user/recent/delete", r -> removeById(list(r, "recent"), "ebook_id", r.p("book_id", "")) ? null
                : fail(1, "该书不在最近阅读中"));
        on("GET", READER + "user/message", r -> {
            // type 1: replies to the user's comments, type 0: notices; a page read marks them seen
            JsonArray typed = new JsonArray();
            for (JsonElement e : list(r, "messages")) {
                if (str(e.getAsJsonObject(), "type").equals(r.p("type", "0"))) {
                    typed.add(e.deepCopy());
                }
            }
            JsonObject out = pages(page(typed, r));
            for (JsonElement e : list(r, "messages")) {
                if (str(e.getAsJsonObject(), "type").equals(r.p("type", "0"))) {
                    e.getAsJsonObject().addProperty("new_msg", false);
                }
            }
            return out;
        });
        on("GET", READER + "user/message/new/count", r -> {
            int unseen = 0;
            for (JsonElement e : list(r, "messages")) {
                unseen += e.getAsJsonObject().get("new_msg").getAsBoolean() ? 1 : 0;
            }
            return o("count", unseen, "new_msg_count", unseen);
        });
        on("GET", READER + "user/read/detail/today", r -> {
            // the card's figures from the synced reading time: today's (s), the days read, the days read in a row, and the books read today
            Map<Long, Long> days = readingByDay(r);
            long today = java.time.LocalDate.now().toEpochDay();
            JsonArray ebooks = new JsonArray();
            for (JsonElement e : list(r, "reading")) {
                JsonObject t = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                JsonObject b = t.has("ebook_id") && Long.valueOf(today).equals(readDay(t)) ? book(t.get("ebook_id").getAsLong()) : null;
                JsonObject c = b == null ? null : o("ebook_id", b.get("ebook_id"), "name", str(b, "name"));
                if (c != null && !ebooks.contains(c)) {
                    ebooks.add(c);
                }
            }
            JsonObject p = profile(r);
            return o("nickname", str(p, p.has("nickname") ? "nickname" : "nick_name"), "yun_image_url", str(p, "face_img_url"),
                    "date", new SimpleDateFormat("yyyy.MM.dd").format(new Date()), "sentence", "",
                    "today_read_time", days.getOrDefault(today, 0L), "all_read_days", days.size(),
                    "serial_read_days", serialDays(days), "today_read_ebooks", ebooks);
        });
        on("GET", READER + "user/device/count", r -> {
            // the devices signed in to this account: its live tokens
            int n = 0;
            synchronized (StubServer.class) {
                for (String u : tokens.values()) {
                    n += u.equals(r.user) ? 1 : 0;
                }
            }
            return o("count", n, "device_count", n, "max_count", 3);
        });
        on("GET", READER + "account/custom/order", r -> page(orderList(r), r));
        on("GET", READER + "net/auto_buy/list", r -> o("items", list(r, "auto_buy")));
        on("POST", READER + "net/auto_buy", r -> {
            JsonArray a = list(r, "auto_buy");
            String id = r.p("ebook_id", "");
            for (int i = 0; i < a.size(); i++) {
                if (id.equals(str(a.get(i).getAsJsonObject(), "ebook_id"))) {
                    a.remove(i);
                    break;
                }
            }
            if ("1".equals(r.p("auto_buy", "0")) || "true".equals(r.p("auto_buy", "false"))) {
                JsonObject b = id.matches("\\d+") ? book(Long.parseLong(id)) : null;
                a.add(o("ebook_id", id, "ebook_name", b == null ? "" : str(b, "name"), "auto_buy", true));
            }
            return null;
        });
        on("GET", READER + "dict/search", r -> {   // data: the entries of the word list for the keyword (a header); none for an unknown word
            String word = r.p("keyword", r.p("word", "")).trim();
            JsonArray items = new JsonArray();
            for (JsonElement e : catalog.getAsJsonArray("dictionary")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "word").equalsIgnoreCase(word)) {
                    StringBuilder full = new StringBuilder(str(d, "word") + " [" + str(d, "pronounce") + "]");
                    for (JsonElement g : d.getAsJsonArray("explain_group")) {
                        full.append(' ').append(str(g.getAsJsonObject(), "part")).append(' ').append(str(g.getAsJsonObject(), "means"));
                    }
                    items.add(o("sequence", "1", "key_word", o("text", str(d, "word"), "wordage", str(d, "word").length()),
                            "full_text", full.toString(), "analysis", o("pronounce", str(d, "pronounce"), "explain_group", d.get("explain_group").toString())));
                }
            }
            return items;
        });

        // cart, orders, payment (always unpaid), recharge
        on("GET", READER + "cart", r -> cartIds(r));
        on("POST", READER + "cart", r -> {
            // body: the ebook ids to add, e.g. [1001]; codes as AddCartNetCallback reads them
            for (JsonElement e : idArray(r)) {
                JsonObject b = book(e.getAsLong());
                int code = b == null ? 214 : num(b, "price") == 0 ? 213 : owns(r, e.getAsLong()) ? 210
                        : cart(r).containsKey(e.getAsLong()) ? 212 : num(b, "book_type") == 2 ? 216
                        : num(b, "book_type") == 4 ? 217 : num(b, "book_type") != 1 ? 215 : cart(r).size() >= 100 ? 208 : 0;
                if (code != 0) {
                    return fail(code, "无法加入购物车");
                }
            }
            for (JsonElement e : idArray(r)) {
                cart(r).put(e.getAsLong(), 1);
            }
            return cartIds(r);
        });
        on("GET", READER + "cart/detail", r -> cartDetail(r, new ArrayList<>(cart(r).keySet())));
        on("POST", READER + "cart/detail", r -> {
            // [{ebook_id,count}] asks the prices of those products; [id, ...] deletes them
            List<Long> selected = new ArrayList<>();
            for (JsonElement e : idArray(r)) {
                if (e.isJsonObject()) {
                    selected.add(e.getAsJsonObject().get("ebook_id").getAsLong());
                } else {
                    cart(r).remove(e.getAsLong());
                }
            }
            selected.retainAll(cart(r).keySet());
            return cartDetail(r, selected);
        });
        on("GET", READER + "coupon/receive/entrance", r -> o("show", true,
                "url", baseUrl + "/h5/p_coupon_receive?entrance_type=" + r.p("entrance_type", "0")));
        on("POST", READER + "order/v2/pay/detail", StubServer::settlement);
        on("POST", READER + "order/pay/confirm", r -> {
            JsonObject order = orders.get(r.p("token_key", ""));
            if (order == null) {
                return fail(1, "订单不存在");
            }
            JsonArray products = new JsonArray();
            int sum = 0;
            for (JsonElement e : order.getAsJsonArray("ebook_ids")) {
                JsonObject b = book(e.getAsLong());
                products.add(o("product_id", e.getAsLong(), "product_name", str(b, "name"),
                        "image_url", fileUrl("cover.png"), "product_amount", num(b, "jd_price")));
                sum += num(b, "jd_price");
            }
            int pay = order.get("total_price").getAsInt();
            return o("order_product_list", products, "product_amount", sum, "return_amount", sum - pay, "pay_amount", pay);
        });
        on("POST", READER + "order/pay/done", r -> {
            // pay_type 1 goes to the web cashier (the order stays unpaid); 2/3 pay from the balance
            // (coins only come from recharges a test has set paid), or an order a test has set paid
            JsonObject order = orders.get(r.p("token_key", ""));
            if (order == null) {
                return fail(1, "订单不存在");
            }
            boolean paid = order.get("paid").getAsBoolean();
            if ("1".equals(r.p("pay_type", "3"))) {
                return o("order_id", order.get("order_id"), "pay_url", order.get("pay_url"), "paid", paid);
            }
            if (!paid && !payFromBalance(r, order)) {
                return fail(203, "订单未支付");
            }
            JsonArray products = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("ebook_ids")) {
                if (!owns(r, e.getAsLong())) {
                    list(r, "owned").add(e);
                }
                cart(r).remove(e.getAsLong());
                products.add(o("product_id", e.getAsLong()));
            }
            return o("order_id", order.get("order_id"), "paid", true, "product_list", products,
                    "success_url", baseUrl + "/h5/p_finish_pay?order_id=" + order.get("order_id").getAsString());
        });
        on("POST", READER + "order/chapter/pay/detail", r -> {
            JsonObject b = book(Long.parseLong(r.p("ebook_id", "0")));
            if (b == null) {
                return fail(206, "此书已下架");
            }
            long id = b.get("ebook_id").getAsLong();
            String start = r.p("start_chapter_id", "");
            int from = start.startsWith(id + "0") ? Integer.parseInt(start.substring((id + "0").length())) : 1;
            JsonArray options = new JsonArray();
            JsonArray counts = r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().has("chapter_count_list")
                    ? r.body.getAsJsonObject().getAsJsonArray("chapter_count_list") : new JsonArray();
            for (JsonElement c : counts) {
                int count = Math.min(c.getAsInt(), Math.max(num(b, "chapters") - from + 1, 1));
                JsonArray chapterIds = new JsonArray();
                for (int i = from; i < from + count; i++) {
                    chapterIds.add(id + "0" + i);
                }
                options.add(o("jd_price", String.valueOf(count * num(b, "jd_price")), "chapter_ids", chapterIds, "count", count));
                chapterOrder(r, id, start, count, count * num(b, "jd_price"), chapterIds);
            }
            boolean autoBuy = false;
            for (JsonElement e : list(r, "auto_buy")) {
                autoBuy |= String.valueOf(id).equals(str(e.getAsJsonObject(), "ebook_id"));
            }
            return o("yuedou", balance(r), "voucher", 0, "auto_buy", autoBuy, "pay_detail_list", options);
        });
        on("POST", READER + "order/chapter/pay/done", r -> {
            String token = "ch:" + r.p("ebook_id", "") + ":" + r.p("start_chapter_id", "") + ":" + r.p("chapter_count", "1");
            JsonObject b = r.p("ebook_id", "").matches("\\d+") ? book(Long.parseLong(r.p("ebook_id", ""))) : null;
            if (!orders.containsKey(token) && b != null && r.p("start_chapter_id", "").matches("\\d+")) {
                // auto-buy commits without a detail sheet: the order is made here for the chapters asked
                int count = Integer.parseInt(r.p("chapter_count", "1"));
                long start = Long.parseLong(r.p("start_chapter_id", ""));
                JsonArray chapterIds = new JsonArray();
                for (int i = 0; i < count; i++) {
                    chapterIds.add(String.valueOf(start + i));
                }
                chapterOrder(r, b.get("ebook_id").getAsLong(), r.p("start_chapter_id", ""), count, count * num(b, "jd_price"), chapterIds);
            }
            JsonObject order = orders.get(token);
            if (order == null) {
                return fail(1, "订单不存在");
            }
            if (!order.get("paid").getAsBoolean() && !payFromBalance(r, order)) {
                return fail(203, "订单未支付");
            }
            list(r, "owned_chapters").addAll(order.getAsJsonArray("chapter_ids"));
            return o("order_id", order.get("order_id"), "chapter_ids", order.get("chapter_ids"));
        });
        on("GET", READER + "recharge/package", r -> catalogPackages());
        on("POST", READER + "recharge/android/v3", r -> {
            int coins = 0;
            for (JsonElement e : catalogPackages()) {
                if (r.p("package_id", "").equals(str(e.getAsJsonObject(), "package_id"))) {
                    coins = num(e.getAsJsonObject(), "yuedou_amount");
                }
            }
            coins = coins > 0 ? coins : Integer.parseInt(r.p("yuedou_amount", "0"));
            JsonObject order = newOrder(r, "rc" + ids.incrementAndGet(), new JsonArray(), coins);
            order.addProperty("yuedou_amount", coins);
            order.addProperty("recharge_url", baseUrl + "/h5/p_recharge?order_id=" + order.get("order_id").getAsString());
            if ("2".equals(r.p("pay_source_type", ""))) {   // Huawei IAP: the cashier request for this order (the order's id as request id)
                return o("request_id", order.get("order_id").getAsString(), "product_name", coins + "阅豆", "amount",
                        String.format("%.2f", coins / 100.0), "country", "CN", "currency", "CNY", "price_type", 0,
                        "sdk_channel", "1", "service_catalog", "X6", "developer_payload", order.get("order_id").getAsString());
            }
            return o("order_id", order.get("order_id"), "recharge_url", order.get("recharge_url"));
        });
        on("GET", READER + "recharge/status", r -> {
            // paid only when a test set the recharge order paid; its coins are credited once (balance)
            JsonObject order = orders.get(r.p("order_id", ""));
            boolean paid = order != null && order.get("paid").getAsBoolean() && r.user.equals(str(order, "user"));
            return o("order_id", r.p("order_id", "0"), "success", paid, "yuedou", balance(r));
        });
        on("POST", READER + "order/huawei/iap/check", r -> fail(1, "订单未支付"));
        on("POST", READER + "order/huawei/pay", r -> fail(1, "订单未支付"));

        // team API
        on("GET", TEAM + "team/feelings", r -> feelings(r));
        on("GET", TEAM + "team/summary", r -> teamSummary(r));
        on("GET", TEAM + "recommend/columns/ebook/(\\d*)", r -> {   // ColumnsBean.data, info_status from state
            JsonArray columns = new JsonArray();
            String book = r.m.group(1);
            String[] names = {"本月推荐", "新书上架"};
            for (int c = 1; c <= names.length; c++) {
                int added = 0;
                long columnBookId = 0;
                JsonArray rec = list(r, "recommend");
                for (int i = 0; i < rec.size(); i++) {
                    JsonObject e = rec.get(i).isJsonObject() ? rec.get(i).getAsJsonObject() : new JsonObject();
                    if (String.valueOf(c).equals(str(e, "column_id"))) {
                        added++;
                        if (book.equals(str(e, "ebook_id"))) {
                            columnBookId = i + 1;
                        }
                    }
                }
                int status = columnBookId > 0 ? 2 : added >= 10 ? 3 : 0;
                columns.add(o("column_id", c, "column_name", names[c - 1], "column_book_id", columnBookId,
                        "added_books", added, "info_status", status, "info", "", "remarks", ""));
            }
            return columns;
        });
        on("POST", TEAM + "recommend/operate", r -> {
            JsonObject b = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
            JsonArray rec = list(r, "recommend");
            int at = "1".equals(str(b, "delete")) && b.has("column_book_id") ? b.get("column_book_id").getAsInt() - 1 : -1;
            if (at >= 0 && at < rec.size()) {
                rec.set(at, new JsonObject());   // an emptied slot keeps the other entries' ids
            } else if (at < 0) {
                rec.add(b);
            }
            return null;
        });
        on("GET", TEAM + "recommend/msg/ebook/(\\d*)", r -> {   // the messages the team sent with this book (RecommendMsgCallback)
            JsonArray msgs = new JsonArray();
            synchronized (StubServer.class) {
                for (String mate : teamMates(r)) {
                    for (JsonElement e : lists.getOrDefault(mate + "|recommend", new JsonArray())) {
                        JsonObject rec = e.getAsJsonObject();
                        if (r.m.group(1).equals(str(rec, "ebook_id")) && !str(rec, "sent_msg").isEmpty()) {
                            msgs.add(o("name", str(profiles.getOrDefault(mate, o("nick_name", mate)), "nick_name"),
                                    "content", str(rec, "sent_msg"), "reco_sign", str(rec, "reco_sign")));
                        }
                    }
                }
            }
            return msgs;
        });
        on("POST", TEAM + "jpush", r -> {   // a read reminder: the book must be in the catalogue
            JsonObject content = r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().has("content")
                    ? r.body.getAsJsonObject().getAsJsonObject("content") : new JsonObject();
            if (!content.has("ebook_id") || book(content.get("ebook_id").getAsLong()) == null) {
                return fail(404, "图书不存在");
            }
            list(r, "jpush").add(content.get("ebook_id").getAsString());
            return null;
        });
        // notebooks: each kept with its server id and the version it last changed at; list gives those
        // changed after "version" (without text), content those in "ids"
        on("GET", TEAM + "note/book/(list|content)", r -> {
            boolean content = "content".equals(r.m.group(1));
            Set<String> wanted = new HashSet<>(java.util.Arrays.asList(r.p("ids", "").split(",")));
            long since = Long.parseLong(r.p("version", "0"));
            long top = since;
            JsonArray out = new JsonArray();
            for (JsonElement e : list(r, "notebooks")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                long v = n.remove("version").getAsLong();
                top = Math.max(top, v);
                if (content ? wanted.contains(str(n, "server_id")) : v > since) {
                    if (!content) {
                        n.remove("content");
                    }
                    out.add(n);
                }
            }
            return o("new_client_version", top, "need_update_list", false, "data_list", out);
        });
        // the upload: a note found by server or client id is changed (action 3 marks it deleted on the
        // server, 5), else added with a new server id; need_update_list tells of changes from elsewhere
        on("POST", TEAM + "note/book/sync", r -> {
            JsonArray stored = list(r, "notebooks");
            long since = Long.parseLong(r.p("version", "0"));
            JsonArray done = new JsonArray();
            Set<String> sent = new HashSet<>();
            for (JsonElement e : r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject n = null;
                for (JsonElement s : stored) {
                    JsonObject k = s.getAsJsonObject();
                    if (str(k, "server_id").equals(str(in, "server_id")) || str(k, "client_id").equals(str(in, "client_id"))) {
                        n = k;
                    }
                }
                if (n == null) {
                    n = o("server_id", ids.incrementAndGet(), "client_id", str(in, "client_id"), "create_time", in.get("update_time"));
                    stored.add(n);
                }
                for (String k : new String[]{"title", "content", "update_time"}) {
                    if (in.has(k)) {
                        n.add(k, in.get(k));
                    }
                }
                n.addProperty("action", "3".equals(str(in, "action")) ? 5 : 0);
                n.addProperty("version", ids.incrementAndGet());
                sent.add(str(n, "server_id"));
                done.add(o("server_id", n.get("server_id"), "client_id", str(n, "client_id"), "success", true));
            }
            boolean more = false;
            long top = since;
            for (JsonElement s : stored) {
                long v = s.getAsJsonObject().get("version").getAsLong();
                top = Math.max(top, v);
                more |= v > since && !sent.contains(str(s.getAsJsonObject(), "server_id"));
            }
            return o("new_client_version", more ? since : top, "need_update_list", more, "data_list", done);
        });
        // campus: SMS code (written to stdout), sign-in / register with it, identity check, student number
        on("POST", TEAM + "college/verify_code", r -> {
            String mobile = r.p("mobile", "");
            if (mobile.isEmpty()) {
                return fail(3, "手机号不能为空");
            }
            String code = String.format("%06d", (ids.incrementAndGet() * 7919L) % 1000000L);
            collegeCodes.put(mobile, code);
            System.out.println("StubServer: campus code for " + mobile + ": " + code);
            return o("session_id", "s" + Long.toHexString(ids.incrementAndGet()));
        });
        on("POST", TEAM + "college/login", r -> {
            String phone = r.p("phone_num", "");
            String user = "college_" + phone;
            if (!collegeCodeOk(phone, r.p("verify_code", ""))) {
                return fail(3, "验证码错误");
            }
            if (!teams.containsKey(user)) {
                return fail(404, "该手机号未注册");
            }
            login(r, user);
            return o("ghost_pin", user, "team_id", str(teams.get(user).get(0).getAsJsonObject(), "team_id"));
        });
        on("GET", TEAM + "college/register/info", r -> COLLEGES.deepCopy());
        on("GET", TEAM + "college/register/verify/mode/(\\w+)", r -> {
            JsonObject school = college(r.m.group(1));
            if (school == null) {
                return fail(404, "学校不存在");
            }
            int mode = num(school, "verify_mode");
            return o("verify_mode", mode, "verify_url", mode == 2 ? baseUrl + "/h5/college_verify_" + r.m.group(1) : "",
                    "session_id", mode == 2 ? "v" + Long.toHexString(ids.incrementAndGet()) : "");
        });
        on("POST", TEAM + "college/register", r -> {
            String phone = r.p("phone_num", "");
            JsonObject school = college(r.p("college_id", ""));
            if (!collegeCodeOk(phone, r.p("verify_code", ""))) {
                return fail(3, "验证码错误");
            }
            if (school == null || r.p("user_name", "").isEmpty()) {
                return fail(400, "注册信息不完整");
            }
            String user = "college_" + phone;
            JsonArray team = new JsonArray();
            team.add(o("team_id", "college_" + str(school, "id"), "team_name", str(school, "name"), "staff_name", r.p("user_name", ""),
                    "comment", true, "note", true, "recommend", school.has("recommend"), "show_circle", true,
                    "title", str(school, "name"), "logo_square", fileUrl("cover.png"), "logo_rect", fileUrl("cover.png")));
            teams.put(user, team);
            login(r, user);
            JsonObject p = profile(r);
            p.addProperty("realname", r.p("user_name", ""));
            if (!r.p("card_id", "").isEmpty()) {
                p.addProperty("card_id", r.p("card_id", ""));
                p.addProperty("has_college_verify", true);
            }
            return o("ghost_pin", user, "team_id", "college_" + str(school, "id"));
        });
        // verify_code of the answer: 1 verified, 2 refused
        on("POST", TEAM + "college/register/verify", r -> o("verify_code",
                r.p("card_id", "").isEmpty() || r.p("card_password", "").isEmpty() || college(r.p("college_id", "")) == null ? 2 : 1,
                "card_id", r.p("card_id", "")));
        on("GET", TEAM + "college/register/verify/result/(\\w+)", r -> {
            String session = r.p("session_id", "");
            return o("verify_code", session.isEmpty() ? 2 : 1, "card_id", session.isEmpty() ? "" : "S" + Math.abs(session.hashCode() % 100000000));
        });
        on("POST", TEAM + "college/bind", r -> {
            if (r.p("card_id", "").isEmpty()) {
                return fail(400, "学号不能为空");
            }
            JsonObject p = profile(r);
            p.addProperty("card_id", r.p("card_id", ""));
            p.addProperty("has_college_verify", true);
            return null;
        });

        // other hosts the code names: HTTP-DNS, pay gateway, reading report
        on("GET", "/v1/d", r -> {
            JsonArray data = new JsonArray();
            for (String dn : r.p("dn", "").split(",")) {
                data.add(o("dn", dn, "item", "127.0.0.1", "ttl", 300, "type", "A"));
            }
            return new Raw(o("ret_code", 0, "msg", "ok", "data", data).toString());
        });
        on("GET", "/d", r -> new Raw("127.0.0.1"));
        on("GET", "/index.action", r -> {
            JsonObject body = JsonParser.parseString(r.p("body", "{}")).getAsJsonObject();
            JsonObject order = orders.get(str(body, "payId"));
            if ("weixinPay".equals(r.p("functionId", ""))) {
                return new Raw(o("code", "0", "body", o("appId", str(body, "appId"), "partnerId", "0",
                        "prepayId", "wx" + str(body, "payId"), "nonceStr", "n" + ids.incrementAndGet(),
                        "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                        "sign", "")).toString());
            }
            boolean paid = order != null && order.get("paid").getAsBoolean();
            return new Raw(paid ? o("code", "0", "data", baseUrl + "/h5/p_finish_pay?order_id="
                    + order.get("order_id").getAsString()).toString() : o("code", "1", "message", "订单未支付").toString());
        });
        on("POST", "/thirdapi/api/readDataReport", r -> {
            list(r, "reading").add(r.body == null ? new JsonObject() : r.body);
            return null;
        });
    }

    /** An answer sent as it is, outside the envelope. */
    private static final class Raw {
        final String text;

        Raw(String text) {
            this.text = text;
        }
    }

    private static JsonObject fail(int code, String message) {
        return o("result_code", code, "message", message, "$fail", true);
    }

    private static int rank(JsonObject b, String kind) {
        JsonObject rank = b.getAsJsonObject("rank");
        return rank != null && rank.has(kind) ? rank.get(kind).getAsInt() : 99;
    }

    private static JsonArray search(String keyword) {
        JsonArray all = new JsonArray();
        String k = keyword == null ? "" : keyword.toLowerCase();
        for (JsonElement e : books()) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "name").toLowerCase().contains(k) || str(b, "author").toLowerCase().contains(k)) {
                all.add(card(b));
            }
        }
        return all;
    }

    private static JsonArray byCategory(long id, boolean audio) {
        // a category's books, or only its audiobooks (the audio page's lists)
        JsonArray all = new JsonArray();
        for (JsonElement e : books()) {
            if (num(e.getAsJsonObject(), "category_id") == id && (!audio || num(e.getAsJsonObject(), "book_type") == 4)) {
                all.add(card(e.getAsJsonObject()));
            }
        }
        return all;
    }

    private static JsonArray byChannel(long cid) {
        JsonArray all = new JsonArray();
        for (JsonElement e : books()) {
            if (num(e.getAsJsonObject(), "channel") == cid) {
                all.add(card(e.getAsJsonObject()));
            }
        }
        return all;
    }

    private static JsonObject categories(String type) {
        // first-level pages as the category screen shows them: publishing (type 0), web novels for
        // men and for women (type 1), audio (type 2); the catalogue's categories are second level
        String[][] pages = {{"1000", "出版", "0", "1,3"}, {"1001", "男生", "1", "2"}, {"1002", "女生", "1", "2"},
                {"1003", "听书", "2", "4"}};
        JsonArray list = new JsonArray();
        for (String[] pg : pages) {
            JsonArray subs = new JsonArray();
            for (JsonElement e : catalog.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (("," + pg[3] + ",").contains("," + str(c, "type") + ",")) {
                    subs.add(o("id", c.get("id"), "name", str(c, "name"), "level", 2, "type", Integer.parseInt(pg[2]),
                            "image_url", fileUrl("cover.png"), "book_count", byCategory(c.get("id").getAsLong(), pg[2].equals("2")).size(),
                            "sub_category", new JsonArray()));
                }
            }
            if (type == null || type.equals(pg[2])) {
                list.add(o("id", Integer.parseInt(pg[0]), "name", pg[1], "level", 1, "type", Integer.parseInt(pg[2]),
                        "sub_category", subs));
            }
        }
        return o("version", "1", "category_list", list);
    }

    private static JsonObject channels(Req r, boolean team) {
        // the channels by id; the user's chosen ones in order (all of them until a choice is
        // posted) and the rest; audio (type=audio) lists the audio channels only, the team library its own
        boolean audio = "audio".equals(r.p("type", ""));
        JsonObject map = new JsonObject();
        JsonArray all = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            if (audio != (num(c, "type") == 4) || team != c.has("team")) {
                continue;
            }
            map.add(c.get("cid").getAsString(), o("cid", c.get("cid"), "name", str(c, "name"),
                    "background_color", "#FFFFFF", "title_color", "#FF6347", "fix", all.size() == 0));
            all.add(c.get("cid"));
        }
        JsonArray chosen = list(r, audio ? "audio_channels" : "channels");
        JsonArray user = new JsonArray();
        for (JsonElement id : chosen.size() > 0 ? chosen : all) {
            if (map.has(id.getAsString())) {
                user.add(id.getAsInt());
            }
        }
        JsonArray rest = new JsonArray();
        for (JsonElement id : all) {
            if (!user.contains(id)) {
                rest.add(id);
            }
        }
        return o("channel_map", map, "user_channel", user, "unselected_channel", rest, "features", list(r, "features"));
    }

    private static JsonObject catalogue(Req r, long id) {
        JsonObject b = book(id);
        if (b == null) {
            return fail(1, "图书不存在");
        }
        JsonArray chapters = new JsonArray();
        JsonArray volumes = new JsonArray();   // web novels read the chapters by volume
        volumes.add(o("volume_name", "", "volume_desc", "", "chapter_list", chapters));
        int free = b.has("free_chapters") ? num(b, "free_chapters") : num(b, "chapters");
        boolean owned = owns(r, id);
        for (int i = 1; i <= num(b, "chapters"); i++) {
            String cid = id + "0" + i;
            JsonObject c = o("chapter_id", Long.parseLong(cid), "chapter_name", "Chapter " + i, "name", "Chapter " + i,
                    "index", i, "is_free", i <= free, "is_buy", owned || i <= free, "try_read", i <= free,
                    "price", i <= free ? 0 : num(b, "price"),
                    // audio (AudioChapterInfo) and comic (ComicChapterInfo) readers' names; their chapter_index counts from 0 like the players
                    "chapter_index", i - 1, "buy", owned || i <= free, "is_try", i <= free, "created", "2020-01-01");
            if ("mp3".equals(str(b, "format"))) {
                // the player opens chapter URLs sealed with its per-app key (GetAudioBookCatalogAction)
                c.addProperty("url", decryptionoperation.b(fileUrl("chapter.mp3"),
                        "DECRYPT_KEY_PREFIX" + r.p("app", "jdread-app") + "DECRYPT_KEY_SUFFIX", 0));
                c.addProperty("length", 60);
            }
            if ("comic".equals(str(b, "format"))) {
                c.addProperty("page_size", 2);
                c.addProperty("chapter_file_size", 2 * new File(dataDir, "page.png").length());
                c.addProperty("cover", fileUrl("page.png"));
                c.add("pages", comicPages(owned || i <= free));
            }
            chapters.add(c);
        }
        return o("ebook_id", id, "format", str(b, "format"), "chapter_info", chapters, "chapter_list", chapters,
                "comic_chapter_info", chapters, "volume_list", volumes, "buy_type", 1, "book_status", 1, "timestamp", System.currentTimeMillis(),
                "chapter_total", chapters.size(), "total_count", chapters.size(), "can_buy", num(b, "price") > 0);
    }

    // Pages of one comic chapter (ComicsChapterJson.Pages); none for a chapter not bought.
    private static JsonArray comicPages(boolean readable) {
        JsonArray pages = new JsonArray();
        for (int p = 0; readable && p < 2; p++) {
            pages.add(o("url", fileUrl("page.png"), "width", 600, "height", 900, "index", p, "decrypt_key", "",
                    "file_size", new File(dataDir, "page.png").length()));
        }
        return pages;
    }

    // download/comic: the pages of the chapters asked for (ComicsImageJson).
    private static JsonObject comicImages(Req r, long id, String ids) {
        JsonObject b = book(id);
        if (b == null) {
            return fail(1, "图书不存在");
        }
        int free = b.has("free_chapters") ? num(b, "free_chapters") : num(b, "chapters");
        boolean owned = owns(r, id);
        JsonArray out = new JsonArray();
        for (String c : ids.replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!c.isEmpty()) {
                out.add(o("chapter_id", c, "pages", comicPages(owned || Long.parseLong(c) % 10 <= free)));
            }
        }
        return o("ebook_id", id, "chapters", out);
    }

    private static JsonObject downloadInfo(Req r, long id) {
        JsonObject b = book(id);
        if (b == null) {
            return fail(1, "图书不存在");
        }
        boolean free = num(b, "price") == 0;
        // bought, or granted by the library of the user's team
        boolean held = owns(r, id) || teams.containsKey(r.user) && catalog.getAsJsonArray("team_books").contains(new com.google.gson.JsonPrimitive(id));
        String trial = "try_" + id + ".epub";
        if (!free && !held && generated.containsKey(trial)) {
            // not bought but offered for trial: the trial package and its trial chapters (flags as 0/1)
            JsonArray tries = new JsonArray();
            tries.add(o("chapter_id", 0, "download_url", fileUrl(trial), "base_package", 1, "try_read", 1));
            for (int i = 1; i <= num(b, "free_chapters"); i++) {
                tries.add(o("chapter_id", "c" + i, "download_url", fileUrl(trial), "base_package", 0, "try_read", 1));
            }
            return o("ebook_id", id, "format", "epub", "download_type", 3, "file_size", generated.get(trial).length,
                    "chapter_version_info", tries, "key", "", "random", "");
        }
        if (!free && !held) {
            return fail(101, "尚未购买");
        }
        JsonArray parts = new JsonArray();
        parts.add(o("chapter_id", 0, "download_url", fileUrl(str(b, "file")), "base_package", 1, "try_read", 0));
        return o("ebook_id", id, "format", str(b, "format"), "download_type", 1, "file_size",
                new File(dataDir, str(b, "file")).length(), "chapter_version_info", parts, "key", "", "random", "");
    }

    private static JsonObject chapters(Req r, long id, String ids) {
        JsonObject b = book(id);
        if (b == null) {
            return fail(1, "图书不存在");
        }
        int free = b.has("free_chapters") ? num(b, "free_chapters") : num(b, "chapters");
        boolean owned = owns(r, id);
        long[] window = limitFree.get(id);
        long now = System.currentTimeMillis();
        boolean inWindow = window != null && now >= window[0] && now <= window[1];
        JsonArray out = new JsonArray();
        for (String c : ids.replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (c.isEmpty()) {
                continue;
            }
            int index = (int) (Long.parseLong(c) % 10);
            boolean bought = owned || list(r, "owned_chapters").contains(new com.google.gson.JsonPrimitive(c));   // chapter orders paid
            boolean readable = bought || index <= free || inWindow;
            // content_status: 0 readable, 2 limited free, 3 to be bought
            JsonObject ch = o("chapter_id", Long.parseLong(c), "content_status", bought || index <= free ? 0 : inWindow ? 2 : 3,
                    "jd_price", String.valueOf(num(b, "jd_price")));
            if ("comic".equals(str(b, "format"))) {
                JsonArray images = new JsonArray();
                if (readable) {
                    images.add(fileUrl("page.png"));
                    images.add(fileUrl("page.png"));
                }
                ch.add("images", images);
            } else {
                // sealed with the key the app builds from the request's tm and device id (DownLoadNetNovelAction)
                String key = "KEY_PREFIX" + r.p("app", "jdread-app") + md5Hex((r.p("tm", "") + r.p("uuid", "")).getBytes(StandardCharsets.UTF_8))
                        + ("jdread-app".equals(r.p("app", "jdread-app")) ? "KEY_SUFFIX" : "KEY_SUFFIX_SPECIAL");
                ch.addProperty("content", decryptionoperation.b(readable ? "<p>Chapter " + index + " of " + str(b, "name") + ".</p>" : "", key, 0));
            }
            out.add(ch);
        }
        return o("ebook_id", id, "chapter_list", out, "enc_pin", false, "can_buy", num(b, "price") > 0,
                "limit_free", window != null, "limit_free_start_time", window == null ? "" : String.valueOf(window[0]),
                "limit_free_end_time", window == null ? "" : String.valueOf(window[1]));
    }

    private static synchronized JsonArray commentsOf(long ebookId) {
        return comments.computeIfAbsent(ebookId, k -> new JsonArray());
    }

    /** The user and everyone sharing one of the user's teams. */
    private static synchronized Set<String> teamMates(Req r) {
        Set<String> ids = new HashSet<>();
        for (JsonElement t : teams.getOrDefault(r.user, new JsonArray())) {
            ids.add(str(t.getAsJsonObject(), "team_id"));
        }
        Set<String> mates = new HashSet<>();
        mates.add(r.user);
        for (Map.Entry<String, JsonArray> e : teams.entrySet()) {
            for (JsonElement t : e.getValue()) {
                if (ids.contains(str(t.getAsJsonObject(), "team_id"))) {
                    mates.add(e.getKey());
                }
            }
        }
        return mates;
    }

    /** The team feed: the mates' book comments, newest first, from offset index (TobCommentListResult.data). */
    private static synchronized JsonObject feelings(Req r) {
        Set<String> mates = teamMates(r);
        List<JsonObject> all = new ArrayList<>();
        for (JsonArray cs : comments.values()) {
            for (JsonElement e : cs) {
                if (mates.contains(str(e.getAsJsonObject(), "pin"))) {
                    all.add(e.getAsJsonObject());
                }
            }
        }
        all.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        int index = Integer.parseInt(r.p("index", "0"));
        int size = Integer.parseInt(r.p("page_size", "20"));
        JsonArray items = new JsonArray();
        for (int i = index; i < all.size() && i < index + size; i++) {
            JsonObject c = asSeen(r, all.get(i));
            JsonObject b = book(c.get("ebook_id").getAsLong());
            c.add("ebook_info", b == null ? new JsonObject() : card(b));
            c.add("avatar", profiles.getOrDefault(str(c, "pin"), new JsonObject()).get("face_img_url"));
            items.add(c);
        }
        return o("items", items, "total", all.size(), "index", index);
    }

    /** The team's reading: time (s) and distinct books from the mates' synced reading, and its top reader. */
    private static synchronized JsonObject teamSummary(Req r) {
        long time = 0;
        long top = -1;
        String star = r.user;
        Set<String> books = new HashSet<>();
        for (String mate : teamMates(r)) {
            long own = 0;
            for (JsonElement e : lists.getOrDefault(mate + "|reading", new JsonArray())) {
                JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                own += item.has("length") ? item.get("length").getAsLong() : 0;
                if (item.has("ebook_id")) {
                    books.add(item.get("ebook_id").getAsString());
                }
            }
            time += own;
            if (own > top) {
                top = own;
                star = mate;
            }
        }
        JsonObject p = profiles.getOrDefault(star, o("nick_name", star));
        return o("star_username", str(p, "nick_name"), "star_user_pic", p.has("face_img_url") ? str(p, "face_img_url") : fileUrl("cover.png"),
                "team_read_time", time, "team_read_num", books.size());
    }

    /** A review or reply as the caller sees it: deletable when it is the caller's own. */
    private static JsonObject asSeen(Req r, JsonElement e) {
        JsonObject c = e.getAsJsonObject().deepCopy();
        c.addProperty("can_delete", r.user.equals(str(c, "pin")));
        return c;
    }

    private static synchronized JsonObject comment(long id) {
        for (JsonArray cs : comments.values()) {
            for (JsonElement e : cs) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The recycle bin (user/myebooks POST): delete 1 moves a book or an imported document (import 1)
     * out of my books into the bin, 0 restores it, 2 deletes it for good.
     */
    private static synchronized Object recycle(Req r) {
        long id = Long.parseLong(r.p("ebook_id", "0"));
        int delete = Integer.parseInt(r.p("delete", "1"));
        JsonArray bin = list(r, "bin");
        JsonObject found = null;
        for (JsonElement e : bin) {
            if (e.getAsJsonObject().get(e.getAsJsonObject().has("document_id") ? "document_id" : "ebook_id").getAsLong() == id) {
                found = e.getAsJsonObject();
            }
        }
        if (delete == 1) {
            JsonObject b = book(id);
            boolean document = "1".equals(r.p("import", "0"));
            if (!document && b == null) {
                return fail(1, "图书不存在");
            }
            if (found == null) {
                found = document ? o("document_id", id, "name", "", "sign", r.p("sign", ""))
                        : card(b);
                found.addProperty("file_format", document ? "" : str(b, "format"));
                bin.add(found);
                list(r, "purged").remove(new com.google.gson.JsonPrimitive(id));
            }
            return null;
        }
        if (found == null) {
            return fail(1, "不在回收站中");
        }
        bin.remove(found);
        if (delete == 2) {
            list(r, "purged").add(id);
        }
        return null;
    }

    /** Whether the book (or document) is in the recycle bin or deleted for good. */
    private static boolean binned(Req r, long id) {
        for (JsonElement e : list(r, "bin")) {
            if (str(e.getAsJsonObject(), e.getAsJsonObject().has("document_id") ? "document_id" : "ebook_id").equals(String.valueOf(id))) {
                return true;
            }
        }
        return list(r, "purged").contains(new com.google.gson.JsonPrimitive(id));
    }

    private static boolean owns(Req r, long id) {
        return list(r, "owned").contains(new com.google.gson.JsonPrimitive(id));
    }

    private static synchronized Map<Long, Integer> cart(Req r) {
        return carts.computeIfAbsent(r.user, k -> new LinkedHashMap<>());
    }

    private static JsonArray cartIds(Req r) {
        JsonArray a = new JsonArray();
        for (Long id : cart(r).keySet()) {
            a.add(id);
        }
        return a;
    }

    /** The JSON array body (or the ebook_ids param) of a cart request. */
    private static JsonArray idArray(Req r) {
        if (r.body != null && r.body.isJsonArray()) {
            return r.body.getAsJsonArray();
        }
        JsonArray a = new JsonArray();
        for (String id : r.p("ebook_ids", r.p("ebook_id", "")).replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!id.isEmpty()) {
                a.add(Long.parseLong(id));
            }
        }
        return a;
    }

    /** The cart as single-product suits, with the prices of the selected products. */
    private static JsonObject cartDetail(Req r, List<Long> selected) {
        JsonArray suits = new JsonArray();
        for (Long id : cart(r).keySet()) {
            JsonObject b = book(id);
            if (b != null) {
                JsonArray products = new JsonArray();
                products.add(o("product_id", id, "product_name", str(b, "name"), "price", num(b, "jd_price"),
                        "img_url", fileUrl("cover.png"), "vip_free", b.has("vip") && b.get("vip").getAsBoolean()));
                suits.add(o("is_suit_promotion", false, "product_list", products));
            }
        }
        int total = 0;
        int origin = 0;
        int vipFree = 0;
        for (Long id : selected) {
            JsonObject b = book(id);
            total += b == null ? 0 : num(b, "jd_price");
            origin += b == null ? 0 : num(b, "price");
            vipFree += b != null && b.has("vip") && b.get("vip").getAsBoolean() ? 1 : 0;
        }
        return o("suit_list", suits, "total_price", total, "origin_price", origin, "re_price", origin - total,
                "show_vip_tips", vipFree > 0, "vip_tips", vipFree > 0 ? "其中" + vipFree + "本书开通VIP可免费阅读" : "");
    }

    private static JsonArray catalogPackages() {
        JsonArray a = new JsonArray();
        a.add(o("package_id", 1, "yuedou_amount", 600, "voucher_amount", 0, "recharge_money", "6"));
        a.add(o("package_id", 2, "yuedou_amount", 3000, "voucher_amount", 300, "recharge_money", "30"));
        a.add(o("package_id", 3, "yuedou_amount", 9800, "voucher_amount", 1200, "recharge_money", "98"));
        return a;
    }

    /**
     * A new unpaid order of the user, stored under its token_key (and found by its order_id too), with the
     * product its customer-service row shows: its (first) book, or the coins of a recharge, and the time made.
     */
    private static synchronized JsonObject newOrder(Req r, String tokenKey, JsonArray ebookIds, int total) {
        JsonObject first = ebookIds.size() > 0 ? book(ebookIds.get(0).getAsLong()) : null;
        JsonObject order = o("order_id", ids.incrementAndGet(), "token_key", tokenKey, "ebook_ids", ebookIds,
                "total_price", total, "pay_url", baseUrl + "/h5/p_cashier?token_key=" + tokenKey, "paid", false,
                "user", r.user, "product_id", first == null ? 0 : first.get("ebook_id").getAsLong(),
                "product_name", first == null ? total + "阅豆" : str(first, "name") + (ebookIds.size() > 1 ? " 等" + ebookIds.size() + "本" : ""),
                "logo", fileUrl("cover.png"), "order_time", System.currentTimeMillis());
        orders.put(tokenKey, order);
        orders.put(order.get("order_id").getAsString(), order);
        return order;
    }

    /** The order behind one chapter-pay option: token "ch:ebookId:startChapterId:count"; a paid one is kept. */
    private static void chapterOrder(Req r, long ebookId, String start, int count, int price, JsonArray chapterIds) {
        String token = "ch:" + ebookId + ":" + start + ":" + count;
        JsonObject old = orders.get(token);
        if (old == null || !old.get("paid").getAsBoolean()) {
            JsonArray books = new JsonArray();
            books.add(ebookId);
            newOrder(r, token, books, price).add("chapter_ids", chapterIds);
        }
    }

    /**
     * order/v2/pay/detail: the settlement sheet for the books in "carts" (or ebook_id). One coupon
     * per user: 100 coins off from 500 (usable when the total reaches it); selected -1 = none chosen
     * yet, 0 = "no coupon". The balance is the user's coins; a shortfall asks for a recharge.
     */
    private static Object settlement(Req r) {
        JsonArray ebookIds = new JsonArray();
        int total = 0;
        JsonArray carts = r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().has("carts")
                ? r.body.getAsJsonObject().getAsJsonArray("carts") : new JsonArray();
        if (carts.size() == 0 && !r.p("ebook_id", "").isEmpty()) {
            carts.add(o("ebook_id", Long.parseLong(r.p("ebook_id", ""))));
        }
        for (JsonElement e : carts) {
            long id = e.getAsJsonObject().get("ebook_id").getAsLong();
            JsonObject b = book(id);
            if (b == null) {
                return fail(206, "此书已下架");
            }
            if (!owns(r, id)) {
                ebookIds.add(id);
                total += num(b, "jd_price");
            }
        }
        if (ebookIds.size() == 0) {
            return fail(210, "这本书已经买过了");
        }
        boolean canUse = total >= 500;
        long selected = Long.parseLong(r.p("selected_user_coupon_id", "-1"));
        selected = selected == 11 && !canUse ? -1 : selected;
        int discount = selected == 11 ? 100 : 0;
        int pay = total - discount;
        JsonArray coupons = new JsonArray();
        coupons.add(o("user_coupon_id", 0, "can_use", true));
        coupons.add(o("user_coupon_id", 11, "can_use", canUse, "coupon_desc", "100阅豆", "quota_copywriting", "满500可用",
                "scope_copywriting", "全场通用", "end_time", System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        int balance = balance(r);
        int need = Math.max(pay - balance, 0);
        long recommend = -1;
        for (JsonElement e : catalogPackages()) {
            if (recommend < 0 && num(e.getAsJsonObject(), "yuedou_amount") >= need) {
                recommend = e.getAsJsonObject().get("package_id").getAsLong();
            }
        }
        JsonObject order = newOrder(r, "tk" + ids.incrementAndGet(), ebookIds, pay);
        boolean vip = false;
        for (JsonElement e : ebookIds) {
            JsonObject b = book(e.getAsLong());
            vip |= b.has("vip") && b.get("vip").getAsBoolean();
        }
        return o("token_key", order.get("token_key"), "product_num", ebookIds.size(), "recommend_package_id", recommend,
                "pay_amount", pay, "use_account_balance", Math.min(balance, pay), "virtual_coupon_amount", discount,
                "voucher_amount", 0, "yue_dou_amount", balance, "need_recharge", need > 0, "need_recharge_count", need,
                "has_can_use_coupon", canUse, "selected_user_coupon_id", selected, "user_coupon_list", coupons,
                "show_vip_tips", vip, "vip_tips", vip ? "开通VIP可免费阅读" : "");
    }

    /** The user's coins, first crediting each recharge order of theirs a test has set paid (once). */
    private static int balance(Req r) {
        for (JsonObject order : orders.values()) {
            if (order.has("yuedou_amount") && order.get("paid").getAsBoolean() && !order.has("credited")
                    && r.user.equals(str(order, "user"))) {
                order.addProperty("credited", true);
                yuedou.merge(r.user, num(order, "yuedou_amount"), Integer::sum);
            }
        }
        return yuedou.getOrDefault(r.user, 0);
    }

    /** Pays an order from the user's coins when they cover its total; the order is then paid. */
    private static boolean payFromBalance(Req r, JsonObject order) {
        int total = num(order, "total_price");
        if (balance(r) < total) {
            return false;
        }
        yuedou.merge(r.user, -total, Integer::sum);
        order.addProperty("paid", true);
        return true;
    }

    /** Test-only: the token_key of the newest order (settlement, chapter option or recharge). */
    public static synchronized String lastOrderToken() {
        String last = null;
        for (String key : orders.keySet()) {
            last = key.equals(str(orders.get(key), "token_key")) ? key : last;
        }
        return last;
    }

    private static JsonArray orderList(Req r) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonObject> e : orders.entrySet()) {
            JsonObject order = e.getValue();
            if (r.user.equals(str(order, "user")) && e.getKey().equals(str(order, "token_key"))) {
                a.add(order);
            }
        }
        return a;
    }

    /** Adds total_count (the personal-centre lists read it as the page count). */
    private static JsonObject pages(JsonObject page) {
        page.add("total_count", page.get("total_page"));
        return page;
    }

    /** Removes the items whose key equals value; true when one was removed. */
    private static synchronized boolean removeById(JsonArray items, String key, String value) {
        boolean removed = false;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (str(items.get(i).getAsJsonObject(), key).equals(value)) {
                items.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * A notes upload: entries with action "delete" remove the note of that id, "update" replaces it,
     * others are added with a new id. Answers one result per entry (id, action, local_note_id).
     */
    private static synchronized Object notesSync(Req r, String kind) {
        JsonArray stored = list(r, kind);
        JsonArray in = r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : null;
        if (in == null) {
            return sync(r, kind);
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : in) {
            JsonObject n = e.getAsJsonObject();
            boolean found = n.has("id") && removeById(stored, "id", str(n, "id"));
            if (!"delete".equals(str(n, "action"))) {
                if (!n.has("id")) {
                    n.addProperty("id", ids.incrementAndGet());
                }
                stored.add(n);
            }
            results.add(o("id", n.has("id") ? n.get("id") : 0, "success", found || !"delete".equals(str(n, "action")),
                    "action", str(n, "action"), "local_note_id", str(n, "local_note_id")));
        }
        return results;
    }

    /**
     * The notes on a book chapter of the kind asked (note_type 1: ideas, else notes on text): the public
     * ones other users uploaded, and the user's own ones marked personal.
     */
    private static synchronized Object chapterNotes(Req r) {
        JsonArray items = new JsonArray();
        String suffix = "|notes_" + r.p("ebook_id", "0");
        for (Map.Entry<String, JsonArray> e : lists.entrySet()) {
            if (!e.getKey().endsWith(suffix)) {
                continue;
            }
            String writer = e.getKey().substring(0, e.getKey().length() - suffix.length());
            JsonObject p = profiles.get(writer);
            for (JsonElement el : e.getValue()) {
                JsonObject n = el.getAsJsonObject();
                boolean mine = writer.equals(r.user);
                if (str(n, "chapter_itemref").equals(r.p("chapter_itemref", ""))
                        && "1".equals(str(n, "note_type")) == "1".equals(r.p("note_type", "0"))
                        && (mine || "0".equals(str(n, "can_private")))) {
                    items.add(o("id", n.get("id"), "content", str(n, "content"), "note_type", num(n, "note_type"),
                            "para_index", num(n, "from_para_index"), "written_at", n.get("written_at"), "personal", mine,
                            "nick_name", p == null ? writer : str(p, "nick_name"), "exp_level", 1,
                            "user_image_url", fileUrl("cover.png")));
                }
            }
        }
        return o("total", items.size(), "items", items);
    }

    /** The books that have notes of this user, with their note counts. */
    private static synchronized JsonArray notedBooks(Req r) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : lists.entrySet()) {
            String prefix = r.user + "|notes_";
            if (e.getKey().startsWith(prefix) && e.getValue().size() > 0) {
                long id = Long.parseLong(e.getKey().substring(prefix.length()));
                JsonObject b = book(id);
                out.add(o("ebook_id", id, "document_id", 0, "name", b == null ? "" : str(b, "name"),
                        "author", b == null ? "" : str(b, "author"), "image_url", b == null ? "" : fileUrl("cover.png"),
                        "notes_count", e.getValue().size()));
            }
        }
        return out;
    }

    /** The note of this id among the user's notes, with its ebook id set. */
    private static synchronized JsonObject findNote(Req r, String id) {
        for (Map.Entry<String, JsonArray> e : lists.entrySet()) {
            String prefix = r.user + "|notes_";
            if (e.getKey().startsWith(prefix)) {
                for (JsonElement n : e.getValue()) {
                    if (str(n.getAsJsonObject(), "id").equals(id)) {
                        n.getAsJsonObject().addProperty("ebook_id", Long.parseLong(e.getKey().substring(prefix.length())));
                        return n.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** A note with its book and its writer, as the note detail page reads it. */
    private static JsonObject noteDetail(Req r, JsonObject n) {
        JsonObject d = n.deepCopy();
        JsonObject b = book(d.get("ebook_id").getAsLong());
        JsonObject p = profile(r);
        d.addProperty("note_id", Long.parseLong(str(n, "id")));
        d.addProperty("name", b == null ? "" : str(b, "name"));
        d.addProperty("author", b == null ? "" : str(b, "author"));
        d.addProperty("image_url", b == null ? "" : fileUrl("cover.png"));
        d.addProperty("nickname", str(p, p.has("nickname") ? "nickname" : "nick_name"));
        d.addProperty("avatar", str(p, "face_img_url"));
        return d;
    }

    /**
     * Bookmark and progress sync, per book: an upload's marks join the book's state (the type-0 reading position
     * replaces the last one, a delete leaves its mark as deleted), each change taking the book's next version;
     * the answer per book gives the marks changed since the version the device sent, and the current version.
     */
    private static JsonArray markerSync(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray()) {
            JsonObject req = e.getAsJsonObject();
            String idKey = req.has("ebook_id") ? "ebook_id" : "import_book_id";
            JsonArray marks = list(r, "marks_" + idKey + str(req, idKey));
            int version = 0;
            for (JsonElement m : marks) {
                version = Math.max(version, num(m.getAsJsonObject(), "v"));
            }
            for (JsonElement u : req.has("list") ? req.getAsJsonArray("list") : new JsonArray()) {
                JsonObject mark = u.getAsJsonObject().deepCopy();
                JsonObject old = null;
                for (JsonElement m : marks) {
                    JsonObject k = m.getAsJsonObject();
                    boolean position = num(mark, "data_type") == 0 && num(k, "data_type") == 0;
                    old = position || mark.has("id") && str(mark, "id").equals(str(k, "id")) ? k : old;
                }
                if ("delete".equals(str(mark, "action"))) {
                    if (old != null) {
                        old.addProperty("action", "delete");
                        old.addProperty("v", ++version);
                    }
                    continue;
                }
                mark.addProperty("id", old != null ? old.get("id").getAsLong() : ids.incrementAndGet());
                mark.addProperty("action", "create");
                mark.addProperty("v", ++version);
                marks.remove(old);
                marks.add(mark);
            }
            long since = req.has("version") ? req.get("version").getAsLong() : 0;
            JsonArray changed = new JsonArray();
            for (JsonElement m : marks) {
                if (num(m.getAsJsonObject(), "v") > since) {
                    changed.add(m);
                }
            }
            out.add(o(idKey, req.get(idKey), "format", num(req, "format"), "version", version, "list", changed));
        }
        return out;
    }

    /** Stores the items of a sync upload and answers with all items and the new version. */
    private static JsonObject sync(Req r, String kind) {
        JsonArray stored = list(r, kind);
        if (r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().has("items")) {
            stored.addAll(r.body.getAsJsonObject().getAsJsonArray("items"));
        } else if (r.body != null && r.body.isJsonArray()) {
            stored.addAll(r.body.getAsJsonArray());
        } else if (r.body != null) {
            stored.add(r.body);
        }
        return o("version", stored.size(), "items", stored);
    }

    /**
     * Shelf sync: one current entry per book (ebook_id or document_id) and per folder, each with the
     * change number (v) it was last set at; a new folder (action 0) gets its server id (fid) per
     * local_id. Answers the entries changed after the version sent, books with the catalogue's
     * format, author, covers and size (documents with their imported format and author).
     */
    private static JsonObject shelfSync(Req r, String kind) {
        JsonArray stored = list(r, kind);
        boolean folders = kind.endsWith("folder");
        long version = 0;
        for (JsonElement s : stored) {
            version = Math.max(version, s.getAsJsonObject().get("v").getAsLong());
        }
        JsonArray in = r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().has("items")
                ? r.body.getAsJsonObject().getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : in) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject old = null;
            for (JsonElement s : stored) {
                JsonObject k = s.getAsJsonObject();
                boolean same = folders ? !str(item, "fid").isEmpty() && str(item, "fid").equals(str(k, "fid"))
                        || !str(item, "local_id").isEmpty() && str(item, "local_id").equals(str(k, "local_id"))
                        : str(item, item.has("ebook_id") ? "ebook_id" : "document_id").equals(str(k, k.has("ebook_id") ? "ebook_id" : "document_id"));
                old = same ? k : old;
            }
            if (num(item, "action") == 2) {   // a delete keeps the entry, marked deleted
                if (old != null) {
                    old.addProperty("action", 2);
                    old.addProperty("v", ++version);
                }
                continue;
            }
            if (folders) {
                item.addProperty("fid", old != null ? str(old, "fid") : String.valueOf(ids.incrementAndGet()));
                item.addProperty("local_id", old != null && !str(old, "local_id").isEmpty() ? str(old, "local_id") : str(item, "local_id"));
            }
            item.addProperty("v", ++version);
            stored.remove(old);
            stored.add(item);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : stored) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (item.remove("v").getAsLong() <= Long.parseLong(r.p("version", "0"))) {
                continue;
            }
            JsonObject b = item.has("ebook_id") ? book(item.get("ebook_id").getAsLong()) : null;
            if (b != null) {
                item.addProperty("name", str(b, "name"));
                item.addProperty("format", str(b, "format"));
                item.addProperty("author", str(b, "author"));
                item.addProperty("image_url", fileUrl("cover.png"));
                item.addProperty("large_image_url", fileUrl("cover.png"));
                item.addProperty("file_size", fileSize(b));
            }
            if (item.has("document_id")) {
                JsonObject doc = importedDocument(r, str(item, "document_id"));
                if (doc.has("id")) {
                    item.addProperty("format", str(doc, "entity_type"));
                    item.addProperty("author", str(doc, "author"));
                }
            }
            out.add(item);
        }
        return o("version", version, "items", out);
    }

    /** The size in MB of a catalogue book's file (0 for one without a file). */
    private static double fileSize(JsonObject b) {
        return b.has("file") ? new File(dataDir, str(b, "file")).length() / 1048576.0 : 0;
    }

    /** The imported file's entry (document/sync) with this document id; empty when unknown. */
    private static JsonObject importedDocument(Req r, String id) {
        JsonObject doc = new JsonObject();
        for (JsonElement k : list(r, "document_ids")) {
            doc = id.equals(str(k.getAsJsonObject(), "id")) ? k.getAsJsonObject() : doc;
        }
        return doc;
    }

    // ---------------------------------------------------------------- users

    private static synchronized String tokenOf(String user) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(user)) {
                return e.getKey();
            }
        }
        String token = "t" + Long.toHexString(ids.incrementAndGet() * 7919L);
        tokens.put(token, user);
        return token;
    }

    private static void login(Req r, String user) {
        r.user = user;
        r.setCookies.put(TOKEN_COOKIE, tokenOf(user));
    }

    private static synchronized JsonObject profile(Req r) {
        return profiles.computeIfAbsent(r.user, u -> o("pin", u, "nick_name", u.startsWith("guest") ? "Reader" : u,
                "vip", false, "vip_expire_time", 0, "yuedou", 0, "face_img_url", fileUrl("cover.png")));
    }

    private static JsonObject college(String id) {
        for (JsonElement e : COLLEGES) {
            if (str(e.getAsJsonObject(), "id").equals(id) || ("college_" + str(e.getAsJsonObject(), "id")).equals(id)) {   // by its id or its team id
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The code is the last one sent to the number; it is used up by a good check. */
    private static boolean collegeCodeOk(String mobile, String code) {
        if (code.isEmpty() || !code.equals(collegeCodes.get(mobile))) {
            return false;
        }
        collegeCodes.remove(mobile);
        return true;
    }

    /** The last campus SMS code sent to a number (for tests; the app reads it from nowhere). */
    public static synchronized String collegeCode(String mobile) {
        return collegeCodes.get(mobile);
    }

    /** user/info: hands out (or renews) the app-token cookie and the user's profile; a guest (not signed in) has none. */
    private static Object userInfo(Req r) {
        login(r, r.user);
        if (r.user.startsWith("guest_")) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        JsonObject p = profile(r).deepCopy();
        p.addProperty("yuedou", yuedou.getOrDefault(r.user, 0));
        p.addProperty("server_time", System.currentTimeMillis());
        p.add("tob_team", teams.containsKey(r.user) ? teams.get(r.user).deepCopy() : new JsonArray());
        StringBuilder tags = new StringBuilder();   // push alias and tags: the pin, and the user's team ids
        for (JsonElement t : p.getAsJsonArray("tob_team")) {
            tags.append(tags.length() > 0 ? "," : "").append(str(t.getAsJsonObject(), "team_id"));
        }
        p.addProperty("alias", r.user);
        p.addProperty("tags", tags.toString());
        if (!p.has("nickname")) {
            p.addProperty("nickname", str(p, "nick_name"));
        }
        int notes = 0;
        for (JsonElement e : notedBooks(r)) {
            notes += num(e.getAsJsonObject(), "notes_count");
        }
        p.addProperty("notes_count", notes);
        int reviews = 0;
        for (JsonArray cs : comments.values()) {
            for (JsonElement e : cs) {
                reviews += r.user.equals(str(e.getAsJsonObject(), "pin")) ? 1 : 0;
            }
        }
        p.addProperty("comments_count", reviews);
        long read = readingByDay(r).values().stream().mapToLong(Long::longValue).sum();   // 阅历: the synced reading time (s)
        p.addProperty("reading_time", read);
        // the campus/team page of the mine tab: books read, reviews written and reading time
        p.add("tob_user_center", o("tob_read_books_count", list(r, "recent").size(), "tob_comment_count", reviews,
                "tob_moment_count", 0, "tob_reading_time", read));
        return p;
    }

    /** The user's synced reading time (the reading entries' length, s) per day read (epoch day, local time). */
    private static Map<Long, Long> readingByDay(Req r) {
        Map<Long, Long> days = new HashMap<>();
        for (JsonElement e : list(r, "reading")) {
            JsonObject t = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            Long day = readDay(t);
            if (day != null) {
                days.merge(day, t.get("length").getAsLong(), Long::sum);
            }
        }
        return days;
    }

    /** The day (epoch day, local time) of a reading entry that counts (a start time and a length above 0), else null. */
    private static Long readDay(JsonObject t) {
        return t.has("start_time") && t.has("length") && t.get("length").getAsLong() > 0 ? java.time.Instant.ofEpochSecond(
                t.get("start_time").getAsLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toEpochDay() : null;
    }

    /** The days read in a row up to today, or up to yesterday while today has no reading yet. */
    private static int serialDays(Map<Long, Long> days) {
        long today = java.time.LocalDate.now().toEpochDay();
        int serial = 0;
        for (long d = days.containsKey(today) ? today : today - 1; days.containsKey(d); d--) {
            serial++;
        }
        return serial;
    }

    // ---------------------------------------------------------------- transport

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String h : headers) {
                for (String part : h.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    /** The query pairs in the order sent. */
    private static List<String[]> pairs(String query) {
        List<String[]> list = new ArrayList<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                list.add(new String[]{URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8)});
            }
        }
        return list;
    }

    /**
     * Checks sign = md5(md5(app + path + tm) + uuid + salt + sorted k=v) when the request has one.
     * The signed pairs are one run of the query around "sign": params of the url itself come
     * before it and the unsigned GET params after it.
     */
    private static boolean signOk(String app, String path, List<String[]> query, boolean enc) throws Exception {
        int at = -1;
        for (int i = 0; i < query.size(); i++) {
            if ("sign".equals(query.get(i)[0])) {
                at = i;
            }
        }
        if (at < 0) {
            return true;
        }
        String[] parts = KEYS.get(app);
        if (parts == null) {
            return false;
        }
        for (int from = 0; from <= at; from++) {
            for (int to = at + 1; to <= query.size(); to++) {
                Map<String, String> sorted = new TreeMap<>();
                for (String[] kv : query.subList(from, to)) {
                    sorted.put(kv[0], kv[1]);
                }
                String sign = sorted.remove("sign");
                StringBuilder joined = new StringBuilder();
                for (Map.Entry<String, String> e : sorted.entrySet()) {
                    joined.append(joined.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                            .append(enc ? URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8) : e.getValue());
                }
                String uuid = sorted.containsKey("uuid") ? sorted.get("uuid") : "";
                if (sign.equals(md5(md5(app + path + sorted.get("tm")) + uuid + parts[0] + parts[1] + joined))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            List<String[]> signed = pairs(ex.getRequestURI().getRawQuery());
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] raw;
            try (InputStream in = ex.getRequestBody()) {
                raw = in.readAllBytes();
            }
            String bodyText = new String(raw, StandardCharsets.UTF_8);
            String app = query.getOrDefault("app", "jdread-app");
            String[] parts = KEYS.getOrDefault(app, KEYS.get("jdread-app"));
            r.key = parts[0] + app + parts[1];
            r.enc = "1".equals(query.get("enc"));
            if (r.enc) {
                String opened = decryptionoperation.a(query.get("params"), r.key, 0);
                signed = pairs(opened);
                query.putAll(parseQuery(opened));
                if (!bodyText.isEmpty()) {
                    bodyText = decryptionoperation.a(bodyText, r.key, 0);
                }
            }
            if (r.path.startsWith("/files/")) {
                sendFile(ex, r.path.substring(7));
                return;
            }
            if (r.path.matches("/(epub|ebook)/FONT_\\w+\\.(TTF|ttf)")) {   // reader fonts on the image host the app names
                send(ex, 200, "application/octet-stream", pluginFile(r.path.substring(r.path.lastIndexOf('/') + 1)), null);
                return;
            }
            if (r.path.matches("/ebook/(xh|ys)_font\\.zip")) {   // the start's zipped built-in fonts on the storage host
                sendFile(ex, r.path.substring(7));
                return;
            }
            if (r.path.startsWith("/documents/")) {
                document(ex, r.method, r.path.substring(11), raw);
                return;
            }
            if (r.path.equals("/passport/jump") && query.getOrDefault("to", "").contains("/chat/index.action")) {
                // the sign-in SDK's jump link (wjmpkey + to): the customer-service chat page of that shop
                String to = query.get("to");
                String shop = to.matches(".*[?&]venderId=\\w+.*") ? to.replaceAll(".*[?&]venderId=(\\w+).*", "$1") : "";
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>Customer service</h1><p>shop " + shop
                        + "</p><form><input name=\"msg\"></form></body></html>").getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            if (r.path.startsWith("/h5/")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + r.path.substring(4)
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            r.q = query;
            for (String h : new String[]{"ebookId", "chapter_ids", "keyword", "order_id", "index", "page", "page_size"}) {   // comic image list, dict search, recharge status and the team lists send these as headers
                if (ex.getRequestHeaders().getFirst(h) != null) {
                    r.q.putIfAbsent(h, ex.getRequestHeaders().getFirst(h));
                }
            }
            if (bodyText != null && !bodyText.trim().isEmpty()) {
                try {
                    r.body = JsonParser.parseString(bodyText);
                } catch (Exception e) {
                    r.q.putAll(parseQuery(bodyText));
                }
            }
            String token = cookie(ex, TOKEN_COOKIE);
            String wskey = cookie(ex, "wskey");
            synchronized (StubServer.class) {
                // the sign-in SDK's credential is "A2.<account hex>.<random>": one user per account
                r.user = wskey != null && !wskey.isEmpty() ? "user_" + md5(wskey.matches("A2\\.\\w+\\..*") ? wskey.split("\\.")[1] : wskey).substring(0, 8)
                        : token != null && tokens.containsKey(token) ? tokens.get(token) : "guest_" + query.getOrDefault("uuid", "0");
            }
            Object data = null;
            boolean found = false;
            if (!signOk(app, r.path, signed, r.enc)) {
                data = fail(2, "签名错误");
                found = true;
            }
            for (int i = 0; !found && i < routes.size(); i++) {
                Object[] route = routes.get(i);
                Matcher m = ((Pattern) route[1]).matcher(r.path);
                if (route[0].equals(r.method) && m.matches()) {
                    r.m = m;
                    synchronized (StubServer.class) {
                        data = ((Handler) route[2]).handle(r);
                    }
                    found = true;
                }
            }
            String text;
            if (!found) {
                text = o("result_code", 404, "message", "接口不存在：" + r.method + " " + r.path).toString();
            } else if (data instanceof Raw) {
                text = ((Raw) data).text;
            } else if (data instanceof JsonObject && ((JsonObject) data).has("$fail")) {
                JsonObject f = (JsonObject) data;
                f.remove("$fail");
                text = f.toString();
            } else {
                text = o("result_code", 0, "message", "成功", "data", data == null ? new JsonObject() : (JsonElement) data).toString();
            }
            if (r.enc) {
                text = decryptionoperation.b(text, r.key, 0);
            }
            send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), r.setCookies);
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    /** The document store (S3 protocol, path style, bucket "documents"): PUT keeps a file, GET returns it (also at key/file name). */
    private static void document(HttpExchange ex, String method, String key, byte[] body) throws IOException {
        if ("PUT".equals(method)) {
            if ("STREAMING-AWS4-HMAC-SHA256-PAYLOAD".equals(ex.getRequestHeaders().getFirst("x-amz-content-sha256"))) {
                body = unchunk(body);
            }
            synchronized (StubServer.class) {
                documents.put(key, body);
            }
            ex.getResponseHeaders().set("ETag", "\"" + md5Hex(body) + "\"");
            send(ex, 200, "application/xml", new byte[0], null);
            return;
        }
        byte[] file;
        synchronized (StubServer.class) {
            file = documents.get(key.replaceFirst("/.*", ""));   // the object's key, before the file name its link ends in
        }
        if (file == null) {
            send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8), null);
        } else {
            send(ex, 200, "application/octet-stream", file, null);
        }
    }

    /** The data of an aws-chunked body: "<hex size>;chunk-signature=...\r\n<data>\r\n" repeated, ending with size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < body.length) {
            int eol = i;
            while (eol + 1 < body.length && !(body[eol] == '\r' && body[eol + 1] == '\n')) {
                eol++;
            }
            int size = Integer.parseInt(new String(body, i, eol - i, StandardCharsets.US_ASCII).split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(body, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String md5Hex(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Content of a plugin or font file: the file in data/ of that name (the dictionary's key_id.txt and dict.db, built
     * from the catalogue's word list), for a font the one machine font copied there (DejaVuSans.ttf) under any name;
     * else a placeholder: the native parts can't be served, the app checks them by presence.
     */
    private static byte[] pluginFile(String name) throws IOException {
        File file = new File(dataDir, name.toLowerCase().endsWith(".ttf") ? "DejaVuSans.ttf" : name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : ("stand-in " + name + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /** The plugin zip as the app installs it: its files at the root, unpacked into the plugin's folder. */
    // An EPUB without the files of its chapters after the free ones (chapter files cN.xhtml, as in the sample books).
    private static byte[] trialEpub(File epub, int free) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipFile in = new java.util.zip.ZipFile(epub); ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (ZipEntry e : java.util.Collections.list(in.entries())) {
                Matcher m = Pattern.compile("(?:.*/)?c(\\d+)\\.xhtml").matcher(e.getName());
                if (!m.matches() || Integer.parseInt(m.group(1)) <= free) {
                    zip.putNextEntry(new ZipEntry(e.getName()));
                    zip.write(in.getInputStream(e).readAllBytes());
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    private static byte[] pluginZip(String[] kind) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 2; i < kind.length; i++) {
                zip.putNextEntry(new ZipEntry(kind[i]));
                zip.write(pluginFile(kind[i]));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static void sendFile(HttpExchange ex, String name) throws IOException {
        if (generated.containsKey(name)) {
            send(ex, 200, "application/zip", generated.get(name), null);
            return;
        }
        File file = new File(dataDir, name.replace("/", "").replace("..", ""));
        if (!file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String type = name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()), null);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes, Map<String, String> cookies)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cookies != null) {
            for (Map.Entry<String, String> c : cookies.entrySet()) {
                ex.getResponseHeaders().add("Set-Cookie", c.getKey() + "=" + c.getValue() + "; Path=/"
                        + (c.getValue().isEmpty() ? "; Max-Age=0" : ""));
            }
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
