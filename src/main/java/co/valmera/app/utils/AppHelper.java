/*
 * Holds app-wide constant tables: a few fixed option lists, three event-logging wrappers, and many
 * enums that pair each constant with an int or string code. Logging goes through trackEvent, which
 * pushes the event to the analytics client when the tracker returns one and then records an
 * Intercom event stamped in seconds. Several enums add static lookups that scan values() in
 * declaration order. Some of these return null when nothing matches, while the getInstance methods
 * of ScreenTarget and HomeWidgetType fall back to a default constant. Many enums expose setters,
 * and each constant is one shared instance, so a setter changes what every caller and every lookup
 * sees from then on.
 */
package co.valmera.app.utils;

import android.content.Context;

import co.valmera.app.data.model.base.NameId;
import co.valmera.aryains.R;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Only static members and nested types; the private constructor keeps it from being instantiated.
 */
public final class AppHelper {

    /**
     * A boxed Long, so code that compares it with another Long object should use equals. Comparing
     * it with a primitive long unboxes it to -1.
     */
    public static final Long invalidLongValue = -1L;

    /** What a player reports as its position while it has none (ExoPlayer's C.TIME_UNSET). */
    public static final long PLAYER_POSITION_UNKNOWN = com.google.android.exoplayer2.C.TIME_UNSET;
    /**
     * Resolves to YES, whose int code is 1.
     */
    public static final TriState defaultAnswer = TriState.YES;

    private AppHelper() {
    }

    /**
     * Builds a new list on each call, so a caller may add or remove entries without affecting
     * other callers. Ids run 1 to 5 in display order, with "Others" last at id 5.
     */
    public static ArrayList<NameId> getCategoryOptions() {
        ArrayList<NameId> categories = new ArrayList<>();
        categories.add(new NameId("School", 1));
        categories.add(new NameId("Competitive", 2));
        categories.add(new NameId("Graduation", 3));
        categories.add(new NameId("Programming", 4));
        categories.add(new NameId("Others", 5));
        return categories;
    }


    /** An analytics event with no properties, sent with the context the tracker last had. */
    public static void logEvent(String eventName) {
        AnalyticsTracker.getInstance().trackEvent(eventName, null);
    }

    public static void logIntercomEvent(String eventName) {
        Map<String, Object> metaData = new HashMap<>();
        // Integer division truncates milliseconds to whole epoch seconds. For example, 12345 ms
        // becomes 12.
        metaData.put("event_date", System.currentTimeMillis() / 1000L);
        Intercom.client().logEvent(eventName, metaData);
    }

    /**
     * When the tracker returns null for this context the event is silently dropped and nothing is
     * thrown.
     */
    public static void pushAnalyticsEvent(Context context, String eventName) {
        if(AnalyticsTracker.getInstance().getAnalyticsClient(context) != null)
            AnalyticsTracker.getInstance().getAnalyticsClient(context).pushEvent(eventName);
    }

    /**
     * The Intercom call runs even when the analytics client is null, so Intercom can record events
     * that the analytics client never saw.
     */
    public static void trackEvent(Context context, String eventName) {
        pushAnalyticsEvent(context, eventName);
        logIntercomEvent(eventName);
    }

    /**
     * Returns drawable resource ids in the order the intro screens use them: intro_1, intro_2,
     * intro_3. A new list is built on each call.
     */
    public static ArrayList<Integer> getIntroImageIds() {
        final ArrayList<Integer> mImageIds = new ArrayList<>();
        mImageIds.add(R.drawable.intro_1);
        mImageIds.add(R.drawable.intro_2);
        mImageIds.add(R.drawable.intro_3);
        return mImageIds;
    }

    /**
     * Returned as a raw Map, so callers get unchecked access. The keys are Strings, which means
     * get(1) with an Integer finds nothing, while get("1") finds the first entry. A new HashMap is
     * built on each call.
     */
    public static Map getAppIdMap() {
        Map<String, String> appIdMap = new HashMap<>();
        appIdMap.put("1", "APP_ID_PLACEHOLDER_1");
        appIdMap.put("113678", "APP_ID_PLACEHOLDER_2");
        appIdMap.put("122797", "APP_ID_PLACEHOLDER_3");
        return appIdMap;
    }

    /**
     * The codes equal the ordinals here (GUEST 0 through TUTOR 3), but code should read getValue()
     * rather than rely on ordinal().
     */
    public enum UserRole {
        GUEST(0), STUDENT(1), PARENT(2), TUTOR(3);

