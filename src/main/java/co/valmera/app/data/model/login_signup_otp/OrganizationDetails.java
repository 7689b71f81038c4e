/*
 * Holds organisation-wide settings and counts read from JSON by Gson: feature switches stored as
 * ints, drawer and toolbar lists, help videos, a nested hotline contact, and organisation
 * identity, dates and totals. Gson runs the field initializers before reading, so the defaults
 * written here stay whenever a key is missing from the response. This gives three kinds of
 * default: -1 or the TriState value for some switches, 0 or null for the rest, and empty lists or
 * a configured key for a few objects. Apart from the hotline and uxCam accessors, each field has a
 * plain getter and setter.
 */
package co.valmera.app.data.model.login_signup_otp;

import co.valmera.app.data.model.base.ToolbarItem;
import co.valmera.app.data.model.drawer.DrawerOptionsModel;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.ConfigUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A plain settings holder; every value comes from JSON or from the setters, and no method computes
 * anything.
 */
public class OrganizationDetails {
    @SerializedName("isAppLite")
    @Expose
    int isAppLite;

    @SerializedName("appUrl")
    @Expose
    private String appUrl;

    @SerializedName("isPromotionalNotificationsOn")
    @Expose
    private int isPromotionalNotificationsOn;

    /**
     * Starts at the TriState INVALID value, so a response without "isGroupStudyEnabled" can be
     * told apart from one that sends an explicit value.
     */
    @SerializedName("isGroupStudyEnabled")
    @Expose
    private int isGroupStudyEnabled = AppHelper.TriState.INVALID.getValue();

    /**
     * No initializer, so unlike toolbarItems and helpVideos this list is null when the response
     * omits "drawer"; callers should check for null before iterating.
     */
    @SerializedName("drawer")
    @Expose
    private ArrayList<DrawerOptionsModel> drawerOptions;

    /**
     * This flag and the next three have no initializer, so each reads 0 when its key is absent,
     * the same as an explicit 0 from the server.
     */
    @SerializedName("resources")
    @Expose
    private int isResourcesFeature;

    @SerializedName("isStoreEnabled")
    @Expose
    private int isStoreEnabled;

    @SerializedName("contentStore")
    @Expose
    private int isContentStoreFeature;

    @SerializedName("customTest")
    @Expose
    private int isCustomTestFeature;

    /**
     * Starts as an empty list, so getToolbarItems is non-null when "toolbarConfig" is absent. An
     * explicit JSON null still replaces it with null.
     */
    @SerializedName("toolbarConfig")
    @Expose
    private ArrayList<ToolbarItem> toolbarItems = new ArrayList<>();

    /**
     * Same rule as toolbarItems: empty when "helpVideos" is absent, null only if the JSON sends
     * null.
     */
    @SerializedName("helpVideos")
    @Expose
    private ArrayList<HelpVideoData> helpVideos = new ArrayList<>();

    @SerializedName("code")
    @Expose
    private String orgCode;

    @SerializedName("id")
    @Expose
    private int orgId;

    @SerializedName("name")
    @Expose
    private String orgName;
    @SerializedName("uxCamEnabled")
    private int uxCamEnabled;

    @SerializedName("youtubeKey")
    @Expose
    private String youtubeKey = ConfigUtils.getGoogleApiKey();

    @SerializedName("clpHotline")
    @Expose
    HotlineModel holtine;

    /**
     * Held as a String, unlike the int totals below, so it must be parsed before any arithmetic
     * and may not be numeric.
     */
    @SerializedName("totalStudents")
    @Expose
    private String totalStudents;

    @SerializedName("totalStudyMaterial")
    @Expose
    private int totalStudyMaterial;

    @SerializedName("orgCreatedDate")
    @Expose
    private String orgCreatedDate;

    @SerializedName("appUsageStartDate")
    @Expose
    private String appUsageStartDate;

    @SerializedName("totalSignedUp")
    @Expose
    private int totalSignedUp;

    /**
     * The four -1 defaults here and practiceTestTag below stay when a key is missing. That lets
     * callers tell "not sent" apart from an explicit 0 or 1.
     */
    @SerializedName("isWatermarkActive")
    @Expose
    private int isWatermarkActive = -1;

    @SerializedName("isVoiceNotes")
    @Expose
    private int isVoiceNotes = -1;

    @SerializedName("isNotificationPanel")
    @Expose
    private int isNotificationPanel = -1;

    @SerializedName("toShowCategorySelection")
    @Expose
    private int toShowCategorySelection = -1;

    @SerializedName("practiceTestTagMsg")
    @Expose
    private String practiceTestTagMsg;

    @SerializedName("practiceTestTag")
    @Expose
    private int practiceTestTag = -1;

    @SerializedName("ytPlayerHtml")
    @Expose
    private String youtubeHtml;

    public String getPracticeTestTagMsg() {
        return practiceTestTagMsg;
    }

    public void setPracticeTestTagMsg(String practiceTestTagMsg) {
        this.practiceTestTagMsg = practiceTestTagMsg;
    }

    public String getYoutubeHtml() {
        return youtubeHtml;
    }

