/*
 * Stand-in backend, what a tutor keeps inside a batch: its class timings per weekday (with the
 * subject and faculty of each class), the faculty list of a batch, its students (active, inactive
 * and join requests), the attendance of a class on a day, its assignments and its announcements.
 * Batches and users are BatchRoutes' and the core's state; a class's attendance is kept as
 * StudentRoutes.Attendance, so students read back what their tutor marked.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.Backend.ApiError;
import static stubs.backend.Backend.Request;
import static stubs.backend.Backend.User;
import static stubs.backend.Backend.integer;
import static stubs.backend.Backend.str;

public class BatchContentRoutes implements Backend.Area {

    /** One class slot of a batch on a weekday (0 = Sunday), "HH:mm:ss" times. */
    public static class ClassTiming {
        public int id;
        public int batchId;
        public int day;
        public String start;
        public String end;
        public int subjectId;
        public int facultyUserId;
    }

    public static class Homework {
        public int id;
        public int batchId;
        public int tutorUserId;
        public String topic;
        public String notes;
        public long submissionDate;
        public JsonArray attachments = new JsonArray();
    }

    public static class Announcement {
        public int id;
        public int batchId;
        public int tutorUserId;
        public String description;
        public String time;
        public JsonArray attachments = new JsonArray();
    }

    public final Map<Integer, ClassTiming> timings = new LinkedHashMap<>();
    public final Map<Integer, Homework> homeworks = new LinkedHashMap<>();
    public final Map<Integer, Announcement> announcements = new LinkedHashMap<>();
    /** AppHelper.JoinRequestAction.ACCEPT_TUTOR. */
    static final int ACCEPT_TUTOR = 1;
    private int nextTimingId = 1, nextHomeworkId = 1, nextAnnouncementId = 1;
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        b.route("GET", "v2/batch/class/", r -> timingsJson(taught(r, r.intQuery("batchId")), r.intQuery("day")));
        b.route("POST", "v2/batch/class", this::addClass);
        b.route("PATCH", "v2/batch/class", this::updateClass);
        b.route("DELETE", "v2/batch/class/{classId}", r -> {
            ClassTiming timing = timings.get(r.intParam("classId"));
            if (timing == null) throw new ApiError(404, "NOT_FOUND", "No such class");
            taught(r, timing.batchId);
            timings.remove(timing.id);
            return null;
        });
        b.route("GET", "v2/batch/coowner/{batchCode}", r -> faculty(byCode(r)));
        b.route("GET", "v2/batches/{batchCode}/students", this::students);
        b.route("POST", "batches/{batchCode}/students", this::addStudents);
        b.route("PATCH", "batches/{batchCode}/requests", this::answerRequest);
        b.route("GET", "v2/batches/attendance/history/{batchId}", this::attendance);
        b.route("POST", "v2/batches/markAttendance/{batchId}", this::markAttendance);
        b.route("PATCH", "v2/batches/markAttendance/{batchId}", this::markAttendance);
        b.route("GET", "v3/{batchId}/homeworks", r -> homeworksJson(taught(r, r.intParam("batchId")), r));
        b.route("POST", "v3/{batchId}/homework", this::addHomework);
        b.route("GET", "v3/homework/{homeworkId}", r -> homeworkDetail(homework(r)));
        b.route("GET", "v3/homework/{homeworkId}/students", r -> {
            Homework h = homework(r);
            JsonObject data = new JsonObject();
            data.add("students", new JsonArray());
            data.addProperty("totalStudents", batches().batches.get(h.batchId).studentUserIds.size());
            return data;
        });
        b.route("DELETE", "v3/homework/delete/{homeworkId}", r -> {
            homeworks.remove(homework(r).id);
            return null;
        });
        b.route("GET", "batches/{batchCode}/announcements", r -> announcementsJson(byCode(r)));
        b.route("POST", "batches/{batchCode}/announcements", this::addAnnouncement);
        b.route("PATCH", "v2/batches/{batchCode}/announcements/{announcementId}", r -> {
            Announcement a = announcement(r);
            a.description = str(r.body, "description");
            return announcementJson(a);
        });
        b.route("DELETE", "batches/{batchCode}/announcements/{announcementId}", r -> {
            announcements.remove(announcement(r).id);
            return null;
        });
    }

    // ---- batches

    private BatchRoutes batches() {
        return b.area(BatchRoutes.class);
    }

    private static boolean teaches(BatchRoutes.Batch batch, User user) {
        return batch.ownerUserId == user.id || batch.coownerUserIds.contains(user.id);
    }

    /** The batch with this id that the caller teaches. */
    private BatchRoutes.Batch taught(Request r, Integer batchId) throws ApiError {
        BatchRoutes.Batch batch = batchId == null ? null : batches().batches.get(batchId);
        if (batch == null || !teaches(batch, r.user)) {
            throw new ApiError(404, "NOT_FOUND", "No batch " + batchId);
        }
        return batch;
    }

    private BatchRoutes.Batch byCode(Request r) throws ApiError {
        BatchRoutes.Batch batch = batches().find(r.user.orgId, r.param("batchCode"));
        if (batch == null || !teaches(batch, r.user)) {
            throw new ApiError(404, "NOT_FOUND", "No batch " + r.param("batchCode"));
        }
        return batch;
    }

    private String name(int userId) {
        User user = b.users.get(userId);
        return user == null ? null : user.name;
    }

    // ---- class timings

    private JsonObject timingJson(ClassTiming t) {
        JsonObject json = new JsonObject();
        json.addProperty("id", t.id);
        json.addProperty("classId", t.id);
        json.addProperty("batchId", t.batchId);
        json.addProperty("day", t.day);
        json.addProperty("start", t.start);
        json.addProperty("end", t.end);
        json.addProperty("isActive", 1);
        json.addProperty("subjectId", t.subjectId);
        // subject ids are courseId * 100 + the subject's place (BatchRoutes.subjects)
        int subject = t.subjectId % 100;
        json.addProperty("subjectName", subject > 0 && subject <= BatchRoutes.SUBJECTS.length ? BatchRoutes.SUBJECTS[subject - 1] : null);
        json.addProperty("facultyId", t.facultyUserId);
        json.addProperty("facultyName", name(t.facultyUserId));
        return json;
    }

    private JsonObject timingsJson(BatchRoutes.Batch batch, Integer day) {
        JsonArray list = new JsonArray();
        timings.values().stream().filter(t -> t.batchId == batch.id && (day == null || t.day == day))
                .sorted((x, y) -> x.start.compareTo(y.start)).forEach(t -> list.add(timingJson(t)));
        JsonObject data = new JsonObject();
        data.add("subjects", list);
        data.addProperty("totalStudentInBatch", batch.studentUserIds.size());
        return data;
    }

    /** {batchId, subjectId, facultyId, timings:[{day, classTimings:[{start, end}]}]}: one class per slot. */
    private Object addClass(Request r) throws ApiError {
        BatchRoutes.Batch batch = taught(r, integer(r.body, "batchId", -1));
        JsonArray days = r.body.has("timings") ? r.body.getAsJsonArray("timings") : new JsonArray();
        if (days.size() == 0) throw new ApiError(400, "NO_TIMINGS", "Add a class on at least one day");
        for (JsonElement d : days) {
            JsonObject day = d.getAsJsonObject();
            for (JsonElement s : day.getAsJsonArray("classTimings")) {
                ClassTiming t = new ClassTiming();
                t.id = nextTimingId++;
                t.batchId = batch.id;
                t.day = integer(day, "day", 0);
                t.start = str(s.getAsJsonObject(), "start");
                t.end = str(s.getAsJsonObject(), "end");
                t.subjectId = integer(r.body, "subjectId", 0);
                t.facultyUserId = integer(r.body, "facultyId", r.user.id);
                timings.put(t.id, t);
            }
        }
        return null;
    }

    private Object updateClass(Request r) throws ApiError {
        ClassTiming t = timings.get(integer(r.body, "classId", -1));
        if (t == null) throw new ApiError(404, "NOT_FOUND", "No such class");
        taught(r, t.batchId);
        t.start = str(r.body, "startTime") != null && !str(r.body, "startTime").isEmpty() ? str(r.body, "startTime") : t.start;
        t.end = str(r.body, "endTime") != null && !str(r.body, "endTime").isEmpty() ? str(r.body, "endTime") : t.end;
        t.subjectId = integer(r.body, "subjectId", t.subjectId);
        t.facultyUserId = integer(r.body, "facultyId", t.facultyUserId);
        return timingJson(t);
    }

    /** The batch's owner and co-owners as {list:[{id, name}]}. */
    private JsonObject faculty(BatchRoutes.Batch batch) {
        JsonArray list = new JsonArray();
        List<Integer> ids = new ArrayList<>();
        ids.add(batch.ownerUserId);
        ids.addAll(batch.coownerUserIds);
        for (int id : ids) {
            JsonObject f = new JsonObject();
            f.addProperty("id", id);
            f.addProperty("name", name(id));
            list.add(f);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // ---- students

    /** type "REQUESTED" lists join requests; else the batch's students with isActive (1 or 0). */
    private Object students(Request r) throws ApiError {
        BatchRoutes.Batch batch = byCode(r);
        String search = r.query("search");
        List<Integer> ids = "REQUESTED".equalsIgnoreCase(r.query("type"))
                ? b.area(StudentRoutes.class).requests.getOrDefault(batch.id, new ArrayList<>())
                : batch.studentUserIds;
        Integer isActive = r.intQuery("isActive");
        JsonArray list = new JsonArray();
        int active = 0;
        for (int id : ids) {
            User student = b.users.get(id);
            if (student == null) continue;
            if (student.isActive == 1) active++;
            if (isActive != null && !"REQUESTED".equalsIgnoreCase(r.query("type")) && student.isActive != isActive) continue;
            if (search != null && !search.isEmpty() && (student.name == null || !student.name.toLowerCase().contains(search.toLowerCase()))) continue;
            list.add(b.studentJson(student));
        }
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? list.size() : r.intQuery("limit");
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) page.add(list.get(i));
        JsonObject data = new JsonObject();
        data.add("students", page);
        data.addProperty("studentsCount", list.size());
        data.addProperty("activeStudentsCount", active);
        data.addProperty("inactiveStudentsCount", batch.studentUserIds.size() - active);
        return data;
    }

    /** {studentContacts:[{name, mobile}]}: each contact joins the batch, as a new student when unknown. */
    private Object addStudents(Request r) throws ApiError {
        BatchRoutes.Batch batch = byCode(r);
        JsonArray contacts = r.body.has("studentContacts") ? r.body.getAsJsonArray("studentContacts") : new JsonArray();
        for (JsonElement c : contacts) {
            String mobile = str(c.getAsJsonObject(), "mobile");
            User student = b.findUser(r.user.orgId, mobile, null);
            if (student == null) student = b.addUser(r.user.orgId, 1, str(c.getAsJsonObject(), "name"), mobile, null, 0);
            if (!batch.studentUserIds.contains(student.id)) batch.studentUserIds.add(student.id);
        }
        return null;
    }

    /** {studentId | joinAllStudents:1, type}: ACCEPT_TUTOR adds the requester(s) to the batch, REJECT_TUTOR drops them. */
    private Object answerRequest(Request r) throws ApiError {
        BatchRoutes.Batch batch = byCode(r);
        List<Integer> pending = b.area(StudentRoutes.class).requests.computeIfAbsent(batch.id, k -> new ArrayList<>());
        boolean accept = integer(r.body, "type", -1) == ACCEPT_TUTOR;
        boolean all = integer(r.body, "joinAllStudents", 0) == 1;
        List<Integer> answered = new ArrayList<>();
        for (int userId : pending) {
            User student = b.users.get(userId);
            if (all || (student != null && student.roleId == integer(r.body, "studentId", -1))) answered.add(userId);
        }
        for (int userId : answered) {
            pending.remove((Integer) userId);
            if (accept && !batch.studentUserIds.contains(userId)) batch.studentUserIds.add(userId);
        }
        return null;
    }

    // ---- attendance

    private Object attendance(Request r) throws ApiError {
        BatchRoutes.Batch batch = taught(r, r.intParam("batchId"));
        String date = r.query("attDate");
        StudentRoutes st = b.area(StudentRoutes.class);
        JsonArray list = new JsonArray();
        int present = 0;
        for (int userId : batch.studentUserIds) {
            User student = b.users.get(userId);
            if (student == null) continue;
            JsonObject item = b.studentJson(student);
            StudentRoutes.Attendance a = st.attendance.values().stream()
                    .filter(x -> x.batchId == batch.id && x.studentUserId == userId && x.date.equals(date)).findFirst().orElse(null);
            item.addProperty("attendanceId", a == null ? -1 : a.id);
            item.addProperty("isMarked", a == null ? 0 : 1);
            item.addProperty("isPresent", a == null ? 1 : a.isPresent);
            item.addProperty("remarks", a == null ? null : a.remark);
            if (a != null && a.isPresent == 1) present++;
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("batchName", batch.name);
        data.addProperty("totalStudents", list.size());
        data.addProperty("presentCount", present);
        data.add("attendance", list);
        return data;
    }

    /** {attDate, classId, students:[{studentId, isPresent, remarks}], topicName}: marks or changes. */
    private Object markAttendance(Request r) throws ApiError {
        BatchRoutes.Batch batch = taught(r, r.intParam("batchId"));
        String date = str(r.body, "attDate");
        StudentRoutes st = b.area(StudentRoutes.class);
        for (JsonElement e : r.body.has("students") ? r.body.getAsJsonArray("students") : new JsonArray()) {
            JsonObject s = e.getAsJsonObject();
            User student = b.users.values().stream().filter(u -> u.roleId == integer(s, "studentId", -1) && u.type == 1).findFirst().orElse(null);
            if (student == null) continue;
            StudentRoutes.Attendance a = st.attendance.values().stream()
                    .filter(x -> x.batchId == batch.id && x.studentUserId == student.id && x.date.equals(date)).findFirst().orElse(null);
            if (a == null) {
                a = new StudentRoutes.Attendance();
                a.id = st.attendance.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
                a.batchId = batch.id;
                a.studentUserId = student.id;
                a.date = date;
                st.attendance.put(a.id, a);
            }
            a.isPresent = integer(s, "isPresent", 0);
            if (s.has("remarks")) a.remark = str(s, "remarks");
            if (str(r.body, "topicName") != null) a.topicName = str(r.body, "topicName");
        }
        return null;
    }

    // ---- assignments

    private JsonObject homeworkJson(Homework h) {
        JsonObject json = new JsonObject();
        json.addProperty("id", h.id);
        json.addProperty("topic", h.topic);
        json.addProperty("tutorName", name(h.tutorUserId));
        json.addProperty("submissionDate", h.submissionDate);
        json.addProperty("status", "0 submissions");
        json.addProperty("statusColor", "#1e88f5");
        return json;
    }

    private Homework homework(Request r) throws ApiError {
        Homework h = homeworks.get(r.intParam("homeworkId"));
        if (h == null) throw new ApiError(404, "NOT_FOUND", "No such assignment");
        taught(r, h.batchId);
        return h;
    }

    /** The assignment with its counts: no submissions are kept, so every student is pending. */
    private JsonObject homeworkDetail(Homework h) {
        JsonObject json = homeworkJson(h);
        int students = batches().batches.get(h.batchId).studentUserIds.size();
        json.addProperty("notes", h.notes);
        json.addProperty("totalStudents", students);
        json.addProperty("totalStudentsInBatch", students);
        json.addProperty("pending", students);
        json.addProperty("submitted", 0);
        json.add("attachments", h.attachments);
        json.add("filters", new JsonArray());
        return json;
    }

    private JsonObject homeworksJson(BatchRoutes.Batch batch, Request r) throws ApiError {
        JsonArray list = new JsonArray();
        homeworks.values().stream().filter(h -> h.batchId == batch.id)
                .sorted((x, y) -> Long.compare(y.submissionDate, x.submissionDate)).forEach(h -> list.add(homeworkJson(h)));
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        JsonArray page = new JsonArray();
        for (int i = offset; i < list.size(); i++) page.add(list.get(i));
        JsonObject data = new JsonObject();
        data.add("homework", page);
        data.addProperty("count", list.size());
        data.addProperty("totalStudentsInBatch", batch.studentUserIds.size());
        return data;
    }

    private Object addHomework(Request r) throws ApiError {
        BatchRoutes.Batch batch = taught(r, r.intParam("batchId"));
        if (str(r.body, "topic") == null || str(r.body, "topic").trim().isEmpty()) {
            throw new ApiError(400, "NO_TOPIC", "An assignment needs a topic");
        }
        Homework h = new Homework();
        h.id = nextHomeworkId++;
        h.batchId = batch.id;
        h.tutorUserId = r.user.id;
        h.topic = str(r.body, "topic");
        h.notes = str(r.body, "notes");
        h.submissionDate = r.body.has("submissionDate") ? r.body.get("submissionDate").getAsLong() : System.currentTimeMillis();
        if (r.body.has("attachments")) h.attachments = r.body.getAsJsonArray("attachments");
        homeworks.put(h.id, h);
        return homeworkJson(h);
    }

    // ---- announcements

    private Announcement announcement(Request r) throws ApiError {
        BatchRoutes.Batch batch = byCode(r);
        Announcement a = announcements.get(r.intParam("announcementId"));
        if (a == null || a.batchId != batch.id) throw new ApiError(404, "NOT_FOUND", "No such announcement");
        return a;
    }

    private JsonObject announcementJson(Announcement a) {
        JsonObject json = new JsonObject();
        json.addProperty("id", a.id);
        json.addProperty("description", a.description);
        json.addProperty("tutorName", name(a.tutorUserId));
        json.addProperty("time", a.time);
        json.addProperty("status", 1);
        json.add("attachments", a.attachments);
        return json;
    }

    private JsonArray announcementsJson(BatchRoutes.Batch batch) {
        JsonArray list = new JsonArray();
        announcements.values().stream().filter(a -> a.batchId == batch.id)
                .sorted((x, y) -> y.id - x.id).forEach(a -> list.add(announcementJson(a)));
        return list;
    }

    /** {description, sendSMS, attachments}: the new announcement comes back as a one-item list. */
    private Object addAnnouncement(Request r) throws ApiError {
        BatchRoutes.Batch batch = byCode(r);
        Announcement a = new Announcement();
        a.id = nextAnnouncementId++;
        a.batchId = batch.id;
        a.tutorUserId = r.user.id;
        a.description = str(r.body, "description");
        a.time = BatchRoutes.iso(new java.util.Date());
        if (r.body.has("attachments") && r.body.get("attachments").isJsonArray()) a.attachments = r.body.getAsJsonArray("attachments");
        announcements.put(a.id, a);
        JsonArray data = new JsonArray();
        data.add(announcementJson(a));
        return data;
    }
}
