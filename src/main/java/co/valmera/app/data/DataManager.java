/*
 * Declares the contract that screens and view models use to reach three kinds of data: values kept
 * in preferences, rows in the local databases, and requests to the remote API. Stored values come
 * back through plain getters and setters, and database work returns a Single or an int. Network
 * work returns an RxJava Observable, a Retrofit Call, a finished Retrofit Response or a LiveData,
 * and that return type decides how and on which thread the caller has to run it. A log-in is saved
 * through saveTokens and the save...Details methods. After that, callers read the token from one
 * of the session getters and pass it as the first argument of most API methods.
 */
package co.valmera.app.data;

import androidx.lifecycle.LiveData;
import co.valmera.app.data.db.offlinePlayer.DownloadEntry;
import co.valmera.app.data.model.attendance.GetAttendanceModel;
import co.valmera.app.data.model.attendance.StudentAttendanceModel;
import co.valmera.app.data.model.base.AddCoownerResponseV2;
import co.valmera.app.data.model.base.AuthTokenModel;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.ForceUpdateModel;
import co.valmera.app.data.model.base.NameIdModel;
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
import co.valmera.app.data.model.studentprofile.TabListResponseDataModel;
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
import co.valmera.app.data.network.retrofit.ResponseWrapper;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.HashMap;
import java.util.List;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The app's one door to its data: the API (data/network/ApiService, through Retrofit), the
 * preferences ("valmera_pref") and the two Room databases. AppDataManager implements it.
 * <p>
 * Callers read one stored value under several names (the access token as getAccessToken,
 * accessToken(), getAuthToken, getToken, getApiToken, and where it is passed as the first argument
 * of a call also getOrgId, getCurrentUserId ...); each name is a member here and all of them read
 * the same preference. Every Rx call fails with a RetrofitException.
 * <p>
 * Where callers used one name for two different calls, one of them has its own name:
 * getOrgSettings is the Observable and getOrgSettingsLive the LiveData form; verifyOtp is the
 * Observable (register with the OTP) and verifyOtpCall the blocking Call (verify the OTP);
 * getCategories reads course categories and getOrgCategories the chat categories.
 */
public interface DataManager {

    // ---- Session: the access token, read under every name the callers use ----
    String getAccessToken();
    String accessToken();
    String getAuthToken();
    String getToken();
    String getApiToken();
    /**
     * Returns a String, while getOrgSettings takes its orgId as an int, so this value cannot be
     * handed to that call as it stands without parsing.
     */
    String getOrgId();
    String getCurrentOrgId();
    String getAppSelectedOrgId();
    String getOrganizationId();
    String getCurrentUserId();
    /**
     * Returns a String like the token getters above it, so passing it where a token argument is
     * expected compiles whatever the value holds.
     */
    String getUserHash();
    void setAccessToken(String token);
    String getRefreshToken();
    void setRefreshToken(String refreshToken);
    /**
     * Overloaded with the long version below. A null argument or a String picks this one. An int
     * or long argument picks the long one, because an int widens to long and null cannot be a
     * primitive.
     */
    void setTokenExpiryTime(String tokenExpiryTime);
    /**
     * Takes a primitive long, so a boxed Long that is null throws NullPointerException while being
     * unboxed, before this method runs.
     */
    void setTokenExpiryTime(long tokenExpiryTime);
    String getGuestToken();
    void setGuestToken(String guestToken);
    /**
     * Returns a primitive int, so the guest id can never come back as null; callers that need an
     * "unset" case must compare against a number.
     */
    int getGuestId();
    /**
     * Three getters return an int login mode. The same kind of int is what getLandingData takes as
     * its loginMode argument.
     */
    int getLoginMode();
    int getLoggedInMode();
    int getCurrentUserLoggedInMode();
    /**
     * Takes a raw int, so the compiler does not restrict which numbers are stored as a mode; any
     * int a caller passes is accepted.
     */
    void setLoginMode(int mode);

    // ---- The signed-in user ----
    int getUserId();
    int getId();
    /**
     * Pairs with getUserId and the no-argument getId above; all three deal in a primitive int, so
     * no null user id can pass through them.
     */
    void setUserId(int userId);
    int getUserType();
    void setUserType(int userType);
    int getLoggedInUserType();
    /**
     * Returns a primitive int, distinct from getUserType above; the two are separate methods and a
     * caller should not assume they return the same number.
     */
    int getUserRole();
    int getCurrentChildPosition();
    int getDeeplinkBatchId();
    String getUserName();
    String getLoggedInUserName();
    String getCurrentUserName();
    String getName();
    String getUserDisplayName();
    String getSessionTutorName();
    void setUserName(String name);
    String getUserEmail();
    String getEmail();
    void setUserEmail(String email);
    String getUserPhone();
    String getUserMobile();
    String getMobile();
    void setUserPhone(String phone);
    String getUserImageUrl();
    String getLoggedInUserImageUrl();
    String getImageUrl();
    void setUserImageUrl(String imageUrl);
    void setCurrentUserImageUrl(String imageUrl);
    String getUserBio();
    String getBio();
    void setUserBio(String bio);
    String getDob();
    String getCountryCode();
    String getLastLoginMobile();
    String getLastLoginPhone();
    String getLastLoginEmail();
    int getTutorId();
    void setTutorId(int tutorId);
    String getPremiumType();
    /**
     * Declared as a boxed Long. A caller that assigns it to a long unboxes it and throws
     * NullPointerException when it is null, so compare with null first.
     */
    Long getPremiumExpiry();
    /**
     * Returns a primitive int, unlike getPremiumExpiry and getPremiumType just above, which return
     * a Long and a String.
     */
    int getPremiumStatus();
    String getUpgradeToProConfig();
    int getStudentId();
    int getLoggedInStudentId();
    /**
     * Returned as a String of JSON rather than a model, so a reader has to parse it before using
     * any field; getChildrenJson below works the same way.
     */
    String getParentsJson();
    int getParentId();
    String getChildrenJson();
    int getSelectedStudentId();
    int getSelectedId();
    /**
     * Declared as a boxed Integer while getSelectedStudentId and getSelectedId return int. This
     * one can be null, and unboxing it into an int then throws NullPointerException.
     */
    Integer getSelectedUserId();
    /**
     * Returns the count as a String, while getTotalStudentCount and getStudentCount below return
     * an int. Arithmetic on this one needs parsing first, and a non-numeric value throws
     * NumberFormatException from Integer.parseInt.
     */
    String getTotalStudents();
    int getTotalStudentCount();
    int getStudentCount();

    // ---- Saving a log-in (BaseViewModel's saveTokens / saveUserLoginDetails / save{Tutor,Student,Parent}Details) ----
    void saveTokens(UserLoginDetails details);
    /**
     * Takes the same UserLoginDetails type as saveTokens, so either method accepts the object a
     * log-in response produces; the role-specific savers below each take their own model instead.
     */
    void saveUserLoginDetails(UserLoginDetails details);
    /**
     * Each role has its own saver with its own parameter type, so a tutor's, student's or parent's
     * details cannot be passed to the wrong method without a compile error.
     */
    void saveTutorDetails(TutorLoginDetails details);
    void saveStudentDetails(StudentLoginDetails details);
    void saveParentDetails(ParentLoginDetails details);
    void saveGuestDetails(GuestLoginDetails details);
    /**
     * Takes no argument and returns nothing, so a caller cannot learn from the call itself which
     * stored values were removed.
     */
    void clearSession();

    // ---- Device, push and attribution ----
    String getDeviceId();
    /**
     * Device id, FCM token and device token are separate getters; getDeviceToken has no matching
     * setter here, while getFcmToken has setFcmToken below.
     */
    void setDeviceId(String deviceId);
    String getDeviceToken();
    String getFcmToken();
    void setFcmToken(String fcmToken);
    /**
     * Stores only a boolean flag, separate from the token itself, so updating the token with
     * setFcmToken does not by this signature reset the flag.
     */
    void setFcmTokenSent(boolean sent);
    /**
     * Returned as an int rather than a boolean, so callers compare it with a number to decide
     * whether the feature is on.
     */
    int getUxCamEnabled();
    boolean isUtmTracked();
    void setUtmTracked(boolean tracked);
    /**
     * saveUtmModel and saveUtmData take the same two arguments in the same order. getUtmModel and
     * getReferStr below return the same two types, the model and the String.
     */
    void saveUtmModel(UtmModel model, String referStr);
    void saveUtmData(UtmModel model, String referStr);
    UtmModel getUtmModel();
    String getReferStr();
    /**
     * Org settings travel as a String of JSON here, not as the OrgSettingsResponse that
     * getOrgSettings returns. A reader parses it back into whatever model it needs.
     */
    String getOrgSettingsJson();
    void saveOrgSettings(String orgSettingsJson);
    /**
     * Like the org settings, the organization details are kept as one JSON String, so the saver
     * and the reader have to agree on its shape.
     */
    String getOrganizationDetailsJson();
    void saveOrganizationDetails(String organizationDetailsJson);
    /**
     * Returns the attestation as a JSON String. sendAttestation and sendDeviceIdAttestation below
     * return a DeviceAttestationResponse, so storing one means serialising it first.
     */
    String getStoredAttestation();
    void storeAttestation(String attestationJson);

