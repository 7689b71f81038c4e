/*
 * Stand-in backend, live-class area: a tutor creates, schedules, reschedules, starts and ends live
 * classes (the classic Agora kind and the OpenVidu kind), students join a class that is live, the
 * form reads the institute's live-class credits, and a tutor saves a Zoom link. The media itself
 * needs Agora's or OpenVidu's cloud: the tokens handed out here name the session and the user and
 * are read only by the in-process engine stand-ins.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.Backend.ApiError;
import static stubs.backend.Backend.Request;
import static stubs.backend.Backend.User;

public class LiveRoutes implements Backend.Area {

    /** Seconds of live classes that an institute's plan allows, and students a class may hold. */
    static final long ALLOTTED_SECONDS = 100 * 3600;
    static final int MAX_STUDENTS = 100;
    static final String APP_ID = "valmera-live";

    public static final int SCHEDULED = 0, LIVE = 1, ENDED = 2;
    static final int BATCH = 3, MULTIPLE_COURSE = 4;

    public static class Session {
        public int id;
        public int orgId;
        public boolean classic;
        public int tutorUserId;
        public String title;
        public int type;
        public int entityId;
        public final List<Integer> entityIds = new ArrayList<>();
        public long expectedStudents;
        public long expectedDuration;
        public Long scheduleTime;
        public int isSchedule;
        public int isWeb;
        public int showVideoOnWeb;
        public int sendSms;
        public int status = SCHEDULED;
        public long startedAt;
        public final List<Integer> joinedUserIds = new ArrayList<>();
    }

    public final Map<Integer, Session> sessions = new LinkedHashMap<>();
    /** The Zoom link each tutor saved, by user id. */
    public final Map<Integer, String> zoomLinks = new LinkedHashMap<>();
    private int nextId = 1;
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        b.route("GET", "v2/live/classes/before", this::credits);
        b.route("POST", "v2/live/classes/createSession", r -> create(r, true));
        b.route("PATCH", "v2/live/classes/createSession", r -> sessionJson(reschedule(r), r.user));
        b.route("GET", "v2/live/classes/{sessionId}", r -> detailsJson(session(r)));
        b.route("PATCH", "v2/live/classes/session/end/{sessionId}", this::end);
        b.route("POST", "v2/live/classes/schedule/createSession", r -> sessionJson(start(session(r.body), r.user), r.user));
        b.route("PATCH", "v2/live/classes/session/start/{sessionId}", r -> {
            Session session = session(r);
            if (session.tutorUserId == r.user.id) start(session, r.user);
            else join(session, r.user);
            return success("Live class started");
        });
        b.route("POST", "v2/live/classes/student", r -> sessionJson(join(session(r.body), r.user), r.user));
        b.route("PATCH", "v2/live/classes/session/status/{sessionId}", r -> {
            Session session = session(r);
            if (session.tutorUserId == r.user.id) session.status = ENDED;
            else session.joinedUserIds.remove(Integer.valueOf(r.user.id));
            return success(session.status == ENDED ? "Live class ended" : "Left the live class");
        });
        b.route("POST", "v2/live/create/new", r -> create(r, false));
        b.route("PUT", "v2/live/schedule/update", r -> ovJson(reschedule(r), r.user));
        b.route("GET", "v2/live/get/existing/{sessionId}", r -> existingJson(session(r)));
        b.route("PUT", "v2/live/end/{sessionId}", this::end);
        b.route("POST", "v3/zoom/profile", r -> {
            tutorOnly(r.user);
            String url = Backend.str(r.body, "zoomUrl");
            if (url == null || !url.startsWith("http")) throw Backend.badRequest("Enter a valid Zoom link");
            zoomLinks.put(r.user.id, url);
            return success("Zoom link saved");
        });
    }

    /** FetchLiveData: the institute's allotted and remaining live-class time. */
    private Object credits(Request r) throws ApiError {
        tutorOnly(r.user);
        long left = secondsLeft(r.user.orgId);
        JsonObject data = new JsonObject();
        data.addProperty("durationAlloted", hours(ALLOTTED_SECONDS));
        data.addProperty("durationLeft", hours(left));
        data.addProperty("percentage", 100.0 * (ALLOTTED_SECONDS - left) / ALLOTTED_SECONDS);
        data.addProperty("maxStudents", MAX_STUDENTS);
        data.addProperty("rechargeMessage", left <= 0 ? "Your live class hours are used up. Recharge to go live." : "");
        return data;
    }

    /** A new class from the form; one the plan can't hold comes back not eligible, and is not kept. */
    private Object create(Request r, boolean classic) throws ApiError {
        tutorOnly(r.user);
        Session session = new Session();
        session.orgId = r.user.orgId;
        session.classic = classic;
        session.tutorUserId = r.user.id;
        fill(session, r.body);
        String refusal = session.expectedStudents > MAX_STUDENTS ? "Your plan allows up to " + MAX_STUDENTS + " students in a live class."
                : session.expectedDuration > secondsLeft(r.user.orgId) ? "Not enough live class hours left. Recharge to go live." : null;
        if (refusal == null) {
            session.id = nextId++;
            sessions.put(session.id, session);
            if (session.isSchedule != 1) start(session, r.user);
        }
        JsonObject data = classic ? sessionJson(session, r.user) : ovJson(session, r.user);
        JsonObject eligibility = classic ? data : data.getAsJsonObject("session");
        eligibility.addProperty("isLiveClassEliglible", refusal == null ? 1 : 0);
        eligibility.addProperty("showRechargeButton", refusal == null ? 0 : 1);
        if (refusal != null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 200);
            reply.addProperty("message", refusal);
            reply.add("data", data);
            return new Backend.Raw(200, reply);
        }
        return data;
    }

    private Session reschedule(Request r) throws ApiError {
        tutorOnly(r.user);
        Session session = session(r.body);
        if (session.tutorUserId != r.user.id) throw new ApiError(403, "FORBIDDEN", "Not your live class");
        fill(session, r.body);
        if (session.isSchedule != 1) start(session, r.user);
        return session;
    }

    private Object end(Request r) throws ApiError {
        Session session = session(r);
        if (session.tutorUserId != r.user.id) throw new ApiError(403, "FORBIDDEN", "Not your live class");
        sessions.remove(session.id);
        JsonObject data = new JsonObject();
        data.addProperty("liveSessionId", session.id);
        return data;
    }

    private Session start(Session session, User user) throws ApiError {
        if (session.tutorUserId != user.id) throw new ApiError(403, "FORBIDDEN", "Only the class's tutor starts it");
        if (session.status == ENDED) throw Backend.badRequest("This live class has ended");
        if (session.status != LIVE) {
            session.status = LIVE;
            session.startedAt = System.currentTimeMillis();
        }
        return session;
    }

    private Session join(Session session, User user) throws ApiError {
        if (session.status != LIVE) throw Backend.badRequest("The tutor has not started this live class yet");
        if (session.type == BATCH) {
            BatchRoutes.Batch batch = b.area(BatchRoutes.class).batches.get(session.entityId);
            if (batch == null || !batch.studentUserIds.contains(user.id)) {
                throw new ApiError(403, "FORBIDDEN", "This live class is not for your batch");
            }
        }
        if (!session.joinedUserIds.contains(user.id)) session.joinedUserIds.add(user.id);
        return session;
    }

    private void fill(Session session, JsonObject body) {
        if (body.has("title")) session.title = Backend.str(body, "title");
        session.type = Backend.integer(body, "type", session.type);
        JsonElement entity = body.get("entityId");
        if (entity != null && entity.isJsonArray()) {
            session.entityIds.clear();
            for (JsonElement id : entity.getAsJsonArray()) session.entityIds.add(id.getAsInt());
        } else if (entity != null && !entity.isJsonNull()) {
            session.entityId = entity.getAsInt();
        }
        if (body.has("expectedStudents")) session.expectedStudents = body.get("expectedStudents").getAsLong();
        if (body.has("expectedDuration")) session.expectedDuration = body.get("expectedDuration").getAsLong();
        session.isSchedule = Backend.integer(body, "isSchedule", session.isSchedule);
        session.scheduleTime = body.has("scheduleTime") && !body.get("scheduleTime").isJsonNull() ? body.get("scheduleTime").getAsLong() : null;
        session.isWeb = Backend.integer(body, "isWeb", session.isWeb);
        session.showVideoOnWeb = Backend.integer(body, "showVideoOnWeb", session.showVideoOnWeb);
        session.sendSms = Backend.integer(body, "sendSms", session.sendSms);
    }

    private long secondsLeft(int orgId) {
        long used = 0;
        for (Session s : sessions.values()) {
            if (s.orgId == orgId && s.status != SCHEDULED) used += s.expectedDuration;
        }
        return Math.max(0, ALLOTTED_SECONDS - used);
    }

    /** The seconds of the class still to run: all of them until it starts. */
    private static long remaining(Session s) {
        if (s.status != LIVE) return s.status == ENDED ? 0 : s.expectedDuration;
        return Math.max(0, s.expectedDuration - (System.currentTimeMillis() - s.startedAt) / 1000);
    }

    /**
     * BatchList.LiveCard of a batch's overview: its class that is live, else its next scheduled one
     * (null when it has none), with what the caller may do: its tutor edits a scheduled class or goes
     * live, a student joins a live one. The card's deeplink opens the class (before a scheduled start
     * it shows when the class starts).
     */
    public JsonObject liveCard(BatchRoutes.Batch batch, User user) {
        Session s = null;
        for (Session c : sessions.values()) {
            if (c.type != BATCH || c.status == ENDED || (c.entityId != batch.id && !c.entityIds.contains(batch.id))) continue;
            if (s == null || c.status == LIVE && s.status != LIVE
                    || c.status == s.status && c.status == SCHEDULED && start(c) < start(s)) s = c;
        }
        if (s == null) return null;
        boolean live = s.status == LIVE, tutor = s.tutorUserId == user.id;
        String starts = "Starts " + new SimpleDateFormat("dd MMM, hh:mm a", Locale.ENGLISH).format(new Date(start(s)));
        JsonObject deeplink = Backend.deeplink((s.classic ? "AGORA" : "OPEN_VIDU") + (live ? "_LIVE" : "_SCHEDULED"),
                String.valueOf(live ? s.id : start(s)), String.valueOf(s.id), live ? null : starts);
        JsonObject cta = new JsonObject();
        cta.addProperty("text", live ? (tutor ? "GO LIVE" : "JOIN NOW") : "SCHEDULED");
        cta.addProperty("isExistingSession", live && tutor ? 1 : 0);
        cta.add("deeplink", deeplink);
        JsonObject emblem = new JsonObject();
        emblem.addProperty("text", live ? "Live now" : starts);
        JsonObject card = new JsonObject();
        card.addProperty("text", s.title);
        card.add("emblem", emblem);
        card.add("cta", cta);
        card.addProperty("isLiveClassEligible", 1);
        card.addProperty("canEdit", tutor && !live ? 1 : 0);
        card.addProperty("canDelete", 0);
        card.addProperty("canStartnew", 0);
        card.addProperty("liveSessionId", s.id);
        card.addProperty("isAgora", s.classic ? 1 : 0);
        return card;
    }

    private static long start(Session s) {
        return s.scheduleTime == null ? s.startedAt : s.scheduleTime;
    }

    /** LiveSession, the caller's way into the class: its channel, its tokens and its settings. */
    private JsonObject sessionJson(Session s, User user) {
        User tutor = b.users.get(s.tutorUserId);
        JsonObject json = new JsonObject();
        json.addProperty("liveSessionId", s.id);
        json.addProperty("channelName", "live_" + s.orgId + "_" + s.id);
        json.addProperty("agoraId", "rtc:" + s.id + ":" + user.id);
        json.addProperty("chatId", "rtm:" + s.id + ":" + user.id);
        json.addProperty("uid", user.id);
        json.addProperty("appId", APP_ID);
        json.addProperty("isNew", s.joinedUserIds.isEmpty());
        json.addProperty("isLiveClassEliglible", 1);
        json.addProperty("title", s.title);
        json.addProperty("tutorName", tutor == null ? null : tutor.name);
        json.addProperty("tutorUserId", s.tutorUserId);
        json.addProperty("expectedDuration", remaining(s));
        json.addProperty("showRechargeButton", 0);
        json.addProperty("isHostedOnWeb", s.isWeb);
        json.addProperty("orientationMode", 0);
        json.addProperty("entityId", s.entityId);
        json.addProperty("type", s.type);
        BatchRoutes.Batch batch = s.type == BATCH ? b.area(BatchRoutes.class).batches.get(s.entityId) : null;
        json.addProperty("batchCode", batch == null ? null : batch.code);
        json.addProperty("showVideo", s.showVideoOnWeb);
        json.addProperty("lowQuality", 1);
        return json;
    }

    /** CreateData: {"session": Session} of an OpenVidu class. */
    private JsonObject ovJson(Session s, User user) {
        User tutor = b.users.get(s.tutorUserId);
        JsonObject session = new JsonObject();
        session.addProperty("isAllowedOnWeb", s.isWeb);
        session.addProperty("isHostedOnWeb", 0);
        session.addProperty("isSchedule", s.isSchedule);
        session.addProperty("tittle", s.title);
        session.addProperty("type", String.valueOf(s.type));
        session.addProperty("scheduleTime", s.scheduleTime);
        session.addProperty("expectedDuration", s.expectedDuration);
        session.addProperty("liveSessionId", s.id);
        session.addProperty("tutorName", tutor == null ? null : tutor.name);
        session.addProperty("tutorUserId", s.tutorUserId);
        session.addProperty("userType", user.type);
        JsonObject data = new JsonObject();
        data.add("session", session);
        return data;
    }

    /** LiveSessionResponse: what the form shows when a scheduled class is edited. */
    private JsonObject detailsJson(Session s) {
        JsonObject json = new JsonObject();
        json.addProperty("title", s.title);
        json.add("courses", null);
        json.addProperty("expectedStudents", s.expectedStudents);
        json.addProperty("expectedDuration", s.expectedDuration);
        json.addProperty("scheduleTime", s.scheduleTime);
        json.addProperty("isWeb", s.isWeb);
        json.addProperty("showVideoOnWeb", s.showVideoOnWeb);
        json.addProperty("isSchedule", s.isSchedule);
        json.addProperty("type", s.type);
        json.addProperty("entityId", s.entityId);
        return json;
    }

    /** ExistingData of an OpenVidu class. */
    private JsonObject existingJson(Session s) {
        JsonObject json = detailsJson(s);
        BatchRoutes.Batch batch = s.type == BATCH ? b.area(BatchRoutes.class).batches.get(s.entityId) : null;
        json.addProperty("batchCode", batch == null ? "" : batch.code);
        json.addProperty("durationAllotted", hours(ALLOTTED_SECONDS));
        json.addProperty("durationLeft", hours(remaining(s)));
        json.addProperty("maxStudents", MAX_STUDENTS);
        json.addProperty("percentage", 100.0 * (s.expectedDuration - remaining(s)) / Math.max(1, s.expectedDuration));
        json.addProperty("tutorUserId", s.tutorUserId);
        json.addProperty("streamKey", (String) null);
        if (s.scheduleTime == null) json.addProperty("scheduleTime", 0);
        return json;
    }

    private Session session(Request r) throws ApiError {
        Session s = sessions.get(r.intParam("sessionId"));
        if (s == null || s.orgId != r.user.orgId) throw new ApiError(404, "NOT_FOUND", "No such live class");
        return s;
    }

    private Session session(JsonObject body) throws ApiError {
        Session s = sessions.get(Backend.integer(body, "liveSessionId", -1));
        if (s == null) throw new ApiError(404, "NOT_FOUND", "No such live class");
        return s;
    }

    /** The plain answer these screens check: {"status":"success","message":...}. */
    private static Backend.Raw success(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("message", message);
        return new Backend.Raw(200, reply);
    }

    private static void tutorOnly(User user) throws ApiError {
        if (user.type != Backend.TUTOR) throw new ApiError(403, "FORBIDDEN", "Only a tutor can do this");
    }

    private static String hours(long seconds) {
        return String.format("%d:%02d hrs", seconds / 3600, seconds % 3600 / 60);
    }
}
