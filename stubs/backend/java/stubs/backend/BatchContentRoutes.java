/*
 * Stand-in backend, what a tutor keeps inside a batch: its class timings per weekday (with the
 * subject and faculty of each class), the faculty list of a batch, its students (active, inactive
 * and join requests), the attendance of a class on a day, its assignments and its announcements.
 * Batches and users are BatchRoutes' and the core's state; a class's attendance is kept as
 * StudentRoutes.Attendance, so students read back what their tutor marked. An assignment goes to the
 * students picked for it; their answers are StudentRoutes' submissions, which the tutor reviews here.
 * A batch's videos are YouTube links: the stand-in can't reach YouTube, so a link check answers with
 * what the id gives (a title naming it).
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
        /** Student ids (role ids): all the batch's but the unselected ones, or just the selected ones. */
        public int allSelected = 1;
        public JsonArray selectedStudents = new JsonArray();
        public JsonArray unselectedStudents = new JsonArray();
    }

    /** The tutor's review of one student's submission: approved, rejected or submitted again. */
    public static class Review {
        public String status;
        public String remarks;
        public JsonArray attachments = new JsonArray();
    }

    public static class Video {
        public int id;
        public int batchId;
        public int tutorUserId;
        public String title;
        public String url;
        public String key;
        public String type;
        public String thumbnailUrl;
        public String duration;
        public String createdAt;
        public int parentFolderId;
        /** Ids of the institute's tags (FolderRoutes, v2/tags). */
        public final List<Integer> tagIds = new ArrayList<>();
    }

    public static class Announcement {
        public int id;
        public int batchId;
        public int tutorUserId;
        public String description;
        public String time;
        public JsonArray attachments = new JsonArray();
        /** 1 shown (0 waiting for approval and 2 rejected are a course's, not kept here). */
        public int status = 1;
        public boolean sendSms;
    }

    public final Map<Integer, ClassTiming> timings = new LinkedHashMap<>();
    public final Map<Integer, Homework> homeworks = new LinkedHashMap<>();
    public final Map<Integer, Announcement> announcements = new LinkedHashMap<>();
    /** "homeworkId:studentUserId" to the tutor's review. */
    public final Map<String, Review> reviews = new LinkedHashMap<>();
    public final Map<Integer, Video> videos = new LinkedHashMap<>();
    /** AppHelper.JoinRequestAction.ACCEPT_TUTOR. */
    static final int ACCEPT_TUTOR = 1;
    private int nextTimingId = 1, nextHomeworkId = 1, nextAnnouncementId = 1, nextVideoId = 1;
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
        b.route("GET", "v3/homework/{homeworkId}/students", this::homeworkStudents);
        b.route("GET", "v3/homework/{homeworkId}/{studentId}", this::studentHomework);
        b.route("PATCH", "v3/homework/updateStatus/{homeworkId}/{studentId}", this::reviewHomework);
        b.route("PATCH", "v3/homework/edit/{homeworkId}", r -> {
            Homework h = homework(r);
            readHomework(h, r);
            return homeworkJson(h);
        });
        b.route("DELETE", "v3/homework/delete/{homeworkId}", r -> {
            homeworks.remove(homework(r).id);
            return null;
        });
        b.route("GET", "batches/{batchCode}/announcements", r -> announcementsJson(batches().seen(r)));
        b.route("POST", "batches/{batchCode}/announcements", this::addAnnouncement);
        // {description, batchCodeColl, sendSMS, attachments}: one announcement in each batch named
        b.route("POST", "v2/batches/announcements/multiple", r -> {
            List<BatchRoutes.Batch> named = new ArrayList<>();
            for (JsonElement code : r.body.getAsJsonArray("batchCodeColl")) {
                BatchRoutes.Batch batch = batches().find(r.user.orgId, code.getAsString());
                if (batch == null || !teaches(batch, r.user)) throw new ApiError(404, "NOT_FOUND", "No batch " + code.getAsString());
                named.add(batch);
            }
            for (BatchRoutes.Batch batch : named) announce(r, batch);
            return null;
        });
        b.route("PATCH", "v2/batches/{batchCode}/announcements/{announcementId}", r -> {
            Announcement a = announcement(r);
            a.description = str(r.body, "description");
            return announcementJson(a);
        });
        b.route("DELETE", "batches/{batchCode}/announcements/{announcementId}", r -> {
            announcements.remove(announcement(r).id);
            return null;
        });
        b.route("GET", "v2/batches/{batchCode}/resources", this::videosJson);
        b.route("POST", "batches/{batchCode}/resources", this::addVideo);
        // the Videos tab's folder level: the batch's videos in it (video folders aren't kept)
        b.route("GET", "v2/resources/{batchCode}/{parentFolderId}", r -> folderLevel(byCode(r), r.intParam("parentFolderId")));
        // the same for a student of the batch (or the student's parent)
        b.route("GET", "v2/students/resources/{batchCode}/{parentFolderId}", r -> {
            BatchRoutes.Batch batch = batches().find(r.user.orgId, r.param("batchCode"));
            if (batch == null || !StudentRoutes.attends(b, batch, r.user)) {
                throw new ApiError(404, "NOT_FOUND", "No batch " + r.param("batchCode"));
            }
            return folderLevel(batch, r.intParam("parentFolderId"));
        });
        b.route("POST", "v2/youtubeCheck", r -> youtubeCheck(str(r.body, "id")));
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
            // the app sends the ten digits after the country code (91XXXXXXXXXX)
            String mobile = str(c.getAsJsonObject(), "mobile");
            mobile = mobile != null && mobile.length() > 10 ? mobile.substring(mobile.length() - 10) : mobile;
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
        long sent = assigned(h).stream().filter(u -> !"pending".equals(status(h, u))).count();
        json.addProperty("status", sent + (sent == 1 ? " submission" : " submissions"));
        json.addProperty("statusColor", "#1e88f5");
        return json;
    }

    private Homework homework(Request r) throws ApiError {
        Homework h = homeworks.get(r.intParam("homeworkId"));
        if (h == null) throw new ApiError(404, "NOT_FOUND", "No such assignment");
        taught(r, h.batchId);
        return h;
    }

    /** The users the assignment went to: the batch's students, picked by their student (role) ids. */
    private List<User> assigned(Homework h) {
        List<User> list = new ArrayList<>();
        for (int userId : batches().batches.get(h.batchId).studentUserIds) {
            User u = b.users.get(userId);
            if (u == null) continue;
            boolean picked = h.allSelected == 1 ? !h.unselectedStudents.contains(new com.google.gson.JsonPrimitive(u.roleId))
                    : h.selectedStudents.contains(new com.google.gson.JsonPrimitive(u.roleId));
            if (picked) list.add(u);
        }
        return list;
    }

    private StudentRoutes.Submission submission(Homework h, User student) {
        return b.area(StudentRoutes.class).submissions.get(h.id + ":" + student.id);
    }

    /** pending (nothing sent), submitted, or the tutor's approved / rejected. */
    String status(Homework h, User student) {
        Review review = reviews.get(h.id + ":" + student.id);
        if (review != null) return review.status;
        return submission(h, student) == null ? "pending" : "submitted";
    }

    static String color(String status) {
        switch (status) {
            case "approved": return "#27ae60";
            case "rejected": return "#ff4058";
            case "submitted": return "#1e88f5";
            default: return "#f5a623";
        }
    }

    static String label(String status) {
        return Character.toUpperCase(status.charAt(0)) + status.substring(1);
    }

    /** The assignment with its counts per status. */
    private JsonObject homeworkDetail(Homework h) {
        JsonObject json = homeworkJson(h);
        List<User> students = assigned(h);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (User u : students) counts.merge(status(h, u), 1, Integer::sum);
        json.addProperty("notes", h.notes);
        json.addProperty("totalStudents", students.size());
        json.addProperty("totalStudentsInBatch", batches().batches.get(h.batchId).studentUserIds.size());
        for (String status : new String[]{"pending", "submitted", "approved", "rejected"}) {
            json.addProperty(status, counts.getOrDefault(status, 0));
        }
        json.addProperty("isAllSelected", h.allSelected);
        json.add("selectedStudents", h.selectedStudents);
        json.add("unselectedStudents", h.unselectedStudents);
        json.add("attachments", h.attachments);
        json.add("filters", new JsonArray());
        return json;
    }

    /** ?status&search: the assigned students, each with the status of their answers. */
    private Object homeworkStudents(Request r) throws ApiError {
        Homework h = homework(r);
        String search = r.query("search");
        JsonArray list = new JsonArray();
        for (User u : assigned(h)) {
            String status = status(h, u);
            if (r.query("status") != null && !r.query("status").isEmpty() && !r.query("status").equalsIgnoreCase(status)) continue;
            if (search != null && !search.isEmpty() && (u.name == null || !u.name.toLowerCase().contains(search.toLowerCase()))) continue;
            JsonObject item = b.studentJson(u);
            StudentRoutes.Submission s = submission(h, u);
            item.addProperty("status", label(status));
            item.addProperty("statusColor", color(status));
            item.addProperty("attachments", s == null ? 0 : s.answers.size());
            item.addProperty("late", s != null && s.submittedOn > h.submissionDate ? 1 : 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("students", list);
        data.addProperty("totalStudents", list.size());
        return data;
    }

    /** An assigned student of the assignment, by user id. */
    private User assignedStudent(Homework h, Request r) throws ApiError {
        int userId = r.intParam("studentId");
        for (User u : assigned(h)) if (u.id == userId) return u;
        throw new ApiError(404, "NOT_FOUND", "No such student on this assignment");
    }

    /** One student's answers with the tutor's review. */
    private Object studentHomework(Request r) throws ApiError {
        Homework h = homework(r);
        User student = assignedStudent(h, r);
        StudentRoutes.Submission s = submission(h, student);
        Review review = reviews.get(h.id + ":" + student.id);
        String status = status(h, student);
        JsonObject json = new JsonObject();
        json.addProperty("topic", h.topic);
        json.addProperty("notes", h.notes);
        json.addProperty("submissionDate", h.submissionDate);
        json.addProperty("submittedOn", s == null ? null : s.submittedOn);
        json.addProperty("lateSubmission", s != null && s.submittedOn > h.submissionDate ? 1 : 0);
        json.addProperty("tutorName", name(h.tutorUserId));
        json.addProperty("tutorUserId", h.tutorUserId);
        json.addProperty("studentUserId", student.id);
        json.addProperty("studentName", student.name);
        json.addProperty("status", status);
        json.addProperty("statusValue", label(status));
        json.addProperty("statusColor", color(status));
        json.addProperty("tutorRemarks", review == null ? null : review.remarks);
        json.add("remarks_attachments", review == null ? new JsonArray() : review.attachments);
        json.add("attachments", h.attachments);
        json.add("answers", s == null ? new JsonArray() : s.answers);
        json.addProperty("canSubmit", false);
        return json;
    }

    /** {status, remarks, remarkAttachments, sendSMS}: only answers that were sent can be reviewed. */
    private Object reviewHomework(Request r) throws ApiError {
        Homework h = homework(r);
        User student = assignedStudent(h, r);
        if (submission(h, student) == null) {
            throw Backend.badRequest("Nothing submitted yet");
        }
        String status = str(r.body, "status");
        if (!"approved".equals(status) && !"rejected".equals(status) && !"submitted".equals(status)) {
            throw Backend.badRequest("Unknown status " + status);
        }
        Review review = new Review();
        review.status = status;
        review.remarks = str(r.body, "remarks");
        if (r.body.has("remarkAttachments")) review.attachments = r.body.getAsJsonArray("remarkAttachments");
        reviews.put(h.id + ":" + student.id, review);
        return null;
    }

    /** The form's fields: topic, notes, submissionDate, attachments and the picked students. */
    private void readHomework(Homework h, Request r) throws ApiError {
        if (str(r.body, "topic") == null || str(r.body, "topic").trim().isEmpty()) {
            throw new ApiError(400, "NO_TOPIC", "An assignment needs a topic");
        }
        h.topic = str(r.body, "topic");
        h.notes = str(r.body, "notes");
        if (r.body.has("submissionDate")) h.submissionDate = r.body.get("submissionDate").getAsLong();
        if (r.body.has("attachments")) h.attachments = r.body.getAsJsonArray("attachments");
        h.allSelected = integer(r.body, "isAllSelected", h.allSelected);
        if (r.body.has("selectedStudents")) h.selectedStudents = r.body.getAsJsonArray("selectedStudents");
        if (r.body.has("unselectedStudents")) h.unselectedStudents = r.body.getAsJsonArray("unselectedStudents");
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
        Homework h = new Homework();
        h.submissionDate = System.currentTimeMillis();
        readHomework(h, r);
        h.id = nextHomeworkId++;
        h.batchId = batch.id;
        h.tutorUserId = r.user.id;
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
        json.addProperty("status", a.status);
        json.add("attachments", a.attachments);
        return json;
    }

    private JsonArray announcementsJson(BatchRoutes.Batch batch) {
        return announcementsJson(batch, Long.MAX_VALUE);
    }

    /** The batch's announcements, latest first, at most {@code max} (a batch's overview shows the latest one). */
    JsonArray announcementsJson(BatchRoutes.Batch batch, long max) {
        JsonArray list = new JsonArray();
        announcements.values().stream().filter(a -> a.batchId == batch.id)
                .sorted((x, y) -> y.id - x.id).limit(max).forEach(a -> list.add(announcementJson(a)));
        return list;
    }

    /** {description, sendSMS, attachments}: the new announcement comes back as a one-item list. */
    private Object addAnnouncement(Request r) throws ApiError {
        JsonArray data = new JsonArray();
        data.add(announcementJson(announce(r, byCode(r))));
        return data;
    }

    private Announcement announce(Request r, BatchRoutes.Batch batch) throws ApiError {
        Announcement a = new Announcement();
        a.id = nextAnnouncementId++;
        a.batchId = batch.id;
        a.tutorUserId = r.user.id;
        a.description = str(r.body, "description");
        a.time = BatchRoutes.iso(new java.util.Date());
        // the app sends sendSMS as 1 or 0
        a.sendSms = r.body.has("sendSMS") && ("1".equals(r.body.get("sendSMS").getAsString()) || "true".equals(r.body.get("sendSMS").getAsString()));
        if (r.body.has("attachments") && r.body.get("attachments").isJsonArray()) a.attachments = r.body.getAsJsonArray("attachments");
        announcements.put(a.id, a);
        return a;
    }

    // ---- videos

    private JsonObject videoJson(Video v) {
        JsonObject json = new JsonObject();
        json.addProperty("id", v.id);
        json.addProperty("title", v.title);
        json.addProperty("url", v.url);
        json.addProperty("key", v.key);
        json.addProperty("type", v.type);
        json.addProperty("thumbnailUrl", v.thumbnailUrl);
        json.addProperty("duration", v.duration);
        json.addProperty("createdAt", v.createdAt);
        json.addProperty("createdByName", name(v.tutorUserId));
        json.addProperty("isLive", "youtube-live".equals(v.type) ? 1 : 0);
        json.add("tags", b.area(FolderRoutes.class).tagJson(v.tagIds));
        return json;
    }

    /** The batch's videos in this folder, newest first (video folders aren't kept). */
    private JsonObject folderLevel(BatchRoutes.Batch batch, int parent) {
        JsonArray list = new JsonArray();
        videos.values().stream().filter(v -> v.batchId == batch.id && v.parentFolderId == parent)
                .sorted((x, y) -> y.id - x.id).forEach(v -> list.add(videoJson(v)));
        JsonObject data = new JsonObject();
        data.add("folders", new JsonArray());
        data.addProperty("foldersCount", 0);
        data.add("videos", list);
        data.addProperty("videoCount", list.size());
        return data;
    }

    /** ?search&offset&limit: the batch's videos, newest first. */
    private Object videosJson(Request r) throws ApiError {
        BatchRoutes.Batch batch = byCode(r);
        String search = r.query("search");
        JsonArray list = new JsonArray();
        videos.values().stream().filter(v -> v.batchId == batch.id)
                .filter(v -> search == null || search.isEmpty() || v.title.toLowerCase().contains(search.toLowerCase()))
                .sorted((x, y) -> y.id - x.id).forEach(v -> list.add(videoJson(v)));
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? list.size() : r.intQuery("limit");
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) page.add(list.get(i));
        JsonObject data = new JsonObject();
        data.add("resources", page);
        data.addProperty("totalCount", list.size());
        return data;
    }

    /** {title, url, key, type, thumbnailUrl, duration, parentFolderId, tags}. */
    private Object addVideo(Request r) throws ApiError {
        BatchRoutes.Batch batch = byCode(r);
        if (str(r.body, "key") == null || str(r.body, "title") == null) throw Backend.badRequest("A video needs its YouTube key and a title");
        Video v = new Video();
        v.id = nextVideoId++;
        v.batchId = batch.id;
        v.tutorUserId = r.user.id;
        v.title = str(r.body, "title");
        v.url = str(r.body, "url");
        v.key = str(r.body, "key");
        v.type = str(r.body, "type");
        v.thumbnailUrl = str(r.body, "thumbnailUrl");
        v.duration = str(r.body, "duration");
        v.createdAt = BatchRoutes.iso(new java.util.Date());
        v.parentFolderId = integer(r.body, "parentFolderId", 0);
        videos.put(v.id, v);
        return videoJson(v);
    }

    /** {id}: a YouTube video id (11 letters, digits, - or _) gives one item; anything else none. */
    private JsonObject youtubeCheck(String id) {
        JsonArray items = new JsonArray();
        // Any id of the right form gives one item in this stub, titled after the id, with a
        // duration of PT0S, liveBroadcastContent "none" and a thumbnail on this backend's own
        // address; YouTube's videos lookup returns an item only for a video that exists, with its
        // real title, duration and live state and thumbnails hosted by YouTube.
        if (id != null && id.matches("[A-Za-z0-9_-]{11}")) {
            JsonObject medium = new JsonObject();
            medium.addProperty("url", b.url() + "thumbnails/" + id + ".jpg");
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("medium", medium);
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", "YouTube video " + id);
            snippet.addProperty("liveBroadcastContent", "none");
            snippet.add("thumbnails", thumbnails);
            JsonObject details = new JsonObject();
            details.addProperty("duration", "PT0S");
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.add("snippet", snippet);
            item.add("contentDetails", details);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }
}