    // ---- Settings and home-screen state ----
    boolean isSoundEnabled();
    /**
     * isSoundEnabled and isNotificationSoundOn return the same boolean type and are both backed by
     * setSoundEnabled's argument name; the vibrate getters below follow the same pattern.
     */
    boolean isNotificationSoundOn();
    void setSoundEnabled(boolean enabled);
    boolean isVibrateEnabled();
    boolean isNotificationVibrationOn();
    void setVibrateEnabled(boolean enabled);
    /**
     * The SMS and email settings are ints, not booleans, so they can hold more than two states;
     * the setters accept any int.
     */
    int getSmsSetting();
    void setSmsSetting(int value);
    int getEmailSetting();
    void setEmailSetting(int value);
    /**
     * These two setters have matching getters far below in the settings area,
     * getContentStoreSetting and getGroupStudySetting, which return the same int.
     */
    void setContentStoreSetting(int value);
    void setGroupStudySetting(int value);
    /**
     * An int count with a plain setter, so any increment is done by the caller: read, add, then
     * write back. Two callers doing that at once can lose an update.
     */
    int getNotificationCount();
    void setNotificationCount(int count);
    boolean isNotificationEnabled();
    void setNotificationEnabled(boolean enabled);
    /**
     * Takes an int, not a boolean, unlike setNotificationEnabled just above, so the two switches
     * are not interchangeable.
     */
    void setNotificationsAvailable(int available);
    void setVoiceNotesEnabled(int enabled);
    int getVoiceNotesEnabled();
    /**
     * The watermark state is an int with a setter, and getWatermarkSetting below is a separate int
     * getter with no setter here.
     */
    int getWatermarkActive();
    void setWatermarkActive(int active);
    int getWatermarkSetting();
    /**
     * The coach-mark count is an int and its date a String, so a caller that compares dates must
     * parse the String itself.
     */
    int getCoachMarkShownCount();
    void setCoachMarkShownCount(int count);
    String getCoachMarkShownDate();
    void setCoachMarkShownDate(String date);
    /**
     * Takes only the step number; no getter for the step is declared, unlike the count and date
     * above.
     */
    void saveCoachMarkStep(int step);
    /**
     * getDeeplinkHash and getDeeplinkHashForType take only the int type, the same int that the two
     * setters take after the hash.
     */
    String getDeeplinkHash(int type);
    String getDeeplinkHashForType(int type);
    /**
     * The hash comes first and the int type second. Because the types differ, swapping the two
     * arguments fails to compile rather than storing the wrong thing.
     */
    void saveDeeplinkHash(String hash, int type);
    void setDeeplinkHash(String hash, int type);
    /**
     * Both state methods take two Strings, key first and name second. Swapping them compiles
     * without complaint, so the order must be kept by hand.
     */
    void saveDefaultState(String stateKey, String stateName);
    void saveSelectedState(String stateKey, String stateName);
    /**
     * Both getters return the nested GetOverviewModel.States type, the same type the course
     * overview response uses, not a plain String pair.
     */
    GetOverviewModel.States getStates();
    GetOverviewModel.States getOverviewStates();

    // ---- Course-content activity waiting to be sent (SubscriberData as JSON) and whether it has been sent ----
    void saveSubscriberData(String subscriberJson, boolean synced);
    /**
     * The activity travels as a String of JSON plus a boolean. updateSubscriberProgress and
     * postSubscriberUpdate further down take a JsonObject, so the stored String has to be parsed
     * before being sent that way.
     */
    void saveSubscriberJson(String subscriberJson, boolean synced);
    void updateSubscriberData(String subscriberJson, boolean synced);
    String getSubscriberDataJson();
    /**
     * Returns whether something is stored, separate from the synced flag that the setters take, so
     * a caller checks both to decide what to send.
     */
    boolean isSubscriberDataCached();
    /**
     * setSubscriberUpdated and setSyncStatus take the same single boolean; the three savers above
     * take it as their second argument.
     */
    void setSubscriberUpdated(boolean synced);
    void setSyncStatus(boolean synced);

    // ---- Values nothing stores yet; they read as unset ----
    int getCaretakerTutorId();
    /**
     * These ints come back as primitives, so "unset" reaches callers as a number, never as null.
     */
    int getSelectedTutorId();
    int getSelectedCourseId();
    /**
     * The one boxed value in this group. Assigning it to an int unboxes it and throws
     * NullPointerException when it is null.
     */
    Integer getActiveBatchId();
    int getCurrentBatchId();
    int getBatchId();
    /**
     * The only String in this group; a caller comparing it with a batch code should expect it may
     * not match any batch.
     */
    String getBatchCode();
    int getParticipantCount();

    // ---- Local databases: offline content (content-item-db) and chat names (message-attachment-db) ----
    Single<List<DownloadEntry>> getDownloadEntries();
    /**
     * A Single delivers the whole list once, or one error, per subscription. Later changes to the
     * table are not pushed to the same subscriber, so the list has to be requested again.
     */
    DownloadEntry getDownloadEntry(String videoId);
    /**
     * Returns the entry directly instead of through an Rx type, so the caller waits on its own
     * thread for the lookup to finish.
     */
    void saveDownloadEntry(DownloadEntry entry);
    /**
     * Keyed by a String id. The percentage is an int and the file size a long, so a size above
     * Integer.MAX_VALUE still fits.
     */
    int updateDownloadEntry(String id, int percentage, String timeStamp, long fileSize);
    /**
     * Removal takes only the content id and returns nothing, so the caller cannot tell from this
     * call whether a row existed.
     */
    void removeOfflineContent(String contentId);
    /**
     * Nine arguments in a fixed order. maxCount and countAvailable are both int, and maxDuration,
     * durationAvailable and lastSeek are all long. Swapping two of the same type compiles
     * silently, so keep the order as declared. The two restriction flags are ints, not booleans.
     */
    int saveOfflineActivity(String contentId, int maxCount, int countAvailable, long maxDuration, long durationAvailable, long lastSeek, int isDurationRestricted, int isCountRestricted, String syncTimeStamp);
    /**
     * saveVideoCount and updateCount share one shape: an id, a time stamp, then the remaining
     * count.
     */
    int saveVideoCount(String videoId, String timeStamp, int countAvailable);
    int updateCount(String contentId, String timeStamp, int countAvailable);
    /**
     * Takes primitive longs, while updateDuration below takes boxed Longs. Only updateDuration can
     * be called with a null duration or seek; here a null Long would throw NullPointerException
     * while being unboxed.
     */
    int saveWatchedPosition(String videoId, String timeStamp, long durationAvailable, long lastSeek);
    int updateDuration(String contentId, String timeStamp, Long durationAvailable, Long lastSeek);
    /**
     * Takes only the last seek, unlike saveWatchedPosition, which also takes the remaining
     * duration; updateLastSeek below has the same shape with a boxed Long.
     */
    int saveWatchedDuration(String videoId, String timeStamp, long lastSeek);
    int updateLastSeek(String contentId, String timeStamp, Long lastSeek);
    /**
     * The synced state is an int here, while the subscriber methods above take a boolean for their
     * synced flag.
     */
    int updateProgressStatus(String videoId, String timeStamp, int synced);
    /**
     * A different overload from getUserName(): the no-argument form returns the signed-in user's
     * name, while getUserName(int) below looks up the name stored for that user id.
     */
    void saveParticipantName(int userId, String name);
    String getUserName(int userId);

    // ---- Log-in and session (no access token) ----
    Observable<OrgSettingsResponse> getOrgSettings(String countryCode, String timeZone, int orgId, String orgCode);
    /**
     * Same four arguments as getOrgSettings above. countryCode and timeZone are both Strings, so
     * swapping them compiles, and orgId is an int while orgCode is a String.
     */
    LiveData<ResponseWrapper<OrgSettingsResponse>> getOrgSettingsLive(String countryCode, String timeZone, int orgId, String orgCode);
    /**
     * sendOtp and sendOtpViaCall have identical signatures; the request body is what distinguishes
     * what the server is asked to do.
     */
    Observable<GenerateOtp> sendOtp(JsonObject request);
    Observable<GenerateOtp> sendOtpViaCall(JsonObject request);
    Observable<JsonObject> checkUser(JsonObject request);
    Observable<JsonObject> verifyOtp(JsonObject request);
    /**
     * A Retrofit Call does nothing until execute or enqueue is called on it. One Call instance can
     * run only once, so a retry needs clone().
     */
    Call<JsonObject> verifyOtpCall(JsonObject request);
    Observable<JsonObject> loginWithOrgId(JsonObject request);
    /**
     * Takes the token to log out as its own argument and returns a Call, so the caller must still
     * execute or enqueue it for the request to be sent.
     */
    Call<BaseResponseModel> logoutDevice(String token, JsonObject request);
    /**
     * Takes only a body, no token argument, so it can be used when the stored access token is no
     * longer accepted.
     */
    Observable<AuthTokenModel> refreshAccessToken(JsonObject request);

