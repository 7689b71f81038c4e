/*
 * Stand-in backend, coupons area: the GraphQL endpoint POST cams/graph-api as the coupon screens
 * use it, and the price of a course with the coupons open to whoever opens it. It keeps each tutor's coupons with their courses, students, change history and
 * redemptions, tells the operation apart by the fields its query asks for, and answers in the
 * shape that the query's trailing mapper gives the app's models ({"data": ...}, or {"errors":
 * [{"message"}]}). The access token travels in the variables, as the app sends it.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.Backend.Raw;
import static stubs.backend.Backend.Request;
import static stubs.backend.Backend.User;
import static stubs.backend.Backend.str;

public class CouponRoutes implements Backend.Area {

    public static class Coupon {
        public int id;
        public int tutorUserId;
        public String code, name, discountType = "FLAT", couponType = "PUBLIC";
        public double amount, maxAmount, minimumCartValueAllowed;
        /** Epoch millis; an end of -1 is a coupon with no end. */
        public long startDateTime, endDateTime = -1, createdAt;
        public int totalLimit = -1, userLimit = -1;
        public boolean isActive = true, isDeleted, allCourses = true;
        public final List<String> courseIds = new ArrayList<>();
        public final List<Integer> userIds = new ArrayList<>();
        public final List<JsonObject> history = new ArrayList<>();
        public final List<JsonObject> redeems = new ArrayList<>();
    }

    private static final Pattern UPDATE_ARGS = Pattern.compile("update\\s*\\(([^)]*)\\)");
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private int nextId = 1;
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        b.publicRoute("POST", "cams/graph-api", this::graph);
    }

    public Coupon coupon(String code) {
        synchronized (b) {
            Coupon c = coupons.get(code);
            return c == null || c.isDeleted ? null : c;
        }
    }

    /** A tutor's new coupon, as the create mutation makes it. */
    public Coupon addCoupon(User tutor, String code, String name, String discountType, double amount) {
        synchronized (b) {
            Coupon c = new Coupon();
            c.id = nextId++;
            c.tutorUserId = tutor.id;
            c.code = code;
            c.name = name;
            c.discountType = discountType;
            c.amount = amount;
            c.createdAt = c.startDateTime = System.currentTimeMillis();
            coupons.put(code, c);
            c.history.add(historyEntry("Coupon created by " + tutor.name, label(c), "#52B062", c.createdAt));
            return c;
        }
    }

    /** A student's purchase with the coupon (the store's checkout calls this): the discount taken off the price. */
    public JsonObject redeem(String code, User student, double price) {
        synchronized (b) {
            Coupon c = coupons.get(code);
            double discount = discount(c, price);
            JsonObject r = new JsonObject();
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(student.id));
            user.addProperty("name", student.name);
            user.addProperty("mobile", student.mobile);
            user.addProperty("imageUrl", student.imageUrl);
            r.add("user", user);
            r.addProperty("redeemedAt", String.valueOf(System.currentTimeMillis()));
            r.addProperty("initialAmount", price);
            r.addProperty("discountAmount", discount);
            r.addProperty("discountedAmount", price - discount);
            c.redeems.add(r);
            return r;
        }
    }

    private static double discount(Coupon c, double price) {
        double discount = "PERCENTAGE".equals(c.discountType) ? price * c.amount / 100 : c.amount;
        if (c.maxAmount > 0) discount = Math.min(discount, c.maxAmount);
        return Math.min(discount, price);
    }

    private Object graph(Request r) {
        String query = str(r.body, "query");
        JsonObject vars = r.body.has("variables") && r.body.get("variables").isJsonObject() ? r.body.getAsJsonObject("variables") : new JsonObject();
        if (query == null) return error("No query");
        if (CardRoutes.asks(query)) return b.area(CardRoutes.class).graph(r);
        if (query.contains("validator")) {
            JsonObject info = new JsonObject();
            double amount = vars.has("amount") ? vars.get("amount").getAsDouble() : -1;
            info.addProperty("isValid", amount > 0 && amount <= 100);
            return data(obj("amountInfo", info));
        }
        User user = b.userForToken(str(vars, "token"));
        // a course's price and its coupons are asked by whoever opens the course
        if (user != null && query.contains("coursePrice(")) return coursePrice(user, vars);
        if (user == null || user.type != Backend.TUTOR) return error("Unauthorized");
        if (query.contains("fabricate")) return save(user, vars);
        if (query.contains("coupons(limit")) return listing(user, vars);
        if (query.contains("students(limit")) return raw(obj("data", orgStudents(user, vars)));
        Coupon c = coupon(str(vars, "code"));
        if (c == null || c.tutorUserId != user.id) {
            if (query.contains("coupon:[]")) return raw(obj("data", obj("coupon", new JsonArray())));
            return query.contains("mutation") ? data(JsonNull.INSTANCE) : error("No coupon with code " + str(vars, "code"));
        }
        if (query.contains("deleteCoupon")) {
            c.isDeleted = true;
            JsonObject d = new JsonObject();
            d.addProperty("id", String.valueOf(c.id));
            d.addProperty("deleteCoupon", true);
            d.addProperty("deleted", true);
            return data(d);
        }
        Matcher m = UPDATE_ARGS.matcher(query);
        if (query.startsWith("mutation") && m.find()) return update(c, user, vars, m.group(1));
        if (query.contains("updateHistory")) return data(obj("label", label(c), "list", array(c.history)));
        if (query.contains("redeems(")) {
            JsonObject d = obj("redeems", array(c.redeems));
            d.addProperty("redeems_total", c.redeems.size());
            return data(d);
        }
        if (query.contains("couponUsed(")) return data(details(c, user));
        if (query.contains("users(")) return raw(obj("data", obj("coupon", students(c, vars))));
        if (query.contains("courses(")) return raw(obj("data", obj("coupon", courses(c))));
        if (query.contains("coupon(code")) return data(obj("coupon", listJson(c)));
        return error("Unknown operation");
    }

    /**
     * The courses' price (courseId, or courseIds for a bundle) and the coupons open to the user on
     * it: the primary course's tutor's coupons that are active, current, not used up, reach the
     * price and cover the course, public or given to this user; shaped as the query's
     * courseOverview mapper gives them ({coupons: [{coupon, priceDetails}], totalCount}). The
     * stand-in keeps no claimed coupons, so none comes back applied (no label).
     */
    private Object coursePrice(User user, JsonObject vars) {
        StoreRoutes store = b.area(StoreRoutes.class);
        JsonArray ids = vars.has("courseIds") ? vars.getAsJsonArray("courseIds") : new JsonArray();
        if (vars.has("courseId")) ids.add(vars.get("courseId"));
        String primary = vars.has("primaryCourseId") ? str(vars, "primaryCourseId") : ids.size() > 0 ? ids.get(0).getAsString() : null;
        StoreRoutes.Course course = primary == null || !primary.matches("\\d+") ? null : store.courses.get(Integer.parseInt(primary));
        if (course == null) return error("No course " + primary);
        double price = 0;
        for (JsonElement id : ids) {
            StoreRoutes.Course c = store.courses.get(id.getAsInt());
            if (c != null) price += Math.max(0, c.price - c.discount);
        }
        long now = System.currentTimeMillis();
        JsonArray open = new JsonArray();
        for (Coupon c : coupons.values()) {
            if (c.tutorUserId != course.ownerId || c.isDeleted || !c.isActive || now < c.startDateTime
                    || (c.endDateTime != -1 && now > c.endDateTime) || exhausted(c) || price < c.minimumCartValueAllowed
                    || !(c.allCourses || c.courseIds.contains(primary))
                    || ("PRIVATE".equals(c.couponType) && !c.userIds.contains(user.id))) continue;
            double off = discount(c, price);
            JsonArray details = new JsonArray();
            details.add(obj("key", "Price", "value", "₹ " + Math.round(price)));
            details.add(obj("key", "Coupon discount", "value", "- ₹ " + Math.round(off)));
            details.add(obj("key", "Total", "value", "₹ " + Math.round(price - off)));
            open.add(obj("coupon", obj("code", c.code, "description", label(c)), "priceDetails", details));
        }
        JsonObject d = obj("coupons", open);
        d.addProperty("totalCount", open.size());
        return data(d);
    }

    private Object listing(User tutor, JsonObject vars) {
        String search = str(vars, "search");
        List<Coupon> mine = new ArrayList<>();
        for (Coupon c : coupons.values()) {
            if (c.tutorUserId == tutor.id && !c.isDeleted && (search == null
                    || c.code.toLowerCase().contains(search.toLowerCase()) || c.name.toLowerCase().contains(search.toLowerCase()))) {
                mine.add(0, c);
            }
        }
        int offset = Backend.integer(vars, "offset", 0), limit = Backend.integer(vars, "limit", 20);
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(mine.size(), offset + limit); i++) {
            Coupon c = mine.get(i);
            JsonObject item = new JsonObject();
            item.add("status", status(c));
            item.addProperty("isEditable", 1);
            item.addProperty("label", label(c));
            item.add("couponType", type(c));
            item.addProperty("name", c.name);
            item.addProperty("used", "Used " + c.redeems.size() + " times");
            item.add("code", textVal("Coupon Code", c.code));
            list.add(item);
        }
        JsonObject d = obj("list", list);
        d.addProperty("totalCount", mine.size());
        return data(d);
    }

    /** One change to a coupon, as the update mutation makes it (recorded in the coupon's history). */
    public void update(String code, User by, String key, Object value) {
        synchronized (b) {
            JsonObject vars = new JsonObject();
            vars.add(key, b.gson.toJsonTree(value));
            update(coupons.get(code), by, vars, key);
        }
    }

    /** update(isActive / totalLimit / userLimit / minimumCartValueAllowed / ...): each argument from the variables. */
    private Object update(Coupon c, User tutor, JsonObject vars, String args) {
        for (String arg : args.split(",")) {
            String key = arg.split(":")[0].trim();
            if (key.isEmpty() || !vars.has(key)) continue;
            JsonElement v = vars.get(key);
            String old = fieldText(c, key);
            setField(c, key, v);
            String now = fieldText(c, key);
            if (!String.valueOf(old).equals(String.valueOf(now))) {
                c.history.add(historyEntry(title(key) + " updated by " + tutor.name, old + " → " + now, "#009AE0", System.currentTimeMillis()));
            }
        }
        return data(obj("id", String.valueOf(c.id)));
    }

    /** The wizard's create (fabricate) or edit mutation. */
    private Object save(User tutor, JsonObject vars) {
        String code = str(vars, "code");
        if (code == null || str(vars, "name") == null) return error("Name and code are required");
        Coupon c = coupon(code);
        if (c == null) {
            c = addCoupon(tutor, code, str(vars, "name"), str(vars, "discountType"), vars.get("amount").getAsDouble());
        } else if (c.tutorUserId != tutor.id) {
            return error("Coupon code " + code + " already exists");
        }
        for (String key : new String[]{"name", "couponType", "maxAmount", "startDateTime", "endDateTime", "totalLimit", "userLimit",
                "minimumCartValueAllowed", "isActive"}) {
            if (vars.has(key) && !vars.get(key).isJsonNull()) setField(c, key, vars.get(key));
        }
        c.allCourses = !vars.has("isApplicableToAllCourses") || vars.get("isApplicableToAllCourses").isJsonNull()
                || vars.get("isApplicableToAllCourses").getAsBoolean();
        setField(c, "appliedFiltersCourses", vars.get("appliedFiltersCourses"));
        setField(c, "appliedFiltersUsers", vars.get("appliedFiltersUsers"));
        return raw(obj("data", obj("coupon", listJson(c))));
    }

    private JsonObject details(Coupon c, User tutor) {
        JsonObject d = new JsonObject();
        d.addProperty("name", c.name);
        d.add("code", textVal("Coupon Code", c.code));
        d.add("couponType", type(c));
        d.add("status", status(c));
        d.addProperty("type", c.discountType);
        d.addProperty("amount", c.amount);
        d.addProperty("label", label(c));
        d.addProperty("createdBy", "Created by " + tutor.name + " (Self)");
        d.addProperty("startDateTime", String.valueOf(c.startDateTime));
        d.addProperty("endDateTime", String.valueOf(c.endDateTime));
        if (exhausted(c)) d.add("usageExhausted", textVal("Coupon usage limit exhausted", null));
        JsonArray list = new JsonArray();
        list.add(textVal("Usage till date", String.valueOf(c.redeems.size())));
        list.add(textVal("Total Students", "PRIVATE".equals(c.couponType) ? String.valueOf(c.userIds.size()) : "All"));
        list.add(textVal("Assigned Courses", c.allCourses ? "All" : String.valueOf(c.courseIds.size())));
        list.add(textVal("Minimum order value", String.valueOf(Math.round(c.minimumCartValueAllowed))));
        list.add(textVal("Coupon usage limit", c.totalLimit < 0 ? "No Limit" : String.valueOf(c.totalLimit)));
        list.add(textVal("Usage per student", c.userLimit < 0 ? "No Limit" : String.valueOf(c.userLimit)));
        d.add("list", list);
        return d;
    }

    /** The institute's students a coupon can go to (the selection step), searched by name or mobile. */
    private JsonObject orgStudents(User tutor, JsonObject vars) {
        String search = str(vars, "search");
        List<User> all = new ArrayList<>();
        for (User u : b.users.values()) {
            if (u.orgId == tutor.orgId && u.type == Backend.STUDENT && (search == null
                    || u.name.toLowerCase().contains(search.toLowerCase()) || u.mobile.contains(search))) all.add(u);
        }
        int offset = Backend.integer(vars, "offset", 0), limit = Backend.integer(vars, "limit", 20);
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            User s = all.get(i);
            JsonObject u = obj("name", s.name, "mobile", s.mobile);
            u.addProperty("imageUrl", s.imageUrl);
            u.addProperty("id", s.id);
            JsonObject row = obj("user", u, "batches", new JsonArray());
            row.add("myCourses", new JsonArray());
            list.add(row);
        }
        JsonObject d = obj("list", list);
        d.addProperty("studentsCount", all.size());
        return d;
    }

    /** The wizard's selection log, [{event: CHECK | UNCHECK | SELECT_ALL | DESELECT_ALL | ..., data}], replayed on a set of ids. */
    private void replay(JsonElement events, List<String> ids, List<String> all) {
        if (events == null || !events.isJsonArray()) return;
        for (JsonElement e : events.getAsJsonArray()) {
            String event = str(e.getAsJsonObject(), "event"), data = str(e.getAsJsonObject(), "data");
            if ("CHECK".equals(event) && !ids.contains(data)) ids.add(data);
            else if ("UNCHECK".equals(event)) ids.remove(data);
            else if ("SELECT_ALL".equals(event)) all.stream().filter(id -> !ids.contains(id)).forEach(ids::add);
            else if ("DESELECT_ALL".equals(event)) ids.clear();
        }
    }

    private JsonObject students(Coupon c, JsonObject vars) {
        JsonArray users = new JsonArray();
        int offset = Backend.integer(vars, "offset", 0), limit = Backend.integer(vars, "limit", 20);
        for (int i = offset; i < Math.min(c.userIds.size(), offset + limit); i++) {
            User s = b.users.get(c.userIds.get(i));
            JsonObject u = obj("id", String.valueOf(s.id), "name", s.name);
            u.addProperty("mobile", s.mobile);
            u.addProperty("imageUrl", s.imageUrl);
            users.add(u);
        }
        JsonObject d = obj("name", c.name, "couponType", c.couponType);
        d.addProperty("userCount", c.userIds.size());
        d.add("users", users);
        return d;
    }

    private JsonObject courses(Coupon c) {
        JsonArray list = new JsonArray();
        for (String id : c.courseIds) {
            // the store's course of that id, as the wizard's course step listed it
            StoreRoutes.Course course = id.matches("\\d+") ? b.area(StoreRoutes.class).courses.get(Integer.parseInt(id)) : null;
            JsonObject j = obj("id", id, "name", course == null ? "Course " + id : course.name);
            if (course != null) {
                j.addProperty("price", course.price);
                j.addProperty("discount", course.discount);
            }
            list.add(j);
        }
        JsonObject d = obj("name", c.name, "couponType", c.couponType);
        d.addProperty("courseCount", c.courseIds.size());
        d.addProperty("minimumCartValueAllowed", c.minimumCartValueAllowed);
        d.add("courses", list);
        return d;
    }

    /** CouponListModel. */
    private JsonObject listJson(Coupon c) {
        JsonObject j = new JsonObject();
        j.addProperty("id", String.valueOf(c.id));
        j.addProperty("name", c.name);
        j.addProperty("code", c.code);
        j.addProperty("startDateTime", String.valueOf(c.startDateTime));
        j.addProperty("endDateTime", String.valueOf(c.endDateTime));
        j.addProperty("amount", c.amount);
        j.addProperty("maxAmount", c.maxAmount);
        j.addProperty("couponType", c.couponType);
        j.addProperty("discountType", c.discountType);
        j.addProperty("isActive", c.isActive);
        j.addProperty("totalLimit", c.totalLimit);
        j.addProperty("userLimit", c.userLimit);
        j.addProperty("minimumCartValueAllowed", c.minimumCartValueAllowed);
        j.addProperty("isApplicableToAllCourses", c.allCourses);
        return j;
    }

    private void setField(Coupon c, String key, JsonElement v) {
        boolean none = v == null || v.isJsonNull();
        switch (key) {
            case "appliedFiltersUsers": {
                List<String> ids = new ArrayList<>(), all = new ArrayList<>();
                c.userIds.forEach(id -> ids.add(String.valueOf(id)));
                b.users.values().stream().filter(u -> u.type == Backend.STUDENT).forEach(u -> all.add(String.valueOf(u.id)));
                replay(v, ids, all);
                c.userIds.clear();
                ids.forEach(id -> c.userIds.add(Integer.parseInt(id)));
                break;
            }
            case "appliedFiltersCourses": replay(v, c.courseIds, new ArrayList<>()); break;
            case "amount": if (!none) c.amount = v.getAsDouble(); break;
            case "discountType": if (!none) c.discountType = v.getAsString(); break;
            case "isActive": c.isActive = !none && v.getAsBoolean(); break;
            case "isApplicableToAllCourses": c.allCourses = none || v.getAsBoolean(); break;
            case "totalLimit": c.totalLimit = none ? -1 : v.getAsInt(); break;
            case "userLimit": c.userLimit = none ? -1 : v.getAsInt(); break;
            case "minimumCartValueAllowed": c.minimumCartValueAllowed = none ? 0 : v.getAsDouble(); break;
            case "maxAmount": c.maxAmount = none ? 0 : v.getAsDouble(); break;
            case "name": if (!none) c.name = v.getAsString(); break;
            case "couponType": if (!none) c.couponType = v.getAsString(); break;
            case "startDateTime": if (!none) c.startDateTime = Long.parseLong(v.getAsString()); break;
            case "endDateTime": c.endDateTime = none ? -1 : Long.parseLong(v.getAsString()); break;
            default:
        }
    }

    private static String fieldText(Coupon c, String key) {
        switch (key) {
            case "isActive": return c.isActive ? "Active" : "Inactive";
            case "totalLimit": return c.totalLimit < 0 ? "No Limit" : String.valueOf(c.totalLimit);
            case "userLimit": return c.userLimit < 0 ? "No Limit" : String.valueOf(c.userLimit);
            case "minimumCartValueAllowed": return String.valueOf(Math.round(c.minimumCartValueAllowed));
            default: return null;
        }
    }

    private static String title(String key) {
        switch (key) {
            case "isActive": return "Status";
            case "totalLimit": return "Coupon usage limit";
            case "userLimit": return "Usage per student";
            case "minimumCartValueAllowed": return "Minimum order value";
            default: return key;
        }
    }

    private static boolean exhausted(Coupon c) {
        return c.totalLimit >= 0 && c.redeems.size() >= c.totalLimit;
    }

    private static JsonObject status(Coupon c) {
        long now = System.currentTimeMillis();
        String text = !c.isActive ? "INACTIVE" : now < c.startDateTime ? "COMING SOON"
                : c.endDateTime != -1 && now > c.endDateTime ? "EXPIRED" : exhausted(c) ? "EXHAUSTED" : "ACTIVE";
        return obj("text", text, "color", "ACTIVE".equals(text) ? "#52B062" : "#9E9E9E");
    }

    private static JsonObject type(Coupon c) {
        return obj("type", "PRIVATE".equals(c.couponType) ? "Private" : "Public", "color", "PRIVATE".equals(c.couponType) ? "#FF9800" : "#009AE0");
    }

    private static String label(Coupon c) {
        return "PERCENTAGE".equals(c.discountType) ? Math.round(c.amount) + "% off" : "Flat ₹" + Math.round(c.amount) + " off";
    }

    private static JsonObject historyEntry(String title, String text, String color, long at) {
        JsonObject h = obj("title", title, "text", text);
        h.addProperty("color", color);
        h.addProperty("updatedAt", String.valueOf(at));
        return h;
    }

    private static JsonObject textVal(String text, String value) {
        return obj("text", text, "val", value);
    }

    private static JsonObject obj(String k1, Object v1) {
        JsonObject o = new JsonObject();
        put(o, k1, v1);
        return o;
    }

    private static JsonObject obj(String k1, Object v1, String k2, Object v2) {
        JsonObject o = obj(k1, v1);
        put(o, k2, v2);
        return o;
    }

    private static void put(JsonObject o, String k, Object v) {
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else o.addProperty(k, (String) v);
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static Raw data(JsonElement d) {
        return raw(obj("data", d));
    }

    private static Raw raw(JsonObject body) {
        return new Raw(200, body);
    }

    private static Raw error(String message) {
        JsonArray errors = new JsonArray();
        errors.add(obj("message", message));
        return raw(obj("errors", errors));
    }
}
