/*
 * Stand-in backend, course store area: the institute's store courses (their details, price,
 * content folders, tabs, faculty, categories and the states a buyer is taxed in), the carts that
 * buyers open and the purchases that complete them, and the recommendations sent to students.
 * A course is seeded by whoever needs one (addCourse); a purchase marks the course bought for the
 * buyer, who then sees its content unlocked.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.backend.Backend.ApiError;
import stubs.backend.Backend.Request;
import stubs.backend.Backend.User;

import static stubs.backend.Backend.str;

public class StoreRoutes implements Backend.Area {

    /** A store course. */
    public static class Course {
        public int id;
        public int orgId;
        public int ownerId;
        public String name, description;
        public int price, discount;
        public int isPublished = 1, isFeatured;
        public final List<Integer> categoryIds = new ArrayList<>();
        /** Reseller permissions by key: 1 allowed, 0 not. */
        public final Map<String, Integer> sharedPermissions = new LinkedHashMap<>();
        /** Faculty user ids, with their active flag. */
        public final Map<Integer, Integer> faculty = new LinkedHashMap<>();
        public final Set<Integer> buyers = new HashSet<>();
    }

    /** An item of a course's content: a folder (type 1) or a video, document or test. */
    public static class Content {
        public int id, courseId, parentId, type;
        public String name, description, url;
        /** Free items are open to all; the others open once the course is bought. */
        public boolean free;
    }

    /** A cart: the courses in it and what it costs; paid once subscribed. */
    public static class Cart {
        public String orderId;
        public int userId;
        public final List<Integer> courseIds = new ArrayList<>();
        public long amount;
        public boolean paid;
        public String state;
    }

    /** An announcement of a course: 1 shown, 0 a reseller's waiting for the owner's approval, 2 rejected. */
    public static class CourseAnnouncement {
        public int id, courseId, tutorUserId, status;
        public String description, time;
    }

    /** Content types as the app has them (AppHelper.ContentType). */
    public static final int FOLDER = 1, VIDEO = 2, DOCUMENT = 3, TEST = 4;

    public final Map<Integer, Course> courses = new LinkedHashMap<>();
    public final Map<Integer, Content> contents = new LinkedHashMap<>();
    public final Map<Integer, String> categories = new LinkedHashMap<>();
    public final Map<String, Cart> carts = new LinkedHashMap<>();
    public final Map<Integer, CourseAnnouncement> announcements = new LinkedHashMap<>();
    /** Recommendations sent: {courseId, title, message, sendSMS, studentIds}. */
    public final List<JsonObject> recommendations = new ArrayList<>();
    /** A student's scored marks in each attempt of a course's test, by "courseId:testId:userId". */
    public final Map<String, List<Float>> attempts = new LinkedHashMap<>();
    /** A test's full marks, by testId. */
    public final Map<String, Float> maxMarks = new LinkedHashMap<>();
    /** The states a buyer picks from, key to name. */
    public final Map<String, String> states = new LinkedHashMap<>();
    private int nextId = 1;
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        states.put("KA", "Karnataka");
        states.put("MH", "Maharashtra");
        states.put("DL", "Delhi");
        categories.put(1, "Science");
        categories.put(2, "Mathematics");

        b.route("GET", "v2/course/coursesTabList", r -> {
            JsonArray tabs = new JsonArray();
            JsonObject tab = new JsonObject();
            tab.addProperty("tabName", "All courses");
            tab.addProperty("tabCategory", "0");
            tabs.add(tab);
            JsonObject data = new JsonObject();
            data.add("tabs", tabs);
            return data;
        });
        b.route("GET", "v2/course/category/get", r -> {
            JsonObject data = new JsonObject();
            data.add("categoryList", categoryList());
            return data;
        });
        b.route("GET", "v2/course/categoryList/get", r -> {
            JsonObject data = new JsonObject();
            data.add("catGroupedWithSubcat", categoryList());
            data.addProperty("totalCount", categories.size());
            return data;
        });
        b.route("GET", "v2/course/filters", r -> {
            JsonObject data = new JsonObject();
            data.add("list", new JsonArray());
            data.add("categories", categoryList());
            return data;
        });
        b.route("GET", "v2/courses", this::list);
        b.route("GET", "v2/course/{courseId}", r -> overview(r.user, course(r, r.intParam("courseId"))));
        b.route("GET", "v2/course/courseTabList/{courseId}", r -> tabs(course(r, r.intParam("courseId"))));
        b.route("GET", "v2/course/content/get", this::content);
        b.route("GET", "v2/course/announcement/get/{courseId}", this::announcementsJson);
        // accept 1 approves a reseller's announcement, 0 rejects it
        b.route("POST", "v2/course/announcement/reseller/update/{courseId}/{announcementId}", r -> {
            Course c = owned(r, course(r, r.intParam("courseId")));
            CourseAnnouncement a = announcements.get(r.intParam("announcementId"));
            if (a == null || a.courseId != c.id || a.status != 0) throw new ApiError(404, "NOT_FOUND", "No announcement waiting for approval");
            a.status = Integer.valueOf(1).equals(r.intQuery("accept")) ? 1 : 2;
            return null;
        });
        b.route("POST", "v2/course/cart/addNew", this::addCart);
        b.route("POST", "v2/course/cart/subscribe", this::subscribe);
        b.route("PUT", "v2/course/status", r -> {
            Course c = owned(r, course(r, Backend.integer(r.body, "courseId", -1)));
            c.isPublished = Backend.integer(r.body, "status", c.isPublished);
            return null;
        });
        b.route("POST", "v2/course/feature/status/update", r -> {
            Course c = owned(r, course(r, Backend.integer(r.body, "courseId", -1)));
            c.isFeatured = Backend.integer(r.body, "status", c.isFeatured);
            return null;
        });
        b.route("DELETE", "v2/course/delete/{courseId}", r -> {
            Course c = owned(r, course(r, r.intParam("courseId")));
            courses.remove(c.id);
            contents.values().removeIf(item -> item.courseId == c.id);
            return null;
        });
        b.route("PUT", "v2/course/shared/permissions/{courseId}", r -> {
            Course c = owned(r, course(r, r.intParam("courseId")));
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                if (c.sharedPermissions.containsKey(e.getKey())) c.sharedPermissions.put(e.getKey(), e.getValue().getAsInt());
            }
            return null;
        });
        b.route("PUT", "v2/course/edit", this::edit);
        b.route("GET", "v2/course/coowner/{courseId}", r -> faculty(course(r, r.intParam("courseId"))));
        b.route("POST", "v2/course/coowner/{courseId}", this::addFaculty);
        b.route("PUT", "v2/course/coowner/{courseId}", r -> {
            Course c = owned(r, course(r, r.intParam("courseId")));
            for (JsonElement e : r.body.getAsJsonArray("coowners")) {
                JsonObject f = e.getAsJsonObject();
                c.faculty.computeIfPresent(f.get("id").getAsInt(), (id, active) -> f.get("active").getAsInt());
            }
            return null;
        });
        b.route("GET", "v2/course/recommend/users", this::recommendUsers);
        b.route("POST", "v2/course/recommend/notify", r -> {
            owned(r, course(r, Backend.integer(r.body, "courseId", -1)));
            if (!r.body.has("studentIds") || r.body.getAsJsonArray("studentIds").size() == 0) {
                throw Backend.badRequest("Select at least one student");
            }
            recommendations.add(r.body);
            return null;
        });
        b.route("GET", "v2/course/content/testStats/{courseId}/{testId}/{contentId}", this::testStats);
        b.route("GET", "v2/course/recommended/courses", r -> recommended(r, Integer.parseInt(r.query("courseId"))));
    }

    /** A course of the institute, owned by a tutor, with price and discount in rupees. */
    public Course addCourse(int orgId, int ownerId, String name, String description, int price, int discount) {
        Course c = new Course();
        c.id = nextId++;
        c.orgId = orgId;
        c.ownerId = ownerId;
        c.name = name;
        c.description = description;
        c.price = price;
        c.discount = discount;
        c.categoryIds.add(1);
        c.sharedPermissions.put("isPriceEditable", 1);
        c.sharedPermissions.put("isNameEditable", 0);
        courses.put(c.id, c);
        return c;
    }

    /** An item of a course's content under a folder (0 is the top level). */
    public Content addContent(int courseId, int parentId, int type, String name, String url, boolean free) {
        Content item = new Content();
        item.id = nextId++;
        item.courseId = courseId;
        item.parentId = parentId;
        item.type = type;
        item.name = name;
        item.url = url;
        item.free = free;
        contents.put(item.id, item);
        return item;
    }

    /** An announcement made in a course by a tutor (a reseller's waits for approval with status 0). */
    public CourseAnnouncement addAnnouncement(int courseId, int tutorUserId, String description, int status) {
        CourseAnnouncement a = new CourseAnnouncement();
        a.id = nextId++;
        a.courseId = courseId;
        a.tutorUserId = tutorUserId;
        a.description = description;
        a.status = status;
        a.time = BatchRoutes.iso(new java.util.Date());
        announcements.put(a.id, a);
        return a;
    }

    private Course course(Request r, int id) throws ApiError {
        Course c = courses.get(id);
        if (c == null || c.orgId != r.user.orgId) throw new ApiError(406, "NOT_FOUND", "This course is not available");
        return c;
    }

    private Course owned(Request r, Course c) throws ApiError {
        if (c.ownerId != r.user.id && !c.faculty.containsKey(r.user.id)) throw new ApiError(403, "FORBIDDEN", "Only the course's tutor can do this");
        return c;
    }

    private static long payable(Course c) {
        return Math.max(0, c.price - c.discount);
    }

    private JsonArray categoryList() {
        JsonArray list = new JsonArray();
        categories.forEach((id, name) -> {
            JsonObject cat = new JsonObject();
            cat.addProperty("id", id);
            cat.addProperty("name", name);
            cat.add("subCat", new JsonArray());
            cat.addProperty("courseCount", (int) courses.values().stream().filter(c -> c.categoryIds.contains(id)).count());
            // a category opens the store's listing of its courses
            cat.add("deeplink", Backend.deeplink("SCREEN_STORE_LISTING", "categoryIds=[" + id + "]", null, name));
            list.add(cat);
        });
        return list;
    }

    /** The published courses (and the tutor's own), filtered by search and categoryIds, paged. */
    private Object list(Request r) throws ApiError {
        String search = r.query("search");
        String categoryIds = r.query("categoryIds");
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? 20 : r.intQuery("limit");
        List<Course> found = new ArrayList<>();
        for (Course c : courses.values()) {
            if (c.orgId != r.user.orgId || (c.isPublished != 1 && c.ownerId != r.user.id)) continue;
            if (search != null && !c.name.toLowerCase().contains(search.toLowerCase())) continue;
            if (categoryIds != null && c.categoryIds.stream().noneMatch(id -> categoryIds.matches(".*\\b" + id + "\\b.*"))) continue;
            found.add(c);
        }
        JsonArray page = new JsonArray();
        found.stream().skip(offset).limit(limit).forEach(c -> page.add(courseJson(r.user, c)));
        JsonObject data = new JsonObject();
        data.add("courses", page);
        data.addProperty("totalCount", found.size());
        return data;
    }

    private JsonObject courseJson(User user, Course c) {
        JsonObject json = new JsonObject();
        json.addProperty("id", c.id);
        json.addProperty("name", c.name);
        json.addProperty("description", c.description);
        json.addProperty("price", c.price);
        json.addProperty("discount", c.discount);
        json.addProperty("lifetime", 1);
        json.addProperty("isPurchased", c.buyers.contains(user.id) ? 1 : 0);
        return json;
    }

    /** The course as GET v2/course/{id} gives it: overview (details, price, metaData, states) and detail fields. */
    private JsonObject overview(User user, Course c) {
        boolean own = c.ownerId == user.id || c.faculty.containsKey(user.id);
        boolean bought = c.buyers.contains(user.id);
        JsonObject course = courseJson(user, c);
        course.add("details", courseJson(user, c));
        JsonObject price = new JsonObject();
        price.addProperty("coursePrice", c.price);
        price.addProperty("discount", c.discount);
        price.addProperty("totalPayableAmount", payable(c));
        price.addProperty("totalAmount", payable(c));
        price.addProperty("isPreview", bought ? 0 : 1);
        course.add("priceDetails", price);
        course.addProperty("totalPayableAmount", payable(c));
        JsonObject meta = new JsonObject();
        meta.addProperty("id", c.id);
        meta.addProperty("isOwn", own ? 1 : 0);
        meta.addProperty("isPurchased", bought ? 1 : 0);
        meta.addProperty("isPublished", c.isPublished);
        meta.addProperty("isFeatured", c.isFeatured);
        meta.addProperty("price", c.price);
        meta.addProperty("discount", c.discount);
        for (String can : new String[]{"canPublishCourse", "canEditCourse", "canDeleteCourse", "canMarkAsFeatured", "canEditPermissions", "isMoreOptionEnabled"}) {
            meta.addProperty(can, c.ownerId == user.id ? 1 : 0);
        }
        meta.addProperty("recommendTitle", "Have a look at " + c.name);
        meta.addProperty("recommendMessage", c.description);
        meta.addProperty("isRecommendedCourseAvailable", courses.size() > 1 ? 1 : 0);
        course.add("metaData", meta);
        JsonObject duration = new JsonObject();
        duration.addProperty("isLifetime", 1);
        course.add("duration", duration);
        JsonArray stateList = new JsonArray();
        states.forEach((key, name) -> {
            JsonObject state = new JsonObject();
            state.addProperty("key", key);
            state.addProperty("name", name);
            stateList.add(state);
        });
        course.add("states", stateList);
        JsonArray cats = new JsonArray();
        for (int id : c.categoryIds) {
            JsonObject cat = new JsonObject();
            cat.addProperty("id", id);
            cat.addProperty("name", categories.get(id));
            cat.add("subCat", new JsonArray());
            cats.add(cat);
        }
        course.add("categories", cats);
        JsonObject createdBy = new JsonObject();
        createdBy.addProperty("name", b.users.containsKey(c.ownerId) ? b.users.get(c.ownerId).name : "");
        JsonArray perms = new JsonArray();
        c.sharedPermissions.forEach((key, status) -> {
            JsonObject p = new JsonObject();
            p.addProperty("key", key);
            p.addProperty("label", key);
            p.addProperty("status", status);
            perms.add(p);
        });
        createdBy.add("sharedPermissions", perms);
        course.add("createdBy", createdBy);
        course.addProperty("isPurchased", bought ? 1 : 0);
        course.add("batches", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("course", course);
        return data;
    }

    private JsonObject tabs(Course c) {
        JsonArray tabs = new JsonArray();
        String[] labels = {"OVERVIEW", "CONTENT", "ANNOUNCEMENTS"};
        for (int i = 0; i < labels.length; i++) {
            JsonObject tab = new JsonObject();
            tab.addProperty("id", i + 1);
            tab.addProperty("tabId", i + 1);
            tab.addProperty("label", labels[i]);
            tab.addProperty("order", i + 1);
            tab.addProperty("isActive", 1);
            tabs.add(tab);
        }
        JsonObject data = new JsonObject();
        data.add("tabs", tabs);
        return data;
    }

    /** A course's announcements, newest first, by search and paged; those not approved only for its tutors. */
    private Object announcementsJson(Request r) throws ApiError {
        Course c = course(r, r.intParam("courseId"));
        boolean own = c.ownerId == r.user.id || c.faculty.containsKey(r.user.id);
        String search = r.query("search");
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? 10 : r.intQuery("limit");
        JsonArray list = new JsonArray();
        announcements.values().stream().filter(a -> a.courseId == c.id && (own || a.status == 1))
                .filter(a -> search == null || a.description.toLowerCase().contains(search.toLowerCase()))
                .sorted((x, y) -> y.id - x.id).skip(offset).limit(limit).forEach(a -> {
                    JsonObject json = new JsonObject();
                    json.addProperty("id", a.id);
                    json.addProperty("description", a.description);
                    json.addProperty("tutorName", b.users.containsKey(a.tutorUserId) ? b.users.get(a.tutorUserId).name : "");
                    json.addProperty("time", a.time);
                    json.addProperty("status", a.status);
                    json.add("attachments", new JsonArray());
                    list.add(json);
                });
        JsonObject data = new JsonObject();
        data.add("announcementsData", list);
        return data;
    }

    /** The items of a folder (folderId, else the top level), paged, locked for who has not bought the course. */
    private Object content(Request r) throws ApiError {
        Integer folderId = r.intQuery("folderId");
        Integer courseId = r.intQuery("courseId");
        if (courseId == null) throw Backend.badRequest("courseId is required");
        Course c = course(r, courseId);
        boolean open = c.buyers.contains(r.user.id) || c.ownerId == r.user.id || c.faculty.containsKey(r.user.id);
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? contents.size() : r.intQuery("limit");
        JsonArray list = new JsonArray();
        int seen = 0;
        for (Content item : contents.values()) {
            if (item.courseId != c.id || item.parentId != (folderId == null ? 0 : folderId)) continue;
            if (seen++ < offset || list.size() >= limit) continue;
            JsonObject json = new JsonObject();
            json.addProperty("id", item.id);
            json.addProperty("name", item.name);
            json.addProperty("contentType", item.type);
            json.addProperty("description", item.description);
            json.addProperty("courseId", c.id);
            boolean locked = !open && !item.free;
            json.addProperty("isLocked", locked ? 1 : 0);
            if (!locked) json.addProperty("url", item.url);
            // a course's videos may be saved for offline
            if (item.type == VIDEO) json.addProperty("isDownloadable", 1);
            if (item.type == TEST) {
                // A test's id is its content id; addAttempt records the attempts made in the test player.
                List<Float> made = attempts.get(c.id + ":" + item.id + ":" + r.user.id);
                json.addProperty("testId", String.valueOf(item.id));
                json.addProperty("totalAttempts", made == null ? 0 : made.size());
            }
            list.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("courseContent", list);
        return data;
    }

    /** {courseList: [ids], currentAmount, orderId?}: a cart for the courses, at their payable price. */
    private Object addCart(Request r) throws ApiError {
        if (!r.body.has("courseList")) throw Backend.badRequest("courseList is required");
        Cart cart = new Cart();
        cart.orderId = "order_" + (carts.size() + 1);
        cart.userId = r.user.id;
        for (JsonElement e : r.body.getAsJsonArray("courseList")) {
            Course c = course(r, e.getAsInt());
            if (c.buyers.contains(r.user.id)) throw new ApiError(406, "ALREADY_BOUGHT", c.name + " is already yours");
            cart.courseIds.add(c.id);
            cart.amount += payable(c);
        }
        carts.put(cart.orderId, cart);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", cart.orderId);
        return data;
    }

    /** {orderId, paymentTransactionId, totalAmount, state}: a paid cart's courses become the buyer's. */
    private Object subscribe(Request r) throws ApiError {
        Cart cart = carts.get(str(r.body, "orderId"));
        if (cart == null && r.body.has("courseId")) {
            cart = new Cart();
            cart.userId = r.user.id;
            cart.courseIds.add(course(r, Backend.integer(r.body, "courseId", -1)).id);
        }
        if (cart == null || cart.userId != r.user.id) throw new ApiError(406, "NO_ORDER", "No such order");
        String payment = str(r.body, "paymentTransactionId");
        if (payment == null || payment.isEmpty()) throw new ApiError(402, "UNPAID", "The payment was not completed");
        cart.paid = true;
        cart.state = str(r.body, "state");
        for (int id : cart.courseIds) courses.get(id).buyers.add(r.user.id);
        return null;
    }

    /** {courseId, name?, description?, price?, discount?, categoryMap?}: the owner's edit. */
    private Object edit(Request r) throws ApiError {
        Course c = owned(r, course(r, Backend.integer(r.body, "courseId", -1)));
        if (r.body.has("name")) c.name = str(r.body, "name");
        if (r.body.has("description")) c.description = str(r.body, "description");
        c.price = Backend.integer(r.body, "price", c.price);
        c.discount = Backend.integer(r.body, "discount", c.discount);
        if (c.discount > c.price) throw Backend.badRequest("Discount must be less than the price");
        if (r.body.has("categoryMap")) {
            c.categoryIds.clear();
            r.body.getAsJsonObject("categoryMap").keySet().forEach(id -> c.categoryIds.add(Integer.parseInt(id)));
        }
        return null;
    }

    private JsonObject faculty(Course c) {
        JsonArray list = new JsonArray();
        c.faculty.forEach((id, active) -> {
            if (active != 1) return;
            User u = b.users.get(id);
            JsonObject f = new JsonObject();
            f.addProperty("id", id);
            f.addProperty("name", u == null ? "" : u.name);
            f.addProperty("mobile", u == null ? "" : u.mobile);
            f.addProperty("isActive", 1);
            f.addProperty("canDelete", 1);
            list.add(f);
        });
        JsonObject faculties = new JsonObject();
        faculties.add("list", list);
        faculties.addProperty("text", "Faculties of this course");
        JsonObject data = new JsonObject();
        data.add("faculties", faculties);
        data.add("recommendedFaculties", new JsonArray());
        return data;
    }

    /** {tutorContacts: [{name, mobile}]}: each contact of the institute becomes the course's faculty. */
    private Object addFaculty(Request r) throws ApiError {
        Course c = owned(r, course(r, r.intParam("courseId")));
        int added = 0;
        for (JsonElement e : r.body.getAsJsonArray("tutorContacts")) {
            String mobile = str(e.getAsJsonObject(), "mobile");
            for (User u : b.users.values()) {
                if (u.orgId == c.orgId && u.type == Backend.TUTOR && mobile != null && mobile.endsWith(u.mobile)) {
                    c.faculty.put(u.id, 1);
                    added++;
                }
            }
        }
        if (added == 0) throw new ApiError(406, "NOT_A_TUTOR", "No tutor of the institute has that number");
        return new JsonObject();
    }

    /** The institute's students who have not bought the course, searched by name, paged. */
    private Object recommendUsers(Request r) throws ApiError {
        Course c = course(r, r.intQuery("recommendCourseId"));
        String search = r.query("search");
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? 20 : r.intQuery("limit");
        List<User> found = new ArrayList<>();
        for (User u : b.users.values()) {
            if (u.orgId != c.orgId || u.type != Backend.STUDENT || c.buyers.contains(u.id)) continue;
            if (search != null && !search.isEmpty() && !u.name.toLowerCase().contains(search.toLowerCase())) continue;
            found.add(u);
        }
        JsonArray list = new JsonArray();
        found.stream().skip(offset).limit(limit).forEach(u -> {
            JsonObject json = new JsonObject();
            json.addProperty("id", u.id);
            json.addProperty("name", u.name);
            json.addProperty("mobile", u.mobile);
            list.add(json);
        });
        JsonObject data = new JsonObject();
        data.add("userList", list);
        data.addProperty("totalCount", found.size());
        return data;
    }

    /** An attempt of a course test by a student (the test itself runs in the web test player). */
    public void addAttempt(int courseId, String testId, int userId, float scored, float outOf) {
        attempts.computeIfAbsent(courseId + ":" + testId + ":" + userId, k -> new ArrayList<>()).add(scored);
        maxMarks.put(testId, outOf);
    }

    /** The student's (studentId, else the caller's) first and latest attempt, ranked among all students' latest. */
    private Object testStats(Request r) throws ApiError {
        Course c = course(r, r.intParam("courseId"));
        String testId = r.param("testId");
        Integer studentId = r.intQuery("studentId");
        List<Float> mine = attempts.get(c.id + ":" + testId + ":" + (studentId == null ? r.user.id : studentId));
        if (mine == null || mine.isEmpty()) throw new ApiError(406, "NOT_ATTEMPTED", "This test has not been attempted yet");
        List<Float> latest = new ArrayList<>();
        attempts.forEach((key, list) -> {
            if (key.startsWith(c.id + ":" + testId + ":")) latest.add(list.get(list.size() - 1));
        });
        double average = latest.stream().mapToDouble(Float::doubleValue).average().orElse(0);
        JsonObject data = new JsonObject();
        data.add("firstAttempt", attemptJson(mine.get(0), latest, average, testId));
        if (mine.size() > 1) data.add("lastAttempt", attemptJson(mine.get(mine.size() - 1), latest, average, testId));
        data.addProperty("resultLabel", mine.size() + (mine.size() == 1 ? " attempt" : " attempts"));
        return data;
    }

    private JsonObject attemptJson(float scored, List<Float> latest, double average, String testId) {
        JsonObject json = new JsonObject();
        json.addProperty("scoredMarks", scored);
        json.addProperty("maxMarks", maxMarks.getOrDefault(testId, 0f));
        json.addProperty("avgMarks", average);
        json.addProperty("rank", 1 + (int) latest.stream().filter(other -> other > scored).count());
        return json;
    }

    /** The institute's other published courses, offered beside the course. */
    private Object recommended(Request r, int courseId) throws ApiError {
        Course c = course(r, courseId);
        JsonArray row = new JsonArray();
        for (Course other : courses.values()) {
            if (other.id == c.id || other.orgId != c.orgId || other.isPublished != 1 || other.buyers.contains(r.user.id)) continue;
            JsonObject key = courseJson(r.user, other);
            key.addProperty("price", payable(other));
            row.add(key);
        }
        JsonArray keys = new JsonArray();
        if (row.size() > 0) keys.add(row);
        JsonObject data = new JsonObject();
        data.add("key", keys);
        return data;
    }
}
