/*
 * One class implements every DataManager method over three kinds of storage. Session and settings
 * values go to the private SharedPreferences file named by PREF_NAME. Server calls go to the
 * ApiService handed to the constructor. Two local stores hold offline-content rows and chat
 * participant names. Almost every method is a one-line delegate, and many are aliases that reach
 * the same key or endpoint under another name, so changing one key or endpoint changes all its
 * aliases. A log-in is recorded by saveTokens plus saveUserLoginDetails or a role-specific save,
 * and clearSession takes most of it out again. Server methods hand back an Observable, Call or
 * LiveData for the caller to run; only the two attestation calls block.
 */
package co.valmera.app.data;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.lifecycle.LiveData;
import co.valmera.app.data.db.chat.ChatMessageStore;
import co.valmera.app.data.db.chat.MessageAttachmentRepository_Factory;
import co.valmera.app.data.db.offlinePlayer.ContentItemRepositoryFactory;
import co.valmera.app.data.db.offlinePlayer.DownloadEntry;
import co.valmera.app.data.db.offlinePlayer.OfflinePlayerCacheDao;
import co.valmera.app.data.model.attendance.GetAttendanceModel;
import co.valmera.app.data.model.attendance.StudentAttendanceModel;
import co.valmera.app.data.model.base.AddCoownerResponseV2;
import co.valmera.app.data.model.base.AuthTokenModel;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.ForceUpdateModel;
import co.valmera.app.data.model.base.NameIdModel;
import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.model.batch.batchtiming.BatchTimingModel;
import co.valmera.app.data.model.batch.list.BatchBaseListModel;
import co.valmera.app.data.model.batch.list.BatchDetailResponseModel;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.batch.list.GetBatchesModel;
import co.valmera.app.data.model.batch.list.TotalBatchesModel;
import co.valmera.app.data.model.batch.settings.BatchSettingsModel;
import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings;
import co.valmera.app.data.model.batchV2.ArchiveBatchesResponse;
import co.valmera.app.data.model.batchV2.BatchesListingModel;
import co.valmera.app.data.model.bundlerecommendation.BaseBundleModel;
import co.valmera.app.data.model.bundlerecommendation.CartResponseModel;
import co.valmera.app.data.model.caretaker.GetCaretakersModel;
import co.valmera.app.data.model.caretaker.GetTutorsModel;
import co.valmera.app.data.model.chat.ChatContactApiModel;
import co.valmera.app.data.model.chat.CreateConversationResponse;
import co.valmera.app.data.model.chatV2.CategoryPostResponseModel;
import co.valmera.app.data.model.chatV2.ChatUsersResponseModel;
import co.valmera.app.data.model.chatV2.ConversationMessagesResponse;
import co.valmera.app.data.model.chatV2.ConversationModelV2;
import co.valmera.app.data.model.chatV2.ParticipantsResponseModel;
import co.valmera.app.data.model.chatV2.filters.FiltersData;
import co.valmera.app.data.model.cms.solutions.TestSolutionResponse;
import co.valmera.app.data.model.common.SurveyMonkey.SurveyMonkeyHash;
import co.valmera.app.data.model.dynamicStore.FetchStoreTabsResponseModel;
import co.valmera.app.data.model.enquiry.EnquiryListActivityModel;
import co.valmera.app.data.model.enquiry.EnquiryListModel;
import co.valmera.app.data.model.enquiry.GetTutorResponse;
import co.valmera.app.data.model.freeresources.MultilevelFolderResponse;
import co.valmera.app.data.model.freeresources.TagsListModel;
import co.valmera.app.data.model.gradingSetting.GradeResponse;
import co.valmera.app.data.model.homework.AssignmentDetailModel;
import co.valmera.app.data.model.homework.AssignmentStudentDetailModel;
import co.valmera.app.data.model.homework.AssignmentStudentModel;
import co.valmera.app.data.model.jwplayer.JWVideoData;
import co.valmera.app.data.model.jwplayer.SubscriberUpdateResponse;
import co.valmera.app.data.model.leaderboard.LeaderboardResponse;
import co.valmera.app.data.model.liveClasses.CreateLiveSessionResponseModel;
import co.valmera.app.data.model.liveClasses.EndLiveClassResponseModel;
import co.valmera.app.data.model.liveClasses.GetLiveSessionDetailsResponse;
import co.valmera.app.data.model.liveClasses.LiveDataResponseModel;
import co.valmera.app.data.model.liveClasses.LiveStreamResponseModel;
import co.valmera.app.data.model.liveClasses.courseList.CourseListResponseModel;
import co.valmera.app.data.model.login_signup_otp.GenerateOtp;
import co.valmera.app.data.model.login_signup_otp.GuestLoginDetails;
import co.valmera.app.data.model.login_signup_otp.OrgDetailsResponse;
import co.valmera.app.data.model.login_signup_otp.ParentLoginDetails;
import co.valmera.app.data.model.login_signup_otp.StudentLoginDetails;
import co.valmera.app.data.model.login_signup_otp.TutorLoginDetails;
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails;
import co.valmera.app.data.model.notices.edit.NoticeHistoryEditModel;
import co.valmera.app.data.model.notices.history.GetAnnouncementResponseModel;
import co.valmera.app.data.model.notices.history.NoticeHistoryModel;
import co.valmera.app.data.model.notifications.NotificationRecipientsModel;
import co.valmera.app.data.model.notifications.landing.LandingScreenBaseResponseModel;
import co.valmera.app.data.model.offline.OfflineActivityResponse;
import co.valmera.app.data.model.openvidu.models.createSessionRM.CreateOVLiveSessionResponseModel;
import co.valmera.app.data.model.openvidu.models.getExistingSession.GetExistingSessionResponseModel;
import co.valmera.app.data.model.parent.searchstudent.SearchStudentModel;
import co.valmera.app.data.model.payments.SendReminderModel;
import co.valmera.app.data.model.payments.TutorBankDetailsModel;
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.valmera.app.data.model.payments.settings.FeeSettingsModel;
import co.valmera.app.data.model.payments.structure.FeeStructurePostModel;
import co.valmera.app.data.model.payments.ezcredit.EzCreditSchemesResponse;
import co.valmera.app.data.model.payments.feerecord.FeeRecordModel;
import co.valmera.app.data.model.payments.structure.FeeStructureModel;
import co.valmera.app.data.model.payments.transactions.FeeTransactionModel;
import co.valmera.app.data.model.payments.transactions.PaidSummaryModel;
import co.valmera.app.data.model.payments.transactions.UnpaidSummaryModel;
import co.valmera.app.data.model.payments.transactions.UpcomingSummaryModel;
import co.valmera.app.data.model.resources.FreeResourceV2ApiModel;
import co.valmera.app.data.model.resources.ResourceItemModel;
import co.valmera.app.data.model.resources.YoutubeItemModel;
import co.valmera.app.data.model.s3Upload.UploadResponseModel;
import co.valmera.app.data.model.s3Upload.UploadResponseModelProfile;
import co.valmera.app.data.model.safetynet.DeviceAttestationResponse;
import co.valmera.app.data.model.safetynet.SafetynetData;
import co.valmera.app.data.model.signups.AllStudentsResponse;
import co.valmera.app.data.model.signups.SignUpsModel;
import co.valmera.app.data.model.sms.SmsDetailsModel;
import co.valmera.app.data.model.splash.OrgSettingsResponse;
import co.valmera.app.data.model.student.AddStudentErrorModel;
import co.valmera.app.data.model.student.TestLinkModel;
import co.valmera.app.data.model.student.dashboard.StudentBatchTestModel;
import co.valmera.app.data.model.student.dashboard.StudentDashboardModel;
import co.valmera.app.data.model.studentlist.StudentListModel;
import co.valmera.app.data.model.studentlist.StudentsArrayModel;
import co.valmera.app.data.model.studentprofile.TabsResponseModel;
import co.valmera.app.data.model.tabs.BottomTabsResponse;
import co.valmera.app.data.model.tests.BatchTestModel;
import co.valmera.app.data.model.tests.CreateTestOkModel;
import co.valmera.app.data.model.tests.TopicsModel;
import co.valmera.app.data.model.tests.practiceTest.CreatedPracticeTestResponse;
import co.valmera.app.data.model.tests.stats.BatchStatsModel;
import co.valmera.app.data.model.tests.student.StudentTestStatsModelv2;
import co.valmera.app.data.model.timetable.TimetableEventModel;
import co.valmera.app.data.model.tutordashboard.AddFacultyContactsModel;
import co.valmera.app.data.model.user.DeleteUserApiModel;
import co.valmera.app.data.model.utm.UtmModel;
import co.valmera.app.data.model.videostore.categories.GetCategoriesModel;
import co.valmera.app.data.model.videostore.categories.GetCategoryResponseModel;
import co.valmera.app.data.model.videostore.course.CourseListModel;
import co.valmera.app.data.model.videostore.overview.CourseCouponsModel;
import co.valmera.app.data.model.videostore.overview.GetOverviewModel;
import co.valmera.app.data.model.videostore.overview.faculty.FacultyAddedResponseModel;
import co.valmera.app.data.network.ApiService;
import co.valmera.app.data.network.ClientFactory;
import co.valmera.app.data.network.ServiceFactory;
import co.valmera.app.data.network.retrofit.ResponseWrapper;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersModel;
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponBaseModel;
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponDetailsModel;
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponDetailsResponse;
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponHistoryBaseModel;
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponListingBaseModel;
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponResponse;
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel;
import co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.CouponSelectionModel;
import co.valmera.app.ui.tutor.feemanagement.models.FeeRecordCreateResponse;
import co.valmera.app.ui.tutor.grow.PostersModel;
import co.valmera.app.utils.AppHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.HashMap;
import java.util.List;
import javax.inject.Inject;
import javax.inject.Singleton;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The DataManager of the app: preferences in SharedPreferences "{@value #PREF_NAME}" (the
 * analytics code reads some keys, such as PREF_KEY_CURRENT_USER_ID, itself), the API through
 * ApiService at the configured address (see ApiClient), the offline-content and chat databases
 * through their Room repositories.
 * <p>
 * Where a member has no ApiService endpoint of its own name, its comment names the endpoint it
 * uses (≈).
 */
@Singleton
public class AppDataManager implements DataManager {

    /**
     * Public so that other code can open the same file by this name. Changing the string would
     * point every read at a new, empty file and leave stored sessions behind in the old one.
     */
    public static final String PREF_NAME = "valmera_pref";

    /**
     * Keys are package-private, and each key's text equals its constant's name.
     * PREF_KEY_DEEPLINK_HASH is the only key used as a prefix, with a type number appended for
     * each hash.
     */
    static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";
    static final String PREF_KEY_ACTIVE_BATCH_CODE = "PREF_KEY_ACTIVE_BATCH_CODE";
    static final String PREF_KEY_ACTIVE_BATCH_ID = "PREF_KEY_ACTIVE_BATCH_ID";
    static final String PREF_KEY_ATTESTATION = "PREF_KEY_ATTESTATION";
    static final String PREF_KEY_CARETAKER_TUTOR_ID = "PREF_KEY_CARETAKER_TUTOR_ID";
    /**
     * The one key stored as a float. It is written and read with putFloat and getFloat directly,
     * because none of the put helpers takes a float.
     */
    static final String PREF_KEY_TAX_VALUE = "PREF_KEY_TAX_VALUE";
    static final String PREF_KEY_CHILDREN = "PREF_KEY_CHILDREN";
    /**
     * The three coach-mark keys hold a count, a date string formatted by the caller and a step
     * number; clearSession clears none of them.
     */
    static final String PREF_KEY_COACH_MARK_SHOWN_COUNT = "PREF_KEY_COACH_MARK_SHOWN_COUNT";
    static final String PREF_KEY_COACH_MARK_SHOWN_DATE = "PREF_KEY_COACH_MARK_SHOWN_DATE";
    static final String PREF_KEY_COACH_MARK_STEP = "PREF_KEY_COACH_MARK_STEP";
    static final String PREF_KEY_CONTENT_STORE_SETTING = "PREF_KEY_CONTENT_STORE_SETTING";
    static final String PREF_KEY_COUNTRY_CODE = "PREF_KEY_COUNTRY_CODE";
    static final String PREF_KEY_CURRENT_PARENT_ID = "PREF_KEY_CURRENT_PARENT_ID";
    static final String PREF_KEY_CURRENT_STUDENT_ID = "PREF_KEY_CURRENT_STUDENT_ID";
    static final String PREF_KEY_CURRENT_TUTOR_ID = "PREF_KEY_CURRENT_TUTOR_ID";
    static final String PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY = "PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY";
    static final String PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS = "PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS";
    static final String PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE = "PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE";
    static final String PREF_KEY_CURRENT_USER_BIO = "PREF_KEY_CURRENT_USER_BIO";
    static final String PREF_KEY_CURRENT_USER_DOB = "PREF_KEY_CURRENT_USER_DOB";
    static final String PREF_KEY_CURRENT_USER_EMAIL = "PREF_KEY_CURRENT_USER_EMAIL";
    static final String PREF_KEY_CURRENT_USER_ID = "PREF_KEY_CURRENT_USER_ID";
    static final String PREF_KEY_CURRENT_USER_IMAGE_URL = "PREF_KEY_CURRENT_USER_IMAGE_URL";
    static final String PREF_KEY_CURRENT_USER_MOBILE = "PREF_KEY_CURRENT_USER_MOBILE";
    static final String PREF_KEY_CURRENT_USER_NAME = "PREF_KEY_CURRENT_USER_NAME";
    static final String PREF_KEY_CURRENT_USER_TYPE = "PREF_KEY_CURRENT_USER_TYPE";
    /**
     * Used as a prefix: saveDeeplinkHash("x", 3) writes under PREF_KEY_DEEPLINK_HASH3, so each
     * deeplink type keeps its own value; clearSession removes none of them.
     */
    static final String PREF_KEY_DEEPLINK_HASH = "PREF_KEY_DEEPLINK_HASH";
    static final String PREF_KEY_DEVICE_ID = "PREF_KEY_DEVICE_ID";
    static final String PREF_KEY_EMAIL_SETTING = "PREF_KEY_EMAIL_SETTING";
    static final String PREF_KEY_FCM_TOKEN = "PREF_KEY_FCM_TOKEN";
    static final String PREF_KEY_FCM_TOKEN_SENT = "PREF_KEY_FCM_TOKEN_SENT";
    static final String PREF_KEY_GROUP_STUDY_SETTING = "PREF_KEY_GROUP_STUDY_SETTING";
    static final String PREF_KEY_GUEST_ID = "PREF_KEY_GUEST_ID";
    static final String PREF_KEY_GUEST_TOKEN = "PREF_KEY_GUEST_TOKEN";
    static final String PREF_KEY_LAST_LOGIN_EMAIL = "PREF_KEY_LAST_LOGIN_EMAIL";
    static final String PREF_KEY_LAST_LOGIN_MOBILE = "PREF_KEY_LAST_LOGIN_MOBILE";
    static final String PREF_KEY_NOTIFICATIONS_AVAILABLE = "PREF_KEY_NOTIFICATIONS_AVAILABLE";
    static final String PREF_KEY_NOTIFICATION_COUNT = "PREF_KEY_NOTIFICATION_COUNT";
    static final String PREF_KEY_NOTIFICATION_ENABLED = "PREF_KEY_NOTIFICATION_ENABLED";
    static final String PREF_KEY_NOTIFICATION_SOUND = "PREF_KEY_NOTIFICATION_SOUND";
    static final String PREF_KEY_NOTIFICATION_VIBRATE = "PREF_KEY_NOTIFICATION_VIBRATE";
    static final String PREF_KEY_ORGANIZATION_DETAILS = "PREF_KEY_ORGANIZATION_DETAILS";
    static final String PREF_KEY_ORG_SETTINGS = "PREF_KEY_ORG_SETTINGS";
    static final String PREF_KEY_PARENTS = "PREF_KEY_PARENTS";
    static final String PREF_KEY_PARTICIPANT_COUNT = "PREF_KEY_PARTICIPANT_COUNT";
    static final String PREF_KEY_REFRESH_TOKEN = "PREF_KEY_REFRESH_TOKEN";
    static final String PREF_KEY_SELECTED_COURSE_ID = "PREF_KEY_SELECTED_COURSE_ID";
    static final String PREF_KEY_SELECTED_STUDENT_ID = "PREF_KEY_SELECTED_STUDENT_ID";
    static final String PREF_KEY_SELECTED_TUTOR_ID = "PREF_KEY_SELECTED_TUTOR_ID";
    static final String PREF_KEY_SMS_SETTING = "PREF_KEY_SMS_SETTING";
    static final String PREF_KEY_STATE_KEY = "PREF_KEY_STATE_KEY";
    static final String PREF_KEY_STATE_NAME = "PREF_KEY_STATE_NAME";
    /**
     * Kept as a pair: the subscriber JSON and a flag saying whether it has been sent.
     * saveSubscriberData always writes both; setSyncStatus and setSubscriberUpdated write only the
     * flag.
     */
    static final String PREF_KEY_SUBSCRIBER_DATA = "PREF_KEY_SUBSCRIBER_DATA";
    static final String PREF_KEY_SUBSCRIBER_SYNCED = "PREF_KEY_SUBSCRIBER_SYNCED";
    static final String PREF_KEY_TOKEN_EXPIRY_TIME = "PREF_KEY_TOKEN_EXPIRY_TIME";
    static final String PREF_KEY_TOTAL_STUDENTS = "PREF_KEY_TOTAL_STUDENTS";
    static final String PREF_KEY_UPGRADE_TO_PRO_CONFIG = "PREF_KEY_UPGRADE_TO_PRO_CONFIG";
    static final String PREF_KEY_USER_CREATED_DATE = "PREF_KEY_USER_CREATED_DATE";
    static final String PREF_KEY_USER_LOGGED_IN_MODE = "PREF_KEY_USER_LOGGED_IN_MODE";
    static final String PREF_KEY_UTM_MODEL = "PREF_KEY_UTM_MODEL";
    static final String PREF_KEY_UTM_REFER_STR = "PREF_KEY_UTM_REFER_STR";
    static final String PREF_KEY_UTM_TRACKED = "PREF_KEY_UTM_TRACKED";
    static final String PREF_KEY_UXCAM_ENABLED = "PREF_KEY_UXCAM_ENABLED";
    static final String PREF_KEY_VOICE_NOTES_ENABLED = "PREF_KEY_VOICE_NOTES_ENABLED";
    static final String PREF_KEY_WATERMARK_ACTIVE = "PREF_KEY_WATERMARK_ACTIVE";