        private int value;

        UserRole(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum BatchMemberRole {
        OWNER(1), FACULTY(2);

        private int value;

        BatchMemberRole(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any code other than 1 prints "Faculty", so only OWNER prints "Owner".
         */
        @Override
        public String toString() {
            return value == 1 ? "Owner" : "Faculty";
        }
    }

    public enum ChatType {
        ONE_2_ONE(1), GROUP(2), BROADCAST(3);
        private int value;

        ChatType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A value of 0 means no upload was attempted yet, which is distinct from 2, a failed attempt.
     */
    public enum UploadStatus {
        NOT_UPLOADED(0), UPLOAD_SUCCESSFULLY(1), UPLOAD_FAILED(2);
        private final int value;

        UploadStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The wire string is not always the constant name. DROP_DOWN sends "DROPDOWN", so
     * FormFieldType.valueOf(DROP_DOWN.getValue()) would throw IllegalArgumentException.
     */
    public enum FormFieldType {
        DOCUMENT_UPLOAD("DOCUMENT_UPLOAD"),
        MOBILE("MOBILE"),
        DROP_DOWN("DROPDOWN"),
        SMS("SMS"),
        CHAT("CHAT"),
        DATE("DATE"),
        RADIO("RADIO"),
        NUMBER("NUMBER"),
        EMAIL("EMAIL"),
        PERCENT("PERCENT"),
        TEXT("TEXT"),
        WARD("WARD"),
        PARENT("PARENT"),
        STUDENT("STUDENT");

        private String value;

        FormFieldType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The codes are not contiguous: STUDY_GROUP jumps to 8. A code cannot be turned into a
     * constant by indexing values().
     */
    public enum CourseType {
        BATCH(1), INDIVIDUAL(2), ONLINE_COURSE(3), STUDY_GROUP(8);

        private int value;

        CourseType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum JoinRequestAction {
        ACCEPT_TUTOR(1), REJECT_TUTOR(2), REJECT_STUDENT(3);

        private int value;

        JoinRequestAction(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The setter rewrites the status string on the shared constant, so every later
     * getUpdateStatus() call anywhere returns the new text.
     */
    public enum UpdateOperation {
        ADD("add"), DELETE("delete");

        private String updateStatus;

        UpdateOperation(String updateStatus) {
            this.updateStatus = updateStatus;
        }

        public String getUpdateStatus() {
            return updateStatus;
        }

        public void setUpdateStatus(String updateStatus) {
            this.updateStatus = updateStatus;
        }
    }

    /**
     * Declared Sunday first, in the same order as WeekDay, so the two enums share ordinals. For
     * example, TUESDAY has ordinal 2 in both.
     */
    public enum WeekDayShort {
        SUNDAY("Sun"), MONDAY("Mon"), TUESDAY("Tue"), WEDNESDAY("Wed"), THURSDAY("Thu"), FRIDAY("Fri"), SATURDAY("Sat");

        private String dayString;

        WeekDayShort(String dayString) {
            this.dayString = dayString;
        }

        public String getDayString() {
            return dayString;
        }

        public void setDayString(String dayString) {
            this.dayString = dayString;
        }
    }

    /**
     * SMS_REMINDER carries "TUTOR_SMS_REMINDER", so matching an incoming category against name()
     * instead of getValue() would miss it.
     */
    public enum PushCategory {
        BATCH_REQUEST("BATCH_REQUEST"),
        PREMIUM_EXPIRY_REMIND("PREMIUM_EXPIRY_REMIND"),
        NEW_SIGN_UP("NEW_SIGN_UP"),
        FEES_PAID_ONLINE("FEES_PAID_ONLINE"),
        SMS_REMINDER("TUTOR_SMS_REMINDER"),
        HELP_SUPPORT("HELP_SUPPORT"),
        HELP_SUPPORT_CHAT("HELP_SUPPORT_CHAT")
        ;

        private String value;

        PushCategory(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Each string equals its constant name. The setter can break that, because the constant is
     * shared.
     */
    public enum NotificationType {
        NEW_MESSAGE("NEW_MESSAGE"),
        NEW_PUSH("NEW_PUSH"),
        BATCH_ANNOUNCEMENT("BATCH_ANNOUNCEMENT"),
        BATCH_ATTENDANCE("BATCH_ATTENDANCE"),
        CLASS_FEEDBACK("CLASS_FEEDBACK"),
        TEST_MARKS("TEST_MARKS"),
        OFFLINE_PAY("OFFLINE_PAY"),
        BATCH_TEST("BATCH_TEST"),
        BATCH_TIMING("BATCH_TIMING"),
        RESOURCE_ADDED("RESOURCE_ADDED");

        private String value;

        NotificationType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * toString gives the short label, while toDisplayString gives the label shown to users.
     * Offline is shown as "Class Test", not "Offline Test".
     */
    public enum TestMode {
        Online(1), Offline(2), Practice(3);

        private final int value;

        TestMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Codes 1 and 2 map to "Online" and "Offline"; every other code, including Practice's
            // 3, falls to "Practice".
            return value == 1 ? "Online" : value == 2 ? "Offline" : "Practice";
        }

        public String toDisplayString() {
            return value == 1 ? "Online Test" : value == 2 ? "Class Test" : "Practice Test";
        }
    }

    /**
     * OFFLINE is code 0, and toString also treats any code other than 1 or 2 as "Offline".
     */
    public enum QuizProvider {
        OFFLINE(0), PRO_PROFS(1), CLP_CMS(2);
        private int value;

        QuizProvider(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value == 1 ? "ProProfs" : value == 2 ? "CLP_CMS" : "Offline";
        }
    }

    public enum ContentHierarchyLevel {
        Course("Course"), Subject("Subject"), Faculty("Faculty"), Structure("Structure");

        private String value;

        ContentHierarchyLevel(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Numbers run 0 to 6 starting at Sunday. java.util.Calendar numbers Sunday as 1, so a
     * Calendar.DAY_OF_WEEK needs one subtracted to match. For example, Calendar's 3 (Tuesday)
     * becomes TUESDAY's 2.
     */
    public enum WeekDay {
        SUNDAY(0), MONDAY(1), TUESDAY(2), WEDNESDAY(3), THURSDAY(4), FRIDAY(5), SATURDAY(6);


        private int dayNumber;

        WeekDay(int dayNumber) {
            this.dayNumber = dayNumber;
        }

        public int getDayNumber() {
            return dayNumber;
        }

        public void setDayNumber(int dayNumber) {
            this.dayNumber = dayNumber;
        }
    }

    /**
     * The codes start at 1 (FOLDER), so each code is one more than the ordinal.
     */
    public enum ContentType {

        FOLDER(1), VIDEO(2), DOCUMENT(3), TEST(4), LIVE(5);

        private int value;

        ContentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * STUDY_MATERIAL (7) is declared before LIVE_VIDEOS (6), so ordinal() and getValue() differ
     * for those two. For example, STUDY_MATERIAL.ordinal() is 6. Use getValue() for the section
     * code.
     */
    public enum BatchSection {
        ATTENDANCE(0), STUDENTS(1), ASSIGNMENTS(2), ANNOUNCEMENTS(3), TESTS(4), VIDEOS(5), STUDY_MATERIAL(7), LIVE_VIDEOS(6);

        private int value;

        BatchSection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AttachmentMode {
        WITHOUT_ATTACHMENT(1), WITH_ATTACHMENT(2);

        private int value;

        AttachmentMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ScopeLevel {
        ORG(1), COURSE(2), BATCH(3), MULTIPLE_COURSE(4);

        private int value;

        ScopeLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The tab keys are camel-case strings. LIVE maps to "liveClasses", not "live".
     */
    public enum BatchDetailTab {
        OVERVIEW("overview"), CONTENT("content"), STUDENTS("students"), ANNOUNCEMENTS("announcements"), UPDATES("updates"), LIVE("liveClasses");

        private String value;

        BatchDetailTab(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * NO is 0 and INVALID is -1, so the codes do not follow declaration order; YES comes first
     * with 1.
     */
    public enum TriState {
        YES(1), NO(0), INVALID(-1);

        private final int value;

        TriState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RequestFilter {
        CURRENT("current"), REQUESTED("requested");

        private String value;

        RequestFilter(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * The key casing is exact: IS_CO_OWNER is "isCoowner", with a lowercase second o.
     */
    public enum RolePermission {
        IS_OWNER("isOwner"), IS_CO_OWNER("isCoowner"), CAN_MANAGE_STUDENTS("canManageStudents");

        private String value;

        RolePermission(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public enum StudentSortField {
        NAME("name"), CREATED_AT("createdAt");

        private String value;

        StudentSortField(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * The int code is read through getType(), not getValue() as in the other enums.
     */
    public enum LoginMode {
        MODE_LOGGED_OUT(0),
        MODE_LOGGED_IN(1);

        private final int mType;

        LoginMode(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    public enum BottomNavTab {
        BATCHES("batches"), HOME("home"), STORE("store"), CHATS("chats"), REPORTS("reports"), PROFILE("profile");

        /**
         * The field is public and not final, so it can be reassigned directly without going
         * through a setter.
         */
        public String value;

        BottomNavTab(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum TutorProfileSection {
        INFO("Info"), BATCHES("Batches"), COURSES("Courses"), PERFORMANCE("Performance"), PAYMENTS("Payments"), ASSIGNMENTS("Assignments");
        private String value;

        TutorProfileSection(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum FeeStatus {
        UNPAID("unpaid"), UPCOMING("upcoming"), PAID("paid");

        private String value;

        FeeStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Each constant holds a display name and a lowercase code. Enum.name() still returns the
     * constant name, so DD.getName() is "Demand draft" while DD.name() is "DD".
     */
    public enum PaymentMode {
        CARD("Card","card"), CASH("Cash","cash"), CHEQUE("Cheque","cheque"), OTHERS("Others","others"), DD("Demand draft","dd");
        private String name;
        private String value;

        PaymentMode(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Matches on the display name, ignoring case. "demand DRAFT" returns DD, but the code "dd"
         * returns null because the code field is never checked. A null argument also yields null.
         */
        public static PaymentMode valueOfName(String name){
            for (PaymentMode paymentmode : values()) {
                if (paymentmode.getName().equalsIgnoreCase(name))
                    return paymentmode;
            }
            return null;
        }

        public String getName() {
            return name;
        }

        /**
         * The setter renames the shared constant, which changes both what valueOfName matches and
         * what getName() returns everywhere.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * The index field is separate from the code read by findStatusByValue: ACTIVE has index 0.
     */
    public enum ActiveStatus {
        ACTIVE("Active", 0), INACTIVE("Inactive", 1);
        private String name;
        private int index;

        ActiveStatus(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Only 1 maps to ACTIVE. Every other int, including 0 and negatives, maps to INACTIVE.
         */
        public static ActiveStatus findStatusByValue(int value) {
            switch (value) {
                case 1:
                    return ACTIVE;
                default:
                    return INACTIVE;
            }
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Returns the label, so String.valueOf(ACTIVE) is "Active" rather than "ACTIVE".
         */
        @Override
        public String toString() {
            return name;
        }
    }
    public enum FeeBearer {
        BY_STUDENT("By Student", 0), BY_TUTOR("By Tutor", 1);
        private String name;
        private int index;

        FeeBearer(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * The inverse of findValueByType. Code 1 gives BY_STUDENT and any other int gives
         * BY_TUTOR, so findStatusByValue(findValueByType(BY_TUTOR)) goes 0 and back to BY_TUTOR.
         */
        public static FeeBearer findStatusByValue(int value) {
            switch (value) {
                case 1:
                    return BY_STUDENT;
                default:
                    return BY_TUTOR;
            }
        }

        /**
         * Returns 1 only for BY_STUDENT. BY_TUTOR and null both give 0. This code is independent
         * of the index field, where BY_STUDENT holds 0.
         */
        public static int findValueByType(FeeBearer value) {
            if (value == BY_STUDENT) {
                return 1;
            }
            return 0;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * There is no lookup method; callers get the constants by name or through values(). toString
     * returns the label, so LAST prints "All Installments".
     */
    public enum InstallmentChoice {
        FIRST("First Installment", 0), LAST("All Installments", 1);
        private String name;
        private int index;

        InstallmentChoice(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Each string equals its constant name, so valueOf(getValue()) round-trips for every constant
     * here.
     */
    public enum QuickActionType {
        ADD_STUDENT("ADD_STUDENT"),
        ASSIGN_TEST("ASSIGN_TEST"),
        ADD_ASSIGNMENT("ADD_ASSIGNMENT"),
        MAKE_ANNOUNCEMENT("MAKE_ANNOUNCEMENT"),
        MARK_ATTENDANCE("MARK_ATTENDANCE"),
        ADD_BATCH_MATERIAL("ADD_BATCH_MATERIAL"),
        BATCH_SETTINGS("BATCH_SETTINGS"),
        ADD_TIMETABLE_EVENT("ADD_TIMETABLE_EVENT"),
        STORE_BOTTOM("STORE_BOTTOM"),
        STORE_CENTER("STORE_CENTER"),
        CHAT("CHAT"),
        PAYMENTS("PAYMENTS"),
        ENQUIRY("ENQUIRY"),
        APP_DOWNLOADS("APP_DOWNLOADS"),
        HOME_CENTER("HOME_CENTER"),
        HOME_BOTTOM("HOME_BOTTOM"),
        NOTIFICATION_CENTER("NOTIFICATION_CENTER"),
        NOTIFICATION_BOTTOM("NOTIFICATION_BOTTOM"),
        FEE_PAYMENT("FEE_PAYMENT");

        private String value;

        QuickActionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum AppLifecycleEvent {
        BACKGROUND("BACKGROUND"),
        QUIT("QUIT"),
        FORCE_QUIT("FORCE_QUIT"),
        FOREGROUND("FOREGROUND");

        private String value;

        AppLifecycleEvent(String value) {
            this.value = value;
        }

        /**
         * Exact, case-sensitive match on the string. "background" or null returns null, not
         * BACKGROUND, so callers must handle null.
         */
        public static AppLifecycleEvent valueOfType(String type) {
            for (AppLifecycleEvent event : values()) {
                if (event.getValue().equals(type))
                    return event;
            }
            return null;
        }

        public String getValue() {
            return value;
        }
    }

    public enum TestScreenState {
        INSTRUCTIONS("INSTRUCTIONS"),
        TEST("TEST"),
        REPORT("REPORT"),
        SOLUTIONS("SOLUTIONS"),
        TEST_LISTING_SCREEN("TEST_LISTING_SCREEN")
        ;

        private String value;

        TestScreenState(String value) {
            this.value = value;
        }

        /**
         * Case-sensitive and returns null when nothing matches. Each string equals the constant
         * name, so for non-null input this agrees with valueOf except that it does not throw.
         */
        public static TestScreenState valueOfState(String state) {
            for (TestScreenState stateInstance : values()) {
                if (stateInstance.getValue().equals(state))
                    return stateInstance;
            }
            return null;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The value is the stored trigger code and the name is the short label. Setting either one
     * affects valueOfTrigger and every display.
     */
    public enum DueDateTrigger {
        DATE_OF_JOINING("DATE_OF_JOINING", "DOJ"),
        NUMBER_OF_DAYS_AFTER_DOJ("NUMBER_OF_DAYS_AFTER_DOJ", "DOJ + Days"),
        NUMBER_OF_MONTHS_AFTER_DOJ("NUMBER_OF_MONTHS_AFTER_DOJ", "DOJ + Months");

        private String value;
        private String name;

        DueDateTrigger(String value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * Compares against the code, not the label. "DATE_OF_JOINING" returns DATE_OF_JOINING, but
         * "DOJ" returns null.
         */
        public static DueDateTrigger valueOfTrigger(String trigger) {
            for (DueDateTrigger triggerInstance : values())
                if (triggerInstance.getValue().equals(trigger))
                    return triggerInstance;
            return null;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public enum GstType {
        S_C_GST("CGST + SGST", 0),
        IGST("IGST", 1);

        private String name;
        private int value;

        GstType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Scans codes 0 and 1. Any other int, such as 2, returns null, so callers must handle
         * null.
         */
        public static GstType valueOfGST(int gstType) {
            for (GstType type : values()) {
                if (type.getValue() == gstType)
                    return type;
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The label wording differs by mode: "(inc.)" marks fees that include tax and "(excl.)" marks
     * fees that exclude it.
     */
    public enum TaxMode {
        NO_TAX("Tax amount", 0),
        FEES_INCLUDING_TAX("Tax amount(inc.)", 1),
        FEES_EXCLUDING_TAX("Tax amount(excl.)", 2);

        private String name;
        private int value;

        TaxMode(String name, int value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Codes 0 to 2 map one-to-one in declaration order; 3 or a negative value returns null.
         */
        public static TaxMode valueOfTax(int tax) {
            for (TaxMode type : values()) {
                if (type.getValue() == tax)
                    return type;
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * The value is a sort key such as "followUpAt" and the name is the menu label. There is no
     * lookup method, so a key has to be matched by scanning values() and comparing getValue().
     */
    public enum LeadSortOption {
        RECENTLY_ADDED("createdAt", "Recently added"),
        LATEST_MODIFIED("modifiedAt", "Latest Modified"),
        FOLLOWUP_DATE_TIME("followUpAt", "Followup date and time");

        private String value;
        private String name;

        LeadSortOption(String value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Each target carries a tab index and a screen key. The screen key is what the string lookup
     * matches, not the constant name.
     */
    public enum ScreenTarget {
        HOME(0, "SCREEN_HOME"),
        CHATS(1, "SCREEN_CHATS"),
        BATCHES(2, "SCREEN_BATCHES"),
        REPORTS(3, "SCREEN_REPORTS"),
        PROFILE(4, "SCREEN_PROFILE"),
        STORE(5, "SCREEN_STORE"),
        TIMETABLE(6, "SCREEN_TIMETABLE"),
        STORE_OLD(7, "SCREEN_STORE_OLD"),
        // the parent home's reports tab
        REPORTS_TUTOR(8, "SCREEN_REPORTS_TUTOR");

        private int value;
        private String name;

        ScreenTarget(int value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * Matches the "SCREEN_" key exactly, so "SCREEN_STORE" returns STORE but "STORE" falls
         * through to HOME. A null or unknown name also returns HOME, so HOME cannot be told apart
         * from a miss.
         */
        public static ScreenTarget getInstance(String name){
            for (ScreenTarget target : values()) {
                if (target.getName().equals(name))
                    return target;
            }
            return HOME;
        }
        /**
         * Index 5 returns STORE. Any index outside 0 to 8 returns HOME, the same result as index
         * 0.
         */
        public static ScreenTarget getInstance(int target){
            for (ScreenTarget name : values()) {
                if (name.getValue() == target)
                    return name;
            }
            return HOME;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * DEFAULT (0, "Select source") is a prompt entry, so a real source code starts at 1.
     */
    public enum LeadSource {
        DEFAULT(0, "Select source"),
        JUSTDIAL(1, "Justdial"),
        SULEKHA(2, "Sulekha"),
        HOARDINGS(3, "Hoardings"),
        ONLINE_MARKETING(4, "Online Marketing"),
        REFERENCE(5, "Reference"),
        OTHERS(6, "Others");

        private int value;
        private String name;

        LeadSource(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The codes equal the ordinals 0 to 10 in declaration order, unless a setter changes one on
     * the shared constant.
     */
    public enum DrawerOption {
        EDIT_PROFILE(0),
        PAYMENTS(1),
        ENQUIRY(2),
        COINS(3),
        SETTINGS(4),
        HELP_SUPPORT(5),
        FAQS(6),
        DOUBTS(7),
        SIGN_UPS(8),
        STUDY_MATERIAL(9),
        REFER_EARN(10);

        private int drawerOption;

        DrawerOption(int drawerOption) {
            this.drawerOption = drawerOption;
        }

        public int getDrawerOption() {
            return drawerOption;
        }

        public void setDrawerOption(int drawerOption) {
            this.drawerOption = drawerOption;
        }
    }

    public enum StatsViewType {
        COUNT("count"), VIEW("view");

        private String value;

        StatsViewType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Each constant pairs a type string with an int code, and the two lookups below return NONE on
     * a miss. The type string is not always the constant name: WEB_VIEW is "WEBVIEW" and LIVE is
     * "LIVE_SESSION".
     */
    public enum HomeWidgetType {
        /*
         Fallback when no type matches.
         */
        NONE("NONE", -1),

        ACTION_CAROUSEL("ACTION_CAROUSEL", 1),
        BANNER_CAROUSEL("BANNER_CAROUSEL", 2),
        CAROUSEL_CARDS_WITH_TEXT_1("CAROUSEL_CARDS_WITH_TEXT_1", 3),
        CAROUSEL_CARDS_WITH_TEXT_2("CAROUSEL_CARDS_WITH_TEXT_2", 4),
        CAROUSEL_CARDS_WITH_TEXT_3("CAROUSEL_CARDS_WITH_TEXT_3", 5),
        CAROUSEL_EVENTS("CAROUSEL_EVENTS", 6),
        CONTENT_CAROUSEL("CONTENT_CAROUSEL", 7),
        CONTINUE("CONTINUE", 8),
        COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG("COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG", 9),
        COURSE_LISTING_FILTER_SORT_1("COURSE_LISTING_FILTER_SORT_1", 10),
        EMPTY_RESOURCE("EMPTY_RESOURCE", 11),
        FEEDBACK_CONTENT_RATING("FEEDBACK_CONTENT_RATING", 12),
        FEEDBACK_INPUT("FEEDBACK_INPUT", 13),
        FEEDBACK_OPTIONS("FEEDBACK_OPTIONS", 14),
        FEEDBACK_STAR("FEEDBACK_STAR", 15),
        FIXED("FIXED", 16),
        FOCUS_CONTENT("FOCUS_CONTENT", 17),
        IMAGE_CAROUSEL_TITLE_TAG("IMAGE_CAROUSEL_TITLE_TAG", 18),
        INFO_1("INFO_1", 19),
        INFO_2("INFO_2", 20),
        LISTING_WITHOUT_FILTER_SORT("LISTING_WITHOUT_FILTER_SORT", 21),
        PAYMENT_CAROUSEL_CARDS("PAYMENT_CAROUSEL_CARDS", 22),
        SHARE("SHARE", 23),
        STAGGERED_TEXT("STAGGERED_TEXT", 24),
        TEXT_LIST("TEXT_LIST", 25),
        STATS("STATS", 26),
        WEB_VIEW("WEBVIEW", 27),
        LIVE("LIVE_SESSION", 28),
        EZ_CREDIT("EZ_CREDIT", 29),
        JW_INLINE_LIST("JW_INLINE_LIST", 30),
        ONBOARDING_PROGESS("ONBOARDING_PROGESS", 31),
        GAMES_LISTING("GAMES_LISTING", 32),
        SIMPLE_CTA_HEADING("SIMPLE_CTA_HEADING", 33),
        LISTING_VIDEOS("LISTING_VIDEOS", 34),
        SHARE_APP_NEW("SHARE_NEW", 35),
        COURSE_IMAGE_CAROUSEL_NEW("COURSE_IMAGE_CAROUSEL_NEW", 36),
        SAFETY_NET_CARD("SAFETY_ATTESTATION", 37)
        ;

        private int value;
        private String type;

        HomeWidgetType(String type, int value) {
            this.value = value;
            this.type = type;
        }

        /**
         * NONE is declared first and holds -1, so getInstance(-1) and any unknown code both return
         * NONE. For example, getInstance(28) returns LIVE.
         */
        public static HomeWidgetType getInstance(int value) {
            for (HomeWidgetType type : HomeWidgetType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return NONE;
        }

        /**
         * The match is exact and case-sensitive. "LIVE_SESSION" returns LIVE, but "LIVE" or
         * "live_session" returns NONE, as does null.
         */
        public static HomeWidgetType getInstance(String type) {
            for (HomeWidgetType widgetType : HomeWidgetType.values()) {
                if (widgetType.getType().equals(type)) {
                    return widgetType;
                }
            }
            return NONE;
        }

        /**
         * Unlike getInstance(String), this ignores case, so "webview" returns 27. A miss returns
         * -1, which is also NONE's code, so NONE and a miss cannot be told apart.
         */
        public static int valueOfType(String typeStr) {
            for (HomeWidgetType widgetType : HomeWidgetType.values()) {
                if (widgetType.getType().equalsIgnoreCase(typeStr)) {
                    return widgetType.getValue();
                }
            }
            return -1;
        }

        public int getValue() {
            return value;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Code 0 means no check result yet, which is distinct from a positive VERIFIED (1) or EMULATOR
     * (2).
     */
    public enum DeviceIntegrityStatus {
        UNVERIFIED(0), VERIFIED(1), EMULATOR(2);
        private int value;

        DeviceIntegrityStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The strings are lowercase, so they differ from the constant names in case.
     */
    public enum SurveyQuestionType {
        RADIO("radio"), CHECK("check"), RANGE("range");
        private String value;

        SurveyQuestionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Interface fields are implicitly public static final, but they are set by a method call and
     * are not compile-time constants. They cannot serve as switch case labels. yesValue is 1 and
     * noValue is 0.
     */
    public interface ToggleFlags {
        int yesValue = TriState.YES.getValue();
        int noValue = TriState.NO.getValue();
    }

    /**
     * Holds the same codes as ToggleFlags, 1 and 0, under different names; both read TriState, so
     * both follow it.
     */
    public interface ToggleFlagsExtra {
        int yesCode = TriState.YES.getValue();
        int noCode = TriState.NO.getValue();
    }
}