    // ---- Devices, tracking, attestation ----
    Observable<BaseResponseModel> updateFcmToken(String token, JsonObject request);
    /**
     * updateFcmToken and updateDeviceToken have the same signature; the body decides which value
     * is sent.
     */
    Observable<BaseResponseModel> updateDeviceToken(String token, JsonObject request);
    /**
     * trackEvent and sendTrackingEvent take no token argument, so they can be called before a
     * log-in.
     */
    Observable<BaseResponseModel> trackEvent(JsonObject request);
    Observable<BaseResponseModel> sendTrackingEvent(JsonObject request);
    Observable<BaseResponseModel> sendDeeplinkData(String token, JsonObject request);
    /**
     * A Call rather than an Observable, so it is sent only when executed or enqueued, unlike
     * sendDeeplinkData just above.
     */
    Call<BaseResponseModel> postUtmData(String token, JsonObject request);
    /**
     * Returns a finished Response, so the request has completed before the method returns. Calling
     * it on Android's main thread blocks the UI, and network work there throws
     * NetworkOnMainThreadException.
     */
    Response<DeviceAttestationResponse> sendAttestation(String token, SafetynetData data);
    /**
     * Also returns a finished Response, with the device id as a plain String instead of a
     * SafetynetData; the same main-thread rule applies.
     */
    Response<DeviceAttestationResponse> sendDeviceIdAttestation(String token, String deviceId);

    // ---- Org and home ----
    Observable<OrgDetailsResponse> getOrgDetails(String token);
    /**
     * Returns the bottom tabs model; getStoreTabs further down is a separate call with its own
     * model.
     */
    Observable<BottomTabsResponse> getBottomTabs(String token);
    /**
     * Returns a raw JsonObject, so callers read fields by name, and a missing field shows up only
     * at run time.
     */
    Observable<JsonObject> getUserDetails(String token);

    // ---- Students, batches ----
    Observable<BaseResponseModel> addStudentsToBatch(String token, JsonObject request);
    /**
     * A batch is named by its String code here but by an int id in deleteBatchClass and
     * markAttendance, so callers must have the right one of the two to hand.
     */
    Observable<BaseResponseModel> deleteBatch(String token, String batchCode);
    Observable<BaseResponseModel> deleteBatchClass(String token, int classId);
    Observable<BaseResponseModel> deleteBatchResource(String token, String batchCode, int videoId);
    /**
     * Several user ids travel together as one String rather than a list, so the caller builds that
     * String before the call.
     */
    Observable<BaseResponseModel> deleteUsers(String token, String userIds);
    /**
     * limit and offset are boxed Integers, so null can be passed for either; batchIds is one
     * String, like userIds above.
     */
    Observable<AllStudentsResponse> getAllStudents(String token, Integer limit, Integer offset, String search, String batchIds);
    /**
     * classId is a boxed Integer and may be null, while batchId is a primitive int and cannot be.
     */
    Observable<GetAttendanceModel> getAttendanceHistory(String token, int batchId, String date, Integer classId);
    Observable<BaseResponseModel> markAttendance(String token, int batchId, JsonObject request);
    Observable<BaseResponseModel> updateAttendance(String token, int batchId, JsonObject request);
    /**
     * The same as getTutorBatchResources below except for the trailing studentId; limit and offset
     * are primitive ints here and must be given.
     */
    Observable<ResourceItemModel> getBatchResources(String token, String batchCode, String search, int limit, int offset, String sortBy, String tags, Integer studentId);
    Observable<ResourceItemModel> getTutorBatchResources(String token, String batchCode, String search, int limit, int offset, String sortBy, String tags);
    Observable<BatchSettingsModel> getBatchSettings(String token, String batchCode);
    /**
     * The student, limit and offset are all boxed, so each can be null; search is a String between
     * studentId and limit.
     */
    Observable<BatchTestModel> getBatchTests(String token, String batchCode, Integer studentId, String search, Integer limit, Integer offset);
    /**
     * The body comes before the batch code here, the reverse of updateBatchInfo and
     * updateBatchPermission further down.
     */
    Observable<BaseResponseModel> updateBatchTabs(String token, JsonObject request, String batchCode);
    /**
     * Same parameters and return type as the three-argument getBatchDetails further down; they are
     * separate methods and may reach different endpoints.
     */
    Observable<BatchDetailResponseModel<BatchList>> getStudentBatchDetails(String token, String batchCode, Integer studentId);
    Observable<StudentDashboardModel> getStudentDashboard(String token, Integer studentId);
    /**
     * batchTestId is a primitive int and studentId a boxed Integer, so only the student can be
     * left as null.
     */
    Observable<StudentTestStatsModelv2> getStudentTestStats(String token, String batchCode, int batchTestId, Integer studentId);
    /**
     * isDefault and isFreeResource are boxed Integers used as flags; getTagList and getTagsList
     * further down share this exact signature.
     */
    Observable<TagsListModel> getTags(String token, Integer isDefault, String batchCode, Integer isFreeResource);
    /**
     * chapterId and batchId are both ints, chapter first. Swapping them compiles and asks for the
     * wrong topics.
     */
    Observable<TopicsModel> getTopics(String token, int chapterId, int batchId);
    /**
     * Overloaded: with two arguments the tutor is not given at all; the three-argument form takes
     * the tutor id as a String, unlike the Integer tutorId used by most other calls.
     */
    Observable<TotalBatchesModel> getTotalBatches(String token, Integer batchType);
    Observable<TotalBatchesModel> getTotalBatches(String token, String tutorId, Integer batchType);
    Observable<CreatedPracticeTestResponse> createPracticeTest(String token, JsonObject request);
    /**
     * Takes no token argument. Its three ids are all Strings in the order test, attempt, question,
     * and swapping any two compiles.
     */
    Observable<TestSolutionResponse> getTestSolutions(String testId, String attemptId, String selectedQuestionId);
    /**
     * The first argument is a separate cmsAccessToken, not the token parameter of the other calls;
     * evaluateTest below takes it the same way.
     */
    Observable<co.valmera.app.data.model.cms.test.TestGetResponse> startTest(String cmsAccessToken, JsonObject body);
    Observable<co.valmera.app.data.model.cms.submit.SubmitTestResponse> evaluateTest(String cmsAccessToken, JsonObject body);
    /**
     * testId is an int but batchTestId is a String here, while other test calls take batchTestId
     * as an int, so callers convert it.
     */
    Observable<LeaderboardResponse> getLeaderboard(String token, int testId, int limit, int offset, String batchTestId, String batchIds);
    /**
     * The batch id and parent folder id are both Strings here, while getFolders further down takes
     * them as ints.
     */
    Observable<FreeResourceV2ApiModel> getFreeResources(String token, String batchId, String parentFolderId);
    Observable<BaseResponseModel> deleteFolders(String token, JsonObject request);

    // ---- Homework ----
    Observable<BaseResponseModel> deleteHomework(String token, int homeworkId);
    /**
     * getHomeworkDetail and getAssignmentDetail further down have the same signature and return
     * type.
     */
    Observable<AssignmentDetailModel> getHomeworkDetail(String token, int homeworkId);
    /**
     * Same parameters as fetchHomeworkStudents further down: limit before offset, then search and
     * status as Strings.
     */
    Observable<AssignmentStudentModel> getHomeworkStudents(String token, int homeworkId, int limit, int offset, String search, String status);
    Observable<BaseResponseModel> resubmitHomework(String token, int homeworkId, JsonObject request);

    // ---- Chat ----
    Observable<CreateConversationResponse> createConversation(String token, JsonObject request);
    Observable<ChatContactApiModel> getChatContacts(String token);
    /**
     * Nine arguments: the idle conversation id is an int, then five Strings used as filters, then
     * limit and offset. The five Strings can be swapped without a compile error.
     */
    Observable<ChatUsersResponseModel> getChatUsers(String token, int idleConversationId, String search, String batchId, String courseId, String appDownloads, String userType, int limit, int offset);
    Observable<ConversationModelV2> getConversationById(String token, int conversationId);
    /**
     * lastMessageId is boxed, so null can be passed when there is no last message id to page from.
     */
    Observable<ConversationMessagesResponse> getConversationMessages(String token, int conversationId, Integer lastMessageId);
    Observable<BaseResponseModel> leaveConversation(String token, JsonObject request);
    Observable<BaseResponseModel> updateConversation(String token, JsonObject request);
    /**
     * The conversation id is a separate int argument here, while leaveConversation and
     * updateConversation carry everything in the body.
     */
    Observable<co.valmera.app.data.model.chat.SendMessageModel> sendConversationMessage(String token, int conversationId, JsonObject request);