    /**
     * The one preferences handle that every getter and put uses. A value written with apply is
     * visible to the next read at once, while the disk write happens later.
     */
    private final SharedPreferences prefs;
    /**
     * Every server call goes through this ApiService. The class adds no headers or retries of its
     * own; it passes tokens and bodies exactly as callers give them.
     */
    private final ApiService api;
    /**
     * The offline-content store. Its method names differ from the DataManager names that reach it
     * (getAllVideos serves getDownloadEntries, updateStatus serves updateDownloadEntry), so follow
     * the mapping below when changing either side.
     */
    private final OfflinePlayerCacheDao contentItems;
    /**
     * Used only for participant names keyed by user id: updateMessage stores a name and
     * getMessageText reads it back.
     */
    private final ChatMessageStore chatMessages;
    /**
     * Default Gson settings: null fields are left out of the JSON it writes, unknown fields are
     * ignored when it reads, and a null object becomes the text "null".
     */
    private final Gson gson = new Gson();

    /**
     * The constructor the injector calls. It builds the ApiService from ClientFactory and
     * ServiceFactory, then hands over to the two-argument constructor, so both paths set the same
     * four fields.
     */
    @Inject
    public AppDataManager(Context context) {
        this(context, ServiceFactory.createService(ClientFactory.newClient()).create(context));
    }

    /**
     * Takes any ApiService, so a caller can supply its own; the preferences file and both local
     * stores are still opened from the context either way.
     */
    public AppDataManager(Context context, ApiService api) {
        this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.api = api;
        this.contentItems = ContentItemRepositoryFactory.newInstance(context);
        this.chatMessages = MessageAttachmentRepository_Factory.newInstance(context);
    }

    /**
     * Each put opens its own editor and applies it, so a method that writes several keys makes
     * several separate writes. A null String removes the key instead of storing it, so a later get
     * returns its default.
     */
    private void put(String key, String value) { prefs.edit().putString(key, value).apply(); }

    private void put(String key, int value) { prefs.edit().putInt(key, value).apply(); }

    /**
     * Only the tutor premium expiry goes through the long overload, which is why getPremiumExpiry
     * can read it with getLong; the token expiry is turned into text instead.
     */
    private void put(String key, long value) { prefs.edit().putLong(key, value).apply(); }