    public void setYoutubeHtml(String youtubeHtml) {
        this.youtubeHtml = youtubeHtml;
    }

    public int getIsNotificationPanel() {
        return isNotificationPanel;
    }

    public void setIsNotificationPanel(int isNotificationPanel) {
        this.isNotificationPanel = isNotificationPanel;
    }

    public int getIsVoiceNotes() {
        return isVoiceNotes;
    }

    public void setIsVoiceNotes(int isVoiceNotes) {
        this.isVoiceNotes = isVoiceNotes;
    }

    public int getToShowCategorySelection() {
        return toShowCategorySelection;
    }

    public void setToShowCategorySelection(int toShowCategorySelection) {
        this.toShowCategorySelection = toShowCategorySelection;
    }

    public HotlineModel getHoltine() {
        return holtine;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getIsWatermarkActive() {
        return isWatermarkActive;
    }

    public void setIsWatermarkActive(int isWatermarkActive) {
        this.isWatermarkActive = isWatermarkActive;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getIsResourcesFeature() {
        return isResourcesFeature;
    }

    public void setIsResourcesFeature(int isResourcesFeature) {
        this.isResourcesFeature = isResourcesFeature;
    }

    public int getIsCustomTestFeature() {
        return isCustomTestFeature;
    }

    public void setIsCustomTestFeature(int isCustomTestFeature) {
        this.isCustomTestFeature = isCustomTestFeature;
    }

    public ArrayList<ToolbarItem> getToolbarItems() {
        return toolbarItems;
    }

    public void setToolbarItems(ArrayList<ToolbarItem> toolbarItems) {
        this.toolbarItems = toolbarItems;
    }

    public int getIsContentStoreFeature() {
        return isContentStoreFeature;
    }

    public void setIsContentStoreFeature(int isContentStoreFeature) {
        this.isContentStoreFeature = isContentStoreFeature;
    }

    public int getIsStoreEnabled() {
        return isStoreEnabled;
    }

    public void setIsStoreEnabled(int isStoreEnabled) {
        this.isStoreEnabled = isStoreEnabled;
    }

    public int getIsGroupStudyEnabled() {
        return isGroupStudyEnabled;
    }

    public void setIsGroupStudyEnabled(int isGroupStudyEnabled) {
        this.isGroupStudyEnabled = isGroupStudyEnabled;
    }

    public int getIsPromotionalNotificationsOn() {
        return isPromotionalNotificationsOn;
    }

    public void setIsPromotionalNotificationsOn(int isPromotionalNotificationsOn) {
        this.isPromotionalNotificationsOn = isPromotionalNotificationsOn;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getIsAppLite() {
        return isAppLite;
    }

    public void setIsAppLite(int isAppLite) {
        this.isAppLite = isAppLite;
    }

    public ArrayList<DrawerOptionsModel> getDrawerOptions() {
        return drawerOptions;
    }

    public void setDrawerOptions(ArrayList<DrawerOptionsModel> drawerOptions) {
        this.drawerOptions = drawerOptions;
    }

    public ArrayList<HelpVideoData> getHelpVideos() {
        return helpVideos;
    }

    public void setHelpVideos(ArrayList<HelpVideoData> helpVideos) {
        this.helpVideos = helpVideos;
    }

    public String getYoutubeKey() {
        return youtubeKey;
    }

    public void setYoutubeKey(String youtubeKey) {
        this.youtubeKey = youtubeKey;
    }

    public String getTotalStudents() {
        return totalStudents;
    }

    public void setTotalStudents(String totalStudents) {
        this.totalStudents = totalStudents;
    }

    public int getTotalStudyMaterial() {
        return totalStudyMaterial;
    }

    public void setTotalStudyMaterial(int totalStudyMaterial) {
        this.totalStudyMaterial = totalStudyMaterial;
    }

    public String getOrgCreatedDate() {
        return orgCreatedDate;
    }

    public void setOrgCreatedDate(String orgCreatedDate) {
        this.orgCreatedDate = orgCreatedDate;
    }

    public String getAppUsageStartDate() {
        return appUsageStartDate;
    }

    public void setAppUsageStartDate(String appUsageStartDate) {
        this.appUsageStartDate = appUsageStartDate;
    }

    public int getTotalSignedUp() {
        return totalSignedUp;
    }

    public void setTotalSignedUp(int totalSignedUp) {
        this.totalSignedUp = totalSignedUp;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing OrganizationDetails. It has
     * getters only, and enabled reads 0 when its key is absent.
     */
    public class HotlineModel {
        @SerializedName("phoneNo")
        @Expose
        private String phoneNo;


        @SerializedName("contactName")
        @Expose
        private String contactName;


        @SerializedName("enabled")
        @Expose
        private int enabled;

        public int getEnabled() {
            return enabled;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getContactName() {
            return contactName;
        }
    }

    /**
     * Returns whatever Gson stored; setUxCamEnabled never changes it.
     */
    public int getUxCamEnabled() {
        return uxCamEnabled;
    }

    // Intentionally ignores the value; the field is only set from JSON
    public void setUxCamEnabled(int uxCamEnabled) {
    }
}
