/*
 * Stand-in backend, study material area: folders (free resources at the institute's top level, or
 * a batch's), the files in them, the institute's tags, and a batch's external study-material link.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.Backend.ApiError;
import static stubs.backend.Backend.Request;

public class FolderRoutes implements Backend.Area {

    public static class Folder {
        public int id;
        public int orgId;
        /** 0 for a top-level folder. */
        public int parentId;
        /** -1 for the free resources. */
        public int batchId = -1;
        public String name;
        public String createdBy;
        public String createdAt;
        public final List<Integer> tagIds = new ArrayList<>();
    }

    public static class File {
        public int id;
        public int orgId;
        public int folderId;
        public int batchId = -1;
        public String fileName;
        public String format;
        public String publicId;
        public String url;
        public String createdBy;
    }

    public final Map<Integer, Folder> folders = new LinkedHashMap<>();
    public final Map<Integer, File> files = new LinkedHashMap<>();
    public final Map<Integer, String> tags = new LinkedHashMap<>();
    /** A batch's external study-material link, by batch code. */
    public final Map<String, String> studyMaterialUrls = new LinkedHashMap<>();
    private int nextFolderId = 1;
    private int nextFileId = 1;

    @Override
    public void register(Backend b) {
        b.route("GET", "v2/folder/{folderId}", this::contents);
        b.route("POST", "v2/folders", this::createFolder);
        b.route("POST", "v2/folders/{batchId}", this::createFolder);
        b.route("PATCH", "v2/folders/{folderId}", this::editFolder);
        b.route("DELETE", "v2/folders", this::deleteFolders);
        b.route("POST", "v2/attachments", this::addFiles);
        b.route("POST", "v2/documents", this::addFiles);
        b.route("DELETE", "v2/attachments", r -> deleteFiles(r, "attachmentsIdColl"));
        b.route("DELETE", "v2/documents", r -> deleteFiles(r, "documentsIdColl"));
        b.route("GET", "v2/tags", this::tags);
        b.route("POST", "v2/batches/{batchCode}/study-material", this::studyMaterialUrl);
        tags.put(1, "Notes");
        tags.put(2, "Assignments");
        tags.put(3, "Question papers");
    }

    private static List<Integer> ids(JsonObject body, String key) {
        List<Integer> ids = new ArrayList<>();
        JsonElement e = body.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                ids.add(id.isJsonObject() ? Backend.integer(id.getAsJsonObject(), "id", -1) : id.getAsInt());
            }
        }
        return ids;
    }

    JsonArray tagJson(List<Integer> tagIds) {
        JsonArray list = new JsonArray();
        for (int id : tagIds) {
            if (!tags.containsKey(id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", tags.get(id));
            list.add(o);
        }
        return list;
    }

    /** One folder's sub-folders and files, filtered by tag ids ("[1,2]") and name, sorted by name or newest first. */
    private Object contents(Request r) throws ApiError {
        int parentId = r.intParam("folderId");
        Integer batchQuery = r.intQuery("batchId");
        int batchId = Integer.valueOf(1).equals(r.intQuery("batchFreeResource")) && batchQuery != null ? batchQuery : -1;
        String search = r.query("search");
        List<Integer> tagFilter = new ArrayList<>();
        String rawTags = r.query("tags");
        if (rawTags != null) {
            for (String s : rawTags.replaceAll("[\\[\\] ]", "").split(",")) if (!s.isEmpty()) tagFilter.add(Integer.parseInt(s));
        }
        List<Folder> found = new ArrayList<>();
        for (Folder f : folders.values()) {
            if (f.orgId != r.user.orgId || f.parentId != parentId || f.batchId != batchId) continue;
            if (search != null && !f.name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            if (!tagFilter.isEmpty() && f.tagIds.stream().noneMatch(tagFilter::contains)) continue;
            found.add(f);
        }
        if ("name".equalsIgnoreCase(r.query("sortBy"))) found.sort(Comparator.comparing(f -> f.name.toLowerCase(Locale.ROOT)));
        else found.sort((a, b2) -> Integer.compare(b2.id, a.id));
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? found.size() : r.intQuery("limit");
        JsonArray folderList = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            Folder f = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", f.id);
            o.addProperty("name", f.name);
            o.addProperty("createdAt", f.createdAt);
            o.addProperty("createdByName", f.createdBy);
            o.add("tags", tagJson(f.tagIds));
            folderList.add(o);
        }
        JsonArray fileList = new JsonArray();
        if (offset == 0) {
            for (File f : files.values()) {
                if (f.orgId != r.user.orgId || f.folderId != parentId || f.batchId != batchId) continue;
                if (search != null && !f.fileName.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", f.id);
                o.addProperty("fileName", f.fileName);
                o.addProperty("format", f.format);
                o.addProperty("public_id", f.publicId);
                o.addProperty("url", f.url);
                o.addProperty("createdByName", f.createdBy);
                fileList.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("folders", folderList);
        data.add("attachments", fileList);
        data.addProperty("foldersCount", found.size());
        data.addProperty("attachmentsCount", fileList.size());
        return data;
    }

    private void requireTutor(Request r) throws ApiError {
        if (r.user.type != Backend.TUTOR) throw new ApiError(403, "FORBIDDEN", "Only a tutor can change study material");
    }

    private Object createFolder(Request r) throws ApiError {
        requireTutor(r);
        String name = Backend.str(r.body, "name");
        if (name == null) throw Backend.badRequest("name is required");
        Folder f = new Folder();
        f.id = nextFolderId++;
        f.orgId = r.user.orgId;
        f.parentId = Math.max(0, Backend.integer(r.body, "parentFolderId", 0));
        String batch = r.param("batchId");
        if (batch != null && !batch.isEmpty() && !batch.equals("-1")) f.batchId = Integer.parseInt(batch);
        f.batchId = Backend.integer(r.body, "batchId", f.batchId);
        f.name = name;
        f.createdBy = r.user.name;
        f.createdAt = ChatRoutes.time();
        f.tagIds.addAll(ids(r.body, "tagsIdColl"));
        folders.put(f.id, f);
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        return o;
    }

    private Folder folder(Request r, int id) throws ApiError {
        Folder f = folders.get(id);
        if (f == null || f.orgId != r.user.orgId) throw new ApiError(406, "NOT_FOUND", "This folder is not available");
        return f;
    }

    private Object editFolder(Request r) throws ApiError {
        requireTutor(r);
        Folder f = folder(r, r.intParam("folderId"));
        String name = Backend.str(r.body, "name");
        if (name != null) f.name = name;
        if (r.body.has("tags")) {
            f.tagIds.clear();
            f.tagIds.addAll(ids(r.body, "tags"));
        }
        return new JsonObject();
    }

    /** The folders with everything in them. */
    private Object deleteFolders(Request r) throws ApiError {
        requireTutor(r);
        for (int id : ids(r.body, "folderIdColl")) remove(folder(r, id));
        return new JsonObject();
    }

    private void remove(Folder folder) {
        folders.remove(folder.id);
        files.values().removeIf(f -> f.folderId == folder.id);
        for (Folder child : new ArrayList<>(folders.values())) if (child.parentId == folder.id) remove(child);
    }

    private Object addFiles(Request r) throws ApiError {
        requireTutor(r);
        int folderId = Math.max(0, Backend.integer(r.body, "folderId", 0));
        if (folderId != 0) folder(r, folderId);
        JsonElement list = r.body.has("documents") ? r.body.get("documents") : r.body.get("attachments");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw Backend.badRequest("no files to add");
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            File f = new File();
            f.id = nextFileId++;
            f.orgId = r.user.orgId;
            f.folderId = folderId;
            f.batchId = Backend.integer(r.body, "batchId", -1);
            f.fileName = Backend.str(o, "fileName");
            f.format = Backend.str(o, "format");
            f.publicId = Backend.str(o, "public_id");
            f.url = Backend.str(o, "url");
            f.createdBy = r.user.name;
            files.put(f.id, f);
        }
        return new JsonObject();
    }

    private Object deleteFiles(Request r, String key) throws ApiError {
        requireTutor(r);
        for (int id : ids(r.body, key)) {
            File f = files.get(id);
            if (f != null && f.orgId == r.user.orgId) files.remove(id);
        }
        return new JsonObject();
    }

    private Object tags(Request r) {
        JsonObject data = new JsonObject();
        data.add("list", tagJson(new ArrayList<>(tags.keySet())));
        return data;
    }

    private Object studyMaterialUrl(Request r) throws ApiError {
        requireTutor(r);
        studyMaterialUrls.put(r.param("batchCode"), Backend.str(r.body, "batchStudyMaterialUrl"));
        return new JsonObject();
    }
}
