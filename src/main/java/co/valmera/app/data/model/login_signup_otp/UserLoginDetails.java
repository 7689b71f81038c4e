/*
 * Turns server JSON responses about a signed-in user into login-detail objects, and holds the
 * fields that every role shares. Each static parser reads the response's "data" object and checks
 * that the keys it needs are present. It then decodes the user with Gson and picks a role-specific
 * subclass by comparing the user's type with the AppHelper.UserRole values. It returns null when
 * "data", a required key or a matching role is missing. The three role parsers differ in which
 * keys they require and copy, and each stays independent of the others. Smaller helpers pull out
 * the user, the country list or the creation date, and reduce organization flags and the
 * notification count to YES or NO.
 */
package co.valmera.app.data.model.login_signup_otp;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.model.common.acceptance.PermissionAcceptance;
import co.valmera.app.data.model.signups.CountryResponse;
import co.valmera.app.utils.AppHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Login state common to all roles: user, settings, organization, tokens, acceptance and creation
 * date. Role subclasses add their own ids and lists. The key constants feed both the
 * SerializedName annotations and the manual lookups below, so renaming a constant changes the wire
 * key in both places.
 */
public class UserLoginDetails {

    /**
     * Keys used by the annotations and by the has/get lookups in the parsers. COUNTRY_KEY is used
     * only by parseCountryList, and TOKEN_KEY, REFRESH_TOKEN_KEY and TOKEN_EXPIRY_TIME_KEY act as
     * the required set in two of the parsers.
     */
    private static final String USER_KEY = "user";
    private static final String USER_SETTINGS_KEY = "userSettings";
    private static final String ORG_KEY = "organization";
    private static final String TOKEN_KEY = "token";
    private static final String REFRESH_TOKEN_KEY = "refreshToken";
    private static final String TOKEN_EXPIRY_TIME_KEY = "tokenExpiryTime";
    private static final String PERMISSION_ACCEPTANCE_KEY = "acceptance";
    private static final String COUNTRY_KEY = "countryList";
    private static final String NOTIFICATION_COUNT = "notificationCount";
    private static final String USER_CREATED_DATE = "userCreatedDate";

    @SerializedName(USER_KEY)
    @Expose
    private UserBaseModel user;

    @SerializedName(USER_SETTINGS_KEY)
    @Expose
    private UserSettings userSettings;

    @SerializedName(ORG_KEY)
    @Expose
    private OrganizationDetails organizationDetails;

    /**
     * The -1 initial value stays whenever nothing assigns a count. None of the static parsers here
     * set it, so parseNotificationCount sees -1 unless a caller or Gson filled it.
     */
    @SerializedName(NOTIFICATION_COUNT)
    @Expose
    private int notificationCount = -1;

    @SerializedName(TOKEN_KEY)
    @Expose
    private String token;

    @SerializedName(REFRESH_TOKEN_KEY)
    @Expose
    private String refreshToken;

    /**
     * Kept as text exactly as read. The parsers use getAsString, so a numeric JSON value such as
     * 3600 is stored as "3600", not converted to a time.
     */
    @SerializedName(TOKEN_EXPIRY_TIME_KEY)
    @Expose
    private String tokenExpiryTime;

    /**
     * Filled only by parseUserDetails, from the optional "acceptance" object. The other two
     * parsers leave it null.
     */
    @SerializedName(PERMISSION_ACCEPTANCE_KEY)
    @Expose
    private PermissionAcceptance permissionAcceptance;

    @SerializedName(USER_CREATED_DATE)
    @Expose
    private String userCreatedDate;

    public UserBaseModel getUser() {
        return user;
    }

    public void setUser(UserBaseModel user) {
        this.user = user;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void setUserSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
    }

    public OrganizationDetails getOrganizationDetails() {
        return organizationDetails;
    }

