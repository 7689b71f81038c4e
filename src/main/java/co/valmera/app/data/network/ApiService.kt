package co.valmera.app.data.network

import androidx.lifecycle.LiveData

import co.valmera.app.data.model.attendance.GetAttendanceModel
import co.valmera.app.data.model.attendance.StudentAttendanceModel
import co.valmera.app.data.model.base.AddCoownerResponseV2
import co.valmera.app.data.model.base.AuthTokenModel
import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.base.ForceUpdateModel
import co.valmera.app.data.model.base.NameIdModel
import co.valmera.app.data.model.base.NameIdModelV1
import co.valmera.app.data.model.batch.batchtiming.BatchTimingModel
import co.valmera.app.data.model.batch.list.BatchBaseListModel
import co.valmera.app.data.model.batch.list.BatchDetailResponseModel
import co.valmera.app.data.model.batch.list.BatchList
import co.valmera.app.data.model.batch.list.BatchListModel
import co.valmera.app.data.model.batch.list.GetBatchesModel
import co.valmera.app.data.model.batch.list.TotalBatchesModel
import co.valmera.app.data.model.batch.settings.BatchSettingsModel
import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings
import co.valmera.app.data.model.batchV2.ArchiveBatchesResponse
import co.valmera.app.data.model.batchV2.BatchesListingModel
import co.valmera.app.data.model.bundlerecommendation.BaseBundleModel
import co.valmera.app.data.model.bundlerecommendation.CartResponseModel
import co.valmera.app.data.model.caretaker.GetCaretakersModel
import co.valmera.app.data.model.caretaker.GetTutorsModel
import co.valmera.app.data.model.chat.ChatContactApiModel
import co.valmera.app.data.model.chat.CreateConversationResponse
import co.valmera.app.data.model.chat.SendMessageModel
import co.valmera.app.data.model.chatV2.CategoryPostResponseModel
import co.valmera.app.data.model.chatV2.CategoryResponseModel
import co.valmera.app.data.model.chatV2.ChatUsersResponseModel
import co.valmera.app.data.model.chatV2.ConversationMessagesResponse
import co.valmera.app.data.model.chatV2.ConversationModelV2
import co.valmera.app.data.model.chatV2.ParticipantsResponseModel
import co.valmera.app.data.model.chatV2.filters.FiltersData
import co.valmera.app.data.model.cms.solutions.TestSolutionResponse
import co.valmera.app.data.model.cms.submit.SubmitTestResponse
import co.valmera.app.data.model.cms.test.TestGetResponse
import co.valmera.app.data.model.cms.test.TestInstructionsResponse
import co.valmera.app.data.model.common.SurveyMonkey.SurveyMonkeyHash
import co.valmera.app.data.model.counselling.CounsellingModel
import co.valmera.app.data.model.credit.CreditInfoModel
import co.valmera.app.data.model.credit.CreditsModel
import co.valmera.app.data.model.dynamicStore.FetchStoreTabsResponseModel
import co.valmera.app.data.model.dynamiccards.ActionCarousel.ActionCarouselBaseResponseModel
import co.valmera.app.data.model.dynamiccards.CarouselCardsWithText.CarouselCardsWithTextBaseResponseModel
import co.valmera.app.data.model.dynamiccards.CarouselEvents.CarouselEventsBaseResponseModel
import co.valmera.app.data.model.dynamiccards.CarouselFeaturedCard.CarouselFeaturedCardBaseResponseModel
import co.valmera.app.data.model.dynamiccards.ContentCarousel.ContentCarouselBaseResponseModel
import co.valmera.app.data.model.dynamiccards.Continue.ContinueBaseResponseModel
import co.valmera.app.data.model.dynamiccards.CourseListingCard.CourseListingCardBaseResponseModel
import co.valmera.app.data.model.dynamiccards.EmptyResource.EmptyResourceBaseResponseModel
import co.valmera.app.data.model.dynamiccards.Feedback.FeedbackBaseResponseModel
import co.valmera.app.data.model.dynamiccards.Fixed.FixedBaseResponseModel
import co.valmera.app.data.model.dynamiccards.FocusContent.FocusContentBaseResponseModel
import co.valmera.app.data.model.dynamiccards.Info.InfoBaseResponseModel
import co.valmera.app.data.model.dynamiccards.ListingWithoutFilter.ListingWithoutFilterBaseResponseModel
import co.valmera.app.data.model.dynamiccards.PaymentCarousel.PaymentCarouselBaseResponseModel
import co.valmera.app.data.model.dynamiccards.ShareCard.ShareCardBaseResponseModel
import co.valmera.app.data.model.dynamiccards.StaggeredText.StaggeredTextBaseResponseModel
import co.valmera.app.data.model.dynamiccards.StatsCard.StatsCardBaseResponseModel
import co.valmera.app.data.model.dynamiccards.TextList.TextListBaseResponseModel
import co.valmera.app.data.model.dynamiccards.cards.FetchCardsResponseModel
import co.valmera.app.data.model.dynamiccards.carouselFeaturedNew.CarouselCardNewResponse
import co.valmera.app.data.model.dynamiccards.coursefeedback.CourseFeedbackBaseResponseModel
import co.valmera.app.data.model.dynamiccards.ezcred.EzCredCardResposeModel
import co.valmera.app.data.model.dynamiccards.gamesListing.GamesCardResposeModel
import co.valmera.app.data.model.dynamiccards.inlineVideo.InlineVideoResponseModel
import co.valmera.app.data.model.dynamiccards.kycVideos.KycVideoCardResposeModel
import co.valmera.app.data.model.dynamiccards.liveClasses.LiveClassesMainResponseModel
import co.valmera.app.data.model.dynamiccards.onboarding.OnboardingProcessModel
import co.valmera.app.data.model.dynamiccards.safetynet.SafetyNetBaseResponseModel
import co.valmera.app.data.model.dynamiccards.webview.WebViewBaseResponseModel
import co.valmera.app.data.model.enquiry.EnquiryHistoryList
import co.valmera.app.data.model.enquiry.EnquiryListActivityModel
import co.valmera.app.data.model.enquiry.EnquiryListModel
import co.valmera.app.data.model.enquiry.GetTutorResponse
import co.valmera.app.data.model.freeresources.FolderDetailModel
import co.valmera.app.data.model.freeresources.MultilevelFolderResponse
import co.valmera.app.data.model.freeresources.NewAddedTagModel
import co.valmera.app.data.model.freeresources.TagsListModel
import co.valmera.app.data.model.gradingSetting.GradeResponse
import co.valmera.app.data.model.homework.AssignmentDetailModel
import co.valmera.app.data.model.homework.AssignmentStudentDetailModel
import co.valmera.app.data.model.homework.AssignmentStudentModel
import co.valmera.app.data.model.homework.HomeworkListModel
import co.valmera.app.data.model.jwplayer.JWVideoData
import co.valmera.app.data.model.jwplayer.SubscriberUpdateResponse
import co.valmera.app.data.model.leaderboard.LeaderboardResponse
import co.valmera.app.data.model.liveClasses.CreateLiveSessionResponseModel
import co.valmera.app.data.model.liveClasses.EndLiveClassResponseModel
import co.valmera.app.data.model.liveClasses.GetLiveSessionDetailsResponse
import co.valmera.app.data.model.liveClasses.LiveClassListingResponseModel
import co.valmera.app.data.model.liveClasses.LiveDataResponseModel
import co.valmera.app.data.model.liveClasses.LiveStreamResponseModel
import co.valmera.app.data.model.liveClasses.courseList.CourseListResponseModel
import co.valmera.app.data.model.login_signup_otp.GenerateOtp
import co.valmera.app.data.model.login_signup_otp.OrgDetailsResponse
import co.valmera.app.data.model.notices.edit.NoticeHistoryEditModel
import co.valmera.app.data.model.notices.history.GetAnnouncementResponseModel
import co.valmera.app.data.model.notices.history.NoticeHistoryModel
import co.valmera.app.data.model.notifications.NotificationRecipientsModel
import co.valmera.app.data.model.notifications.NotificationResponseModel
import co.valmera.app.data.model.notifications.landing.LandingScreenBaseResponseModel
import co.valmera.app.data.model.offline.OfflineActivityResponse
import co.valmera.app.data.model.openvidu.models.createSessionRM.CreateOVLiveSessionResponseModel
import co.valmera.app.data.model.openvidu.models.getExistingSession.GetExistingSessionResponseModel
import co.valmera.app.data.model.parent.searchstudent.SearchStudentModel
import co.valmera.app.data.model.payments.SendReminderModel
import co.valmera.app.data.model.payments.TutorBankDetailsModel
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse
import co.valmera.app.data.model.payments.ezcredit.EzCreditSchemesResponse
import co.valmera.app.data.model.payments.feerecord.FeeRecordModel
import co.valmera.app.data.model.payments.settings.FeeSettingsModel
import co.valmera.app.data.model.payments.structure.FeeStructureModel
import co.valmera.app.data.model.payments.structure.FeeStructurePostModel
import co.valmera.app.data.model.payments.studentpayments.StudentSummaryModel
import co.valmera.app.data.model.payments.transactions.FeeTransactionModel
import co.valmera.app.data.model.payments.transactions.PaidSummaryModel
import co.valmera.app.data.model.payments.transactions.UnpaidSummaryModel
import co.valmera.app.data.model.payments.transactions.UpcomingSummaryModel
import co.valmera.app.data.model.resources.FreeResourceV2ApiModel
import co.valmera.app.data.model.resources.ResourceItemModel
import co.valmera.app.data.model.resources.YoutubeItemModel
import co.valmera.app.data.model.s3Upload.UploadResponseModel
import co.valmera.app.data.model.s3Upload.UploadResponseModelProfile
import co.valmera.app.data.model.safetynet.DeviceAttestationResponse
import co.valmera.app.data.model.safetynet.SafetynetData
import co.valmera.app.data.model.signups.AllStudentsResponse
import co.valmera.app.data.model.signups.SignUpsModel
import co.valmera.app.data.model.sms.SmsCountModel
import co.valmera.app.data.model.sms.SmsDetailsModel
import co.valmera.app.data.model.splash.OrgSettingsResponse
import co.valmera.app.data.model.student.AddStudentErrorModel
import co.valmera.app.data.model.student.TestLinkModel
import co.valmera.app.data.model.student.dashboard.StudentBatchTestModel
import co.valmera.app.data.model.student.dashboard.StudentDashboardModel
import co.valmera.app.data.model.studentlist.StudentListModel
import co.valmera.app.data.model.studentlist.StudentsArrayModel
import co.valmera.app.data.model.studentprofile.Assignment.AssignmentModel
import co.valmera.app.data.model.studentprofile.TabListResponseDataModel
import co.valmera.app.data.model.studentprofile.TabsResponseModel
import co.valmera.app.data.model.studentprofile.batch.BatchProgressModel
import co.valmera.app.data.model.studentprofile.course.CoursesTabResponse
import co.valmera.app.data.model.studentprofile.info.InfoResponseModel
import co.valmera.app.data.model.studentprofile.payments.PaymentsResponseModel
import co.valmera.app.data.model.studentprofile.performance.PerformanceResponseModel
import co.valmera.app.data.model.tabs.BottomTabsResponse
import co.valmera.app.data.model.tests.BatchTestModel
import co.valmera.app.data.model.tests.CreateTestOkModel
import co.valmera.app.data.model.tests.TopicsModel
import co.valmera.app.data.model.tests.practiceTest.CreatedPracticeTestResponse
import co.valmera.app.data.model.tests.stats.BatchStatsModel
import co.valmera.app.data.model.tests.student.StudentTestStatsModelv2
import co.valmera.app.data.model.timetable.TimetableEventModel
import co.valmera.app.data.model.tutorStudentdetails.StudentDetailsModel
import co.valmera.app.data.model.tutordashboard.AddFacultyContactsModel
import co.valmera.app.data.model.tutordashboard.TutorDashboardModel
import co.valmera.app.data.model.user.DeleteUserApiModel
import co.valmera.app.data.model.util.BlockedPackagesResponseModel
import co.valmera.app.data.model.videostore.categories.GetCategoriesModel
import co.valmera.app.data.model.videostore.categories.GetCategoryResponseModel
import co.valmera.app.data.model.videostore.content.GetBatchContentModel
import co.valmera.app.data.model.videostore.contentupdates.GetCourseUpdatesModel
import co.valmera.app.data.model.videostore.course.CourseListModel
import co.valmera.app.data.model.videostore.course.GetCourseDetailModel
import co.valmera.app.data.model.videostore.overview.CourseCouponApplyModel
import co.valmera.app.data.model.videostore.overview.CourseCouponsModel
import co.valmera.app.data.model.videostore.overview.GetOverviewModel
import co.valmera.app.data.model.videostore.overview.LikeResponseModel
import co.valmera.app.data.model.videostore.overview.faculty.AllFacultiesResponseModel
import co.valmera.app.data.model.videostore.overview.faculty.FacultyAddedResponseModel
import co.valmera.app.data.model.videostore.overview.live.UpcomingListResponseModel
import co.valmera.app.data.model.videostore.recommendCourse.RecommendUserResponseModel
import co.valmera.app.data.model.videostore.storetabs.TabsListModel
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponDetailsModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponDetailsResponse
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponHistoryBaseModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponListingBaseModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponRedemptionBaseModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponResponse
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel
import co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.CouponSelectionModel
import co.valmera.app.ui.tutor.feemanagement.models.FeeRecordCreateResponse
import co.valmera.app.ui.tutor.grow.PostersModel
import co.valmera.app.data.network.retrofit.ResponseWrapper

