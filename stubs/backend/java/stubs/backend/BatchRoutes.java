/*
 * Stand-in backend, tutor batches area: a tutor's batches (list, search, sort, archive), creating,
 * duplicating, editing and deleting a batch, its overview, tabs, settings and co-owner
 * permissions, its co-owners (faculty), the tutor's reports dashboard and the timetable events.
 * Everything is computed from the batches, co-owners and events kept here.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static stubs.backend.Backend.ApiError;
import static stubs.backend.Backend.Request;
import static stubs.backend.Backend.User;
import static stubs.backend.Backend.integer;
import static stubs.backend.Backend.str;

public class BatchRoutes implements Backend.Area {

    /** The batch tabs (AppHelper.BatchSection) in their default order. */
    static final Object[][] TABS = {{1, "Students", "STUDENTS"}, {0, "Attendance", "ATTENDANCE"},
            {2, "Assignments", "ASSIGNMENTS"}, {3, "Announcements", "ANNOUNCEMENTS"}, {4, "Tests", "TESTS"},
            {5, "Videos", "VIDEOS"}, {7, "Study Material", "STUDY_MATERIAL"}, {6, "Live Classes", "LIVE_VIDEOS"}};

    /** Co-owner permissions (BatchCoownerSettings keys) and their settings type. */
    static final String[][] PERMISSIONS = {{"batchEditPermission", "BATCH"}, {"attendancePermission", "ATTENDANCE"},
            {"announcementPermission", "ANNOUNCEMENT"}, {"testPermission", "TEST"},
            {"studentManagementPermission", "STUDENT"}, {"resourceManagementPermission", "VIDEO"},
            {"homeworkManagementPermission", "ASSIGNMENT"}};

    static final String[][] COURSES = {{"1", "Class 10"}, {"1", "Class 12"}, {"2", "Engineering Entrance"},
            {"2", "Medical Entrance"}, {"3", "B.Com"}, {"4", "Java"}, {"5", "Spoken English"}};
    static final String[] SUBJECTS = {"Mathematics", "Physics", "Chemistry", "Biology", "English"};

    public static class Tab {
        public int id;
        public int tabId;
        public String label;
        public String key;
        public int order;
        public int isActive = 1;
    }

    public static class Batch {
        public int id;
        public int orgId;
        public String code;
        public String name;
        public int ownerUserId;
        public String createdDate;
        public String startDate;
        public int categoryId;
        public String categoryName;
        public int courseId;
        public String courseName;
        public final List<Integer> subjectIds = new ArrayList<>();
        public int isArchive;
        public final List<Integer> coownerUserIds = new ArrayList<>();
        public final List<Integer> studentUserIds = new ArrayList<>();
        public final Map<String, Integer> permissions = new LinkedHashMap<>();
        public final List<Tab> tabs = new ArrayList<>();
    }

    public static class Event {
        int id;
        int ownerUserId;
        String name;
        String startTime;
        int sendSms;
        final List<Integer> batchIds = new ArrayList<>();
    }

    public final Map<Integer, Batch> batches = new LinkedHashMap<>();
    public final Map<Integer, Event> events = new LinkedHashMap<>();
    private int nextBatchId = 1, nextTabId = 1, nextEventId = 1;
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        b.route("GET", "v2/batches/details", this::listing);
        b.route("GET", "batches/{batchCode}/check", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("isAvailable", find(r.user.orgId, r.param("batchCode")) == null ? 1 : 0);
            return data;
        });
        b.route("POST", "v2/batches/create/{batchCode}", this::create);
        b.route("PATCH", "v2/batches/{batchCode}/edit", this::edit);
        b.route("GET", "v2/batches/{batchCode}/overview", r -> overview(seen(r), r.user));
        b.route("GET", "v2/batch/tabs/{batchCode}", r -> tabs(seen(r)));
        b.route("PATCH", "v2/batch/tabs/{batchCode}", this::updateTabs);
        b.route("GET", "batches/{batchCode}/settings", r -> settings(batch(r)));
        b.route("PATCH", "batches/{batchCode}/permissions", this::updatePermissions);
        b.route("PATCH", "v2/batches/archive", this::archive);
        b.route("DELETE", "batches/{batchCode}", r -> {
            Batch batch = owned(r);
            batches.remove(batch.id);
            events.values().forEach(e -> e.batchIds.remove((Integer) batch.id));
            return null;
        });
        b.route("POST", "batches/{batchCode}/coowners", this::addCoowner);
        b.route("DELETE", "v2/batches/coowner/{batchId}", this::removeCoowner);
        b.route("GET", "tutors/batches", this::tutorBatches);
        b.route("GET", "v2/batch/courses", this::courses);
        b.route("GET", "v2/batch/subjects", this::subjects);
        b.route("GET", "tutors/dashboard", this::dashboard);
        b.route("GET", "v2/org/monkey", r -> null);
        b.route("GET", "v2/events", this::listEvents);
        b.route("POST", "tutors/events", this::createEvent);
        b.route("PATCH", "tutors/events", this::updateEvent);
        b.route("DELETE", "tutors/events/{id}", r -> {
            Event event = events.get(r.intParam("id"));
            if (event == null || event.ownerUserId != r.user.id) {
                throw new ApiError(404, "NOT_FOUND", "No such event");
            }
            events.remove(event.id);
            return null;
        });
    }

    // ---- batches

    /** A batch of the caller's institute with this code (any case), or null. */
    public Batch find(int orgId, String code) {
        for (Batch batch : batches.values()) {
            if (batch.orgId == orgId && batch.code.equalsIgnoreCase(code)) {
                return batch;
            }
        }
        return null;
    }

    private static boolean teaches(Batch batch, User user) {
        return batch.ownerUserId == user.id || batch.coownerUserIds.contains(user.id);
    }

    /** The batch of the path's batchCode that the caller teaches, attends, or whose child attends. */
    Batch seen(Request r) throws ApiError {
        Batch batch = find(r.user.orgId, r.param("batchCode"));
        if (batch == null || !(teaches(batch, r.user) || StudentRoutes.attends(b, batch, r.user))) {
            throw new ApiError(404, "NOT_FOUND", "No batch " + r.param("batchCode"));
        }
        return batch;
    }

    /** The batch of the path's batchCode that the caller owns or co-owns. */
    private Batch batch(Request r) throws ApiError {
        Batch batch = find(r.user.orgId, r.param("batchCode"));
        if (batch == null || !teaches(batch, r.user)) {
            throw new ApiError(404, "NOT_FOUND", "No batch " + r.param("batchCode"));
        }
        return batch;
    }

    private Batch owned(Request r) throws ApiError {
        Batch batch = batch(r);
        if (batch.ownerUserId != r.user.id) {
            throw new ApiError(403, "FORBIDDEN", "Only the batch owner can do this");
        }
        return batch;
    }

    /** Adds a batch owned by a tutor, with every tab active and every co-owner permission off. */
    public Batch addBatch(User owner, String code, String name, String startDate) {
        Batch batch = new Batch();
        batch.id = nextBatchId++;
        batch.orgId = owner.orgId;
        batch.code = code;
        batch.name = name;
        batch.ownerUserId = owner.id;
        batch.createdDate = iso(new Date());
        batch.startDate = startDate != null ? startDate : batch.createdDate;
        for (String[] permission : PERMISSIONS) {
            batch.permissions.put(permission[0], 0);
        }
        for (int i = 0; i < TABS.length; i++) {
            Tab tab = new Tab();
            tab.id = nextTabId++;
            tab.tabId = (Integer) TABS[i][0];
            tab.label = (String) TABS[i][1];
            tab.key = (String) TABS[i][2];
            tab.order = i + 1;
            batch.tabs.add(tab);
        }
        batches.put(batch.id, batch);
        return batch;
    }

    /** ?limit&offset&search&sortBy&isArchive: the caller's batches, archived ones only for isArchive=1. */
    private Object listing(Request r) throws ApiError {
        int archived = r.intQuery("isArchive") == null ? 0 : r.intQuery("isArchive");
        String search = r.query("search") == null ? "" : r.query("search").trim().toLowerCase(Locale.ROOT);
        List<Batch> list = new ArrayList<>();
        int active = 0, archivedCount = 0;
        for (Batch batch : batches.values()) {
            if (batch.orgId != r.user.orgId || !(teaches(batch, r.user) || StudentRoutes.attends(b, batch, r.user))) {
                continue;
            }
            if (batch.isArchive == 1) archivedCount++; else active++;
            if (batch.isArchive == archived && (batch.name.toLowerCase(Locale.ROOT).contains(search)
                    || batch.code.toLowerCase(Locale.ROOT).contains(search))) {
                list.add(batch);
            }
        }
        if ("batchName".equals(r.query("sortBy"))) {
            list.sort(Comparator.comparing(batch -> batch.name.toLowerCase(Locale.ROOT)));
        } else {
            list.sort(Comparator.comparing((Batch batch) -> batch.id).reversed());
        }
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? list.size() : r.intQuery("limit");
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
            Batch batch = list.get(i);
            JsonObject json = new JsonObject();
            json.addProperty("batchId", batch.id);
            json.addProperty("batchCode", batch.code);
            json.addProperty("name", batch.name);
            json.addProperty("lblDescription", batch.isArchive == 1 ? "Archived" : "");
            User owner = b.users.get(batch.ownerUserId);
            json.addProperty("ownerName", owner.name);
            json.addProperty("ownerImgUrl", owner.imageUrl);
            json.addProperty("currentStudentsCount", batch.studentUserIds.size());
            json.addProperty("requestedStudentsCount", 0);
            json.add("students", students(batch));
            page.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("totalBatches", page);
        data.addProperty("batchesCount", active);
        data.addProperty("archivedBatchesCount", archivedCount);
        return data;
    }

    /** {batchName, batchStartDate, duplicateFrom?}: a new batch under the path's code; a duplicate copies the source's course, subjects, permissions and tabs. */
    private Object create(Request r) throws ApiError {
        if (r.user.type != Backend.TUTOR) {
            throw new ApiError(403, "FORBIDDEN", "Only a tutor can create a batch");
        }
        String code = r.param("batchCode");
        String name = str(r.body, "batchName");
        if (name == null || !code.matches("[A-Za-z0-9]{4,}")) {
            throw Backend.badRequest("A batch needs a name and an alpha-numeric code of 4 or more characters");
        }
        if (find(r.user.orgId, code) != null) {
            throw new ApiError(409, "CONFLICT", "Batch code not available");
        }
        Batch source = null;
        if (str(r.body, "duplicateFrom") != null) {
            source = find(r.user.orgId, str(r.body, "duplicateFrom"));
            if (source == null || !teaches(source, r.user)) {
                throw new ApiError(404, "NOT_FOUND", "No batch " + str(r.body, "duplicateFrom"));
            }
        }
        Batch batch = addBatch(r.user, code.toLowerCase(Locale.ROOT), name, startDate(str(r.body, "batchStartDate")));
        if (source != null) {
            batch.categoryId = source.categoryId;
            batch.categoryName = source.categoryName;
            batch.courseId = source.courseId;
            batch.courseName = source.courseName;
            batch.subjectIds.addAll(source.subjectIds);
            batch.permissions.putAll(source.permissions);
            for (Tab tab : batch.tabs) {
                for (Tab from : source.tabs) {
                    if (from.tabId == tab.tabId) {
                        tab.order = from.order;
                        tab.isActive = from.isActive;
                        tab.label = from.label;
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("batchId", batch.id);
        data.addProperty("batchCode", batch.code);
        return data;
    }

    /** {batchName, batchCode, subjectIds?, batchStartDate}. */
    private Object edit(Request r) throws ApiError {
        Batch batch = batch(r);
        if (batch.ownerUserId != r.user.id && batch.permissions.get("batchEditPermission") != 1) {
            throw new ApiError(403, "FORBIDDEN", "No permission to edit this batch");
        }
        String code = str(r.body, "batchCode");
        if (code != null && !code.equalsIgnoreCase(batch.code)) {
            if (find(r.user.orgId, code) != null) {
                throw new ApiError(409, "CONFLICT", "Batch code not available");
            }
            batch.code = code.toLowerCase(Locale.ROOT);
        }
        if (str(r.body, "batchName") != null) {
            batch.name = str(r.body, "batchName");
        }
        if (r.body.has("subjectIds") && r.body.get("subjectIds").isJsonArray()) {
            batch.subjectIds.clear();
            for (JsonElement id : r.body.getAsJsonArray("subjectIds")) {
                batch.subjectIds.add(id.getAsInt());
            }
            if (!batch.subjectIds.isEmpty()) {
                batch.courseId = batch.subjectIds.get(0) / 100;
                batch.courseName = COURSES[batch.courseId - 1][1];
                batch.categoryId = Integer.parseInt(COURSES[batch.courseId - 1][0]);
                batch.categoryName = new String[]{"School", "Competitive", "Graduation", "Programming", "Others"}[batch.categoryId - 1];
            }
        }
        if (str(r.body, "batchStartDate") != null) {
            batch.startDate = startDate(str(r.body, "batchStartDate"));
        }
        return null;
    }

    /** BatchList: the batch, its students, co-owners, live class and the settings that bind the caller. */
    private JsonObject overview(Batch batch, User user) {
        JsonObject json = batchJson(batch);
        json.add("liveCard", b.area(LiveRoutes.class).liveCard(batch, user));
        json.add("students", students(batch));
        json.add("studentRequests", new JsonArray());
        json.addProperty("currentStudentsCount", batch.studentUserIds.size());
        json.addProperty("requestedStudentsCount", 0);
        json.addProperty("presentNo", 0);
        json.addProperty("absentNo", 0);
        // OverviewFragment.setAnnouncements shows the first item, the latest announcement
        json.add("announcement", b.area(BatchContentRoutes.class).announcementsJson(batch, 1));
        json.add("batchTimings", new JsonArray());
        json.add("coowners", owners(batch.coownerUserIds, 2));
        JsonObject permissions = new JsonObject();
        batch.permissions.forEach(permissions::addProperty);
        json.add("batchSettings", permissions);
        return json;
    }

    /** BatchBaseModel. */
    public JsonObject batchJson(Batch batch) {
        User owner = b.users.get(batch.ownerUserId);
        JsonObject json = new JsonObject();
        json.addProperty("batchId", batch.id);
        json.addProperty("batchCode", batch.code);
        json.addProperty("name", batch.name);
        json.addProperty("ownerId", owner.roleId);
        json.addProperty("ownerUserId", owner.id);
        json.addProperty("ownerName", owner.name);
        json.addProperty("ownerPremiumStatus", owner.premium ? 1 : 0);
        json.addProperty("createdDate", batch.startDate);
        json.addProperty("categoryId", batch.categoryId);
        json.addProperty("categoryName", batch.categoryName);
        json.addProperty("courseId", batch.courseId);
        json.addProperty("courseName", batch.courseName);
        JsonArray subjects = new JsonArray();
        for (int id : batch.subjectIds) {
            subjects.add(nameId(id, SUBJECTS[id % 100 - 1]));
        }
        json.add("subjects", subjects);
        json.addProperty("isArchive", batch.isArchive);
        json.addProperty("shareMessage", "Join " + batch.name + " with batch code " + batch.code);
        return json;
    }

    private JsonArray students(Batch batch) {
        JsonArray students = new JsonArray();
        for (int id : batch.studentUserIds) {
            students.add(b.studentJson(b.users.get(id)));
        }
        return students;
    }

    /** BatchOwner for each user (mobile with its country code): ownerType 1 = owner, 2 = co-owner. */
    private JsonArray owners(List<Integer> userIds, int ownerType) {
        JsonArray owners = new JsonArray();
        for (int id : userIds) {
            User user = b.users.get(id);
            JsonObject json = b.userJson(user);
            json.addProperty("mobile", user.countryExt + user.mobile);
            json.addProperty("tutorId", user.roleId);
            json.addProperty("ownerType", ownerType);
            owners.add(json);
        }
        return owners;
    }

    /** BatchTabsOrderSettings data. */
    private Object tabs(Batch batch) {
        JsonArray tabs = new JsonArray();
        for (Tab tab : batch.tabs) {
            JsonObject json = new JsonObject();
            json.addProperty("id", tab.id);
            json.addProperty("batchId", batch.id);
            json.addProperty("tabId", tab.tabId);
            json.addProperty("label", tab.label);
            json.addProperty("order", tab.order);
            json.addProperty("isActive", tab.isActive);
            json.addProperty("batchCode", batch.code);
            json.addProperty("enumKey", tab.key);
            tabs.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("tabs", tabs);
        return data;
    }

    /** {tabs: [{tabId, order, isActive}]}: the new order and switches, owner only. */
    private Object updateTabs(Request r) throws ApiError {
        Batch batch = owned(r);
        if (!r.body.has("tabs") || !r.body.get("tabs").isJsonArray()) {
            throw Backend.badRequest("tabs is required");
        }
        for (JsonElement element : r.body.getAsJsonArray("tabs")) {
            JsonObject json = element.getAsJsonObject();
            for (Tab tab : batch.tabs) {
                if (tab.tabId == integer(json, "tabId", -1)) {
                    tab.order = integer(json, "order", tab.order);
                    tab.isActive = integer(json, "isActive", tab.isActive);
                }
            }
        }
        batch.tabs.sort(Comparator.comparingInt(tab -> tab.order));
        return tabs(batch);
    }

    /** BatchSettingsModel data. */
    private Object settings(Batch batch) {
        JsonObject data = new JsonObject();
        data.add("owners", owners(List.of(batch.ownerUserId), 1));
        data.add("coowners", owners(batch.coownerUserIds, 2));
        JsonArray settings = new JsonArray();
        for (String[] permission : PERMISSIONS) {
            JsonObject json = new JsonObject();
            json.addProperty("type", permission[1]);
            json.addProperty("value", batch.permissions.get(permission[0]));
            settings.add(json);
        }
        data.add("settings", settings);
        JsonObject info = new JsonObject();
        info.addProperty("batchId", batch.id);
        info.addProperty("batchCode", batch.code);
        info.addProperty("batchName", batch.name);
        info.addProperty("name", b.users.get(batch.ownerUserId).name);
        info.addProperty("createdDate", batch.startDate);
        info.addProperty("isArchive", batch.isArchive);
        data.add("info", info);
        return data;
    }

    /** {<permission key>: 0 | 1}, owner only. */
    private Object updatePermissions(Request r) throws ApiError {
        Batch batch = owned(r);
        for (Map.Entry<String, JsonElement> entry : r.body.entrySet()) {
            if (!batch.permissions.containsKey(entry.getKey())) {
                throw Backend.badRequest("Unknown permission " + entry.getKey());
            }
            batch.permissions.put(entry.getKey(), entry.getValue().getAsInt() == 1 ? 1 : 0);
        }
        return null;
    }

    /** {batchCode, isArchive, isForcefully}: with isForcefully 0 only the counts that would be hidden. */
    private Object archive(Request r) throws ApiError {
        Batch batch = find(r.user.orgId, str(r.body, "batchCode"));
        if (batch == null || batch.ownerUserId != r.user.id) {
            throw new ApiError(404, "NOT_FOUND", "No batch " + str(r.body, "batchCode"));
        }
        if (integer(r.body, "isForcefully", 0) == 1) {
            batch.isArchive = integer(r.body, "isArchive", 0) == 1 ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("onlineTestCount", 0);
        data.addProperty("offlineTestCount", 0);
        data.addProperty("assignmentCount", 0);
        return data;
    }

    /** {name, mobile, countryCode}: the tutor with this mobile, made one if new, becomes a co-owner. */
    private Object addCoowner(Request r) throws ApiError {
        Batch batch = owned(r);
        String mobile = str(r.body, "mobile");
        if (mobile == null) {
            throw Backend.badRequest("mobile is required");
        }
        User tutor = b.findUser(r.user.orgId, mobile, null);
        if (tutor == null) {
            String name = str(r.body, "name");
            tutor = b.addUser(r.user.orgId, Backend.TUTOR, name == null ? mobile : name, mobile, null, 0);
        } else if (tutor.type != Backend.TUTOR) {
            throw Backend.badRequest(mobile + " is not a tutor's number");
        }
        if (tutor.id == batch.ownerUserId || batch.coownerUserIds.contains(tutor.id)) {
            throw new ApiError(409, "CONFLICT", tutor.name + " already teaches this batch");
        }
        batch.coownerUserIds.add(tutor.id);
        JsonObject data = new JsonObject();
        data.add("coownersDataAddedNow", nameId(tutor.roleId, tutor.name));
        return data;
    }

    /** {coownerId} (the co-owner's tutor id). */
    private Object removeCoowner(Request r) throws ApiError {
        Batch batch = batches.get(r.intParam("batchId"));
        if (batch == null || batch.ownerUserId != r.user.id) {
            throw new ApiError(404, "NOT_FOUND", "No batch " + r.param("batchId"));
        }
        int tutorId = integer(r.body, "coownerId", -1);
        if (!batch.coownerUserIds.removeIf(id -> b.users.get(id).roleId == tutorId)) {
            throw new ApiError(404, "NOT_FOUND", "No co-owner " + tutorId);
        }
        return null;
    }

    /** ?filter&batchType: BatchBaseListModel data, the caller's batches that are not archived. */
    private Object tutorBatches(Request r) {
        JsonArray list = new JsonArray();
        for (Batch batch : batches.values()) {
            if (batch.orgId == r.user.orgId && teaches(batch, r.user) && batch.isArchive == 0) {
                list.add(batchJson(batch));
            }
        }
        return list;
    }

    /** ?categoryId: NameIdModel data, the courses of a category (id = position in COURSES + 1). */
    private Object courses(Request r) throws ApiError {
        Integer categoryId = r.intQuery("categoryId");
        JsonArray list = new JsonArray();
        for (int i = 0; i < COURSES.length; i++) {
            if (categoryId == null || COURSES[i][0].equals(String.valueOf(categoryId))) {
                list.add(nameId(i + 1, COURSES[i][1]));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** ?courseId&batchId: NameIdModel data, a course's subjects (id = courseId * 100 + subject). */
    private Object subjects(Request r) throws ApiError {
        Integer courseId = r.intQuery("courseId");
        Integer batchId = r.intQuery("batchId");
        if ((courseId == null || courseId < 1) && batchId != null && batches.containsKey(batchId)) {
            // a batch's subjects are its course's
            courseId = batches.get(batchId).courseId;
        }
        if (courseId == null || courseId < 1 || courseId > COURSES.length) {
            throw Backend.badRequest("No course " + courseId);
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < SUBJECTS.length; i++) {
            list.add(nameId(courseId * 100 + i + 1, SUBJECTS[i]));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonObject nameId(int id, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        return json;
    }

    /** TutorDashboard: counts over the caller's batches. */
    private Object dashboard(Request r) {
        int count = 0, signedUp = 0;
        List<Integer> students = new ArrayList<>();
        for (Batch batch : batches.values()) {
            if (batch.orgId == r.user.orgId && teaches(batch, r.user)) {
                count++;
                for (int id : batch.studentUserIds) {
                    if (!students.contains(id)) {
                        students.add(id);
                        signedUp += b.users.get(id).signedUp;
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("batches", count);
        data.addProperty("students", students.size());
        data.addProperty("signedUpStudents", signedUp);
        data.addProperty("classes", 0);
        data.addProperty("attendances", 0);
        data.addProperty("tests", 0);
        data.addProperty("sms", 0);
        data.addProperty("totalSms", 100);
        data.addProperty("totalCoins", "0");
        data.addProperty("lastMonthCoins", "0");
        data.addProperty("projectedCoins", 0);
        data.addProperty("projectedTrend", 1);
        data.addProperty("liveVideoCreditLeft", "0");
        data.addProperty("isLiveClassEnabled", 0);
        return data;
    }

    // ---- timetable events

    /** ?date=yyyy-MM-dd&limit&offset&search: the events of the day in the caller's batches. */
    private Object listEvents(Request r) throws ApiError {
        String date = r.query("date");
        String search = r.query("search") == null ? "" : r.query("search").trim().toLowerCase(Locale.ROOT);
        List<Event> list = new ArrayList<>();
        for (Event event : events.values()) {
            boolean mine = event.ownerUserId == r.user.id;
            for (int id : event.batchIds) {
                Batch batch = batches.get(id);
                mine |= batch != null && (teaches(batch, r.user) || batch.studentUserIds.contains(r.user.id));
            }
            if (mine && (date == null || date.equals(localDay(event.startTime)))
                    && event.name.toLowerCase(Locale.ROOT).contains(search)) {
                list.add(event);
            }
        }
        list.sort(Comparator.comparing(event -> event.startTime));
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? list.size() : r.intQuery("limit");
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
            Event event = list.get(i);
            JsonObject json = new JsonObject();
            json.addProperty("id", event.id);
            json.addProperty("name", event.name);
            json.addProperty("type", "custom");
            json.addProperty("startTime", event.startTime);
            StringBuilder names = new StringBuilder();
            for (int id : event.batchIds) {
                if (batches.containsKey(id)) {
                    names.append(names.length() > 0 ? ", " : "").append(batches.get(id).name);
                }
            }
            json.addProperty("batchName", names.toString());
            json.addProperty("facultyName", b.users.get(event.ownerUserId).name);
            page.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("events", page);
        return data;
    }

    /** {name, sendSMS, batchCode: [codes], startTime}. */
    private Object createEvent(Request r) throws ApiError {
        String name = str(r.body, "name");
        String startTime = str(r.body, "startTime");
        if (name == null || startTime == null || !r.body.has("batchCode") || !r.body.get("batchCode").isJsonArray()) {
            throw Backend.badRequest("name, startTime and batchCode are required");
        }
        Event event = new Event();
        for (JsonElement code : r.body.getAsJsonArray("batchCode")) {
            Batch batch = find(r.user.orgId, code.getAsString());
            if (batch == null || !teaches(batch, r.user)) {
                throw new ApiError(404, "NOT_FOUND", "No batch " + code.getAsString());
            }
            event.batchIds.add(batch.id);
        }
        if (event.batchIds.isEmpty()) {
            throw Backend.badRequest("Select at least one batch");
        }
        event.id = nextEventId++;
        event.ownerUserId = r.user.id;
        event.name = name;
        event.startTime = iso(parseIso(startTime));
        event.sendSms = integer(r.body, "sendSMS", 0);
        events.put(event.id, event);
        JsonObject data = new JsonObject();
        data.addProperty("id", event.id);
        return data;
    }

    /** {id, name, startTime, sendSMS}. */
    private Object updateEvent(Request r) throws ApiError {
        Event event = events.get(integer(r.body, "id", -1));
        if (event == null || event.ownerUserId != r.user.id) {
            throw new ApiError(404, "NOT_FOUND", "No such event");
        }
        if (str(r.body, "name") != null) {
            event.name = str(r.body, "name");
        }
        if (str(r.body, "startTime") != null) {
            event.startTime = iso(parseIso(str(r.body, "startTime")));
        }
        event.sendSms = integer(r.body, "sendSMS", event.sendSms);
        return null;
    }

    // ---- dates: the app reads and sends instants as yyyy-MM-dd'T'HH:mm:ss.SSS'Z' (UTC)

    static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static Date parseIso(String value) throws ApiError {
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(value);
            } catch (ParseException e) {
                // next pattern
            }
        }
        throw Backend.badRequest("Not a date: " + value);
    }

    private static String startDate(String value) throws ApiError {
        return value == null ? null : iso(parseIso(value));
    }

    /** The day (yyyy-MM-dd) of an instant on this machine's clock, the app's local day. */
    private static String localDay(String instant) throws ApiError {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(parseIso(instant));
    }
}