    // ---- Live classes ----
    Observable<CreateLiveSessionResponseModel> createLiveSession(String token, JsonObject request);
    /**
     * sessionId is a primitive int here but a boxed Integer in getExistingSession and
     * getLiveSessionDetails, so only those two accept null.
     */
    Observable<BaseResponseModel> endLiveSession(String token, int sessionId);
    Observable<GetExistingSessionResponseModel> getExistingSession(String token, Integer sessionId);
    Observable<GetLiveSessionDetailsResponse> getLiveSessionDetails(String token, Integer sessionId);

    // ---- Fees, caretakers, enquiries ----
    Observable<FeeRecordCreateResponse> createFeeRecord(String token, JsonObject request, Integer tutorId);
    /**
     * All fee-record calls take the tutor id last as a boxed Integer, so null can be passed for
     * it.
     */
    Observable<FeeRecordCreateResponse> updateFeeRecord(String token, JsonObject request, Integer tutorId);
    Observable<BaseResponseModel> deleteFeeRecord(String token, int recordId, Integer tutorId);
    /**
     * The record id is a primitive int and must be given, unlike the trailing tutorId.
     */
    Observable<FeeRecordModel> getFeeRecord(String token, int recordId, Integer tutorId);
    Observable<BaseResponseModel> recordFeePayment(String token, JsonObject request, Integer tutorId);
    /**
     * Overloaded with the next line. Eight arguments ending in an Integer pick this form, where
     * that Integer is the student. Adding a String batchIds picks the other form, where the same
     * position is read as tutorId.
     */
    Observable<FeeTransactionModel> getFeeTransactions(String token, String type, String search, int limit, int offset, String startDate, String endDate, Integer studentId);
    Observable<FeeTransactionModel> getFeeTransactions(String token, String type, String search, int limit, int offset, String startDate, String endDate, Integer tutorId, String batchIds);
    /**
     * Same nine parameters and return type as the tutor form of getFeeTransactions above, under
     * its own name.
     */
    Observable<FeeTransactionModel> getFeeTransactionsForBatches(String token, String type, String search, int limit, int offset, String startDate, String endDate, Integer tutorId, String batchIds);
    /**
     * The same student-or-tutor overload pattern as getFeeTransactions: five arguments end in the
     * student, and six, ending in batchIds, treat the Integer as the tutor.
     */
    Observable<PaidSummaryModel> getPaidSummary(String token, String search, String startDate, String endDate, Integer studentId);
    Observable<PaidSummaryModel> getPaidSummary(String token, String search, String startDate, String endDate, Integer tutorId, String batchIds);
    /**
     * Only the student form exists under this name; the tutor-and-batches form is
     * getUnpaidSummaryForBatches further down.
     */
    Observable<UnpaidSummaryModel> getUnpaidSummary(String token, String search, String startDate, String endDate, Integer studentId);
    Observable<UpcomingSummaryModel> getUpcomingSummary(String token, String search, String startDate, String endDate, Integer studentId);
    Observable<UpcomingSummaryModel> getUpcomingSummary(String token, String search, String startDate, String endDate, Integer tutorId, String batchIds);
    /**
     * Same signature and return type as sendReminder further down. The record and instalment are
     * both ints, record first.
     */
    Observable<SendReminderModel> sendFeeReminder(String token, int recordId, int instalmentId, Integer tutorId);
    Observable<BaseResponseModel> deleteCaretaker(String token, int caretakerTutorId);
    /**
     * getCaretakers and getEnquiryCaretakers return the same model, as do the two ...Tutors calls,
     * so results from the two areas have the same shape.
     */
    Observable<GetCaretakersModel> getCaretakers(String token);
    Observable<GetTutorsModel> getCaretakerTutors(String token);
    Observable<GetCaretakersModel> getEnquiryCaretakers(String token);
    Observable<GetTutorsModel> getEnquiryCaretakerTutors(String token);
    Observable<EzCreditSchemesResponse> getEzCreditSchemes(String token);
    Observable<TutorBankDetailsModel> getTutorBankDetails(String token);
    /**
     * The SMS recharge carries everything in the body; rechargeLive further down has the same
     * shape.
     */
    Observable<BaseResponseModel> rechargeSms(String token, JsonObject request);
    Observable<BaseResponseModel> deleteEnquiry(String token, int enquiryId, Integer tutorId);
    Observable<EnquiryListActivityModel> getEnquiryActivities(String token, int enquiryId, Integer tutorId);
    /**
     * Five arguments: both ids are ints, enquiry first and activity second, then the body, then
     * the tutor.
     */
    Observable<BaseResponseModel> updateEnquiryActivity(String token, int enquiryId, int activityId, JsonObject request, Integer tutorId);

    // ---- Profile, course store ----
    Observable<BaseResponseModel> updateProfile(String token, JsonObject request);
    /**
     * categoryId is a String here, while getCategory further down takes an Integer.
     */
    Observable<GetCategoriesModel> getCategories(String token, String categoryId);

    // ---- Staff: co-owners, caretakers, faculties ----
    Observable<BaseResponseModel> addAssignee(String token, JsonObject request);
    /**
     * Names the batch by its String code, while deleteCoowner just below names it by an int id.
     */
    Observable<AddCoownerResponseV2> addCoowner(String token, String batchCode, JsonObject request);
    Observable<BaseResponseModel> deleteCoowner(String token, int batchId, JsonObject request);
    Observable<BaseResponseModel> addCaretaker(String token, JsonObject request);
    /**
     * addCaretakers returns an AddFacultyContactsModel, while the singular addCaretaker above
     * returns a BaseResponseModel.
     */
    Observable<AddFacultyContactsModel> addCaretakers(String token, JsonObject request);
    Observable<BaseResponseModel> addEnquiryCaretaker(String token, JsonObject request);
    Observable<AddFacultyContactsModel> addEnquiryCaretakers(String token, JsonObject request);
    Observable<BaseResponseModel> deleteEnquiryCaretaker(String token, int caretakerTutorId);
    Observable<AddFacultyContactsModel> addFaculties(String token, String batchCode, JsonObject request);
    /**
     * Takes a course id as an int, unlike addFaculties just above, which takes a batch code.
     */
    Observable<FacultyAddedResponseModel> addFacultyById(String token, int courseId, JsonObject request);
    /**
     * batchId is a String and ownerType a boxed Integer that can be null.
     */
    Observable<NameIdModel> getBatchFaculties(String token, String batchId, Integer ownerType);

    // ---- Students and parents ----
    Observable<BaseResponseModel> addParent(String token, JsonObject request, int studentId);
    /**
     * The student id comes last, after the body. deleteParent below takes student then parent,
     * both ints, and they can be swapped without a compile error.
     */
    Observable<BaseResponseModel> addParentContact(String token, JsonObject request, int studentId);
    Observable<BaseResponseModel> deleteParent(String token, int studentId, int parentId);
    Observable<BaseResponseModel> addStudent(String token, JsonObject request);
    Observable<AddStudentErrorModel> addStudentFromContacts(String token, String batchCode, JsonObject request);
    Observable<AddStudentErrorModel> addStudents(String token, String batchCode, JsonObject request);
    /**
     * Overloaded: two Strings remove by a list of user ids, while an int and a String remove one
     * student from one batch.
     */
    Observable<BaseResponseModel> deleteStudent(String token, String userIds);
    Observable<BaseResponseModel> deleteStudent(String token, int studentId, String batchCode);
    /**
     * Overloaded: the int form sends the student and the isActive flag as arguments, and the
     * JsonObject form sends them in a body.
     */
    Observable<BaseResponseModel> updateStudentActiveStatus(String token, int studentId, int isActive);
    Observable<BaseResponseModel> updateStudentActiveStatus(String token, JsonObject request);
    /**
     * The body comes before the user id here, while updateFields below takes the user id before
     * the body.
     */
    Observable<BaseResponseModel> updateUserImage(String token, JsonObject request, int userId);
    Observable<BaseResponseModel> editProfile(String token, JsonObject request);
    Observable<BaseResponseModel> updateFields(String token, int userId, JsonObject request);
    Observable<TabsResponseModel> getStudentProfileTabs(String token, int userId);
    /**
     * Every paging and flag argument is boxed, so any of them can be null; newStudents and
     * signedUp are Integers used as flags.
     */
    Observable<SignUpsModel> fetchSignUps(String token, Integer newStudents, Integer limit, Integer offset, String search, Integer signedUp);
    /**
     * roleIds is one String of ids, between offset and search.
     */
    Observable<DeleteUserApiModel> fetchUsers(String token, Integer limit, Integer offset, String roleIds, String search, Integer signedUp);
    /**
     * ownership and tutorId are boxed Integers; batchIds is one String, like in the fee calls.
     */
    Observable<SearchStudentModel> getStudents(String token, Integer limit, Integer offset, String search, Integer ownership, Integer tutorId, String batchIds);

