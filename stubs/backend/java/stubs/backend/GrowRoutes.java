/*
 * Stand-in backend, the tutor's marketing posters: the poster templates it keeps (two to begin
 * with), listed for any signed-in tutor (PostersModel).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class GrowRoutes implements Backend.Area {

    public final JsonArray posters = new JsonArray();

    @Override
    public void register(Backend backend) {
        posters.add(poster(1, "admission", "Admissions open", "New batches for every class", "Small groups", "Weekly tests"));
        posters.add(poster(2, "results", "Our toppers", "Results that speak", "Expert faculty", "Doubt sessions"));
        backend.route("GET", "v3/marketingCollateral", r -> posters);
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
