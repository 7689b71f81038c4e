/*
 * Stand-in backend, the homes' cards area: the home tab's cards (student and parent), the store's
 * tabs and each tab's cards, and each card's data, on the GraphQL endpoint POST cams/graph-api
 * (CouponRoutes hands these queries on here). The queries are this stand-in's own: the bottom tabs
 * (OrgRoutes) carry the home's and the store's, a card list carries its cards'. Each names what it
 * asks for - homeCards(screen, tab), storeTabs, homeCard(name, tab) - and is answered from the
 * state: the user's (or a parent's children's) batches, their live classes, attendance and test
 * marks, and the institute's published courses.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.Backend.Raw;
import static stubs.backend.Backend.Request;
import static stubs.backend.Backend.User;
import static stubs.backend.Backend.deeplink;
import static stubs.backend.Backend.str;

public class CardRoutes implements Backend.Area {

    private static final Pattern CALL = Pattern.compile("\\b(homeCards|homeCard|storeTabs)\\b\\s*(?:\\(([^)]*)\\))?");
    private static final Pattern ARG = Pattern.compile("(\\w+)\\s*:\\s*\"([^\"]*)\"");
    /** The store tab of all courses; the others are the categories' ids. */
    static final String ALL_COURSES = "0";
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
    }

    /** Whether a GraphQL query asks for the homes' cards or the store's tabs. */
    static boolean asks(String query) {
        return CALL.matcher(query).find();
    }

    /** The query of a tab's card list: the home's (tab null) or a store tab's. */
    static String cardsQuery(String screen, String tab) {
        return query("homeCards(screen: \"" + screen + "\"" + (tab == null ? "" : ", tab: \"" + tab + "\"") + "){ type{ id name } query cacheKey order }");
    }

    /** The query of the store's tabs. */
    static String storeTabsQuery() {
        return query("storeTabs{ name query cacheKey refTabCategoryId order }");
    }

    private static String query(String field) {
        return "query($token: String!){ withAuth(token: $token){ " + field + " } }";
    }

    Object graph(Request r) {
        JsonObject vars = r.body.has("variables") && r.body.get("variables").isJsonObject() ? r.body.getAsJsonObject("variables") : new JsonObject();
        User user = b.userForToken(str(vars, "token"));
        if (user == null) return error("Unauthorized");
        Matcher m = CALL.matcher(str(r.body, "query"));
        m.find();
        Map<String, String> args = new HashMap<>();
        Matcher arg = ARG.matcher(m.group(2) == null ? "" : m.group(2));
        while (arg.find()) args.put(arg.group(1), arg.group(2));
        switch (m.group(1)) {
            case "storeTabs":
                return data(withAuth("storeTabs", storeTabs(user)));
            case "homeCards":
                return data(withAuth("cards", cards(user, args.get("screen"), args.get("tab"))));
            default:
                JsonObject card = card(user, args.get("name"), args.get("tab"));
                return card == null ? error("No card " + args.get("name")) : data(card);
        }
    }

    /** The fixed card over the home's cards (the bottom tabs' "subscription"): the institute and the user. */
    JsonObject fixed(User user) {
        JsonObject fixed = new JsonObject();
        fixed.addProperty("title", b.orgs.get(user.orgId).name);
        fixed.addProperty("heading", "Hello, " + user.name);
        int batches = batches(user).size();
        fixed.addProperty("subHeading", batches + (batches == 1 ? " batch" : " batches"));
        return fixed;
    }

    // ---- card lists

    private JsonArray cards(User user, String screen, String tab) {
        JsonArray cards = new JsonArray();
        if ("SCREEN_STORE".equals(screen)) {
            if (storeOn(user) && !courses(user, tab).isEmpty()) addCard(cards, "COURSES", "COURSE_LISTING_FILTER_SORT_1", screen, tab);
            return cards;
        }
        if (!batches(user).isEmpty()) addCard(cards, "BATCHES", "TEXT_LIST", screen, null);
        if (!liveSessions(user).isEmpty()) addCard(cards, "LIVE", "LIVE_SESSION", screen, null);
        if (!attendance(user).isEmpty() || !tests(user).isEmpty()) addCard(cards, "STATS", "STATS", screen, null);
        if (storeOn(user) && !courses(user, ALL_COURSES).isEmpty()) addCard(cards, "COURSES", "COURSE_LISTING_FILTER_SORT_1", screen, ALL_COURSES);
        return cards;
    }

    private void addCard(JsonArray cards, String name, String type, String screen, String tab) {
        JsonObject cardType = new JsonObject();
        cardType.addProperty("id", String.valueOf(cards.size() + 1));
        cardType.addProperty("name", type);
        JsonObject card = new JsonObject();
        card.add("type", cardType);
        card.addProperty("query", query("homeCard(name: \"" + name + "\"" + (tab == null ? "" : ", tab: \"" + tab + "\"") + ")"));
        card.addProperty("cacheKey", screen + "_" + (tab == null ? "" : tab + "_") + name);
        card.addProperty("order", String.valueOf(cards.size() + 1));
        cards.add(card);
    }

    /** The store's tabs when the institute's store is on: all courses, then each category that has some. */
    private JsonArray storeTabs(User user) {
        JsonArray tabs = new JsonArray();
        if (!storeOn(user)) return tabs;
        addStoreTab(tabs, "All courses", ALL_COURSES);
        for (Map.Entry<Integer, String> category : b.area(StoreRoutes.class).categories.entrySet()) {
            if (!courses(user, String.valueOf(category.getKey())).isEmpty()) addStoreTab(tabs, category.getValue(), String.valueOf(category.getKey()));
        }
        return tabs;
    }

    private void addStoreTab(JsonArray tabs, String name, String id) {
        JsonObject tab = new JsonObject();
        tab.addProperty("name", name);
        tab.addProperty("query", cardsQuery("SCREEN_STORE", id));
        tab.addProperty("cacheKey", "store_" + id);
        tab.addProperty("refTabCategoryId", id);
        tab.addProperty("order", String.valueOf(tabs.size() + 1));
        tabs.add(tab);
    }

    // ---- each card's data, in the model of its type

    private JsonObject card(User user, String name, String tab) {
        JsonArray items = new JsonArray();
        JsonObject card = new JsonObject();
        switch (String.valueOf(name)) {
            case "BATCHES":
                card.addProperty("title", "My batches");
                for (BatchRoutes.Batch batch : batches(user)) {
                    items.add(item(batch.name, batch.courseName != null ? batch.courseName : b.users.get(batch.ownerUserId).name,
                            deeplink("SCREEN_BATCH_DETAILS", batch.code, null)));
                }
                card.add("items", items);
                return card;
            case "LIVE":
                card.addProperty("title", "Live classes");
                for (LiveRoutes.Session session : liveSessions(user)) {
                    JsonObject content = item(session.title + (session.status == LiveRoutes.LIVE ? " (live now)" : " (scheduled)"), null,
                            deeplink("SCREEN_BATCH_DETAILS", b.area(BatchRoutes.class).batches.get(session.entityId).code, null));
                    content.addProperty("type", session.status == LiveRoutes.LIVE ? "LIVE" : "SCHEDULED");
                    items.add(content);
                }
                card.add("contents", items);
                return card;
            case "STATS":
                card.addProperty("title", "My progress");
                List<StudentRoutes.Attendance> attendance = attendance(user);
                int present = (int) attendance.stream().filter(a -> a.isPresent == 1).count();
                items.add(item(present + "/" + attendance.size(), "Classes attended", null));
                double scored = 0, full = 0;
                int taken = 0;
                for (StudentRoutes.Test test : tests(user)) {
                    for (int learner : learners(user)) {
                        Double marks = test.marks.get(learner);
                        if (marks != null) {
                            scored += marks;
                            full += test.maxMarks;
                            taken++;
                        }
                    }
                }
                items.add(item(full > 0 ? Math.round(100 * scored / full) + "%" : "-", "Average in " + taken + " tests", null));
                card.add("cards", items);
                return card;
            case "COURSES":
                card.addProperty("title", "Courses");
                for (StoreRoutes.Course course : courses(user, tab)) {
                    JsonObject item = item(course.name, course.description, deeplink("COURSE_DETAILS", String.valueOf(course.id), course.name));
                    item.addProperty("priceText", "₹" + Math.max(0, course.price - course.discount));
                    items.add(item);
                }
                card.addProperty("count", items.size());
                card.add("items", items);
                // the store's categories, each opening the listing of its courses
                JsonObject viewAll = new JsonObject();
                viewAll.addProperty("text", "All categories");
                viewAll.add("deeplink", deeplink("SCREEN_CATEGORY_LISTING", tab, null));
                card.add("viewAll", viewAll);
                return card;
            default:
                return null;
        }
    }

    private static JsonObject item(String heading, String subHeading, JsonObject deeplink) {
        JsonObject item = new JsonObject();
        item.addProperty("heading", heading);
        item.addProperty("subHeading", subHeading);
        item.add("deeplink", deeplink);
        return item;
    }

    // ---- the state a user's cards come from

    /** The user's own id, or a parent's children's. */
    private static List<Integer> learners(User user) {
        return user.type == Backend.PARENT ? user.children : List.of(user.id);
    }

    private List<BatchRoutes.Batch> batches(User user) {
        List<BatchRoutes.Batch> batches = new ArrayList<>();
        for (BatchRoutes.Batch batch : b.area(BatchRoutes.class).batches.values()) {
            if (batch.orgId == user.orgId && batch.isArchive == 0 && batch.studentUserIds.stream().anyMatch(learners(user)::contains)) batches.add(batch);
        }
        return batches;
    }

    private List<LiveRoutes.Session> liveSessions(User user) {
        List<BatchRoutes.Batch> batches = batches(user);
        List<LiveRoutes.Session> sessions = new ArrayList<>();
        for (LiveRoutes.Session session : b.area(LiveRoutes.class).sessions.values()) {
            if (session.type == LiveRoutes.BATCH && session.status != LiveRoutes.ENDED
                    && batches.stream().anyMatch(batch -> batch.id == session.entityId)) sessions.add(session);
        }
        return sessions;
    }

    private List<StudentRoutes.Attendance> attendance(User user) {
        List<StudentRoutes.Attendance> list = new ArrayList<>();
        for (StudentRoutes.Attendance a : b.area(StudentRoutes.class).attendance.values()) {
            if (learners(user).contains(a.studentUserId)) list.add(a);
        }
        return list;
    }

    private List<StudentRoutes.Test> tests(User user) {
        List<StudentRoutes.Test> list = new ArrayList<>();
        for (StudentRoutes.Test test : b.area(StudentRoutes.class).tests.values()) {
            if (learners(user).stream().anyMatch(test.marks::containsKey)) list.add(test);
        }
        return list;
    }

    private boolean storeOn(User user) {
        return b.orgs.get(user.orgId).isStoreEnabled == 1;
    }

    /** The institute's published courses, of one category or (ALL_COURSES) all. */
    private List<StoreRoutes.Course> courses(User user, String tab) {
        List<StoreRoutes.Course> courses = new ArrayList<>();
        for (StoreRoutes.Course course : b.area(StoreRoutes.class).courses.values()) {
            if (course.orgId == user.orgId && course.isPublished == 1
                    && (ALL_COURSES.equals(tab) || course.categoryIds.stream().anyMatch(id -> String.valueOf(id).equals(tab)))) courses.add(course);
        }
        return courses;
    }

    private static JsonObject withAuth(String key, JsonArray list) {
        JsonObject inner = new JsonObject();
        inner.add(key, list);
        JsonObject withAuth = new JsonObject();
        withAuth.add("withAuth", inner);
        return withAuth;
    }

    private static Raw data(JsonObject data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return new Raw(200, body);
    }

    /** An error as the app's GraphQL models read it: {"errors": {"message"}}. */
    private static Raw error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("errors", error);
        return new Raw(200, body);
    }
}