    /** A parent's search for the student to link: body {search}. */
    Observable<SearchStudentModel> searchParentStudents(String token, JsonObject request);
    /**
     * getStudentsByBatch, fetchStudentList, fetchStudentsByBatch and the first getStudentList
     * share this exact signature and return type.
     */
    Observable<StudentListModel> getStudentsByBatch(String token, String batchCode, Integer isActive, String type, Integer limit, Integer offset, String search);
    Observable<StudentListModel> fetchStudentList(String token, String batchCode, Integer isActive, String type, Integer limit, Integer offset, String search);
    Observable<StudentListModel> fetchStudentsByBatch(String token, String batchCode, Integer isActive, String type, Integer limit, Integer offset, String search);
    Observable<StudentListModel> getStudentList(String token, String batchCode, Integer isActive, String type, Integer limit, Integer offset, String search);
    /**
     * Another overload of getStudentList, told apart by its three arguments; it returns a
     * StudentsArrayModel for one batch test.
     */
    Observable<StudentsArrayModel> getStudentList(String token, String batchCode, int batchTestId);
    /**
     * limit and offset are primitive ints here, while the batch-based lists above take boxed
     * Integers.
     */
    Observable<StudentListModel> getStudentsByCourse(String token, int courseId, int limit, int offset, String search);
    Observable<StudentListModel> fetchStudentsByCourse(String token, int courseId, int limit, int offset, String search);
    Observable<BaseResponseModel> updateJoinRequest(String token, String batchCode, JsonObject request);
    /**
     * Takes the student as a boxed Integer, so null can be passed for it.
     */
    Observable<BaseResponseModel> requestBatch(String token, String batchCode, Integer studentId);

    // ---- Batches ----
    Observable<BatchesListingModel> fetchBatches(String token, int limit, int offset, String search, String sortBy, Integer studentId, Integer isArchive);
    /**
     * isArchive is a boxed Integer flag, and studentId is boxed too; limit and offset come first
     * as primitive ints.
     */
    Observable<GetBatchesModel> getBatches(String token, Integer tutorId);
    /**
     * Overloaded with the line above. getBatches(token, tutorId) returns a GetBatchesModel, while
     * getBatches(token, filter, batchType) returns a BatchBaseListModel. A call with two arguments
     * always picks the first.
     */
    Observable<BatchBaseListModel> getBatches(String token, String filter, Integer batchType);
    Observable<BatchBaseListModel> getBatchesList(String token, String filter, Integer batchType);
    /**
     * The four-argument getBatchesList adds a trailing tutorId; loadBatches below has the
     * three-argument shape.
     */
    Observable<BatchBaseListModel> getBatchesList(String token, String filter, Integer batchType, Integer tutorId);
    Observable<BatchBaseListModel> loadBatches(String token, String filter, Integer batchType);
    /**
     * Overloaded with a studentId form; getBatchDetails(token, batchCode) and
     * getBatchDetails(token, batchCode, null) are separate methods.
     */
    Observable<BatchDetailResponseModel<BatchList>> getBatchDetails(String token, String batchCode);
    Observable<BatchDetailResponseModel<BatchList>> getBatchDetails(String token, String batchCode, Integer studentId);
    /**
     * Returns a raw JsonObject, so availability is read from the response by field name.
     */
    Observable<JsonObject> checkBatchCodeAvailability(String token, String batchCode);
    /**
     * archiveBatch and updateBatchArchiveStatus share the same signature and return type.
     */
    Observable<ArchiveBatchesResponse> archiveBatch(String token, JsonObject request);
    Observable<ArchiveBatchesResponse> updateBatchArchiveStatus(String token, JsonObject request);
    Observable<BaseResponseModel> updateBatchInfo(String token, String batchCode, JsonObject request);
    Observable<BaseResponseModel> updateBatchPermission(String token, String batchCode, JsonObject request);
    /**
     * Three names take a batch code and return the same BatchTabsOrderSettings type; getBatchTab
     * below takes a course id instead.
     */
    Observable<BatchTabsOrderSettings> fetchBatchTabOrder(String token, String batchCode);
    Observable<BatchTabsOrderSettings> getBatchTabs(String token, String batchCode);
    Observable<BatchTabsOrderSettings> getBatchTabsOrderSettings(String token, String batchCode);
    Observable<BatchTabsOrderSettings> getBatchTab(String token, Integer courseId);
    Observable<BaseResponseModel> addClass(String token, JsonObject request);
    Observable<BaseResponseModel> updateClass(String token, JsonObject request);
    /**
     * Both arguments are ints, batch first and day second, so swapping them compiles silently.
     */
    Observable<BatchTimingModel> getClassTimings(String token, int batchId, int day);
    Observable<co.valmera.app.data.model.homework.HomeworkListModel> getBatchHomeworks(String token, int batchId, int limit, int offset, String search);
    /**
     * Same as getBatchHomeworks above plus a trailing boxed studentId.
     */
    Observable<co.valmera.app.data.model.homework.HomeworkListModel> getStudentHomeworks(String token, int batchId, int limit, int offset, String search, Integer studentId);
    Observable<BaseResponseModel> createHomework(String token, int batchId, JsonObject request);
    Observable<BaseResponseModel> deleteBatchAnnouncement(String token, String batchCode, int announcementId);
    Observable<co.valmera.app.data.model.tutordashboard.TutorDashboardModel> getTutorDashboard(String token);
    /**
     * The batch code is the last argument here, after the body, unlike updateBatchInfo, where it
     * comes before.
     */
    Observable<BaseResponseModel> createBatch(String token, JsonObject request, String batchCode);
    /**
     * getSubjects and getCourseSubjects share this signature: course first, batch second, both
     * ints.
     */
    Observable<NameIdModel> getSubjects(String token, int courseId, int batchId);
    Observable<NameIdModel> getCourseSubjects(String token, int courseId, int batchId);
    Observable<NameIdModel> getCategoryCourses(String token, int categoryId);

    // ---- Attendance ----
    Observable<StudentAttendanceModel> getStudentAttendanceForMonth(String token, Integer batchId, Integer studentId, Integer month, Integer year, int limit, int offset);
    /**
     * Same signature and return type as getStudentAttendanceForMonth; month and year are boxed and
     * can be null, while limit and offset cannot.
     */
    Observable<StudentAttendanceModel> getChildAttendanceForMonth(String token, Integer batchId, Integer studentId, Integer month, Integer year, int limit, int offset);
    Observable<BaseResponseModel> updateAttendanceRemark(String token, JsonObject request);
    Observable<BaseResponseModel> submitAttendanceFeedback(String token, JsonObject request);

    // ---- Tests ----
    Observable<CreateTestOkModel> assignTest(String token, JsonObject request);
    /**
     * The batch test id is a primitive int here, like in updateTestTimings and deleteTest below.
     */
    Observable<CreatedPracticeTestResponse> updatePracticeTest(String token, int batchTestId, JsonObject request);
    Observable<BaseResponseModel> updateTestTimings(String token, int batchTestId, JsonObject request);
    /**
     * Deleting a test still sends a body.
     */
    Observable<BaseResponseModel> deleteTest(String token, int batchTestId, JsonObject request);
    /**
     * getBatchStats and getTestStats share one signature with all ids and paging boxed.
     */
    Observable<BatchStatsModel> getBatchStats(String token, Integer batchTestId, Integer limit, Integer offset);
    Observable<BatchStatsModel> getTestStats(String token, Integer batchTestId, Integer limit, Integer offset);
    Observable<BaseResponseModel> uploadTestStats(String token, JsonObject request);
    Observable<BaseResponseModel> editTestStats(String token, JsonObject request);
    Observable<BaseResponseModel> saveTestMarks(String token, JsonObject request);
    Observable<BaseResponseModel> updateTestSections(String token, JsonObject request);
    /**
     * Subject first, then batch, both ints, so a swap is not caught by the compiler.
     */
    Observable<NameIdModel> getChapters(String token, int subjectId, int batchId);
    Observable<TestLinkModel> getTestLink(String token, int batchTestId);
    Observable<StudentBatchTestModel> getStudentBatchTests(String token, String batchCode, Integer studentId);
    /**
     * The test id is a String while the course and content ids are ints.
     */
    Observable<StudentTestStatsModelv2> getStoreTestStats(String token, int courseId, String testId, int contentId, Integer studentId);
    /**
     * Grades are read with the token alone, and updateGrades sends its changes in a body.
     */
    Observable<GradeResponse> getGrades(String token);
    Observable<BaseResponseModel> updateGrades(String token, JsonObject request);

