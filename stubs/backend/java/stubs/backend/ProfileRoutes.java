/*
 * Stand-in backend, settings and profiles area: a user's notification settings, a tutor's
 * profile and bank details, a user's profile tabs and the fields of its info sections, making a
 * student active or inactive, deleting users, adding a parent, signed upload URLs with the uploads
 * landing here, and device attestation.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static stubs.backend.Backend.ApiError;
import static stubs.backend.Backend.Request;
import static stubs.backend.Backend.User;
import static stubs.backend.Backend.integer;
import static stubs.backend.Backend.str;

public class ProfileRoutes implements Backend.Area {

    /** The profile tabs, in order, with their tabCategory ids. */
    static final String[] TABS = {"Info", "Batches", "Courses", "Performance", "Payments", "Assignments"};
    /** The info section every student has, with its fields (key, label, type). */
    static final String[][] FIELDS = {{"name", "Name", "TEXT"}, {"email", "Email", "EMAIL"},
            {"mobile", "Mobile", "MOBILE"}, {"id_proof", "ID proof", "DOCUMENT_UPLOAD"}};

    /** userId -> the settings the user saved (sms, email, contentStore, isGroupStudyEnabled). */
    private final Map<Integer, JsonObject> settings = new HashMap<>();
    /** userId -> bank details (beneficiaryName, accountNumber, ifscCode). */
    private final Map<Integer, JsonObject> bankDetails = new HashMap<>();
    /** userId -> info field key -> value, for the fields that are not kept on the user. */
    private final Map<Integer, Map<String, String>> fields = new HashMap<>();
    /** upload key -> the bytes PUT to its signed URL. */
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** device (fcm) id -> the attestation result sent for it. */
    private final Map<String, JsonObject> attestations = new HashMap<>();
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        b.route("PATCH", "users/settings", r -> {
            JsonObject saved = settings.computeIfAbsent(r.user.id, id -> new JsonObject());
            for (Map.Entry<String, JsonElement> entry : r.body.entrySet()) {
                saved.add(entry.getKey(), entry.getValue());
            }
            // a tutor's content store switch is the institute's store
            if (r.user.type == Backend.TUTOR && r.body.has("contentStore")) {
                b.org(r.user.orgId).isStoreEnabled = integer(r.body, "contentStore", 0);
            }
            return saved;
        });
        b.route("GET", "payments/accounts", r -> bankDetails.getOrDefault(r.user.id, new JsonObject()));
        b.route("PATCH", "profiles", this::updateProfile);
        b.route("GET", "v2/profiles/users/tabs", this::tabs);
        b.route("GET", "v2/profiles/users/data", this::tabData);
        b.route("POST", "v2/profiles/users/details/update", this::updateFields);
        // ?studentId&isActive: the student's new state.
        b.route("GET", "v2/tutors/student/makeInactive", r -> {
            User student = student(r.intQuery("studentId"));
            student.isActive = r.intQuery("isActive");
            return b.studentJson(student);
        });
        // ?userIds=1,2: removes the users and their sessions.
        b.route("DELETE", "v2/users", r -> {
            String ids = r.query("userIds");
            if (ids == null) {
                throw Backend.badRequest("userIds is required");
            }
            JsonArray deleted = new JsonArray();
            for (String id : ids.split(",")) {
                User user = b.users.remove(Integer.parseInt(id.trim()));
                if (user != null) {
                    b.revokeTokens(user);
                    deleted.add(user.id);
                }
            }
            return deleted;
        });
        b.route("POST", "tutors/students/{studentId}/parents", this::addParent);
        b.route("POST", "v2/users/getS3SignedUrl", r -> {
            JsonArray urls = new JsonArray();
            for (int i = 0; i < Math.max(1, integer(r.body, "count", 1)); i++) {
                urls.add(signedUrl(r));
            }
            return urls;
        });
        b.publicRoute("POST", "v2/users/getS3SignedProfileUrl", this::signedUrl);
        b.publicRoute("PUT", "uploads/{key}", r -> {
            uploads.put(r.param("key"), r.bytes);
            JsonObject data = new JsonObject();
            data.addProperty("size", r.bytes.length);
            return data;
        });
        // the uploaded file, at the address publicUrl gave
        b.publicRoute("GET", "uploads/{key}", r -> {
            byte[] bytes = uploads.get(r.param("key"));
            if (bytes == null) {
                throw new ApiError(404, "NOT_FOUND", "No upload " + r.param("key"));
            }
            return new Backend.FileReply(bytes);
        });
        b.route("GET", "v3/getStatus", r -> attestation(r.query("fcmId")));
        // {jws, fcmId}: a non-empty token from the device counts as verified.
        b.route("POST", "v3/verifyDevice", r -> {
            String fcmId = str(r.body, "fcmId");
            JsonObject result = attestation(fcmId);
            result.addProperty("verificationStatus", str(r.body, "jws") != null ? 1 : 0);
            result.addProperty("lastAttempted", Backend.now());
            attestations.put(fcmId, result);
            return result;
        });
    }

    /**
     * {name, bio, imageUrl, bankDetails} for the caller, or for ?userId (a picture) or the body's
     * userId (a parent's name).
     */
    private Object updateProfile(Request r) throws ApiError {
        Integer userId = r.intQuery("userId");
        if (userId == null && r.body.has("userId")) {
            userId = integer(r.body, "userId", -1);
        }
        User user = userId == null ? r.user : b.users.get(userId);
        if (user == null) {
            throw new ApiError(404, "NOT_FOUND", "No user " + userId);
        }
        if (str(r.body, "name") != null) user.name = str(r.body, "name");
        if (r.body.has("bio")) user.bio = str(r.body, "bio");
        if (r.body.has("imageUrl")) user.imageUrl = str(r.body, "imageUrl");
        if (r.body.has("bankDetails") && r.body.get("bankDetails").isJsonObject()) {
            JsonObject saved = bankDetails.computeIfAbsent(user.id, id -> new JsonObject());
            for (Map.Entry<String, JsonElement> entry : r.body.getAsJsonObject("bankDetails").entrySet()) {
                saved.add(entry.getKey(), entry.getValue());
            }
        }
        return b.userJson(user);
    }

    /** ?userId: TabsResponse, the user's metaData and the tabs of a student or a tutor. */
    private Object tabs(Request r) throws ApiError {
        User user = user(r.intQuery("userId"));
        JsonObject meta = b.studentJson(user);
        meta.addProperty("userId", user.id);
        meta.addProperty("studentConversationId", -1);
        JsonArray tabs = new JsonArray();
        for (int i = 0; i < TABS.length; i++) {
            if (user.type != Backend.STUDENT && i != 0 && i != 1) {
                continue;
            }
            JsonObject tab = new JsonObject();
            tab.addProperty("tabName", TABS[i]);
            tab.addProperty("tabCategory", i + 1);
            tab.addProperty("order", i + 1);
            tab.addProperty("isActive", 1);
            tab.add("filters", new JsonArray());
            tab.add("subTabs", new JsonArray());
            tabs.add(tab);
        }
        JsonObject data = new JsonObject();
        data.add("metaData", meta);
        data.add("tabs", tabs);
        return data;
    }

    /** ?userId&tabCategoryId: {responseData: ...}, the info sections or an empty list. */
    private Object tabData(Request r) throws ApiError {
        User user = user(r.intQuery("userId"));
        JsonArray list = new JsonArray();
        if (Integer.valueOf(1).equals(r.intQuery("tabCategoryId"))) {
            list.add(infoSection(user));
        }
        JsonObject data = new JsonObject();
        data.add("responseData", list);
        return data;
    }

    private JsonObject infoSection(User user) {
        JsonObject section = new JsonObject();
        section.addProperty("id", 1);
        section.addProperty("orgId", user.orgId);
        section.addProperty("sectionId", 1);
        section.addProperty("order", 1);
        section.addProperty("isActive", 1);
        section.addProperty("isValueEditable", 1);
        section.addProperty("isPublished", 1);
        section.addProperty("sectionName", "Personal Details");
        JsonArray subSections = new JsonArray();
        for (int i = 0; i < FIELDS.length; i++) {
            JsonObject field = new JsonObject();
            field.addProperty("id", i + 1);
            field.addProperty("orgId", user.orgId);
            field.addProperty("sectionId", 1);
            field.addProperty("subSectionId", i + 1);
            field.addProperty("order", i + 1);
            field.addProperty("isActive", 1);
            field.addProperty("isPublished", 1);
            field.addProperty("isEditable", 1);
            field.addProperty("isValueEditable", 1);
            field.addProperty("isMandatory", i == 0 ? 1 : 0);
            field.addProperty("subSectionName", FIELDS[i][1]);
            field.addProperty("type", FIELDS[i][2]);
            field.addProperty("key", FIELDS[i][0]);
            field.addProperty("value", fieldValue(user, FIELDS[i][0]));
            subSections.add(field);
        }
        section.add("subSections", subSections);
        return section;
    }

    private String fieldValue(User user, String key) {
        switch (key) {
            case "name": return user.name;
            case "email": return user.email;
            case "mobile": return user.mobile;
            default: return fields.getOrDefault(user.id, Map.of()).get(key);
        }
    }

    /** ?userId, {studentDetails: [{key, value, ...}]}: saves each field's value. */
    private Object updateFields(Request r) throws ApiError {
        User user = user(r.intQuery("userId"));
        if (!r.body.has("studentDetails") || !r.body.get("studentDetails").isJsonArray()) {
            throw Backend.badRequest("studentDetails is required");
        }
        for (JsonElement element : r.body.getAsJsonArray("studentDetails")) {
            JsonObject detail = element.getAsJsonObject();
            String key = str(detail, "key");
            String value = str(detail, "value");
            if ("name".equals(key) && value == null) {
                throw Backend.badRequest("Name is mandatory");
            }
            if ("name".equals(key)) user.name = value;
            else if ("email".equals(key)) user.email = value;
            else if ("mobile".equals(key)) user.mobile = value;
            else if (key != null) fields.computeIfAbsent(user.id, id -> new HashMap<>()).put(key, value);
        }
        return infoSection(user);
    }

    /** {name, mobile, email, countryExt}: a parent user for the student (by studentId). */
    private Object addParent(Request r) throws ApiError {
        User student = student(r.intParam("studentId"));
        String name = str(r.body, "name");
        if (name == null) {
            throw Backend.badRequest("name is required");
        }
        User parent = b.addUser(student.orgId, Backend.PARENT, name, str(r.body, "mobile"), str(r.body, "email"), 0);
        parent.children.add(student.id);
        return b.userJson(parent);
    }

    /** {extension}: a URL of this stand-in that the file is PUT to, the key it lands under and the URL that serves it. */
    private JsonObject signedUrl(Request r) {
        String extension = str(r.body, "extension");
        String key = UUID.randomUUID() + (extension == null ? "" : "." + extension);
        JsonObject url = new JsonObject();
        url.addProperty("uploadSignedUrl", b.url() + "uploads/" + key);
        // the app keeps publicUrl as the file's key and shows it as its address
        url.addProperty("publicUrl", b.url() + "uploads/" + key);
        url.addProperty("key", key);
        url.addProperty("id", uploads.size() + 1);
        return url;
    }

    private JsonObject attestation(String fcmId) throws ApiError {
        if (fcmId == null) {
            throw Backend.badRequest("fcmId is required");
        }
        JsonObject saved = attestations.get(fcmId);
        if (saved != null) {
            return saved.deepCopy();
        }
        JsonObject result = new JsonObject();
        result.addProperty("fcmId", fcmId);
        result.addProperty("verificationStatus", 0);
        result.add("lastAttempted", null);
        return result;
    }

    private User user(Integer userId) throws ApiError {
        User user = userId == null ? null : b.users.get(userId);
        if (user == null) {
            throw new ApiError(404, "NOT_FOUND", "No user " + userId);
        }
        return user;
    }

    /** The student with this studentId (role id). */
    private User student(Integer studentId) throws ApiError {
        for (User user : b.users.values()) {
            if (user.type == Backend.STUDENT && studentId != null && user.roleId == studentId) {
                return user;
            }
        }
        throw new ApiError(404, "NOT_FOUND", "No student " + studentId);
    }

    // ---- state, for tests

    public JsonObject settingsOf(int userId) {
        synchronized (b) {
            return settings.getOrDefault(userId, new JsonObject()).deepCopy();
        }
    }

    public JsonObject bankDetailsOf(int userId) {
        synchronized (b) {
            return bankDetails.getOrDefault(userId, new JsonObject()).deepCopy();
        }
    }

    public Map<String, byte[]> uploads() {
        synchronized (b) {
            return new LinkedHashMap<>(uploads);
        }
    }

    public JsonObject attestationOf(String fcmId) {
        synchronized (b) {
            return attestations.get(fcmId);
        }
    }

    /** Keeps this verdict (AppHelper.DeviceIntegrityStatus: 1 verified, 2 emulator) on the device, as a check it sent would. */
    public void judgeDevice(String fcmId, int verificationStatus) throws ApiError {
        synchronized (b) {
            JsonObject result = attestation(fcmId);
            result.addProperty("verificationStatus", verificationStatus);
            result.addProperty("lastAttempted", Backend.now());
            attestations.put(fcmId, result);
        }
    }
}
