/*
 * Part of the backend stand-in (see Backend.java): the student and parent side of batches. It keeps
 * the students' requests to join a batch, their attendance in each class with the feedback they
 * give, and their tests' marks; the batches themselves are BatchRoutes' state.
 */
package stubs.backend;

import com.google.gson.JsonArray;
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

public class StudentRoutes implements Backend.Area {

    /** One student's attendance in one class. */
    public static class Attendance {
        public int id;
        public int batchId;
        public int studentUserId;
        /** yyyy-MM-dd. */
        public String date;
        public String startTime = "10:00:00";
        public String endTime = "11:00:00";
        public String subjectName;
        public String topicName;
        public String facultyName;
        public int isPresent;
        public String remark;
        /** 0 = no rating yet (AppHelper.TriState.NO). */
        public int rating;
        public String feedback;
    }

    /** A test of a batch with each student's marks (null = absent). */
    public static class Test {
        public int id;
        public int batchId;
        public String name;
        /** AppHelper.TestMode: 1 online, 2 offline. */
        public int testType = 2;
        public int maxMarks;
        public String date;
        public final Map<Integer, Double> marks = new LinkedHashMap<>();
        /** Each student's scores in the attempts evaluated, first to last. */
        public final Map<Integer, List<Double>> scores = new LinkedHashMap<>();
        /** An online test taken in the app (1) or on its web page (0). */
        public int isNative = 1;
        /** An online test's questions: {id, text, options: [..], answer: index of the right option}. */
        public final JsonArray questions = new JsonArray();
    }

    /** A student's answers to a homework; status pending, submitted. */
    public static class Submission {
        public int homeworkId;
        public int studentUserId;
        public JsonArray answers = new JsonArray();
        public long submittedOn;
        public int times;
    }