    // ---- Homework ----
    Observable<AssignmentDetailModel> getAssignmentDetail(String token, int homeworkId);
    Observable<BaseResponseModel> updateAssignment(String token, int homeworkId, JsonObject request);
    Observable<BaseResponseModel> updateHomeworkStatus(String token, int homeworkId, JsonObject request);
    /**
     * Takes homework and student as two ints, homework first; swapping them compiles.
     */
    Observable<BaseResponseModel> updateStudentHomeworkStatus(String token, int homeworkId, int studentId, JsonObject request);
    Observable<BaseResponseModel> approveHomeworkStudents(String token, int homeworkId, JsonObject request);
    Observable<BaseResponseModel> editHomeworkAnswers(String token, int homeworkId, JsonObject request);
    /**
     * Same parameters as getHomeworkStudents above.
     */
    Observable<AssignmentStudentModel> fetchHomeworkStudents(String token, int homeworkId, int limit, int offset, String search, String status);
    /**
     * Overloaded with the next line. An int literal or an int variable picks the int form, while
     * an Integer variable or null picks this boxed form.
     */
    Observable<AssignmentStudentDetailModel> getStudentHomeworkDetail(String token, int homeworkId, Integer studentId);
    Observable<AssignmentStudentDetailModel> getStudentHomeworkDetail(String token, int homeworkId, int studentId);
    /**
     * Homework and student are both ints, homework first.
     */
    Observable<BaseResponseModel> sendHomeworkReminder(String token, int homeworkId, int studentId);

    // ---- Resources, folders, study material ----
    Observable<BaseResponseModel> addBatchResource(String token, String batchCode, JsonObject request);
    /**
     * Adding a free resource takes only the body, with no batch code or id argument.
     */
    Observable<BaseResponseModel> addFreeResource(String token, JsonObject request);
    /**
     * Here a batch is named by a String id; editBatchVideosFolder below names it by code and the
     * folder by an int.
     */
    Observable<BaseResponseModel> addBatchVideosFolder(String token, String batchId, JsonObject request);
    Observable<BaseResponseModel> addStudyFolder(String token, String folderId, JsonObject request);
    Observable<BaseResponseModel> addFreeVideosFolder(String token, JsonObject request);
    Observable<BaseResponseModel> editBatchVideosFolder(String token, String batchCode, int folderId, JsonObject request);
    /**
     * Same shape as editBatchVideosFolder: code, int folder id, body.
     */
    Observable<BaseResponseModel> updateResourceVisibility(String token, String batchCode, int folderId, JsonObject request);
    Observable<BaseResponseModel> editFolder(String token, int folderId, JsonObject request);
    Observable<BaseResponseModel> editFreeVideosFolder(String token, int folderId, JsonObject request);
    Observable<BaseResponseModel> addBatchDocuments(String token, JsonObject request);
    Observable<BaseResponseModel> addFolderAttachments(String token, JsonObject request);
    Observable<BaseResponseModel> deleteBatchDocuments(String token, JsonObject request);
    Observable<BaseResponseModel> deleteFolderAttachments(String token, JsonObject request);
    /**
     * These removal calls carry their ids in the body, except removeFoldersFromBatch, which also
     * takes the batch code.
     */
    Observable<BaseResponseModel> deleteFolderResources(String token, JsonObject request);
    Observable<BaseResponseModel> removeFolders(String token, JsonObject request);
    Observable<BaseResponseModel> removeFoldersFromBatch(String token, String batchCode, JsonObject request);
    Observable<FreeResourceV2ApiModel> getBatchFreeResources(String token, String batchCode, String parentFolderId);
    /**
     * Reads a folder by its String id with a sort String.
     */
    Observable<FreeResourceV2ApiModel> getFolderResources(String token, String parentFolderId, String sortBy);
    /**
     * Nine arguments. Folder, batchFreeResource and batch are ints in that order, then tags,
     * search and sort as Strings, then limit and offset. Swaps within either group are not caught.
     */
    Observable<MultilevelFolderResponse> getFolders(String token, int folderId, int batchFreeResource, int batchId, String tags, String search, String sortBy, int limit, int offset);
    /**
     * getTagList and getTagsList share the signature of getTags above.
     */
    Observable<TagsListModel> getTagList(String token, Integer isDefault, String batchCode, Integer isFreeResource);
    Observable<TagsListModel> getTagsList(String token, Integer isDefault, String batchCode, Integer isFreeResource);
    /**
     * The batch code comes before the body, as in removeStudyMaterial just below.
     */
    Observable<BaseResponseModel> postStudyMaterialUrl(String token, String batchCode, JsonObject request);
    Observable<BaseResponseModel> removeStudyMaterial(String token, String batchCode, JsonObject request);
    /**
     * Sends the details to look up in the body and returns a YoutubeItemModel.
     */
    Observable<YoutubeItemModel> fetchYoutubeDetails(String token, JsonObject request);

    // ---- Uploads ----
    Call<UploadResponseModel> postUploadRequest(String token, JsonObject request);
    /**
     * The three upload-URL calls share one signature and return a Call, so nothing is sent until
     * execute or enqueue runs.
     */
    Call<UploadResponseModel> getUploadSignedUrls(String token, JsonObject request);
    Call<UploadResponseModel> requestUploadUrls(String token, JsonObject request);
    /**
     * Takes no token argument, unlike the three upload-URL calls above.
     */
    Call<UploadResponseModelProfile> postProfileUploadRequest(JsonObject request);
    /**
     * The full URL is passed in, and no token. A ResponseBody has to be closed after it is read,
     * or its connection is not released.
     */
    Call<ResponseBody> uploadToS3(String url, RequestBody body, String contentType);

    // ---- Announcements and notifications ----
    Call<NoticeHistoryModel> sendBatchAnnouncement(String token, String batchCode, JsonObject request);
    /**
     * announcementId is a boxed Integer here, while deleteBatchAnnouncement takes it as a
     * primitive int.
     */
    Call<NoticeHistoryEditModel> editBatchAnnouncement(String token, String batchCode, Integer announcementId, JsonObject request);
    /**
     * A course announcement takes an int course id; the batch forms above take a String code, and
     * they return different models.
     */
    Call<BaseResponseModel> sendCourseAnnouncement(String token, int courseId, JsonObject request);
    Call<BaseResponseModel> sendMultipleBatchAnnouncement(String token, JsonObject request);
    /**
     * limit before offset, then search; the filtered form below adds a boxed studentId.
     */
    Observable<NoticeHistoryModel> fetchNoticeHistory(String token, String batchCode, int limit, int offset, String search);
    Observable<NoticeHistoryModel> fetchNoticeHistoryFiltered(String token, String batchCode, int limit, int offset, String search, Integer studentId);
    Observable<GetAnnouncementResponseModel> fetchCourseAnnouncements(String token, int courseId, int limit, int offset, String search);
    /**
     * accept is an int flag, and the notice is named by course id and notice id, both ints.
     */
    Call<BaseResponseModel> updateNoticeStatus(String token, int courseId, int noticeId, int accept);
    Observable<BaseResponseModel> deleteNotification(String token, int notificationId);
    /**
     * type is a String, so any value compiles.
     */
    Observable<NotificationRecipientsModel> getRecipientDetails(String token, String type);
    /**
     * Takes a login mode instead of a token.
     */
    Observable<LandingScreenBaseResponseModel> getLandingData(int loginMode);
    // the notification panel and custom notifications
    Observable<co.valmera.app.data.model.notifications.NotificationResponseModel> getNotifications(String token, int limit, int offset, String type);
    /**
     * Marks one notification by its int id, with no body.
     */
    Observable<BaseResponseModel> markNotificationRead(String token, int notificationId);
    Observable<BaseResponseModel> createNotification(String token, JsonObject request);
    /**
     * The notification id comes before the body.
     */
    Observable<BaseResponseModel> editNotification(String token, int notificationId, JsonObject request);
    /**
     * Sends a body and returns an SmsCountModel.
     */
    Observable<co.valmera.app.data.model.sms.SmsCountModel> getSmsCount(String token, JsonObject request);

