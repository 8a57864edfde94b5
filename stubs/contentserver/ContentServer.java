/*
 * A stand-in for the content server, NOT the real one: a small HTTP server on a loopback port that
 * serves every endpoint of data/api/ContentApi from the made-up content in content.json (shipped
 * beside this file, read as the classpath resource /contentserver/content.json) and keeps each
 * user's state (token, settings, tags, saved, read, completed, dismissed, ratings) in memory.
 * Runs and tests point the app at it with the system property secrets.api.url.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class ContentServer {

    private static final String[] HOME_KEYS =
            {"best_practice_guide", "latest_best_practices", "latest_posts", "latest_videos", "saved_list"};

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, User> usersByAccount = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Random random = new Random();

    /** One signed-in user's state; an account is the id token it signed in with. */
    private static final class User {
        final String account;
        JsonObject settings;
        final Set<String> tags = new LinkedHashSet<>();
        final Set<String> read = new LinkedHashSet<>();
        final Set<String> completed = new LinkedHashSet<>();
        final Set<String> dismissed = new LinkedHashSet<>();
        final Set<String> dismissedCards = new LinkedHashSet<>();
        final Map<String, Long> saved = new LinkedHashMap<>();
        final Map<String, Integer> ratings = new HashMap<>();

        User(String account) {
            this.account = account;
        }
    }

    /** Ends a request with an HTTP error status. */
    private static final class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private ContentServer(int port) throws IOException {
        try (InputStream in = ContentServer.class.getResourceAsStream("/contentserver/content.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static ContentServer start(int port) {
        try {
            return new ContentServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int code;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            List<String> path = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) path.add(URLDecoder.decode(s, "UTF-8"));
            }
            Map<String, String> query = new HashMap<>();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"),
                            kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            if (path.size() == 2 && path.get(0).equals("images") && ex.getRequestMethod().equals("GET")) {
                out = image(path.get(1));
                type = "image/png";
                code = 200;
            } else {
                Object result;
                synchronized (this) {
                    User user = user(ex.getRequestHeaders().getFirst("Authorization"));
                    result = route(ex.getRequestMethod(), path, query, user, body);
                }
                code = result == null ? 204 : 200;
                out = result == null ? new byte[0]
                        : result.toString().replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Status e) {
            code = e.code;
            JsonObject error = new JsonObject();
            error.addProperty("detail", e.getMessage());
            out = error.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 400;
            out = ("{\"detail\":\"bad request\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }

    /** A plain image in a colour taken from its name, so every picture the content names loads. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 18; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Null when signed out (no header); an unknown or malformed token is a 401. */
    private User user(String authorization) {
        if (authorization == null) return null;
        User user = authorization.startsWith("Token ") ? usersByToken.get(authorization.substring(6)) : null;
        if (user == null) throw new Status(401, "invalid token");
        return user;
    }

    private static User need(User user) {
        if (user == null) throw new Status(401, "authentication required");
        return user;
    }

    private Object route(String method, List<String> p, Map<String, String> q, User user, String body) {
        String path = String.join("/", p);
        String id = p.size() > 1 ? p.get(1) : null;
        String lang = language(q, user);
        int offset = intParam(q, "offset", 0);
        int limit = intParam(q, "limit", 0);
        String sort = q.get("sort");
        switch (method + " " + path) {
            case "POST auth/sign-in": return signIn(parse(body).getAsJsonObject());
            case "GET users/me/settings": return need(user).settings;
            case "PATCH users/me/settings": return patchSettings(need(user), parse(body).getAsJsonObject());
            case "GET users/me/home": return home(user, lang, limit);
            case "POST users/me/devices": need(user); return register(parse(body).getAsJsonObject());
            case "GET users/me/tags": return topics(need(user).tags, lang, user);
            case "PUT users/me/tags": return putTags(need(user), parse(body).getAsJsonArray(), lang);
            case "DELETE users/me": return deleteUser(need(user));
            case "GET content/external": return feed(lang, "external", null, sort, offset, limit, user);
            case "GET content/videos": return feed(lang, "video", null, sort, offset, limit, user);
            case "GET content/saved": return saved(need(user));
            case "GET content/search": return search(q.get("q"), lang, sort, user);
            case "GET content/lucky": return lucky(lang, user);
            case "GET tags": return topics(null, lang, user);
            case "GET guides/top": return topGuides(lang, limit, user);
            case "GET explore": return objectives(lang, user);
            case "GET foryou": return forYou(lang, sort, user);
            case "GET languages": return languages(q.get("device_language"));
            default:
        }
        if (p.size() == 2 && p.get(0).equals("content") && method.equals("GET")) {
            return full(item(id, lang), user);
        }
        if (p.size() == 3 && p.get(0).equals("content")) {
            return contentState(method, p.get(2), id, need(user), body, lang);
        }
        if (p.size() >= 2 && p.get(0).equals("tags") && method.equals("GET")) {
            JsonObject topic = topic(id, lang);
            if (p.size() == 2) return renderTopic(topic, user);
            String type = p.get(2).equals("articles") ? "article" : p.get(2).equals("external") ? "external"
                    : p.get(2).equals("videos") ? "video" : null;
            if (type != null && p.size() == 3) {
                return feed(lang, type, topic, sort, offset, limit, user);
            }
        }
        if (method.equals("POST") && p.size() == 4 && path.startsWith("foryou/cards/") && p.get(3).equals("dismiss")) {
            need(user).dismissedCards.add(p.get(2));
            return null;
        }
        throw new Status(404, "not found");
    }

    // ---- Users ----

    private JsonObject signIn(JsonObject body) {
        String idToken = string(body, "id_token");
        if (idToken == null || idToken.isEmpty()) throw new Status(400, "id_token required");
        User user = usersByAccount.get(idToken);
        if (user == null) {
            user = new User(idToken);
            String lang = supported(string(body, "language")) ? string(body, "language") : "en";
            String country = string(body, "country");
            user.settings = new JsonObject();
            user.settings.addProperty("language", lang);
            user.settings.addProperty("country", validCountry(country) ? country : string(language(lang), "country"));
            JsonArray home = new JsonArray();
            for (int i = 0; i < HOME_KEYS.length; i++) {
                JsonObject toggle = new JsonObject();
                toggle.addProperty("key", HOME_KEYS[i]);
                toggle.addProperty("position", i);
                toggle.addProperty("enabled", true);
                home.add(toggle);
            }
            user.settings.add("home_preferences", home);
            usersByAccount.put(idToken, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        JsonObject reply = new JsonObject();
        reply.add("settings", user.settings);
        reply.addProperty("access_token", token);
        return reply;
    }

    private JsonObject patchSettings(User user, JsonObject body) {
        String lang = string(body, "language");
        String country = string(body, "country");
        if (lang != null && !supported(lang)) throw new Status(400, "unsupported language");
        if (country != null && !validCountry(country)) throw new Status(400, "unknown country");
        if (body.has("home_preferences") && !body.get("home_preferences").isJsonArray()) {
            throw new Status(400, "home_preferences must be a list");
        }
        for (String key : Arrays.asList("language", "country", "home_preferences")) {
            if (body.has(key) && !body.get(key).isJsonNull()) user.settings.add(key, body.get(key));
        }
        return user.settings;
    }

    private JsonObject register(JsonObject body) {
        String deviceToken = string(body, "device_token");
        if (deviceToken == null) throw new Status(400, "device_token required");
        JsonObject reply = new JsonObject();
        reply.addProperty("device_token", deviceToken);
        return reply;
    }

    private JsonArray putTags(User user, JsonArray ids, String lang) {
        Set<String> tags = new LinkedHashSet<>();
        for (JsonElement e : ids) tags.add(topic(e.getAsString(), lang).get("id").getAsString());
        user.tags.clear();
        user.tags.addAll(tags);
        return topics(user.tags, lang, user);
    }

    private Object deleteUser(User user) {
        usersByAccount.remove(user.account);
        usersByToken.values().removeIf(u -> u == user);
        return null;
    }

    private Object contentState(String method, String action, String id, User user, String body, String lang) {
        JsonObject item = item(id, lang);
        boolean on = method.equals("POST");
        if (!on && !method.equals("DELETE")) throw new Status(405, "method not allowed");
        switch (action) {
            case "read": return toggle(user.read, id, on);
            case "complete": return toggle(user.completed, id, on);
            case "dismiss": return toggle(user.dismissed, id, on);
            case "save":
                if (!on) {
                    user.saved.remove(id);
                    return null;
                }
                user.saved.putIfAbsent(id, System.currentTimeMillis());
                return full(item, user);
            case "rate":
                if (!on) break;
                int rating = parse(body).getAsJsonObject().get("rating").getAsInt();
                if (rating < 1 || rating > 5) throw new Status(400, "rating must be 1 to 5");
                user.ratings.put(id, rating);
                return null;
            default:
        }
        throw new Status(404, "not found");
    }

    private static Object toggle(Set<String> set, String id, boolean on) {
        if (on) set.add(id);
        else set.remove(id);
        return null;
    }

    // ---- Content ----

    /** Signed in, the user's language; signed out, ?language= when it is served; else English. */
    private String language(Map<String, String> q, User user) {
        String lang = user != null ? string(user.settings, "language") : q.get("language");
        return supported(lang) ? lang : "en";
    }

    private boolean supported(String lang) {
        return lang != null && language(lang) != null;
    }

    private JsonObject language(String code) {
        for (JsonElement e : data.getAsJsonArray("languages")) {
            if (string(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean validCountry(String country) {
        return country != null && Arrays.asList(Locale.getISOCountries()).contains(country);
    }

    /** The content item in the language, else in English; 404 when the id names nothing. */
    private JsonObject item(String id, String lang) {
        JsonObject fallback = null;
        for (JsonElement e : data.getAsJsonArray("content")) {
            JsonObject o = e.getAsJsonObject();
            if (!string(o, "id").equals(id)) continue;
            if (string(o, "language").equals(lang)) return o;
            if (fallback == null || string(o, "language").equals("en")) fallback = o;
        }
        if (fallback == null) throw new Status(404, "no content " + id);
        return fallback;
    }

    /** Items of a type (null: any) in a language, optionally only those under a topic. */
    private List<JsonObject> items(String lang, String type, JsonObject topic) {
        boolean languageTopic = topic != null && bool(topic, "language_topic");
        String itemLang = languageTopic ? string(topic, "language") : lang;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("content")) {
            JsonObject o = e.getAsJsonObject();
            if (!string(o, "language").equals(itemLang) || (type != null && !string(o, "type").equals(type))) continue;
            if (topic != null && !languageTopic && !ids(o, "_tags").contains(string(topic, "id"))) continue;
            out.add(o);
        }
        return out;
    }

    /** Sorts by "date" (newest first, also the default), "popular", "type" or "unread"/"unwatched". */
    private static List<JsonObject> sorted(List<JsonObject> items, String sort, User user) {
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject o) -> string(o, "_date")).reversed();
        Comparator<JsonObject> order = byDate;
        if ("popular".equals(sort)) {
            order = Comparator.comparingInt((JsonObject o) -> -o.get("_views").getAsInt()).thenComparing(byDate);
        } else if ("type".equals(sort)) {
            order = Comparator.comparing((JsonObject o) -> string(o, "type")).thenComparing(byDate);
        } else if (("unread".equals(sort) || "unwatched".equals(sort)) && user != null) {
            order = Comparator.comparing((JsonObject o) -> user.read.contains(string(o, "id"))).thenComparing(byDate);
        }
        List<JsonObject> out = new ArrayList<>(items);
        out.sort(order);
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> items, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), items.size());
        int to = limit > 0 ? Math.min(items.size(), from + limit) : items.size();
        return items.subList(from, to);
    }

    private JsonArray feed(String lang, String type, JsonObject topic, String sort, int offset, int limit, User user) {
        return list(page(sorted(items(lang, type, topic), sort, user), offset, limit), user);
    }

    private JsonArray list(List<JsonObject> items, User user) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) out.add(summary(o, user));
        return out;
    }

    /** An item as lists carry it: no body, action plan, examples or related content. */
    private JsonObject summary(JsonObject item, User user) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : item.entrySet()) {
            if (!e.getKey().startsWith("_") && !Arrays.asList("content", "actions", "examples").contains(e.getKey())) {
                out.add(e.getKey(), e.getValue());
            }
        }
        String id = string(item, "id");
        if (item.has("_guide")) {
            out.add("objective", renderTopic(topic(string(item, "_guide"), string(item, "language")), user));
        }
        out.addProperty("hash", Integer.toHexString(item.toString().hashCode()));
        out.addProperty("read", user != null && user.read.contains(id));
        out.addProperty("completed", user != null && user.completed.contains(id));
        out.addProperty("dismissed", user != null && user.dismissed.contains(id));
        out.addProperty("saved", user != null && user.saved.containsKey(id));
        if (user != null && user.saved.containsKey(id)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            out.addProperty("saved_date", format.format(new Date(user.saved.get(id))));
        }
        return out;
    }

    /** An item in full: an article also gets its body, tags, related content and the user's rating. */
    private JsonObject full(JsonObject item, User user) {
        JsonObject out = summary(item, user);
        if (!string(item, "type").equals("article")) return out;
        String lang = string(item, "language");
        for (String key : Arrays.asList("content", "actions", "examples")) {
            if (item.has(key)) out.add(key, item.get(key));
        }
        out.add("tags", topics(ids(item, "_tags"), lang, user));
        JsonArray related = new JsonArray();
        for (String id : ids(item, "_related")) related.add(summary(item(id, lang), user));
        out.add("related", related);
        Integer rating = user != null ? user.ratings.get(string(item, "id")) : null;
        out.add("rating", rating != null ? new JsonPrimitive(rating) : JsonNull.INSTANCE);
        return out;
    }

    private JsonObject home(User user, String lang, int limit) {
        JsonObject out = new JsonObject();
        List<JsonObject> featured = new ArrayList<>();
        for (JsonObject o : items(lang, "article", null)) if (bool(o, "_featured")) featured.add(o);
        out.add("latest_best_practices", shown(user, "latest_best_practices")
                ? feed(lang, "article", null, "date", 0, limit, user) : new JsonArray());
        out.addProperty("display_did_you_know", true);
        out.add("featured", list(page(sorted(featured, "date", user), 0, limit), user));
        out.add("latest_posts", shown(user, "latest_posts")
                ? feed(lang, "external", null, "date", 0, limit, user) : new JsonArray());
        out.add("latest_videos", shown(user, "latest_videos")
                ? feed(lang, "video", null, "date", 0, limit, user) : new JsonArray());
        JsonArray topics = new JsonArray();
        for (String id : user != null ? user.tags : Collections.<String>emptySet()) {
            JsonObject topic = renderTopic(topic(id, lang), user);
            topic.add("content", feed(lang, null, topic, "date", 0, limit, user));
            topics.add(topic);
        }
        out.add("topics", topics);
        return out;
    }

    /** A home section is shown unless the signed-in user's home_preferences switch it off. */
    private static boolean shown(User user, String key) {
        if (user == null) return true;
        for (JsonElement e : user.settings.getAsJsonArray("home_preferences")) {
            JsonObject toggle = e.getAsJsonObject();
            if (key.equals(string(toggle, "key"))) return bool(toggle, "enabled");
        }
        return true;
    }

    private JsonObject saved(User user) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>(user.saved.entrySet());
        entries.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        JsonArray content = new JsonArray();
        for (Map.Entry<String, Long> e : entries) {
            content.add(summary(item(e.getKey(), string(user.settings, "language")), user));
        }
        JsonObject out = new JsonObject();
        out.add("content", content);
        return out;
    }

    /** Every word of the query must appear in the item's title or text; no sort puts title matches first. */
    private JsonObject search(String query, String lang, String sort, User user) {
        if (query == null || query.trim().isEmpty()) throw new Status(400, "q required");
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JsonObject> hits = new ArrayList<>();
        List<JsonObject> titleHits = new ArrayList<>();
        for (JsonObject o : items(lang, null, null)) {
            String title = string(o, "name").toLowerCase(Locale.ROOT);
            String text = (title + " " + o.get("content") + " " + o.get("actions") + " " + o.get("examples")
                    + " " + o.get("source")).toLowerCase(Locale.ROOT);
            boolean all = true;
            boolean inTitle = true;
            for (String word : words) {
                all &= text.contains(word);
                inTitle &= title.contains(word);
            }
            if (all) (inTitle ? titleHits : hits).add(o);
        }
        List<JsonObject> results;
        if (sort == null || sort.isEmpty()) {
            results = sorted(titleHits, "date", user);
            results.addAll(sorted(hits, "date", user));
        } else {
            titleHits.addAll(hits);
            results = sorted(titleHits, sort, user);
        }
        JsonObject out = new JsonObject();
        out.add("content", list(results, user));
        return out;
    }

    /** A random item, unread when the user has any left; type is the tap action that opens it. */
    private JsonObject lucky(String lang, User user) {
        List<JsonObject> all = items(lang, null, null);
        List<JsonObject> unread = new ArrayList<>();
        for (JsonObject o : all) if (user == null || !user.read.contains(string(o, "id"))) unread.add(o);
        List<JsonObject> pool = unread.isEmpty() ? all : unread;
        JsonObject item = pool.get(random.nextInt(pool.size()));
        JsonObject out = new JsonObject();
        out.addProperty("type", string(item, "type"));
        out.addProperty("id", string(item, "id"));
        out.addProperty("url", item.has("url") ? string(item, "url") : string(item, "share_url"));
        return out;
    }

    private JsonArray topGuides(String lang, int limit, User user) {
        JsonArray out = new JsonArray();
        for (JsonObject guide : guides(lang)) {
            if (limit > 0 && out.size() >= limit) break;
            JsonObject section = renderTopic(guide, user);
            section.add("top", list(guideArticles(guide), user));
            out.add(section);
        }
        return out;
    }

    private JsonArray objectives(String lang, User user) {
        JsonArray out = new JsonArray();
        for (JsonObject guide : guides(lang)) out.add(renderTopic(guide, user));
        return out;
    }

    private JsonObject forYou(String lang, String sort, User user) {
        JsonArray cards = new JsonArray();
        for (JsonObject o : items(lang, "article", null)) {
            if (bool(o, "_featured")) {
                cards.add(card("featured_content", "featured-" + string(o, "id"), "content", summary(o, user)));
            }
        }
        if (user != null) {
            for (JsonObject guide : guides(lang)) {
                JsonObject objective = renderTopic(guide, user);
                if (objective.get("progress").getAsFloat() >= 1f) {
                    cards.add(card("objective_achievement", "done-" + string(guide, "id"), "objective", objective));
                }
            }
            List<JsonObject> articles = items(lang, "article", null);
            int read = 0;
            for (JsonObject o : articles) if (user.read.contains(string(o, "id"))) read++;
            JsonPrimitive progress = new JsonPrimitive((float) read / articles.size());
            cards.add(card("reading_progress", "reading-progress", "progress", progress));
        }
        cards.add(card("rate_app", "rate-app", null, null));
        JsonArray shown = new JsonArray();
        for (JsonElement c : cards) {
            if (user == null || !user.dismissedCards.contains(string(c.getAsJsonObject(), "id"))) shown.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("cards", shown);
        out.add("content", list(sorted(items(lang, "article", null), sort, user), user));
        return out;
    }

    private static JsonObject card(String type, String id, String key, JsonElement value) {
        JsonObject card = new JsonObject();
        card.addProperty("type", type);
        card.addProperty("id", id);
        card.addProperty("dismissible", true);
        if (key != null) card.add(key, value);
        return card;
    }

    private JsonArray languages(String deviceLanguage) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("languages")) {
            JsonObject lang = new JsonObject();
            String code = string(e.getAsJsonObject(), "code");
            lang.addProperty("code", code);
            lang.addProperty("name", string(e.getAsJsonObject(), "name"));
            lang.addProperty("device_language",
                    deviceLanguage != null && deviceLanguage.replace('_', '-').split("-")[0].equals(code));
            out.add(lang);
        }
        return out;
    }

    // ---- Topics ----

    /** The topic in the language; ids "lang-xx" name the topic of all content in language xx. */
    private JsonObject topic(String id, String lang) {
        if (id.startsWith("lang-") && supported(id.substring(5))) {
            JsonObject topic = new JsonObject();
            topic.addProperty("id", id);
            topic.addProperty("language", id.substring(5));
            topic.addProperty("title", string(language(id.substring(5)), "name"));
            topic.addProperty("language_topic", true);
            topic.addProperty("firebase_topic", "topic_" + id.replace('-', '_'));
            return topic;
        }
        JsonObject fallback = null;
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            if (!string(o, "id").equals(id)) continue;
            if (string(o, "language").equals(lang)) return o;
            if (fallback == null) fallback = o;
        }
        if (fallback == null) throw new Status(404, "no topic " + id);
        return fallback;
    }

    /** All topics of a language (ids null; signed in, with "selected"), or the named ones. */
    private JsonArray topics(Iterable<String> ids, String lang, User user) {
        List<JsonObject> chosen = new ArrayList<>();
        if (ids == null) {
            for (JsonElement e : data.getAsJsonArray("topics")) {
                if (string(e.getAsJsonObject(), "language").equals(lang)) chosen.add(e.getAsJsonObject());
            }
            for (JsonElement e : data.getAsJsonArray("languages")) {
                String code = string(e.getAsJsonObject(), "code");
                if (!code.equals(lang)) chosen.add(topic("lang-" + code, lang));
            }
        } else {
            for (String id : ids) chosen.add(topic(id, lang));
        }
        JsonArray out = new JsonArray();
        for (JsonObject topic : chosen) {
            JsonObject rendered = renderTopic(topic, user);
            if (ids == null && user != null) rendered.addProperty("selected", user.tags.contains(string(topic, "id")));
            out.add(rendered);
        }
        return out;
    }

    /** A guide: its own fields go to the top level, where Objective reads them, and "objective" stays as the marker. */
    private JsonObject renderTopic(JsonObject topic, User user) {
        JsonObject out = topic.deepCopy();
        if (topic.has("objective")) {
            for (Map.Entry<String, JsonElement> e : topic.getAsJsonObject("objective").entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
            JsonObject marker = new JsonObject();
            marker.add("id", topic.get("id"));
            out.add("objective", marker);
            if (user != null) {
                List<JsonObject> articles = guideArticles(topic);
                int done = 0;
                for (JsonObject o : articles) {
                    String id = string(o, "id");
                    if (user.read.contains(id) || user.completed.contains(id)) done++;
                }
                out.addProperty("progress", articles.isEmpty() ? 0f : (float) done / articles.size());
            }
        }
        return out;
    }

    private List<JsonObject> guides(String lang) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("objective") && string(o, "language").equals(lang)) out.add(o);
        }
        return out;
    }

    private List<JsonObject> guideArticles(JsonObject guide) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items(string(guide, "language"), "article", null)) {
            if (string(guide, "id").equals(string(o, "_guide"))) out.add(o);
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> o.get("_order").getAsInt()));
        return out;
    }

    // ---- JSON helpers ----

    private static JsonElement parse(String body) {
        JsonElement element = new JsonParser().parse(body);
        if (element.isJsonNull()) throw new Status(400, "body required");
        return element;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static List<String> ids(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    private static int intParam(Map<String, String> q, String key, int fallback) {
        try {
            return q.containsKey(key) ? Integer.parseInt(q.get(key)) : fallback;
        } catch (NumberFormatException e) {
            throw new Status(400, "bad " + key);
        }
    }
}
