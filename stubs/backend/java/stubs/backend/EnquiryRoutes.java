/*
 * Stand-in backend, enquiries area (enquiries, sign-ups and the tutor's other tools): the
 * institute's app sign-ups and its users by role, read from the users the backend keeps.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend.ApiError;
import stubs.backend.Backend.Request;
import stubs.backend.Backend.User;

public class EnquiryRoutes implements Backend.Area {

    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        // ?newStudents&limit&offset&search&signedUp: the caller's institute's students who use
        // the app; newStudents=1 keeps those who joined in the last seven days.
        b.route("GET", "v2/users?type=1", r -> {
            List<User> found = users(r, String.valueOf(Backend.STUDENT));
            Integer signedUp = r.intQuery("signedUp");
            if (signedUp != null) found.removeIf(user -> user.signedUp != signedUp);
            Integer newStudents = r.intQuery("newStudents");
            if (newStudents != null && newStudents == 1) {
                String weekAgo = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new java.util.Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
                found.removeIf(user -> user.createdDate.compareTo(weekAgo) < 0);
            }
            return page(r, found);
        });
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

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase().contains(part.toLowerCase());
    }

    /** {count, users[]}: the page ?offset&limit of the users, each with its batchCount and created date. */
    private JsonObject page(Request r, List<User> found) throws ApiError {
        Integer offset = r.intQuery("offset");
        Integer limit = r.intQuery("limit");
        int from = Math.min(offset == null ? 0 : offset, found.size());
        int to = limit == null ? found.size() : Math.min(from + limit, found.size());
        JsonArray users = new JsonArray();
        for (User user : found.subList(from, to)) {
            JsonObject json = b.userJson(user);
            json.addProperty("batchCount", 0);
            json.addProperty("created", user.createdDate);
            users.add(json);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.add("users", users);
        return data;
    }
}
