/*
 * Stands in for the app's API server (https://api.example/api/: ChannelApi, GeneralApi, UserApi)
 * and for the YouTube channel pages that "add channel" reads (GET /channel/{externalId}).
 * State lives in memory, seeded from /stubserver/seed.json; every answer is computed from it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class StubServer {

  /** A recorded skip or subscription: who, which channel, when (epoch millis). */
  public record Action(long userId, long channelId, long time) {}

  private record Youtube(String title, String description, String imageUrl) {}

  private record Reply(int status, String type, String body) {}

  private static final class User {
    long id;
    String uid, name, email, photoUrl, deviceToken, lastAccess;
    int credits;
    boolean active;
    List<Integer> interests = new ArrayList<>();
  }

  private static final class Channel {
    long id, userId;
    int categoryId, languageId, statusId = 1, subsValue, numSubs, numViews;
    String title, imageUrl, externalId;
  }

  private static final class HttpError extends RuntimeException {
    final int status;

    HttpError(int status, String message) {
      super(message, null, false, false);
      this.status = status;
    }
  }

  private static final int ENGLISH = 2, ACTIVE = 1, DELETED = 2;
  private static final String JSON = "application/json; charset=utf-8";

  private final HttpServer server;
  private final Map<Integer, Map<Integer, String>> categories = new LinkedHashMap<>();
  private final Map<Integer, JsonArray> faq = new HashMap<>();
  private final Map<Long, User> users = new LinkedHashMap<>();
  private final Map<Long, Channel> channels = new LinkedHashMap<>();
  private final Map<String, Youtube> youtube = new HashMap<>();
  private final List<Action> subscriptions = new ArrayList<>(), skips = new ArrayList<>();
  private int latestVersion;
  private boolean underMaintenance;
  private String maintenanceMessage;
  private long nextUserId = 1, nextChannelId = 1;
  private int failNext;

  private StubServer(HttpServer server) {
    this.server = server;
    seed();
    server.createContext("/", this::handle);
  }

  /** Starts a server on 127.0.0.1 and a free port. */
  public static StubServer start() throws IOException {
    return start(0);
  }

  public static StubServer start(int port) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    StubServer stub = new StubServer(http);
    http.start();
    return stub;
  }

  /** Starts the server (on the port given as the only argument, else a free one) and prints its base URL. */
  public static void main(String[] args) throws IOException {
    System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
  }

  public String channelPageUrl(String externalId) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/channel/" + externalId;
  }

  public void stop() {
    server.stop(0);
  }

  // ---- Test hooks ----

  public synchronized void setAppInfo(int latestVersion, boolean underMaintenance, String message) {
    this.latestVersion = latestVersion;
    this.underMaintenance = underMaintenance;
    this.maintenanceMessage = message;
  }

  /** The next request, whatever it is, answers this status. */
  public synchronized void failNext(int status) {
    failNext = status;
  }

  /** The user row as login answers it, or null. */
  public synchronized JsonObject user(String uid) {
    return users.values().stream().filter(u -> u.uid.equals(uid)).findFirst().map(this::userRow).orElse(null);
  }

  public synchronized String deviceToken(long userId) {
    return users.get(userId).deviceToken;
  }

  public synchronized String lastAccess(long userId) {
    return users.get(userId).lastAccess;
  }

  public synchronized List<Integer> interests(long userId) {
    return List.copyOf(users.get(userId).interests);
  }

  /** The full row of the channel with this external id (the live one first) plus "id_user", or null. */
  public synchronized JsonObject channel(String externalId) {
    return channels.values().stream().filter(c -> c.externalId.equals(externalId))
        .min(Comparator.comparing(c -> c.statusId == DELETED)).map(c -> {
          JsonObject row = fullRow(c, true);
          row.addProperty("id_user", c.userId);
          return row;
        }).orElse(null);
  }

  public synchronized List<Action> subscriptions() {
    return List.copyOf(subscriptions);
  }

  public synchronized List<Action> skips() {
    return List.copyOf(skips);
  }

  // ---- Seed ----

  private void seed() {
    InputStream in = Objects.requireNonNull(StubServer.class.getResourceAsStream("/stubserver/seed.json"), "seed.json");
    JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    JsonObject app = seed.getAsJsonObject("app_info");
    setAppInfo(app.get("latest_version").getAsInt(), app.get("under_maintenance").getAsBoolean(),
        app.get("maintenance_message").getAsString());
    for (JsonElement e : seed.getAsJsonArray("categories")) {
      Map<Integer, String> names = new HashMap<>();
      e.getAsJsonObject().getAsJsonObject("names").entrySet()
          .forEach(n -> names.put(Integer.parseInt(n.getKey()), n.getValue().getAsString()));
      categories.put(e.getAsJsonObject().get("id").getAsInt(), names);
    }
    seed.getAsJsonObject("faq").entrySet()
        .forEach(f -> faq.put(Integer.parseInt(f.getKey()), f.getValue().getAsJsonArray()));
    for (JsonElement e : seed.getAsJsonArray("youtube")) {
      JsonObject y = e.getAsJsonObject();
      youtube.put(y.get("id").getAsString(), new Youtube(y.get("title").getAsString(),
          y.get("description").getAsString(), y.get("image_url").getAsString()));
    }
    for (JsonElement e : seed.getAsJsonArray("users")) {
      JsonObject o = e.getAsJsonObject();
      User u = newUser(o, o.get("id_user").getAsLong());
      u.credits = o.get("credits").getAsInt();
      u.active = o.get("active").getAsBoolean();
      for (JsonElement ce : o.getAsJsonArray("channels")) {
        JsonObject co = ce.getAsJsonObject();
        Youtube y = youtube.get(co.get("id_external").getAsString());
        Channel c = newChannel(co.get("id_channel").getAsLong(), u.id, co.get("id_external").getAsString(), y.title, y.imageUrl);
        c.categoryId = co.get("id_category").getAsInt();
        c.languageId = co.get("id_language").getAsInt();
        c.subsValue = co.get("subs_value").getAsInt();
        c.numViews = co.get("num_views").getAsInt();
      }
    }
    long now = System.currentTimeMillis();
    for (JsonElement e : seed.getAsJsonArray("subscriptions")) {
      JsonObject s = e.getAsJsonObject();
      subscribe(s.get("id_user").getAsLong(), channels.get(s.get("id_channel").getAsLong()),
          now - s.get("hours_ago").getAsLong() * 3_600_000L);
    }
  }

  private User newUser(JsonObject o, long id) {
    User u = new User();
    u.id = id;
    u.uid = o.get("uid").getAsString();
    u.name = o.get("name").getAsString();
    u.email = o.get("email").getAsString();
    u.photoUrl = o.get("photo_url").getAsString();
    u.active = true;
    users.put(id, u);
    nextUserId = Math.max(nextUserId, id + 1);
    return u;
  }

  private Channel newChannel(long id, long userId, String externalId, String title, String imageUrl) {
    Channel c = new Channel();
    c.id = id;
    c.userId = userId;
    c.externalId = externalId;
    c.title = title;
    c.imageUrl = imageUrl;
    channels.put(id, c);
    nextChannelId = Math.max(nextChannelId, id + 1);
    return c;
  }

  private void subscribe(long userId, Channel c, long time) {
    subscriptions.add(new Action(userId, c.id, time));
    c.numSubs++;
  }

  // ---- HTTP ----

  private void handle(HttpExchange ex) throws IOException {
    Reply reply;
    try (InputStream in = ex.getRequestBody()) {
      String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      synchronized (this) {
        if (failNext != 0) {
          int status = failNext;
          failNext = 0;
          throw new HttpError(status, "failure requested by a test");
        }
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/api/")) {
          reply = api(ex.getRequestMethod(), path.substring(5), query(ex.getRequestURI().getRawQuery()),
              ex.getRequestHeaders(), body);
        } else if (path.startsWith("/channel/") && ex.getRequestMethod().equals("GET")) {
          reply = page(path.substring(9));
        } else {
          throw new HttpError(404, "no such path");
        }
      }
    } catch (RuntimeException e) {
      JsonObject error = new JsonObject();
      error.addProperty("message", String.valueOf(e.getMessage()));
      reply = new Reply(e instanceof HttpError h ? h.status : 400, JSON, error.toString());
    }
    byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", reply.type());
    ex.sendResponseHeaders(reply.status(), bytes.length);
    ex.getResponseBody().write(bytes);
    ex.close();
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> result = new HashMap<>();
    if (raw != null) {
      for (String pair : raw.split("&")) {
        String[] kv = pair.split("=", 2);
        result.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
      }
    }
    return result;
  }

  private Reply page(String externalId) {
    Youtube y = youtube.get(externalId);
    if (y == null) {
      return new Reply(404, "text/html; charset=utf-8", "<html><body>Not found</body></html>");
    }
    // Only these head tags are served, while a real YouTube channel page wraps them in far more
    // markup and script.
    String html = "<!DOCTYPE html><html><head><title>" + html(y.title()) + "</title>\n"
        + "<meta property=\"og:title\" content=\"" + html(y.title()) + "\">\n"
        + "<meta name=\"description\" content=\"" + html(y.description()) + "\">\n"
        + "<meta itemprop=\"channelId\" content=\"" + html(externalId) + "\">\n"
        + "<link rel=\"image_src\" href=\"" + html(y.imageUrl()) + "\">\n"
        + "</head><body></body></html>";
    return new Reply(200, "text/html; charset=utf-8", html);
  }

  private static String html(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private Reply api(String method, String path, Map<String, String> q, Headers headers, String body) {
    // Numeric segments become '#' in the route and their values go to ids, in order.
    List<Long> ids = new ArrayList<>();
    StringBuilder route = new StringBuilder(method).append(' ');
    for (String segment : path.split("/")) {
      boolean number = segment.matches("\\d+");
      if (number) {
        ids.add(Long.parseLong(segment));
      }
      route.append(route.charAt(route.length() - 1) == ' ' ? "" : "/").append(number ? "#" : segment);
    }
    JsonElement in = body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(body);
    switch (route.toString()) {
      case "GET app-info": {
        requireApp(headers);
        JsonObject o = new JsonObject();
        o.addProperty("latest_version", latestVersion);
        o.addProperty("under_maintenance", underMaintenance);
        o.addProperty("maintenance_message", maintenanceMessage);
        return ok(o);
      }
      case "GET category": {
        auth(headers);
        int language = Integer.parseInt(q.get("language_id"));
        JsonArray result = new JsonArray();
        categories.forEach((id, names) -> {
          JsonObject o = new JsonObject();
          o.addProperty("id_category", id);
          o.addProperty("name", categoryName(id, language));
          result.add(o);
        });
        return ok(result);
      }
      case "GET faq":
        return ok(faq.getOrDefault(Integer.parseInt(q.get("language_id")), faq.get(ENGLISH)).deepCopy());
      case "POST login": {
        requireApp(headers);
        JsonObject o = in.getAsJsonObject();
        String uid = o.get("uid").getAsString();
        User u = users.values().stream().filter(x -> x.uid.equals(uid)).findFirst()
            .orElseGet(() -> newUser(o, nextUserId));
        return ok(userRow(u));
      }
      case "POST user/#/device-token":
        authUser(headers, ids.get(0)).deviceToken = in.getAsJsonObject().get("device_token").getAsString();
        return ok(new JsonObject());
      case "POST user/#/last-access": {
        User u = authUser(headers, ids.get(0));
        u.lastAccess = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        JsonObject o = new JsonObject();
        o.addProperty("id_user", u.id);
        o.addProperty("last_access", u.lastAccess);
        return ok(o);
      }
      case "GET user/#/interests": {
        JsonArray result = new JsonArray();
        authUser(headers, ids.get(0)).interests.forEach(result::add);
        return ok(result);
      }
      case "POST user/#/interests": {
        User u = authUser(headers, ids.get(0));
        u.interests.clear();
        in.getAsJsonArray().forEach(e -> u.interests.add(e.getAsInt()));
        return ok(new JsonObject());
      }
      case "GET channel/user/#": {
        auth(headers);
        int language = Integer.parseInt(q.get("language_id"));
        return ok(rows(channels.values().stream().filter(c -> c.userId == ids.get(0)
            && c.statusId != DELETED && c.languageId == language).map(c -> fullRow(c, true))));
      }
      case "POST channel": {
        auth(headers);
        JsonObject o = in.getAsJsonObject();
        String externalId = o.get("external_id").getAsString();
        if (channels.values().stream().anyMatch(c -> c.externalId.equals(externalId) && c.statusId != DELETED)) {
          throw new HttpError(409, "channel already exists");
        }
        Channel c = newChannel(nextChannelId, user(o.get("user_id").getAsLong()).id, externalId,
            o.get("title").getAsString(), o.get("image_url").getAsString());
        c.categoryId = o.get("category_id").getAsInt();
        c.subsValue = o.get("subs_value").getAsInt();
        c.languageId = o.get("language_id").getAsInt();
        return new Reply(201, JSON, "{}");
      }
      case "POST channel/#": {
        auth(headers);
        JsonObject o = in.getAsJsonObject();
        Channel c = channel(ids.get(0));
        c.languageId = o.get("language_id").getAsInt();
        c.categoryId = o.get("category_id").getAsInt();
        c.statusId = o.get("status_id").getAsInt();
        c.title = o.get("title").getAsString();
        c.subsValue = o.get("subs_value").getAsInt();
        return ok(new JsonObject());
      }
      case "GET channel/discover/many/#/#": {
        auth(headers);
        User u = user(ids.get(0));
        long language = ids.get(1);
        Set<Long> seen = new LinkedHashSet<>();
        subscriptions.stream().filter(a -> a.userId() == u.id).forEach(a -> seen.add(a.channelId()));
        skips.stream().filter(a -> a.userId() == u.id).forEach(a -> seen.add(a.channelId()));
        return ok(rows(channels.values().stream().filter(c -> c.userId != u.id && c.statusId == ACTIVE
            && c.languageId == language && !seen.contains(c.id)
            && (u.interests.isEmpty() || u.interests.contains(c.categoryId))).map(c -> fullRow(c, false))));
      }
      case "POST channel/#/skip":
      case "POST channel/#/subscribe": {
        auth(headers);
        Channel c = channel(ids.get(0));
        long userId = user(in.getAsJsonObject().get("user_id").getAsLong()).id;
        if (route.toString().endsWith("skip")) {
          skips.add(new Action(userId, c.id, System.currentTimeMillis()));
        } else {
          subscribe(userId, c, System.currentTimeMillis());
        }
        return ok(new JsonObject());
      }
      case "GET channels-liked": {
        int language = Integer.parseInt(q.get("language_id"));
        int category = Integer.parseInt(q.get("category_id"));
        Map<Long, Long> counts = recent(q).stream()
            .collect(Collectors.groupingBy(Action::channelId, Collectors.counting()));
        return ok(rows(counts.keySet().stream().map(channels::get)
            .filter(c -> c.statusId == ACTIVE && c.languageId == language && (category == 0 || c.categoryId == category))
            .sorted(Comparator.comparing((Channel c) -> -counts.get(c.id)).thenComparing(c -> c.id))
            .map(c -> likedRow(c, counts.get(c.id).intValue()))));
      }
      case "GET channels-likers": {
        int language = Integer.parseInt(q.get("language_id"));
        List<Long> likers = recent(q).stream().sorted(Comparator.comparing(Action::time).reversed())
            .map(Action::userId).distinct().toList();
        return ok(rows(likers.stream().flatMap(id -> channels.values().stream().filter(c -> c.userId == id))
            .filter(c -> c.statusId == ACTIVE && c.languageId == language).map(c -> likedRow(c, c.numSubs))));
      }
      case "GET channel/last-subs": {
        long userId = Long.parseLong(q.get("user_id"));
        long channelId = Long.parseLong(q.get("channel_id"));
        List<Long> subscribers = subscriptions.stream()
            .filter(a -> channelId != 0 ? a.channelId() == channelId : channels.get(a.channelId()).userId == userId)
            .sorted(Comparator.comparing(Action::time).reversed()).map(Action::userId).distinct().toList();
        return ok(rows(subscribers.stream().flatMap(id -> channels.values().stream().filter(c -> c.userId == id))
            .filter(c -> c.statusId != DELETED).map(this::baseRow)));
      }
      default:
        throw new HttpError(404, "no such endpoint: " + route);
    }
  }

  private static Reply ok(JsonElement json) {
    return new Reply(200, JSON, json.toString());
  }

  private static JsonArray rows(Stream<JsonObject> rows) {
    JsonArray result = new JsonArray();
    rows.forEach(result::add);
    return result;
  }

  /** Subscriptions inside the last_hours window; the sign of last_hours is ignored, 0 means no window. */
  private List<Action> recent(Map<String, String> q) {
    long hours = Math.abs(Long.parseLong(q.get("last_hours")));
    long since = hours == 0 ? Long.MIN_VALUE : System.currentTimeMillis() - hours * 3_600_000L;
    return subscriptions.stream().filter(a -> a.time() >= since).toList();
  }

  private static void requireApp(Headers headers) {
    if (headers.getFirst("X-App-Id") == null) {
      throw new HttpError(401, "X-App-Id missing");
    }
  }

  /** Answers 401 unless X-User-Id names a known user whose uid is X-User-Uid. */
  private void auth(Headers headers) {
    try {
      User u = users.get(Long.parseLong(headers.getFirst("X-User-Id")));
      if (u != null && u.uid.equals(headers.getFirst("X-User-Uid"))) {
        return;
      }
    } catch (NumberFormatException ignored) {
      // falls through to 401
    }
    throw new HttpError(401, "unauthorized");
  }

  private User authUser(Headers headers, long userId) {
    auth(headers);
    return user(userId);
  }

  private User user(long id) {
    User u = users.get(id);
    if (u == null) {
      throw new HttpError(404, "no user " + id);
    }
    return u;
  }

  private Channel channel(long id) {
    Channel c = channels.get(id);
    if (c == null) {
      throw new HttpError(404, "no channel " + id);
    }
    return c;
  }

  private String categoryName(int categoryId, int languageId) {
    Map<Integer, String> names = categories.getOrDefault(categoryId, Map.of());
    return names.getOrDefault(languageId, names.getOrDefault(ENGLISH, names.values().stream().findFirst().orElse("")));
  }

  private JsonObject userRow(User u) {
    JsonObject o = new JsonObject();
    o.addProperty("id_user", u.id);
    o.addProperty("uid", u.uid);
    o.addProperty("name", u.name);
    o.addProperty("email", u.email);
    o.addProperty("photo_url", u.photoUrl);
    o.addProperty("credits", u.credits);
    o.addProperty("active", u.active);
    return o;
  }

  /** The channel/last-subs row. */
  private JsonObject baseRow(Channel c) {
    JsonObject o = new JsonObject();
    o.addProperty("id_channel", c.id);
    o.addProperty("id_category", c.categoryId);
    o.addProperty("title", c.title);
    o.addProperty("image_url", c.imageUrl);
    o.addProperty("id_external", c.externalId);
    return o;
  }

  /** The channels-liked and channels-likers row. */
  private JsonObject likedRow(Channel c, int numSubs) {
    JsonObject o = baseRow(c);
    o.addProperty("category_name", categoryName(c.categoryId, c.languageId));
    o.addProperty("num_subs", numSubs);
    return o;
  }

  /** The row of channel/user and channel/discover. */
  private JsonObject fullRow(Channel c, boolean editable) {
    JsonObject o = likedRow(c, c.numSubs);
    o.addProperty("subs_value", c.subsValue);
    o.addProperty("id_language", c.languageId);
    o.addProperty("id_status", c.statusId);
    o.addProperty("num_views", c.numViews);
    o.addProperty("editable", editable);
    return o;
  }
}
