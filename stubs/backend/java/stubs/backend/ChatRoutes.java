/*
 * Stand-in backend, chat area: conversations (one-to-one, group, broadcast) with their
 * participants, permissions and messages, the users a chat can be started with, the contact list,
 * and the community categories a user picks. Times are written as the app reads them (UTC,
 * yyyy-MM-dd'T'HH:mm:ss.SSS'Z').
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import static stubs.backend.Backend.ApiError;
import static stubs.backend.Backend.Request;
import static stubs.backend.Backend.User;

public class ChatRoutes implements Backend.Area {

    public static final int ONE_TO_ONE = 1, GROUP = 2, BROADCAST = 3;

    public static class Member {
        public int isAdmin;
        public int canReply = 1;
        public int isMute;
    }

    public static class Conversation {
        public int id;
        public int type;
        public String name;
        public int source = -1;
        public int sourceId = -1;
        public final Map<Integer, Member> members = new LinkedHashMap<>();
        public final List<Message> messages = new ArrayList<>();
    }

    public static class Message {
        public int id;
        public int conversationId;
        public int userId;
        public int type = 1;
        public String text;
        public String attachmentUrl;
        public String attachmentType;
        public String time;
        public String mik;
        public int deleted;
    }

    public final Map<Integer, Conversation> conversations = new LinkedHashMap<>();
    /** Community categories by id: {id, name, parentId, hasSubCategory}. */
    public final Map<Integer, int[]> categoryTree = new LinkedHashMap<>();
    public final Map<Integer, String> categoryNames = new LinkedHashMap<>();
    /** The categories each user picked. */
    public final Map<Integer, Set<Integer>> userCategories = new LinkedHashMap<>();
    private Backend backend;
    private int nextConversationId = 1;
    private int nextMessageId = 1;

    @Override
    public void register(Backend b) {
        backend = b;
        b.route("GET", "v2/chats/users/get", this::users);
        b.route("GET", "v2/chats/filter/get", this::filters);
        b.route("GET", "conversationContacts", this::contacts);
        b.route("POST", "v2/chats/conversations/add", this::add);
        b.route("GET", "v2/chats/conversations/check", this::check);
        b.route("GET", "v2/chats/conversations/get", this::messages);
        b.route("GET", "v2/chats/conversationList/get", this::list);
        b.route("GET", "v2/chats/participants/get", this::participants);
        b.route("POST", "v2/chats/participants/update", this::updateParticipants);
        b.route("POST", "v2/chats/permissions/update", this::updatePermissions);
        b.route("POST", "v2/chats/conversations/update", this::update);
        b.route("POST", "v2/chats/conversations/leave", this::leave);
        b.route("POST", "v2/chats/message/update", this::deleteMessages);
        b.route("POST", "conversations/{conversationId}", this::send);
        b.route("GET", "v2/orgCat/get", this::categories);
        b.route("POST", "v2/orgCat/map", this::mapCategories);
        addCategory(1, "School", 0, true);
        addCategory(2, "Competitive exams", 0, false);
        addCategory(3, "Class 10", 1, false);
        addCategory(4, "Class 12", 1, false);
    }

    private void addCategory(int id, String name, int parentId, boolean hasSub) {
        categoryTree.put(id, new int[]{parentId, hasSub ? 1 : 0});
        categoryNames.put(id, name);
    }

    static String time() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    // ---- state

    public Conversation create(User owner, int type, String name, List<Integer> userIds) {
        Conversation c = new Conversation();
        c.id = nextConversationId++;
        c.type = type;
        c.name = name;
        Member admin = new Member();
        admin.isAdmin = type == ONE_TO_ONE ? 0 : 1;
        c.members.put(owner.id, admin);
        for (int userId : userIds) {
            if (userId != owner.id && backend.users.containsKey(userId)) {
                Member m = new Member();
                m.canReply = type == BROADCAST ? 0 : 1;
                c.members.put(userId, m);
            }
        }
        conversations.put(c.id, c);
        return c;
    }

    public Message post(Conversation c, int userId, JsonObject details) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.conversationId = c.id;
        m.userId = userId;
        m.type = Backend.integer(details, "type", Backend.integer(details, "messageType", 1));
        m.text = first(Backend.str(details, "message"), Backend.str(details, "messageText"));
        m.attachmentUrl = first(Backend.str(details, "attachmentUrl"), Backend.str(details, "messageAttachmentUrl"));
        m.attachmentType = first(Backend.str(details, "attachmentType"), Backend.str(details, "messageAttachmentType"));
        if (m.attachmentUrl != null) m.type = 2;
        m.mik = Backend.str(details, "mik");
        m.time = time();
        c.messages.add(m);
        return m;
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    private Conversation mine(Request r, int conversationId) throws ApiError {
        Conversation c = conversations.get(conversationId);
        if (c == null || !c.members.containsKey(r.user.id)) {
            throw new ApiError(406, "NOT_FOUND", "This conversation is not available");
        }
        return c;
    }

    private Conversation oneToOne(int a, int b) {
        for (Conversation c : conversations.values()) {
            if (c.type == ONE_TO_ONE && c.members.containsKey(a) && c.members.containsKey(b)) return c;
        }
        return null;
    }

    private static List<Integer> ids(JsonObject body, String key) {
        List<Integer> ids = new ArrayList<>();
        JsonElement e = body.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) ids.add(id.getAsInt());
        }
        return ids;
    }

    private static Set<Integer> idList(String raw) {
        Set<Integer> ids = new HashSet<>();
        if (raw == null) return ids;
        for (String s : raw.replaceAll("[\\[\\] ]", "").split(",")) {
            if (!s.isEmpty()) ids.add(Integer.parseInt(s));
        }
        return ids;
    }

    // ---- json

    private JsonObject userJson(User u, Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("name", u.name);
        o.addProperty("userType", u.type);
        o.addProperty("imageUrl", u.imageUrl);
        o.addProperty("subName", u.mobile);
        if (m != null) {
            JsonObject p = new JsonObject();
            p.addProperty("isAdmin", m.isAdmin);
            p.addProperty("canReply", m.canReply);
            p.addProperty("isMute", m.isMute);
            o.add("permissions", p);
        }
        return o;
    }

    private JsonObject messageJson(Message m) {
        User sender = backend.users.get(m.userId);
        JsonObject o = new JsonObject();
        o.addProperty("messageId", m.id);
        o.addProperty("conversationId", m.conversationId);
        o.addProperty("userId", m.userId);
        o.addProperty("userName", sender == null ? null : sender.name);
        o.addProperty("messageType", m.type);
        o.addProperty("messageText", m.deleted == 1 ? "This message was deleted" : m.text);
        o.addProperty("messageAttachmentUrl", m.attachmentUrl);
        o.addProperty("messageAttachmentType", m.attachmentType);
        o.addProperty("messageTime", m.time);
        o.addProperty("messageStatus", 1);
        o.addProperty("isDeleted", m.deleted);
        o.addProperty("mik", m.mik);
        return o;
    }

    private JsonObject conversationJson(Conversation c, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("conversationId", c.id);
        o.addProperty("conversationType", c.type);
        o.addProperty("conversationSource", c.source);
        String name = c.name;
        if (c.type == ONE_TO_ONE) {
            for (int userId : c.members.keySet()) {
                if (userId != viewer.id && backend.users.containsKey(userId)) name = backend.users.get(userId).name;
            }
        }
        o.addProperty("conversationName", name);
        Member me = c.members.get(viewer.id);
        o.addProperty("unreadMessageCount", 0);
        o.addProperty("isOnline", 0);
        JsonObject p = new JsonObject();
        p.addProperty("isAdmin", me == null ? 0 : me.isAdmin);
        p.addProperty("canReply", me == null ? 0 : me.canReply);
        p.addProperty("isMute", me == null ? 0 : me.isMute);
        p.addProperty("canAddMembers", me != null && me.isAdmin == 1 ? 1 : 0);
        p.addProperty("canDeleteMembers", me != null && me.isAdmin == 1 ? 1 : 0);
        o.add("permissions", p);
        if (!c.messages.isEmpty()) {
            Message last = c.messages.get(c.messages.size() - 1);
            JsonObject l = new JsonObject();
            l.addProperty("lastMessageId", last.id);
            l.addProperty("lastMessageType", last.type);
            l.addProperty("lastMessageCreatedBy", last.userId);
            l.addProperty("lastMessageText", last.text);
            l.addProperty("lastMessageTime", last.time);
            o.add("lastMessageDetails", l);
        }
        return o;
    }

    private static JsonObject idAnswer(int conversationId, int existing) {
        JsonObject o = new JsonObject();
        o.addProperty("conversationId", conversationId);
        o.addProperty("isExisting", existing);
        return o;
    }

    // ---- routes

    /** The org's users a chat can go to: by name, user type and, for idleConversationId, not yet in it. */
    private Object users(Request r) throws ApiError {
        Integer idle = r.intQuery("idleConversationId");
        Conversation c = idle == null ? null : conversations.get(idle);
        String search = r.query("search");
        Set<Integer> types = idList(r.query("userType"));
        Set<Integer> batchIds = idList(r.query("batchId"));
        Set<Integer> inBatches = new HashSet<>();
        BatchRoutes batchRoutes = backend.area(BatchRoutes.class);
        for (int batchId : batchIds) {
            BatchRoutes.Batch batch = batchRoutes == null ? null : batchRoutes.batches.get(batchId);
            if (batch != null) inBatches.addAll(batch.studentUserIds);
        }
        List<User> found = new ArrayList<>();
        for (User u : backend.users.values()) {
            if (u.orgId != r.user.orgId || u.id == r.user.id || u.type == Backend.GUEST) continue;
            if (c != null && c.members.containsKey(u.id)) continue;
            if (search != null && !u.name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            if (!types.isEmpty() && !types.contains(u.type)) continue;
            if (!batchIds.isEmpty() && !inBatches.contains(u.id) && u.children.stream().noneMatch(inBatches::contains)) continue;
            found.add(u);
        }
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? found.size() : r.intQuery("limit");
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) list.add(userJson(found.get(i), null));
        JsonObject data = new JsonObject();
        data.add("userList", list);
        data.addProperty("totalCount", found.size());
        data.addProperty("recipientAllowed", -1);
        return data;
    }

    /** Batches and courses to filter by (none kept here) and the app-download groups. */
    private Object filters(Request r) {
        JsonObject data = new JsonObject();
        JsonObject batches = new JsonObject();
        JsonArray batchList = new JsonArray();
        BatchRoutes batchRoutes = backend.area(BatchRoutes.class);
        if (batchRoutes != null) {
            for (BatchRoutes.Batch batch : batchRoutes.batches.values()) {
                if (batch.orgId != r.user.orgId || batch.isArchive != 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", batch.id);
                o.addProperty("name", batch.name);
                batchList.add(o);
            }
        }
        batches.add("list", batchList);
        data.add("batchData", batches);
        JsonObject courses = new JsonObject();
        courses.add("list", new JsonArray());
        data.add("courseData", courses);
        JsonObject downloads = new JsonObject();
        JsonArray list = new JsonArray();
        JsonObject installed = new JsonObject();
        installed.addProperty("id", 1);
        installed.addProperty("name", "App installed");
        list.add(installed);
        downloads.add("list", list);
        downloads.addProperty("sectionName", "App downloads");
        downloads.addProperty("totalCount", 1);
        data.add("appDownloads", downloads);
        return data;
    }

    private Object contacts(Request r) {
        JsonArray list = new JsonArray();
        for (User u : backend.users.values()) {
            if (u.orgId == r.user.orgId && u.id != r.user.id && u.type != Backend.GUEST) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", u.id);
                o.addProperty("name", u.name);
                o.addProperty("imageUrl", u.imageUrl);
                list.add(o);
            }
        }
        return list;
    }

    /** A new conversation; a one-to-one that exists is reused. Its first message is posted. */
    private Object add(Request r) throws ApiError {
        int type = Backend.integer(r.body, "conversationType", ONE_TO_ONE);
        List<Integer> ids = ids(r.body, "participantList");
        if (type == BROADCAST && Backend.integer(r.body, "isAllSelected", 0) == 1) {
            List<Integer> unselected = ids(r.body, "unSelectedIds");
            for (User u : backend.users.values()) {
                if (u.orgId == r.user.orgId && u.type != Backend.GUEST && !unselected.contains(u.id) && !ids.contains(u.id)) ids.add(u.id);
            }
        }
        if (ids.isEmpty() && type != BROADCAST) throw Backend.badRequest("participantList is required");
        Conversation c = null;
        int existing = 0;
        if (type == ONE_TO_ONE) {
            c = oneToOne(r.user.id, ids.get(0));
            existing = c == null ? 0 : 1;
        }
        if (c == null) {
            String name = Backend.str(r.body, "conversationName");
            if (type == GROUP && name == null) throw Backend.badRequest("conversationName is required");
            c = create(r.user, type, name == null && type == BROADCAST ? "Broadcast" : name, ids);
            c.source = Backend.integer(r.body, "conversationSource", -1);
            c.sourceId = Backend.integer(r.body, "conversationSourceId", -1);
        }
        JsonElement details = r.body.get("messageDetails");
        if (details != null && details.isJsonObject()) post(c, r.user.id, details.getAsJsonObject());
        return idAnswer(c.id, existing);
    }

    private Object check(Request r) throws ApiError {
        Integer other = r.intQuery("participantUserId");
        Conversation c = other == null ? null : oneToOne(r.user.id, other);
        return idAnswer(c == null ? -1 : c.id, c == null ? 0 : 1);
    }

    /** A page of messages, oldest first: the latest ones, or those before lastMessageId. */
    private Object messages(Request r) throws ApiError {
        Conversation c = mine(r, r.intQuery("conversationId") == null ? -1 : r.intQuery("conversationId"));
        Integer before = r.intQuery("lastMessageId");
        List<Message> older = new ArrayList<>();
        for (Message m : c.messages) if (before == null || m.id < before) older.add(m);
        JsonArray page = new JsonArray();
        for (Message m : older.subList(Math.max(0, older.size() - PAGE), older.size())) page.add(messageJson(m));
        JsonObject data = new JsonObject();
        data.add("conversationDetails", conversationJson(c, r.user));
        data.add("messages", page);
        data.addProperty("orgCustomMessagesCount", -1);
        return data;
    }

    private static final int PAGE = 100;

    /**
     * The caller's conversations, the latest first (or the one asked for by id). filterId 3 keeps the
     * unreplied ones (the last message someone else's), 2 the disappearing groups (none kept here);
     * each answer carries the header its list or strip shows.
     */
    private Object list(Request r) throws ApiError {
        Integer id = r.intQuery("conversationId");
        Integer filter = r.intQuery("filterId");
        String search = r.query("search");
        List<Conversation> found = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (!c.members.containsKey(r.user.id)) continue;
            if (id != null && c.id != id) continue;
            if (filter != null && filter == 2) continue;
            if (filter != null && filter == 3 && (c.messages.isEmpty() || c.messages.get(c.messages.size() - 1).userId == r.user.id)) continue;
            found.add(c);
        }
        found.sort((a, b) -> Integer.compare(last(b), last(a)));
        JsonArray list = new JsonArray();
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? found.size() : r.intQuery("limit");
        int total = 0;
        for (Conversation c : found) {
            JsonObject json = conversationJson(c, r.user);
            String name = Backend.str(json, "conversationName");
            if (search != null && (name == null || !name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))) continue;
            if (total >= offset && total < offset + limit) list.add(json);
            total++;
        }
        JsonObject data = new JsonObject();
        data.add("conversationList", list);
        data.addProperty("totalCount", total);
        // the header over the list, or over the strip of its filter
        data.addProperty("headerText", filter == null ? "Messages" : filter == 3 ? "Unreplied conversations" : filter == 2 ? "Disappearing groups" : null);
        if (filter == null && r.user.type == Backend.TUTOR) data.add("createLinks", createLinks());
        return data;
    }

    /** The new-chat sheet's options ({text, deeplink}) that a tutor's full list carries. */
    private static JsonArray createLinks() {
        String[][] options = {{"Start a conversation", "SCREEN_START_CONVERSATION"},
                {"New group chat", "SCREEN_CREATE_GROUP_CHAT"}, {"Start broadcast", "SCREEN_START_BROADCAST"}};
        JsonArray links = new JsonArray();
        for (String[] option : options) {
            JsonObject link = new JsonObject();
            link.addProperty("text", option[0]);
            link.add("deeplink", Backend.deeplink(option[1]));
            links.add(link);
        }
        return links;
    }

    private static int last(Conversation c) {
        return c.messages.isEmpty() ? c.id : c.messages.get(c.messages.size() - 1).id * 1000 + c.id;
    }

    private Object participants(Request r) throws ApiError {
        Conversation c = mine(r, r.intQuery("conversationId") == null ? -1 : r.intQuery("conversationId"));
        String search = r.query("search");
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<Integer, Member> e : c.members.entrySet()) {
            User u = backend.users.get(e.getKey());
            if (u == null) continue;
            if (search != null && !search.isEmpty() && !u.name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            found.add(userJson(u, e.getValue()));
        }
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? found.size() : r.intQuery("limit");
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) list.add(found.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", found.size());
        data.add("participantList", list);
        return data;
    }

    private void requireAdmin(Conversation c, User user) throws ApiError {
        Member me = c.members.get(user.id);
        if (me == null || me.isAdmin != 1) throw new ApiError(403, "FORBIDDEN", "Only an admin can do this");
    }

    /** action 1 adds the users, 0 removes them. */
    private Object updateParticipants(Request r) throws ApiError {
        Conversation c = mine(r, Backend.integer(r.body, "conversationId", -1));
        requireAdmin(c, r.user);
        int action = Backend.integer(r.body, "action", 1);
        for (int userId : ids(r.body, "participantIdList")) {
            if (action == 0) {
                c.members.remove(userId);
            } else if (backend.users.containsKey(userId)) {
                c.members.putIfAbsent(userId, new Member());
            }
        }
        return new JsonObject();
    }

    private Object updatePermissions(Request r) throws ApiError {
        Conversation c = mine(r, Backend.integer(r.body, "conversationId", -1));
        requireAdmin(c, r.user);
        Member m = c.members.get(Backend.integer(r.body, "participantId", -1));
        if (m == null) throw Backend.badRequest("participantId is not in the conversation");
        m.canReply = Backend.integer(r.body, "canReply", m.canReply);
        return new JsonObject();
    }

    /** Rename, mute, clear, delete, or read up to a message. */
    private Object update(Request r) throws ApiError {
        Conversation c = mine(r, Backend.integer(r.body, "conversationId", -1));
        String name = Backend.str(r.body, "conversationName");
        if (name != null) {
            requireAdmin(c, r.user);
            c.name = name;
        }
        Member me = c.members.get(r.user.id);
        me.isMute = Backend.integer(r.body, "isMute", me.isMute);
        if (Backend.integer(r.body, "clearConversation", 0) == 1 || Backend.integer(r.body, "deleteConversation", 0) == 1) {
            c.messages.clear();
        }
        if (Backend.integer(r.body, "deleteConversation", 0) == 1) c.members.remove(r.user.id);
        return new JsonObject();
    }

    private Object leave(Request r) throws ApiError {
        Conversation c = mine(r, Backend.integer(r.body, "conversationId", -1));
        c.members.remove(r.user.id);
        return new JsonObject();
    }

    /** Marks the caller's own messages deleted. */
    private Object deleteMessages(Request r) throws ApiError {
        List<Integer> ids = ids(r.body, "messageIdList");
        for (Conversation c : conversations.values()) {
            for (Message m : c.messages) {
                if (ids.contains(m.id) && m.userId == r.user.id) m.deleted = 1;
            }
        }
        return new JsonObject();
    }

    private Object send(Request r) throws ApiError {
        Conversation c = mine(r, r.intParam("conversationId"));
        if (c.members.get(r.user.id).canReply != 1) throw new ApiError(403, "FORBIDDEN", "Replies are turned off");
        if (Backend.str(r.body, "messageText") == null && Backend.str(r.body, "messageAttachmentUrl") == null) {
            throw Backend.badRequest("messageText is required");
        }
        return messageJson(post(c, r.user.id, r.body));
    }

    /** The categories under pcIds ("[1,2]"), the top ones for none. */
    private Object categories(Request r) {
        Set<Integer> parents = idList(r.query("pcIds"));
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, int[]> e : categoryTree.entrySet()) {
            boolean top = parents.isEmpty() && e.getValue()[0] == 0;
            if (top || parents.contains(e.getValue()[0])) {
                JsonObject o = new JsonObject();
                o.addProperty("id", e.getKey());
                o.addProperty("name", categoryNames.get(e.getKey()));
                o.addProperty("hasSubCategory", e.getValue()[1]);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("heading", "What are you preparing for?");
        data.addProperty("subHeading", "Pick all that apply");
        data.add("categories", list);
        return data;
    }

    private Object mapCategories(Request r) throws ApiError {
        List<Integer> ids = ids(r.body, "categoryIds");
        if (ids.isEmpty()) throw Backend.badRequest("categoryIds is required");
        userCategories.computeIfAbsent(r.user.id, k -> new HashSet<>()).addAll(ids);
        return new JsonObject();
    }
}
