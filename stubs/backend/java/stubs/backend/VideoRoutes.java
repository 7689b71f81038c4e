/*
 * Stand-in backend, video area: the JW Player videos known by key, and what each user watched of
 * each course video (views, watched time, last position), reported online by the players and in
 * bulk for downloaded videos. A video's view and time limits, and the videos whose offline copies
 * must go, are set by whoever holds the course content (setLimits, revoke). It also keeps the
 * seconds each user watched of a YouTube video, as the YouTube player reports them.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static stubs.backend.Backend.ApiError;
import static stubs.backend.Backend.Request;

public class VideoRoutes implements Backend.Area {

    /** A content's limits; -1 is no limit. */
    public static class Limits {
        public int maxCount = -1;
        public long maxDuration = -1;
    }

    /** What one user watched of one content. */
    public static class Activity {
        public int viewCount;
        public long watched;
        public long lastSeek;
    }

    /** JW Player videos by key: {title, desc, key, thumbnailUrl, watermarkUrl, url}. */
    public final Map<String, JsonObject> videos = new LinkedHashMap<>();
    public final Map<Integer, Limits> limits = new LinkedHashMap<>();
    /** Activity by "userId:contentId". */
    public final Map<String, Activity> activities = new LinkedHashMap<>();
    public final Set<Integer> revoked = new HashSet<>();
    /** YouTube watch reports, "userId:videoId" to the seconds reported in all. */
    public final Map<String, Long> youtubeWatched = new LinkedHashMap<>();

    @Override
    public void register(Backend b) {
        b.route("GET", "v2/course/content/getJWUrl", this::video);
        b.route("POST", "v2/course/content/updateSubscriberActivity", this::update);
        b.route("POST", "v2/course/content/activity/offline", this::offline);
        b.route("POST", "v2/users/youtube/subscriberActivity", r -> {
            // {source, sourceId, videoId, duration}; the app's JSONObject arrives under nameValuePairs
            JsonObject in = r.body.has("nameValuePairs") ? r.body.getAsJsonObject("nameValuePairs") : r.body;
            youtubeWatched.merge(r.user.id + ":" + Backend.str(in, "videoId"), Math.max(0, longOf(in, "duration")), Long::sum);
            return null;
        });
    }

    public void addVideo(String key, String title, String url) {
        JsonObject video = new JsonObject();
        video.addProperty("title", title);
        video.addProperty("key", key);
        video.addProperty("url", url);
        videos.put(key, video);
    }

    public void setLimits(int contentId, int maxCount, long maxDuration) {
        Limits l = new Limits();
        l.maxCount = maxCount;
        l.maxDuration = maxDuration;
        limits.put(contentId, l);
    }

    public Activity activity(int userId, int contentId) {
        return activities.computeIfAbsent(userId + ":" + contentId, k -> new Activity());
    }

    private Object video(Request r) throws ApiError {
        JsonObject video = videos.get(r.query("vidKey"));
        if (video == null) throw new ApiError(406, "NOT_FOUND", "This video is not available");
        return video;
    }

    /** One view (activityType "count") or some watched time ("view"); answers what is left. */
    private Object update(Request r) throws ApiError {
        int contentId = Backend.integer(r.body, "contentId", -1);
        if (contentId == -1) throw Backend.badRequest("contentId is required");
        Activity a = activity(r.user.id, contentId);
        if ("count".equalsIgnoreCase(Backend.str(r.body, "activityType"))) {
            a.viewCount++;
        } else {
            a.watched += Math.max(0, longOf(r.body, "duration"));
            a.lastSeek = longOf(r.body, "lastSeek");
        }
        JsonObject data = left(contentId, a);
        data.addProperty("activityType", Backend.str(r.body, "activityType"));
        data.addProperty("courseId", Backend.integer(r.body, "courseId", -1));
        data.addProperty("contentType", Backend.integer(r.body, "contentType", -1));
        JsonObject reply = new JsonObject();
        reply.add("updatedResponse", data);
        return reply;
    }

    /**
     * The watch records of downloaded videos (offlineContents, a JSON array in a string, with the
     * views and time used so far); each comes back with what is left of it, and toRemove 1 when
     * its offline copy must go.
     */
    private Object offline(Request r) throws ApiError {
        String contents = Backend.str(r.body, "offlineContents");
        if (contents == null) throw Backend.badRequest("offlineContents is required");
        JsonArray reply = new JsonArray();
        for (JsonElement e : JsonParser.parseString(contents).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            int contentId = Integer.parseInt(Backend.str(in, "contentId"));
            Activity a = activity(r.user.id, contentId);
            a.viewCount = Math.max(a.viewCount, Backend.integer(in, "viewCount", 0));
            a.watched = Math.max(a.watched, longOf(in, "duration"));
            a.lastSeek = longOf(in, "lastSeek");
            JsonObject left = left(contentId, a);
            JsonObject out = new JsonObject();
            out.addProperty("contentId", String.valueOf(contentId));
            out.addProperty("courseId", Backend.integer(in, "courseId", -1));
            out.add("maxCount", left.get("maxCount"));
            out.add("viewCount", left.get("countAvailable"));
            out.add("maxDuration", left.get("maxDuration"));
            out.add("duration", left.get("durationAvailable"));
            out.addProperty("lastSeek", a.lastSeek);
            out.addProperty("url", Backend.str(in, "url"));
            out.addProperty("toRemove", revoked.contains(contentId) ? 1 : 0);
            JsonObject item = new JsonObject();
            item.add("inputData", in);
            item.add("contentDetail", out);
            reply.add(item);
        }
        return reply;
    }

    private JsonObject left(int contentId, Activity a) {
        Limits l = limits.getOrDefault(contentId, new Limits());
        JsonObject data = new JsonObject();
        data.addProperty("contentId", contentId);
        data.addProperty("maxCount", l.maxCount);
        data.addProperty("countAvailable", l.maxCount == -1 ? -1 : Math.max(0, l.maxCount - a.viewCount));
        data.addProperty("maxDuration", l.maxDuration);
        data.addProperty("durationAvailable", l.maxDuration == -1 ? -1 : Math.max(0, l.maxDuration - a.watched));
        data.addProperty("lastSeek", a.lastSeek);
        return data;
    }

    private static long longOf(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}
