/*
 * Stand-in backend, login area: OTP generate/retry, user check (verify), register (sign-up) and
 * guest login. An OTP that it "sends" is written to the log as "OTP for <contact>: <code>" and
 * kept for lastOtp(contact).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static stubs.backend.Backend.ApiError;
import static stubs.backend.Backend.Request;
import static stubs.backend.Backend.User;
import static stubs.backend.Backend.integer;
import static stubs.backend.Backend.str;

public class LoginRoutes implements Backend.Area {

    /** One OTP request: the contact it went to and the code it carries. */
    static class OtpSession {
        long id;
        int orgId;
        String mobile;
        String email;
        String code;
        boolean used;

        String contact() {
            return mobile != null ? mobile : email;
        }
    }

    private final Map<Long, OtpSession> sessions = new HashMap<>();
    private final Map<String, String> lastOtp = new HashMap<>();
    private final Random random = new Random();
    private long nextSessionId = 5001;
    private long nextDeviceId = 1;
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        b.publicRoute("POST", "v2/otp/generate", r -> sendOtp(r, false));
        b.publicRoute("POST", "v2/otp/retry", r -> sendOtp(r, true));
        b.publicRoute("POST", "v2/users/verify", this::verify);
        b.publicRoute("POST", "v2/users/register", this::registerUser);
        b.publicRoute("POST", "v3/guest/login", this::guestLogin);
    }

    public String lastOtp(String contact) {
        synchronized (b) {
            return lastOtp.get(contact);
        }
    }

    /** {countryExt, mobile, viaSms, orgId} or {email, viaEmail, orgId}; retry adds retryVoice. */
    private Object sendOtp(Request r, boolean retry) throws ApiError {
        String mobile = str(r.body, "mobile");
        String email = mobile == null ? str(r.body, "email") : null;
        if (mobile == null && email == null) {
            throw Backend.badRequest("mobile or email is required");
        }
        int orgId = b.org(integer(r.body, "orgId", 1)).id;
        OtpSession session = null;
        if (retry) {
            for (OtpSession s : sessions.values()) {
                if (!s.used && s.orgId == orgId && (mobile != null ? mobile.equals(s.mobile) : email.equals(s.email))
                        && (session == null || s.id > session.id)) {
                    session = s;
                }
            }
        }
        if (session == null) {
            session = new OtpSession();
            session.id = nextSessionId++;
            session.orgId = orgId;
            session.mobile = mobile;
            session.email = email;
            sessions.put(session.id, session);
        }
        session.code = String.valueOf(1000 + random.nextInt(9000));
        lastOtp.put(session.contact(), session.code);
        Backend.LOG.info("OTP for " + session.contact() + ": " + session.code);
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", session.id);
        data.addProperty("deviceId", nextDeviceId++);
        return data;
    }

    /** The session whose code the body carries ("otp"), else 400 INVALID_OTP. */
    private OtpSession checkOtp(JsonObject body) throws ApiError {
        String otp = str(body, "otp");
        OtpSession session = sessions.get((long) integer(body, "sessionId", -1));
        if (session == null || session.used || otp == null || !otp.equals(session.code)) {
            throw new ApiError(400, "INVALID_OTP", "Invalid OTP");
        }
        return session;
    }

    /**
     * {otp, sessionId, orgId, countryExt, mobile | email}. A signed-up user is logged in; anyone
     * else gets user.exists / signedUp = 0 and the country list for sign-up.
     */
    private Object verify(Request r) throws ApiError {
        OtpSession session = checkOtp(r.body);
        User user = b.findUser(session.orgId, session.mobile, session.email);
        JsonObject data;
        if (user != null && user.signedUp == 1) {
            session.used = true;
            data = b.loginJson(user);
        } else {
            data = new JsonObject();
            JsonObject json;
            if (user != null) {
                json = b.userJson(user);
            } else {
                json = new JsonObject();
                json.addProperty("exists", 0);
                json.addProperty("signedUp", 0);
                json.addProperty("type", Backend.STUDENT);
                json.addProperty("mobile", session.mobile);
                json.addProperty("email", session.email);
            }
            data.add("user", json);
        }
        data.add("countryList", countries());
        return data;
    }

    /**
     * {type, name, contact{countryExt, mobile, email}, otp, sessionId, orgId, guestToken?, imageUrl?}: signs
     * up the user whose contact the OTP went to, creating them if new, and logs them in.
     */
    private Object registerUser(Request r) throws ApiError {
        OtpSession session = checkOtp(r.body);
        JsonObject contact = r.body.has("contact") && r.body.get("contact").isJsonObject()
                ? r.body.getAsJsonObject("contact") : r.body;
        String mobile = str(contact, "mobile");
        String email = str(contact, "email");
        if (!session.contact().equals(session.mobile != null ? mobile : email)) {
            throw new ApiError(400, "INVALID_OTP", "The OTP was not sent to this contact");
        }
        String name = str(r.body, "name");
        int type = integer(r.body, "type", Backend.STUDENT);
        User user = b.findUser(session.orgId, session.mobile, session.email);
        if (user == null) {
            if (name == null) {
                throw Backend.badRequest("name is required");
            }
            if (type < Backend.STUDENT || type > Backend.TUTOR) {
                throw Backend.badRequest("Unknown user type " + type);
            }
            user = b.addUser(session.orgId, type, name, mobile, email, 1);
        } else {
            if (name != null) {
                user.name = name;
            }
            if (user.mobile == null) {
                user.mobile = mobile;
            }
            if (user.email == null) {
                user.email = email;
            }
            user.signedUp = 1;
        }
        if (str(r.body, "imageUrl") != null) {
            user.imageUrl = str(r.body, "imageUrl");
        }
        String countryExt = str(contact, "countryExt");
        if (countryExt != null) {
            user.countryExt = countryExt;
        }
        session.used = true;
        b.revokeToken(str(r.body, "guestToken"));
        return b.loginJson(user);
    }

    /** {orgId}: a new guest of the institute, if it allows guests. */
    private Object guestLogin(Request r) throws ApiError {
        Backend.Org org = b.org(integer(r.body, "orgId", -1));
        if (org.guestLoginEnabled != 1) {
            throw new ApiError(403, "GUEST_LOGIN_DISABLED", "Guest login is not enabled");
        }
        return b.loginJson(b.addUser(org.id, Backend.GUEST, "Guest", null, null, 1));
    }

    /** CountryResponse list for the sign-up screen. */
    private static JsonArray countries() {
        JsonObject india = new JsonObject();
        india.addProperty("countryName", "India");
        india.addProperty("countryCode", "IN");
        india.addProperty("countryISO", "+91");
        JsonArray list = new JsonArray();
        list.add(india);
        return list;
    }
}