    /** Pending join requests: batch id to the requesting students' user ids. */
    public final Map<Integer, List<Integer>> requests = new LinkedHashMap<>();
    public final Map<Integer, Attendance> attendance = new LinkedHashMap<>();
    public final Map<Integer, Test> tests = new LinkedHashMap<>();
    /** "homeworkId:studentUserId" to the student's submission. */
    public final Map<String, Submission> submissions = new LinkedHashMap<>();
    /** Online test attempts started: attempt id to {testId, studentUserId, startTime}. */
    private final Map<Integer, long[]> attempts = new LinkedHashMap<>();
    /** An evaluated attempt's answers: {questionId: option}. */
    private final Map<Integer, JsonObject> attemptAnswers = new LinkedHashMap<>();
    private int nextAttendanceId = 1, nextTestId = 1, nextAnswerId = 1;
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        b.route("POST", "students/batches/{batchCode}/requests", this::requestJoin);
        b.route("GET", "v2/attendance/tab/student/{batchId}", this::monthAttendance);
        b.route("GET", "v2/attendance/tab/{batchId}", this::monthAttendance);
        b.route("POST", "v2/attendance/feedback", this::feedback);
        b.route("GET", "students/dashboard", this::dashboard);
        b.route("GET", "students/dashboard/batches/{batchCode}", this::batchTests);
        b.route("GET", "students/tests/{batchTestId}/appear", this::appear);
        b.route("POST", "test/start", this::startTest);
        b.route("POST", "test/evaluate", this::evaluate);
        // the app asks for solutions without a token: the attempt id names the student's attempt
        b.publicRoute("GET", "test/{testId}/student/{studentTestId}/solutions", this::solutions);
        b.route("GET", "v3/student/homework/{homeworkId}", this::homework);
        b.route("GET", "v3/student/homeworks/{batchId}", this::homeworks);
        b.route("POST", "v3/student/homework/addattachment/{homeworkId}", r -> submit(r, false));
        b.route("POST", "v3/student/homework/resubmit/{homeworkId}", r -> submit(r, true));
    }

    private BatchRoutes batches() {
        return b.area(BatchRoutes.class);
    }

    /** Whether the user is a student of the batch, or the parent of one. */
    static boolean attends(Backend b, BatchRoutes.Batch batch, User user) {
        for (int id : batch.studentUserIds) {
            if (id == user.id || user.children.contains(id)) {
                return true;
            }
        }
        return false;
    }

    /** The student a request is about: the caller, or the parent's child of the studentId query. */
    User student(Request r) throws ApiError {
        if (r.user.type == Backend.STUDENT) {
            return r.user;
        }
        Integer studentId = r.intQuery("studentId");
        for (int childId : r.user.children) {
            User child = b.users.get(childId);
            if (studentId == null || child.roleId == studentId) {
                return child;
            }
        }
        throw new ApiError(403, "FORBIDDEN", "Not a student or a student's parent");
    }

    /** A student asks to join the batch of the code; the tutor sees the request. */
    private Object requestJoin(Request r) throws ApiError {
        if (r.user.type != Backend.STUDENT) {
            throw new ApiError(403, "FORBIDDEN", "Only students can request a batch");
        }
        BatchRoutes.Batch batch = batches().find(r.user.orgId, r.param("batchCode"));
        if (batch == null) {
            throw new ApiError(404, "NOT_FOUND", "No batch with code " + r.param("batchCode"));
        }
        if (batch.studentUserIds.contains(r.user.id)) {
            throw new ApiError(409, "CONFLICT", "You are already in " + batch.name);
        }
        List<Integer> pending = requests.computeIfAbsent(batch.id, id -> new ArrayList<>());
        if (pending.contains(r.user.id)) {
            throw new ApiError(409, "CONFLICT", "Request already sent to " + batch.name);
        }
        pending.add(r.user.id);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("message", "Request sent to " + batch.name);
        return new Backend.Raw(200, reply);
    }

    /** ?studentId&month&year&limit&offset: the student's classes of that month, newest first, and the counts. */
    private Object monthAttendance(Request r) throws ApiError {
        User student = student(r);
        int batchId = r.intParam("batchId");
        BatchRoutes.Batch batch = batches().batches.get(batchId);
        if (batch == null || !batch.studentUserIds.contains(student.id)) {
            throw new ApiError(404, "NOT_FOUND", "No batch " + batchId);
        }
        String month = String.format("%04d-%02d", r.intQuery("year"), r.intQuery("month"));
        List<Attendance> all = new ArrayList<>(), inMonth = new ArrayList<>();
        for (Attendance a : attendance.values()) {
            if (a.batchId == batchId && a.studentUserId == student.id) {
                all.add(a);
                if (a.date.startsWith(month)) {
                    inMonth.add(a);
                }
            }
        }
        inMonth.sort((x, y) -> y.date.compareTo(x.date));
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? inMonth.size() : r.intQuery("limit");
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(inMonth.size(), offset + limit); i++) {
            page.add(json(inMonth.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalAttendance", all.size());
        data.addProperty("batchStartDate", batch.startDate);
        data.addProperty("totalPresentCount", all.stream().filter(a -> a.isPresent == 1).count());
        data.addProperty("monthTotalCount", inMonth.size());
        data.addProperty("monthPresentCount", inMonth.stream().filter(a -> a.isPresent == 1).count());
        data.add("monthAttendance", page);
        return data;
    }

    private JsonObject json(Attendance a) {
        JsonObject json = new JsonObject();
        json.addProperty("attendanceId", a.id);
        json.addProperty("classId", a.id);
        json.addProperty("attendanceDate", a.date + "T00:00:00.000Z");
        json.addProperty("startTime", a.startTime);
        json.addProperty("endTime", a.endTime);
        json.addProperty("subjectName", a.subjectName);
        json.addProperty("topicName", a.topicName);
        json.addProperty("facultyName", a.facultyName);
        json.addProperty("isPresent", a.isPresent);
        json.addProperty("remark", a.remark);
        json.addProperty("rating", a.rating);
        json.addProperty("feedback", a.feedback);
        return json;
    }

    /** {attendanceId, rating (1-5), feedback, batchId}: the student rates a class they attended, once. */
    private Object feedback(Request r) throws ApiError {
        Attendance a = attendance.get(integer(r.body, "attendanceId", -1));
        if (a == null || a.studentUserId != r.user.id) {
            throw new ApiError(404, "NOT_FOUND", "No such class");
        }
        int rating = integer(r.body, "rating", 0);
        if (a.isPresent != 1 || rating < 1 || rating > 5) {
            throw Backend.badRequest("Rate a class you attended from 1 to 5");
        }
        if (a.rating != 0) {
            throw new ApiError(409, "CONFLICT", "Feedback already given");
        }
        a.rating = rating;
        a.feedback = str(r.body, "feedback");
        return null;
    }

    private List<BatchRoutes.Batch> batchesOf(User student) {
        List<BatchRoutes.Batch> list = new ArrayList<>();
        for (BatchRoutes.Batch batch : batches().batches.values()) {
            if (batch.studentUserIds.contains(student.id)) {
                list.add(batch);
            }
        }
        return list;
    }

    /** ?studentId: the student's batches and the number of their tests. */
    private Object dashboard(Request r) throws ApiError {
        User student = student(r);
        JsonArray list = new JsonArray();
        int total = 0;
        for (BatchRoutes.Batch batch : batchesOf(student)) {
            list.add(batches().batchJson(batch));
            for (Test test : tests.values()) {
                if (test.batchId == batch.id) {
                    total++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalTests", total);
        data.addProperty("totalCredits", 0);
        data.add("batchList", list);
        return data;
    }

    /** ?studentId: the batch's tests with the student's marks. */
    private Object batchTests(Request r) throws ApiError {
        User student = student(r);
        BatchRoutes.Batch batch = batches().find(r.user.orgId, r.param("batchCode"));
        if (batch == null || !batch.studentUserIds.contains(student.id)) {
            throw new ApiError(404, "NOT_FOUND", "No batch " + r.param("batchCode"));
        }
        JsonArray list = new JsonArray();
        for (Test test : tests.values()) {
            if (test.batchId != batch.id) {
                continue;
            }
            JsonObject json = new JsonObject();
            json.addProperty("testName", test.name);
            json.addProperty("testType", test.testType);
            json.addProperty("onlineTestType", 0);
            json.addProperty("tutorName", b.users.get(batch.ownerUserId).name);
            json.addProperty("startTime", test.date + "T00:00:00.000Z");
            json.addProperty("endTime", test.date + "T00:00:00.000Z");
            json.addProperty("maxMarks", test.maxMarks);
            json.addProperty("scoredMarks", test.marks.get(student.id));
            list.add(json);
        }
        return list;
    }

    // ---- online tests (the CMS side): the link, start and evaluation

    private Test attendedTest(Request r, int testId) throws ApiError {
        Test test = tests.get(testId);
        if (test == null || !attends(b, batches().batches.get(test.batchId), r.user)) {
            throw new ApiError(404, "NOT_FOUND", "No test " + testId);
        }
        return test;
    }

    /** The student's link to an online test: a CMS test, native or a web page, opened with its own access token. */
    private Object appear(Request r) throws ApiError {
        Test test = attendedTest(r, r.intParam("batchTestId"));
        if (test.testType == 2) {
            throw Backend.badRequest(test.name + " is an offline test");
        }
        JsonObject link = new JsonObject();
        link.addProperty("URL", b.url() + "cms/tests/" + test.id);
        link.addProperty("onlineTestType", 2);
        link.addProperty("testId", String.valueOf(test.id));
        link.addProperty("cmsAccessToken", b.issueToken(r.user));
        link.addProperty("isNative", test.isNative);
        return link;
    }

    /** {testId, time}: the test's questions without their answers. */
    private Object startTest(Request r) throws ApiError {
        Test test = attendedTest(r, integer(r.body, "testId", -1));
        int attemptId = attempts.size() + 1;
        attempts.put(attemptId, new long[]{test.id, r.user.id, r.body.has("time") ? r.body.get("time").getAsLong() : 0});
        JsonArray questions = new JsonArray();
        for (int i = 0; i < test.questions.size(); i++) {
            JsonObject q = test.questions.get(i).getAsJsonObject().deepCopy();
            q.remove("answer");
            questions.add(q);
        }
        JsonObject data = new JsonObject();
        data.addProperty("attemptId", attemptId);
        data.addProperty("name", test.name);
        data.addProperty("duration", 0);
        data.add("questions", questions);
        return data;
    }

    /** {testId, time, answers: {questionId: option}}: scores the answers and keeps the marks. */
    private Object evaluate(Request r) throws ApiError {
        Test test = attendedTest(r, integer(r.body, "testId", -1));
        JsonObject answers = r.body.has("answers") ? r.body.getAsJsonObject("answers") : new JsonObject();
        int correct = 0, incorrect = 0;
        for (int i = 0; i < test.questions.size(); i++) {
            JsonObject q = test.questions.get(i).getAsJsonObject();
            String id = q.get("id").getAsString();
            if (!answers.has(id)) continue;
            if (answers.get(id).getAsInt() == q.get("answer").getAsInt()) correct++;
            else incorrect++;
        }
        int total = test.questions.size();
        double score = total == 0 ? 0 : (double) correct * test.maxMarks / total;
        test.marks.put(r.user.id, score);
        test.scores.computeIfAbsent(r.user.id, id -> new ArrayList<>()).add(score);
        Integer attemptId = null;
        long started = 0;
        for (Map.Entry<Integer, long[]> a : attempts.entrySet()) {
            if (a.getValue()[0] == test.id && a.getValue()[1] == r.user.id) {
                attemptId = a.getKey();
                started = a.getValue()[2];
            }
        }
        if (attemptId != null) attemptAnswers.put(attemptId, answers);
        long time = r.body.has("time") ? r.body.get("time").getAsLong() : started;
        JsonObject result = new JsonObject();
        result.addProperty("attemptId", attemptId);
        result.addProperty("score", String.format(java.util.Locale.ROOT, "%s/%d", score % 1 == 0 ? String.valueOf((long) score) : String.valueOf(score), test.maxMarks));
        result.addProperty("correct", correct);
        result.addProperty("incorrect", incorrect);
        result.addProperty("unanswered", total - correct - incorrect);
        result.addProperty("timeTaken", Math.max(0, (time - started) / 1000) + " s");
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    /** An evaluated attempt's questions, each with the student's answer and the right one. */
    private Object solutions(Request r) throws ApiError {
        int attemptId = r.intParam("studentTestId");
        long[] attempt = attempts.get(attemptId);
        JsonObject answers = attemptAnswers.get(attemptId);
        if (attempt == null || answers == null || attempt[0] != r.intParam("testId")) {
            throw new ApiError(404, "NOT_FOUND", "No evaluated attempt " + attemptId);
        }
        JsonArray questions = new JsonArray();
        for (com.google.gson.JsonElement e : tests.get((int) attempt[0]).questions) {
            JsonObject q = e.getAsJsonObject();
            JsonArray options = q.getAsJsonArray("options");
            String id = q.get("id").getAsString();
            JsonObject solution = new JsonObject();
            solution.addProperty("id", id);
            solution.addProperty("text", str(q, "text"));
            solution.addProperty("answer", answers.has(id) ? options.get(answers.get(id).getAsInt()).getAsString() : null);
            solution.addProperty("correctAnswer", options.get(q.get("answer").getAsInt()).getAsString());
            questions.add(solution);
        }
        JsonObject data = new JsonObject();
        data.add("questions", questions);
        return data;
    }

    // ---- homework: the student's view and answers

    private BatchContentRoutes.Homework attendedHomework(Request r) throws ApiError {
        BatchContentRoutes.Homework h = b.area(BatchContentRoutes.class).homeworks.get(r.intParam("homeworkId"));
        if (h == null || !attends(b, batches().batches.get(h.batchId), r.user)) {
            throw new ApiError(404, "NOT_FOUND", "No assignment " + r.param("homeworkId"));
        }
        return h;
    }

    /** ?studentId&search&offset: the batch's homework, newest due first, each with the student's status. */
    private Object homeworks(Request r) throws ApiError {
        User student = student(r);
        BatchRoutes.Batch batch = batches().batches.get(r.intParam("batchId"));
        if (batch == null || !batch.studentUserIds.contains(student.id)) {
            throw new ApiError(404, "NOT_FOUND", "No batch " + r.param("batchId"));
        }
        String search = r.query("search") == null ? "" : r.query("search").toLowerCase(java.util.Locale.ROOT);
        List<BatchContentRoutes.Homework> found = new ArrayList<>();
        for (BatchContentRoutes.Homework h : b.area(BatchContentRoutes.class).homeworks.values()) {
            if (h.batchId == batch.id && h.topic.toLowerCase(java.util.Locale.ROOT).contains(search)) found.add(h);
        }
        found.sort((x, y) -> Long.compare(y.submissionDate, x.submissionDate));
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size(); i++) {
            BatchContentRoutes.Homework h = found.get(i);
            // the tutor's review decides it, as on the assignment's own page
            String status = b.area(BatchContentRoutes.class).status(h, student);
            JsonObject json = new JsonObject();
            json.addProperty("id", h.id);
            json.addProperty("topic", h.topic);
            json.addProperty("tutorName", b.users.get(h.tutorUserId) == null ? null : b.users.get(h.tutorUserId).name);
            json.addProperty("submissionDate", h.submissionDate);
            json.addProperty("status", BatchContentRoutes.label(status));
            json.addProperty("statusColor", BatchContentRoutes.color(status));
            page.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("homework", page);
        data.addProperty("count", found.size());
        data.addProperty("totalStudentsInBatch", batch.studentUserIds.size());
        return data;
    }

    /** ?studentId: the homework with the student's answers and status. */
    private Object homework(Request r) throws ApiError {
        BatchContentRoutes.Homework h = attendedHomework(r);
        User student = student(r);
        Submission s = submissions.get(h.id + ":" + student.id);
        User tutor = b.users.get(h.tutorUserId);
        JsonObject json = new JsonObject();
        json.addProperty("topic", h.topic);
        json.addProperty("notes", h.notes);
        json.addProperty("submissionDate", h.submissionDate);
        json.addProperty("submittedOn", s == null ? null : s.submittedOn);
        json.addProperty("lateSubmission", s != null && s.submittedOn > h.submissionDate ? 1 : 0);
        json.addProperty("tutorName", tutor == null ? null : tutor.name);
        json.addProperty("tutorUserId", h.tutorUserId);
        json.addProperty("studentUserId", student.id);
        json.addProperty("studentName", student.name);
        // the tutor's review: approved, rejected, or submitted with remarks asking for changes
        BatchContentRoutes.Review review = b.area(BatchContentRoutes.class).reviews.get(h.id + ":" + student.id);
        String status = b.area(BatchContentRoutes.class).status(h, student);
        json.addProperty("status", status);
        json.addProperty("statusValue", "submitted".equals(status) && s.times > 1 ? "Resubmitted" : BatchContentRoutes.label(status));
        json.addProperty("statusColor", BatchContentRoutes.color(status));
        json.addProperty("tutorRemarks", review == null ? null : review.remarks);
        json.add("attachments", h.attachments);
        json.add("answers", s == null ? new JsonArray() : s.answers);
        json.add("remarks_attachments", review == null ? new JsonArray() : review.attachments);
        json.addProperty("canSubmit", r.user.type == Backend.STUDENT);
        return json;
    }

    /**
     * {attachments: [{attachment, filename}], attachmentIdsDel on a resubmission}: the student's new
     * answers join those already sent, less the ones in attachmentIdsDel.
     */
    private Object submit(Request r, boolean resubmit) throws ApiError {
        BatchContentRoutes.Homework h = attendedHomework(r);
        if (r.user.type != Backend.STUDENT) {
            throw new ApiError(403, "FORBIDDEN", "Only the student can submit");
        }
        Submission s = submissions.getOrDefault(h.id + ":" + r.user.id, new Submission());
        JsonArray deleted = r.body.has("attachmentIdsDel") ? r.body.getAsJsonArray("attachmentIdsDel") : new JsonArray();
        JsonArray answers = new JsonArray();
        for (com.google.gson.JsonElement old : s.answers) {
            if (!deleted.contains(old.getAsJsonObject().get("id"))) answers.add(old);
        }
        for (com.google.gson.JsonElement e : r.body.has("attachments") ? r.body.getAsJsonArray("attachments") : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("id", nextAnswerId++);
            answer.addProperty("url", str(a, "attachment"));
            answer.addProperty("fileName", str(a, "filename"));
            answer.addProperty("createdByName", r.user.name);
            answers.add(answer);
        }
        if (answers.size() == 0) {
            throw Backend.badRequest("Add an answer to submit");
        }
        s.homeworkId = h.id;
        s.studentUserId = r.user.id;
        s.answers = answers;
        submissions.put(h.id + ":" + r.user.id, s);
        s.submittedOn = System.currentTimeMillis();
        s.times++;
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("message", resubmit ? "Assignment resubmitted" : "Assignment submitted");
        return new Backend.Raw(200, reply);
    }

    // ---- state that the tutor's screens (or a test's own call) add

    public Attendance addAttendance(int batchId, User student, String date, boolean present, String subject) {
        Attendance a = new Attendance();
        a.id = nextAttendanceId++;
        a.batchId = batchId;
        a.studentUserId = student.id;
        a.date = date;
        a.isPresent = present ? 1 : 0;
        a.subjectName = subject;
        attendance.put(a.id, a);
        return a;
    }

    public Test addTest(int batchId, String name, int maxMarks, String date) {
        Test test = new Test();
        test.id = nextTestId++;
        test.batchId = batchId;
        test.name = name;
        test.maxMarks = maxMarks;
        test.date = date;
        tests.put(test.id, test);
        return test;
    }
}
