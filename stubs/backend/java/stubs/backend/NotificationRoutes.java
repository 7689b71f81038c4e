/*
 * Stand-in backend, notification area: the custom notifications an institute sends (to the app
 * downloads group and to chosen batches), scheduled ones that wait for their time, who has read
 * each, the landing pages a notification can open, and the SMS length of a text.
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

import static stubs.backend.Backend.ApiError;
import static stubs.backend.Backend.Request;
import static stubs.backend.Backend.User;

public class NotificationRoutes implements Backend.Area {

    public static final int SMS_LENGTH = 160;

    public static class Notification {
        public int id;
        public int orgId;
        public int createdBy;
        public String type;
        public String message;
        public String recipients;
        public String imageUrl;
        public String deeplink;
        public String deeplinkForEdit;
        public int sendSms;
        /** Empty when sent at once. */
        public String scheduledAt = "";
        public String createdAt;
        public final Set<Integer> userIds = new HashSet<>();
        public final Set<Integer> readBy = new HashSet<>();
    }

    public final Map<Integer, Notification> notifications = new LinkedHashMap<>();
    private Backend backend;
    private int nextId = 1;

    @Override
    public void register(Backend b) {
        backend = b;
        b.route("GET", "v2/notifications", this::list);
        b.route("PUT", "v2/notifications", this::readAll);
        b.route("PUT", "v2/notifications/{notificationId}", this::read);
        b.route("POST", "v2/notifications", this::create);
        b.route("PATCH", "v2/notifications/{notificationId}", this::edit);
        b.route("DELETE", "v2/notifications/{notificationId}", this::delete);
        b.route("GET", "v2/notifications/receivers/data", this::receivers);
        b.route("GET", "v2/notifications/landingPages", this::landingPages);
        b.route("POST", "v3/utilities/sms_length", this::smsLength);
    }

    private boolean isScheduled(Notification n) {
        return n.scheduledAt != null && !n.scheduledAt.isEmpty() && n.scheduledAt.compareTo(ChatRoutes.time()) > 0;
    }

    private JsonObject json(Notification n, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("type", n.type);
        o.addProperty("message", n.message);
        o.addProperty("recipients", n.recipients);
        o.addProperty("imageUrl", n.imageUrl);
        o.addProperty("deeplink", n.deeplink);
        o.addProperty("deeplinkForEdit", n.deeplinkForEdit);
        o.addProperty("sendSMS", n.sendSms);
        o.addProperty("scheduledAt", n.scheduledAt);
        o.addProperty("createdAt", n.createdAt);
        o.addProperty("notificationDate", isScheduled(n) ? n.scheduledAt : n.createdAt);
        o.addProperty("isRead", n.readBy.contains(viewer.id) ? 1 : 0);
        User creator = backend.users.get(n.createdBy);
        o.addProperty("tutorName", creator == null ? null : creator.name);
        return o;
    }

    /** RECEIVED: sent to the caller and due; SENT and SCHEDULED: the caller's own. */
    private Object list(Request r) throws ApiError {
        String type = r.query("type") == null ? "RECEIVED" : r.query("type");
        List<Notification> found = new ArrayList<>();
        int scheduled = 0, unread = 0;
        for (Notification n : notifications.values()) {
            boolean mine = n.createdBy == r.user.id;
            if (mine && isScheduled(n)) scheduled++;
            boolean received = n.userIds.contains(r.user.id) && !isScheduled(n);
            if (received && !n.readBy.contains(r.user.id)) unread++;
            if ("RECEIVED".equals(type) ? received : mine && ("SCHEDULED".equals(type) == isScheduled(n))) found.add(0, n);
        }
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? found.size() : r.intQuery("limit");
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) list.add(json(found.get(i), r.user));
        JsonObject data = new JsonObject();
        data.add("notificationsData", list);
        data.addProperty("unreadCount", unread);
        data.addProperty("scheduledCount", scheduled);
        return data;
    }

    private Object readAll(Request r) {
        for (Notification n : notifications.values()) if (n.userIds.contains(r.user.id)) n.readBy.add(r.user.id);
        return new JsonObject();
    }

    private Object read(Request r) throws ApiError {
        Notification n = notifications.get(r.intParam("notificationId"));
        if (n == null || !n.userIds.contains(r.user.id)) throw new ApiError(406, "NOT_FOUND", "This notification is not available");
        n.readBy.add(r.user.id);
        return new JsonObject();
    }

    private static List<Integer> ids(JsonObject body, String key) {
        List<Integer> ids = new ArrayList<>();
        JsonElement e = body.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement id : e.getAsJsonArray()) ids.add(id.getAsInt());
        return ids;
    }

    private void fill(Notification n, JsonObject body) {
        if (Backend.str(body, "notificationType") != null) n.type = Backend.str(body, "notificationType");
        if (Backend.str(body, "notificationText") != null) n.message = Backend.str(body, "notificationText");
        if (body.has("imageUrl")) n.imageUrl = Backend.str(body, "imageUrl");
        if (body.has("deeplink")) n.deeplink = Backend.str(body, "deeplink");
        if (body.has("deeplinkForEdit")) n.deeplinkForEdit = Backend.str(body, "deeplinkForEdit");
        if (body.has("scheduledAt")) n.scheduledAt = Backend.str(body, "scheduledAt") == null ? "" : Backend.str(body, "scheduledAt");
        n.sendSms = Backend.integer(body, "sendSMS", n.sendSms);
    }

    /** Goes to the app downloads group (every student and parent) and to the chosen batches' students and their parents. */
    private Object create(Request r) throws ApiError {
        if (r.user.type != Backend.TUTOR) throw new ApiError(403, "FORBIDDEN", "Only a tutor sends notifications");
        if (Backend.str(r.body, "notificationText") == null) throw Backend.badRequest("notificationText is required");
        Notification n = new Notification();
        n.id = nextId++;
        n.orgId = r.user.orgId;
        n.createdBy = r.user.id;
        n.createdAt = ChatRoutes.time();
        n.recipients = Backend.str(r.body, "recipients");
        fill(n, r.body);
        Set<Integer> students = new HashSet<>();
        BatchRoutes batches = backend.area(BatchRoutes.class);
        if (batches != null) {
            for (int batchId : ids(r.body, "batchIdArr")) {
                BatchRoutes.Batch batch = batches.batches.get(batchId);
                if (batch != null && batch.orgId == r.user.orgId) students.addAll(batch.studentUserIds);
            }
        }
        boolean everyone = Backend.str(r.body, "appDownloads") != null;
        for (User u : backend.users.values()) {
            if (u.orgId != r.user.orgId || u.id == r.user.id) continue;
            boolean inBatch = students.contains(u.id) || u.children.stream().anyMatch(students::contains);
            if ((everyone && (u.type == Backend.STUDENT || u.type == Backend.PARENT)) || inBatch) n.userIds.add(u.id);
        }
        if (n.userIds.isEmpty()) throw Backend.badRequest("Select at least one recipient");
        notifications.put(n.id, n);
        return json(n, r.user);
    }

    private Notification own(Request r) throws ApiError {
        Notification n = notifications.get(r.intParam("notificationId"));
        if (n == null || n.createdBy != r.user.id) throw new ApiError(406, "NOT_FOUND", "This notification is not available");
        return n;
    }

    private Object edit(Request r) throws ApiError {
        Notification n = own(r);
        fill(n, r.body);
        return json(n, r.user);
    }

    private Object delete(Request r) throws ApiError {
        notifications.remove(own(r).id);
        return new JsonObject();
    }

    private static JsonObject recipient(String name, int value, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("value", value);
        o.addProperty("type", type);
        return o;
    }

    private Object receivers(Request r) {
        String type = r.query("type");
        JsonObject groups = new JsonObject();
        if (type == null || "appDownloads".equals(type)) {
            JsonArray downloads = new JsonArray();
            downloads.add(recipient("All app downloads", 1, "appDownloads"));
            groups.add("appDownloads", downloads);
        }
        if (type == null || "batch".equals(type)) {
            JsonArray list = new JsonArray();
            BatchRoutes batches = backend.area(BatchRoutes.class);
            if (batches != null) {
                for (BatchRoutes.Batch batch : batches.batches.values()) {
                    if (batch.orgId == r.user.orgId && batch.isArchive == 0) list.add(recipient(batch.name, batch.id, "batch"));
                }
            }
            groups.add("batchData", list);
        }
        if (type == null || "course".equals(type)) groups.add("courseData", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("responseData", groups);
        return data;
    }

    private Object landingPages(Request r) {
        JsonArray pages = new JsonArray();
        String[] names = {"Home", "Batches", "Chats", "Study material"};
        for (int i = 0; i < names.length; i++) {
            JsonObject page = new JsonObject();
            page.addProperty("id", i + 1);
            page.addProperty("name", names[i]);
            pages.add(page);
        }
        int sent = 0;
        for (Notification n : notifications.values()) if (n.createdBy == r.user.id) sent++;
        JsonObject data = new JsonObject();
        data.add("landingPages", pages);
        data.addProperty("totalNotificationsSent", sent);
        return data;
    }

    /** SMS units of the text: one per 160 characters, and how full the last one is. */
    private Object smsLength(Request r) {
        String text = Backend.str(r.body, "message");
        int length = text == null ? 0 : text.length();
        JsonObject data = new JsonObject();
        data.addProperty("SMSlength", length == 0 ? 0 : (length + SMS_LENGTH - 1) / SMS_LENGTH);
        data.addProperty("smsPercentage", length == 0 ? 0 : (length % SMS_LENGTH == 0 ? 100 : length % SMS_LENGTH * 100 / SMS_LENGTH));
        JsonArray info = new JsonArray();
        info.add("One SMS carries " + SMS_LENGTH + " characters");
        data.add("smsInfoMessages", info);
        return data;
    }
}
