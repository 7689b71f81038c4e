/*
 * Stand-in for the app's backend, a server that can't be had. A small HTTP server on a loopback
 * port that keeps its state in memory and answers the ApiService.kt endpoints that the app's jobs
 * call, computing each answer from what was sent and from that state.
 *
 * This class holds the core: the server, the route registry, the institute and its users, the
 * access tokens and the JSON helpers. Each area of the API (login, org, devices, batches, ...)
 * registers its routes and keeps its own state in its own Area class, listed in AREAS below.
 *
 * Wire conventions:
 *  - the access token travels in the "x-access-token" header; a route registered with route()
 *    answers 401 to a missing or unknown token, one registered with publicRoute() needs none;
 *  - a success is {"status":200,"message":"success","data":<handler result>};
 *  - an error is {"status":<http code>,"message":<text>,"error":<CODE>} with the same HTTP code,
 *    e.g. 400 INVALID_OTP for a wrong OTP (which also carries "invalidOtp":1, the flag that
 *    RetrofitException.isInvalidOtp reads), 401 UNAUTHORIZED for a missing or unknown token.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.logging.Logger;

public class Backend {

    /** One area of the API: it registers its routes and keeps its own state. */
    public interface Area {
        void register(Backend backend);
    }

    /** The areas, one class each; a new area adds its line here. */
    private static final List<Supplier<Area>> AREAS = List.of(
            LoginRoutes::new,
            OrgRoutes::new,
            DeviceRoutes::new,
            BatchRoutes::new,
            BatchContentRoutes::new,
            ProfileRoutes::new,
            StudentRoutes::new,
            EnquiryRoutes::new,
            CouponRoutes::new,
            CardRoutes::new,
            FeeRoutes::new,
            BusinessRoutes::new,
            LiveRoutes::new,
            VideoRoutes::new,
            TestRoutes::new,
            ChatRoutes::new,
            NotificationRoutes::new,
            FolderRoutes::new,
            // last: its GET v2/course/{courseId} must not shadow other areas' v2/course/... routes
            StoreRoutes::new
    );

    public interface Handler {
        /** Returns the "data" of the reply (any object Gson can write), or a Raw reply. */
        Object handle(Request request) throws ApiError;
    }

    /** A reply sent as it is, without the status/message/data envelope. */
    public static class Raw {
        final int status;
        final JsonElement body;

        public Raw(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A reply of a file's bytes, as they were uploaded. */
    public static class FileReply {
        final byte[] bytes;

        public FileReply(byte[] bytes) {
            this.bytes = bytes;
        }

        /** A plain placeholder picture, as PNG: one solid shape in this colour, the whole image or a centred circle. */
        static FileReply placeholder(int width, int height, int rgb, boolean circle) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(rgb));
            if (circle) g.fillOval(width / 6, height / 6, width * 2 / 3, height * 2 / 3);
            else g.fillRect(0, 0, width, height);
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return new FileReply(png.toByteArray());
        }
    }

    /** An error reply: HTTP status plus {"status","message","error"}. */
    public static class ApiError extends Exception {
        final int status;
        final String code;

        public ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query;
        public final JsonElement json;
        public final JsonObject body;
        public final String token;
        /** The body as sent (the file of an upload). */
        public byte[] bytes = new byte[0];
        /** The caller, set on routes that need a token. */
        public User user;

        Request(String method, String path, Map<String, String> query, JsonElement json, String token) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.json = json;
            this.body = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            this.token = token;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name) throws ApiError {
            return toInt(params.get(name), name);
        }

        public String query(String name) {
            return query.get(name);
        }

        public Integer intQuery(String name) throws ApiError {
            String value = query.get(name);
            return value == null || value.isEmpty() ? null : toInt(value, name);
        }

        private static int toInt(String value, String name) throws ApiError {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException | NullPointerException e) {
                throw badRequest(name + " must be a number");
            }
        }
    }

    public static class Org {
        /** The drawer's options ({name, iconUrl, deeplink}) that each user sees; none unless a test adds them. */
        public JsonArray drawer = new JsonArray();
        /** The options a tutor's drawer shows first: the tutor's tools, each opened by its deeplink. */
        public JsonArray tutorDrawer = new JsonArray();
        /** The options a student's and a parent's drawer show first: what their home's tabs don't hold. */
        public JsonArray userDrawer = new JsonArray();
        public int id;
        public String code;
        public String name;
        public String createdDate;
        /** Login settings (OrgSettingsResponse.OrgSettings); flags are 1 = yes, 0 = no. */
        public int loginType = 0;
        public int showAlternateOption = 1;
        public int isRetryViaCallEnabled = 1;
        public int isMobileVerificationRequired = 0;
        public int isParentLoginAvailable = 1;
        public int isManualOTP = 1;
        public int guestLoginEnabled = 1;
        public int notificationsEnabledForGuest = 0;
        public int isEmailRequired = 0;
        /** Features (OrganizationDetails). */
        public int isStoreEnabled = 0;
        public int resources = 1;
    }

    public static class User {
        public int id;
        public int orgId;
        /** AppHelper.UserRole: 0 guest, 1 student, 2 parent, 3 tutor. */
        public int type;
        public String name;
        public String countryExt = "91";
        public String mobile;
        public String email;
        public String imageUrl;
        public String bio;
        public int signedUp;
        public int isActive = 1;
        /** tutorId, studentId, parentId or guestId, by type. */
        public int roleId;
        public String createdDate;
        /** For a parent: the user ids of their children. */
        public final List<Integer> children = new ArrayList<>();
        /** A tutor's paid plan (premiumStatus 1). Unpaid unless a test sets it: nothing here sells one. */
        public boolean premium;
        /** For a tutor: the institute's upgrade-to-Pro offer ({title, description, imageUrl, cta}), or null. */
        public JsonObject upgradeToPro;
    }

    public static final int GUEST = 0, STUDENT = 1, PARENT = 2, TUTOR = 3;
    public static final String TOKEN_HEADER = "x-access-token";

    static final Logger LOG = Logger.getLogger("stubs.backend");

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final List<Object[]> routes = new ArrayList<>();
    private final Map<Class<?>, Area> areas = new LinkedHashMap<>();

    public final Map<Integer, Org> orgs = new LinkedHashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private int nextUserId = 1;
    private int nextRoleId = 101;

    public Backend() throws IOException {
        this(0);
    }

    /** A backend on the given loopback port (0 = a free port), seeded and not yet started. */
    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        seed();
        for (Supplier<Area> factory : AREAS) {
            Area area = factory.get();
            areas.put(area.getClass(), area);
            area.register(this);
        }
    }

    /** The least data that lets a user begin: one institute, one tutor, student and parent. */
    private void seed() {
        Org org = new Org();
        org.id = 1;
        org.code = "valmera";
        org.name = "Valmera Institute";
        org.createdDate = now();
        orgs.put(org.id, org);
        // The tutor's tools whose way in is the drawer: name, DeeplinkRouter screen, its paramOne.
        String[][] tools = {{"Coupon codes", "COUPON_LIST"}, {"Payments", "SCREEN_PAYMENTS"}, {"Add payment", "CREATE_PAYMENT"},
                {"Enquiries", "SCREEN_ENQUIRY"}, {"Add enquiry", "CREATE_ENQUIRY"}, {"Sign-ups", "SCREEN_APP_DOWNLOADS"}, {"Study material", "SCREEN_MATERIAL"},
                {"Settings", "SCREEN_SETTINGS"}, {"Refer and earn", "SCREEN_REFER"}, {"Posters", "SCREEN_MARKETING_COLLATERAL"},
                {"Student groups", "SCREEN_STUDENT_GROUPS"}, {"Archived batches", "SCREEN_BATCHES_ARCHIVE", "1"},
                {"Credits", "SCREEN_CREDIT"}, {"Send a notification", "CREATE_NOTIFICATIONS"},
                {"Profile", "SCREEN_PROFILE"}, {"Downloads", "SCREEN_OFFLINE_DOWNLOAD"}};
        // a student's and a parent's drawer: the settings (log out), their own profile and the offline downloads
        List<String> userScreens = List.of("SCREEN_SETTINGS", "SCREEN_PROFILE", "SCREEN_OFFLINE_DOWNLOAD");
        for (String[] tool : tools) {
            JsonObject option = new JsonObject();
            option.addProperty("name", tool[0]);
            option.add("deeplink", deeplink(tool[1], java.util.Arrays.copyOfRange(tool, 2, tool.length)));
            org.tutorDrawer.add(option);
            if (userScreens.contains(tool[1])) org.userDrawer.add(option);
        }
        addUser(org.id, TUTOR, "Tara Tutor", "9000000001", null, 1);
        User student = addUser(org.id, STUDENT, "Sam Student", "9000000002", null, 1);
        User parent = addUser(org.id, PARENT, "Pia Parent", "9000000003", null, 1);
        parent.children.add(student.id);
    }

    public Backend start() {
        server.start();
        LOG.info("Backend listening on " + url());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app's Retrofit. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    @SuppressWarnings("unchecked")
    public <T extends Area> T area(Class<T> type) {
        return (T) areas.get(type);
    }

    /** The last OTP sent to a mobile number or email, or null. */
    public String lastOtp(String contact) {
        return area(LoginRoutes.class).lastOtp(contact);
    }

    // ---- routes

    /** A route that needs a valid access token; path segments in braces are parameters. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Object[]{method, path, true, handler});
    }

    /** A route that is called before login, without a token. */
    public void publicRoute(String method, String path, Handler handler) {
        routes.add(new Object[]{method, path, false, handler});
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        JsonElement reply;
        synchronized (this) {
            try {
                Object result = dispatch(exchange);
                if (result instanceof FileReply) {
                    byte[] file = ((FileReply) result).bytes;
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    exchange.sendResponseHeaders(200, file.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(file);
                    }
                    return;
                }
                if (result instanceof Raw) {
                    status = ((Raw) result).status;
                    reply = ((Raw) result).body;
                } else {
                    status = 200;
                    JsonObject envelope = new JsonObject();
                    envelope.addProperty("status", 200);
                    envelope.addProperty("message", "success");
                    envelope.add("data", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
                    reply = envelope;
                }
            } catch (ApiError e) {
                status = e.status;
                JsonObject error = new JsonObject();
                error.addProperty("status", e.status);
                error.addProperty("message", e.getMessage());
                error.addProperty("error", e.code);
                if (e.code.equals("INVALID_OTP")) {
                    error.addProperty("invalidOtp", 1);
                }
                reply = error;
            } catch (RuntimeException e) {
                LOG.severe("Backend error on " + exchange.getRequestURI() + ": " + e);
                status = 500;
                JsonObject error = new JsonObject();
                error.addProperty("status", 500);
                error.addProperty("message", String.valueOf(e));
                error.addProperty("error", "SERVER_ERROR");
                reply = error;
            }
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(HttpExchange exchange) throws IOException, ApiError {
        String method = exchange.getRequestMethod();
        String path = trim(exchange.getRequestURI().getRawPath());
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String raw = new String(bytes, StandardCharsets.UTF_8);
        JsonElement json;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (raw.isBlank()) {
            json = new JsonObject();
        } else if (type != null && type.contains("x-www-form-urlencoded")) {
            json = gson.toJsonTree(parseForm(raw));
        } else if (type != null && !type.contains("json")) {
            json = new JsonObject(); // a file's bytes: an upload
        } else {
            try {
                json = JsonParser.parseString(raw);
            } catch (RuntimeException e) {
                throw badRequest("Body is not JSON");
            }
        }
        // the CMS test endpoints carry the token that students/tests/{id}/appear issued in x-cms-access-token
        String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
        Request request = new Request(method, path, query, json, token != null ? token : exchange.getRequestHeaders().getFirst("x-cms-access-token"));
        request.bytes = bytes;
        LOG.fine(method + " /" + path + " " + raw);

        Object[] best = null;
        int bestFixed = -1;
        for (Object[] route : routes) {
            Map<String, String> params = new HashMap<>();
            int fixed = match((String) route[1], path, query, params);
            if (route[0].equals(method) && fixed > bestFixed) {
                best = route;
                bestFixed = fixed;
                request.params.clear();
                request.params.putAll(params);
            }
        }
        if (best == null) {
            LOG.warning("Backend has no route for " + method + " /" + path);
            throw new ApiError(404, "NOT_FOUND", "No route for " + method + " /" + path);
        }
        if ((Boolean) best[2]) {
            Integer userId = request.token == null ? null : tokens.get(request.token);
            if (userId == null) {
                throw new ApiError(401, "UNAUTHORIZED", "Invalid access token");
            }
            request.user = users.get(userId);
        }
        return ((Handler) best[3]).handle(request);
    }

    /**
     * Matches a route path such as "v2/batches/{batchCode}" or "v2/users?type=1" against a
     * request; returns -1 for no match, else the number of fixed query values it asked for.
     */
    private static int match(String pattern, String path, Map<String, String> query, Map<String, String> params) {
        String[] parts = pattern.split("\\?", 2);
        String[] want = trim(parts[0]).split("/");
        String[] got = path.split("/");
        if (want.length != got.length) {
            return -1;
        }
        for (int i = 0; i < want.length; i++) {
            if (want[i].startsWith("{") && want[i].endsWith("}")) {
                params.put(want[i].substring(1, want[i].length() - 1), decode(got[i]));
            } else if (!want[i].equals(got[i])) {
                return -1;
            }
        }
        Map<String, String> fixed = parseForm(parts.length > 1 ? parts[1] : null);
        for (Map.Entry<String, String> entry : fixed.entrySet()) {
            if (!entry.getValue().equals(query.get(entry.getKey()))) {
                return -1;
            }
        }
        return fixed.size();
    }

    private static String trim(String path) {
        return path.replaceAll("^/+|/+$", "");
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---- users and tokens

    public User addUser(int orgId, int type, String name, String mobile, String email, int signedUp) {
        User user = new User();
        user.id = nextUserId++;
        user.roleId = nextRoleId++;
        user.orgId = orgId;
        user.type = type;
        user.name = name;
        user.mobile = mobile;
        user.email = email;
        user.signedUp = signedUp;
        user.createdDate = now();
        users.put(user.id, user);
        return user;
    }

    /** The user of an institute with this mobile number or email, or null. */
    public User findUser(int orgId, String mobile, String email) {
        for (User user : users.values()) {
            if (user.orgId == orgId && user.type != GUEST
                    && ((mobile != null && mobile.equals(user.mobile)) || (email != null && email.equalsIgnoreCase(user.email)))) {
                return user;
            }
        }
        return null;
    }

    public Org org(int orgId) throws ApiError {
        Org org = orgs.get(orgId);
        if (org == null) {
            throw new ApiError(404, "NOT_FOUND", "No institute with id " + orgId);
        }
        return org;
    }

    public String issueToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        return token;
    }

    /** The user an access token was issued to, or null. */
    public User userForToken(String token) {
        Integer userId = token == null ? null : tokens.get(token);
        return userId == null ? null : users.get(userId);
    }

    public void revokeToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    public void revokeTokens(User user) {
        tokens.values().removeIf(id -> id == user.id);
    }

    // ---- JSON

    /** UserBaseModel. */
    public JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.name);
        json.addProperty("email", user.email);
        json.addProperty("mobile", user.mobile);
        json.addProperty("imageUrl", user.imageUrl);
        json.addProperty("exists", 1);
        json.addProperty("signedUp", user.signedUp);
        json.addProperty("bio", user.bio);
        json.addProperty("type", user.type);
        return json;
    }

    /** StudentBaseModel. */
    public JsonObject studentJson(User student) {
        JsonObject json = userJson(student);
        json.addProperty("studentId", student.roleId);
        json.addProperty("course", (String) null);
        json.addProperty("isActive", student.isActive);
        return json;
    }

    /** OrganizationDetails as this user gets them: a tutor's drawer holds the tutor's tools, a student's and a parent's their own rows. */
    public JsonObject orgJson(Org org, User user) {
        JsonObject json = orgJson(org);
        if (user.type != GUEST) {
            JsonArray drawer = (user.type == TUTOR ? org.tutorDrawer : org.userDrawer).deepCopy();
            drawer.addAll(org.drawer);
            json.add("drawer", drawer);
        }
        return json;
    }

    /** OrganizationDetails, with its counts taken from the state. */
    public JsonObject orgJson(Org org) {
        int students = 0, signedUp = 0;
        for (User user : users.values()) {
            if (user.orgId == org.id && user.type == STUDENT) {
                students++;
                signedUp += user.signedUp;
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", org.id);
        json.addProperty("code", org.code);
        json.addProperty("name", org.name);
        json.addProperty("isStoreEnabled", org.isStoreEnabled);
        json.addProperty("resources", org.resources);
        json.addProperty("contentStore", org.isStoreEnabled);
        json.addProperty("isPromotionalNotificationsOn", 1);
        json.addProperty("totalStudents", String.valueOf(students));
        json.addProperty("totalSignedUp", signedUp);
        json.addProperty("orgCreatedDate", org.createdDate);
        json.addProperty("appUsageStartDate", org.createdDate);
        json.addProperty("isWatermarkActive", 0);
        json.addProperty("isVoiceNotes", 0);
        json.addProperty("isNotificationPanel", 1);
        json.addProperty("toShowCategorySelection", 0);
        json.add("drawer", org.drawer);
        json.add("toolbarConfig", new JsonArray());
        json.add("helpVideos", new JsonArray());
        return json;
    }

    /**
     * The "data" of a login (UserLoginDetails.parseUserDetailsV2 / parseLoginDetails): the user,
     * a fresh token, and the keys of the user's role, all present (null where unknown).
     */
    public JsonObject loginJson(User user) {
        JsonObject data = new JsonObject();
        data.add("user", userJson(user));
        data.addProperty("token", issueToken(user));
        data.addProperty("refreshToken", UUID.randomUUID().toString());
        data.addProperty("tokenExpiryTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        data.addProperty("userCreatedDate", user.createdDate);
        data.addProperty("notificationCount", 0);
        JsonObject settings = new JsonObject();
        settings.addProperty("sms", 1);
        settings.addProperty("emails", 1);
        settings.addProperty("notifications", 1);
        data.add("userSettings", settings);
        data.add("organization", orgJson(orgs.get(user.orgId), user));
        switch (user.type) {
            case STUDENT:
                data.addProperty("studentId", user.roleId);
                data.addProperty("course", (String) null);
                data.addProperty("institution", (String) null);
                JsonArray parents = new JsonArray();
                for (User other : users.values()) {
                    if (other.children.contains(user.id)) {
                        parents.add(userJson(other));
                    }
                }
                data.add("parents", parents);
                break;
            case PARENT:
                data.addProperty("parentId", user.roleId);
                JsonArray children = new JsonArray();
                for (int childId : user.children) {
                    children.add(studentJson(users.get(childId)));
                }
                data.add("children", children);
                break;
            case TUTOR:
                data.addProperty("tutorId", user.roleId);
                data.addProperty("qualification", (String) null);
                data.add("experience", JsonNull.INSTANCE);
                data.add("premiumExpiry", JsonNull.INSTANCE);
                data.addProperty("premiumStatus", user.premium ? 1 : 0);
                // the plan a tutor's own account is on (a faculty's would differ); premiumStatus says if it is paid
                data.addProperty("premiumType", "premium");
                data.add("upgradeToPro", user.upgradeToPro != null ? user.upgradeToPro : JsonNull.INSTANCE);
                break;
            default:
                data.addProperty("guestId", user.roleId);
        }
        return data;
    }

    // ---- small helpers for the areas

    public static ApiError badRequest(String message) {
        return new ApiError(400, "BAD_REQUEST", message);
    }

    /** A DeeplinkModel as the app reads it: the screen and its paramOne, paramTwo, paramThree in order. */
    public static JsonObject deeplink(String screen, String... params) {
        String[] keys = {"paramOne", "paramTwo", "paramThree"};
        JsonObject link = new JsonObject();
        link.addProperty("screen", screen);
        for (int i = 0; i < params.length; i++) link.addProperty(keys[i], params[i]);
        return link;
    }

    /** A string member of a JSON object, or null when absent, null or empty. */
    public static String str(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) {
            return null;
        }
        String s = value.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    /** An int member of a JSON object, or the fallback when absent or not a number. */
    public static int integer(JsonObject json, String key, int fallback) {
        String s = str(json, key);
        try {
            return s == null ? fallback : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