    public void setOrganizationDetails(OrganizationDetails organizationDetails) {
        this.organizationDetails = organizationDetails;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenExpiryTime() {
        return tokenExpiryTime;
    }

    public void setTokenExpiryTime(String tokenExpiryTime) {
        this.tokenExpiryTime = tokenExpiryTime;
    }

    public PermissionAcceptance getPermissionAcceptance() {
        return permissionAcceptance;
    }

    public void setPermissionAcceptance(PermissionAcceptance permissionAcceptance) {
        this.permissionAcceptance = permissionAcceptance;
    }

    public String getUserCreatedDate() {
        return userCreatedDate;
    }

    public void setUserCreatedDate(String userCreatedDate) {
        this.userCreatedDate = userCreatedDate;
    }

    /**
     * Returns data.user decoded as a UserBaseModel, or null when either "data" or "user" is
     * absent. No tokens or role-specific fields are read.
     */
    public static UserBaseModel parseUser(JsonObject response) {
        if (response.has("data")) {
            JsonObject data = response.getAsJsonObject("data");
            if (data.has(USER_KEY)) {
                return new Gson().fromJson(data.getAsJsonObject(USER_KEY), UserBaseModel.class);
            }
        }
        return null;
    }

    public static ArrayList<CountryResponse> parseCountryList(JsonObject response) {
        if (response.has("data")) {
            JsonObject data = response.getAsJsonObject("data");
            if (data.has(COUNTRY_KEY)) {
                // The anonymous TypeToken subclass keeps the element type CountryResponse at
                // runtime. A plain ArrayList.class would lose it to erasure, and Gson would then
                // fill the list with generic map objects instead.
                Type listType = new TypeToken<ArrayList<CountryResponse>>() {
                }.getType();
                // Returns null, not an empty list, when "data" or "countryList" is missing.
                // Callers must check for null before iterating.
                return new Gson().fromJson(data.getAsJsonArray(COUNTRY_KEY), listType);
            }
        }
        return null;
    }

    /**
     * Builds a role-specific login object from data's user and token fields only. It never reads
     * userSettings, organization or acceptance, so those stay null on the result. It returns
     * directly from each role branch, and returns null when keys or the role do not match.
     */
    public static UserLoginDetails parseUserDetailsV2(JsonObject response) {
        Gson gson = new Gson();
        if (response.has("data")) {
            JsonObject data = response.getAsJsonObject("data");

            // All four keys must exist, but each may hold JSON null. For example, {"token": null}
            // passes this check and yields a null token below.
            if (data.has(USER_KEY) &&
                    data.has(TOKEN_KEY) &&
                    data.has(REFRESH_TOKEN_KEY) &&
                    data.has(TOKEN_EXPIRY_TIME_KEY)) {
                UserBaseModel user = gson.fromJson(data.getAsJsonObject(USER_KEY), UserBaseModel.class);

                // The null check comes first because getAsString on a JSON null element would
                // throw instead of returning null.
                String token = data.get(TOKEN_KEY).isJsonNull() ? null : data.get(TOKEN_KEY).getAsString();
                String refreshToken = data.get(REFRESH_TOKEN_KEY).isJsonNull() ? null : data.get(REFRESH_TOKEN_KEY).getAsString();
                String tokenExpTime = data.get(TOKEN_EXPIRY_TIME_KEY).isJsonNull() ? null : data.get(TOKEN_EXPIRY_TIME_KEY).getAsString();


                // The role is chosen by comparing the numeric type with each UserRole value in
                // turn, so the first equal value wins. The student, parent and tutor branches read
                // their extra keys with get(...).isJsonNull() and no presence check. Those keys
                // must therefore be in data, at least as JSON null.
                if (user.getType() == AppHelper.UserRole.STUDENT.getValue()) {
                    StudentLoginDetails studentDetails = new StudentLoginDetails();
                    studentDetails.setUser(user);
                    studentDetails.setToken(token);
                    studentDetails.setRefreshToken(refreshToken);
                    studentDetails.setTokenExpiryTime(tokenExpTime);
                    studentDetails.setCourse(data.get("course").isJsonNull() ? null : data.get("course").getAsString());
                    studentDetails.setInstitution(data.get("institution").isJsonNull() ? null : data.get("institution").getAsString());
                    // -1 marks "no id" when studentId is JSON null. Ids stored this way are never
                    // 0 by default.
                    studentDetails.setStudentId(data.get("studentId").isJsonNull() ? -1 : data.get("studentId").getAsInt());
                    studentDetails.setUserCreatedDate(getUserCreatedDate(data));
                    Type paretnsType = new TypeToken<ArrayList<UserBaseModel>>() {
                    }.getType();
                    // Parents are decoded as plain UserBaseModel entries, while the parent branch
                    // decodes children as StudentBaseModel. When the array element is null, Gson
                    // returns null and the list stays null.
                    ArrayList<UserBaseModel> parents = gson.fromJson(data.getAsJsonArray("parents"), paretnsType);
                    studentDetails.setParents(parents);
                    return studentDetails;
                } else if (user.getType() == AppHelper.UserRole.PARENT.getValue()) {
                    ParentLoginDetails parentLoginDetails = new ParentLoginDetails();
                    parentLoginDetails.setUser(user);
                    parentLoginDetails.setToken(token);
                    parentLoginDetails.setRefreshToken(refreshToken);
                    parentLoginDetails.setTokenExpiryTime(tokenExpTime);
                    parentLoginDetails.setParentId(data.get("parentId").isJsonNull() ? -1 : data.get("parentId").getAsInt());
                    parentLoginDetails.setUserCreatedDate(getUserCreatedDate(data));
                    Type childrenType = new TypeToken<ArrayList<StudentBaseModel>>() {
                    }.getType();
                    ArrayList<StudentBaseModel> children = gson.fromJson(data.getAsJsonArray("children"), childrenType);
                    parentLoginDetails.setChildren(children);
                    return parentLoginDetails;
                } else if (user.getType() == AppHelper.UserRole.TUTOR.getValue()) {
                    TutorLoginDetails tutorLoginDetails = new TutorLoginDetails();
                    tutorLoginDetails.setUser(user);
                    tutorLoginDetails.setToken(token);
                    tutorLoginDetails.setRefreshToken(refreshToken);
                    tutorLoginDetails.setTokenExpiryTime(tokenExpTime);
                    tutorLoginDetails.setTutorId(data.get("tutorId").isJsonNull() ? -1 : data.get("tutorId").getAsInt());
                    tutorLoginDetails.setQualification(data.get("qualification").isJsonNull() ? null : data.get("qualification").getAsString());
                    tutorLoginDetails.setExperience(data.get("experience").isJsonNull() ? -1 : data.get("experience").getAsInt());
                    // premiumExpiry is read as a long, so the server must send it as a number. A
                    // JSON null becomes null here, while status and experience use -1 instead.
                    tutorLoginDetails.setPremiumExpiry(data.get("premiumExpiry").isJsonNull() ? null : data.get("premiumExpiry").getAsLong());
                    tutorLoginDetails.setPremiumStatus(data.get("premiumStatus").isJsonNull() ? -1 : data.get("premiumStatus").getAsInt());
                    tutorLoginDetails.setPremiumType(data.get("premiumType").isJsonNull() ? null : data.get("premiumType").getAsString());
                    tutorLoginDetails.setUserCreatedDate(getUserCreatedDate(data));
                    return tutorLoginDetails;
                } else if (user.getType() == AppHelper.UserRole.GUEST.getValue()) {
                    // Unlike the other roles' ids, guestId may be absent or JSON null, and either
                    // case gives -1. The guest gets only the user and the three token values, with
                    // no creation date.
                    GuestLoginDetails guestLoginDetails = new GuestLoginDetails(data.get("guestId") == null || data.get("guestId").isJsonNull() ? -1 : data.get("guestId").getAsInt());
                    guestLoginDetails.setUser(user);
                    guestLoginDetails.setToken(token);
                    guestLoginDetails.setRefreshToken(refreshToken);
                    guestLoginDetails.setTokenExpiryTime(tokenExpTime);
                    return guestLoginDetails;
                }
            }
        }
        // Reached when "data" or a required key is missing, or when the user's type equals none of
        // the four roles.
        return null;
    }

    /**
     * Full login parse. It needs settings and organization as well as the user and tokens, and it
     * sets all of them on the role object. The method keeps one result variable and returns it at
     * the end, so an unmatched role yields the initial null.
     */
    public static UserLoginDetails parseLoginDetails(JsonObject response) {
        UserLoginDetails loginDetails = null;

        Gson gson = new Gson();

        if (response.has("data")) {
            JsonObject data = response.getAsJsonObject("data");

            // Six keys are required here, compared with four in parseUserDetailsV2. A response
            // without "organization" returns null even for a guest.
            if (data.has(USER_KEY) &&
                    data.has(USER_SETTINGS_KEY) &&
                    data.has(ORG_KEY) &&
                    data.has(TOKEN_KEY) &&
                    data.has(REFRESH_TOKEN_KEY) &&
                    data.has(TOKEN_EXPIRY_TIME_KEY)) {
                UserBaseModel user = gson.fromJson(data.getAsJsonObject(USER_KEY), UserBaseModel.class);
                // Settings and organization are decoded before the role is known, so a failure in
                // either stops the parse for every role, including guests who never receive the
                // settings.
                UserSettings userSettings = gson.fromJson(data.getAsJsonObject(USER_SETTINGS_KEY), UserSettings.class);
                OrganizationDetails organizationDetails = gson.fromJson(data.getAsJsonObject(ORG_KEY), OrganizationDetails.class);

                String token = data.get(TOKEN_KEY).isJsonNull() ? null : data.get(TOKEN_KEY).getAsString();
                String refreshToken = data.get(REFRESH_TOKEN_KEY).isJsonNull() ? null : data.get(REFRESH_TOKEN_KEY).getAsString();
                String tokenExpTime = data.get(TOKEN_EXPIRY_TIME_KEY).isJsonNull() ? null : data.get(TOKEN_EXPIRY_TIME_KEY).getAsString();


                // The same role-specific reads as parseUserDetailsV2 apply, with the same presence
                // requirement on course, institution, studentId, parentId and the tutor keys.
                if (user.getType() == AppHelper.UserRole.STUDENT.getValue()) {
                    StudentLoginDetails studentDetails = new StudentLoginDetails();
                    studentDetails.setUser(user);
                    studentDetails.setUserSettings(userSettings);
                    studentDetails.setOrganizationDetails(organizationDetails);
                    studentDetails.setToken(token);
                    studentDetails.setRefreshToken(refreshToken);
                    studentDetails.setTokenExpiryTime(tokenExpTime);
                    studentDetails.setCourse(data.get("course").isJsonNull() ? null : data.get("course").getAsString());
                    studentDetails.setInstitution(data.get("institution").isJsonNull() ? null : data.get("institution").getAsString());
                    studentDetails.setUserCreatedDate(getUserCreatedDate(data));
                    studentDetails.setStudentId(data.get("studentId").isJsonNull() ? -1 : data.get("studentId").getAsInt());
                    Type paretnsType = new TypeToken<ArrayList<UserBaseModel>>() {
                    }.getType();
                    ArrayList<UserBaseModel> parents = gson.fromJson(data.getAsJsonArray("parents"), paretnsType);
                    studentDetails.setParents(parents);
                    // Assigned rather than returned, so control reaches the single return at the
                    // end. Keep this pattern if a branch is added, or the new role will return
                    // null.
                    loginDetails = studentDetails;
                } else if (user.getType() == AppHelper.UserRole.PARENT.getValue()) {
                    ParentLoginDetails parentLoginDetails = new ParentLoginDetails();
                    parentLoginDetails.setUser(user);
                    parentLoginDetails.setUserSettings(userSettings);
                    parentLoginDetails.setOrganizationDetails(organizationDetails);
                    parentLoginDetails.setToken(token);
                    parentLoginDetails.setRefreshToken(refreshToken);
                    parentLoginDetails.setTokenExpiryTime(tokenExpTime);
                    parentLoginDetails.setUserCreatedDate(getUserCreatedDate(data));
                    parentLoginDetails.setParentId(data.get("parentId").isJsonNull() ? -1 : data.get("parentId").getAsInt());
                    Type childrenType = new TypeToken<ArrayList<StudentBaseModel>>() {
                    }.getType();
                    ArrayList<StudentBaseModel> children = gson.fromJson(data.getAsJsonArray("children"), childrenType);
                    parentLoginDetails.setChildren(children);
                    loginDetails = parentLoginDetails;
                } else if (user.getType() == AppHelper.UserRole.TUTOR.getValue()) {
                    TutorLoginDetails tutorLoginDetails = new TutorLoginDetails();
                    tutorLoginDetails.setUser(user);
                    tutorLoginDetails.setUserSettings(userSettings);
                    tutorLoginDetails.setOrganizationDetails(organizationDetails);
                    tutorLoginDetails.setToken(token);
                    tutorLoginDetails.setRefreshToken(refreshToken);
                    tutorLoginDetails.setTokenExpiryTime(tokenExpTime);
                    tutorLoginDetails.setTutorId(data.get("tutorId").isJsonNull() ? -1 : data.get("tutorId").getAsInt());
                    tutorLoginDetails.setQualification(data.get("qualification").isJsonNull() ? null : data.get("qualification").getAsString());
                    tutorLoginDetails.setExperience(data.get("experience").isJsonNull() ? -1 : data.get("experience").getAsInt());
                    tutorLoginDetails.setPremiumExpiry(data.get("premiumExpiry").isJsonNull() ? null : data.get("premiumExpiry").getAsLong());
                    tutorLoginDetails.setPremiumStatus(data.get("premiumStatus").isJsonNull() ? -1 : data.get("premiumStatus").getAsInt());
                    tutorLoginDetails.setPremiumType(data.get("premiumType").isJsonNull() ? null : data.get("premiumType").getAsString());
                    tutorLoginDetails.setUserCreatedDate(getUserCreatedDate(data));
                    loginDetails = tutorLoginDetails;
                } else if (user.getType() == AppHelper.UserRole.GUEST.getValue()) {
                    // Guest ids accept a missing or JSON null guestId as -1, matching
                    // parseUserDetailsV2.
                    GuestLoginDetails guestLoginDetails = new GuestLoginDetails(data.get("guestId") == null || data.get("guestId").isJsonNull() ? -1 : data.get("guestId").getAsInt());
                    guestLoginDetails.setUser(user);
                    guestLoginDetails.setToken(token);
                    guestLoginDetails.setRefreshToken(refreshToken);
                    guestLoginDetails.setTokenExpiryTime(tokenExpTime);
                    // Guests get the organization but not userSettings, even though both were
                    // required and decoded above.
                    guestLoginDetails.setOrganizationDetails(organizationDetails);
                    loginDetails = guestLoginDetails;
                }
            }
        }

        return loginDetails;
    }

    /**
     * Profile refresh parse. It reads data.responseData instead of data, and it sets no token,
     * refresh token or expiry, so the result has them null. Only "user" is required, while
     * settings and acceptance are optional.
     */
    public static UserLoginDetails parseUserDetails(JsonObject response) {
        UserLoginDetails loginDetails = null;

        Gson gson = new Gson();

        if (response.has("data")) {
            JsonObject data = response.getAsJsonObject("data");

            // The extra nesting level is specific to this parser. A response shaped for the other
            // two parsers, with user directly under data, returns null here.
            if (data.has("responseData")) {
                JsonObject responseDataObj = data.getAsJsonObject("responseData");

                if (responseDataObj.has(USER_KEY)) {
                    UserBaseModel user = gson.fromJson(responseDataObj.getAsJsonObject(USER_KEY), UserBaseModel.class);
                    // Both start as null and stay null when their keys are absent. That null then
                    // decides which role branches can match below.
                    UserSettings userSettings = null;
                    PermissionAcceptance permissionAcceptance = null;


                    // has() is true even when the value is JSON null, and then getAsJsonObject
                    // would not return an object. Only a present object value is expected here.
                    if (responseDataObj.has(USER_SETTINGS_KEY)) {
                        userSettings = gson.fromJson(responseDataObj.getAsJsonObject(USER_SETTINGS_KEY), UserSettings.class);
                    }

                    if (responseDataObj.has(PERMISSION_ACCEPTANCE_KEY)) {
                        permissionAcceptance = gson.fromJson(responseDataObj.getAsJsonObject(PERMISSION_ACCEPTANCE_KEY), PermissionAcceptance.class);
                    }

                    // Student, parent and tutor need non-null settings. For example, a student
                    // response without "userSettings" fails all three checks and the guest check,
                    // so the method returns null.
                    if (userSettings != null && user.getType() == AppHelper.UserRole.STUDENT.getValue()) {
                        StudentLoginDetails studentDetails = new StudentLoginDetails();
                        studentDetails.setUser(user);
                        studentDetails.setUserSettings(userSettings);
                        // Acceptance may be null here when the response has no "acceptance" key,
                        // and it is set anyway.
                        studentDetails.setPermissionAcceptance(permissionAcceptance);
                        studentDetails.setCourse(responseDataObj.get("course").isJsonNull() ? null : responseDataObj.get("course").getAsString());
                        studentDetails.setInstitution(responseDataObj.get("institution").isJsonNull() ? null : responseDataObj.get("institution").getAsString());
                        studentDetails.setStudentId(responseDataObj.get("studentId").isJsonNull() ? -1 : responseDataObj.get("studentId").getAsInt());
                        studentDetails.setUserCreatedDate(getUserCreatedDate(responseDataObj));
                        Type paretnsType = new TypeToken<ArrayList<UserBaseModel>>() {
                        }.getType();
                        ArrayList<UserBaseModel> parents = gson.fromJson(responseDataObj.getAsJsonArray("parents"), paretnsType);
                        studentDetails.setParents(parents);
                        loginDetails = studentDetails;
                    } else if (userSettings != null && user.getType() == AppHelper.UserRole.PARENT.getValue()) {
                        ParentLoginDetails parentLoginDetails = new ParentLoginDetails();
                        parentLoginDetails.setUser(user);
                        parentLoginDetails.setUserSettings(userSettings);
                        parentLoginDetails.setPermissionAcceptance(permissionAcceptance);
                        parentLoginDetails.setParentId(responseDataObj.get("parentId").isJsonNull() ? -1 : responseDataObj.get("parentId").getAsInt());
                        parentLoginDetails.setUserCreatedDate(getUserCreatedDate(responseDataObj));
                        Type childrenType = new TypeToken<ArrayList<StudentBaseModel>>() {
                        }.getType();
                        ArrayList<StudentBaseModel> children = gson.fromJson(responseDataObj.getAsJsonArray("children"), childrenType);
                        parentLoginDetails.setChildren(children);
                        loginDetails = parentLoginDetails;
                    } else if (userSettings != null && user.getType() == AppHelper.UserRole.TUTOR.getValue()) {
                        TutorLoginDetails tutorLoginDetails = new TutorLoginDetails();
                        tutorLoginDetails.setUser(user);
                        tutorLoginDetails.setUserSettings(userSettings);
                        tutorLoginDetails.setPermissionAcceptance(permissionAcceptance);
                        tutorLoginDetails.setTutorId(responseDataObj.get("tutorId").isJsonNull() ? -1 : responseDataObj.get("tutorId").getAsInt());
                        tutorLoginDetails.setQualification(responseDataObj.get("qualification").isJsonNull() ? null : responseDataObj.get("qualification").getAsString());
                        tutorLoginDetails.setExperience(responseDataObj.get("experience").isJsonNull() ? -1 : responseDataObj.get("experience").getAsInt());
                        tutorLoginDetails.setPremiumExpiry(responseDataObj.get("premiumExpiry").isJsonNull() ? null : responseDataObj.get("premiumExpiry").getAsLong());
                        tutorLoginDetails.setPremiumStatus(responseDataObj.get("premiumStatus").isJsonNull() ? -1 : responseDataObj.get("premiumStatus").getAsInt());
                        tutorLoginDetails.setPremiumType(responseDataObj.get("premiumType").isJsonNull() ? null : responseDataObj.get("premiumType").getAsString());
                        tutorLoginDetails.setUserCreatedDate(getUserCreatedDate(responseDataObj));
                        // The "upgradeToPro" key must be present, at least as JSON null. A null
                        // value leaves the model unset, and an object is decoded into
                        // UpgradeToProModel.
                        JsonObject json = responseDataObj.get("upgradeToPro").isJsonNull() ? null : responseDataObj.get("upgradeToPro").getAsJsonObject();
                        if (json != null) {
                            Gson gONJ = new Gson();
                            tutorLoginDetails.setUpgradeToProModel(gONJ.fromJson(json, UpgradeToProModel.class));
                        }
                        loginDetails = tutorLoginDetails;
                    } else if (user.getType() == AppHelper.UserRole.GUEST.getValue()) {
                        JsonElement jsonElement = responseDataObj.get("guestId");
                        GuestLoginDetails guestLoginDetails = new GuestLoginDetails(jsonElement == null || jsonElement.isJsonNull() ? -1 : responseDataObj.get("guestId").getAsInt());
                        guestLoginDetails.setUser(user);
                        // Only non-null settings are copied, so a guest's userSettings field keeps
                        // its existing value otherwise.
                        if (userSettings != null)
                            guestLoginDetails.setUserSettings(userSettings);
                        loginDetails = guestLoginDetails;
                    }
                }
            }
        }

        return loginDetails;
    }

    /**
     * Returns the "userCreatedDate" value as text, or null when the key is absent or holds JSON
     * null. All three role parsers use it so the date can be optional.
     */
    public static String getUserCreatedDate(JsonObject jsonObject) {
        return jsonObject.has(USER_CREATED_DATE) && !jsonObject.get(USER_CREATED_DATE).isJsonNull()
               ? jsonObject.get(USER_CREATED_DATE).getAsString() : null;
    }

    /**
     * Reduces the organization's notification-panel value to exactly two outcomes. If it equals
     * TriState.YES's value the result is YES, and every other value, including any third TriState
     * value, gives NO.
     */
    public static int parseIsNotificationEnabled(OrganizationDetails details) {
        if (details.getIsNotificationPanel() == AppHelper.TriState.YES.getValue()) {
            return AppHelper.TriState.YES.getValue();
        } else {
            return AppHelper.TriState.NO.getValue();
        }
    }

    /**
     * Same reduction as parseIsNotificationEnabled, applied to the voice-notes value: YES only on
     * an exact match, NO otherwise.
     */
    public static int parseIsVoiceNotesEnabled(OrganizationDetails details) {
        if (details.getIsVoiceNotes() == AppHelper.TriState.YES.getValue()) {
            return AppHelper.TriState.YES.getValue();
        } else {
            return AppHelper.TriState.NO.getValue();
        }
    }

    /**
     * Compares the stored count with TriState.YES's value instead of testing for a positive
     * number. Only an exact match returns YES, and for example a count of 5 returns NO unless YES
     * has that value.
     */
    public static int parseNotificationCount(UserLoginDetails userLoginDetails) {
        if (userLoginDetails.getNotificationCount() == AppHelper.TriState.YES.getValue()) {
            return AppHelper.TriState.YES.getValue();
        } else {
            return AppHelper.TriState.NO.getValue();
        }
    }

    /**
     * Per-user channel values decoded from "userSettings" and kept as the raw ints received. The
     * class is a non-static inner class, so creating it with new in code requires an outer
     * UserLoginDetails instance.
     */
    public class UserSettings {

        @SerializedName("sms")
        @Expose
        int sms;

        @SerializedName("emails")
        @Expose
        int emails;

        @SerializedName("notifications")
        @Expose
        int notifications;

        public int getSms() {
            return sms;
        }

        public void setSms(int sms) {
            this.sms = sms;
        }

        public int getEmails() {
            return emails;
        }

        public void setEmails(int emails) {
            this.emails = emails;
        }

        public int getNotifications() {
            return notifications;
        }

        public void setNotifications(int notifications) {
            this.notifications = notifications;
        }
    }
}