    // ---- Chat ----
    Observable<ConversationModelV2> getConversations(String token, int limit, int offset, String search, Integer filterId);
    /**
     * filterId is boxed and can be null; getConversationsByType below has no search argument.
     */
    Observable<ConversationModelV2> getConversationsByType(String token, int limit, int offset, Integer filterId);
    /**
     * getConversation and getConversationById take the same int id and return the same model.
     */
    Observable<ConversationModelV2> getConversation(String token, int conversationId);
    /**
     * Takes the other user's id, not a conversation id, and returns the same model as
     * startConversation.
     */
    Observable<CreateConversationResponse> checkConversation(String token, int participantUserId);
    Observable<CreateConversationResponse> startConversation(String token, JsonObject request);
    /**
     * createGroup and createChatGroup share one signature and return type.
     */
    Observable<CreateConversationResponse> createGroup(String token, JsonObject request);
    Observable<CreateConversationResponse> createChatGroup(String token, JsonObject request);
    /**
     * getParticipants and getEligibleParticipants share one signature: search comes before limit
     * and offset.
     */
    Observable<ParticipantsResponseModel> getParticipants(String token, int conversationId, String search, int limit, int offset);
    Observable<ParticipantsResponseModel> getEligibleParticipants(String token, int conversationId, String search, int limit, int offset);
    Observable<BaseResponseModel> removeParticipant(String token, JsonObject request);
    Observable<BaseResponseModel> updatePermission(String token, JsonObject request);
    Observable<BaseResponseModel> switchReplyStatus(String token, JsonObject request);
    Observable<BaseResponseModel> updateGroupName(String token, JsonObject request);
    Observable<BaseResponseModel> deleteMessages(String token, JsonObject request);
    /**
     * limit and offset are boxed here, so either can be null.
     */
    Observable<FiltersData> loadFilters(String token, String type, String search, Integer limit, Integer offset);
    Observable<co.valmera.app.data.model.chatV2.CategoryResponseModel> getOrgCategories(String token, String categoryIds);
    Observable<CategoryPostResponseModel> postCategories(String token, JsonObject request);

    // ---- Live classes ----
    Observable<CreateOVLiveSessionResponseModel> createOpenViduSession(String token, JsonObject request);
    /**
     * Creating and recreating a session share one signature.
     */
    Observable<CreateOVLiveSessionResponseModel> recreateOpenViduSession(String token, JsonObject request);
    Observable<CreateLiveSessionResponseModel> recreateLiveSession(String token, JsonObject request);
    /**
     * startNewLiveSession and startExistingLiveSession share one signature; the body tells them
     * apart.
     */
    Observable<CreateLiveSessionResponseModel> startNewLiveSession(String token, JsonObject request);
    Observable<CreateLiveSessionResponseModel> startExistingLiveSession(String token, JsonObject request);
    /**
     * Ending takes a primitive int session id, while deleteAgoraSession and deleteSession take a
     * boxed Integer.
     */
    Observable<EndLiveClassResponseModel> endOpenViduSession(String token, int sessionId);
    Observable<BaseResponseModel> endSession(String token, int sessionId);
    Observable<BaseResponseModel> deleteAgoraSession(String token, Integer sessionId);
    Observable<BaseResponseModel> deleteSession(String token, Integer sessionId);
    /**
     * type and entityId are boxed and can be null.
     */
    Observable<LiveDataResponseModel> getLiveData(String token, Integer type, Integer entityId);
    Observable<LiveStreamResponseModel> getLiveStreamData(String token);
    Observable<BaseResponseModel> rechargeLive(String token, JsonObject request);
    Observable<SmsDetailsModel> getSmsDetails(String token);
    Observable<BaseResponseModel> updateZoomLink(String token, JsonObject request);

    // ---- Course store ----
    Observable<GetOverviewModel> getOverview(String token, Integer courseId, Boolean storeEvent);
    /**
     * getCategory takes an Integer id, while getCategories above takes a String.
     */
    Observable<GetCategoryResponseModel> getCategory(String token, Integer categoryId);
    Observable<NameIdModel> addSubCategory(String token, JsonObject request);
    /**
     * Overloaded with the next line. This form puts limit before offset and returns a
     * CourseListResponseModel. The next form puts offset before limit and returns a
     * CourseListModel, so copying arguments between the two swaps the page values.
     */
    Observable<CourseListResponseModel> getCourseList(String token, String selectedCourses, Integer sortOrder, Integer limit, Integer offset, String search);
    /**
     * Filters and sort are passed as HashMaps. getCourses below has this exact signature, with
     * offset first.
     */
    Observable<CourseListModel> getCourseList(String token, int offset, int limit, String search, HashMap<String, String> filterMap, HashMap<String, String> sortMap);
    Observable<CourseListModel> getCourses(String token, int offset, int limit, String search, HashMap<String, String> filterMap, HashMap<String, String> sortMap);
    Observable<GenericFiltersModel> getGenericFilters(String token, String screenName);
    /**
     * The three-argument form adds a boxed tabCategoryId; calling with two arguments picks the
     * shorter form.
     */
    Observable<GenericFiltersModel> getGenericFilters(String token, String screenName, Integer tabCategoryId);
    /**
     * Takes the course id as a String, while updateResellPermissions and updateCourseState take it
     * as an int.
     */
    Observable<BaseBundleModel> getBundleRecommendations(String token, String courseId);
    Observable<BaseResponseModel> recommendCourse(String token, JsonObject request);
    Observable<CartResponseModel> addToCart(String token, JsonObject request);
    Observable<CartResponseModel> createCart(String token, JsonObject request);
    /**
     * addToCart, createCart and createCartOrder share one signature and return type.
     */
    Observable<CartResponseModel> createCartOrder(String token, JsonObject request);
    Observable<BaseResponseModel> purchaseCourse(String token, JsonObject request);
    Observable<BaseResponseModel> purchaseCourseViaRazorpay(String token, JsonObject request);
    Observable<BaseResponseModel> completeCoursePurchase(String token, JsonObject request);
    Observable<BaseResponseModel> markCourseFeatured(String token, JsonObject request);
    Observable<BaseResponseModel> updatePermissions(String token, JsonObject request);
    /**
     * Course id is an int before the body.
     */
    Observable<BaseResponseModel> updateResellPermissions(String token, int courseId, JsonObject request);
    Observable<BaseResponseModel> updateCourseState(String token, int courseId);
    // store screens: course content, filter options, recommendation recipients, old course detail, course edit
    Observable<co.valmera.app.data.model.videostore.content.GetBatchContentModel> getBatchContent(String token, Integer folderId, int limit, int offset, String search, Integer courseId, Integer freeContent);
    /**
     * offset comes before limit here, and both are boxed.
     */
    Observable<GenericFiltersModel> getFilterOptions(String token, Integer typeId, String search, Integer offset, Integer limit, String screenName, Integer tabCategoryId);
    /**
     * limit comes before offset, both ints, then courseId. Filters are a Map, not a HashMap as in
     * getCourseList.
     */
    Observable<co.valmera.app.data.model.videostore.recommendCourse.RecommendUserResponseModel> getRecommendUsers(String token, int limit, int offset, int courseId, String search, java.util.Map<String, String> filters);
    Observable<co.valmera.app.data.model.videostore.course.GetCourseDetailModel> getCourseDetail(String token, int courseId);
    Observable<BaseResponseModel> editCourse(String token, JsonObject request);
    /**
     * limit before offset, then search.
     */
    Observable<co.valmera.app.data.model.videostore.overview.faculty.AllFacultiesResponseModel> getCourseFaculties(String token, int courseId, int limit, int offset, String search);
    Observable<BaseResponseModel> updateCourseFaculties(String token, int courseId, JsonObject request);
    Observable<co.valmera.app.data.model.videostore.storetabs.TabsListModel> getStoreTabs(String token);
    /**
     * The video is named by a String key.
     */
    Observable<JWVideoData> fetchVideoData(String token, String videoKey);
    Observable<SubscriberUpdateResponse> updateSubscriberProgress(String token, JsonObject request);
    /**
     * postSubscriberUpdate returns a Call, while updateSubscriberProgress above returns an
     * Observable for the same response type.
     */
    Call<SubscriberUpdateResponse> postSubscriberUpdate(String token, JsonObject request);
    Call<OfflineActivityResponse> postOfflineActivity(String token, JsonObject request);
    /**
     * Takes org.json's JSONObject, not Gson's JsonObject like every other body in this interface.
     * Passing a Gson object here does not compile.
     */
    Call<BaseResponseModel> updateYoutubeSubscriber(String token, JSONObject request);
    Observable<PostersModel> fetchPosters(String token);
    /**
     * fetchSurveyHash and getSurveyHash share one signature: orgCode, screen and screenParam are
     * all Strings and can be swapped silently.
     */
    Observable<SurveyMonkeyHash> fetchSurveyHash(String token, String orgCode, String screen, String screenParam);
    Observable<SurveyMonkeyHash> getSurveyHash(String token, String orgCode, String screen, String screenParam);

