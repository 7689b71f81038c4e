/*
 * Stand-in backend, device area: the devices (push tokens) of a user, logout of a device,
 * tracked events and the deeplink a user last opened.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.Backend.ApiError;
import static stubs.backend.Backend.Request;
import static stubs.backend.Backend.str;

public class DeviceRoutes implements Backend.Area {

    /** userId -> the device tokens registered for that user. */
    private final Map<Integer, List<String>> devices = new HashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final Map<Integer, JsonObject> deeplinks = new HashMap<>();
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        // {deviceToken, ...}: adds the device to the caller's devices.
        b.route("POST", "users/devices", r -> {
            String deviceToken = deviceToken(r);
            List<String> list = devices.computeIfAbsent(r.user.id, id -> new ArrayList<>());
            if (!list.contains(deviceToken)) {
                list.add(deviceToken);
            }
            return count(list);
        });
        // {deviceToken, logoutAll}: removes the device and ends this session, or all of the
        // caller's devices and sessions when logoutAll is true.
        b.route("DELETE", "users/devices", r -> {
            List<String> list = devices.computeIfAbsent(r.user.id, id -> new ArrayList<>());
            if (r.body.has("logoutAll") && r.body.get("logoutAll").getAsBoolean()) {
                list.clear();
                b.revokeTokens(r.user);
            } else {
                list.remove(str(r.body, "deviceToken"));
                b.revokeToken(r.token);
            }
            return count(list);
        });
        // {index, type, source, payload, ...}: kept as sent.
        b.publicRoute("POST", "track/event", r -> {
            if (str(r.body, "type") == null) {
                throw Backend.badRequest("type is required");
            }
            events.add(r.body);
            JsonObject data = new JsonObject();
            data.addProperty("eventId", events.size());
            return data;
        });
        // {deeplink: {screen, paramOne..paramFour, paramTracking}}
        b.route("POST", "v2/storeDeeplink", r -> {
            if (!r.body.has("deeplink") || !r.body.get("deeplink").isJsonObject()
                    || str(r.body.getAsJsonObject("deeplink"), "screen") == null) {
                throw Backend.badRequest("deeplink.screen is required");
            }
            deeplinks.put(r.user.id, r.body.getAsJsonObject("deeplink"));
            return r.body.get("deeplink");
        });
    }

    private static String deviceToken(Request r) throws ApiError {
        String token = str(r.body, "deviceToken");
        if (token == null) {
            throw Backend.badRequest("deviceToken is required");
        }
        return token;
    }

    private static JsonObject count(List<String> list) {
        JsonObject data = new JsonObject();
        data.addProperty("devices", list.size());
        return data;
    }

    public List<String> devicesOf(int userId) {
        synchronized (b) {
            return new ArrayList<>(devices.getOrDefault(userId, List.of()));
        }
    }

    public List<JsonObject> events() {
        synchronized (b) {
            return new ArrayList<>(events);
        }
    }

    public JsonObject deeplinkOf(int userId) {
        synchronized (b) {
            return deeplinks.get(userId);
        }
    }
}