    /**
     * Boolean keys: the FCM-token-sent flag, UTM tracked, sound, vibration, notifications enabled
     * and the subscriber synced flag.
     */
    private void put(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    /**
     * A null user is skipped entirely, so a log-in reply without a user leaves the earlier stored
     * user fields as they were.
     */
    private void saveUser(UserBaseModel user) {
        if (user == null) return;
        // Every field is written even when it is null. A null String removes its key, so an absent
        // bio or date of birth clears the old value rather than keeping it.
        put(PREF_KEY_CURRENT_USER_ID, user.getId());
        put(PREF_KEY_CURRENT_USER_TYPE, user.getType());
        put(PREF_KEY_CURRENT_USER_NAME, user.getName());
        put(PREF_KEY_CURRENT_USER_EMAIL, user.getEmail());
        put(PREF_KEY_CURRENT_USER_MOBILE, user.getMobile());
        put(PREF_KEY_CURRENT_USER_IMAGE_URL, user.getImageUrl());
        put(PREF_KEY_CURRENT_USER_BIO, user.getBio());
        put(PREF_KEY_CURRENT_USER_DOB, user.getDob());
        // The last-log-in mobile and email are written only when non-empty, and clearSession keeps
        // them, so a log-in by email does not wipe a mobile number remembered from an earlier
        // log-in.
        if (user.getMobile() != null && !user.getMobile().isEmpty()) put(PREF_KEY_LAST_LOGIN_MOBILE, user.getMobile());
        if (user.getEmail() != null && !user.getEmail().isEmpty()) put(PREF_KEY_LAST_LOGIN_EMAIL, user.getEmail());
    }

    /** Runs one of ApiService's suspend calls to its end on the calling thread. */
    private static <T> T await(Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> call) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here. The interruption is then reported as a RetrofitException, which callers handle
            // like any other failed request.
            Thread.currentThread().interrupt();
            throw RetrofitException.unexpectedError(e);
        }
    }

    // ---- Session: the access token, read under every name the callers use ----
    @Override public String getAccessToken() { return prefs.getString(PREF_KEY_ACCESS_TOKEN, null); }
    /**
     * getAccessToken is null before saveTokens or setAccessToken has run and again after
     * clearSession, so each of these aliases can hand a null token to a server call.
     */
    @Override public String accessToken() { return getAccessToken(); }
    @Override public String getAuthToken() { return getAccessToken(); }
    @Override public String getToken() { return getAccessToken(); }
    @Override public String getApiToken() { return getAccessToken(); }
    // The org-id and current-user-id names are passed only where the access token goes.
    @Override public String getOrgId() { return getAccessToken(); }
    @Override public String getCurrentOrgId() { return getAccessToken(); }
    @Override public String getAppSelectedOrgId() { return getAccessToken(); }
    @Override public String getOrganizationId() { return getAccessToken(); }
    @Override public String getCurrentUserId() { return getAccessToken(); }
    // The peer-challenge link's {hash} is the access token (see DeeplinkRouter.setHash).
    @Override public String getUserHash() { return getAccessToken(); }
    /**
     * Writes only the access token; the refresh token, the expiry and the log-in mode stay as they
     * were.
     */
    @Override public void setAccessToken(String token) { put(PREF_KEY_ACCESS_TOKEN, token); }
    @Override public String getRefreshToken() { return prefs.getString(PREF_KEY_REFRESH_TOKEN, null); }
    @Override public void setRefreshToken(String refreshToken) { put(PREF_KEY_REFRESH_TOKEN, refreshToken); }
    /**
     * The expiry is kept as text under one key. The long overload below turns 1800 into "1800"
     * before storing it, so both versions write the same String value.
     */
    @Override public void setTokenExpiryTime(String tokenExpiryTime) { put(PREF_KEY_TOKEN_EXPIRY_TIME, tokenExpiryTime); }
    @Override public void setTokenExpiryTime(long tokenExpiryTime) { setTokenExpiryTime(String.valueOf(tokenExpiryTime)); }
    @Override public String getGuestToken() { return prefs.getString(PREF_KEY_GUEST_TOKEN, null); }
    @Override public void setGuestToken(String guestToken) { put(PREF_KEY_GUEST_TOKEN, guestToken); }
    /**
     * -1 until saveGuestDetails stores a guest id; clearSession removes it again.
     */
    @Override public int getGuestId() { return prefs.getInt(PREF_KEY_GUEST_ID, -1); }
    /**
     * A fresh install reads as MODE_LOGGED_OUT. saveTokens sets MODE_LOGGED_IN, clearSession sets
     * MODE_LOGGED_OUT again, and both go through setLoginMode.
     */
    @Override public int getLoginMode() { return prefs.getInt(PREF_KEY_USER_LOGGED_IN_MODE, AppHelper.LoginMode.MODE_LOGGED_OUT.getType()); }
    @Override public int getLoggedInMode() { return getLoginMode(); }
    @Override public int getCurrentUserLoggedInMode() { return getLoginMode(); }
    @Override public void setLoginMode(int mode) { put(PREF_KEY_USER_LOGGED_IN_MODE, mode); }

    // ---- The signed-in user ----
    @Override public int getUserId() { return prefs.getInt(PREF_KEY_CURRENT_USER_ID, -1); }
    /**
     * getUserId reads an int, so this key must stay an int key: SharedPreferences throws
     * ClassCastException when a key holding another type is read with getInt.
     */
    @Override public int getId() { return getUserId(); }
    @Override public void setUserId(int userId) { put(PREF_KEY_CURRENT_USER_ID, userId); }
    /**
     * -1 when no user is stored; saveUser and setUserType write it.
     */
    @Override public int getUserType() { return prefs.getInt(PREF_KEY_CURRENT_USER_TYPE, -1); }
    @Override public void setUserType(int userType) { put(PREF_KEY_CURRENT_USER_TYPE, userType); }
    @Override public int getLoggedInUserType() { return getUserType(); }
    @Override public int getUserRole() { return getUserType(); }
    // Both are passed as the userType argument of DeeplinkRouter.performDeeplinkAction.
    @Override public int getCurrentChildPosition() { return getUserType(); }
    @Override public int getDeeplinkBatchId() { return getUserType(); }
    /**
     * Null when unset. getUserName(int) further down is a different method: it reads a chat
     * participant's name from the chat store.
     */
    @Override public String getUserName() { return prefs.getString(PREF_KEY_CURRENT_USER_NAME, null); }
    @Override public String getLoggedInUserName() { return getUserName(); }
    @Override public String getCurrentUserName() { return getUserName(); }
    @Override public String getName() { return getUserName(); }
    @Override public String getUserDisplayName() { return getUserName(); }
    @Override public String getSessionTutorName() { return getUserName(); }
    /**
     * setUserName and the other single-field setters change one key without touching the rest of
     * the stored user.
     */
    @Override public void setUserName(String name) { put(PREF_KEY_CURRENT_USER_NAME, name); }
    @Override public String getUserEmail() { return prefs.getString(PREF_KEY_CURRENT_USER_EMAIL, null); }
    @Override public String getEmail() { return getUserEmail(); }
    @Override public void setUserEmail(String email) { put(PREF_KEY_CURRENT_USER_EMAIL, email); }
    @Override public String getUserPhone() { return prefs.getString(PREF_KEY_CURRENT_USER_MOBILE, null); }
    @Override public String getUserMobile() { return getUserPhone(); }
    @Override public String getMobile() { return getUserPhone(); }
    @Override public void setUserPhone(String phone) { put(PREF_KEY_CURRENT_USER_MOBILE, phone); }
    /**
     * saveUser also writes the image URL on every log-in, so a URL set through the setter lasts
     * only until the next log-in reply replaces it.
     */
    @Override public String getUserImageUrl() { return prefs.getString(PREF_KEY_CURRENT_USER_IMAGE_URL, null); }
    @Override public String getLoggedInUserImageUrl() { return getUserImageUrl(); }
    @Override public String getImageUrl() { return getUserImageUrl(); }
    @Override public void setUserImageUrl(String imageUrl) { put(PREF_KEY_CURRENT_USER_IMAGE_URL, imageUrl); }
    @Override public void setCurrentUserImageUrl(String imageUrl) { setUserImageUrl(imageUrl); }
    @Override public String getUserBio() { return prefs.getString(PREF_KEY_CURRENT_USER_BIO, null); }
    @Override public String getBio() { return getUserBio(); }
    @Override public void setUserBio(String bio) { put(PREF_KEY_CURRENT_USER_BIO, bio); }
    /**
     * Only saveUser writes the date of birth; it has no single-field setter.
     */
    @Override public String getDob() { return prefs.getString(PREF_KEY_CURRENT_USER_DOB, null); }
    @Override public String getCountryCode() { return prefs.getString(PREF_KEY_COUNTRY_CODE, null); }
    /**
     * Kept across clearSession, and written by saveUser only when the reply has a non-empty
     * number.
     */
    @Override public String getLastLoginMobile() { return prefs.getString(PREF_KEY_LAST_LOGIN_MOBILE, null); }
    @Override public String getLastLoginPhone() { return getLastLoginMobile(); }
    @Override public String getLastLoginEmail() { return prefs.getString(PREF_KEY_LAST_LOGIN_EMAIL, null); }
    /**
     * -1 until saveTutorDetails stores the tutor id.
     */
    @Override public int getTutorId() { return prefs.getInt(PREF_KEY_CURRENT_TUTOR_ID, -1); }
    @Override public void setTutorId(int tutorId) { put(PREF_KEY_CURRENT_TUTOR_ID, tutorId); }
    @Override public String getPremiumType() { return prefs.getString(PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE, null); }
    /**
     * The contains check makes an unset expiry read as null rather than 0. saveTutorDetails writes
     * it only when the reply has one, so a later tutor log-in without an expiry keeps the earlier
     * value unless clearSession ran in between.
     */
    @Override public Long getPremiumExpiry() { return prefs.contains(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY) ? prefs.getLong(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY, 0) : null; }
    /**
     * -1 when unset; saveTutorDetails writes it and clearSession removes it.
     */
    @Override public int getPremiumStatus() { return prefs.getInt(PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS, -1); }
    /**
     * JSON of the upgrade model, written only when the tutor log-in reply has one; callers parse
     * it themselves.
     */
    @Override public String getUpgradeToProConfig() { return prefs.getString(PREF_KEY_UPGRADE_TO_PRO_CONFIG, null); }
    /**
     * -1 until saveStudentDetails stores an id.
     */
    @Override public int getStudentId() { return prefs.getInt(PREF_KEY_CURRENT_STUDENT_ID, -1); }
    @Override public int getLoggedInStudentId() { return getStudentId(); }
    /**
     * The parents list as unparsed JSON. Gson writes a null list as the text "null", so a student
     * log-in without parents stores that text, and this returns it rather than null.
     */
    @Override public String getParentsJson() { return prefs.getString(PREF_KEY_PARENTS, null); }
    /**
     * -1 until saveParentDetails stores an id.
     */
    @Override public int getParentId() { return prefs.getInt(PREF_KEY_CURRENT_PARENT_ID, -1); }
    /**
     * The children list as unparsed JSON; a null list is stored as the text "null", as with the
     * parents.
     */
    @Override public String getChildrenJson() { return prefs.getString(PREF_KEY_CHILDREN, null); }
    // For a parent: the child the screens show; the first child at log-in.
    @Override public int getSelectedStudentId() { return prefs.getInt(PREF_KEY_SELECTED_STUDENT_ID, -1); }
    @Override public int getSelectedId() { return getSelectedStudentId(); }
    /**
     * Boxes the id and turns the -1 "unset" value into null, so callers can test for null.
     */
    @Override public Integer getSelectedUserId() { return getSelectedStudentId() == -1 ? null : getSelectedStudentId(); }
    /**
     * The count as text, "0" when unset, so it never returns null.
     */
    @Override public String getTotalStudents() { return String.valueOf(getTotalStudentCount()); }
    /**
     * Reads 0 when unset; getStudentCount and getTotalStudents both go through it.
     */
    @Override public int getTotalStudentCount() { return prefs.getInt(PREF_KEY_TOTAL_STUDENTS, 0); }
    @Override public int getStudentCount() { return getTotalStudentCount(); }

    // ---- Saving a log-in (BaseViewModel's saveTokens / saveUserLoginDetails / save{Tutor,Student,Parent}Details) ----
    @Override public void saveTokens(UserLoginDetails details) { put(PREF_KEY_ACCESS_TOKEN, details.getToken()); put(PREF_KEY_REFRESH_TOKEN, details.getRefreshToken()); put(PREF_KEY_TOKEN_EXPIRY_TIME, details.getTokenExpiryTime()); setLoginMode(AppHelper.LoginMode.MODE_LOGGED_IN.getType()); }
    /**
     * Writes the user, then the organisation JSON when present, the created date and the
     * notification count, then the SMS and email settings when the reply has user settings. A
     * reply without organisation details or settings leaves the earlier stored values in place.
     */
    @Override public void saveUserLoginDetails(UserLoginDetails details) { saveUser(details.getUser()); if (details.getOrganizationDetails() != null) saveOrganizationDetails(gson.toJson(details.getOrganizationDetails())); put(PREF_KEY_USER_CREATED_DATE, details.getUserCreatedDate()); put(PREF_KEY_NOTIFICATION_COUNT, details.getNotificationCount()); if (details.getUserSettings() != null) { put(PREF_KEY_SMS_SETTING, details.getUserSettings().getSms()); put(PREF_KEY_EMAIL_SETTING, details.getUserSettings().getEmails()); } }
    /**
     * Common fields first, then the tutor's id, premium type and status. The expiry is cast to
     * long so that the long overload stores it for getLong to read. The upgrade config is stored
     * only when present.
     */
    @Override public void saveTutorDetails(TutorLoginDetails details) { saveUserLoginDetails(details); put(PREF_KEY_CURRENT_TUTOR_ID, details.getTutorId()); put(PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE, details.getPremiumType()); put(PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS, details.getPremiumStatus()); if (details.getPremiumExpiry() != null) put(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY, (long) details.getPremiumExpiry()); if (details.getUpgradeToProModel() != null) put(PREF_KEY_UPGRADE_TO_PRO_CONFIG, gson.toJson(details.getUpgradeToProModel())); }
    /**
     * Common fields first, then the student id, and the parents list as JSON for getParentsJson to
     * hand back.
     */
    @Override public void saveStudentDetails(StudentLoginDetails details) { saveUserLoginDetails(details); put(PREF_KEY_CURRENT_STUDENT_ID, details.getStudentId()); put(PREF_KEY_PARENTS, gson.toJson(details.getParents())); }
    /**
     * The first child becomes the selected student: children with ids 41 and 57 select 41. An
     * empty or null list leaves PREF_KEY_SELECTED_STUDENT_ID as it was.
     */
    @Override public void saveParentDetails(ParentLoginDetails details) { saveUserLoginDetails(details); put(PREF_KEY_CURRENT_PARENT_ID, details.getParentId()); put(PREF_KEY_CHILDREN, gson.toJson(details.getChildren())); if (details.getChildren() != null && !details.getChildren().isEmpty()) put(PREF_KEY_SELECTED_STUDENT_ID, details.getChildren().get(0).getStudentId()); }
    /**
     * The reply's token goes under the guest key, not the access-token key that saveTokens writes,
     * so getGuestToken and getAccessToken can differ.
     */
    @Override public void saveGuestDetails(GuestLoginDetails details) { saveUserLoginDetails(details); put(PREF_KEY_GUEST_ID, details.getGuestId()); put(PREF_KEY_GUEST_TOKEN, details.getToken()); }
    // Ends the session; the device id, FCM token, last log-in and UTM values stay.
    @Override public void clearSession() { prefs.edit().remove(PREF_KEY_ACCESS_TOKEN).remove(PREF_KEY_REFRESH_TOKEN).remove(PREF_KEY_TOKEN_EXPIRY_TIME).remove(PREF_KEY_GUEST_TOKEN).remove(PREF_KEY_GUEST_ID).remove(PREF_KEY_CURRENT_USER_ID).remove(PREF_KEY_CURRENT_USER_TYPE).remove(PREF_KEY_CURRENT_USER_NAME).remove(PREF_KEY_CURRENT_USER_EMAIL).remove(PREF_KEY_CURRENT_USER_MOBILE).remove(PREF_KEY_CURRENT_USER_IMAGE_URL).remove(PREF_KEY_CURRENT_USER_BIO).remove(PREF_KEY_CURRENT_USER_DOB).remove(PREF_KEY_CURRENT_TUTOR_ID).remove(PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE).remove(PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS).remove(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY).remove(PREF_KEY_UPGRADE_TO_PRO_CONFIG).remove(PREF_KEY_CURRENT_STUDENT_ID).remove(PREF_KEY_PARENTS).remove(PREF_KEY_CURRENT_PARENT_ID).remove(PREF_KEY_CHILDREN).remove(PREF_KEY_SELECTED_STUDENT_ID).remove(PREF_KEY_NOTIFICATION_COUNT).remove(PREF_KEY_ORGANIZATION_DETAILS).apply(); setLoginMode(AppHelper.LoginMode.MODE_LOGGED_OUT.getType()); }

    // ---- Device, push and attribution ----
    @Override public String getDeviceId() { return prefs.getString(PREF_KEY_DEVICE_ID, null); }
    /**
     * getAppDeviceId writes here the first time it reads ANDROID_ID; clearSession leaves the key.
     */
    @Override public void setDeviceId(String deviceId) { put(PREF_KEY_DEVICE_ID, deviceId); }
    // The device token the server knows this device by is its FCM token.
    @Override public String getDeviceToken() { return getFcmToken(); }
    /**
     * Null until setFcmToken runs; getDeviceToken returns the same value.
     */
    @Override public String getFcmToken() { return prefs.getString(PREF_KEY_FCM_TOKEN, null); }
    @Override public void setFcmToken(String fcmToken) { put(PREF_KEY_FCM_TOKEN, fcmToken); }
    @Override public void setFcmTokenSent(boolean sent) { put(PREF_KEY_FCM_TOKEN_SENT, sent); }
    /**
     * A tri-state int that reads NO when unset.
     */
    @Override public int getUxCamEnabled() { return prefs.getInt(PREF_KEY_UXCAM_ENABLED, AppHelper.TriState.NO.getValue()); }
    /**
     * false until setUtmTracked(true) runs; kept across clearSession.
     */
    @Override public boolean isUtmTracked() { return prefs.getBoolean(PREF_KEY_UTM_TRACKED, false); }
    @Override public void setUtmTracked(boolean tracked) { put(PREF_KEY_UTM_TRACKED, tracked); }
    /**
     * The model is stored as Gson JSON and the refer string as given; saveUtmData is an alias.
     */
    @Override public void saveUtmModel(UtmModel model, String referStr) { put(PREF_KEY_UTM_MODEL, gson.toJson(model)); put(PREF_KEY_UTM_REFER_STR, referStr); }
    @Override public void saveUtmData(UtmModel model, String referStr) { saveUtmModel(model, referStr); }
    /**
     * Gson returns null for a null string, so this is null until saveUtmModel runs. A model saved
     * as null also comes back null, through the stored text "null".
     */
    @Override public UtmModel getUtmModel() { return gson.fromJson(prefs.getString(PREF_KEY_UTM_MODEL, null), UtmModel.class); }
    @Override public String getReferStr() { return prefs.getString(PREF_KEY_UTM_REFER_STR, null); }
    /**
     * The org settings JSON as stored, unparsed; clearSession leaves it.
     */
    @Override public String getOrgSettingsJson() { return prefs.getString(PREF_KEY_ORG_SETTINGS, null); }
    @Override public void saveOrgSettings(String orgSettingsJson) { put(PREF_KEY_ORG_SETTINGS, orgSettingsJson); }
    // The organisation details of the last log-in, as JSON
    @Override public String getOrganizationDetailsJson() { return prefs.getString(PREF_KEY_ORGANIZATION_DETAILS, null); }
    /**
     * saveUserLoginDetails writes this whenever the reply has organisation details, and
     * clearSession removes it.
     */
    @Override public void saveOrganizationDetails(String organizationDetailsJson) { put(PREF_KEY_ORGANIZATION_DETAILS, organizationDetailsJson); }
    /**
     * The last attestation JSON, null until storeAttestation runs; kept across clearSession.
     */
    @Override public String getStoredAttestation() { return prefs.getString(PREF_KEY_ATTESTATION, null); }
    @Override public void storeAttestation(String attestationJson) { put(PREF_KEY_ATTESTATION, attestationJson); }

    // ---- Settings and home-screen state ----
    @Override public boolean isSoundEnabled() { return prefs.getBoolean(PREF_KEY_NOTIFICATION_SOUND, true); }
    /**
     * Sound and vibration read as on when never set, so a new install has both on until they are
     * switched off.
     */
    @Override public boolean isNotificationSoundOn() { return isSoundEnabled(); }
    @Override public void setSoundEnabled(boolean enabled) { put(PREF_KEY_NOTIFICATION_SOUND, enabled); }
    @Override public boolean isVibrateEnabled() { return prefs.getBoolean(PREF_KEY_NOTIFICATION_VIBRATE, true); }
    @Override public boolean isNotificationVibrationOn() { return isVibrateEnabled(); }
    @Override public void setVibrateEnabled(boolean enabled) { put(PREF_KEY_NOTIFICATION_VIBRATE, enabled); }
    /**
     * Tri-state, NO when unset; saveUserLoginDetails overwrites it from the reply's user settings.
     */
    @Override public int getSmsSetting() { return prefs.getInt(PREF_KEY_SMS_SETTING, AppHelper.TriState.NO.getValue()); }
    @Override public void setSmsSetting(int value) { put(PREF_KEY_SMS_SETTING, value); }
    @Override public int getEmailSetting() { return prefs.getInt(PREF_KEY_EMAIL_SETTING, AppHelper.TriState.NO.getValue()); }
    @Override public void setEmailSetting(int value) { put(PREF_KEY_EMAIL_SETTING, value); }
    /**
     * Read back by getContentStoreSetting near the end of the class, which gives NO when unset.
     */
    @Override public void setContentStoreSetting(int value) { put(PREF_KEY_CONTENT_STORE_SETTING, value); }
    @Override public void setGroupStudySetting(int value) { put(PREF_KEY_GROUP_STUDY_SETTING, value); }
    /**
     * Reads 0 after clearSession removes the key, until a log-in reply or setNotificationCount
     * writes it again.
     */
    @Override public int getNotificationCount() { return prefs.getInt(PREF_KEY_NOTIFICATION_COUNT, 0); }
    @Override public void setNotificationCount(int count) { put(PREF_KEY_NOTIFICATION_COUNT, count); }
    /**
     * On when never set; clearSession leaves it.
     */
    @Override public boolean isNotificationEnabled() { return prefs.getBoolean(PREF_KEY_NOTIFICATION_ENABLED, true); }
    @Override public void setNotificationEnabled(boolean enabled) { put(PREF_KEY_NOTIFICATION_ENABLED, enabled); }
    @Override public void setNotificationsAvailable(int available) { put(PREF_KEY_NOTIFICATIONS_AVAILABLE, available); }
    @Override public void setVoiceNotesEnabled(int enabled) { put(PREF_KEY_VOICE_NOTES_ENABLED, enabled); }
    /**
     * Tri-state, NO when unset.
     */
    @Override public int getVoiceNotesEnabled() { return prefs.getInt(PREF_KEY_VOICE_NOTES_ENABLED, AppHelper.TriState.NO.getValue()); }
    /**
     * Tri-state, NO when unset; getWatermarkSetting returns the same value.
     */
    @Override public int getWatermarkActive() { return prefs.getInt(PREF_KEY_WATERMARK_ACTIVE, AppHelper.TriState.NO.getValue()); }
    @Override public void setWatermarkActive(int active) { put(PREF_KEY_WATERMARK_ACTIVE, active); }
    @Override public int getWatermarkSetting() { return getWatermarkActive(); }
    /**
     * 0 when unset, and kept across clearSession, so the count carries on from one session to the
     * next.
     */
    @Override public int getCoachMarkShownCount() { return prefs.getInt(PREF_KEY_COACH_MARK_SHOWN_COUNT, 0); }
    @Override public void setCoachMarkShownCount(int count) { put(PREF_KEY_COACH_MARK_SHOWN_COUNT, count); }
    /**
     * Reads "" rather than null when unset, so callers can compare it without a null check; the
     * format is whatever the caller stored.
     */
    @Override public String getCoachMarkShownDate() { return prefs.getString(PREF_KEY_COACH_MARK_SHOWN_DATE, ""); }
    @Override public void setCoachMarkShownDate(String date) { put(PREF_KEY_COACH_MARK_SHOWN_DATE, date); }
    @Override public void saveCoachMarkStep(int step) { put(PREF_KEY_COACH_MARK_STEP, step); }
    /**
     * The key is the prefix plus the type, so type 2 reads PREF_KEY_DEEPLINK_HASH2; a type that
     * was never saved reads "".
     */
    @Override public String getDeeplinkHash(int type) { return prefs.getString(PREF_KEY_DEEPLINK_HASH + type, ""); }
    @Override public String getDeeplinkHashForType(int type) { return getDeeplinkHash(type); }
    /**
     * Writes under the same prefix-plus-type key that getDeeplinkHash reads; setDeeplinkHash is an
     * alias.
     */
    @Override public void saveDeeplinkHash(String hash, int type) { put(PREF_KEY_DEEPLINK_HASH + type, hash); }
    @Override public void setDeeplinkHash(String hash, int type) { saveDeeplinkHash(hash, type); }
    // The buyer's state for course purchases, kept when they ask for it to be the default.
    @Override public void saveDefaultState(String stateKey, String stateName) { put(PREF_KEY_STATE_KEY, stateKey); put(PREF_KEY_STATE_NAME, stateName); }
    @Override public void saveSelectedState(String stateKey, String stateName) { saveDefaultState(stateKey, stateName); }
    /**
     * Null while no state key is stored; after that, a missing name reads as "". A new States
     * object is built on each call, so changing the returned object does not change what is
     * stored.
     */
    @Override public GetOverviewModel.States getStates() { if (!prefs.contains(PREF_KEY_STATE_KEY)) return null; GetOverviewModel.States states = new GetOverviewModel.States(); states.setKey(prefs.getString(PREF_KEY_STATE_KEY, "")); states.setName(prefs.getString(PREF_KEY_STATE_NAME, "")); return states; }
    @Override public GetOverviewModel.States getOverviewStates() { return getStates(); }

    // ---- Course-content activity waiting to be sent (SubscriberData as JSON) and whether it has been sent ----
    @Override public void saveSubscriberData(String subscriberJson, boolean synced) { put(PREF_KEY_SUBSCRIBER_DATA, subscriberJson); put(PREF_KEY_SUBSCRIBER_SYNCED, synced); }
    /**
     * saveSubscriberJson and updateSubscriberData are aliases. All three overwrite the single
     * stored JSON rather than adding to it.
     */
    @Override public void saveSubscriberJson(String subscriberJson, boolean synced) { saveSubscriberData(subscriberJson, synced); }
    @Override public void updateSubscriberData(String subscriberJson, boolean synced) { saveSubscriberData(subscriberJson, synced); }
    /**
     * Null until saveSubscriberData stores JSON; clearSession leaves it.
     */
    @Override public String getSubscriberDataJson() { return prefs.getString(PREF_KEY_SUBSCRIBER_DATA, null); }
    /**
     * Reads the synced flag, true when never set, so with no stored data nothing counts as
     * waiting. saveSubscriberData(json, false) makes it false until setSyncStatus(true) or
     * setSubscriberUpdated(true) runs.
     */
    @Override public boolean isSubscriberDataCached() { return prefs.getBoolean(PREF_KEY_SUBSCRIBER_SYNCED, true); }
    @Override public void setSubscriberUpdated(boolean synced) { put(PREF_KEY_SUBSCRIBER_SYNCED, synced); }
    @Override public void setSyncStatus(boolean synced) { put(PREF_KEY_SUBSCRIBER_SYNCED, synced); }

    // ---- Values nothing stores yet; they read as unset ----
    @Override public int getCaretakerTutorId() { return prefs.getInt(PREF_KEY_CARETAKER_TUTOR_ID, -1); }
    /**
     * The selected tutor and course ids read -1 while their keys are absent.
     */
    @Override public int getSelectedTutorId() { return prefs.getInt(PREF_KEY_SELECTED_TUTOR_ID, -1); }
    @Override public int getSelectedCourseId() { return prefs.getInt(PREF_KEY_SELECTED_COURSE_ID, -1); }
    /**
     * Null while the key is absent; getCurrentBatchId reads the same key as -1, so the two differ
     * only in how "unset" looks.
     */
    @Override public Integer getActiveBatchId() { return prefs.contains(PREF_KEY_ACTIVE_BATCH_ID) ? prefs.getInt(PREF_KEY_ACTIVE_BATCH_ID, -1) : null; }
    @Override public int getCurrentBatchId() { return prefs.getInt(PREF_KEY_ACTIVE_BATCH_ID, -1); }
    @Override public int getBatchId() { return getCurrentBatchId(); }
    /**
     * Null while unset; getParticipantCount below reads 0 instead.
     */
    @Override public String getBatchCode() { return prefs.getString(PREF_KEY_ACTIVE_BATCH_CODE, null); }
    @Override public int getParticipantCount() { return prefs.getInt(PREF_KEY_PARTICIPANT_COUNT, 0); }

    // ---- Local databases: offline content (content-item-db) and chat names (message-attachment-db) ----
    @Override public Single<List<DownloadEntry>> getDownloadEntries() { return contentItems.getAllVideos(); }
    /**
     * A plain return, unlike the Single above, so the read runs on the calling thread.
     */
    @Override public DownloadEntry getDownloadEntry(String videoId) { return contentItems.getVideoById(videoId); }
    /**
     * A synchronous write on the calling thread.
     */
    @Override public void saveDownloadEntry(DownloadEntry entry) { contentItems.insert(entry); }
    /**
     * The four values go to updateStatus in the same order, and its int result comes back
     * unchanged.
     */
    @Override public int updateDownloadEntry(String id, int percentage, String timeStamp, long fileSize) { return contentItems.updateStatus(id, percentage, timeStamp, fileSize); }
    /**
     * Removes only the stored row; nothing in this method touches downloaded media.
     */
    @Override public void removeOfflineContent(String contentId) { contentItems.deleteById(contentId); }
    /**
     * Nine values pass through by position. Most of them share the int or long type, so two values
     * swapped here would still compile and store the wrong numbers.
     */
    @Override public int saveOfflineActivity(String contentId, int maxCount, int countAvailable, long maxDuration, long durationAvailable, long lastSeek, int isDurationRestricted, int isCountRestricted, String syncTimeStamp) { return contentItems.insertWithDetails(contentId, maxCount, countAvailable, maxDuration, durationAvailable, lastSeek, isDurationRestricted, isCountRestricted, syncTimeStamp); }
    @Override public int saveVideoCount(String videoId, String timeStamp, int countAvailable) { return contentItems.updateDownloadState(videoId, timeStamp, countAvailable); }
    /**
     * saveVideoCount and updateCount are the same write: a remaining count together with a time
     * stamp.
     */
    @Override public int updateCount(String contentId, String timeStamp, int countAvailable) { return contentItems.updateDownloadState(contentId, timeStamp, countAvailable); }
    @Override public int saveWatchedPosition(String videoId, String timeStamp, long durationAvailable, long lastSeek) { return contentItems.updateDuration(videoId, timeStamp, durationAvailable, lastSeek); }
    /**
     * This Long form and the long form, saveWatchedPosition, reach the same updateDuration,
     * passing the remaining duration before the last seek position.
     */
    @Override public int updateDuration(String contentId, String timeStamp, Long durationAvailable, Long lastSeek) { return contentItems.updateDuration(contentId, timeStamp, durationAvailable, lastSeek); }
    @Override public int saveWatchedDuration(String videoId, String timeStamp, long lastSeek) { return contentItems.updateProgress(videoId, timeStamp, lastSeek); }
    /**
     * saveWatchedDuration and updateLastSeek both store only the seek position, through
     * updateProgress.
     */
    @Override public int updateLastSeek(String contentId, String timeStamp, Long lastSeek) { return contentItems.updateProgress(contentId, timeStamp, lastSeek); }
    /**
     * The synced value goes to updateLastWatched as an int.
     */
    @Override public int updateProgressStatus(String videoId, String timeStamp, int synced) { return contentItems.updateLastWatched(videoId, timeStamp, synced); }
    /**
     * Names cached here by user id are read back by getUserName(int); the signed-in user's own
     * name stays in preferences.
     */
    @Override public void saveParticipantName(int userId, String name) { chatMessages.updateMessage(userId, name); }
    @Override public String getUserName(int userId) { return chatMessages.getMessageText(userId); }

    // ---- Log-in and session (no access token) ----
    @Override public Observable<OrgSettingsResponse> getOrgSettings(String countryCode, String timeZone, int orgId, String orgCode) { return api.getOrgSettings(countryCode, timeZone, orgId, orgCode); }
    /**
     * The same endpoint's reply arrives as a ResponseWrapper on a LiveData, for callers that
     * observe rather than subscribe.
     */
    @Override public LiveData<ResponseWrapper<OrgSettingsResponse>> getOrgSettingsLive(String countryCode, String timeZone, int orgId, String orgCode) { return api.getOrgSettingsLive(countryCode, timeZone, orgId, orgCode); }
    // ≈ generateOtp (POST v2/otp/generate)
    @Override public Observable<GenerateOtp> sendOtp(JsonObject request) { return api.generateOtp(request); }
    // ≈ retryOtp: the OTP again, by voice call when the body asks for it
    @Override public Observable<GenerateOtp> sendOtpViaCall(JsonObject request) { return api.retryOtp(request); }
    // ≈ verifyUser (POST v2/users/verify)
    @Override public Observable<JsonObject> checkUser(JsonObject request) { return api.verifyUser(request); }
    // ≈ registerUser: log in or register with the OTP, name and type
    @Override public Observable<JsonObject> verifyOtp(JsonObject request) { return api.registerUser(request); }
    // ≈ verifyUserCall: the blocking form that VerifyUserViewModel runs
    @Override public Call<JsonObject> verifyOtpCall(JsonObject request) { return api.verifyUserCall(request); }
    // ≈ guestLogin (POST v3/guest/login)
    @Override public Observable<JsonObject> loginWithOrgId(JsonObject request) { return api.guestLogin(request); }
    // ≈ removeDeviceCall (DELETE users/devices), blocking
    @Override public Call<BaseResponseModel> logoutDevice(String token, JsonObject request) { return api.removeDeviceCall(token, request); }
    /**
     * Sends the body without a token argument, and the reply is not stored here, so the caller
     * saves the new tokens itself.
     */
    @Override public Observable<AuthTokenModel> refreshAccessToken(JsonObject request) { return api.refreshAccessToken(request); }

    // ---- Devices, tracking, attestation ----
    // ≈ addDevice (POST users/devices)
    @Override public Observable<BaseResponseModel> updateFcmToken(String token, JsonObject request) { return api.addDevice(token, request); }
    // ≈ removeDevice (DELETE users/devices)
    @Override public Observable<BaseResponseModel> updateDeviceToken(String token, JsonObject request) { return api.removeDevice(token, request); }
    @Override public Observable<BaseResponseModel> trackEvent(JsonObject request) { return api.trackEvent(request); }
    /**
     * sendTrackingEvent and trackEvent reach the same endpoint.
     */
    @Override public Observable<BaseResponseModel> sendTrackingEvent(JsonObject request) { return api.trackEvent(request); }
    // ≈ storeDeeplink (POST v2/storeDeeplink)
    @Override public Observable<BaseResponseModel> sendDeeplinkData(String token, JsonObject request) { return api.storeDeeplink(token, request); }
    // ≈ trackUserCall (POST v2/users/userTrack): the install attribution, sent once
    @Override public Call<BaseResponseModel> postUtmData(String token, JsonObject request) { return api.trackUserCall(token, request); }
    // ≈ verifyDevice (v3/verifyDevice); blocking, callers run it off the main thread
    @Override public Response<DeviceAttestationResponse> sendAttestation(String token, SafetynetData data) { return await((scope, continuation) -> api.verifyDevice(token, data, continuation)); }
    // ≈ getDeviceStatus (v3/getStatus); blocking, callers run it off the main thread
    @Override public Response<DeviceAttestationResponse> sendDeviceIdAttestation(String token, String deviceId) { return await((scope, continuation) -> api.getDeviceStatus(token, deviceId, continuation)); }

    // ---- Org and home ----
    @Override public Observable<OrgDetailsResponse> getOrgDetails(String token) { return api.getOrgDetails(token); }
    /**
     * The token is passed as given. Nothing here subscribes to the returned Observables, so each
     * request runs only when its caller subscribes.
     */
    @Override public Observable<BottomTabsResponse> getBottomTabs(String token) { return api.getBottomTabs(token); }
    @Override public Observable<JsonObject> getUserDetails(String token) { return api.getUserDetails(token); }

    // ---- Students, batches ----
    // ≈ createStudentsMultiple (POST batches/students/multiple): the body names the batches
    @Override public Observable<BaseResponseModel> addStudentsToBatch(String token, JsonObject request) { return api.createStudentsMultiple(token, request); }
    /**
     * A batch is deleted by its code, while deleteBatchClass below takes a class's int id.
     */
    @Override public Observable<BaseResponseModel> deleteBatch(String token, String batchCode) { return api.deleteBatch(token, batchCode); }
    @Override public Observable<BaseResponseModel> deleteBatchClass(String token, int classId) { return api.deleteBatchClass(token, classId); }
    @Override public Observable<BaseResponseModel> deleteBatchResource(String token, String batchCode, int videoId) { return api.deleteBatchResource(token, batchCode, videoId); }
    /**
     * All the ids travel as one string built by the caller; deleteStudent(token, userIds) reaches
     * the same endpoint.
     */
    @Override public Observable<BaseResponseModel> deleteUsers(String token, String userIds) { return api.deleteUsers(token, userIds); }
    /**
     * Paged by limit and offset: limit 20 with offset 40 asks for the third page of twenty.
     */
    @Override public Observable<AllStudentsResponse> getAllStudents(String token, Integer limit, Integer offset, String search, String batchIds) { return api.getAllStudents(token, limit, offset, search, batchIds); }
    /**
     * classId is boxed, so the caller can pass null for it.
     */
    @Override public Observable<GetAttendanceModel> getAttendanceHistory(String token, int batchId, String date, Integer classId) { return api.getAttendanceHistory(token, batchId, date, classId); }
    @Override public Observable<BaseResponseModel> markAttendance(String token, int batchId, JsonObject request) { return api.markAttendance(token, batchId, request); }
    /**
     * Marking and updating attendance are separate endpoints, both keyed by the batch id.
     */
    @Override public Observable<BaseResponseModel> updateAttendance(String token, int batchId, JsonObject request) { return api.updateAttendance(token, batchId, request); }
    // The student's view of a batch's resources (getStudentResources); the tutor's is getTutorBatchResources.
    @Override public Observable<ResourceItemModel> getBatchResources(String token, String batchCode, String search, int limit, int offset, String sortBy, String tags, Integer studentId) { return api.getStudentResources(token, batchCode, tags, limit, offset, sortBy, search, studentId); }
    /**
     * ApiService takes tags before limit and takes search last, unlike this method's order. Both
     * resource methods reorder the arguments, so a slip here would send the search text in place
     * of the tags.
     */
    @Override public Observable<ResourceItemModel> getTutorBatchResources(String token, String batchCode, String search, int limit, int offset, String sortBy, String tags) { return api.getBatchResources(token, batchCode, tags, limit, offset, sortBy, search); }
    @Override public Observable<BatchSettingsModel> getBatchSettings(String token, String batchCode) { return api.getBatchSettings(token, batchCode); }
    @Override public Observable<BatchTestModel> getBatchTests(String token, String batchCode, Integer studentId, String search, Integer limit, Integer offset) { return api.getBatchTests(token, batchCode, studentId, search, limit, offset); }
    /**
     * The body comes before the batch code, both in this method and in ApiService.
     */
    @Override public Observable<BaseResponseModel> updateBatchTabs(String token, JsonObject request, String batchCode) { return api.updateBatchTabs(token, request, batchCode); }
    // ≈ getBatchOverviewForStudent: the caller reads a BatchDetailResponseModel
    @Override public Observable<BatchDetailResponseModel<BatchList>> getStudentBatchDetails(String token, String batchCode, Integer studentId) { return api.getBatchOverviewForStudent(token, batchCode, studentId); }
    @Override public Observable<StudentDashboardModel> getStudentDashboard(String token, Integer studentId) { return api.getStudentDashboard(token, studentId); }
    // ≈ getStudentBatchTestStats: (batch code, batch test, student)
    @Override public Observable<StudentTestStatsModelv2> getStudentTestStats(String token, String batchCode, int batchTestId, Integer studentId) { return api.getStudentBatchTestStats(token, batchCode, batchTestId, studentId); }
    @Override public Observable<TagsListModel> getTags(String token, Integer isDefault, String batchCode, Integer isFreeResource) { return api.getTags(token, isDefault, batchCode, isFreeResource); }
    /**
     * The chapter id comes before the batch id.
     */
    @Override public Observable<TopicsModel> getTopics(String token, int chapterId, int batchId) { return api.getTopics(token, chapterId, batchId); }
    /**
     * The overload that takes a tutor id as text uses getBatchesTotal instead.
     */
    @Override public Observable<TotalBatchesModel> getTotalBatches(String token, Integer batchType) { return api.getTotalBatches(token, batchType); }
    // ≈ getBatchesTotal: the same list for one tutor
    @Override public Observable<TotalBatchesModel> getTotalBatches(String token, String tutorId, Integer batchType) { return api.getBatchesTotal(token, tutorId, batchType); }
    @Override public Observable<CreatedPracticeTestResponse> createPracticeTest(String token, JsonObject request) { return api.createPracticeTest(token, request); }
    // The solutions use the CMS token, which the app doesn't keep, so none is sent.
    @Override public Observable<TestSolutionResponse> getTestSolutions(String testId, String attemptId, String selectedQuestionId) { return api.getTestSolutions(null, testId, attemptId); }
    /**
     * Takes the CMS token from the caller, unlike getTestSolutions, which sends none.
     */
    @Override public Observable<co.valmera.app.data.model.cms.test.TestGetResponse> startTest(String cmsAccessToken, JsonObject body) { return api.startTest(cmsAccessToken, body); }
    @Override public Observable<co.valmera.app.data.model.cms.submit.SubmitTestResponse> evaluateTest(String cmsAccessToken, JsonObject body) { return api.evaluateTest(cmsAccessToken, body); }
    /**
     * batchTestId and batchIds are text, while testId is an int.
     */
    @Override public Observable<LeaderboardResponse> getLeaderboard(String token, int testId, int limit, int offset, String batchTestId, String batchIds) { return api.getLeaderboard(token, testId, limit, offset, batchTestId, batchIds); }
    /**
     * batchId and parentFolderId both travel as text.
     */
    @Override public Observable<FreeResourceV2ApiModel> getFreeResources(String token, String batchId, String parentFolderId) { return api.getFreeResources(token, batchId, parentFolderId); }
    /**
     * removeFolders reaches the same endpoint.
     */
    @Override public Observable<BaseResponseModel> deleteFolders(String token, JsonObject request) { return api.deleteFolders(token, request); }

    // ---- Homework ----
    @Override public Observable<BaseResponseModel> deleteHomework(String token, int homeworkId) { return api.deleteHomework(token, homeworkId); }
    @Override public Observable<AssignmentDetailModel> getHomeworkDetail(String token, int homeworkId) { return api.getHomeworkDetail(token, homeworkId); }
    /**
     * fetchHomeworkStudents reaches the same endpoint with the same arguments.
     */
    @Override public Observable<AssignmentStudentModel> getHomeworkStudents(String token, int homeworkId, int limit, int offset, String search, String status) { return api.getHomeworkStudents(token, homeworkId, limit, offset, search, status); }
    /**
     * The homework is picked by its id, and the body carries what is resubmitted.
     */
    @Override public Observable<BaseResponseModel> resubmitHomework(String token, int homeworkId, JsonObject request) { return api.resubmitHomework(token, homeworkId, request); }

    // ---- Chat ----
    @Override public Observable<CreateConversationResponse> createConversation(String token, JsonObject request) { return api.createConversation(token, request); }
    /**
     * No paging here, unlike getChatUsers below.
     */
    @Override public Observable<ChatContactApiModel> getChatContacts(String token) { return api.getChatContacts(token); }
    /**
     * The caller's filters pass as text; the idle conversation id is an int.
     */
    @Override public Observable<ChatUsersResponseModel> getChatUsers(String token, int idleConversationId, String search, String batchId, String courseId, String appDownloads, String userType, int limit, int offset) { return api.getChatUsers(token, idleConversationId, search, batchId, courseId, appDownloads, userType, limit, offset); }
    @Override public Observable<ConversationModelV2> getConversationById(String token, int conversationId) { return api.getConversationById(token, conversationId); }
    /**
     * lastMessageId is boxed, so the caller can pass null.
     */
    @Override public Observable<ConversationMessagesResponse> getConversationMessages(String token, int conversationId, Integer lastMessageId) { return api.getConversationMessages(token, conversationId, lastMessageId); }
    @Override public Observable<BaseResponseModel> leaveConversation(String token, JsonObject request) { return api.leaveConversation(token, request); }
    @Override public Observable<BaseResponseModel> updateConversation(String token, JsonObject request) { return api.updateConversation(token, request); }
    /**
     * The id is turned into text because ApiService takes it that way: conversation 42 goes as
     * "42".
     */
    @Override public Observable<co.valmera.app.data.model.chat.SendMessageModel> sendConversationMessage(String token, int conversationId, JsonObject request) { return api.sendConversationMessage(token, String.valueOf(conversationId), request); }

    // ---- Live classes ----
    @Override public Observable<CreateLiveSessionResponseModel> createLiveSession(String token, JsonObject request) { return api.createLiveClassSession(token, request); }
    /**
     * The last ApiService argument is always null here.
     */
    @Override public Observable<BaseResponseModel> endLiveSession(String token, int sessionId) { return api.endLiveSession(token, sessionId, null); }
    @Override public Observable<GetExistingSessionResponseModel> getExistingSession(String token, Integer sessionId) { return api.getExistingSession(token, sessionId); }
    /**
     * Both session lookups take a boxed id.
     */
    @Override public Observable<GetLiveSessionDetailsResponse> getLiveSessionDetails(String token, Integer sessionId) { return api.getLiveSessionDetails(token, sessionId); }

    // ---- Fees, caretakers, enquiries ----
    @Override public Observable<FeeRecordCreateResponse> createFeeRecord(String token, JsonObject request, Integer tutorId) { return api.createFeeRecord(token, request, tutorId); }
    @Override public Observable<FeeRecordCreateResponse> updateFeeRecord(String token, JsonObject request, Integer tutorId) { return api.updateFeeRecord(token, request, tutorId); }
    @Override public Observable<BaseResponseModel> deleteFeeRecord(String token, int recordId, Integer tutorId) { return api.deleteFeeRecord(token, recordId, tutorId); }
    @Override public Observable<FeeRecordModel> getFeeRecord(String token, int recordId, Integer tutorId) { return api.getFeeRecord(token, recordId, tutorId); }
    /**
     * tutorId is boxed on every fee call and is passed through even when null.
     */
    @Override public Observable<BaseResponseModel> recordFeePayment(String token, JsonObject request, Integer tutorId) { return api.recordFeePayment(token, request, tutorId); }
    // Without batches: a student's or parent's own fees (the student endpoint)
    @Override public Observable<FeeTransactionModel> getFeeTransactions(String token, String type, String search, int limit, int offset, String startDate, String endDate, Integer studentId) { return api.getStudentFeeTransactions(token, type, search, limit, offset, startDate, endDate, studentId); }
    /**
     * The overload that ends in a tutor id and batch ids reaches getFeeTransactions; the one that
     * ends in a single Integer reaches the student endpoint. The argument count alone picks the
     * endpoint.
     */
    @Override public Observable<FeeTransactionModel> getFeeTransactions(String token, String type, String search, int limit, int offset, String startDate, String endDate, Integer tutorId, String batchIds) { return api.getFeeTransactions(token, type, search, limit, offset, startDate, endDate, tutorId, batchIds); }
    /**
     * Same endpoint and arguments as the overload above.
     */
    @Override public Observable<FeeTransactionModel> getFeeTransactionsForBatches(String token, String type, String search, int limit, int offset, String startDate, String endDate, Integer tutorId, String batchIds) { return api.getFeeTransactions(token, type, search, limit, offset, startDate, endDate, tutorId, batchIds); }
    /**
     * Student form; the overload with a tutor and batch ids uses getPaidSummaryByTutor.
     */
    @Override public Observable<PaidSummaryModel> getPaidSummary(String token, String search, String startDate, String endDate, Integer studentId) { return api.getPaidSummary(token, search, startDate, endDate, studentId); }
    // With a tutor and batches: getPaidSummaryByTutor
    @Override public Observable<PaidSummaryModel> getPaidSummary(String token, String search, String startDate, String endDate, Integer tutorId, String batchIds) { return api.getPaidSummaryByTutor(token, search, startDate, endDate, tutorId, batchIds); }
    /**
     * Student form; the tutor form is getUnpaidSummaryForBatches further down.
     */
    @Override public Observable<UnpaidSummaryModel> getUnpaidSummary(String token, String search, String startDate, String endDate, Integer studentId) { return api.getUnpaidSummary(token, search, startDate, endDate, studentId); }
    @Override public Observable<UpcomingSummaryModel> getUpcomingSummary(String token, String search, String startDate, String endDate, Integer studentId) { return api.getUpcomingSummary(token, search, startDate, endDate, studentId); }
    /**
     * The tutor-and-batches form of the upcoming summary.
     */
    @Override public Observable<UpcomingSummaryModel> getUpcomingSummary(String token, String search, String startDate, String endDate, Integer tutorId, String batchIds) { return api.getUpcomingSummaryByTutor(token, search, startDate, endDate, tutorId, batchIds); }
    /**
     * sendReminder further down reaches the same endpoint.
     */
    @Override public Observable<SendReminderModel> sendFeeReminder(String token, int recordId, int instalmentId, Integer tutorId) { return api.sendFeeReminder(token, recordId, instalmentId, tutorId); }
    @Override public Observable<BaseResponseModel> deleteCaretaker(String token, int caretakerTutorId) { return api.deleteCaretaker(token, caretakerTutorId); }
    /**
     * The plain caretaker calls and the enquiry caretaker calls reach separate endpoints.
     */
    @Override public Observable<GetCaretakersModel> getCaretakers(String token) { return api.getCaretakers(token); }
    @Override public Observable<GetTutorsModel> getEnquiryCaretakerTutors(String token) { return api.getEnquiryCaretakerTutors(token); }
    @Override public Observable<GetTutorsModel> getCaretakerTutors(String token) { return api.getCaretakerTutors(token); }
    /**
     * Enquiry caretakers, separate from getCaretakers above.
     */
    @Override public Observable<GetCaretakersModel> getEnquiryCaretakers(String token) { return api.getEnquiryCaretakers(token); }
    @Override public Observable<EzCreditSchemesResponse> getEzCreditSchemes(String token) { return api.getEzCreditSchemes(token); }
    @Override public Observable<TutorBankDetailsModel> getTutorBankDetails(String token) { return api.getTutorBankDetails(token); }
    @Override public Observable<BaseResponseModel> rechargeSms(String token, JsonObject request) { return api.rechargeSms(token, request); }
    @Override public Observable<BaseResponseModel> deleteEnquiry(String token, int enquiryId, Integer tutorId) { return api.deleteEnquiry(token, enquiryId, tutorId); }
    @Override public Observable<EnquiryListActivityModel> getEnquiryActivities(String token, int enquiryId, Integer tutorId) { return api.getEnquiryActivities(token, enquiryId, tutorId); }
    /**
     * The enquiry id and the activity id together pick the record.
     */
    @Override public Observable<BaseResponseModel> updateEnquiryActivity(String token, int enquiryId, int activityId, JsonObject request, Integer tutorId) { return api.updateEnquiryActivity(token, enquiryId, activityId, request, tutorId); }

    // ---- Profile, course store ----
    @Override public Observable<BaseResponseModel> updateProfile(String token, JsonObject request) { return api.updateProfile(token, request); }
    /**
     * categoryId travels as text.
     */
    @Override public Observable<GetCategoriesModel> getCategories(String token, String categoryId) { return api.getCategories(token, categoryId); }

    // ---- Staff: co-owners, caretakers, faculties ----
    // The body is a person; enquiry assignees are the enquiry caretakers.
    @Override public Observable<BaseResponseModel> addAssignee(String token, JsonObject request) { return api.createCaretakerEnquiry(token, request); }
    /**
     * A co-owner is added by batch code but removed by batch id in the line below.
     */
    @Override public Observable<AddCoownerResponseV2> addCoowner(String token, String batchCode, JsonObject request) { return api.addBatchCoowners(token, batchCode, request); }
    @Override public Observable<BaseResponseModel> deleteCoowner(String token, int batchId, JsonObject request) { return api.removeBatchCoowner(token, batchId, request); }
    @Override public Observable<BaseResponseModel> addCaretaker(String token, JsonObject request) { return api.addFeeCaretaker(token, request); }
    /**
     * The V2 call returns AddFacultyContactsModel, while addCaretaker above returns a plain
     * BaseResponseModel.
     */
    @Override public Observable<AddFacultyContactsModel> addCaretakers(String token, JsonObject request) { return api.addFeeCaretakerV2(token, request); }
    /**
     * Same endpoint as addAssignee above.
     */
    @Override public Observable<BaseResponseModel> addEnquiryCaretaker(String token, JsonObject request) { return api.createCaretakerEnquiry(token, request); }
    /**
     * Reaches createEnquiryCaretakers, not the createCaretakerEnquiry that addEnquiryCaretaker
     * uses.
     */
    @Override public Observable<AddFacultyContactsModel> addEnquiryCaretakers(String token, JsonObject request) { return api.createEnquiryCaretakers(token, request); }
    @Override public Observable<BaseResponseModel> deleteEnquiryCaretaker(String token, int caretakerTutorId) { return api.deleteCaretakerEnquiry(token, caretakerTutorId); }
    /**
     * Faculties of a batch, picked by code; returns the same model as addCaretakers.
     */
    @Override public Observable<AddFacultyContactsModel> addFaculties(String token, String batchCode, JsonObject request) { return api.addBatchFacultyCoowners(token, batchCode, request); }
    // ≈ addCourseCoowner: the faculty of a course
    @Override public Observable<FacultyAddedResponseModel> addFacultyById(String token, int courseId, JsonObject request) { return api.addCourseCoowner(token, courseId, request); }
    // ≈ getBatchCoowners, whose path takes the batch as text
    @Override public Observable<NameIdModel> getBatchFaculties(String token, String batchId, Integer ownerType) { return api.getBatchCoowners(token, batchId, ownerType); }

    // ---- Students and parents ----
    @Override public Observable<BaseResponseModel> addParent(String token, JsonObject request, int studentId) { return api.addStudentParent(token, request, studentId); }
    /**
     * Same endpoint and arguments as addParent.
     */
    @Override public Observable<BaseResponseModel> addParentContact(String token, JsonObject request, int studentId) { return api.addStudentParent(token, request, studentId); }
    @Override public Observable<BaseResponseModel> deleteParent(String token, int studentId, int parentId) { return api.removeParentFromStudent(token, studentId, parentId); }
    // ≈ createStudentsMultiple: one student, batches named in the body
    @Override public Observable<BaseResponseModel> addStudent(String token, JsonObject request) { return api.createStudentsMultiple(token, request); }
    @Override public Observable<AddStudentErrorModel> addStudentFromContacts(String token, String batchCode, JsonObject request) { return api.addStudentsToBatch(token, batchCode, request); }
    /**
     * addStudentFromContacts and addStudents reach the same endpoint.
     */
    @Override public Observable<AddStudentErrorModel> addStudents(String token, String batchCode, JsonObject request) { return api.addStudentsToBatch(token, batchCode, request); }
    // ≈ deleteUsers: the ids as text
    @Override public Observable<BaseResponseModel> deleteStudent(String token, String userIds) { return api.deleteUsers(token, userIds); }
    /**
     * Takes the student id as an int plus the batch code, unlike the overload above, which takes
     * user ids as text.
     */
    @Override public Observable<BaseResponseModel> deleteStudent(String token, int studentId, String batchCode) { return api.removeStudentFromBatch(token, studentId, batchCode); }
    // ≈ makeStudentInactive
    @Override public Observable<BaseResponseModel> updateStudentActiveStatus(String token, int studentId, int isActive) { return api.makeStudentInactive(token, studentId, isActive); }
    /**
     * The body-only overload uses changeStudentStatus instead of makeStudentInactive.
     */
    @Override public Observable<BaseResponseModel> updateStudentActiveStatus(String token, JsonObject request) { return api.changeStudentStatus(token, request); }
    // ≈ updateUserProfile (PATCH profiles?userId=)
    @Override public Observable<BaseResponseModel> updateUserImage(String token, JsonObject request, int userId) { return api.updateUserProfile(token, request, userId); }
    /**
     * Same endpoint as updateProfile.
     */
    @Override public Observable<BaseResponseModel> editProfile(String token, JsonObject request) { return api.updateProfile(token, request); }
    // ≈ updateProfileDetails
    @Override public Observable<BaseResponseModel> updateFields(String token, int userId, JsonObject request) { return api.updateProfileDetails(token, userId, request); }
    // ≈ getProfileTabs
    @Override public Observable<TabsResponseModel> getStudentProfileTabs(String token, int userId) { return api.getProfileTabs(token, userId); }
    @Override public Observable<SignUpsModel> fetchSignUps(String token, Integer newStudents, Integer limit, Integer offset, String search, Integer signedUp) { return api.getSignUps(token, newStudents, limit, offset, search, signedUp); }
    /**
     * roleIds is text built by the caller.
     */
    @Override public Observable<DeleteUserApiModel> fetchUsers(String token, Integer limit, Integer offset, String roleIds, String search, Integer signedUp) { return api.getUsers(token, limit, offset, roleIds, search, signedUp); }
    // ≈ searchStudents (GET /tutors/students)
    @Override public Observable<SearchStudentModel> getStudents(String token, Integer limit, Integer offset, String search, Integer ownership, Integer tutorId, String batchIds) { return api.searchStudents(token, limit, offset, search, ownership, tutorId, batchIds); }
    /**
     * The search goes in a body, not in query arguments.
     */
    @Override public Observable<SearchStudentModel> searchParentStudents(String token, JsonObject request) { return api.searchParentStudents(token, request); }
    /**
     * getStudentsByBatch, fetchStudentList, fetchStudentsByBatch and the matching getStudentList
     * overload all reach getBatchStudents with the same arguments.
     */
    @Override public Observable<StudentListModel> getStudentsByBatch(String token, String batchCode, Integer isActive, String type, Integer limit, Integer offset, String search) { return api.getBatchStudents(token, batchCode, isActive, type, limit, offset, search); }
    @Override public Observable<StudentListModel> fetchStudentList(String token, String batchCode, Integer isActive, String type, Integer limit, Integer offset, String search) { return api.getBatchStudents(token, batchCode, isActive, type, limit, offset, search); }
    @Override public Observable<StudentListModel> fetchStudentsByBatch(String token, String batchCode, Integer isActive, String type, Integer limit, Integer offset, String search) { return api.getBatchStudents(token, batchCode, isActive, type, limit, offset, search); }
    @Override public Observable<StudentListModel> getStudentList(String token, String batchCode, Integer isActive, String type, Integer limit, Integer offset, String search) { return api.getBatchStudents(token, batchCode, isActive, type, limit, offset, search); }
    // ≈ getBatchTestStudents
    @Override public Observable<StudentsArrayModel> getStudentList(String token, String batchCode, int batchTestId) { return api.getBatchTestStudents(token, batchCode, batchTestId); }
    /**
     * fetchStudentsByCourse is an alias.
     */
    @Override public Observable<StudentListModel> getStudentsByCourse(String token, int courseId, int limit, int offset, String search) { return api.getCourseStudents(token, courseId, limit, offset, search); }
    @Override public Observable<StudentListModel> fetchStudentsByCourse(String token, int courseId, int limit, int offset, String search) { return api.getCourseStudents(token, courseId, limit, offset, search); }
    // ≈ updateBatchRequest (PATCH batches/{code}/requests)
    @Override public Observable<BaseResponseModel> updateJoinRequest(String token, String batchCode, JsonObject request) { return api.updateBatchRequest(token, batchCode, request); }
    // ≈ requestBatchJoin
    @Override public Observable<BaseResponseModel> requestBatch(String token, String batchCode, Integer studentId) { return api.requestBatchJoin(token, batchCode, studentId); }

    // ---- Batches ----
    @Override public Observable<BatchesListingModel> fetchBatches(String token, int limit, int offset, String search, String sortBy, Integer studentId, Integer isArchive) { return api.getBatchesListing(token, limit, offset, search, sortBy, studentId, isArchive); }
    // ≈ getTutorBatchesList
    @Override public Observable<GetBatchesModel> getBatches(String token, Integer tutorId) { return api.getTutorBatchesList(token, tutorId); }
    // ≈ getTutorBatchesByType
    @Override public Observable<BatchBaseListModel> getBatches(String token, String filter, Integer batchType) { return api.getTutorBatchesByType(token, filter, batchType); }
    /**
     * Same call as getBatches(token, filter, batchType) and loadBatches.
     */
    @Override public Observable<BatchBaseListModel> getBatchesList(String token, String filter, Integer batchType) { return api.getTutorBatchesByType(token, filter, batchType); }
    /**
     * With a tutor id, the call goes to getTutorBatches instead.
     */
    @Override public Observable<BatchBaseListModel> getBatchesList(String token, String filter, Integer batchType, Integer tutorId) { return api.getTutorBatches(token, filter, batchType, tutorId); }
    @Override public Observable<BatchBaseListModel> loadBatches(String token, String filter, Integer batchType) { return api.getTutorBatchesByType(token, filter, batchType); }
    // ≈ getBatchOverview
    @Override public Observable<BatchDetailResponseModel<BatchList>> getBatchDetails(String token, String batchCode) { return api.getBatchOverview(token, batchCode); }
    /**
     * The overload with a student id uses the student overview endpoint, like
     * getStudentBatchDetails.
     */
    @Override public Observable<BatchDetailResponseModel<BatchList>> getBatchDetails(String token, String batchCode, Integer studentId) { return api.getBatchOverviewForStudent(token, batchCode, studentId); }
    // ≈ checkBatchCode
    @Override public Observable<JsonObject> checkBatchCodeAvailability(String token, String batchCode) { return api.checkBatchCode(token, batchCode); }
    // ≈ archiveBatches
    @Override public Observable<ArchiveBatchesResponse> archiveBatch(String token, JsonObject request) { return api.archiveBatches(token, request); }
    /**
     * Alias of archiveBatch.
     */
    @Override public Observable<ArchiveBatchesResponse> updateBatchArchiveStatus(String token, JsonObject request) { return api.archiveBatches(token, request); }
    // ≈ updateBatchDetails (PATCH v2/batches/{code}/edit)
    @Override public Observable<BaseResponseModel> updateBatchInfo(String token, String batchCode, JsonObject request) { return api.updateBatchDetails(token, batchCode, request); }
    @Override public Observable<BaseResponseModel> updateBatchPermission(String token, String batchCode, JsonObject request) { return api.updateBatchPermissions(token, batchCode, request); }
    @Override public Observable<BatchTabsOrderSettings> fetchBatchTabOrder(String token, String batchCode) { return api.getBatchTabsOrder(token, batchCode); }
    /**
     * fetchBatchTabOrder, getBatchTabs and getBatchTabsOrderSettings are one call.
     */
    @Override public Observable<BatchTabsOrderSettings> getBatchTabs(String token, String batchCode) { return api.getBatchTabsOrder(token, batchCode); }
    @Override public Observable<BatchTabsOrderSettings> getBatchTabsOrderSettings(String token, String batchCode) { return api.getBatchTabsOrder(token, batchCode); }
    // ≈ getCourseTabsSetting (a course's tabs)
    @Override public Observable<BatchTabsOrderSettings> getBatchTab(String token, Integer courseId) { return api.getCourseTabsSetting(token, courseId); }
    // ≈ createBatchClass / updateBatchClass
    @Override public Observable<BaseResponseModel> addClass(String token, JsonObject request) { return api.createBatchClass(token, request); }
    @Override public Observable<BaseResponseModel> updateClass(String token, JsonObject request) { return api.updateBatchClass(token, request); }
    /**
     * day is an int chosen by the caller.
     */
    @Override public Observable<BatchTimingModel> getClassTimings(String token, int batchId, int day) { return api.getBatchClassTiming(token, batchId, day); }
    @Override public Observable<co.valmera.app.data.model.homework.HomeworkListModel> getBatchHomeworks(String token, int batchId, int limit, int offset, String search) { return api.getBatchHomeworks(token, batchId, limit, offset, search); }
    /**
     * The student form adds a boxed student id.
     */
    @Override public Observable<co.valmera.app.data.model.homework.HomeworkListModel> getStudentHomeworks(String token, int batchId, int limit, int offset, String search, Integer studentId) { return api.getStudentHomeworks(token, batchId, limit, offset, search, studentId); }
    @Override public Observable<BaseResponseModel> createHomework(String token, int batchId, JsonObject request) { return api.createBatchHomework(token, batchId, request); }
    /**
     * Picked by the batch code and the announcement id.
     */
    @Override public Observable<BaseResponseModel> deleteBatchAnnouncement(String token, String batchCode, int announcementId) { return api.deleteBatchAnnouncement(token, batchCode, announcementId); }
    @Override public Observable<co.valmera.app.data.model.tutordashboard.TutorDashboardModel> getTutorDashboard(String token) { return api.getTutorDashboard(token); }
    /**
     * The body comes before the batch code.
     */
    @Override public Observable<BaseResponseModel> createBatch(String token, JsonObject request, String batchCode) { return api.createBatch(token, request, batchCode); }
    // ≈ getBatchSubjects (course id, batch id)
    @Override public Observable<NameIdModel> getSubjects(String token, int courseId, int batchId) { return api.getBatchSubjects(token, courseId, batchId); }
    /**
     * Alias of getSubjects.
     */
    @Override public Observable<NameIdModel> getCourseSubjects(String token, int courseId, int batchId) { return api.getBatchSubjects(token, courseId, batchId); }
    // ≈ fetchBatchCourses (courses of a category)
    @Override public Observable<NameIdModel> getCategoryCourses(String token, int categoryId) { return api.fetchBatchCourses(token, categoryId); }

    // ---- Attendance ----
    // ≈ getStudentAttendance: the student's own months
    @Override public Observable<StudentAttendanceModel> getStudentAttendanceForMonth(String token, Integer batchId, Integer studentId, Integer month, Integer year, int limit, int offset) { return api.getStudentAttendance(token, batchId, studentId, month, year, limit, offset); }
    // ≈ getBatchStudentAttendance: a child seen by the parent or tutor
    @Override public Observable<StudentAttendanceModel> getChildAttendanceForMonth(String token, Integer batchId, Integer studentId, Integer month, Integer year, int limit, int offset) { return api.getBatchStudentAttendance(token, batchId, studentId, month, year, limit, offset); }
    /**
     * Remarks and feedback go to separate endpoints.
     */
    @Override public Observable<BaseResponseModel> updateAttendanceRemark(String token, JsonObject request) { return api.updateAttendanceRemarks(token, request); }
    @Override public Observable<BaseResponseModel> submitAttendanceFeedback(String token, JsonObject request) { return api.sendAttendanceFeedback(token, request); }

    // ---- Tests ----
    // ≈ createBatchTests
    @Override public Observable<CreateTestOkModel> assignTest(String token, JsonObject request) { return api.createBatchTests(token, request); }
    /**
     * Practice-test edits go to their own endpoint.
     */
    @Override public Observable<CreatedPracticeTestResponse> updatePracticeTest(String token, int batchTestId, JsonObject request) { return api.updateTestPractice(token, batchTestId, request); }
    // ≈ updateCMSTest (PATCH v2/batches/tests/{id})
    @Override public Observable<BaseResponseModel> updateTestTimings(String token, int batchTestId, JsonObject request) { return api.updateCMSTest(token, batchTestId, request); }
    /**
     * A delete call that carries a body.
     */
    @Override public Observable<BaseResponseModel> deleteTest(String token, int batchTestId, JsonObject request) { return api.deleteBatchTest(token, batchTestId, request); }
    @Override public Observable<BatchStatsModel> getBatchStats(String token, Integer batchTestId, Integer limit, Integer offset) { return api.getBatchTestStatsById(token, batchTestId, limit, offset); }
    /**
     * Alias of getBatchStats.
     */
    @Override public Observable<BatchStatsModel> getTestStats(String token, Integer batchTestId, Integer limit, Integer offset) { return api.getBatchTestStatsById(token, batchTestId, limit, offset); }
    // ≈ postTestStats (POST tests/stats)
    @Override public Observable<BaseResponseModel> uploadTestStats(String token, JsonObject request) { return api.postTestStats(token, request); }
    /**
     * Editing stats uses a different endpoint from uploading them.
     */
    @Override public Observable<BaseResponseModel> editTestStats(String token, JsonObject request) { return api.updateTestStats(token, request); }
    // ≈ getBatchTestStats (POST v2/batches/tests/stats): maximum marks and grades of a test
    @Override public Observable<BaseResponseModel> saveTestMarks(String token, JsonObject request) { return api.getBatchTestStats(token, request); }
    // ≈ updateTestStatsV3 (PATCH v3/batches/tests/stats/update)
    @Override public Observable<BaseResponseModel> updateTestSections(String token, JsonObject request) { return api.updateTestStatsV3(token, request); }
    // ≈ getTestChapters
    @Override public Observable<NameIdModel> getChapters(String token, int subjectId, int batchId) { return api.getTestChapters(token, subjectId, batchId); }
    // ≈ getTestAppearLink
    @Override public Observable<TestLinkModel> getTestLink(String token, int batchTestId) { return api.getTestAppearLink(token, batchTestId); }
    // ≈ getStudentBatchDashboard
    @Override public Observable<StudentBatchTestModel> getStudentBatchTests(String token, String batchCode, Integer studentId) { return api.getStudentBatchDashboard(token, batchCode, studentId); }
    /**
     * testId is text; courseId and contentId are ints.
     */
    @Override public Observable<StudentTestStatsModelv2> getStoreTestStats(String token, int courseId, String testId, int contentId, Integer studentId) { return api.getStudentTestStats(token, courseId, testId, contentId, studentId); }
    // ≈ getGradeStats / updateGradesStats
    @Override public Observable<GradeResponse> getGrades(String token) { return api.getGradeStats(token); }
    /**
     * Grades are updated with a body alone; no id picks them.
     */
    @Override public Observable<BaseResponseModel> updateGrades(String token, JsonObject request) { return api.updateGradesStats(token, request); }

    // ---- Homework ----
    // ≈ getHomeworkDetail: the tutor's edit screen loads the homework
    @Override public Observable<AssignmentDetailModel> getAssignmentDetail(String token, int homeworkId) { return api.getHomeworkDetail(token, homeworkId); }
    // ≈ updateHomework (PATCH v3/homework/edit/{id})
    @Override public Observable<BaseResponseModel> updateAssignment(String token, int homeworkId, JsonObject request) { return api.updateHomework(token, homeworkId, request); }
    // ≈ completeHomework: marks the listed students' work
    @Override public Observable<BaseResponseModel> updateHomeworkStatus(String token, int homeworkId, JsonObject request) { return api.completeHomework(token, homeworkId, request); }
    /**
     * Per-student status: the student id picks the row, while updateHomeworkStatus above takes a
     * body listing students.
     */
    @Override public Observable<BaseResponseModel> updateStudentHomeworkStatus(String token, int homeworkId, int studentId, JsonObject request) { return api.updateHomeworkStatus(token, homeworkId, studentId, request); }
    // ≈ bulkApproveHomework
    @Override public Observable<BaseResponseModel> approveHomeworkStudents(String token, int homeworkId, JsonObject request) { return api.bulkApproveHomework(token, homeworkId, request); }
    // ≈ addHomeworkAttachment: the student's answers
    @Override public Observable<BaseResponseModel> editHomeworkAnswers(String token, int homeworkId, JsonObject request) { return api.addHomeworkAttachment(token, homeworkId, request); }
    /**
     * Same call as getHomeworkStudents.
     */
    @Override public Observable<AssignmentStudentModel> fetchHomeworkStudents(String token, int homeworkId, int limit, int offset, String search, String status) { return api.getHomeworkStudents(token, homeworkId, limit, offset, search, status); }
    // ≈ getAssignmentStudentDetail (the student's own) / getAssignmentsStudentDetail (a given student)
    @Override public Observable<AssignmentStudentDetailModel> getStudentHomeworkDetail(String token, int homeworkId, Integer studentId) { return api.getAssignmentStudentDetail(token, homeworkId, studentId); }
    /**
     * The static type of the student id picks the overload. An Integer variable picks the version
     * above; an int, such as the literal 5, picks this one, because Java prefers a match that
     * needs no boxing.
     */
    @Override public Observable<AssignmentStudentDetailModel> getStudentHomeworkDetail(String token, int homeworkId, int studentId) { return api.getAssignmentsStudentDetail(token, homeworkId, studentId); }
    // ≈ notifyHomeworkGenerate
    @Override public Observable<BaseResponseModel> sendHomeworkReminder(String token, int homeworkId, int studentId) { return api.notifyHomeworkGenerate(token, homeworkId, studentId); }

    // ---- Resources, folders, study material ----
    @Override public Observable<BaseResponseModel> addBatchResource(String token, String batchCode, JsonObject request) { return api.createBatchResources(token, batchCode, request); }
    // ≈ createVideo (POST v2/videos)
    @Override public Observable<BaseResponseModel> addFreeResource(String token, JsonObject request) { return api.createVideo(token, request); }
    // ≈ createBatchFolder
    @Override public Observable<BaseResponseModel> addBatchVideosFolder(String token, String batchId, JsonObject request) { return api.createBatchFolder(token, batchId, request); }
    /**
     * Same endpoint as addBatchVideosFolder; here the folder id fills the argument that takes a
     * batch id there.
     */
    @Override public Observable<BaseResponseModel> addStudyFolder(String token, String folderId, JsonObject request) { return api.createBatchFolder(token, folderId, request); }
    /**
     * Free videos use createVideoFolder, which takes no batch.
     */
    @Override public Observable<BaseResponseModel> addFreeVideosFolder(String token, JsonObject request) { return api.createVideoFolder(token, request); }
    // ≈ updateBatchResource (PATCH v2/resources/{code}/{folderId})
    @Override public Observable<BaseResponseModel> editBatchVideosFolder(String token, String batchCode, int folderId, JsonObject request) { return api.updateBatchResource(token, batchCode, folderId, request); }
    /**
     * Same call as editBatchVideosFolder.
     */
    @Override public Observable<BaseResponseModel> updateResourceVisibility(String token, String batchCode, int folderId, JsonObject request) { return api.updateBatchResource(token, batchCode, folderId, request); }
    @Override public Observable<BaseResponseModel> editFolder(String token, int folderId, JsonObject request) { return api.updateFolder(token, folderId, request); }
    /**
     * Free video folders use updateVideoFolder; other folders use updateFolder.
     */
    @Override public Observable<BaseResponseModel> editFreeVideosFolder(String token, int folderId, JsonObject request) { return api.updateVideoFolder(token, folderId, request); }
    // ≈ createDocument / createAttachment
    @Override public Observable<BaseResponseModel> addBatchDocuments(String token, JsonObject request) { return api.createDocument(token, request); }
    @Override public Observable<BaseResponseModel> addFolderAttachments(String token, JsonObject request) { return api.createAttachment(token, request); }
    /**
     * Documents and attachments are deleted through separate endpoints, each with the ids in the
     * body.
     */
    @Override public Observable<BaseResponseModel> deleteBatchDocuments(String token, JsonObject request) { return api.deleteDocuments(token, request); }
    @Override public Observable<BaseResponseModel> deleteFolderAttachments(String token, JsonObject request) { return api.deleteAttachments(token, request); }
    // ≈ deleteVideos: the body lists the video ids
    @Override public Observable<BaseResponseModel> deleteFolderResources(String token, JsonObject request) { return api.deleteVideos(token, request); }
    /**
     * Same endpoint as deleteFolders.
     */
    @Override public Observable<BaseResponseModel> removeFolders(String token, JsonObject request) { return api.deleteFolders(token, request); }
    // ≈ deleteResources (DELETE v2/resources/{code})
    @Override public Observable<BaseResponseModel> removeFoldersFromBatch(String token, String batchCode, JsonObject request) { return api.deleteResources(token, batchCode, request); }
    // ≈ getStudentFreeResources
    @Override public Observable<FreeResourceV2ApiModel> getBatchFreeResources(String token, String batchCode, String parentFolderId) { return api.getStudentFreeResources(token, batchCode, parentFolderId); }
    // ≈ getFreeResourcesSorted
    @Override public Observable<FreeResourceV2ApiModel> getFolderResources(String token, String parentFolderId, String sortBy) { return api.getFreeResourcesSorted(token, parentFolderId, sortBy); }
    // ≈ getMultilevelFolderContents
    @Override public Observable<MultilevelFolderResponse> getFolders(String token, int folderId, int batchFreeResource, int batchId, String tags, String search, String sortBy, int limit, int offset) { return api.getMultilevelFolderContents(token, folderId, batchFreeResource, batchId, tags, search, sortBy, limit, offset); }
    @Override public Observable<TagsListModel> getTagList(String token, Integer isDefault, String batchCode, Integer isFreeResource) { return api.getTags(token, isDefault, batchCode, isFreeResource); }
    /**
     * getTagList and getTagsList are aliases of getTags.
     */
    @Override public Observable<TagsListModel> getTagsList(String token, Integer isDefault, String batchCode, Integer isFreeResource) { return api.getTags(token, isDefault, batchCode, isFreeResource); }
    // ≈ createStudyMaterial; an empty link clears it
    @Override public Observable<BaseResponseModel> postStudyMaterialUrl(String token, String batchCode, JsonObject request) { return api.createStudyMaterial(token, batchCode, request); }
    /**
     * Same endpoint as postStudyMaterialUrl.
     */
    @Override public Observable<BaseResponseModel> removeStudyMaterial(String token, String batchCode, JsonObject request) { return api.createStudyMaterial(token, batchCode, request); }
    // ≈ checkYoutube
    @Override public Observable<YoutubeItemModel> fetchYoutubeDetails(String token, JsonObject request) { return api.checkYoutube(token, request); }

    // ---- Uploads ----
    // ≈ getS3UploadUrl
    @Override public Call<UploadResponseModel> postUploadRequest(String token, JsonObject request) { return api.getS3UploadUrl(token, request); }
    /**
     * The Call comes back unstarted, and the caller runs it with execute or enqueue. A Retrofit
     * Call runs only once, so a retry needs clone(). All three upload-URL names reach the same
     * endpoint.
     */
    @Override public Call<UploadResponseModel> getUploadSignedUrls(String token, JsonObject request) { return api.getS3UploadUrl(token, request); }
    @Override public Call<UploadResponseModel> requestUploadUrls(String token, JsonObject request) { return api.getS3UploadUrl(token, request); }
    // ≈ uploadProfileUrl
    @Override public Call<UploadResponseModelProfile> postProfileUploadRequest(JsonObject request) { return api.uploadProfileUrl(request); }
    // ≈ uploadToUrl (PUT to the signed address)
    @Override public Call<ResponseBody> uploadToS3(String url, RequestBody body, String contentType) { return api.uploadToUrl(url, body, contentType); }

    // ---- Announcements and notifications ----
    @Override public Call<NoticeHistoryModel> sendBatchAnnouncement(String token, String batchCode, JsonObject request) { return api.createBatchAnnouncement(token, batchCode, request); }
    /**
     * announcementId is boxed; the V2 endpoint is used.
     */
    @Override public Call<NoticeHistoryEditModel> editBatchAnnouncement(String token, String batchCode, Integer announcementId, JsonObject request) { return api.updateBatchAnnouncementV2(token, batchCode, announcementId, request); }
    // ≈ addCourseAnnouncement
    @Override public Call<BaseResponseModel> sendCourseAnnouncement(String token, int courseId, JsonObject request) { return api.addCourseAnnouncement(token, courseId, request); }
    /**
     * One body covers several batches; like the other announcement sends, it returns a Call rather
     * than an Observable.
     */
    @Override public Call<BaseResponseModel> sendMultipleBatchAnnouncement(String token, JsonObject request) { return api.createMultipleAnnouncements(token, request); }
    // ≈ getBatchAnnouncements
    @Override public Observable<NoticeHistoryModel> fetchNoticeHistory(String token, String batchCode, int limit, int offset, String search) { return api.getBatchAnnouncements(token, batchCode, limit, offset, search); }
    // ≈ getStudentAnnouncements, the student filter
    @Override public Observable<NoticeHistoryModel> fetchNoticeHistoryFiltered(String token, String batchCode, int limit, int offset, String search, Integer studentId) { return api.getStudentAnnouncements(token, batchCode, limit, offset, search, studentId); }
    /**
     * Course announcements take an int course id, not a batch code.
     */
    @Override public Observable<GetAnnouncementResponseModel> fetchCourseAnnouncements(String token, int courseId, int limit, int offset, String search) { return api.getCourseAnnouncements(token, courseId, limit, offset, search); }
    // ≈ updateResellerAnnouncement: accepts (1) or rejects (0) an announcement waiting for approval, as its presenter's caller passes them
    @Override public Call<BaseResponseModel> updateNoticeStatus(String token, int courseId, int noticeId, int accept) { return api.updateResellerAnnouncement(token, courseId, noticeId, accept); }
    /**
     * Reaches deleteNotificationApi.
     */
    @Override public Observable<BaseResponseModel> deleteNotification(String token, int notificationId) { return api.deleteNotificationApi(token, notificationId); }
    // ≈ getNotificationReceivers
    @Override public Observable<NotificationRecipientsModel> getRecipientDetails(String token, String type) { return api.getNotificationReceivers(token, type); }
    // ≈ getLandingScreens; callers pass the log-in mode, the request goes with the stored token
    @Override public Observable<LandingScreenBaseResponseModel> getLandingData(int loginMode) { return api.getLandingScreens(getAccessToken()); }
    /**
     * The fifth ApiService argument is always null here, so callers cannot set it through this
     * method.
     */
    @Override public Observable<co.valmera.app.data.model.notifications.NotificationResponseModel> getNotifications(String token, int limit, int offset, String type) { return api.getNotifications(token, limit, offset, type, null); }
    /**
     * Picked by the notification id.
     */
    @Override public Observable<BaseResponseModel> markNotificationRead(String token, int notificationId) { return api.markNotificationRead(token, notificationId); }
    // ≈ sendNotification
    @Override public Observable<BaseResponseModel> createNotification(String token, JsonObject request) { return api.sendNotification(token, request); }
    // ≈ updateNotification
    @Override public Observable<BaseResponseModel> editNotification(String token, int notificationId, JsonObject request) { return api.updateNotification(token, notificationId, request); }
    // ≈ smsLengthCount
    @Override public Observable<co.valmera.app.data.model.sms.SmsCountModel> getSmsCount(String token, JsonObject request) { return api.smsLengthCount(token, request); }

    // ---- Chat ----
    // ≈ getConversationList / searchConversationList
    @Override public Observable<ConversationModelV2> getConversations(String token, int limit, int offset, String search, Integer filterId) { return api.searchConversationList(token, limit, offset, search, filterId); }
    /**
     * No search text here, unlike getConversations.
     */
    @Override public Observable<ConversationModelV2> getConversationsByType(String token, int limit, int offset, Integer filterId) { return api.getConversationList(token, limit, offset, filterId); }
    /**
     * Same call as getConversationById.
     */
    @Override public Observable<ConversationModelV2> getConversation(String token, int conversationId) { return api.getConversationById(token, conversationId); }
    // ≈ getConversationByParticipant
    @Override public Observable<CreateConversationResponse> checkConversation(String token, int participantUserId) { return api.getConversationByParticipant(token, participantUserId); }
    // ≈ createConversation: a message to a new one-to-one or group conversation
    @Override public Observable<CreateConversationResponse> startConversation(String token, JsonObject request) { return api.createConversation(token, request); }
    @Override public Observable<CreateConversationResponse> createGroup(String token, JsonObject request) { return api.createConversation(token, request); }
    /**
     * createGroup and createChatGroup are aliases of startConversation.
     */
    @Override public Observable<CreateConversationResponse> createChatGroup(String token, JsonObject request) { return api.createConversation(token, request); }
    @Override public Observable<ParticipantsResponseModel> getParticipants(String token, int conversationId, String search, int limit, int offset) { return api.getConversationParticipants(token, conversationId, search, limit, offset); }
    /**
     * Same endpoint and arguments as getParticipants.
     */
    @Override public Observable<ParticipantsResponseModel> getEligibleParticipants(String token, int conversationId, String search, int limit, int offset) { return api.getConversationParticipants(token, conversationId, search, limit, offset); }
    // ≈ updateChatParticipants
    @Override public Observable<BaseResponseModel> removeParticipant(String token, JsonObject request) { return api.updateChatParticipants(token, request); }
    // ≈ updateChatPermissions
    @Override public Observable<BaseResponseModel> updatePermission(String token, JsonObject request) { return api.updateChatPermissions(token, request); }
    /**
     * Same endpoint as updatePermission.
     */
    @Override public Observable<BaseResponseModel> switchReplyStatus(String token, JsonObject request) { return api.updateChatPermissions(token, request); }
    /**
     * Same endpoint as updateConversation.
     */
    @Override public Observable<BaseResponseModel> updateGroupName(String token, JsonObject request) { return api.updateConversation(token, request); }
    // ≈ updateChatMessage: the body marks the messages deleted
    @Override public Observable<BaseResponseModel> deleteMessages(String token, JsonObject request) { return api.updateChatMessage(token, request); }
    // ≈ getChatFilters
    @Override public Observable<FiltersData> loadFilters(String token, String type, String search, Integer limit, Integer offset) { return api.getChatFilters(token, type, search, limit, offset); }
    // ≈ getOrgCategories / mapOrgCategory: the org categories a user picks
    @Override public Observable<co.valmera.app.data.model.chatV2.CategoryResponseModel> getOrgCategories(String token, String categoryIds) { return api.getOrgCategories(token, categoryIds); }
    /**
     * The chosen categories go in the body.
     */
    @Override public Observable<CategoryPostResponseModel> postCategories(String token, JsonObject request) { return api.mapOrgCategory(token, request); }

    // ---- Live classes ----
    @Override public Observable<CreateOVLiveSessionResponseModel> createOpenViduSession(String token, JsonObject request) { return api.createOvLiveSession(token, request); }
    // ≈ updateOvLiveSchedule
    @Override public Observable<CreateOVLiveSessionResponseModel> recreateOpenViduSession(String token, JsonObject request) { return api.updateOvLiveSchedule(token, request); }
    /**
     * Reaches ApiService.createLiveSession, while this class's own createLiveSession reaches
     * createLiveClassSession, so the two names cross.
     */
    @Override public Observable<CreateLiveSessionResponseModel> recreateLiveSession(String token, JsonObject request) { return api.createLiveSession(token, request); }
    // the tutor starts a scheduled session (POST .../schedule/createSession), a student joins one (POST v2/live/classes/student)
    @Override public Observable<CreateLiveSessionResponseModel> startNewLiveSession(String token, JsonObject request) { return api.createScheduledSession(token, request); }
    /**
     * The student join uses createStudentLiveClass.
     */
    @Override public Observable<CreateLiveSessionResponseModel> startExistingLiveSession(String token, JsonObject request) { return api.createStudentLiveClass(token, request); }
    // ≈ endLiveClass (PUT v2/live/end/{id})
    @Override public Observable<EndLiveClassResponseModel> endOpenViduSession(String token, int sessionId) { return api.endLiveClass(token, sessionId, null); }
    // GoLiveActivity starts its session through this (LiveSessionViewModel.endLiveSession): PATCH session/start
    @Override public Observable<BaseResponseModel> endSession(String token, int sessionId) { return api.startLiveSession(token, sessionId); }
    @Override public Observable<BaseResponseModel> deleteAgoraSession(String token, Integer sessionId) { return api.deleteLiveSession(token, sessionId); }
    /**
     * The two deletes reach separate endpoints.
     */
    @Override public Observable<BaseResponseModel> deleteSession(String token, Integer sessionId) { return api.deleteLiveSessionById(token, sessionId); }
    // ≈ getLiveClassesBefore
    @Override public Observable<LiveDataResponseModel> getLiveData(String token, Integer type, Integer entityId) { return api.getLiveClassesBefore(token, type, entityId); }
    // ≈ getLiveRechargeDetails / rechargeLiveVideo / getSmsRechargeDetails
    @Override public Observable<LiveStreamResponseModel> getLiveStreamData(String token) { return api.getLiveRechargeDetails(token); }
    /**
     * The recharge body is passed as given.
     */
    @Override public Observable<BaseResponseModel> rechargeLive(String token, JsonObject request) { return api.rechargeLiveVideo(token, request); }
    /**
     * The SMS recharge details share this section with the live recharge calls.
     */
    @Override public Observable<SmsDetailsModel> getSmsDetails(String token) { return api.getSmsRechargeDetails(token); }
    // ≈ updateZoomProfile
    @Override public Observable<BaseResponseModel> updateZoomLink(String token, JsonObject request) { return api.updateZoomProfile(token, request); }

    // ---- Course store ----
    // ≈ getCourseOverview
    @Override public Observable<GetOverviewModel> getOverview(String token, Integer courseId, Boolean storeEvent) { return api.getCourseOverview(token, courseId, storeEvent); }
    // ≈ getCategoryByTab
    @Override public Observable<GetCategoryResponseModel> getCategory(String token, Integer categoryId) { return api.getCategoryByTab(token, categoryId); }
    // ≈ createSubcategory
    @Override public Observable<NameIdModel> addSubCategory(String token, JsonObject request) { return api.createSubcategory(token, request); }
    // ≈ getCoursesList / getCoursesWithFilters
    @Override public Observable<CourseListResponseModel> getCourseList(String token, String selectedCourses, Integer sortOrder, Integer limit, Integer offset, String search) { return api.getCoursesList(token, selectedCourses, sortOrder, limit, offset, search); }
    /**
     * Offset comes before limit here, the reverse of most list calls in this class: (token, 0, 20,
     * ...) asks for twenty items from the start.
     */
    @Override public Observable<CourseListModel> getCourseList(String token, int offset, int limit, String search, HashMap<String, String> filterMap, HashMap<String, String> sortMap) { return api.getCoursesWithFilters(token, offset, limit, search, filterMap, sortMap); }
    /**
     * Alias of the course-list overload above.
     */
    @Override public Observable<CourseListModel> getCourses(String token, int offset, int limit, String search, HashMap<String, String> filterMap, HashMap<String, String> sortMap) { return api.getCoursesWithFilters(token, offset, limit, search, filterMap, sortMap); }
    // ≈ getFilters / getCoursesFilterList
    @Override public Observable<GenericFiltersModel> getGenericFilters(String token, String screenName) { return api.getFilters(token, screenName); }
    /**
     * Adding a tab category id switches the call to getCoursesFilterList.
     */
    @Override public Observable<GenericFiltersModel> getGenericFilters(String token, String screenName, Integer tabCategoryId) { return api.getCoursesFilterList(token, screenName, tabCategoryId); }
    // ≈ getRecommendedCourses
    @Override public Observable<BaseBundleModel> getBundleRecommendations(String token, String courseId) { return api.getRecommendedCourses(token, courseId); }
    /**
     * Reaches notifyCourseRecommend.
     */
    @Override public Observable<BaseResponseModel> recommendCourse(String token, JsonObject request) { return api.notifyCourseRecommend(token, request); }
    // ≈ addCourseCart / subscribeCourseCart
    @Override public Observable<CartResponseModel> addToCart(String token, JsonObject request) { return api.addCourseCart(token, request); }
    @Override public Observable<CartResponseModel> createCart(String token, JsonObject request) { return api.addCourseCart(token, request); }
    /**
     * addToCart, createCart and createCartOrder are one call.
     */
    @Override public Observable<CartResponseModel> createCartOrder(String token, JsonObject request) { return api.addCourseCart(token, request); }
    @Override public Observable<BaseResponseModel> purchaseCourse(String token, JsonObject request) { return api.subscribeCourseCart(token, request); }
    @Override public Observable<BaseResponseModel> purchaseCourseViaRazorpay(String token, JsonObject request) { return api.subscribeCourseCart(token, request); }
    /**
     * The three purchase names all reach subscribeCourseCart.
     */
    @Override public Observable<BaseResponseModel> completeCoursePurchase(String token, JsonObject request) { return api.subscribeCourseCart(token, request); }
    // ≈ updateFeatureStatus / updateCourseStatus / updateSharedPermissions / deleteCourse
    @Override public Observable<BaseResponseModel> markCourseFeatured(String token, JsonObject request) { return api.updateFeatureStatus(token, request); }
    /**
     * Reaches updateCourseStatus.
     */
    @Override public Observable<BaseResponseModel> updatePermissions(String token, JsonObject request) { return api.updateCourseStatus(token, request); }
    /**
     * Takes the course id apart from the body.
     */
    @Override public Observable<BaseResponseModel> updateResellPermissions(String token, int courseId, JsonObject request) { return api.updateSharedPermissions(token, courseId, request); }
    @Override public Observable<BaseResponseModel> updateCourseState(String token, int courseId) { return api.deleteCourse(token, courseId); }
    // store screens
    @Override public Observable<co.valmera.app.data.model.videostore.content.GetBatchContentModel> getBatchContent(String token, Integer folderId, int limit, int offset, String search, Integer courseId, Integer freeContent) { return api.getBatchContent(token, folderId, limit, offset, search, courseId, freeContent); }
    /**
     * Offset comes before limit, as in the filtered course list.
     */
    @Override public Observable<GenericFiltersModel> getFilterOptions(String token, Integer typeId, String search, Integer offset, Integer limit, String screenName, Integer tabCategoryId) { return api.getSubsubCategoryList(token, typeId, search, offset, limit, screenName, tabCategoryId); }
    /**
     * The filters travel as a map of names to values.
     */
    @Override public Observable<co.valmera.app.data.model.videostore.recommendCourse.RecommendUserResponseModel> getRecommendUsers(String token, int limit, int offset, int courseId, String search, java.util.Map<String, String> filters) { return api.getRecommendUsers(token, limit, offset, courseId, search, filters); }
    @Override public Observable<co.valmera.app.data.model.videostore.course.GetCourseDetailModel> getCourseDetail(String token, int courseId) { return api.getCourseDetail(token, courseId); }
    @Override public Observable<BaseResponseModel> editCourse(String token, JsonObject request) { return api.editCourse(token, request); }
    @Override public Observable<co.valmera.app.data.model.videostore.overview.faculty.AllFacultiesResponseModel> getCourseFaculties(String token, int courseId, int limit, int offset, String search) { return api.getCourseFaculties(token, courseId, limit, offset, search); }
    @Override public Observable<BaseResponseModel> updateCourseFaculties(String token, int courseId, JsonObject request) { return api.updateCourseCoowner(token, courseId, request); }
    /**
     * Reaches getCoursesTabList.
     */
    @Override public Observable<co.valmera.app.data.model.videostore.storetabs.TabsListModel> getStoreTabs(String token) { return api.getCoursesTabList(token); }
    // ≈ getJwVideoUrl
    @Override public Observable<JWVideoData> fetchVideoData(String token, String videoKey) { return api.getJwVideoUrl(token, videoKey); }
    // ≈ updateSubscriberActivity (Rx) / updateSubscriberActivityCall
    @Override public Observable<SubscriberUpdateResponse> updateSubscriberProgress(String token, JsonObject request) { return api.updateSubscriberActivity(token, request); }
    /**
     * The Call form of updateSubscriberProgress, for code that runs the request itself.
     */
    @Override public Call<SubscriberUpdateResponse> postSubscriberUpdate(String token, JsonObject request) { return api.updateSubscriberActivityCall(token, request); }
    // ≈ createOfflineActivity
    @Override public Call<OfflineActivityResponse> postOfflineActivity(String token, JsonObject request) { return api.createOfflineActivity(token, request); }
    // ≈ youtubeSubscriberActivity
    @Override public Call<BaseResponseModel> updateYoutubeSubscriber(String token, JSONObject request) { return api.youtubeSubscriberActivity(token, request); }
    // ≈ getMarketingCollateral
    @Override public Observable<PostersModel> fetchPosters(String token) { return api.getMarketingCollateral(token); }
    // ≈ getSurveyMonkeyHash
    @Override public Observable<SurveyMonkeyHash> fetchSurveyHash(String token, String orgCode, String screen, String screenParam) { return api.getSurveyMonkeyHash(token, orgCode, screen, screenParam); }
    /**
     * Alias of fetchSurveyHash.
     */
    @Override public Observable<SurveyMonkeyHash> getSurveyHash(String token, String orgCode, String screen, String screenParam) { return api.getSurveyMonkeyHash(token, orgCode, screen, screenParam); }

    // ---- GraphQL (/cams/graph-api): the query is the body ----
    @Override public Observable<FetchStoreTabsResponseModel> graphQuery(JsonObject request) { return api.fetchStoreTabs(request); }
    // ---- The homes' cards: a tab's card list, and a card's data by its type's own call ----
    @Override public Observable<co.valmera.app.data.model.dynamiccards.cards.FetchCardsResponseModel> fetchCardsList(JsonObject request) { return api.fetchCardsList(request); }
    /** A reply without data (a GraphQL error) fails the call, as map takes no null. */
    @Override public Observable<Object> fetchCardData(AppHelper.HomeWidgetType type, JsonObject request, String cacheKey) {
        // Switching on a null type throws NullPointerException. Several widget types share one
        // call, for example the three CAROUSEL_CARDS_WITH_TEXT variants.
        switch (type) {
            // Every case keeps only getData() of the reply, so subscribers receive an Object and
            // must cast it to the model of the type they asked for; cacheKey is passed through
            // unchanged.
            case ACTION_CAROUSEL: return api.fetchActionCarousel(request, cacheKey).map(r -> r.getData());
            case CAROUSEL_CARDS_WITH_TEXT_1: case CAROUSEL_CARDS_WITH_TEXT_2: case CAROUSEL_CARDS_WITH_TEXT_3:
                return api.fetchCarouselCardsWithText(request, cacheKey).map(r -> r.getData());
            case CAROUSEL_EVENTS: return api.fetchCarouselEvents(request, cacheKey).map(r -> r.getData());
            case CONTENT_CAROUSEL: return api.fetchContentCarousel(request, cacheKey).map(r -> r.getData());
            case CONTINUE: return api.fetchContinueCard(request, cacheKey).map(r -> r.getData());
            case COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG: case IMAGE_CAROUSEL_TITLE_TAG:
                return api.fetchCarouselFeatured(request, cacheKey).map(r -> r.getData());
            case COURSE_IMAGE_CAROUSEL_NEW: return api.fetchCarouselCardNew(request, cacheKey).map(r -> r.getData());
            case COURSE_LISTING_FILTER_SORT_1: return api.fetchCourseListingCard(request, cacheKey).map(r -> r.getData());
            case EMPTY_RESOURCE: return api.fetchEmptyResourceCard(request, cacheKey).map(r -> r.getData());
            // The four feedback card types share one call.
            case FEEDBACK_CONTENT_RATING: case FEEDBACK_INPUT: case FEEDBACK_OPTIONS: case FEEDBACK_STAR:
                return api.fetchFeedbackCard(request, cacheKey).map(r -> r.getData());
            case FIXED: return api.fetchFixedCard(request, cacheKey).map(r -> r.getData());
            case FOCUS_CONTENT: return api.fetchFocusContentCard(request, cacheKey).map(r -> r.getData());
            // INFO_1 and INFO_2 share one call.
            case INFO_1: case INFO_2: return api.fetchInfoCard(request, cacheKey).map(r -> r.getData());
            case LISTING_WITHOUT_FILTER_SORT: return api.fetchListingWithoutFilter(request, cacheKey).map(r -> r.getData());
            case PAYMENT_CAROUSEL_CARDS: return api.fetchPaymentCarousel(request, cacheKey).map(r -> r.getData());
            case SHARE: return api.fetchShareCard(request, cacheKey).map(r -> r.getData());
            // SHARE_APP_NEW has its own call, separate from SHARE.
            case SHARE_APP_NEW: return api.fetchShareCardAlt(request, cacheKey).map(r -> r.getData());
            case STAGGERED_TEXT: return api.fetchStaggeredTextCard(request, cacheKey).map(r -> r.getData());
            case TEXT_LIST: return api.fetchTextListCard(request, cacheKey).map(r -> r.getData());
            case STATS: return api.fetchStatsCard(request, cacheKey).map(r -> r.getData());
            case WEB_VIEW: return api.fetchWebViewCard(request, cacheKey).map(r -> r.getData());
            case LIVE: return api.fetchLiveClassesMain(request, cacheKey).map(r -> r.getData());
            case EZ_CREDIT: return api.fetchEzCredCard(request, cacheKey).map(r -> r.getData());
            case JW_INLINE_LIST: return api.fetchInlineVideoCard(request, cacheKey).map(r -> r.getData());
            case ONBOARDING_PROGESS: return api.fetchOnboardingCard(request, cacheKey).map(r -> r.getData());
            case GAMES_LISTING: return api.fetchGamesCard(request, cacheKey).map(r -> r.getData());
            // Any type not listed here, including one added to HomeWidgetType later, falls to the
            // default branch and gets null instead of an Observable, so a caller has to check the
            // result before subscribing.
            case LISTING_VIDEOS: return api.fetchKycVideoCard(request, cacheKey).map(r -> r.getData());
            // NONE, and the types with no call of their own (BANNER_CAROUSEL, SIMPLE_CTA_HEADING); the
            // safety card's call hands the device check a nonce, nothing a card shows
            default: return null;
        }
    }
    /**
     * The coupon calls take only a body and no token argument.
     */
    @Override public Observable<CouponHistoryBaseModel> getCouponHistory(JsonObject request) { return api.fetchCouponHistory(request); }
    @Override public Observable<CourseCouponsModel> getCourseCoupons(JsonObject request) { return api.fetchCourseCoupons(request); }
    @Override public Observable<CouponListingBaseModel> fetchCoupons(JsonObject request) { return api.fetchCouponListing(request); }
    @Override public Observable<CouponStudentBaseModel> fetchCouponCourses(JsonObject request) { return api.fetchCouponStudent(request); }
    /**
     * Reaches fetchCouponStudentV2; fetchCouponCourses uses the first version.
     */
    @Override public Observable<CouponStudentBaseModel> graphQl(JsonObject request) { return api.fetchCouponStudentV2(request); }
    @Override public Observable<CouponSelectionModel> fetchStudents(JsonObject request) { return api.fetchCouponStudentSelection(request); }
    @Override public Observable<CouponDetailsResponse> fetchCouponDetails(JsonObject request) { return api.fetchCouponSummary(request); }
    @Override public Observable<CouponBaseModel> fetchCoupon(JsonObject request) { return api.fetchCouponBase(request); }
    /**
     * postQuery and saveCoupon are one call, fetchCouponBaseV2.
     */
    @Override public Observable<CouponBaseModel> postQuery(JsonObject request) { return api.fetchCouponBaseV2(request); }
    @Override public Observable<CouponResponse> validateCouponAmount(JsonObject request) { return api.fetchCouponResponse(request); }
    @Override public Observable<CouponBaseModel> saveCoupon(JsonObject request) { return api.fetchCouponBaseV2(request); }
    /**
     * fetchCoupon and mutateCoupon are one call, fetchCouponBase.
     */
    @Override public Observable<CouponBaseModel> mutateCoupon(JsonObject request) { return api.fetchCouponBase(request); }
    @Override public Observable<CouponDetailsModel> deleteCoupon(JsonObject request) { return api.fetchCouponStatus(request); }
    @Override public Observable<CouponDetailsModel> updateActive(JsonObject request) { return api.fetchCouponStatus(request); }
    /**
     * deleteCoupon, updateActive and updateCouponStatus all reach fetchCouponStatus; the body is
     * the only input that differs between them.
     */
    @Override public Observable<CouponDetailsModel> updateCouponStatus(JsonObject request) { return api.fetchCouponStatus(request); }
    @Override public Observable<CouponDetailsModel> updateMinCartValue(JsonObject request) { return api.fetchCouponInfo(request); }
    @Override public Observable<CouponDetailsModel> updateTotalLimit(JsonObject request) { return api.fetchCouponInfo(request); }
    /**
     * The three limit and cart-value updates reach fetchCouponInfo with the body alone.
     */
    @Override public Observable<CouponDetailsModel> updateUserLimit(JsonObject request) { return api.fetchCouponInfo(request); }
    /**
     * Reaches fetchCouponRedemption.
     */
    @Override public Observable<co.valmera.app.ui.tutor.couponManagement.couponModels.CouponRedemptionBaseModel> fetchCouponRedemptions(JsonObject request) { return api.fetchCouponRedemption(request); }

    // ---- Home, feedback, deeplink requests ----
    @Override public Observable<ForceUpdateModel> checkForceUpdate(String token, String orgCode, String versionName) { return api.getForceUpdate(token, orgCode, versionName); }
    // A deeplink's own address, called as the deeplink says
    @Override public Observable<BaseResponseModel> getRequest(String url) { return api.fetchByUrl(url); }
    /**
     * The caller supplies the whole address, and no token argument is passed.
     */
    @Override public Observable<BaseResponseModel> postRequest(String url) { return api.postByUrl(url); }
    @Override public Observable<BaseResponseModel> putRequest(String url) { return api.putByUrl(url); }
    /**
     * One method per HTTP verb; all four return BaseResponseModel.
     */
    @Override public Observable<BaseResponseModel> deleteRequest(String url) { return api.deleteByUrl(url); }

    // ---- Timetable ----
    @Override public Observable<TimetableEventModel> getTimeTableEvents(String token, String date, Integer studentId, int limit, int offset, String search, String filter, int myClasses) { return api.getTimetableEvents(token, date, studentId, limit, offset, search, filter, myClasses); }
    // ≈ createTutorEvent / updateTutorEvents / deleteTutorEvent
    @Override public Observable<BaseResponseModel> createTimetableEvent(String token, JsonObject request) { return api.createTutorEvent(token, request); }
    /**
     * Reaches updateTutorEvents.
     */
    @Override public Observable<BaseResponseModel> updateTimetableEvent(String token, JsonObject request) { return api.updateTutorEvents(token, request); }
    /**
     * Deleted by event id.
     */
    @Override public Observable<BaseResponseModel> deleteTimetableEvent(String token, int eventId) { return api.deleteTutorEvent(token, eventId); }

    // ---- Enquiries and fees ----
    @Override public Observable<BaseResponseModel> addEnquiry(String token, JsonObject request, Integer tutorId) { return api.createEnquiry(token, request, tutorId); }
    /**
     * Edits take the enquiry id and a body; tutorId is boxed.
     */
    @Override public Observable<BaseResponseModel> editEnquiry(String token, int enquiryId, JsonObject request, Integer tutorId) { return api.updateEnquiry(token, enquiryId, request, tutorId); }
    // ≈ updateEnquiryDetails: the status is a field of the enquiry
    @Override public Observable<BaseResponseModel> updateEnquiryStatus(String token, int enquiryId, JsonObject request, Integer tutorId) { return api.updateEnquiryDetails(token, enquiryId, request, tutorId); }
    /**
     * Reaches createEnquiryActivity.
     */
    @Override public Observable<BaseResponseModel> addEnquiryActivity(String token, int enquiryId, JsonObject request, Integer tutorId) { return api.createEnquiryActivity(token, enquiryId, request, tutorId); }
    // ≈ createCaretakerEnquiries
    @Override public Observable<BaseResponseModel> assignEnquiries(String token, JsonObject request) { return api.createCaretakerEnquiries(token, request); }
    // ≈ getEnquiriesList
    @Override public Observable<EnquiryListModel> getEnquiries(String token, Integer limit, Integer offset, String sort, String search, String followUpType, String status, Integer tutorId, String startDate, String endDate, String sources, String dates, String assignees, String courses) { return api.getEnquiriesList(token, limit, offset, sort, search, followUpType, status, tutorId, startDate, endDate, sources, dates, assignees, courses); }
    // ≈ getTutorDetails / getEnquirySubjects / getEnquirySources: the three filter lists
    @Override public Observable<GetTutorResponse> getTutors(String token) { return api.getTutorDetails(token); }
    /**
     * Alias of getTutors.
     */
    @Override public Observable<GetTutorResponse> getTypeOneTutors(String token) { return api.getTutorDetails(token); }
    @Override public Observable<GetTutorResponse> getTypeTwoTutors(String token) { return api.getEnquirySubjects(token); }
    @Override public Observable<GetTutorResponse> getTypeThreeTutors(String token) { return api.getEnquirySources(token); }
    // ≈ getFeeStructures
    @Override public Observable<FeeStructureModel> getFeeStructureList(String token, Integer limit, Integer offset, Integer tutorId) { return api.getFeeStructures(token, limit, offset, tutorId); }
    // ≈ getUnpaidSummaryByTutor
    @Override public Observable<UnpaidSummaryModel> getUnpaidSummaryForBatches(String token, String search, String startDate, String endDate, Integer tutorId, String batchIds) { return api.getUnpaidSummaryByTutor(token, search, startDate, endDate, tutorId, batchIds); }
    // ≈ getFeeTransactions: paid, with the tutor and batches
    @Override public Observable<FeeTransactionModel> getPaidTransactions(String token, String type, String search, int limit, int offset, String startDate, String endDate, Integer tutorId, String batchIds) { return api.getFeeTransactions(token, type, search, limit, offset, startDate, endDate, tutorId, batchIds); }
    /**
     * The overload that ends in one Integer reaches the student endpoint, as with
     * getFeeTransactions.
     */
    @Override public Observable<FeeTransactionModel> getPaidTransactions(String token, String type, String search, int limit, int offset, String startDate, String endDate, Integer studentId) { return api.getStudentFeeTransactions(token, type, search, limit, offset, startDate, endDate, studentId); }
    /**
     * Same call as sendFeeReminder.
     */
    @Override public Observable<SendReminderModel> sendReminder(String token, int recordId, int instalmentId, Integer tutorId) { return api.sendFeeReminder(token, recordId, instalmentId, tutorId); }
    // ≈ updateFeeSettings: the EzCredit settings are fee settings
    @Override public Observable<BaseResponseModel> updateEzCredit(String token, JsonObject request, Integer tutorId) { return api.updateFeeSettings(token, request, tutorId); }
    /**
     * The status variant uses saveFeeSettings; the other uses updateFeeSettings.
     */
    @Override public Observable<BaseResponseModel> updateEzCreditStatus(String token, JsonObject request, Integer tutorId) { return api.saveFeeSettings(token, request, tutorId); }

    // ---- Settings ----
    // ≈ updateUserSettings
    @Override public Observable<BaseResponseModel> updateSettings(String token, JsonObject request) { return api.updateUserSettings(token, request); }

    // ---- Calls with no endpoint in ApiService before: the endpoints added at its end ----
    // ≈ createLead (users/leads, no token): a call-back request is a lead
    @Override public Observable<BaseResponseModel> bookAppointment(JsonObject request) { return api.createLead(request); }
    /**
     * The only method here that builds its own body, with the keys feedback and userType.
     * addProperty with a null value puts a JSON null into the object.
     */
    @Override public Observable<BaseResponseModel> submitFeedback(String token, String feedback, Integer userType) { JsonObject body = new JsonObject(); body.addProperty("feedback", feedback); body.addProperty("userType", userType); return api.submitFeedback(token, body); }
    /**
     * userId is boxed.
     */
    @Override public Observable<BaseResponseModel> updateStatus(String token, int sessionId, Integer userId) { return api.updateLiveSessionStatus(token, sessionId, userId); }
    /**
     * The live session id picks the session.
     */
    @Override public Observable<TabsResponseModel> fetchMetaData(String token, int liveSessionId) { return api.getLiveSessionMetaData(token, liveSessionId); }

    // ---- Fee management: the tax of the fee settings, the settings, structures and EzCred leads ----
    @Override public float getTaxValue() { return prefs.getFloat(PREF_KEY_TAX_VALUE, -1f); }
    /**
     * Written with its own editor because the put helpers stop at long. getTaxValue reads -1 until
     * this runs, and clearSession leaves the value in place.
     */
    @Override public void setTaxValue(float tax) { prefs.edit().putFloat(PREF_KEY_TAX_VALUE, tax).apply(); }
    /**
     * tutorId is boxed.
     */
    @Override public Observable<FeeSettingsModel> getFeeSettings(String token, Integer tutorId) { return api.getFeeSettings(token, tutorId); }
    /**
     * Takes a JsonElement rather than a JsonObject, so the structure may be sent as an array as
     * well as an object.
     */
    @Override public Observable<FeeStructurePostModel> createFeeStructure(String token, JsonElement structure, Integer tutorId) { return api.createFeeStructure(token, structure, tutorId); }
    @Override public Observable<BaseResponseModel> updateFeeStructure(String token, JsonElement structure, Integer tutorId) { return api.updateFeeStructure(token, structure, tutorId); }
    /**
     * A lead takes a body and the token.
     */
    @Override public Observable<CreateLeadResponse> createEzCredLead(String token, JsonObject request) { return api.createEzCredLead(token, request); }
    /**
     * The student id is boxed, and the payment details go in the body.
     */
    @Override public Observable<BaseResponseModel> payStudentFees(String token, Integer studentId, JsonObject request) { return api.payStudentFees(token, studentId, request); }

    // ---- Settings area: read back the account switches the settings screen saves ----
    @Override public int getContentStoreSetting() { return prefs.getInt(PREF_KEY_CONTENT_STORE_SETTING, AppHelper.TriState.NO.getValue()); }
    /**
     * The content-store and group-study settings read NO when unset; their setters sit with the
     * other settings above.
     */
    @Override public int getGroupStudySetting() { return prefs.getInt(PREF_KEY_GROUP_STUDY_SETTING, AppHelper.TriState.NO.getValue()); }
    // ---- Settings area: the data of a user's profile tabs ----
    @Override public Observable<co.valmera.app.data.model.studentprofile.info.InfoResponseModel> getProfileInfo(String token, int userId, int tabCategoryId) { return api.getProfileInfo(token, userId, tabCategoryId); }
    /**
     * Every profile-tab call takes the user id and the tab's category id.
     */
    @Override public Observable<co.valmera.app.data.model.studentprofile.TabListResponseDataModel<co.valmera.app.data.model.studentprofile.batch.BatchProgressModel>> getProfileBatches(String token, int userId, int tabCategoryId) { return api.getProfileBatches(token, userId, tabCategoryId); }
    @Override public Observable<co.valmera.app.data.model.studentprofile.course.CoursesTabResponse> getProfileCourses(String token, int userId, int tabCategoryId) { return api.getProfileCourses(token, userId, tabCategoryId); }
    @Override public Observable<co.valmera.app.data.model.studentprofile.payments.PaymentsResponseModel> getProfilePayments(String token, int userId, int tabCategoryId) { return api.getProfilePayments(token, userId, tabCategoryId); }
    @Override public Observable<co.valmera.app.data.model.studentprofile.TabListResponseDataModel<co.valmera.app.data.model.studentprofile.Assignment.AssignmentModel>> getProfileAssignments(String token, int userId, int tabCategoryId) { return api.getProfileAssignments(token, userId, tabCategoryId); }
    /**
     * The only profile-tab call with a sub-tab id.
     */
    @Override public Observable<co.valmera.app.data.model.studentprofile.performance.PerformanceResponseModel> getProfilePerformance(String token, int userId, int tabCategoryId, int subTabId) { return api.getProfilePerformance(token, userId, tabCategoryId, subTabId); }
}
