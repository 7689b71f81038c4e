/*
 * Stand-in backend, tests of a batch: a tutor's class (offline), online and practice tests, whom they
 * are assigned to, their sections, the students' marks, the stats and leaderboard worked out from
 * those marks, a test's schedule, and the institute's grading scale (A to F). An online test is a
 * topic of the question bank kept here (chapters of a subject, topics of a chapter). The tests are
 * StudentRoutes' Test objects, so a student sees the same tests and marks; what only the tutor's
 * screens need is kept here beside them.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubs.backend.Backend.ApiError;
import static stubs.backend.Backend.Request;
import static stubs.backend.Backend.User;
import static stubs.backend.Backend.integer;
import static stubs.backend.Backend.str;

public class TestRoutes implements Backend.Area {

    static final String[] GRADES = {"A", "B", "C", "D", "E", "F"};
    /** The scale an institute starts with: {min, max} percent of each grade. */
    static final int[][] DEFAULT_SCALE = {{80, 100}, {60, 80}, {40, 60}, {30, 40}, {20, 30}, {0, 20}};

    public static class Section {
        int id;
        String name;
        double maxMarks;
    }

    /** A chapter of the question bank, of one subject (BatchRoutes' id: courseId * 100 + place). */
    public static class Chapter {
        public int id, subjectId;
        public String name;
    }

    /** A topic of a chapter: the bank's (owner 0) or a tutor's own; an online test is given on it. */
    public static class Topic {
        public int id, chapterId, ownerUserId;
        public String name;
        /** AppHelper.QuizProvider: 2 a CMS test, taken between its start and end. */
        public int onlineTestType = 2;
    }

    /** A test's details beside its StudentRoutes.Test. */
    public static class Details {
        int createdBy;
        /** An online test's topic. */
        public Topic topic;
        String startTime;
        String endTime;
        int isResultVisible = 1;
        int isAllSelected = 1;
        final List<Integer> selected = new ArrayList<>();
        final List<Integer> unselected = new ArrayList<>();
        final List<Section> sections = new ArrayList<>();
        /** Student to section to marks. */
        final Map<Integer, Map<Integer, Double>> sectionMarks = new LinkedHashMap<>();
        final Set<Integer> absent = new HashSet<>();
        public int totalQuestions;
        public double correctMarks, incorrectMarks;
        public JsonArray attachments = new JsonArray();
    }

    public final Map<Integer, Details> details = new LinkedHashMap<>();
    /** Institute to its grading scale, {min, max} per grade from A to F. */
    public final Map<Integer, int[][]> scales = new LinkedHashMap<>();
    public final Map<Integer, Chapter> chapters = new LinkedHashMap<>();
    public final Map<Integer, Topic> topics = new LinkedHashMap<>();
    private int nextSectionId = 1;
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        b.route("GET", "v3/batch/tests/{batchCode}", this::list);
        b.route("POST", "v2/batches/tests", this::assign);
        b.route("POST", "v3/batches/tests/create", r -> savePractice(r, null));
        b.route("PATCH", "v3/batches/tests/update/{batchTestId}", r -> savePractice(r, taught(r, r.intParam("batchTestId"))));
        b.route("PATCH", "v2/batches/tests/{batchTestId}", this::reschedule);
        b.route("DELETE", "tests/{batchTestId}", r -> {
            StudentRoutes.Test test = taught(r, r.intParam("batchTestId"));
            tests().remove(test.id);
            details.remove(test.id);
            return null;
        });
        b.route("GET", "v3/batch/tests/stats/{batchTestId}", this::stats);
        b.route("GET", "v2/batches/tests/students/{batchCode}/{batchTestId}", r -> {
            JsonArray students = new JsonArray();
            for (User student : assigned(taught(r, r.intParam("batchTestId")))) {
                students.add(b.studentJson(student));
            }
            return students;
        });
        b.route("PATCH", "v3/batches/tests/stats/update", this::updateSections);
        b.route("POST", "v2/batches/tests/stats", this::saveMarks);
        b.route("GET", "v2/batches/tests/grades/stats", r -> scaleJson(scale(r.user.orgId)));
        b.route("PATCH", "v2/batches/tests/grades/update/stats", this::updateScale);
        b.route("GET", "v2/leaderboard/batches/tests/stats/{testId}", this::leaderboard);
        b.route("GET", "v2/students/batches/{batchCode}/tests/{batchTestId}/stats", this::studentStats);
        b.route("GET", "v2/tests/chapters", this::chapters);
        b.route("GET", "tests/chapters/{chapterId}/batchId/{batchId}", this::topics);
        // the bank: Class 10 (course 1) Mathematics
        addChapter(101, "Algebra", "Linear Equations", "Quadratic Equations");
        addChapter(101, "Geometry", "Triangles");
    }

    private Chapter addChapter(int subjectId, String name, String... topicNames) {
        Chapter chapter = new Chapter();
        chapter.id = chapters.size() + 1;
        chapter.subjectId = subjectId;
        chapter.name = name;
        chapters.put(chapter.id, chapter);
        for (String topicName : topicNames) {
            Topic topic = new Topic();
            topic.id = topics.size() + 1;
            topic.chapterId = chapter.id;
            topic.name = topicName;
            topics.put(topic.id, topic);
        }
        return chapter;
    }

    private Map<Integer, StudentRoutes.Test> tests() {
        return b.area(StudentRoutes.class).tests;
    }

    private BatchRoutes.Batch batchOf(StudentRoutes.Test test) {
        return b.area(BatchRoutes.class).batches.get(test.batchId);
    }

    private static boolean teaches(BatchRoutes.Batch batch, User user) {
        return batch.ownerUserId == user.id || batch.coownerUserIds.contains(user.id);
    }

    private BatchRoutes.Batch taughtBatch(Request r, String code) throws ApiError {
        BatchRoutes.Batch batch = b.area(BatchRoutes.class).find(r.user.orgId, code);
        if (batch == null || !teaches(batch, r.user)) {
            throw new ApiError(404, "NOT_FOUND", "No batch " + code);
        }
        return batch;
    }

    /** The test of this id in a batch that the caller teaches. */
    private StudentRoutes.Test taught(Request r, int id) throws ApiError {
        StudentRoutes.Test test = tests().get(id);
        if (test == null || !teaches(batchOf(test), r.user)) {
            throw new ApiError(404, "NOT_FOUND", "No test " + id);
        }
        return test;
    }

    public Details details(StudentRoutes.Test test) {
        return details.computeIfAbsent(test.id, id -> {
            Details d = new Details();
            d.startTime = d.endTime = test.date + "T00:00:00.000Z";
            d.createdBy = batchOf(test).ownerUserId; // the batch's tutor, unless another one gives it
            return d;
        });
    }

    /** The batch's students that the test is given to. */
    public List<User> assigned(StudentRoutes.Test test) {
        Details d = details(test);
        List<User> students = new ArrayList<>();
        for (int id : batchOf(test).studentUserIds) {
            User student = b.users.get(id);
            // the app names students by their role id (studentId)
            boolean given = d.isAllSelected == 1 ? !d.unselected.contains(student.roleId) : d.selected.contains(student.roleId);
            if (given) {
                students.add(student);
            }
        }
        return students;
    }

    private static void ids(JsonObject body, String key, List<Integer> into) {
        into.clear();
        JsonElement array = body.get(key);
        if (array != null && array.isJsonArray()) {
            for (JsonElement id : array.getAsJsonArray()) {
                into.add((int) Double.parseDouble(id.getAsString()));
            }
        }
    }

    private void selection(JsonObject body, Details d) {
        d.isAllSelected = integer(body, "isAllSelected", 1);
        ids(body, "selectedIdArray", d.selected);
        ids(body, "unselectedIdArray", d.unselected);
    }

    // ---- the question bank

    private BatchRoutes.Batch taughtBatchById(Request r, Integer batchId) throws ApiError {
        BatchRoutes.Batch batch = batchId == null ? null : b.area(BatchRoutes.class).batches.get(batchId);
        if (batch == null || !teaches(batch, r.user)) {
            throw new ApiError(404, "NOT_FOUND", "No batch " + batchId);
        }
        return batch;
    }

    /** ?subjectId&batchId: NameIdModel data, the subject's chapters. */
    private Object chapters(Request r) throws ApiError {
        taughtBatchById(r, r.intQuery("batchId"));
        JsonArray list = new JsonArray();
        for (Chapter chapter : chapters.values()) {
            if (Integer.valueOf(chapter.subjectId).equals(r.intQuery("subjectId"))) {
                JsonObject json = new JsonObject();
                json.addProperty("id", chapter.id);
                json.addProperty("name", chapter.name);
                list.add(json);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** The chapter's topics: the caller's own (byTutor) and the bank's (byXprep). */
    private Object topics(Request r) throws ApiError {
        taughtBatchById(r, r.intParam("batchId"));
        JsonArray byTutor = new JsonArray(), byBank = new JsonArray();
        for (Topic topic : topics.values()) {
            if (topic.chapterId != r.intParam("chapterId") || (topic.ownerUserId != 0 && topic.ownerUserId != r.user.id)) {
                continue;
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", topic.id);
            json.addProperty("name", topic.name);
            json.addProperty("previewUrl", b.url() + "cms/topics/" + topic.id);
            json.addProperty("onlineTestType", topic.onlineTestType);
            (topic.ownerUserId == 0 ? byBank : byTutor).add(json);
        }
        JsonObject data = new JsonObject();
        data.add("byTutor", byTutor);
        data.add("byXprep", byBank);
        return data;
    }

    // ---- the tests of a batch

    /** Ongoing (today), upcoming or completed, by the test's day. */
    private static String category(String date) {
        int order = date.compareTo(Backend.now().substring(0, 10));
        return order == 0 ? "Ongoing" : order > 0 ? "Upcoming" : "Completed";
    }

    private static int categoryOrder(String category) {
        return category.equals("Ongoing") ? 0 : category.equals("Upcoming") ? 1 : 2;
    }

    /** ?search&limit&offset: the batch's tests, ongoing first, then upcoming, then completed. */
    private Object list(Request r) throws ApiError {
        BatchRoutes.Batch batch = b.area(BatchRoutes.class).find(r.user.orgId, r.param("batchCode"));
        if (batch == null || !(teaches(batch, r.user) || StudentRoutes.attends(b, batch, r.user))) {
            throw new ApiError(404, "NOT_FOUND", "No batch " + r.param("batchCode"));
        }
        String search = r.query("search");
        List<StudentRoutes.Test> found = new ArrayList<>();
        for (StudentRoutes.Test test : tests().values()) {
            if (test.batchId == batch.id && (search == null || test.name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))) {
                found.add(test);
            }
        }
        found.sort((x, y) -> {
            int byCategory = Integer.compare(categoryOrder(category(x.date)), categoryOrder(category(y.date)));
            return byCategory != 0 ? byCategory : details(y).startTime.compareTo(details(x).startTime);
        });
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? found.size() : r.intQuery("limit");
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            page.add(testJson(found.get(i), batch, r.user));
        }
        JsonObject data = new JsonObject();
        data.add("tests", page);
        data.addProperty("studentCount", batch.studentUserIds.size());
        data.add("scoreboardSummary", JsonNull.INSTANCE);
        data.add("canWinCard", JsonNull.INSTANCE);
        return data;
    }

    private JsonObject testJson(StudentRoutes.Test test, BatchRoutes.Batch batch, User caller) {
        Details d = details(test);
        User creator = b.users.get(d.createdBy);
        JsonObject json = new JsonObject();
        json.addProperty("batchTestId", test.id);
        json.addProperty("testName", test.name);
        json.addProperty("batchCode", batch.code);
        json.addProperty("batchName", batch.name);
        json.addProperty("startTime", d.startTime);
        json.addProperty("endTime", d.endTime);
        json.addProperty("testType", test.testType);
        json.addProperty("onlineTestType", d.topic == null ? 0 : d.topic.onlineTestType);
        if (d.topic != null) {
            Chapter chapter = chapters.get(d.topic.chapterId);
            json.addProperty("subjectId", chapter.subjectId);
            json.addProperty("subjectName", BatchRoutes.SUBJECTS[chapter.subjectId % 100 - 1]);
            json.addProperty("chapterId", chapter.id);
            json.addProperty("chapterName", chapter.name);
        }
        json.addProperty("assignedById", d.createdBy);
        json.addProperty("assignedByName", creator == null ? null : creator.name);
        // practice tests may be attempted any number of times, an online test once; a class test is not attempted
        boolean attempted = test.marks.containsKey(caller.id);
        json.addProperty("numberOfAttempts", test.testType == 3 ? -1 : test.testType == 1 && !attempted ? 1 : 0);
        json.addProperty("isAttempted", test.testType != 2 && attempted ? 1 : 0);
        json.addProperty("isResultVisible", d.isResultVisible);
        // TestBaseModel.resultTime: a visible result is out from the test's end (a class test's date)
        if (d.isResultVisible == 1) json.addProperty("resultVisibilityTime", d.endTime);
        json.addProperty("testCategory", category(test.date));
        return json;
    }

    /**
     * {testType, batchCode, testName, testTime, isAllSelected, selectedIdArray, unselectedIdArray}: a class test;
     * an online one has the topic's id (testId) for its name, startTestTime and its end as testTime.
     */
    private Object assign(Request r) throws ApiError {
        BatchRoutes.Batch batch = taughtBatch(r, str(r.body, "batchCode"));
        Topic topic = null;
        if ("online".equals(str(r.body, "testType"))) {
            topic = topics.get(integer(r.body, "testId", -1));
            if (topic == null || (topic.ownerUserId != 0 && topic.ownerUserId != r.user.id)) {
                throw new ApiError(404, "NOT_FOUND", "No topic " + integer(r.body, "testId", -1));
            }
        } else if (!"offline".equals(str(r.body, "testType"))) {
            throw Backend.badRequest("No test type " + str(r.body, "testType"));
        }
        String name = topic == null ? str(r.body, "testName") : topic.name;
        String time = str(r.body, "testTime");
        String start = topic == null || str(r.body, "startTestTime") == null ? time : str(r.body, "startTestTime");
        if (name == null || time == null || time.length() < 10 || start.length() < 10) {
            throw Backend.badRequest("A test needs a name and a time");
        }
        StudentRoutes.Test test = b.area(StudentRoutes.class).addTest(batch.id, name, 0, start.substring(0, 10));
        if (topic != null) {
            test.testType = 1;
        }
        Details d = details(test);
        d.topic = topic;
        d.createdBy = r.user.id;
        d.startTime = start;
        d.endTime = time;
        d.isResultVisible = integer(r.body, "isResultVisible", 1);
        selection(r.body, d);
        JsonObject data = new JsonObject();
        data.addProperty("batchTestId", test.id);
        return data;
    }

    /** A practice test's questions and marks, new (test null) or changed. */
    private Object savePractice(Request r, StudentRoutes.Test test) throws ApiError {
        if (test == null) {
            BatchRoutes.Batch batch = taughtBatchById(r, integer(r.body, "batchId", -1));
            int count = 1;
            for (StudentRoutes.Test other : tests().values()) {
                count += other.batchId == batch.id && other.testType == 3 ? 1 : 0;
            }
            String now = Backend.now();
            test = b.area(StudentRoutes.class).addTest(batch.id, "Practice Test " + count, 0, now.substring(0, 10));
            test.testType = 3;
            details(test).createdBy = r.user.id;
            details(test).startTime = details(test).endTime = now.substring(0, 10) + "T" + now.substring(11) + ".000Z";
        }
        Details d = details(test);
        selection(r.body, d);
        d.totalQuestions = integer(r.body, "totalQuestions", 0);
        d.correctMarks = r.body.has("correctMarks") ? r.body.get("correctMarks").getAsDouble() : 0;
        d.incorrectMarks = r.body.has("incorrectMarks") ? r.body.get("incorrectMarks").getAsDouble() : 0;
        test.maxMarks = integer(r.body, "maxMarks", (int) (d.totalQuestions * d.correctMarks));
        if (r.body.has("attachments") && r.body.get("attachments").isJsonArray()) {
            d.attachments = r.body.getAsJsonArray("attachments");
        }
        JsonObject data = new JsonObject();
        data.addProperty("batchTestId", test.id);
        data.addProperty("testId", test.id);
        data.addProperty("webViewUrl", b.url() + "cms/tests/" + test.id);
        return data;
    }

    /** {batchCode, testTime, isResultVisible, isAllSelected, ...}: a test's new time and students. */
    private Object reschedule(Request r) throws ApiError {
        StudentRoutes.Test test = taught(r, r.intParam("batchTestId"));
        Details d = details(test);
        String time = str(r.body, "testTime");
        if (time == null || time.length() < 10) {
            throw Backend.badRequest("A test needs a time");
        }
        if (test.testType == 1) {
            d.endTime = time;
        } else {
            d.startTime = d.endTime = time;
            test.date = time.substring(0, 10);
        }
        d.isResultVisible = integer(r.body, "isResultVisible", d.isResultVisible);
        if (r.body.has("isAllSelected")) {
            selection(r.body, d);
        }
        return null;
    }

    // ---- marks and stats

    private int[][] scale(int orgId) {
        return scales.computeIfAbsent(orgId, id -> {
            int[][] scale = new int[GRADES.length][];
            for (int i = 0; i < GRADES.length; i++) {
                scale[i] = DEFAULT_SCALE[i].clone();
            }
            return scale;
        });
    }

    /** The grade of the marks on the institute's scale, or null for no marks. */
    private String grade(int orgId, Double marks, int maxMarks) {
        if (marks == null || maxMarks <= 0) {
            return null;
        }
        double percent = marks * 100 / maxMarks;
        int[][] scale = scale(orgId);
        for (int i = 0; i < GRADES.length; i++) {
            if (percent >= scale[i][0] && (percent < scale[i][1] || (i == 0 && percent <= scale[i][1]))) {
                return GRADES[i];
            }
        }
        return GRADES[GRADES.length - 1];
    }

    /** 1 for the best marks, equal marks sharing a rank; 0 for a student without marks. */
    private static int rank(StudentRoutes.Test test, int studentId) {
        Double marks = test.marks.get(studentId);
        if (marks == null) {
            return 0;
        }
        int rank = 1;
        for (Double other : test.marks.values()) {
            rank += other != null && other > marks ? 1 : 0;
        }
        return rank;
    }

    private JsonArray sectionsJson(Details d, Integer studentId) {
        JsonArray sections = new JsonArray();
        Map<Integer, Double> marks = studentId == null ? null : d.sectionMarks.get(studentId);
        for (Section section : d.sections) {
            JsonObject json = new JsonObject();
            json.addProperty("id", section.id);
            json.addProperty("sectionName", section.name);
            json.addProperty("maxMarks", section.maxMarks);
            json.addProperty("scoredMarks", marks == null ? null : marks.get(section.id));
            sections.add(json);
        }
        return sections;
    }

    /** ?limit&offset: the test's stats and a page of its students with their marks. */
    private Object stats(Request r) throws ApiError {
        StudentRoutes.Test test = taught(r, r.intParam("batchTestId"));
        Details d = details(test);
        int orgId = r.user.orgId;
        List<User> students = assigned(test);
        double total = 0;
        int appeared = 0;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (User student : students) {
            Double marks = test.marks.get(student.id);
            if (marks != null) {
                appeared++;
                total += marks;
                counts.merge(grade(orgId, marks, test.maxMarks), 1, Integer::sum);
            }
        }
        JsonObject data = new JsonObject();
        JsonObject testDetails = new JsonObject();
        testDetails.addProperty("testId", test.id);
        testDetails.addProperty("batchId", test.batchId);
        JsonObject marking = new JsonObject();
        marking.addProperty("positive", d.correctMarks);
        marking.addProperty("negative", d.incorrectMarks);
        testDetails.add("marks", marking);
        testDetails.addProperty("numberOfQuestions", d.totalQuestions);
        JsonArray papers = new JsonArray();
        for (JsonElement element : d.attachments) {
            JsonObject attachment = element.getAsJsonObject(), paper = new JsonObject();
            paper.add("url", attachment.get("attachment"));
            paper.add("fileName", attachment.get("fileName"));
            paper.add("format", attachment.get("type"));
            papers.add(paper);
        }
        testDetails.add("practiceTestUrls", papers);
        data.add("testDetails", testDetails);
        data.addProperty("appearedStudents", appeared);
        data.addProperty("totalStudents", students.size());
        data.addProperty("maxMarks", test.maxMarks);
        double average = appeared == 0 ? 0 : total / appeared;
        data.addProperty("avgMarks", average);
        data.addProperty("avgGrade", appeared == 0 ? null : grade(orgId, average, test.maxMarks));
        JsonObject grades = new JsonObject();
        for (String grade : GRADES) {
            grades.addProperty(grade, counts.getOrDefault(grade, 0));
        }
        data.add("grades", grades);
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? students.size() : r.intQuery("limit");
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(students.size(), offset + limit); i++) {
            User student = students.get(i);
            JsonObject json = b.studentJson(student);
            Double marks = test.marks.get(student.id);
            json.addProperty("isPresent", d.absent.contains(student.id) ? 0 : 1);
            json.addProperty("scoredMarks", marks);
            json.addProperty("grade", grade(orgId, marks, test.maxMarks));
            json.addProperty("rank", rank(test, student.id));
            json.add("sections", sectionsJson(d, student.id));
            page.add(json);
        }
        data.add("students", page);
        data.addProperty("isSectionsEnabled", d.sections.isEmpty() ? 0 : 1);
        data.addProperty("isEditable", 1);
        data.add("sections", sectionsJson(d, null));
        data.addProperty("isAllSelected", d.isAllSelected);
        data.add("selectedStudents", b.gson.toJsonTree(d.selected));
        data.add("unselectedStudents", b.gson.toJsonTree(d.unselected));
        return data;
    }

    /** {batchTestId, maxMarks, sections: [{sectionName, maxMarks}]}: the test's maximum and its sections. */
    private Object updateSections(Request r) throws ApiError {
        StudentRoutes.Test test = taught(r, integer(r.body, "batchTestId", -1));
        Details d = details(test);
        int maxMarks = integer(r.body, "maxMarks", 0);
        if (maxMarks <= 0) {
            throw Backend.badRequest("Enter the test's total marks");
        }
        List<Section> sections = new ArrayList<>();
        if (r.body.has("sections") && r.body.get("sections").isJsonArray()) {
            for (JsonElement element : r.body.getAsJsonArray("sections")) {
                JsonObject json = element.getAsJsonObject();
                Section section = new Section();
                section.name = str(json, "sectionName");
                section.maxMarks = json.has("maxMarks") && !json.get("maxMarks").isJsonNull() ? json.get("maxMarks").getAsDouble() : 0;
                if (section.name == null || section.maxMarks <= 0) {
                    throw Backend.badRequest("Each section needs a name and marks");
                }
                // a section kept under its name keeps its id and the marks given in it
                section.id = nextSectionId;
                for (Section old : d.sections) {
                    if (old.name.equals(section.name)) {
                        section.id = old.id;
                    }
                }
                if (section.id == nextSectionId) {
                    nextSectionId++;
                }
                sections.add(section);
            }
        }
        d.sections.clear();
        d.sections.addAll(sections);
        Set<Integer> kept = new HashSet<>();
        sections.forEach(s -> kept.add(s.id));
        d.sectionMarks.values().forEach(marks -> marks.keySet().retainAll(kept));
        test.maxMarks = maxMarks;
        return null;
    }

    /** {batchTestId, maxMarks, studentMarks: [{studentId, isPresent, scoredMarks, sections}]}: marks of some students. */
    private Object saveMarks(Request r) throws ApiError {
        StudentRoutes.Test test = taught(r, integer(r.body, "batchTestId", -1));
        Details d = details(test);
        int maxMarks = integer(r.body, "maxMarks", test.maxMarks);
        if (maxMarks <= 0) {
            throw Backend.badRequest("Enter the test's total marks");
        }
        Map<Integer, Integer> assigned = new LinkedHashMap<>(); // studentId (role id) to user id
        assigned(test).forEach(s -> assigned.put(s.roleId, s.id));
        JsonArray given = r.body.has("studentMarks") ? r.body.getAsJsonArray("studentMarks") : new JsonArray();
        for (JsonElement element : given) {
            JsonObject json = element.getAsJsonObject();
            int studentId = integer(json, "studentId", -1);
            if (!assigned.containsKey(studentId)) {
                throw Backend.badRequest("Student " + studentId + " does not take this test");
            }
            Double marks = str(json, "scoredMarks") == null ? null : json.get("scoredMarks").getAsDouble();
            if (marks != null && (marks < 0 || marks > maxMarks)) {
                throw Backend.badRequest("Marks cannot be greater than total(max) marks");
            }
        }
        test.maxMarks = maxMarks;
        for (JsonElement element : given) {
            JsonObject json = element.getAsJsonObject();
            int studentId = assigned.get(integer(json, "studentId", -1));
            if (integer(json, "isPresent", 1) != 1) {
                d.absent.add(studentId);
                test.marks.remove(studentId);
                d.sectionMarks.remove(studentId);
                continue;
            }
            d.absent.remove(studentId);
            if (str(json, "scoredMarks") == null) {
                test.marks.remove(studentId);
            } else {
                test.marks.put(studentId, json.get("scoredMarks").getAsDouble());
            }
            if (json.has("sections") && json.get("sections").isJsonArray()) {
                Map<Integer, Double> marks = d.sectionMarks.computeIfAbsent(studentId, id -> new LinkedHashMap<>());
                for (JsonElement section : json.getAsJsonArray("sections")) {
                    JsonObject s = section.getAsJsonObject();
                    if (str(s, "scoredMarks") != null) {
                        marks.put(integer(s, "sectionId", -1), s.get("scoredMarks").getAsDouble());
                    }
                }
            }
        }
        return null;
    }

    /**
     * ?studentId: the student's own result in a test of their batch, once it is visible: the first
     * attempt and, after a re-attempt, the last one; the marks kept (the last) give the rank.
     */
    private Object studentStats(Request r) throws ApiError {
        User student = b.area(StudentRoutes.class).student(r);
        StudentRoutes.Test test = tests().get(r.intParam("batchTestId"));
        if (test == null || !batchOf(test).code.equals(r.param("batchCode")) || !assigned(test).contains(student)) {
            throw new ApiError(404, "NOT_FOUND", "No test " + r.param("batchTestId"));
        }
        Double marks = test.marks.get(student.id);
        JsonObject data = new JsonObject();
        if (details(test).isResultVisible != 1 || marks == null) {
            data.addProperty("resultLabel", marks == null ? "Not attempted" : "Result not declared yet");
            return data;
        }
        data.addProperty("resultLabel", "Result");
        List<Double> scores = test.scores.getOrDefault(student.id, List.of());
        boolean retaken = scores.size() > 1;
        data.add("firstAttempt", attemptJson(test, student, retaken ? scores.get(0) : marks, !retaken));
        if (retaken) {
            data.add("lastAttempt", attemptJson(test, student, marks, true));
        }
        return data;
    }

    /** One attempt's marks, grade and sections, with the rank when they are the marks kept. */
    private JsonObject attemptJson(StudentRoutes.Test test, User student, double marks, boolean kept) {
        Details d = details(test);
        JsonObject json = new JsonObject();
        json.addProperty("scoredMarks", marks);
        json.addProperty("maxMarks", test.maxMarks);
        json.addProperty("yourGrade", grade(student.orgId, marks, test.maxMarks));
        json.addProperty("rank", kept ? rank(test, student.id) : 0);
        json.addProperty("isSectionsEnabled", kept && !d.sections.isEmpty() ? 1 : 0);
        json.add("sections", sectionsJson(d, kept ? student.id : null));
        return json;
    }

    // ---- grading scale and leaderboard

    private static JsonObject scaleJson(int[][] scale) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < GRADES.length; i++) {
            if (scale[i][1] == 0) {
                continue; // below a grade that reaches 0
            }
            JsonObject grade = new JsonObject();
            grade.addProperty("min", scale[i][0]);
            grade.addProperty("max", scale[i][1]);
            json.add(GRADES[i], grade);
        }
        return json;
    }

    /** {grades: {A: {min, max}, ...}}: grades from 100 down to 0, each one's max the min of the one above. */
    private Object updateScale(Request r) throws ApiError {
        if (r.user.type != Backend.TUTOR) {
            throw new ApiError(403, "FORBIDDEN", "Only a tutor can set grades");
        }
        JsonObject grades = r.body.has("grades") && r.body.get("grades").isJsonObject() ? r.body.getAsJsonObject("grades") : new JsonObject();
        int[][] scale = new int[GRADES.length][];
        int top = 100;
        for (int i = 0; i < GRADES.length; i++) {
            JsonObject grade = grades.has(GRADES[i]) ? grades.getAsJsonObject(GRADES[i]) : null;
            if (top == 0) {
                // the grades below one that reaches 0 are not given
                scale[i] = new int[]{0, 0};
                continue;
            }
            if (grade == null) {
                throw Backend.badRequest("Grade " + GRADES[i] + " is missing");
            }
            int min = integer(grade, "min", -1), max = integer(grade, "max", -1);
            if (max != top || min < 0 || min >= max) {
                throw Backend.badRequest("Values should be continuous from 100 down to 0");
            }
            scale[i] = new int[]{min, max};
            top = min;
        }
        if (top != 0) {
            throw Backend.badRequest("The lowest grade must start at 0");
        }
        scales.put(r.user.orgId, scale);
        return null;
    }

    /** ?limit&offset&batchTestId&batchIdArray: the students with marks in the test, best first. */
    private Object leaderboard(Request r) throws ApiError {
        StudentRoutes.Test test = tests().get(r.intParam("testId"));
        BatchRoutes.Batch batch = test == null ? null : batchOf(test);
        if (batch == null || !(teaches(batch, r.user) || StudentRoutes.attends(b, batch, r.user))) {
            throw new ApiError(404, "NOT_FOUND", "No test " + r.param("testId"));
        }
        String batchIds = r.query("batchIdArray");
        List<User> ranked = new ArrayList<>();
        if (batchIds == null || List.of(batchIds.split(",")).contains(String.valueOf(batch.id))) {
            for (User student : assigned(test)) {
                if (test.marks.get(student.id) != null) {
                    ranked.add(student);
                }
            }
        }
        ranked.sort((x, y) -> Double.compare(test.marks.get(y.id), test.marks.get(x.id)));
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? ranked.size() : r.intQuery("limit");
        JsonArray rows = new JsonArray();
        for (int i = offset; i < Math.min(ranked.size(), offset + limit); i++) {
            User student = ranked.get(i);
            double marks = test.marks.get(student.id);
            JsonObject json = new JsonObject();
            json.addProperty("name", student.name);
            json.addProperty("imageUrl", student.imageUrl);
            json.addProperty("studentId", student.roleId);
            json.addProperty("rank", rank(test, student.id));
            json.addProperty("scoredMarks", marks);
            json.addProperty("maxMarks", test.maxMarks);
            json.addProperty("accuracy", test.maxMarks <= 0 ? null : Math.round(marks * 10000 / test.maxMarks) / 100.0);
            json.addProperty("batchId", batch.id);
            rows.add(json);
        }
        JsonObject batchJson = new JsonObject();
        batchJson.addProperty("id", batch.id);
        batchJson.addProperty("name", batch.name);
        JsonArray batches = new JsonArray();
        batches.add(batchJson);
        JsonObject data = new JsonObject();
        data.add("stats", rows);
        data.add("batches", batches);
        return data;
    }
}
