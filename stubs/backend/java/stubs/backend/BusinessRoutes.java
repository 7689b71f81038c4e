/*
 * Stand-in backend, the tutor's business tools that no other area answers: the marketing poster
 * templates it keeps (two to begin with, each with a plain placeholder picture that it serves), and
 * the lists an enquiry is filled in and filtered from: the institute's tutors, and the subjects and
 * sources its enquiries were given; and one enquiry's follow-up activities, its status and its deletion.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;

import stubs.backend.Backend.Request;
import stubs.backend.Backend.User;

public class BusinessRoutes implements Backend.Area {

    public final JsonArray posters = new JsonArray();
    /** enquiry id -> its follow-up activities (EnquiryActivity). */
    public final java.util.Map<Integer, JsonArray> enquiryActivities = new java.util.HashMap<>();
    private int nextActivityId = 1;
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        posters.add(poster(1, "admission", "Admissions open", "New batches for every class", "Small groups", "Weekly tests"));
        posters.add(poster(2, "results", "Our toppers", "Results that speak", "Expert faculty", "Doubt sessions"));
        // each template's picture (templateImage), which the list shows and the tutor taps; a plain solid placeholder
        for (com.google.gson.JsonElement poster : posters) {
            poster.getAsJsonObject().addProperty("templateImage", b.url() + "posters/" + poster.getAsJsonObject().get("id") + ".png");
        }
        // a poster-shaped picture of one solid colour
        b.publicRoute("GET", "posters/{file}", r -> Backend.FileReply.placeholder(90, 160, 0x3F51B5, false));
        // PostersModel: the poster templates.
        b.route("GET", "v3/marketingCollateral", r -> posters);
        // GetTutorResponse {list[{id, name}]}: the caller's institute's tutors by role id.
        b.route("GET", "v2/tutors/get", r -> {
            JsonArray list = new JsonArray();
            for (User user : b.users.values()) {
                if (user.orgId == r.user.orgId && user.type == Backend.TUTOR) {
                    list.add(nameId(user.roleId, user.name));
                }
            }
            return listData(list);
        });
        b.route("GET", "v2/enquiries/subjects", r -> enquiryValues(r, enquiry -> enquiry.subject));
        b.route("GET", "v2/enquiries/sources", r -> enquiryValues(r, enquiry -> enquiry.source));
        // EnquiryListActivityModel data {enquiryActivities[]}.
        b.route("GET", "v2/enquiries/{enquiryId}/activities", r -> {
            JsonObject data = new JsonObject();
            data.add("enquiryActivities", enquiryActivities.getOrDefault(enquiry(r).id, new JsonArray()));
            return data;
        });
        // {type, time}: a follow-up planned for the enquiry.
        b.route("POST", "enquiries/{enquiryId}/activities", r -> {
            EnquiryRoutes.Enquiry enquiry = enquiry(r);
            JsonObject activity = new JsonObject();
            activity.addProperty("id", nextActivityId++);
            activity.addProperty("enquiryId", enquiry.id);
            activity.addProperty("type", Backend.str(r.body, "type"));
            activity.addProperty("time", Backend.str(r.body, "time"));
            activity.addProperty("status", "created");
            activity.addProperty("createdBy", r.user.roleId);
            activity.addProperty("createdAt", Backend.now());
            enquiryActivities.computeIfAbsent(enquiry.id, id -> new JsonArray()).add(activity);
            enquiry.followUpType = Backend.str(r.body, "type");
            enquiry.followUpAt = Backend.str(r.body, "time");
            enquiry.followUpStatus = "created";
            return activity;
        });
        // {status} or the edited {name, mobile, subject, source, notes, assignedLead, createdAt}.
        b.route("PATCH", "enquiries/{enquiryId}", r -> {
            EnquiryRoutes.Enquiry enquiry = enquiry(r);
            if (r.body.has("status")) enquiry.status = Backend.str(r.body, "status");
            b.area(EnquiryRoutes.class).update(enquiry, r.body);
            return new JsonObject();
        });
        b.route("DELETE", "enquiries/{enquiryId}", r -> {
            EnquiryRoutes.Enquiry enquiry = enquiry(r);
            b.area(EnquiryRoutes.class).enquiries.remove(enquiry);
            enquiryActivities.remove(enquiry.id);
            return new JsonObject();
        });
    }

    /** The enquiry of the path, which must be of the caller's institute. */
    private EnquiryRoutes.Enquiry enquiry(Request r) throws Backend.ApiError {
        int id = r.intParam("enquiryId");
        for (EnquiryRoutes.Enquiry enquiry : b.area(EnquiryRoutes.class).enquiries) {
            if (enquiry.id == id && enquiry.orgId == r.user.orgId) return enquiry;
        }
        throw new Backend.ApiError(404, "NOT_FOUND", "No enquiry " + id);
    }

    /** The distinct non-empty values of one field of the caller's institute's enquiries. */
    private JsonObject enquiryValues(Request r, Function<EnquiryRoutes.Enquiry, String> field) {
        Set<String> values = new LinkedHashSet<>();
        for (EnquiryRoutes.Enquiry enquiry : b.area(EnquiryRoutes.class).enquiries) {
            String value = field.apply(enquiry);
            if (enquiry.orgId == r.user.orgId && value != null && !value.isEmpty()) values.add(value);
        }
        JsonArray list = new JsonArray();
        int id = 1;
        for (String value : values) list.add(nameId(id++, value));
        return listData(list);
    }

    private static JsonObject nameId(int id, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        return json;
    }

    private static JsonObject listData(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonObject poster(int id, String type, String heading, String title1, String tip1, String tip2) {
        JsonObject poster = new JsonObject();
        poster.addProperty("id", id);
        poster.addProperty("type", type);
        poster.addProperty("heading", heading);
        poster.addProperty("title1", title1);
        poster.addProperty("title2", "");
        poster.addProperty("title3", "");
        poster.addProperty("tip_1", tip1);
        poster.addProperty("tip_2", tip2);
        return poster;
    }
}
