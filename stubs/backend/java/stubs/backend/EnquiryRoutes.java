/*
 * Stand-in backend, enquiries area (enquiries, sign-ups and the tutor's other tools): the
 * institute's enquiries, which it keeps, the tutors whose enquiries a caretaker looks after, and
 * the app sign-ups, read from the users the backend keeps, and the institute's SMS credits with
 * their paid recharges.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend.ApiError;
import stubs.backend.Backend.Request;
import stubs.backend.Backend.User;

import static stubs.backend.Backend.str;

public class EnquiryRoutes implements Backend.Area {

    /** An enquiry as the app sends and lists it (Enquiry). */
    public static class Enquiry {
        public int id;
        public int orgId;
        /** The tutor (role id) whose enquiry it is. */
        public int tutorId;
        public String name, mobile, subject, source, notes, status, createdByName;
        /** The lead's tutor role id, and that tutor's name. */
        public String assignedLead, assignedLeadName;
        public String followUpType, followUpAt, createdAt, modifiedAt;
        /** "created" while a follow-up is planned (saved with the enquiry or added to it later). */
        public String followUpStatus;
        /** The names of the batches the enquirer was added to as a student. */
        public String batchData;
    }

    public final List<Enquiry> enquiries = new ArrayList<>();
    /** caretaker tutor role id -> the role ids of the tutors whose enquiries they look after. */
    public final java.util.Map<Integer, List<Integer>> caretakerOf = new java.util.HashMap<>();
    /** orgId -> SMS credits left; a recharge adds to it. */
    public final java.util.Map<Integer, Long> smsLeft = new java.util.HashMap<>();
    /** The SMS price list: the least recharge, the cost of one SMS in paise, the GST percent. */
    static final long MINIMUM_SMS = 500;
    static final int PER_SMS_COST = 20;
    static final float SMS_TAX = 18f;
    private int nextEnquiryId = 1;
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        // SmsDetailsData: the institute's SMS credits and the price list.
        b.route("GET", "v2/org/details/smsRecharge", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("minimumSMS", MINIMUM_SMS);
            data.addProperty("smsLeft", smsLeft.getOrDefault(r.user.orgId, 0L));
            data.addProperty("perSMSCost", PER_SMS_COST);
            data.addProperty("tax", SMS_TAX);
            data.addProperty("text", "SMS credits are used for announcements, reminders and enquiry messages.");
            return data;
        });
        // {paymentId, totalAmount, rechargedSMS}: a paid recharge of at least the minimum adds its SMS.
        b.route("POST", "v2/org/smsRecharge", r -> {
            long units = Backend.integer(r.body, "rechargedSMS", 0);
            if (str(r.body, "paymentId") == null) {
                throw new ApiError(402, "PAYMENT_REQUIRED", "No payment for this recharge");
            }
            if (units < MINIMUM_SMS) {
                throw Backend.badRequest("Minimum recharge is " + MINIMUM_SMS + " SMS");
            }
            long total = smsLeft.merge(r.user.orgId, units, Long::sum);
            JsonObject data = new JsonObject();
            data.addProperty("smsLeft", total);
            return data;
        });
        // ?tutorId: {name, mobile, subject, source, status, assignedLead, notes, followUpType, followUpAt, createdAt}
        b.route("POST", "enquiries", r -> {
            if (str(r.body, "name") == null || str(r.body, "mobile") == null) {
                throw Backend.badRequest("name and mobile are required");
            }
            Enquiry enquiry = new Enquiry();
            enquiry.id = nextEnquiryId++;
            enquiry.orgId = r.user.orgId;
            enquiry.tutorId = tutorId(r);
            enquiry.mobile = str(r.body, "mobile");
            enquiry.status = str(r.body, "status") != null ? str(r.body, "status") : "open";
            enquiry.followUpType = str(r.body, "followUpType");
            enquiry.followUpAt = str(r.body, "followUpAt");
            if (enquiry.followUpType != null) enquiry.followUpStatus = "created";
            enquiry.createdAt = isoNow();
            update(enquiry, r.body);
            enquiry.createdByName = r.user.name;
            enquiries.add(enquiry);
            return b.gson.toJsonTree(enquiry);
        });
        // ?limit&offset&sort&search&status&source&assignedLead&subject&tutorId: {enquiries[], totalCount},
        // newest first by the sort field; the filters are comma-separated lists.
        b.route("GET", "v2/enquiries", r -> {
            int tutorId = tutorId(r);
            String search = r.query("search");
            List<Enquiry> found = new ArrayList<>();
            for (Enquiry enquiry : enquiries) {
                if (enquiry.orgId == r.user.orgId && enquiry.tutorId == tutorId
                        && (search == null || contains(enquiry.name, search) || contains(enquiry.mobile, search))
                        && oneOf(r.query("status"), enquiry.status) && oneOf(r.query("source"), enquiry.source)
                        && oneOf(r.query("assignedLead"), enquiry.assignedLead) && oneOf(r.query("subject"), enquiry.subject)) {
                    found.add(enquiry);
                }
            }
            String sort = r.query("sort") != null ? r.query("sort") : "createdAt";
            java.util.function.Function<Enquiry, String> key = "modifiedAt".equals(sort) ? e -> e.modifiedAt
                    : "followUpAt".equals(sort) ? e -> String.valueOf(e.followUpAt) : e -> e.createdAt;
            found.sort(java.util.Comparator.comparing(key).thenComparing(e -> e.id).reversed());
            Integer offset = r.intQuery("offset");
            Integer limit = r.intQuery("limit");
            int from = Math.min(offset == null ? 0 : offset, found.size());
            int to = limit == null ? found.size() : Math.min(from + limit, found.size());
            JsonObject data = new JsonObject();
            data.add("enquiries", b.gson.toJsonTree(found.subList(from, to)));
            data.addProperty("totalCount", found.size());
            return data;
        });
        // {enquiryIds[], assignedTo}: the caller's institute's enquiries of those ids get that tutor (role id) as lead.
        b.route("POST", "v2/enquiries/caretaker/multiple", r -> {
            List<Integer> ids = new ArrayList<>();
            r.body.getAsJsonArray("enquiryIds").forEach(id -> ids.add(id.getAsInt()));
            for (Enquiry enquiry : enquiries) {
                if (enquiry.orgId == r.user.orgId && ids.contains(enquiry.id)) {
                    enquiry.assignedLead = str(r.body, "assignedTo");
                    update(enquiry, new JsonObject());
                }
            }
            return null;
        });
        // {tutors[]}: the tutors whose enquiries the caller looks after.
        b.route("GET", "v2/enquiry/caretaker/tutors", r -> {
            JsonArray tutors = new JsonArray();
            for (int roleId : caretakerOf.getOrDefault(r.user.roleId, List.of())) {
                for (User tutor : b.users.values()) {
                    if (tutor.type == Backend.TUTOR && tutor.roleId == roleId) {
                        JsonObject json = b.userJson(tutor);
                        json.addProperty("tutorId", tutor.roleId);
                        tutors.add(json);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("tutors", tutors);
            return data;
        });
        // Students join batches: {batchCodeColl[], name, mobile, enquiryId} (an enquiry turned student, new when
        // the mobile is unknown; the enquiry keeps the batches' names) or {selected[], unSelected[], isAllSelected, newStudents, batchIds[]}
        // (app sign-ups; with isAllSelected every sign-up of that filter but the unselected ones).
        b.route("POST", "batches/students/multiple", r -> {
            BatchRoutes batches = b.area(BatchRoutes.class);
            List<BatchRoutes.Batch> to = new ArrayList<>();
            List<Integer> studentIds = new ArrayList<>();
            if (r.body.has("batchCodeColl")) {
                for (com.google.gson.JsonElement code : r.body.getAsJsonArray("batchCodeColl")) {
                    BatchRoutes.Batch batch = batches.find(r.user.orgId, code.getAsString());
                    if (batch != null) to.add(batch);
                }
                User student = b.findUser(r.user.orgId, str(r.body, "mobile"), null);
                if (student == null) student = b.addUser(r.user.orgId, Backend.STUDENT, str(r.body, "name"), str(r.body, "mobile"), null, 0);
                studentIds.add(student.id);
            } else {
                for (com.google.gson.JsonElement id : r.body.getAsJsonArray("batchIds")) {
                    BatchRoutes.Batch batch = batches.batches.get(id.getAsInt());
                    if (batch != null && batch.orgId == r.user.orgId) to.add(batch);
                }
                List<Integer> unselected = new ArrayList<>();
                r.body.getAsJsonArray("unSelected").forEach(id -> unselected.add(id.getAsInt()));
                if (r.body.get("isAllSelected").getAsBoolean()) {
                    String since = Backend.integer(r.body, "newStudents", 0) == 1 ? weekAgo() : "";
                    for (User user : users(r, String.valueOf(Backend.STUDENT))) {
                        if (user.signedUp == 1 && user.createdDate.compareTo(since) >= 0 && !unselected.contains(user.id)) studentIds.add(user.id);
                    }
                } else {
                    r.body.getAsJsonArray("selected").forEach(id -> studentIds.add(id.getAsInt()));
                }
            }
            if (to.isEmpty() || studentIds.isEmpty()) throw Backend.badRequest("No batch or no student");
            List<String> names = new ArrayList<>();
            for (BatchRoutes.Batch batch : to) {
                for (int id : studentIds) if (!batch.studentUserIds.contains(id)) batch.studentUserIds.add(id);
                names.add(batch.name);
            }
            int enquiryId = Backend.integer(r.body, "enquiryId", 0);
            for (Enquiry enquiry : enquiries) {
                if (enquiry.orgId == r.user.orgId && enquiry.id == enquiryId) enquiry.batchData = String.join(", ", names);
            }
            return null;
        });
        // ?type=1,2&limit&offset&search: the caller's institute's users of those types (students 1, parents 2).
        b.route("GET", "v2/users", r -> page(r, users(r, r.query("type") != null ? r.query("type") : "1,2")));
        // ?newStudents&limit&offset&search&signedUp: the caller's institute's students who use
        // the app; newStudents=1 keeps those who joined in the last seven days.
        b.route("GET", "v2/users?type=1", r -> {
            List<User> found = users(r, String.valueOf(Backend.STUDENT));
            Integer signedUp = r.intQuery("signedUp");
            if (signedUp != null) found.removeIf(user -> user.signedUp != signedUp);
            Integer newStudents = r.intQuery("newStudents");
            if (newStudents != null && newStudents == 1) {
                String weekAgo = weekAgo();
                found.removeIf(user -> user.createdDate.compareTo(weekAgo) < 0);
            }
            // ?batchIdColl ("[1,2]"): the students of those batches (the fee record's student picker).
            if (r.query("batchIdColl") != null) found.retainAll(b.area(FeeRoutes.class).students(r, r.query("batchIdColl")));
            JsonObject data = page(r, found);
            // the server's numbers carry the country code (91 and the ten digits), which "Add to enquiry" drops
            for (com.google.gson.JsonElement user : data.getAsJsonArray("users")) {
                JsonObject json = user.getAsJsonObject();
                json.addProperty("mobile", b.users.get(json.get("id").getAsInt()).countryExt + str(json, "mobile"));
            }
            return data;
        });
    }

    /**
     * The fields an enquiry is created and edited with ({name, mobile, subject, source, notes,
     * assignedLead, createdAt}) that the body holds; the lead's name is the tutor's with that role id.
     */
    void update(Enquiry enquiry, JsonObject body) {
        for (String field : new String[]{"name", "mobile", "subject", "source", "notes", "assignedLead", "createdAt"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                String value = str(body, field);
                switch (field) {
                    case "name": enquiry.name = value; break;
                    case "mobile": enquiry.mobile = value; break;
                    case "subject": enquiry.subject = value; break;
                    case "source": enquiry.source = value; break;
                    case "notes": enquiry.notes = value; break;
                    case "assignedLead": enquiry.assignedLead = value; break;
                    default: enquiry.createdAt = value;
                }
            }
        }
        enquiry.assignedLeadName = null;
        for (User tutor : b.users.values()) {
            if (tutor.type == Backend.TUTOR && String.valueOf(tutor.roleId).equals(enquiry.assignedLead)) {
                enquiry.assignedLeadName = tutor.name;
            }
        }
        enquiry.modifiedAt = isoNow();
    }

    /** Seven days ago, as users' created dates are written. */
    private static String weekAgo() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
    }

    /** Now in the API's date format (UTC). */
    static String isoNow() {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date());
    }

    /** ?tutorId when the caller looks after that tutor's enquiries, else the caller's own role id. */
    private int tutorId(Request r) throws ApiError {
        Integer tutorId = r.intQuery("tutorId");
        return tutorId != null && caretakerOf.getOrDefault(r.user.roleId, List.of()).contains(tutorId) ? tutorId : r.user.roleId;
    }

    /** The users of the caller's institute whose type is one of typeIds (comma separated), matching ?search. */
    private List<User> users(Request r, String typeIds) {
        List<String> types = List.of(typeIds.split(","));
        String search = r.query("search");
        List<User> found = new ArrayList<>();
        for (User user : b.users.values()) {
            if (user.orgId == r.user.orgId && types.contains(String.valueOf(user.type))
                    && (search == null || contains(user.name, search) || contains(user.mobile, search))) {
                found.add(user);
            }
        }
        return found;
    }

    /** True when no filter is given or the value is one of the filter's comma-separated values. */
    private static boolean oneOf(String filter, String value) {
        return filter == null || List.of(filter.split(",")).contains(value);
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase().contains(part.toLowerCase());
    }

    /** How many of the batches the backend keeps hold the user. */
    private int batchCount(User user) {
        BatchRoutes batches = b.area(BatchRoutes.class);
        int count = 0;
        if (batches != null) {
            for (BatchRoutes.Batch batch : batches.batches.values()) {
                if (batch.studentUserIds.contains(user.id)) count++;
            }
        }
        return count;
    }

    /** {count, users[]}: the page ?offset&limit of the users, each with its batchCount and created date. */
    private JsonObject page(Request r, List<User> found) throws ApiError {
        Integer offset = r.intQuery("offset");
        Integer limit = r.intQuery("limit");
        int from = Math.min(offset == null ? 0 : offset, found.size());
        int to = limit == null ? found.size() : Math.min(from + limit, found.size());
        JsonArray users = new JsonArray();
        for (User user : found.subList(from, to)) {
            JsonObject json = user.type == Backend.STUDENT ? b.studentJson(user) : b.userJson(user);
            json.addProperty("batchCount", batchCount(user));
            json.addProperty("created", user.createdDate);
            users.add(json);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.add("users", users);
        return data;
    }
}
