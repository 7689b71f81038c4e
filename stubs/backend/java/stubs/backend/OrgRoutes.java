/*
 * Stand-in backend, institute area: the login settings read before login, the institute's
 * details and the home screen's bottom tabs for the caller's role; and the institute's surveys,
 * whose pages the SurveyMonkey stand-in (stubs/sdk RetrieveSPageTask) asks for.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.Backend.ApiError;
import static stubs.backend.Backend.Org;
import static stubs.backend.Backend.Request;

public class OrgRoutes implements Backend.Area {

    /** A survey: its page, and whether its collector has stopped taking responses. */
    public static class Survey {
        public String html;
        public boolean closed;
    }

    /** The surveys, by collector hash; none unless a test adds one. */
    public final Map<String, Survey> surveys = new LinkedHashMap<>();
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        b.publicRoute("GET", "v2/org/settings/login", this::loginSettings);
        b.route("GET", "v2/org/details", r -> {
            JsonObject data = new JsonObject();
            data.add("organization", b.orgJson(b.org(r.user.orgId), r.user));
            return data;
        });
        b.route("GET", "v2/org/home/tabs", this::homeTabs);
        b.publicRoute("GET", "r/{hash}", this::surveyPage);
        // the tabs' icons (addTabs names them): a plain dot, grey, or the primary blue when selected
        b.publicRoute("GET", "icons/{file}", r -> Backend.FileReply.placeholder(48, 48, r.param("file").endsWith("_selected.png") ? 0x1E5AA8 : 0x757575, true));
    }

    /** The survey page of a collector hash, as the survey service gives it: {survey_status: {collector_closed}, html}. */
    private Object surveyPage(Request r) throws ApiError {
        Survey survey = surveys.get(r.param("hash"));
        if (survey == null) throw new ApiError(404, "NOT_FOUND", "No survey " + r.param("hash"));
        JsonObject status = new JsonObject();
        status.addProperty("collector_closed", survey.closed);
        JsonObject page = new JsonObject();
        page.add("survey_status", status);
        page.addProperty("html", survey.html);
        return new Backend.Raw(200, page);
    }

    /** ?appCountryCode&appTimeZone&orgId&orgCode: OrgSettingsResponse.OrgSettings. */
    private Object loginSettings(Request r) throws ApiError {
        Org org = null;
        Integer orgId = r.intQuery("orgId");
        String code = r.query("orgCode");
        for (Org candidate : b.orgs.values()) {
            if ((orgId == null || orgId == candidate.id) && (code == null || code.equals(candidate.code))) {
                org = candidate;
            }
        }
        if (org == null) {
            throw new ApiError(404, "NOT_FOUND", "No institute " + (code != null ? code : orgId));
        }
        JsonObject data = new JsonObject();
        data.addProperty("downloadCity", (String) null);
        data.addProperty("deviceCountry", r.query("appCountryCode"));
        data.addProperty("deviceTimeZone", r.query("appTimeZone"));
        data.addProperty("loginType", org.loginType);
        data.addProperty("isRetryViaCallEnabled", org.isRetryViaCallEnabled);
        data.addProperty("isMobileVerificationRequired", org.isMobileVerificationRequired);
        data.addProperty("showAlternateOption", org.showAlternateOption);
        data.addProperty("isParentLoginAvailable", org.isParentLoginAvailable);
        data.addProperty("isManualOTP", org.isManualOTP);
        data.addProperty("guestLoginEnabled", org.guestLoginEnabled);
        data.addProperty("notificationsEnabledForGuest", org.notificationsEnabledForGuest);
        data.addProperty("isEmailRequired", org.isEmailRequired);
        return data;
    }

    /**
     * BottomTabsResponse data: the tabs of the caller's role, the store fourth when the institute has
     * one, at most five (the homes give no more a bottom-menu item); the home's fixed card as its
     * "subscription".
     */
    private Object homeTabs(Request r) throws ApiError {
        List<String> tabs = new ArrayList<>();
        switch (r.user.type) {
            case Backend.TUTOR:
                Collections.addAll(tabs, "Batches", "SCREEN_BATCHES", "Chats", "SCREEN_CHATS", "Reports", "SCREEN_REPORTS", "Timetable", "SCREEN_TIMETABLE", "Profile", "SCREEN_PROFILE");
                break;
            case Backend.STUDENT:
                Collections.addAll(tabs, "Home", "SCREEN_HOME", "Batches", "SCREEN_BATCHES", "Chats", "SCREEN_CHATS", "Reports", "SCREEN_REPORTS", "Timetable", "SCREEN_TIMETABLE");
                break;
            case Backend.PARENT:
                Collections.addAll(tabs, "Home", "SCREEN_HOME", "Batches", "SCREEN_BATCHES", "Reports", "SCREEN_REPORTS_TUTOR", "Chats", "SCREEN_CHATS", "Timetable", "SCREEN_TIMETABLE");
                break;
            default:
                Collections.addAll(tabs, "Batches", "SCREEN_BATCHES");
        }
        // name and screen pairs: the store goes fourth, and the first five tabs are served (the last,
        // which the store pushes out, is the profile, in every drawer, or a student's or parent's timetable)
        if (b.org(r.user.orgId).isStoreEnabled == 1) {
            tabs.addAll(Math.min(3 * 2, tabs.size()), List.of("Store", "SCREEN_STORE"));
        }
        JsonArray json = new JsonArray();
        addTabs(json, tabs.subList(0, Math.min(5 * 2, tabs.size())).toArray(new String[0]));
        JsonObject data = new JsonObject();
        data.add("tabs", json);
        data.add("subscription", tabs.contains("SCREEN_HOME") ? b.area(CardRoutes.class).fixed(r.user) : null);
        return data;
    }

    private void addTabs(JsonArray tabs, String... nameScreen) {
        for (int i = 0; i < nameScreen.length; i += 2) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", nameScreen[i]);
            tab.addProperty("screen", nameScreen[i + 1]);
            // the home's card list and the store's tabs are GraphQL queries (CardRoutes)
            tab.addProperty("query", nameScreen[i + 1].equals("SCREEN_HOME") ? CardRoutes.cardsQuery("SCREEN_HOME", null)
                    : nameScreen[i + 1].equals("SCREEN_STORE") ? CardRoutes.storeTabsQuery() : null);
            // the server always names a tab's icons; the homes load them and fall back to plain http
            String icon = b.url() + "icons/" + nameScreen[i + 1].toLowerCase(java.util.Locale.ROOT);
            tab.addProperty("imageUrl", icon + ".png");
            tab.addProperty("selectedImageUrl", icon + "_selected.png");
            tab.addProperty("isHighlighted", 0);
            tab.addProperty("isNew", 0);
            tabs.add(tab);
        }
    }
}