import com.google.gson.JsonObject

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {

    /**
     * No access token; the body alone identifies the caller.
     */
    @POST("v3/guest/login")
    fun guestLogin(@Body jsonObject: JsonObject): Observable<JsonObject>

    @Headers("Content-Type: application/json")
    @PATCH("profiles")
    fun updateProfile(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @PATCH("v3/batches/tests/update/{batchTestId}")
    fun updateTestPractice(@Header("x-access-token") authToken: String, @Path("batchTestId") testId: Int, @Body jsonObject: JsonObject): Observable<CreatedPracticeTestResponse>

    @Headers("Content-Type: application/json")
    @PATCH("v2/batch/class")
    fun updateBatchClass(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * Same PATCH as updateProfile, with userId in the query.
     */
    @PATCH("profiles")
    @Headers("Content-Type: application/json")
    fun updateUserProfile(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject, @Query("userId") userId: Int): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @GET("batches/{batchCode}/check")
    fun checkBatchCode(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String): Observable<JsonObject>

    @Headers("Content-Type: application/json")
    @POST("conversations/{conversationId}")
    fun sendConversationMessage(@Header("x-access-token") authToken: String, @Path("conversationId") conversationId: String, @Body jsonObject: JsonObject): Observable<SendMessageModel>

    @POST("batches/students/multiple")
    fun createStudentsMultiple(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @POST("batches/{batchCode}/resources")
    fun createBatchResources(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * tutorOffline is nullable and dropped when null. endLiveSession takes the same flag on a
     * different endpoint.
     */
    @Headers("Content-Type: application/json")
    @PUT("v2/live/end/{sessionId}")
    fun endLiveClass(@Header("x-access-token") authToken: String, @Path("sessionId") sessionId: Int, @Query("tutorOffline") offline: Int?): Observable<EndLiveClassResponseModel>

    @Headers("Content-Type: application/json")
    @POST("users/devices")
    fun addDevice(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * No access token is sent, so this works before login.
     */
    @Headers("Content-Type: application/json")
    @POST("users/leads")
    fun createLead(@Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * isActive, limit and offset are dropped when null; type and search are always sent, even when
     * empty.
     */
    @Headers("Content-Type: application/json")
    @GET("v2/batches/{batchCode}/students")
    fun getBatchStudents(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Query("isActive") isActive: Int?,
                         @Query("type") type: String,
                         @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("search") search: String): Observable<StudentListModel>

    /**
     * DELETE with a body needs the generic HTTP annotation, because Retrofit forbids a body on the
     * plain DELETE annotation. This returns an Observable, while removeDeviceCall hits the same endpoint and
     * returns a Call; the two must stay in step if the path or body changes.
     */
    @HTTP(method = "DELETE", path = "users/devices", hasBody = true)
    @Headers("Content-Type: application/json")
    fun removeDevice(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Same endpoint and body as removeDevice, but it returns a Call, so it can be run with
     * execute() where blocking is wanted. Any change to path or payload has to be made in both
     * places.
     */
    @HTTP(method = "DELETE", path = "users/devices", hasBody = true)
    @Headers("Content-Type: application/json")
    fun removeDeviceCall(@Header("x-access-token") authToken: String, @Body body: JsonObject): Call<BaseResponseModel>

    /**
     * PUT on the whole collection with no body.
     */
    @PUT("v2/notifications")
    fun markNotificationsRead(@Header("x-access-token") authToken: String): Observable<BaseResponseModel>

    /**
     * limit and offset are required; type and studentId are sent only when set.
     */
    @GET("v2/notifications")
    fun getNotifications(@Header("x-access-token") authToken: String, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("type") type: String?, @Query("studentId") studentId: Int?): Observable<NotificationResponseModel>

    @GET("v2/notifications/landingPages")
    fun getLandingScreens(@Header("x-access-token") authToken: String): Observable<LandingScreenBaseResponseModel>

    @Headers("Content-Type: application/json")
    @PATCH("batches/{batchCode}/resources/{videoId}")
    fun updateBatchVideo(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Path("videoId") videoId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * hasBody = false, so this behaves like a plain DELETE and sends no body.
     */
    @HTTP(method = "DELETE", path = "batches/{batchCode}/resources/{videoId}", hasBody = false)
    fun deleteBatchResource(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Path("videoId") videoId: Int): Observable<BaseResponseModel>

    @GET("v2/tutors/batches")
    fun getTutorBatchesList(@Header("x-access-token") authToken: String, @Query("tutorId") tutorId: Int?): Observable<GetBatchesModel>

    /**
     * Paged by limit and offset; each nullable filter is left out of the URL when null. Shares
     * v2/batches/details with getBatchesTotal and getTotalBatches, which read different models.
     */
    @GET("v2/batches/details")
    fun getBatchesListing(@Header("x-access-token") authToken: String,
                          @Query("limit") limit: Int,
                          @Query("offset") offset: Int,
                          @Query("search") search: String?,
                          @Query("sortBy") sortBy: String?,
                          @Query("studentId") studentId: Int?,
                          @Query("isArchive") archiveBatch: Int?):Observable<BatchesListingModel>

    @PATCH("v2/batches/archive")
    fun archiveBatches(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<ArchiveBatchesResponse>

    @GET("tutors/batches")
    fun getTutorBatchesByType(@Header("x-access-token") authToken: String, @Query("filter") filter: String, @Query("batchType") batchType: Int?): Observable<BatchBaseListModel>

    /**
     * A leading slash makes Retrofit resolve against the host root and drop any path segment of
     * the base URL. Relative paths in this interface keep it, so the two forms are not
     * interchangeable.
     */
    @POST("/v2/batches/multiple/appDownloads")
    fun createMultipleAppDownloads(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @POST("v2/live/create/new")
    fun createOvLiveSession(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<CreateOVLiveSessionResponseModel>

    @PUT("v2/live/start/{sessionId}")
    fun startOvLiveSession(@Header("x-access-token") authToken: String, @Path("sessionId") sessionId: Int, @Body jsonObject: JsonObject): Observable<CreateOVLiveSessionResponseModel>

    @PUT("v2/live/schedule/update")
    fun updateOvLiveSchedule(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<CreateOVLiveSessionResponseModel>

    /**
     * hasBody = false, so no body is sent; the Content-Type header goes out without a body.
     */
    @HTTP(method = "DELETE", path = "batches/{batchCode}", hasBody = false)
    @Headers("Content-Type: application/json")
    fun deleteBatch(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @POST("v2/batches/create/{batchCode}")
    fun createBatch(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject, @Path("batchCode") batchCode: String): Observable<BaseResponseModel>

    @GET("tutors/batches")
    fun getTutorBatches(@Header("x-access-token") authToken: String, @Query("filter") filter: String, @Query("batchType") batchType: Int?, @Query("tutorId") tutorId: Int?): Observable<BatchBaseListModel>

    @GET("tutors/batches/details")
    fun getBatchDetailsList(@Header("x-access-token") authToken: String): Observable<BatchListModel>

    @GET("/v2/tutors/get")
    fun getTutorDetails(@Header("x-access-token") authToken: String): Observable<GetTutorResponse>

    /**
     * A DELETE with a body, which the plain DELETE annotation would refuse. The ids to delete
     * travel in the JSON body.
     */
    @HTTP(method = "DELETE", path = "v2/documents", hasBody = true)
    fun deleteDocuments(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * DELETE carrying a JSON body; needs the HTTP annotation for the same reason as
     * deleteDocuments.
     */
    @HTTP(method = "DELETE", path = "v2/videos", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteVideos(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * DELETE carrying a body, as with deleteDocuments.
     */
    @HTTP(method = "DELETE", path = "v2/folders", hasBody = true)
    fun deleteFolders(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * DELETE carrying a JSON body.
     */
    @HTTP(method = "DELETE", path = "v2/videos/folders", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteVideoFolders(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * DELETE carrying a body that lists what to remove.
     */
    @HTTP(method = "DELETE", path = "v2/attachments", hasBody = true)
    fun deleteAttachments(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    // Attachments APIs
    @GET("v2/attachments/{folderId}")
    fun getAttachmentFolder(@Header("x-access-token") authToken: String, @Path("folderId") folderId: Int): Observable<FolderDetailModel>

    @POST("v2/youtubeCheck")
    fun checkYoutube(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<YoutubeItemModel>

    /**
     * The body is an org.json JSONObject, not the JSON type used elsewhere. The configured
     * converter decides how it is written, so it is not necessarily the JSON text the object
     * holds.
     */
    @POST("v2/users/youtube/subscriberActivity")
    fun youtubeSubscriberActivity(@Header("x-access-token") authToken: String, @Body body: JSONObject): Call<BaseResponseModel>

    /**
     * A null folderId in a Path makes Retrofit throw, so nullable path arguments must be checked
     * before calling.
     */
    @GET("v2/folder/{folderId}")
    fun getMultilevelFolder(@Header("x-access-token") authToken: String, @Path("folderId") folderId: String?): Observable<MultilevelFolderResponse>

    /**
     * Same path as getMultilevelFolder, but with paging and filters. Null tags, search and sortBy
     * are dropped from the query.
     */
    @GET("v2/folder/{folderId}")
    fun getMultilevelFolderContents(@Header("x-access-token") authToken: String,
                                    @Path("folderId") folderId: Int,
                                    @Query("batchFreeResource") batchFreeResource: Int,
                                    @Query("batchId") batchId: Int,
                                    @Query("tags") tags: String?,
                                    @Query("search") search: String?,
                                    @Query("sortBy") sortBy: String?,
                                    @Query("limit") limit: Int,
                                    @Query("offset") offset: Int
    ): Observable<MultilevelFolderResponse>

    /**
     * The trailing comma is legal Kotlin. A null parentFolderId throws when the request is built,
     * because path values cannot be null.
     */
    @GET("v2/videos/folder/{parentFolderId}")
    fun getFreeResourcesSorted(@Header("x-access-token") authToken: String,
                               @Path("parentFolderId") parentFolderId: String?,
                               @Query("sortBy") sortBy: String?,
    ): Observable<FreeResourceV2ApiModel?>

    // Tags APIs
    @GET("v2/tags")
    fun getTags(@Header("x-access-token") authToken: String, @Query("default") default: Int?, @Query("batchCode") batchCode: String, @Query("batchFreeResource") isFreeResource: Int?): Observable<TagsListModel>

    @POST("v2/tags")
    fun addTags(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<NewAddedTagModel>

    /**
     * Returns a Call, so it can be fired with enqueue or execute without a subscriber.
     */
    @POST("v2/users/userTrack")
    fun trackUserCall(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Call<BaseResponseModel>

    @POST("tutor/broadcast")
    @Headers("Content-Type: application/json")
    fun broadcastTutor(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @POST("v2/enquiries/message")
    fun sendEnquiriesMessage(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    // Batch settings API
    @GET("batches/{batchCode}/settings")
    @Headers("Content-Type: application/json")
    fun getBatchSettings(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String): Observable<BatchSettingsModel>

    @POST("v2/batches/markAttendance/{batchId}")
    @Headers("Content-Type: application/json")
    fun markAttendance(@Header("x-access-token") authToken: String, @Path("batchId") batchId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @PATCH("v2/batches/markAttendance/{batchId}")
    @Headers("Content-Type: application/json")
    fun updateAttendance(@Header("x-access-token") authToken: String, @Path("batchId") batchId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @POST("v2/attendance/feedback")
    fun sendAttendanceFeedback(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @GET("v2/batches/attendance/history/{batchId}")
    @Headers("Content-Type: application/json")
    fun getAttendanceHistory(@Header("x-access-token") authToken: String, @Path("batchId") batchId: Int, @Query("attDate") date: String, @Query("classId") classId: Int?): Observable<GetAttendanceModel>

    @PATCH("v2/batches/attendance/remarks")
    @Headers("Content-Type: application/json")
    fun updateAttendanceRemarks(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * Every query is non-null and always sent.
     */
    @GET("v2/attendance/tab/{batchId}")
    @Headers("Content-Type: application/json")
    fun getBatchAttendanceTab(
            @Header("x-access-token") authToken: String,
            @Path("batchId") batchId: Int,
            @Query("attDate") date: String,
            @Query("myClasses") myClasses: String,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int,
            @Query("search") search: String): Observable<BatchTimingModel>

    /**
     * The trailing slash on the path is kept in the request URL.
     */
    @GET("v2/batch/class/")
    @Headers("Content-Type: application/json")
    fun getBatchClassTiming(@Header("x-access-token") authToken: String, @Query("batchId") batchId: Int, @Query("day") day: Int): Observable<BatchTimingModel>

    @DELETE("v2/batch/class/{classId}")
    @Headers("Content-Type: application/json")
    fun deleteBatchClass(@Header("x-access-token") authToken: String, @Path("classId") classId: Int): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @POST("v2/batch/class")
    fun createBatchClass(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @PATCH("batches/{batchCode}/permissions")
    fun updateBatchPermissions(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @PATCH("batches/{batchCode}/requests")
    fun updateBatchRequest(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * A POST with no body; studentId is sent only when set.
     */
    @Headers("Content-Type: application/json")
    @POST("students/batches/{batchCode}/requests")
    fun requestBatchJoin(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Query("studentId") studentId: Int?): Observable<BaseResponseModel>

    /**
     * The order of parameters does not have to match the path; the names bind them. A null
     * batchCode throws.
     */
    @DELETE("students/batches/{batchCode}/{studentId}")
    fun removeStudentFromBatch(@Header("x-access-token") authToken: String, @Path("studentId") studentId: Int, @Path("batchCode") batchCode: String?): Observable<BaseResponseModel>

    @PATCH("tutors/events")
    fun updateTutorEvents(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * All query values are always sent; studentId is dropped when null.
     */
    @GET("v2/events")
    fun getTimetableEvents(@Header("x-access-token") authToken: String, @Query("date") date: String, @Query("studentId") studentId: Int?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String, @Query("filter") filter: String, @Query("myClasses") myClasses: Int): Observable<TimetableEventModel>

    /**
     * A null batchTestId throws when the path is built; null limit and offset are just dropped.
     */
    @GET("v3/batch/tests/stats/{batchTestId}")
    @Headers("Content-Type: application/json")
    fun getBatchTestStatsById(
            @Header("x-access-token") authToken: String,
            @Path("batchTestId") batchTestId: Int?,
            @Query("limit") limit: Int?,
            @Query("offset") offset: Int?
    ): Observable<BatchStatsModel>

    @POST("v2/batches/tests/stats")
    fun getBatchTestStats(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject?): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @POST("tests/stats")
    fun postTestStats(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @POST("v3/batches/tests/create")
    fun createPracticeTest(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<CreatedPracticeTestResponse>

    @GET("v3/batch/tests/{batchCode}")
    @Headers("Content-Type: application/json")
    fun getBatchTests(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Query("studentId") studentId: Int?, @Query("search") search: String, @Query("limit") limit: Int?, @Query("offset") offset: Int?): Observable<BatchTestModel>

    /**
     * A null batchCode throws; a null studentId is only dropped.
     */
    @GET("v2/students/batches/{batchCode}/tests/{batchTestId}/stats")
    @Headers("Content-Type: application/json")
    fun getStudentBatchTestStats(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String?, @Path("batchTestId") batchTestId: Int, @Query("studentId") studentId: Int?): Observable<StudentTestStatsModelv2>

    /**
     * A null batchId throws; a null month or year is dropped, so the server sees no period filter.
     */
    @GET("v2/attendance/tab/student/{batchId}")
    fun getStudentAttendance(@Header("x-access-token") authToken: String, @Path("batchId") batchId: Int?, @Query("studentId") studentId: Int?, @Query("month") month: Int?, @Query("year") year: Int?,
                             @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<StudentAttendanceModel>

    /**
     * Same query as getStudentAttendance on a different path; a null batchId throws.
     */
    @GET("v2/attendance/tab/{batchId}")
    fun getBatchStudentAttendance(@Header("x-access-token") authToken: String, @Path("batchId") batchId: Int?, @Query("studentId") studentId: Int?, @Query("month") month: Int?, @Query("year") year: Int?,
                                  @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<StudentAttendanceModel>

    @GET("v2/batches/{batchCode}/overview")
    fun getBatchOverview(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String): Observable<BatchDetailResponseModel<BatchList>>

    @GET("v2/batches/{batchCode}/overview")
    fun getBatchOverviewForStudent(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Query("studentId") studentId: Int?): Observable<BatchDetailResponseModel<BatchList>>

    @GET("v2/org/monkey")
    fun getSurveyMonkeyHash(@Header("x-access-token") authToken: String, @Query("orgCode") orgCode: String, @Query("screen") screen: String, @Query("screenParam") screenParam: String): Observable<SurveyMonkeyHash>

    @GET("v2/batch/tabs/{batchCode}")
    fun getBatchTabsOrder(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String): Observable<BatchTabsOrderSettings>

    @GET("v2/course/filters")
    fun getFilters(@Header("x-access-token") authToken: String,
                   @Query("screenName") screenName: String,
    ): Observable<GenericFiltersModel>

    // Videostore api list
    @GET("v2/course/categoryList/get?level=1")
    fun getCategoryListLevelOne(@Header("x-access-token") authToken: String, @Query("categoryId") categoryId: String): Observable<GetCategoriesModel>

    @GET("v2/course/categoryList/get")
    fun getCategories(@Header("x-access-token") authToken: String, @Query("categoryId") categoryId: String): Observable<GetCategoriesModel>

    @GET("v2/course/coursesTabList")
    fun getCoursesTabList(@Header("x-access-token") authToken: String): Observable<TabsListModel>

    /**
     * catFormat=deeplink is always sent. tabCategoryId is appended and left out when null.
     */
    @GET("v2/course/category/get?catFormat=deeplink")
    fun getCategoryByTab(@Header("x-access-token") authToken: String, @Query("tabCategoryId") categoryId: Int?): Observable<GetCategoryResponseModel>

    /**
     * Same endpoint as getFilters with an optional tabCategoryId.
     */
    @GET("v2/course/filters")
    fun getCoursesFilterList(
            @Header("x-access-token") authToken: String,
            @Query("screenName") screenName: String,
            @Query("tabCategoryId") tabCategoryId: Int?): Observable<GenericFiltersModel>

    /**
     * Same path as getFilters and getCoursesFilterList; screenName is always sent, the rest only
     * when set.
     */
    @GET("v2/course/filters")
    fun getSubsubCategoryList(@Header("x-access-token") authToken: String, @Query("typeId") typeId: Int?, @Query("search") search: String?, @Query("offset") offset: Int?, @Query("limit") limit: Int?, @Query("screenName") screenName: String, @Query("tabCategoryId") tabCategoryId: Int?): Observable<GenericFiltersModel>

    @GET("v2/course/{courseId}")
    fun getCourseDetail(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int): Observable<GetCourseDetailModel>

    /**
     * A null courseId throws; storeEvent is sent only when not null.
     */
    @GET("v2/course/{courseId}")
    fun getCourseOverview(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int?, @Query("storeEvent") storeEvent: Boolean?): Observable<GetOverviewModel>

    /**
     * encoded = true sends selectedCourses as given without percent-encoding, so the caller must
     * encode any reserved characters itself, for example a bracketed list.
     */
    @GET("v2/courses/list")
    fun getCoursesList(@Header("x-access-token") authToken: String, @Query(encoded = true, value = "selectedCourses") selectedCourses: String?, @Query("sortOrder") sortOrder: Int?, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("search") search: String?): Observable<CourseListResponseModel>

    /**
     * limit and offset are always sent; each nullable filter is dropped.
     */
    @GET("v2/courses")
    fun getCoursesByTab(@Header("x-access-token") authToken: String,
                        @Query("tabCategoryId") tabCategoryId: String?,
                        @Query("search") search: String?, @Query("sortId") sortId: Int?, @Query("filterId") filterId: String?, @Query("categoryId") categoryId: String?,
                        @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<CourseListModel>

    /**
     * Both maps are spread into the query string. Retrofit throws if either map is passed as null
     * or holds a null key or value, even though the type allows a null map. A search of null is
     * dropped.
     */
    @GET("v2/courses")
    fun getCoursesWithFilters(@Header("x-access-token") authToken: String,
                              @Query("offset") offset: Int,
                              @Query("limit") limit: Int,
                              @Query("search") search: String?,
                              @QueryMap filterMap: HashMap<String, String>?,
                              @QueryMap sortMap: HashMap<String, String>?
    ): Observable<CourseListModel>

    /**
     * The URL comes from the caller, for example a next-page link. An absolute URL bypasses the
     * base URL entirely, but the token header is still attached.
     */
    @GET
    fun fetchCourseListByUrl(@Header("x-access-token") authToken: String, @Url url: String): Observable<CourseListModel>

    @DELETE("v2/course/delete/{courseId}")
    fun deleteCourse(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int): Observable<BaseResponseModel>

    /**
     * A null folderId or courseId is dropped, as are null search and freeContent.
     */
    @GET("v2/course/content/get")
    fun getBatchContent(@Header("x-access-token") authToken: String, @Query("folderId") folderId: Int?, @Query("limit") limit: Int,
                        @Query("offset") offset: Int, @Query("search") search: String?, @Query("courseId") courseId: Int?, @Query("freeContent") freeContent: Int?): Observable<GetBatchContentModel>

    @GET("v2/course/content/testStats/{courseId}/{testId}/{contentId}")
    @Headers("Content-Type: application/json")
    fun getStudentTestStats(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int, @Path("testId") testId: String, @Path("contentId") contentId: Int, @Query("studentId") studentId: Int?): Observable<StudentTestStatsModelv2>

    @PUT("/v2/course/edit")
    fun editCourse(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @PATCH("v2/course/announcement/update/{courseId}/{announcementId}")
    fun updateCourseAnnouncement(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int, @Path("announcementId") announcementId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @DELETE("v2/course/announcement/delete/{courseId}/{announcementId}")
    fun deleteCourseAnnouncement(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int, @Path("announcementId") announcementId: Int): Observable<BaseResponseModel>

    /**
     * Returns a Call, unlike the other course announcement methods.
     */
    @POST("/v2/course/announcement/add/{courseId}")
    fun addCourseAnnouncement(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int, @Body jsonObject: JsonObject): Call<BaseResponseModel>

    @POST("/v3/zoom/profile")
    fun updateZoomProfile(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * conversationList/get serves three methods; filterId, search or conversationId alone decide
     * what is returned.
     */
    @GET("v2/chats/conversationList/get")
    fun getConversationList(@Header("x-access-token") authToken: String,
                            @Query("limit") limit: Int,
                            @Query("offset") offset: Int,
                            @Query("filterId") filterId: Int?
    ): Observable<ConversationModelV2>

    /**
     * Same path as getConversationList, narrowed to one conversation by id.
     */
    @GET("v2/chats/conversationList/get")
    fun getConversationById(@Header("x-access-token") authToken: String,
                            @Query("conversationId") conversationId: Int
    ): Observable<ConversationModelV2>

    /**
     * conversationType=1 is part of the path, so only that conversation type is checked. The
     * leading slash resolves from the host root, not under the base URL path.
     */
    @GET("/v2/chats/conversations/check?conversationType=1")
    fun getConversationByParticipant(@Header("x-access-token") authToken: String,
                                     @Query("participantUserId") participantUserId: Int
    ): Observable<CreateConversationResponse>

    /**
     * Same path as getConversationList, with search added.
     */
    @GET("v2/chats/conversationList/get")
    fun searchConversationList(@Header("x-access-token") authToken: String,
                               @Query("limit") limit: Int,
                               @Query("offset") offset: Int,
                               @Query("search") search: String?,
                               @Query("filterId") filterId: Int?
    ): Observable<ConversationModelV2>

    /**
     * idleConversationId, limit and offset are always sent; each nullable filter is dropped when
     * null.
     */
    @GET("/v2/chats/users/get")
    fun getChatUsers(@Header("x-access-token") authToken: String,
                     @Query("idleConversationId") idleConversationId: Int,
                     @Query("search") search: String?,
                     @Query("batchId") batchId: String?,
                     @Query("courseId") courseId: String?,
                     @Query("appDownloads") appDownloads: String?,
                     @Query("userType") userType: String?,
                     @Query("limit") limit: Int,
                     @Query("offset") offset: Int
    ): Observable<ChatUsersResponseModel>


    @GET("v2/course/recommended/courses")
    fun getRecommendedCourses(@Header("x-access-token") authToken: String, @Query("courseId") courseId: String): Observable<BaseBundleModel>

    @GET("/v2/orgCat/get")
    fun getOrgCategories(@Header("x-access-token") authToken: String, @Query("pcIds") pcIds: String): Observable<CategoryResponseModel>

    @POST("/v2/orgCat/map")
    fun mapOrgCategory(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<CategoryPostResponseModel>

    @GET("v2/enquiry/caretaker/tutors")
    fun getEnquiryCaretakerTutors(@Header("x-access-token") authToken: String): Observable<GetTutorsModel>

    @GET("/v2/enquiries/subjects")
    fun getEnquirySubjects(@Header("x-access-token") authToken: String): Observable<GetTutorResponse>

    @GET("/v2/enquiries/sources")
    fun getEnquirySources(@Header("x-access-token") authToken: String): Observable<GetTutorResponse>

    @GET("v2/chats/batchList")
    fun getChatBatchList(@Header("x-access-token") authToken: String,
                         @Query("manageAnnouncements") manageAnnouncements: Int
    ): Observable<GetBatchesModel>

    @POST("/v2/chats/conversations/add")
    fun createConversation(@Header("x-access-token") authToken: String,
                           @Body jsonObject: JsonObject
    ): Observable<CreateConversationResponse>

    /**
     * A null lastMessageId is dropped, so the first request has no cursor and later ones pass the
     * last id seen.
     */
    @GET("/v2/chats/conversations/get")
    fun getConversationMessages(@Header("x-access-token") authToken: String,
                                @Query("conversationId") conversationId: Int,
                                @Query("lastMessageId") lastMessageId: Int?
    ): Observable<ConversationMessagesResponse>

    /**
     * A null conversationId throws.
     */
    @PATCH("tutor/conversations/{conversationId}")
    fun updateTutorConversation(@Header("x-access-token") authToken: String,
                                @Path("conversationId") conversationId: String?
    ): Observable<BaseResponseModel>

    @POST("/v2/chats/participants/update")
    fun updateChatParticipants(@Header("x-access-token") authToken: String,
                               @Body jsonObject: JsonObject
    ): Observable<BaseResponseModel>

    @GET("/v2/chats/participants/get")
    fun getConversationParticipants(@Header("x-access-token") authToken: String,
                                    @Query("conversationId") conversationId: Int,
                                    @Query("search") search: String?,
                                    @Query("limit") limit: Int,
                                    @Query("offset") offset: Int
    ): Observable<ParticipantsResponseModel>

    @POST("/v2/chats/permissions/update")
    fun updateChatPermissions(@Header("x-access-token") authToken: String,
                              @Body jsonObject: JsonObject
    ): Observable<BaseResponseModel>

    @POST("/v2/chats/conversations/leave")
    fun leaveConversation(@Header("x-access-token") authToken: String,
                          @Body jsonObject: JsonObject
    ): Observable<BaseResponseModel>

    @POST("/v2/chats/message/update")
    fun updateChatMessage(@Header("x-access-token") authToken: String,
                          @Body jsonObject: JsonObject
    ): Observable<BaseResponseModel>

    @POST("/v2/chats/conversations/update")
    fun updateConversation(
            @Header("x-access-token") authToken: String,
            @Body jsonObject: JsonObject
    ): Observable<BaseResponseModel>

    @POST("/v2/course/like/update")
    fun updateCourseLike(
            @Header("x-access-token") authToken: String,
            @Body jsonObject: JsonObject
    ): Observable<LikeResponseModel>

    /**
     * Both the Observable and its type parameter are nullable in the signature; callers must handle a null
     * result.
     */
    @GET("/v2/org/home/tabs")
    fun getBottomTabs(
            @Header("x-access-token") authToken: String

    ): Observable<BottomTabsResponse?>?

    @GET("v2/course/announcement/get/{courseId}")
    fun getCourseAnnouncements(@Header("x-access-token") authToken: String,
                               @Path("courseId") courseId: Int,
                               @Query("limit") limit: Int,
                               @Query("offset") offset: Int,
                               @Query("search") search: String?
    ): Observable<GetAnnouncementResponseModel>

    @POST("/v2/course/subcategory")
    fun createSubcategory(@Header("x-access-token") authToken: String,
                          @Body jsonObject: JsonObject
    ): Observable<NameIdModel>

    /**
     * Every entry of queryHashMap becomes a query parameter beside the fixed ones. A null key or
     * value inside the map makes Retrofit throw.
     */
    @GET("/v2/course/recommend/users")
    fun getRecommendUsers(
            @Header("x-access-token") authToken: String,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int,
            @Query("recommendCourseId") recommendCourseId: Int,
            @Query("search") search: String?,
            @QueryMap queryHashMap: Map<String, String>
    ): Observable<RecommendUserResponseModel>

    @POST("/v2/course/recommend/notify")
    fun notifyCourseRecommend(@Header("x-access-token") authToken: String,
                              @Body jsonObject: JsonObject
    ): Observable<BaseResponseModel>

    @POST("v2/course/cart/addNew")
    fun addCourseCart(@Header("x-access-token") authToken: String,
                      @Body jsonObject: JsonObject
    ): Observable<CartResponseModel>

    @POST("v2/course/cart/subscribe")
    fun subscribeCourseCart(@Header("x-access-token") authToken: String,
                            @Body jsonObject: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Like getBottomTabs, the declared return type is nullable.
     */
    @GET("v2/course/live/upcoming")
    fun getUpcomingLive(
            @Header("x-access-token") authToken: String,
            @Query("courseId") courseId: Int,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): Observable<UpcomingListResponseModel?>?

    @GET("v2/tests/chapters")
    @Headers("Content-Type: application/json")
    fun getTestChapters(@Header("x-access-token") authToken: String, @Query("subjectId") subjectId: Int, @Query("batchId") batchCode: Int): Observable<NameIdModel>

    @POST("v2/documents")
    fun createDocument(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @POST("v2/attachments")
    fun createAttachment(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @PATCH("v2/resources/{batchCode}/{folderId}")
    fun updateBatchResource(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Path("folderId") folderId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @POST("v2/resources/{batchCode}")
    fun createBatchResourceFolder(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * DELETE with a JSON body, scoped by batchCode in the path.
     */
    @HTTP(method = "DELETE", path = "v2/resources/{batchCode}", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteResources(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @PATCH("v2/videos/folders/{folderId}")
    fun updateVideoFolder(@Header("x-access-token") authToken: String, @Path("folderId") folderId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @POST("v2/videos/folders")
    fun createVideoFolder(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @PATCH("v2/folders/{folderId}")
    fun updateFolder(@Header("x-access-token") authToken: String, @Path("folderId") folderId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @POST("v2/folders/{batchId}")
    fun createBatchFolder(@Header("x-access-token") authToken: String, @Path("batchId") batchId: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * Returns a Call that parses the created notice history.
     */
    @POST("batches/{batchCode}/announcements")
    fun createBatchAnnouncement(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Body jsonObject: JsonObject): Call<NoticeHistoryModel>

    /**
     * Returns a Call.
     */
    @POST("v2/batches/announcements/multiple")
    fun createMultipleAnnouncements(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Call<BaseResponseModel>

    /**
     * Returns a Call for the same v2/folders resource that deleteFolders removes from.
     */
    @POST("v2/folders")
    fun createFolderCall(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Call<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @POST("v2/videos")
    fun createVideo(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * Sent before a session exists, so there is no token header. retryOtp and verifyUser follow
     * the same rule.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/otp/generate")
    fun generateOtp(@Body jsonObject: JsonObject): Observable<GenerateOtp>

    @Headers("Content-Type: application/json")
    @POST("v2/otp/retry")
    fun retryOtp(@Body jsonObject: JsonObject): Observable<GenerateOtp>

    @Headers("Content-Type: application/json")
    @POST("v2/users/verify")
    fun verifyUser(@Body jsonObject: JsonObject): Observable<JsonObject>

    /**
     * Same request as verifyUser, but as a Call for blocking use. Keep the two in step.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/users/verify")
    fun verifyUserCall(@Body jsonObject: JsonObject): Call<JsonObject>

    /**
     * Unlike verifyUser, the path starts with a slash and so resolves from the host root.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/users/register")
    fun registerUser(@Body jsonObject: JsonObject): Observable<JsonObject>

    /**
     * Every fetch method down to fetchKycVideoCard posts to the same /cams/graph-api path. Only
     * the body decides what the server returns, so the body must match the response model named
     * here; a mismatch fails at parse time, not at the network. A null cacheKey leaves the query
     * parameter out.
     */
    @POST("/cams/graph-api")
    fun fetchCarouselCardsWithText(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<CarouselCardsWithTextBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchListingWithoutFilter(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<ListingWithoutFilterBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchStaggeredTextCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<StaggeredTextBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchStatsCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<StatsCardBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchTextListCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<TextListBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchActionCarousel(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<ActionCarouselBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchContinueCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<ContinueBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCourseListingCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<CourseListingCardBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchFocusContentCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<FocusContentBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchInlineVideoCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<InlineVideoResponseModel>

    @POST("/cams/graph-api")
    fun fetchContentCarousel(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<ContentCarouselBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchWebViewCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<WebViewBaseResponseModel>

    /**
     * Shares the graph-api path with the card fetches but sends no cacheKey. fetchStoreTabsList is
     * identical in request and response type and differs only in the body the caller builds.
     */
    @POST("/cams/graph-api")
    fun fetchStoreTabs(@Body jsonObject: JsonObject): Observable<FetchStoreTabsResponseModel>

    @POST("/cams/graph-api")
    fun fetchStoreTabsList(@Body jsonObject: JsonObject): Observable<FetchStoreTabsResponseModel>

    /**
     * The coupon fetches below all share this path too, each reading a different model, so the
     * body alone selects the query.
     */
    @POST("/cams/graph-api")
    fun fetchCouponBaseV2(@Body jsonObject: JsonObject): Observable<CouponBaseModel>

    @POST("/cams/graph-api")
    fun fetchCouponCode(@Body jsonObject: JsonObject): Observable<CouponDetailsModel>

    @POST("/cams/graph-api")
    fun fetchCouponStatus(@Body jsonObject: JsonObject): Observable<CouponDetailsModel>

    @POST("/cams/graph-api")
    fun fetchCouponInfo(@Body jsonObject: JsonObject): Observable<CouponDetailsModel>

    @POST("/cams/graph-api")
    fun fetchCouponUser(@Body jsonObject: JsonObject): Observable<CouponDetailsModel>

    @POST("/cams/graph-api")
    fun fetchCouponData(@Body jsonObject: JsonObject): Observable<CouponDetailsModel>

    @POST("/cams/graph-api")
    fun fetchCouponResponse(@Body jsonObject: JsonObject): Observable<CouponResponse>

    @POST("/cams/graph-api")
    fun fetchCourseCoupons(@Body jsonObject: JsonObject): Observable<CourseCouponsModel>

    @POST("/cams/graph-api")
    fun fetchCouponBase(@Body jsonObject: JsonObject): Observable<CouponBaseModel>

    /**
     * Here cacheKey is non-null, so the query parameter is always sent, unlike most cards where
     * null drops it.
     */
    @POST("/cams/graph-api")
    fun fetchShareCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String): Observable<ShareCardBaseResponseModel>

    /**
     * cacheKey is required here.
     */
    @POST("/cams/graph-api")
    fun fetchGamesCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String): Observable<GamesCardResposeModel>

    @POST("/cams/graph-api")
    fun applyCourseCoupon(@Body jsonObject: JsonObject): Observable<CourseCouponApplyModel>

    @POST("/cams/graph-api")
    fun fetchCarouselCardNew(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<CarouselCardNewResponse>

    @POST("/cams/graph-api")
    fun fetchCardsList(@Body jsonObject: JsonObject): Observable<FetchCardsResponseModel>

    @POST("/cams/graph-api")
    fun fetchEzCredCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<EzCredCardResposeModel>


    @POST("/cams/graph-api")
    fun fetchPaymentCarousel(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<PaymentCarouselBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchInfoCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<InfoBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchFixedCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<FixedBaseResponseModel>

    /**
     * Request and response type match fetchShareCard except that cacheKey may be null.
     * fetchShareCardAlt2 is the same again.
     */
    @POST("/cams/graph-api")
    fun fetchShareCardAlt(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<ShareCardBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchShareCardAlt2(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<ShareCardBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCarouselFeatured(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<CarouselFeaturedCardBaseResponseModel>

    /**
     * cacheKey is a non-null String, so the parameter is always present.
     */
    @POST("/cams/graph-api")
    fun fetchSafetyNetCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String): Observable<SafetyNetBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCarouselEvents(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<CarouselEventsBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCouponStudent(@Body jsonObject: JsonObject): Observable<CouponStudentBaseModel>

    @POST("/cams/graph-api")
    fun fetchCouponStudentSelection(@Body jsonObject: JsonObject): Observable<CouponSelectionModel>

    @POST("/cams/graph-api")
    fun fetchCouponStudentV2(@Body jsonObject: JsonObject): Observable<CouponStudentBaseModel>

    @POST("/cams/graph-api")
    fun fetchFeedbackCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<FeedbackBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCouponRedemption(@Body jsonObject: JsonObject): Observable<CouponRedemptionBaseModel>

    @POST("/cams/graph-api")
    fun fetchCouponSummary(@Body jsonObject: JsonObject): Observable<CouponDetailsResponse>

    @POST("/cams/graph-api")
    fun fetchCouponListing(@Body jsonObject: JsonObject): Observable<CouponListingBaseModel>

    @POST("/cams/graph-api")
    fun fetchEmptyResourceCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<EmptyResourceBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCouponHistory(@Body jsonObject: JsonObject): Observable<CouponHistoryBaseModel>

    @POST("/cams/graph-api")
    fun fetchLiveClassesMain(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<LiveClassesMainResponseModel>

    @POST("/cams/graph-api")
    fun fetchCourseFeedbackCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<CourseFeedbackBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchOnboardingCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String?): Observable<OnboardingProcessModel>

    /**
     * cacheKey is non-null here as well.
     */
    @POST("/cams/graph-api")
    fun fetchKycVideoCard(@Body jsonObject: JsonObject, @Query("cacheKey") cacheKey: String): Observable<KycVideoCardResposeModel>

    /**
     * All four queries are nullable and dropped when null.
     */
    @GET("/v2/chats/filter/get")
    fun getChatFilters(@Header("x-access-token") authToken: String,
                       @Query("type") type: String?,
                       @Query("search") search: String?,
                       @Query("limit") limit: Int?,
                       @Query("offset") offset: Int?
    ): Observable<FiltersData>

    /**
     * A null batchCode throws; null filters are dropped and limit and offset are always sent.
     */
    @GET("v2/batches/{batchCode}/resources")
    fun getBatchResources(@Header("x-access-token") authToken: String,
                          @Path("batchCode") batchCode: String?,
                          @Query("tags") tags: String?,
                          @Query("limit") limit: Int,
                          @Query("offset") offset: Int,
                          @Query("sortBy") sortBy: String?,
                          @Query("search") search: String?
    ): Observable<ResourceItemModel>


    /**
     * A null batchCode throws; studentId is sent only when not null.
     */
    @GET("v2/students/{batchCode}/resources")
    fun getStudentResources(@Header("x-access-token") authToken: String,
                            @Path("batchCode") batchCode: String?,
                            @Query("tags") tags: String?,
                            @Query("limit") limit: Int,
                            @Query("offset") offset: Int,
                            @Query("sortBy") sortBy: String?,
                            @Query("search") search: String?,
                            @Query("studentId") studentId: Int?
    ): Observable<ResourceItemModel>



    /**
     * Both path values are nullable in type, but a null one makes Retrofit throw when the request
     * is built.
     */
    @GET("v2/resources/{batchId}/{parentFolderId}")
    fun getFreeResources(@Header("x-access-token") authToken: String,
                         @Path("batchId") batchId: String?,
                         @Path("parentFolderId") parentFolderId: String?
    ): Observable<FreeResourceV2ApiModel?>

    /**
     * As getFreeResources: null path values throw.
     */
    @GET("v2/students/resources/{batchCode}/{parentFolderId}")
    fun getStudentFreeResources(@Header("x-access-token") authToken: String,
                                @Path("batchCode") batchCode: String?,
                                @Path("parentFolderId") parentFolderId: String?
    ): Observable<FreeResourceV2ApiModel?>

    /**
     * versionName is always sent.
     */
    @GET("orgs/{orgCode}/forceUpdate")
    fun getForceUpdate(@Header("x-access-token") authToken: String, @Path("orgCode") orgCode: String, @Query("versionName") versionName: String): Observable<ForceUpdateModel>

    @GET("/v2/blockedPackages")
    fun getBlockedPackages(@Header("x-access-token") authToken: String): Observable<BlockedPackagesResponseModel>

    /*----------------------------------------
     *        TUTOR DASHBOARD APIS
     * ---------------------------------------*/

    @GET("tutors/dashboard")
    fun getTutorDashboard(@Header("x-access-token") authToken: String): Observable<TutorDashboardModel>

    @GET("v3/marketingCollateral")
    fun getMarketingCollateral(@Header("x-access-token") authToken: String): Observable<PostersModel>

    @GET("v2/changemakers")
    fun getChangemakers(@Header("x-access-token") authToken: String, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<CounsellingModel>

    /**
     * Same path as getBatchesListing, read as TotalBatchesModel. tutorId is a String here.
     */
    @GET("v2/batches/details")
    fun getBatchesTotal(@Header("x-access-token") authToken: String, @Query("tutorId") tutorId: String, @Query("batchType") batchType: Int?): Observable<TotalBatchesModel>

    /**
     * Same path again, with no tutorId.
     */
    @GET("v2/batches/details")
    fun getTotalBatches(@Header("x-access-token") authToken: String, @Query("batchType") batchType: Int?): Observable<TotalBatchesModel>

    /**
     * type=1 is fixed here; every nullable query below is dropped from the URL when null.
     */
    @GET("v2/users?type=1")
    fun getSignUps(@Header("x-access-token") authToken: String, @Query("newStudents") newStudents: Int?, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("search") search: String?,
                   @Query("signedUp") signedUp: Int?): Observable<SignUpsModel>

    @GET("v2/users")
    fun getUsers(@Header("x-access-token") authToken: String, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("type") newStudents: String, @Query("search") search: String,
                 @Query("signedUp") signedUp: Int?): Observable<DeleteUserApiModel>

    /**
     * DELETE with no body; the ids go in the query. A null userIds drops the parameter, so the
     * request then carries no ids at all.
     */
    @HTTP(method = "DELETE", path = "v2/users")
    fun deleteUsers(@Header("x-access-token") authToken: String, @Query("userIds") userIds: String?): Observable<BaseResponseModel>

    /**
     * Same fixed type=1 as getSignUps, but this returns AllStudentsResponse and filters by
     * batchIdColl.
     */
    @GET("v2/users?type=1")
    fun getAllStudents(@Header("x-access-token") authToken: String, @Query("limit") limit: Int?,
                       @Query("offset") offset: Int?, @Query("search") search: String?,
                       @Query("batchIdColl") batchIdColl: String?
    ): Observable<AllStudentsResponse>

    @GET("/tutors/students")
    fun searchStudents(@Header("x-access-token") authToken: String, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("search") search: String?, @Query("ownership") ownership: Int?,
                       @Query("tutorId") tutorId: Int?, @Query("batchIdColl") batchIdColl: String?): Observable<SearchStudentModel>

    @Headers("Content-Type: application/json")
    @POST("parents/students/search")
    fun searchParentStudents(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<SearchStudentModel>

    @Headers("Content-Type: application/json")
    @POST("parents/students")
    fun addParentStudent(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * A GET that changes state; isActive is passed as an Int.
     */
    @GET("/v2/tutors/student/makeInactive")
    fun makeStudentInactive(@Header("x-access-token") authToken: String, @Query("studentId") studentId: Int, @Query("isActive") isActive: Int): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @POST("tutors/courses")
    fun createTutorCourse(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<NameIdModelV1>

    @Headers("Content-Type: application/json")
    @PATCH("users/settings")
    fun updateUserSettings(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /*----------------------------------------
     *        PAYMENTS APIS
     * ---------------------------------------*/

    @GET("/fees/record/{recordId}")
    fun getFeeRecord(@Header("x-access-token") authToken: String, @Path("recordId") recordId: Int, @Query("tutorId") tutorId: Int?): Observable<FeeRecordModel>

    @GET("/fees/structure")
    fun getFeeStructures(@Header("x-access-token") authToken: String, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("tutorId") tutorId: Int?): Observable<FeeStructureModel>

    /**
     * The body type here is com.google.gson.JsonElement rather than the JsonObject used by almost every other method;
     * the caller must build that type. updateFeeStructure takes the same type.
     */
    @POST("/fees/structure")
    fun createFeeStructure(@Header("x-access-token") authToken: String, @Body jsonObject: com.google.gson.JsonElement, @Query("tutorId") tutorId: Int?): Observable<FeeStructurePostModel>

    /**
     * Takes the same body type as createFeeStructure.
     */
    @PATCH("/fees/structure")
    fun updateFeeStructure(@Header("x-access-token") authToken: String, @Body jsonObject: com.google.gson.JsonElement, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    @DELETE("/fees/structure/{structureId}")
    fun deleteFeeStructure(@Header("x-access-token") authToken: String, @Path("structureId") structureId: Int, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * The paid/unpaid/upcoming split is fixed in the path query, so these three methods differ
     * only by that literal and their response model.
     */
    @GET("/fees/summary?type=paid")
    fun getPaidSummaryByTutor(@Header("x-access-token") authToken: String, @Query("search") search: String?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("tutorId") tutorId: Int?, @Query("batchIds") batchIds: String?): Observable<PaidSummaryModel>

    @GET("/fees/summary?type=unpaid")
    fun getUnpaidSummaryByTutor(@Header("x-access-token") authToken: String, @Query("search") search: String?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("tutorId") tutorId: Int?, @Query("batchIds") batchIds: String?): Observable<UnpaidSummaryModel>

    @GET("/fees/summary?type=upcoming")
    fun getUpcomingSummaryByTutor(@Header("x-access-token") authToken: String, @Query("search") search: String?, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("tutorId") tutorId: Int?, @Query("batchIds") batchIds: String?): Observable<UpcomingSummaryModel>

    /**
     * startDate and endDate are non-null and always sent, unlike the summary methods where they
     * can be dropped.
     */
    @GET("/fees/transactions")
    fun getFeeTransactions(@Header("x-access-token") authToken: String, @Query("type") type: String, @Query("search") search: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("startDate") startDate: String, @Query("endDate") endDate: String, @Query("tutorId") tutorId: Int?, @Query("batchIds") batchIds: String?): Observable<FeeTransactionModel>

    /**
     * Every filter here is nullable and dropped when null; limit and offset are always sent.
     */
    @GET("students/fees/transactions")
    fun getStudentFeeTransactions(@Header("x-access-token") authToken: String, @Query("type") type: String?, @Query("search") search: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("startDate") startDate: String?, @Query("endDate") endDate: String?, @Query("studentId") studentId: Int?): Observable<FeeTransactionModel>

    /**
     * type=1 is always sent. A null studentId leaves that query parameter out.
     */
    @POST("students/fees/transactions/pay?type=1")
    fun payStudentFees(@Header("x-access-token") authToken: String, @Query("studentId") studentId: Int?, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * A GET that sends a reminder.
     */
    @GET("/fees/record/{recordId}/instalment/{instalmentId}/reminder")
    fun sendFeeReminder(@Header("x-access-token") authToken: String, @Path("recordId") recordId: Int, @Path("instalmentId") instalmentId: Int, @Query("tutorId") tutorId: Int?): Observable<SendReminderModel>

    @GET("/fees/settings")
    fun getFeeSettings(@Header("x-access-token") authToken: String, @Query("tutorId") tutorId: Int?): Observable<FeeSettingsModel>

    /**
     * Shares its endpoint with saveFeeSettings.
     */
    @PATCH("/fees/settings")
    fun updateFeeSettings(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    @POST("/fees/record")
    fun createFeeRecord(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject, @Query("tutorId") tutorId: Int?): Observable<FeeRecordCreateResponse>

    @PATCH("/fees/record")
    fun updateFeeRecord(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject, @Query("tutorId") tutorId: Int?): Observable<FeeRecordCreateResponse>

    @POST("/fees/record/payment")
    fun recordFeePayment(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    @DELETE("/fees/record/{recordId}")
    fun deleteFeeRecord(@Header("x-access-token") authToken: String, @Path("recordId") recordId: Int, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * Same endpoint as addFeeCaretakerV2, apart from the leading slash, which changes how the path
     * resolves against the base URL. The reply is parsed into a different model.
     */
    @POST("v2/fees/caretakers")
    fun addFeeCaretaker(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * Leading slash: resolved from the host root. The reply is read as AddFacultyContactsModel,
     * not BaseResponseModel.
     */
    @POST("/v2/fees/caretakers")
    fun addFeeCaretakerV2(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<AddFacultyContactsModel>

    @GET("v2/fees/caretakers")
    fun getCaretakers(@Header("x-access-token") authToken: String): Observable<GetCaretakersModel>

    @GET("v2/fees/caretaker/tutors")
    fun getCaretakerTutors(@Header("x-access-token") authToken: String): Observable<GetTutorsModel>

    @DELETE("v2/fees/caretakers/{caretakerTutorId}")
    fun deleteCaretaker(@Header("x-access-token") authToken: String, @Path("caretakerTutorId") caretakerTutorId: Int): Observable<BaseResponseModel>

    @GET("v2/fees/ezCred/emi/schemes")
    fun getEzCreditSchemes(@Header("x-access-token") authToken: String): Observable<EzCreditSchemesResponse>

    @POST("/v2/fees/ezCred/lead/create")
    fun createEzCredLead(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<CreateLeadResponse>

    @GET("payments/accounts")
    fun getTutorBankDetails(@Header("x-access-token") authToken: String): Observable<TutorBankDetailsModel>

    @GET("/credits/info")
    fun getCreditInfo(@Header("x-access-token") authToken: String): Observable<CreditInfoModel>

    @GET("credits")
    fun getCredits(@Header("x-access-token") authToken: String, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<CreditsModel>

    @POST("v2/tutors/register")
    fun registerTutor(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * Student-side summaries use a relative path, while the tutor ones use /fees. With a base URL
     * that has a path segment, the two resolve to different prefixes.
     */
    @GET("students/fees/summary?type=paid")
    fun getPaidSummary(
            @Header("x-access-token") authToken: String,
            @Query("search") search: String?,
            @Query("startDate") startDate: String?,
            @Query("endDate") endDate: String?,
            @Query("studentId") studentId: Int?): Observable<PaidSummaryModel>

    @GET("students/fees/summary?type=upcoming")
    fun getUpcomingSummary(
            @Header("x-access-token") authToken: String,
            @Query("search") search: String?,
            @Query("startDate") startDate: String?,
            @Query("endDate") endDate: String?,
            @Query("studentId") studentId: Int?): Observable<UpcomingSummaryModel>

    @GET("students/fees/summary?type=unpaid")
    fun getUnpaidSummary(
            @Header("x-access-token") authToken: String,
            @Query("search") search: String?,
            @Query("startDate") startDate: String?,
            @Query("endDate") endDate: String?,
            @Query("studentId") studentId: Int?): Observable<UnpaidSummaryModel>

    @GET("/fees/student/{studentId}/transactions")
    fun getStudentFeeHistory(@Header("x-access-token") authToken: String, @Path("studentId") studentId: Int, @Query("type") type: String, @Query("tutorId") tutorId: Int?): Observable<FeeTransactionModel>

    @GET("/fees/student/{studentId}/summary")
    fun getStudentFeeSummary(@Header("x-access-token") authToken: String, @Path("studentId") studentId: Int, @Query("tutorId") tutorId: Int?): Observable<StudentSummaryModel>

    /**
     * A null batchCode throws; null search and studentId are dropped.
     */
    @GET("students/{batchCode}/announcements")
    fun getStudentAnnouncements(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?,
                                @Query("studentId") studentId: Int?): Observable<NoticeHistoryModel>

    /**
     * A null batchCode throws.
     */
    @GET("batches/{batchCode}/announcements")
    fun getBatchAnnouncements(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String?, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?): Observable<NoticeHistoryModel>

    /**
     * Same endpoint as updateNotificationData.
     */
    @PATCH("v2/notifications/{notificationId}")
    fun updateNotification(@Header("x-access-token") authToken: String, @Path("notificationId") notificationId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * A null batchCode throws.
     */
    @PATCH("batches/{batchCode}/announcements/{announcementId}")
    fun updateBatchAnnouncement(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String?, @Path("announcementId") announcementId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * Same endpoint as updateEnquiryDetails; both send a body and an optional tutorId.
     */
    @PATCH("/enquiries/{enquiryId}")
    fun updateEnquiry(@Header("x-access-token") authToken: String, @Path("enquiryId") enquiryId: Int, @Body jsonObject: JsonObject, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    @POST("/enquiries")
    fun createEnquiry(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    @DELETE("/enquiries/{enquiryId}")
    fun deleteEnquiry(@Header("x-access-token") authToken: String, @Path("enquiryId") enquiryId: Int, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @PATCH("v2/batches/{batchCode}/edit")
    fun updateBatchDetails(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @GET("v2/batch/subjects")
    @Headers("Content-Type: application/json")
    fun getBatchSubjects(@Header("x-access-token") authToken: String,
                         @Query("courseId") courseId: Int
            , @Query("batchId") batchId: Int
    ): Observable<NameIdModel>

    @Headers("Content-Type: application/json")
    @POST("v2/batch/subject")
    fun addBatchSubject(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<NameIdModel>

    /**
     * A null batchCode throws; a null ownerType is dropped.
     */
    @GET("v2/batch/coowner/{batchCode}")
    @Headers("Content-Type: application/json")
    fun getBatchCoowners(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String?, @Query("ownerType") ownerType: Int?): Observable<NameIdModel>

    /**
     * A null batchCode throws.
     */
    @Headers("Content-Type: application/json")
    @POST("batches/{batchCode}/coowners")
    fun addBatchCoowners(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String?, @Body jsonObject: JsonObject): Observable<AddCoownerResponseV2>

    /**
     * A null batchCode throws. Unlike addBatchCoowners, the reply is read as
     * AddFacultyContactsModel.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batches/coowners/{batchCode}")
    fun addBatchFacultyCoowners(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String?, @Body jsonObject: JsonObject): Observable<AddFacultyContactsModel>

    /**
     * DELETE with a body that names the co-owner; the path uses the numeric batchId, not the batch
     * code.
     */
    @HTTP(method = "DELETE", path = "v2/batches/coowner/{batchId}", hasBody = true)
    @Headers("Content-Type: application/json")
    fun removeBatchCoowner(@Header("x-access-token") authToken: String, @Path("batchId") batchId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @PATCH("v2/batch/tabs/{batchCode}")
    fun updateBatchTabs(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject, @Path("batchCode") batchCode: String): Observable<BaseResponseModel>

    @POST("v2/batches/{batchCode}/study-material")
    fun createStudyMaterial(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @PATCH("/enquiries/{enquiryId}/activities/{activityId}")
    fun updateEnquiryActivity(@Header("x-access-token") authToken: String, @Path("enquiryId") enquiryId: Int,
                              @Path("activityId") activityId: Int,
                              @Body jsonObject: JsonObject,
                              @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * The batch id sits before the resource name in the path (v3/{batchId}/homework).
     */
    @POST("v3/{batchId}/homework")
    fun createBatchHomework(@Header("x-access-token") authToken: String, @Path("batchId") batchId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @PATCH("v3/homework/edit/{homeworkId}")
    fun updateHomework(@Header("x-access-token") authToken: String, @Path("homeworkId") homeworkId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * limit and offset are always sent; a null search is dropped.
     */
    @GET("v3/{batchId}/homeworks")
    fun getBatchHomeworks(@Header("x-access-token") authToken: String, @Path("batchId") batchId: Int, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?): Observable<HomeworkListModel>

    @GET("v3/student/homeworks/{batchId}")
    fun getStudentHomeworks(@Header("x-access-token") authToken: String, @Path("batchId") batchId: Int, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?,
                            @Query("studentId") studentId: Int?): Observable<HomeworkListModel>

    @PATCH("v2/homeworks/complete/{homeworkId}")
    fun completeHomework(@Header("x-access-token") authToken: String, @Path("homeworkId") homeworkId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * Returns a Call.
     */
    @PATCH("v2/homeworks/edit")
    fun editHomeworkCall(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Call<BaseResponseModel>

    @DELETE("v3/homework/delete/{homeworkId}")
    fun deleteHomework(@Header("x-access-token") authToken: String, @Path("homeworkId") homeworkId: Int): Observable<BaseResponseModel>

    /**
     * A null status is dropped.
     */
    @GET("v3/homework/{homeworkId}/students")
    fun getHomeworkStudents(@Header("x-access-token") authToken: String, @Path("homeworkId") homeworkId: Int, @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("search") search: String?, @Query("status") status: String?): Observable<AssignmentStudentModel>

    @GET("v3/student/homework/{homeworkId}")
    fun getAssignmentStudentDetail(@Header("x-access-token") authToken: String, @Path("homeworkId") homeworkId: Int, @Query("studentId") studentId: Int?): Observable<AssignmentStudentDetailModel>

    @GET("v3/homework/{homeworkId}")
    fun getHomeworkDetail(@Header("x-access-token") authToken: String, @Path("homeworkId") homeworkId: Int): Observable<AssignmentDetailModel>

    @POST("/v3/student/homework/resubmit/{assignmentId}")
    fun resubmitHomework(@Header("x-access-token") authToken: String, @Path("assignmentId") assignmentId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @POST("/v3/student/homework/addattachment/{assignmentId}")
    fun addHomeworkAttachment(@Header("x-access-token") authToken: String, @Path("assignmentId") assignmentId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @POST("/v3/homework/bulkapprove/{assignmentId}")
    fun bulkApproveHomework(@Header("x-access-token") authToken: String, @Path("assignmentId") assignmentId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * Returns a Call so the signed URL can be fetched and then used by uploadToUrl in one blocking
     * sequence.
     */
    @POST("v2/users/getS3SignedUrl")
    fun getS3UploadUrl(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Call<UploadResponseModel>

    /**
     * Unlike getS3UploadUrl, this sends no access token, so it can be called before a session
     * exists.
     */
    @POST("v2/users/getS3SignedProfileUrl")
    fun uploadProfileUrl(
            @Body jsonObject: JsonObject
    ): Call<UploadResponseModelProfile>

    /**
     * Uploads raw bytes to a URL obtained earlier, such as the signed URL from getS3UploadUrl. No
     * access token is sent, and Content-Type is passed per call so it matches the signed request.
     * It returns the raw ResponseBody because the reply is not JSON from this API.
     */
    @PUT
    fun uploadToUrl(@Url url: String, @Body body: RequestBody, @Header("Content-Type") contentType: String): Call<ResponseBody>

    /**
     * A suspend function returning Response does not throw on HTTP error codes. Callers must check
     * isSuccessful and the error body themselves, while network failures still throw.
     */
    @POST("v3/verifyDevice")
    suspend fun verifyDevice(@Header("x-access-token") authToken: String, @Body safetynetData: SafetynetData): Response<DeviceAttestationResponse>

    /**
     * fcmId is a required query value. It behaves like verifyDevice: HTTP errors come back in
     * Response instead of as exceptions.
     */
    @GET("v3/getStatus")
    suspend fun getDeviceStatus(@Header("x-access-token") authToken: String, @Query("fcmId") fcmId: String): Response<DeviceAttestationResponse>

    /**
     * Form-encoded, so both values go as application/x-www-form-urlencoded fields rather than
     * JSON. The Field annotation is only allowed with FormUrlEncoded.
     */
    @FormUrlEncoded
    @POST("v3/homework/notifyGenerate")
    fun notifyHomeworkGenerate(@Header("x-access-token") authToken: String, @Field("assignmentId") assignmentId: Int, @Field("selectedStudent") selectedStudent: Int): Observable<BaseResponseModel>

    /**
     * Same path as createEnquiryCaretakers; the two differ only in the response model read from
     * it.
     */
    @POST("/v2/enquiry/caretakers")
    fun createCaretakerEnquiry(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * Same request as createCaretakerEnquiry, with the reply parsed as AddFacultyContactsModel.
     */
    @POST("/v2/enquiry/caretakers")
    fun createEnquiryCaretakers(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<AddFacultyContactsModel>

    @POST("/v2/enquiries/caretaker/multiple")
    fun createCaretakerEnquiries(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @DELETE("/v2/enquiry/caretakers/{caretakerTutorId}")
    fun deleteCaretakerEnquiry(@Header("x-access-token") authToken: String, @Path("caretakerTutorId") caretakerTutorId: Int): Observable<BaseResponseModel>

    @GET("/v2/enquiry/caretakers")
    fun getEnquiryCaretakers(@Header("x-access-token") authToken: String): Observable<GetCaretakersModel>

    @GET("/v2/profiles/users/tabs")
    fun getProfileTabs(@Header("x-access-token") authToken: String, @Query("userId") userId: Int): Observable<TabsResponseModel>

    /**
     * The same /v2/profiles/users/data endpoint backs every profile tab below. tabCategoryId (and
     * subTabId) choose what comes back, so it must match the model the method reads.
     */
    @GET("/v2/profiles/users/data")
    fun getProfileInfo(@Header("x-access-token") authToken: String, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int): Observable<InfoResponseModel>

    /**
     * Same endpoint as getProfileInfo; subTabId is required here.
     */
    @GET("/v2/profiles/users/data")
    fun getProfilePerformance(@Header("x-access-token") authToken: String, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int, @Query("subTabId") subTabId: Int): Observable<PerformanceResponseModel>

    /**
     * The filtered form of getProfilePerformance; null filters are left out of the query.
     */
    @GET("/v2/profiles/users/data")
    fun getProfilePerformanceFiltered(@Header("x-access-token") authToken: String,
                                      @Query("userId") userId: Int,
                                      @Query("tabCategoryId") tabCategoryId: Int,
                                      @Query("subTabId") subTabId: Int,
                                      @Query("batchIdColl") batchIdColl: String?,
                                      @Query("courses") courses: String?,
                                      @Query("startDate") startDate: String?,
                                      @Query("endDate") endDate: String?,
                                      @Query("testType") testType: String?
    ): Observable<PerformanceResponseModel>

    /**
     * Same endpoint, read as a list of assignments.
     */
    @GET("/v2/profiles/users/data")
    fun getProfileAssignments(@Header("x-access-token") authToken: String, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int): Observable<TabListResponseDataModel<AssignmentModel>>

    /**
     * The filtered form; null filters are dropped.
     */
    @GET("/v2/profiles/users/data")
    fun getProfileAssignmentsFiltered(@Header("x-access-token") authToken: String,
                                      @Query("userId") userId: Int,
                                      @Query("tabCategoryId") tabCategoryId: Int,
                                      @Query("batchIdColl") batchIdColl: String?,
                                      @Query("courses") courses: String?,
                                      @Query("startDate") startDate: String?,
                                      @Query("endDate") endDate: String?,
                                      @Query("testType") testType: String?
    ): Observable<TabListResponseDataModel<AssignmentModel>>

    /**
     * Same endpoint, read as batch progress.
     */
    @GET("/v2/profiles/users/data")
    fun getProfileBatches(@Header("x-access-token") authToken: String, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int): Observable<TabListResponseDataModel<BatchProgressModel>>

    /**
     * Same endpoint, read as course tab data.
     */
    @GET("/v2/profiles/users/data")
    fun getProfileCourses(@Header("x-access-token") authToken: String, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int): Observable<CoursesTabResponse>

    /**
     * Same endpoint, read as payments.
     */
    @GET("/v2/profiles/users/data")
    fun getProfilePayments(@Header("x-access-token") authToken: String, @Query("userId") userId: Int, @Query("tabCategoryId") tabCategoryId: Int): Observable<PaymentsResponseModel>

    /**
     * userId goes in the query, the details in the body.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/profiles/users/details/update")
    fun updateProfileDetails(@Header("x-access-token") authToken: String, @Query("userId") userId: Int, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @GET("students/dashboard/batches/{batchCode}")
    fun getStudentBatchDashboard(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Query("studentId") studentId: Int?): Observable<StudentBatchTestModel>

    @GET("students/dashboard")
    fun getStudentDashboard(@Header("x-access-token") authToken: String, @Query("studentId") studentId: Int?): Observable<StudentDashboardModel>

    /**
     * A null testId throws.
     */
    @GET("v2/batches/tests/students/{batchCode}/{batchTestId}")
    fun getBatchTestStudents(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Path("batchTestId") testId: Int?): Observable<StudentsArrayModel>

    @GET("v2/course/students/{courseId}")
    @Headers("Content-Type: application/json")
    fun getCourseStudents(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int, @Query("limit") limit: Int,
                          @Query("offset") offset: Int, @Query("search") search: String): Observable<StudentListModel>

    /*----------------------------------------
     *        LIVE CLASS APIS
     * ---------------------------------------*/
    @POST("/v2/live/classes/createSession")
    fun createLiveClassSession(@Header("x-access-token") authToken: String, @Body createLiveSessionRequestModel: JsonObject): Observable<CreateLiveSessionResponseModel>

    @POST("v2/live/classes/student")
    fun createStudentLiveClass(@Header("x-access-token") authToken: String, @Body createLiveSessionRequestModel: JsonObject): Observable<CreateLiveSessionResponseModel>

    @POST("v2/live/create/student")
    fun createStudentSession(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<GetExistingSessionResponseModel>

    @POST("/v2/live/classes/schedule/createSession")
    fun createScheduledSession(@Header("x-access-token") authToken: String, @Body createLiveSessionRequestModel: JsonObject): Observable<CreateLiveSessionResponseModel>

    @PATCH("/v2/live/classes/createSession")
    fun createLiveSession(@Header("x-access-token") authToken: String, @Body createLiveSessionRequestModel: JsonObject): Observable<CreateLiveSessionResponseModel>

    /**
     * A null sessionId makes Retrofit throw when building the path.
     */
    @GET("/v2/live/classes/{sessionId}")
    fun getLiveSessionDetails(@Header("x-access-token") authToken: String, @Path("sessionId") sessionId: Int?): Observable<GetLiveSessionDetailsResponse>

    /**
     * A null sessionId throws.
     */
    @DELETE("/v2/live/classes/createSession/{sessionId}")
    fun deleteLiveSession(@Header("x-access-token") authToken: String, @Path("sessionId") sessionId: Int?): Observable<BaseResponseModel>

    @PATCH("v2/live/classes/session/end/{sessionId}")
    fun endLiveSession(@Header("x-access-token") authToken: String, @Path("sessionId") sessionId: Int, @Query("tutorOffline") offline: Int?): Observable<BaseResponseModel>

    @PATCH("v2/live/classes/session/start/{sessionId}")
    fun startLiveSession(@Header("x-access-token") authToken: String, @Path("sessionId") sessionId: Int): Observable<BaseResponseModel>

    /**
     * A null sessionId throws.
     */
    @GET("v2/live/get/existing/{sessionId}")
    fun getExistingSession(@Header("x-access-token") authToken: String, @Path("sessionId") sessionId: Int?): Observable<GetExistingSessionResponseModel>

    @DELETE("v2/live/classes/{id}")
    fun deleteLiveClass(@Header("x-access-token") authToken: String, @Path("id") id: Int): Observable<BaseResponseModel>

    /**
     * Both queries are dropped when null.
     */
    @GET("/v2/live/classes/before")
    fun getLiveClassesBefore(
            @Header("x-access-token") authToken: String,
            @Query("type") type: Int?,
            @Query("entityId") entityId: Int?
    ): Observable<LiveDataResponseModel>

    /**
     * A null sessionId throws.
     */
    @DELETE("v2/live/delete/{sessionId}")
    fun deleteLiveSessionById(@Header("x-access-token") authToken: String, @Path("sessionId") sessionId: Int?): Observable<BaseResponseModel>

    /**
     * A null courseId throws.
     */
    @POST("v2/event/{courseId}")
    fun createEvent(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int?, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @PATCH("tests/stats/update")
    @Headers("Content-Type: application/json")
    fun updateTestStats(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @POST("/v3/utilities/sms_length")
    fun smsLengthCount(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<SmsCountModel>

    @GET("v2/course/content/getJWUrl")
    fun getJwVideoUrl(@Header("x-access-token") authToken: String, @Query("vidKey") vidKey: String?): Observable<JWVideoData>

    @GET("v2/course/content/updates/get/{courseId}")
    fun getCourseContentUpdates(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int): Observable<GetCourseUpdatesModel>

    @POST("/v2/course/content/updates/accept/{courseId}")
    fun acceptContentUpdates(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int): Observable<BaseResponseModel>

    /**
     * updateSubscriberActivityCall sends the same request as a Call.
     */
    @POST("v2/course/content/updateSubscriberActivity")
    fun updateSubscriberActivity(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<SubscriberUpdateResponse>

    /**
     * Call form of updateSubscriberActivity; keep both in step.
     */
    @POST("v2/course/content/updateSubscriberActivity")
    fun updateSubscriberActivityCall(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Call<SubscriberUpdateResponse>

    /**
     * Returns a Call and can be run directly.
     */
    @POST("/v2/course/content/activity/offline")
    fun createOfflineActivity(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Call<OfflineActivityResponse>

    @PUT("v2/course/status")
    fun updateCourseStatus(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @PATCH("v3/batches/tests/stats/update")
    fun updateTestStatsV3(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @GET("students/tests/{batchTestId}/appear")
    fun getTestAppearLink(@Header("x-access-token") authToken: String, @Path("batchTestId") batchTestId: Int): Observable<TestLinkModel>

    @GET("v2/org/details/liveRecharge")
    fun getLiveRechargeDetails(@Header("x-access-token") authToken: String): Observable<LiveStreamResponseModel>

    @POST("v2/org/liveVideoRecharge")
    fun rechargeLiveVideo(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @GET("v2/org/details/smsRecharge")
    fun getSmsRechargeDetails(@Header("x-access-token") authToken: String): Observable<SmsDetailsModel>

    @POST("v2/org/smsRecharge")
    fun rechargeSms(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * limit and offset are always sent; the others are dropped when null.
     */
    @GET("/v2/live/classes/list/videos")
    fun getLiveClassListing(@Header("x-access-token") authToken: String, @Query("type") type: Int?, @Query("entityId") entityId: Int?, @Query("search") search: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<LiveClassListingResponseModel>

    /**
     * No token header. Event tracking goes out without a session.
     */
    @POST("/track/event")
    fun trackEvent(@Body jsonObject: JsonObject): Observable<BaseResponseModel>


    @POST("v2/storeDeeplink")
    fun storeDeeplink(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /**
     * accept is an Int query value; it returns a Call.
     */
    @POST("/v2/course/announcement/reseller/update/{courseId}/{announcementId}")
    fun updateResellerAnnouncement(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int, @Path("announcementId") announcementId: Int, @Query("accept") accept: Int): Call<BaseResponseModel>

    /**
     * status=created is fixed, so only created activities are fetched.
     */
    @GET("v2/enquiries/{enquiryId}/activities?status=created")
    fun getEnquiryActivities(@Header("x-access-token") authToken: String, @Path("enquiryId") enquiryId: Int, @Query("tutorId") tutorId: Int?): Observable<EnquiryListActivityModel>

    /**
     * Every filter is nullable and dropped when null, so a call with all nulls lists everything.
     */
    @GET("v2/enquiries")
    fun getEnquiriesList(@Header("x-access-token") authToken: String,
                         @Query("limit") limit: Int?,
                         @Query("offset") offset: Int?,
                         @Query("sort") sort: String?,
                         @Query("search") search: String?,
                         @Query("followUpType") followUpType: String?,
                         @Query("status") status: String?,
                         @Query("tutorId") tutorId: Int?,
                         @Query("startDate") startDate: String?,
                         @Query("endDate") endDate: String?,
                         @Query("source") source: String?,
                         @Query("activitystatus") activitystatus: String?,
                         @Query("assignedLead") assignedLead: String?,
                         @Query("subject") subject: String?
    ): Observable<EnquiryListModel>

    @POST("/enquiries/{enquiryId}/activities")
    fun createEnquiryActivity(@Header("x-access-token") authToken: String,
                              @Path("enquiryId") enquiryId: Int,
                              @Body jsonObject: JsonObject,
                              @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * Every query is dropped when null.
     */
    @GET("/enquiries/{enquiryId}/history")
    fun getEnquiryHistory(@Header("x-access-token") authToken: String,
                          @Path("enquiryId") enquiryId: Int,
                          @Query("limit") limit: Int?,
                          @Query("offset") offset: Int?,
                          @Query("tutorId") tutorId: Int?
    ): Observable<EnquiryHistoryList>

    /**
     * The body comes after the query in the signature; the order does not affect the request.
     */
    @POST("v2/enquiry/{enquiryId}/message")
    fun sendEnquiryMessage(@Header("x-access-token") authToken: String,
                           @Path("enquiryId") enquiryId: Int,
                           @Query("tutorId") tutorId: Int?,
                           @Body jsonObject: JsonObject
    ): Observable<BaseResponseModel>

    @GET("conversationContacts")
    fun getChatContacts(@Header("x-access-token") authToken: String): Observable<ChatContactApiModel>

    /**
     * A null batchCode throws.
     */
    @GET("students/{studentId}/batches/{batchCode}/details")
    fun getStudentBatchDetails(@Header("x-access-token") authToken: String, @Path("studentId") studentId: Int, @Path("batchCode") batchCode: String?): Observable<StudentDetailsModel>

    @GET("/v2/batches/tests/grades/stats")
    fun getGradeStats(@Header("x-access-token") authToken: String): Observable<GradeResponse>

    @PATCH("/v2/batches/tests/grades/update/stats")
    fun updateGradesStats(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @POST("tutors/events")
    fun createTutorEvent(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @DELETE("tutors/events/{id}")
    fun deleteTutorEvent(@Header("x-access-token") authToken: String, @Path("id") id: Int): Observable<BaseResponseModel>

    @PATCH("v2/batches/student/changeStatus")
    fun changeStudentStatus(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @POST("/v2/course/shared/addCourseToLibrary")
    fun addCourseToLibrary(@Header("x-access-token") authToken: String,
                           @Body jsonObject: JsonObject
    ): Observable<BaseResponseModel>

    @POST("tutors/students/{studentId}/parents")
    @Headers("Content-Type: application/json")
    fun addStudentParent(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject, @Path("studentId") studentId: Int): Observable<BaseResponseModel>

    @POST("tutors/update/profile")
    fun updateTutorPush(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    @POST("v2/course/coowner/{courseId}")
    fun addCourseCoowner(@Header("x-access-token") authToken: String,
                         @Path("courseId") courseId: Int,
                         @Body jsonObject: JsonObject
    ): Observable<FacultyAddedResponseModel>

    /**
     * A null search is dropped.
     */
    @GET("v2/course/coowner/{courseId}")
    fun getCourseFaculties(@Header("x-access-token") authToken: String,
                           @Path("courseId") courseId: Int,
                           @Query("limit") limit: Int,
                           @Query("offset") offset: Int,
                           @Query("search") search: String?
    ): Observable<AllFacultiesResponseModel>

    @PUT("v2/course/coowner/{courseId}")
    fun updateCourseCoowner(@Header("x-access-token") authToken: String,
                            @Path("courseId") courseId: Int,
                            @Body jsonObject: JsonObject
    ): Observable<BaseResponseModel>

    @PUT("v2/course/shared/permissions/{courseId}")
    fun updateSharedPermissions(@Header("x-access-token") authToken: String,
                                @Path("courseId") courseId: Int,
                                @Body jsonObject: JsonObject
    ): Observable<BaseResponseModel>

    @POST("/v2/course/feature/status/update")
    fun updateFeatureStatus(@Header("x-access-token") authToken: String,
                            @Body jsonObject: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * The query name batchIdArray differs from the parameter name batchId. Both nullable queries
     * are dropped when null.
     */
    @GET("/v2/leaderboard/batches/tests/stats/{testId}")
    fun getLeaderboard(@Header("x-access-token") authToken: String,
                       @Path("testId") testId: Int,
                       @Query("limit") limit: Int,
                       @Query("offset") offset: Int,
                       @Query("batchTestId") batchTestId: String?,
                       @Query("batchIdArray") batchId: String?
    ): Observable<LeaderboardResponse>

    @PATCH("v3/homework/updateStatus/{homeworkId}/{studentId}")
    fun updateHomeworkStatus(@Header("x-access-token") authToken: String,
                             @Path("homeworkId") homeworkId: Int,
                             @Path("studentId") studentId: Int,
                             @Body jsonObject: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Same PATCH as updateEnquiry.
     */
    @PATCH("/enquiries/{enquiryId}")
    fun updateEnquiryDetails(@Header("x-access-token") authToken: String,
                             @Path("enquiryId") enquiryId: Int,
                             @Body body: JsonObject,
                             @Query("tutorId") tutorId: Int?
    ): Observable<BaseResponseModel>

    /**
     * The parameter is called batchCode but fills courseId in the path. A null value throws.
     */
    @GET("v2/course/courseTabList/{courseId}")
    fun getCourseTabsSetting(@Header("x-access-token") authToken: String,
                             @Path("courseId") batchCode: Int?,
    ): Observable<BatchTabsOrderSettings>

    /**
     * Sends no access token, since its job is to obtain a new one from the body.
     * refreshAccessTokenCall is the same request in blocking Call form.
     */
    @POST("users/refreshAccessToken")
    fun refreshAccessToken(
            @Body body: JsonObject
    ): Observable<AuthTokenModel>

    /**
     * Call form of refreshAccessToken, for code that must finish the refresh synchronously before
     * going on.
     */
    @POST("users/refreshAccessToken")
    fun refreshAccessTokenCall(
            @Body body: JsonObject
    ): Call<AuthTokenModel>

    /**
     * This group authenticates with x-cms-access-token instead of x-access-token, so the normal
     * session token must not be passed here.
     */
    @POST("test/start")
    fun startTest(
            @Header("x-cms-access-token") authToken: String,
            @Body body: JsonObject): Observable<TestGetResponse>

    @POST("test/evaluate")
    fun evaluateTest(
            @Header("x-cms-access-token") authToken: String,
            @Body body: JsonObject): Observable<SubmitTestResponse>

    /**
     * The token is nullable. Retrofit omits a header whose value is null, so a null token sends
     * the request unauthenticated rather than failing.
     */
    @GET("test/{testId}/student/{studentTestId}/solutions")
    fun getTestSolutions(
            @Header("x-cms-access-token") authToken: String?,
            @Path("testId") testId: String,
            @Path("studentTestId") studentTestId: String): Observable<TestSolutionResponse>

    /**
     * As in getTestSolutions, a null token drops the header.
     */
    @GET("test/{testId}/instructions")
    fun getTestInstructions(
            @Header("x-cms-access-token") authToken: String?,
            @Path("testId") testId: String): Observable<TestInstructionsResponse>

    /**
     * Same PATCH /fees/settings as updateFeeSettings, with the same parameters. Both exist, so
     * changes to the endpoint have to be mirrored.
     */
    @PATCH("/fees/settings")
    fun saveFeeSettings(@Header("x-access-token") authToken: String, @Body body: JsonObject, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    @DELETE("v2/live/video/delete/{id}")
    fun deleteLiveVideo(@Header("x-access-token") authToken: String, @Path("id") id: Int): Observable<BaseResponseModel>

    /**
     * PUT on a single notification, while markNotificationsRead does PUT on the collection.
     */
    @PUT("v2/notifications/{notificationId}")
    fun markNotificationRead(@Header("x-access-token") authToken: String, @Path("notificationId") id: Int): Observable<BaseResponseModel>

    @POST("batches/{batchCode}/students")
    fun addStudentsToBatch(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String, @Body body: JsonObject): Observable<AddStudentErrorModel>

    /**
     * A null batchCode throws.
     */
    @DELETE("batches/{batchCode}/announcements/{announcementId}")
    fun deleteBatchAnnouncement(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String?, @Path("announcementId") announcementId: Int): Observable<BaseResponseModel>

    /**
     * Returns a Call. A null batchCode or announcementId throws when the path is built.
     */
    @PATCH("v2/batches/{batchCode}/announcements/{announcementId}")
    fun updateBatchAnnouncementV2(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String?, @Path("announcementId") announcementId: Int?, @Body jsonObject: JsonObject): Call<NoticeHistoryEditModel>

    @GET("v3/homework/{homeworkId}/{studentId}")
    fun getAssignmentsStudentDetail(@Header("x-access-token") authToken: String, @Path("homeworkId") homeworkId: Int, @Path("studentId") studentId: Int): Observable<AssignmentStudentDetailModel>

    @GET("v2/notifications/receivers/data")
    fun getNotificationReceivers(@Header("x-access-token") authToken: String, @Query("type") type: String?): Observable<NotificationRecipientsModel>

    /**
     * sendNotificationCall posts to the same endpoint and returns a Call.
     */
    @POST("v2/notifications")
    fun sendNotification(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Call form of sendNotification.
     */
    @POST("v2/notifications")
    fun sendNotificationCall(@Header("x-access-token") authToken: String, @Body body: JsonObject): Call<BaseResponseModel>

    /**
     * Returns a Call. It shares the PATCH endpoint with updateNotification, which returns an Observable.
     */
    @PATCH("v2/notifications/{notificationId}")
    fun updateNotificationData(@Header("x-access-token") authToken: String, @Path("notificationId") notificationId: Int, @Body notification: JsonObject): Call<BaseResponseModel>

    /**
     * A nullable token means the header is simply left out when null.
     */
    @DELETE("v2/notifications/{notificationId}")
    fun deleteNotificationApi(
        @Header("x-access-token") authToken: String?,
        @Path("notificationId") notificationId: Int,
    ): Observable<BaseResponseModel>

    @GET("v2/users/details")
    @Headers("Content-Type: application/json")
    fun getUserDetails(@Header("x-access-token") authToken: String): Observable<JsonObject>

    /**
     * Path and body together identify the test; the body is JSON.
     */
    @PATCH("v2/batches/tests/{batchTestId}")
    @Headers("Content-Type: application/json")
    fun updateCMSTest(@Header("x-access-token") authToken: String, @Path("batchTestId") batchTestId: Int, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * categoryId is required.
     */
    @GET("v2/batch/courses")
    @Headers("Content-Type: application/json")
    fun fetchBatchCourses(@Header("x-access-token") authToken: String, @Query("categoryId") categoryId: Int): Observable<NameIdModel>
    /**
     * Retrofit rejects a request body on the plain DELETE annotation, so this delete goes through
     * HTTP with hasBody set to true. The Content-Type header is fixed, and the body is serialized
     * by the configured converter.
     */
    @HTTP(method = "DELETE", path = "tests/{batchTestId}", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteBatchTest(
            @Header("x-access-token") authToken: String,
            @Path("batchTestId") batchTestId: Int,
            @Body body : JsonObject
    ): Observable<BaseResponseModel>

    @DELETE
    fun deleteByUrl(
        @Url url : String
    ) : Observable<BaseResponseModel>

    /**
     * POST with no body and a caller-supplied URL. The same URL-resolution rules apply as for
     * deleteByUrl.
     */
    @POST
    fun postByUrl(
        @Url url : String
    ) : Observable<BaseResponseModel>

    /**
     * GET of a caller-supplied URL. The reply is always parsed as BaseResponseModel, whatever the
     * endpoint returns.
     */
    @GET
    fun fetchByUrl(
        @Url url : String
    ) : Observable<BaseResponseModel>


    /**
     * PUT with no body to a caller-supplied URL. The reply is parsed as BaseResponseModel.
     */
    @PUT
    fun putByUrl(
        @Url url : String
    ) : Observable<BaseResponseModel>

    /**
     * Needs no access token, so it can run before login. A null orgCode or country code cannot
     * reach here, because the parameters are non-null Kotlin types.
     */
    @GET("v2/org/settings/login")
    @Headers("Content-Type: application/json")
    fun getOrgSettings(
        @Query("appCountryCode") appCountryCode: String,
        @Query("appTimeZone") appTimeZone: String,
        @Query("orgId") OrgId: Int,
        @Query("orgCode") orgCode: String,
    ) : Observable<OrgSettingsResponse>

    /**
     * Same request as getOrgSettings, but the return type is LiveData of ResponseWrapper. That
     * only works if the Retrofit instance has a call adapter registered for this type; without
     * one, Retrofit fails when it builds this method.
     */
    @GET("v2/org/settings/login")
    @Headers("Content-Type: application/json")
    fun getOrgSettingsLive(
        @Query("appCountryCode") appCountryCode: String,
        @Query("appTimeZone") appTimeZone: String,
        @Query("orgId") OrgId: Int,
        @Query("orgCode") orgCode: String,
    ): LiveData<ResponseWrapper<OrgSettingsResponse>>

    @GET("v2/org/details")
    fun getOrgDetails(
        @Header("x-access-token") authToken: String,
    ): Observable<OrgDetailsResponse>

    /**
     * The parameters use capitalised names, but the annotations bind them, so path binding is
     * unchanged.
     */
    @DELETE("v2/tutors/remove/parent/{studentId}/{parentId}")
    fun removeParentFromStudent(@Header("x-access-token") Token:String, @Path("studentId")StudentId:Int, @Path("parentId") ParentId:Int): Observable<BaseResponseModel>

    /**
     * Both ids are required path values.
     */
    @GET("tests/chapters/{chapterId}/batchId/{batchId}")
    @Headers("Content-Type: application/json")
    fun getTopics(@Header("x-access-token") authToken: String, @Path("chapterId") chapterId: Int, @Path("batchId") batchId: Int): Observable<TopicsModel>

    /**
     * The response is read as CreateTestOkModel.
     */
    @POST("v2/batches/tests")
    fun createBatchTests(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<CreateTestOkModel>

    // Endpoints that DataManager members call and the interface lacked; each path follows the
    // member's name and body.

    /** HomePresenter.submitFeedback: the user's feedback and type. */
    @POST("v2/users/feedback")
    fun submitFeedback(@Header("x-access-token") authToken: String, @Body jsonObject: JsonObject): Observable<BaseResponseModel>

    /** A student's presence in a live session; the answer's status is shown. */
    @PATCH("v2/live/classes/session/status/{sessionId}")
    fun updateLiveSessionStatus(@Header("x-access-token") authToken: String, @Path("sessionId") sessionId: Int, @Query("userId") userId: Int?): Observable<BaseResponseModel>

    /** The metaData (as in the profile tabs' answer) of a scheduled live session. */
    @GET("v2/live/classes/{sessionId}/metaData")
    fun getLiveSessionMetaData(@Header("x-access-token") authToken: String, @Path("sessionId") sessionId: Int): Observable<TabsResponseModel>
}