    // ---- GraphQL (/cams/graph-api): the query is the body ----
    Observable<FetchStoreTabsResponseModel> graphQuery(JsonObject request);
    // ---- The homes' cards: a tab's card list, and a card's data by its type's own call ----
    Observable<co.valmera.app.data.model.dynamiccards.cards.FetchCardsResponseModel> fetchCardsList(JsonObject request);
    /** The data of the card's response (its model), or null for a type that the app has no call for. */
    Observable<Object> fetchCardData(co.valmera.app.utils.AppHelper.HomeWidgetType type, JsonObject request, String cacheKey);
    /**
     * The coupon calls take only a body and no token argument; each returns its own model, several
     * of them shared.
     */
    Observable<CouponHistoryBaseModel> getCouponHistory(JsonObject request);
    Observable<CourseCouponsModel> getCourseCoupons(JsonObject request);
    Observable<CouponListingBaseModel> fetchCoupons(JsonObject request);
    Observable<CouponStudentBaseModel> fetchCouponCourses(JsonObject request);
    /**
     * graphQl returns the same model as fetchCouponCourses.
     */
    Observable<CouponStudentBaseModel> graphQl(JsonObject request);
    Observable<CouponSelectionModel> fetchStudents(JsonObject request);
    Observable<CouponDetailsResponse> fetchCouponDetails(JsonObject request);
    Observable<CouponBaseModel> fetchCoupon(JsonObject request);
    /**
     * postQuery, fetchCoupon, saveCoupon and mutateCoupon all return a CouponBaseModel.
     */
    Observable<CouponBaseModel> postQuery(JsonObject request);
    Observable<CouponResponse> validateCouponAmount(JsonObject request);
    Observable<CouponBaseModel> saveCoupon(JsonObject request);
    Observable<CouponBaseModel> mutateCoupon(JsonObject request);
    /**
     * The delete and update calls below return a CouponDetailsModel.
     */
    Observable<CouponDetailsModel> deleteCoupon(JsonObject request);
    Observable<CouponDetailsModel> updateActive(JsonObject request);
    Observable<CouponDetailsModel> updateCouponStatus(JsonObject request);
    Observable<CouponDetailsModel> updateMinCartValue(JsonObject request);
    Observable<CouponDetailsModel> updateTotalLimit(JsonObject request);
    Observable<CouponDetailsModel> updateUserLimit(JsonObject request);
    Observable<co.valmera.app.ui.tutor.couponManagement.couponModels.CouponRedemptionBaseModel> fetchCouponRedemptions(JsonObject request);

    // ---- Home, feedback, deeplink requests ----
    Observable<ForceUpdateModel> checkForceUpdate(String token, String orgCode, String versionName);
    /**
     * The four generic requests take a whole URL and no token, and all return a BaseResponseModel.
     */
    Observable<BaseResponseModel> getRequest(String url);
    Observable<BaseResponseModel> postRequest(String url);
    Observable<BaseResponseModel> putRequest(String url);
    Observable<BaseResponseModel> deleteRequest(String url);

    // ---- Timetable ----
    Observable<TimetableEventModel> getTimeTableEvents(String token, String date, Integer studentId, int limit, int offset, String search, String filter, int myClasses);
    /**
     * create and update take only a body; delete takes an int event id.
     */
    Observable<BaseResponseModel> createTimetableEvent(String token, JsonObject request);
    Observable<BaseResponseModel> updateTimetableEvent(String token, JsonObject request);
    Observable<BaseResponseModel> deleteTimetableEvent(String token, int eventId);

    // ---- Enquiries and fees ----
    Observable<BaseResponseModel> addEnquiry(String token, JsonObject request, Integer tutorId);
    /**
     * The enquiry id is an int before the body, with the tutor last as a boxed Integer.
     */
    Observable<BaseResponseModel> editEnquiry(String token, int enquiryId, JsonObject request, Integer tutorId);
    Observable<BaseResponseModel> updateEnquiryStatus(String token, int enquiryId, JsonObject request, Integer tutorId);
    Observable<BaseResponseModel> addEnquiryActivity(String token, int enquiryId, JsonObject request, Integer tutorId);
    /**
     * Assigning enquiries has no tutorId argument.
     */
    Observable<BaseResponseModel> assignEnquiries(String token, JsonObject request);
    /**
     * Fourteen arguments: limit and offset first, then sort, search, followUpType and status as
     * Strings. The tutor follows, then startDate, endDate, sources, dates, assignees and courses
     * as Strings. A swap among the Strings compiles silently.
     */
    Observable<EnquiryListModel> getEnquiries(String token, Integer limit, Integer offset, String sort, String search, String followUpType, String status, Integer tutorId, String startDate, String endDate, String sources, String dates, String assignees, String courses);
    Observable<GetTutorResponse> getTutors(String token);
    /**
     * The three typed tutor calls share the signature of getTutors.
     */
    Observable<GetTutorResponse> getTypeOneTutors(String token);
    Observable<GetTutorResponse> getTypeTwoTutors(String token);
    Observable<GetTutorResponse> getTypeThreeTutors(String token);
    /**
     * All paging and tutor arguments are boxed.
     */
    Observable<FeeStructureModel> getFeeStructureList(String token, Integer limit, Integer offset, Integer tutorId);
    /**
     * The tutor-and-batches counterpart of getUnpaidSummary above.
     */
    Observable<UnpaidSummaryModel> getUnpaidSummaryForBatches(String token, String search, String startDate, String endDate, Integer tutorId, String batchIds);
    /**
     * Overloaded like getFeeTransactions: with nine arguments the Integer is the tutor, and with
     * eight it is the student.
     */
    Observable<FeeTransactionModel> getPaidTransactions(String token, String type, String search, int limit, int offset, String startDate, String endDate, Integer tutorId, String batchIds);
    Observable<FeeTransactionModel> getPaidTransactions(String token, String type, String search, int limit, int offset, String startDate, String endDate, Integer studentId);
    /**
     * Same as sendFeeReminder above.
     */
    Observable<SendReminderModel> sendReminder(String token, int recordId, int instalmentId, Integer tutorId);
    /**
     * updateEzCredit and updateEzCreditStatus share one signature.
     */
    Observable<BaseResponseModel> updateEzCredit(String token, JsonObject request, Integer tutorId);
    Observable<BaseResponseModel> updateEzCreditStatus(String token, JsonObject request, Integer tutorId);

    // ---- Settings ----
    Observable<BaseResponseModel> updateSettings(String token, JsonObject request);

    // ---- Calls with no endpoint in ApiService before: the endpoints added at its end ----
    Observable<BaseResponseModel> bookAppointment(JsonObject request);
    /**
     * userType is boxed and can be null; the feedback text is a plain String.
     */
    Observable<BaseResponseModel> submitFeedback(String token, String feedback, Integer userType);
    /**
     * The session id is an int and the user id a boxed Integer.
     */
    Observable<BaseResponseModel> updateStatus(String token, int sessionId, Integer userId);
    /**
     * Takes a live session id and returns a TabsResponseModel.
     */
    Observable<TabsResponseModel> fetchMetaData(String token, int liveSessionId);

    // ---- Fee management: the tax of the fee settings, the settings, structures and EzCred leads ----
    float getTaxValue();
    /**
     * Stored as a float. A whole or half value such as 18.0 is exact, but a value such as 0.18 is
     * only approximated, so comparisons with == can fail.
     */
    void setTaxValue(float tax);
    Observable<FeeSettingsModel> getFeeSettings(String token, Integer tutorId);
    /**
     * The structure is a JsonElement, so an object or an array can be passed; updateFeeStructure
     * below takes the same.
     */
    Observable<FeeStructurePostModel> createFeeStructure(String token, JsonElement structure, Integer tutorId);
    Observable<BaseResponseModel> updateFeeStructure(String token, JsonElement structure, Integer tutorId);
    Observable<CreateLeadResponse> createEzCredLead(String token, JsonObject request);
    /**
     * The student comes before the body as a boxed Integer.
     */
    Observable<BaseResponseModel> payStudentFees(String token, Integer studentId, JsonObject request);

    // ---- Settings area: read back the account switches the settings screen saves ----
    int getContentStoreSetting();
    /**
     * Returns the same int type that setGroupStudySetting takes.
     */
    int getGroupStudySetting();
    // ---- Settings area: the data of a user's profile tabs ----
    Observable<co.valmera.app.data.model.studentprofile.info.InfoResponseModel> getProfileInfo(String token, int userId, int tabCategoryId);
    /**
     * The profile tab calls share user id then tab category id, both ints. Swapping them compiles
     * silently.
     */
    Observable<TabListResponseDataModel<co.valmera.app.data.model.studentprofile.batch.BatchProgressModel>> getProfileBatches(String token, int userId, int tabCategoryId);
    Observable<co.valmera.app.data.model.studentprofile.course.CoursesTabResponse> getProfileCourses(String token, int userId, int tabCategoryId);
    Observable<co.valmera.app.data.model.studentprofile.payments.PaymentsResponseModel> getProfilePayments(String token, int userId, int tabCategoryId);
    Observable<TabListResponseDataModel<co.valmera.app.data.model.studentprofile.Assignment.AssignmentModel>> getProfileAssignments(String token, int userId, int tabCategoryId);
    /**
     * The performance tab adds a sub-tab id as a fourth int.
     */
    Observable<co.valmera.app.data.model.studentprofile.performance.PerformanceResponseModel> getProfilePerformance(String token, int userId, int tabCategoryId, int subTabId);
}
