/*
 * Drives the home screen: it loads the signed-in user, then the organisation settings, stores both
 * through the DataManager and tells the HomeMvpView what to show. Network calls run on the IO
 * scheduler, return on the main scheduler and are tracked in the shared CompositeDisposable. Every
 * callback first returns if the view has detached. Failed calls are reported under a name such as
 * API_ORG_DETAILS, and retryApiCall and navigateTo rerun a call by that name. Other methods turn
 * cached login state into login-detail models, send feedback and deeplink-driven HTTP or GraphQL
 * requests, check for forced updates and survey prompts, and upload stored player progress.
 */
package co.valmera.app.ui.tutor.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.ForceUpdateModel;
import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.model.common.SurveyMonkey.SurveyMonkeyHash;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.dynamicStore.FetchStoreTabsResponseModel;
import co.valmera.app.data.model.jwplayer.SubscriberData;
import co.valmera.app.data.model.jwplayer.SubscriberUpdateResponse;
import co.valmera.app.data.model.login_signup_otp.GuestLoginDetails;
import co.valmera.app.data.model.login_signup_otp.OrgDetailsResponse;
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails;
import co.valmera.app.data.model.login_signup_otp.ParentLoginDetails;
import co.valmera.app.data.model.login_signup_otp.StudentLoginDetails;
import co.valmera.app.data.model.login_signup_otp.TutorLoginDetails;
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails;
import co.valmera.app.data.model.tabs.BottomTabsResponse;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.ui.common.utils.ViewUtils;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.app.utils.SafetyNetUtil;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.inject.Inject;

public class HomePresenter<V extends HomeMvpView> extends BasePresenter<V> implements HomeMvpPresenter<V> {

    @Inject
    public HomePresenter(DataManager mDataManager, SchedulerProvider mSchedulerProvider, CompositeDisposable mCompositeDisposable) {
        super(mDataManager, mSchedulerProvider, mCompositeDisposable);
    }

    /**
     * Assembles tutor details only from values already stored in the DataManager, with no network
     * call, so the result reflects whatever the last save wrote.
     */
    @Override
    public TutorLoginDetails getTutorLoginDetails() {
        TutorLoginDetails tutorLoginDetails = new TutorLoginDetails();
        tutorLoginDetails.setUser(getUserBase());
        tutorLoginDetails.setTutorId(getDataManager().getTutorId());
        tutorLoginDetails.setPremiumType(getDataManager().getPremiumType());

        tutorLoginDetails.setPremiumExpiry(getDataManager().getPremiumExpiry());
        tutorLoginDetails.setPremiumStatus(getDataManager().getPremiumStatus());

        return tutorLoginDetails;
    }

    @Override
    public StudentLoginDetails getStudentLoginDetails() {
        StudentLoginDetails studentLoginDetails = new StudentLoginDetails();
        studentLoginDetails.setUser(getUserBase());
        studentLoginDetails.setStudentId(getDataManager().getStudentId());

        // Parents are stored as a JSON array string. The TypeToken keeps the UserBaseModel element
        // type for Gson, which a plain ArrayList.class would lose to erasure. A null or empty
        // stored string makes Gson return null, so the parents list is then null.
        Type listStudentType = new TypeToken<ArrayList<UserBaseModel>>() {
        }.getType();
        ArrayList<UserBaseModel> userBaseModelList = new Gson().fromJson(getDataManager().getParentsJson(), listStudentType);
        studentLoginDetails.setParents(userBaseModelList);

        return (studentLoginDetails);
    }

    @Override
    public int getUserType() {
        return getDataManager().getUserType();
    }

    @Override
    public ParentLoginDetails getParentLoginDetails() {
        ParentLoginDetails parentLoginDetails = new ParentLoginDetails();
        parentLoginDetails.setUser(getUserBase());
        parentLoginDetails.setParentId(getDataManager().getParentId());

        // Same pattern as the student case, but decodes the stored children JSON into
        // StudentBaseModel entries.
        Type listStudentType = new TypeToken<ArrayList<StudentBaseModel>>() {
        }.getType();
        ArrayList<StudentBaseModel> studentBaseModelList = new Gson().fromJson(getDataManager().getChildrenJson(), listStudentType);
        parentLoginDetails.setChildren(studentBaseModelList);

        return parentLoginDetails;
    }

    /**
     * Holds the user from the last failed org-details call so a retry can resume at the second
     * request without refetching the user. It is set only in handleOrgDetailsError and is never
     * cleared.
     */
    UserLoginDetails pendingUserDetails = null;


    /**
     * Reruns a failed call by the name it was reported under. API_FORCE_UPDATE reads its arguments
     * back from the bundle under the same keys onForceUpdateError wrote. Names not listed here do
     * nothing.
     */
    @Override
    public void retryApiCall(Bundle bundle, String API_NAME) {
        switch (API_NAME) {
            case "API_USER_DETAILS":
                fetchUserDetails();
                break;

            case "API_ORG_DETAILS":
                fetchOrgDetails(pendingUserDetails);
                break;

            case "API_FORCE_UPDATE":
                forceUpdateCheck(bundle.getString("PARAM_ORG_CODE"), bundle.getString("PARAM_VERSION_NAME"));
                break;

            case "FETCH_BOTTOM_TABS":
                fetchBottomTabs();
                break;
        }
    }

    @Override
    public GuestLoginDetails getGuestLoginDetails() {
        GuestLoginDetails guestLoginDetails = new GuestLoginDetails(getDataManager().getGuestId());
        guestLoginDetails.setUser(getUserBase());
        return guestLoginDetails;
    }

    @Override
    public int getCurrentChildPosition() {
        return getDataManager().getCurrentChildPosition();
    }


    @Override
    public void setWatermarkActive(int active) {
        getDataManager().setWatermarkActive(active);
    }

    @Override
    public String getAccessToken() {
        return (getDataManager().getAccessToken());
    }

    /**
     * Builds the shared user part of every login-details model from the separate values cached in
     * the DataManager. The user type is copied too, so callers can branch on role.
     */
    @Override
    public UserBaseModel getUserBase() {
        UserBaseModel userBaseModel = new UserBaseModel();
        userBaseModel.setBio(getDataManager().getBio());
        userBaseModel.setDob(getDataManager().getDob());
        userBaseModel.setEmail(getDataManager().getEmail());
        userBaseModel.setId(getDataManager().getId());
        userBaseModel.setImageUrl(getDataManager().getImageUrl());
        userBaseModel.setMobile(getDataManager().getMobile());
        userBaseModel.setName(getDataManager().getName());

        userBaseModel.setType(getDataManager().getUserType());
        return userBaseModel;
    }

    /**
     * First step of the load chain: fetches the raw user JSON with the stored token. On success,
     * onUserDetailsLoaded parses it and starts fetchOrgDetails.
     */
    @Override
    public void fetchUserDetails() {
        getMvpView().showLoading();

        getCompositeDisposable().add(getDataManager().getUserDetails(getDataManager().getToken())
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(jsonObject -> onUserDetailsLoaded(jsonObject), throwable -> onUserDetailsError(throwable)));
    }

    private void onUserDetailsLoaded(JsonObject jsonObject) throws Exception {
        // Responses can arrive after the view has gone, and returning here keeps the callback away
        // from a detached view. The same guard opens every callback below.
        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideLoading();
        // A null parse result ends the chain quietly: the loader is already hidden and no org
        // request is made.
        UserLoginDetails userLoginDetails = UserLoginDetails.parseUserDetails(jsonObject);
        if (userLoginDetails == null) {
            return;
        }
        fetchOrgDetails(userLoginDetails);
    }

    private void onUserDetailsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideLoading();
        // The name API_USER_DETAILS ties this failure to the branch in retryApiCall and navigateTo
        // that reruns fetchUserDetails.
        handleApiError((RetrofitException) throwable, null, "API_USER_DETAILS");
    }

    /**
     * Second step: loads organisation settings and merges them into the already parsed user. Both
     * callbacks capture the user object, so the error path can keep it for a retry.
     */
    public void fetchOrgDetails(UserLoginDetails userLoginDetails) {
        // The loader is shown again because onUserDetailsLoaded hid it just before calling this.
        getMvpView().showLoading();

        getCompositeDisposable().add(getDataManager().getOrgDetails(getDataManager().getToken())
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(orgDetailsResponse -> handleOrgDetails(userLoginDetails, orgDetailsResponse), throwable -> handleOrgDetailsError(userLoginDetails, throwable)));
    }

    private void handleOrgDetails(UserLoginDetails userLoginDetails, OrgDetailsResponse orgDetailsResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideLoading();

        // If any level of the response is missing, nothing is saved and the only effect is the
        // hidden loader.
        if (orgDetailsResponse == null || orgDetailsResponse.getOrgDetailsData() == null || orgDetailsResponse.getOrgDetailsData().getOrganizationDetails() == null) {
            return;
        }

        OrganizationDetails organizationDetails = orgDetailsResponse.getOrgDetailsData().getOrganizationDetails();
        userLoginDetails.setOrganizationDetails(organizationDetails);
        // Common user fields are saved before the role-specific ones. The role branch casts by the
        // numeric user type, so the parsed object must be the subclass matching that type. An
        // unknown type skips the role save but continues below.
        saveUserDetails(userLoginDetails);

        if (userLoginDetails.getUser().getType() == AppHelper.UserRole.TUTOR.getValue()) {
            saveTutorDetails((TutorLoginDetails) userLoginDetails);
        } else if (userLoginDetails.getUser().getType() == AppHelper.UserRole.STUDENT.getValue()) {
            saveStudentDetails((StudentLoginDetails) userLoginDetails);
        } else if (userLoginDetails.getUser().getType() == AppHelper.UserRole.PARENT.getValue()) {
            saveParentDetails((ParentLoginDetails) userLoginDetails);
        } else if (userLoginDetails.getUser().getType() == AppHelper.UserRole.GUEST.getValue()) {
            saveGuestDetails((GuestLoginDetails) userLoginDetails);
        }
        // Order: category prompt, voice-note and notification flags, toolbar, notification count,
        // then the org details themselves. Only after everything is stored does the view get
        // onUserDetailsReady and then onUserLoaded.
        showCategorySelectionIfNeeded(organizationDetails);
        getDataManager().setVoiceNotesEnabled(UserLoginDetails.parseIsVoiceNotesEnabled(organizationDetails));
        getDataManager().setNotificationsAvailable(UserLoginDetails.parseIsNotificationEnabled(organizationDetails));
        getMvpView().setToolbarItems(organizationDetails.getToolbarItems());
        // The count is parsed from the full user details, not from the organisation object.
        getDataManager().setNotificationCount(UserLoginDetails.parseNotificationCount(userLoginDetails));
        saveOrganizationDetails(organizationDetails);
        getMvpView().onUserDetailsReady();
        getMvpView().onUserLoaded(userLoginDetails);
    }

    private void handleOrgDetailsError(UserLoginDetails userLoginDetails, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideLoading();

        // Kept so that retryApiCall or navigateTo can call fetchOrgDetails again with the same
        // user.
        this.pendingUserDetails = userLoginDetails;
        handleError((RetrofitException) throwable, null, "API_ORG_DETAILS");
    }

    private void showCategorySelectionIfNeeded(OrganizationDetails organizationDetails) {
        // Prompts only when the flag equals TriState.YES. Any other value shows nothing.
        if (organizationDetails.getToShowCategorySelection() == AppHelper.TriState.YES.getValue()) {
            getMvpView().showCategorySelection();
        }
    }


    /**
     * Asks the server whether this build must update. No loader is shown, and the view decides
     * what to do with the returned flag.
     */
    @Override
    public void forceUpdateCheck(String orgCode, String adminVersion) {
        getCompositeDisposable().add(getDataManager().checkForceUpdate(getDataManager().getToken(), orgCode, adminVersion)
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(forceUpdateModel -> onForceUpdateResponse(forceUpdateModel), throwable -> onForceUpdateError(orgCode, adminVersion, throwable)));
    }

    private void onForceUpdateResponse(ForceUpdateModel forceUpdateModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // Exceptions from reading the model or from the view call are printed and not rethrown.
        try {
            getMvpView().checkForceUpdate(forceUpdateModel.getForceUpdate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onForceUpdateError(String orgCode, String adminVersion, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // Bundles the original arguments under the keys retryApiCall reads back, so a retried
        // check uses the same org code and version.
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_ORG_CODE", orgCode);
        bundle.putString("PARAM_VERSION_NAME", adminVersion);
        retryOnUnauthorized((RetrofitException) throwable, bundle, "API_FORCE_UPDATE");
    }

    /**
     * Requests the prompt for the HOME screen. The context is held by the callback so a deeplink
     * in the response can be routed when it arrives.
     */
    @Override
    public void fetchSurveyMonkeyHash(String orgCode, Context mContext) {
        getCompositeDisposable().add(getDataManager().fetchSurveyHash(getDataManager().getToken(), orgCode, "HOME", "")
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(surveyMonkeyHash -> onSurveyMonkeyHash(mContext, surveyMonkeyHash), throwable -> onSurveyMonkeyError(orgCode, throwable)));
    }

    private void onSurveyMonkeyHash(Context mContext, SurveyMonkeyHash surveyMonkeyHash) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        if (surveyMonkeyHash.getData() == null)
            return;

        try {
            // Positive types lead to deeplink handling and need a context, while type 0 shows a
            // survey. With a null context, or with a negative type, nothing happens.
            if (mContext != null && surveyMonkeyHash.getData().getType() > 0) {
                // The process-wide pending flag lets one response act per pending period. It is
                // cleared before the duplicate check, so a skipped duplicate also uses up the
                // pending state.
                if (!ValmeraApplication.isSurveyMonkeyPending)
                    return;
                ValmeraApplication.isSurveyMonkeyPending = false;
                String deeplinkHash = "";
                // Type 1 deeplinks are skipped when the same hash was already handled
                if (surveyMonkeyHash.getData().getType() == 1) {
                    // Example: a stored hash "a1" and a response hash "a1" return here. A response
                    // hash "b2" continues and, if its deeplink has a screen, is saved as the new
                    // type-1 hash before routing.
                    deeplinkHash = getDataManager().getDeeplinkHashForType(1);
                    if (deeplinkHash.equals(surveyMonkeyHash.getData().getDeeplinkHash())) {
                        return;
                    }
                }
                // A deeplink that has no screen is ignored, and its hash is not saved.
                if (surveyMonkeyHash.getData().getDeeplink() != null && !TextUtils.isEmpty(surveyMonkeyHash.getData().getDeeplink().getScreen())) {
                    getDataManager().saveDeeplinkHash(surveyMonkeyHash.getData().getDeeplinkHash(), 1);
                    DeeplinkRouter.INSTANCE.performDeeplinkAction(mContext, surveyMonkeyHash.getData().getDeeplink(), getDataManager().getCurrentChildPosition());
                }
            } else if (surveyMonkeyHash.getData().getType() == 0) {
                getMvpView().showSurvey(surveyMonkeyHash.getData().getSurveyHash());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onSurveyMonkeyError(String orgCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // Only the org code is bundled, and the failure goes to retryOnUnauthorized under the name
        // API_SURVEY_MONKEY.
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_ORG_CODE", orgCode);
        retryOnUnauthorized((RetrofitException) throwable, bundle, "API_SURVEY_MONKEY");
    }

    @Override
    public boolean isNotificationEnabled() {
        return getDataManager().isNotificationEnabled();
    }

    @Override
    public void setNotificationEnabled(boolean mNotificationState) {
        getDataManager().setNotificationEnabled(mNotificationState);
    }

    /**
     * Uploads the last stored player progress. If the DataManager reports it as cached,
     * updateSubscriberData is called with an empty string and true, and no request is made.
     * Otherwise the stored JSON is decoded and sent, and the same update runs only on success. Any
     * exception while reading or building the body ends the call without a request.
     */
    @Override
    public void fetchSubscriberData() {
        try {
            if (getDataManager().isSubscriberDataCached()) {
                getDataManager().updateSubscriberData("", true);
            } else {
                SubscriberData subscriberData = new Gson().fromJson(getDataManager().getSubscriberDataJson(), SubscriberData.class);
                getCompositeDisposable().add(getDataManager().updateSubscriberProgress(getDataManager().getToken(), buildSubscriberBody(subscriberData))
                        .subscribeOn(getSchedulerProvider().getIoScheduler())
                        .observeOn(getSchedulerProvider().getMainScheduler())
                        .subscribe(this::onSubscriberUpdated, this::onSubscriberError));
            }
        } catch (Exception e) {

        }
    }

    private void onSubscriberUpdated(SubscriberUpdateResponse subscriberUpdateResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getDataManager().updateSubscriberData("", true);
    }

    /**
     * Failures do not call updateSubscriberData, so the stored progress stays as it was.
     */
    private void onSubscriberError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
    }

    /**
     * For activityType "count" the body carries only the four identifiers. Any other activity type
     * also sends duration and lastSeek, so "watch", for example, gives six properties.
     */
    private JsonObject buildSubscriberBody(SubscriberData subscriberData) {
        JsonObject body = new JsonObject();
        body.addProperty("courseId", subscriberData.getCourseId());
        body.addProperty("contentId", subscriberData.getContentId());
        body.addProperty("contentType", subscriberData.getContentType());
        body.addProperty("activityType", subscriberData.getActivityType());
        if (!subscriberData.getActivityType().equals("count")) {
            body.addProperty("duration", subscriberData.getDuration());
            body.addProperty("lastSeek", subscriberData.getLastSeek());
        }
        return body;
    }

    /**
     * Mirrors retryApiCall for the user, org and bottom-tab calls, adding a null check on the
     * pending user, and then always passes on to the base navigateTo. API_FORCE_UPDATE is not
     * rerun here.
     */
    @Override
    public void navigateTo(Bundle bundle, String API_NAME) {
        switch (API_NAME) {
            case "API_USER_DETAILS":
                fetchUserDetails();
                break;

            case "API_ORG_DETAILS":
                if (pendingUserDetails != null) {
                    fetchOrgDetails(pendingUserDetails);
                }
                break;

            case "FETCH_BOTTOM_TABS":
                fetchBottomTabs();
                break;
        }
        super.navigateTo(bundle, API_NAME);
    }

    @Override
    public int getNotificationCount() {
        return getDataManager().getNotificationCount();
    }

    @Override
    public void resetNotificationCount() {
        // Zero makes getNotificationCount return 0 until the next org-details load stores a new
        // count.
        getDataManager().setNotificationCount(0);
    }

    @Override
    public void submitFeedback(String feedback) {
        getMvpView().showLoading();
        // A stored user type of -1 is sent as null. The ternary boxes the int, so any other type
        // is sent as its Integer value.
        getCompositeDisposable().add(getDataManager().submitFeedback(getDataManager().getToken(), feedback, getDataManager().getUserType() == -1 ? null : getDataManager().getUserType())
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(baseResponseModel -> onFeedbackSubmitted(baseResponseModel), throwable -> onFeedbackError(throwable)));
    }

    private void onFeedbackSubmitted(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideLoading();
        getMvpView().showMessage(baseResponseModel.getMessage());
    }

    private void onFeedbackError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideLoading();
    }

    /**
     * The first parameter picks the verb, and the second is passed to the matching DataManager
     * call. An unknown verb only hides the loader. Successful responses show the server message,
     * and errors only hide the loader.
     */
    @Override
    public void executeDeeplinkRequest(DeeplinkModel deeplink) {

        switch (deeplink.getParamOne()) {
            case "GET":
                getMvpView().showLoading();
                getCompositeDisposable().add(getDataManager().getRequest(deeplink.getParamTwo())
                        .subscribeOn(getSchedulerProvider().getIoScheduler())
                        .observeOn(getSchedulerProvider().getMainScheduler())
                        .subscribe(baseResponseModel -> onGetResponse(baseResponseModel), throwable -> onGetError(throwable)));
                break;

            case "POST":
                getMvpView().showLoading();
                getCompositeDisposable().add(getDataManager().postRequest(deeplink.getParamTwo())
                        .subscribeOn(getSchedulerProvider().getIoScheduler())
                        .observeOn(getSchedulerProvider().getMainScheduler())
                        .subscribe(baseResponseModel -> onPostResponse(baseResponseModel), throwable -> onPostError(throwable)));
                break;


            case "PUT":
                getMvpView().showLoading();
                getCompositeDisposable().add(getDataManager().putRequest(deeplink.getParamTwo())
                        .subscribeOn(getSchedulerProvider().getIoScheduler())
                        .observeOn(getSchedulerProvider().getMainScheduler())
                        .subscribe(baseResponseModel -> onPutResponse(baseResponseModel), throwable -> onPutError(throwable)));

                break;

            // GRAPH wraps the second parameter as a GraphQL query and does not show the loader
            // first, though its callbacks hide it.
            case "GRAPH":
                JsonObject request = new JsonObject();
                request.addProperty("query", deeplink.getParamTwo());
                // When the deeplink carries variables, that same JsonObject gains the token
                // property, so the deeplink model itself is changed.
                JsonObject variables = deeplink.getVariables();
                if (variables == null) {
                    variables = new JsonObject();
                }
                variables.addProperty("token", getDataManager().getToken());
                request.add("variables", variables);
                getCompositeDisposable().add(getDataManager().graphQuery(request)
                        .subscribeOn(getSchedulerProvider().getIoScheduler())
                        .observeOn(getSchedulerProvider().getMainScheduler())
                        .subscribe(fetchStoreTabsResponseModel -> onGraphResponse(fetchStoreTabsResponseModel), throwable -> onGraphError(throwable)));

                break;

            case "DELETE":
                getMvpView().showLoading();
                getCompositeDisposable().add(getDataManager().deleteRequest(deeplink.getParamTwo())
                        .subscribeOn(getSchedulerProvider().getIoScheduler())
                        .observeOn(getSchedulerProvider().getMainScheduler())
                        .subscribe(baseResponseModel -> onDeleteResponse(baseResponseModel), throwable -> onDeleteError(throwable)));
                break;

            default:
                getMvpView().hideLoading();
                break;


        }
    }

    private void onGetResponse(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideLoading();
        getMvpView().showMessage(baseResponseModel.getMessage());
    }

    private void onGetError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideLoading();
    }

    private void onPostResponse(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideLoading();
        getMvpView().showMessage(baseResponseModel.getMessage());
    }

    private void onPostError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideLoading();
    }

    private void onPutResponse(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideLoading();
        getMvpView().showMessage(baseResponseModel.getMessage());
    }

    private void onPutError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideLoading();
    }

    private void onDeleteResponse(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideLoading();
        getMvpView().showMessage(baseResponseModel.getMessage());
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideLoading();
    }

    /**
     * The response body is not read, and only the loader is hidden.
     */
    private void onGraphResponse(FetchStoreTabsResponseModel fetchStoreTabsResponseModel) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideLoading();
    }

    private void onGraphError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideLoading();
    }

    /**
     * Loads the bottom navigation tabs and the subscription info passed along with them. Failures
     * are reported as FETCH_BOTTOM_TABS, which retryApiCall and navigateTo rerun.
     */
    @Override
    public void fetchBottomTabs() {
        getMvpView().showLoading();
        getCompositeDisposable().add(getDataManager().getBottomTabs(getDataManager().getToken())
                .subscribeOn(getSchedulerProvider().getIoScheduler())
                .observeOn(getSchedulerProvider().getMainScheduler())
                .subscribe(bottomTabsResponse -> onBottomTabsResponse(bottomTabsResponse), throwable -> onBottomTabsError(throwable)));
    }

    private void onBottomTabsResponse(BottomTabsResponse bottomTabsResponse) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideLoading();
        getMvpView().showBottomTabs(bottomTabsResponse.getData().getTabs(), bottomTabsResponse.getData().getSubscription());
    }

    private void onBottomTabsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideLoading();
        throwable.printStackTrace();
        handleApiError((RetrofitException) throwable, null, "FETCH_BOTTOM_TABS");
    }

    @Override
    public int getIsWatermarkActive() {
        return getDataManager().getWatermarkActive();
    }

    @Override
    public String getProfileImageUrl() {
        return getDataManager().getImageUrl();
    }

    @Override
    public boolean isWatermarkVisible() {
        return ViewUtils.isWatermarkVisible(getDataManager().getWatermarkSetting());
    }

    /**
     * Starts the user-then-org chain and the progress upload together. The two are independent, so
     * their results can arrive in either order.
     */
    @Override
    public void loadInitialData() {
        fetchUserDetails();
        fetchSubscriberData();
    }

    @Override
    public boolean shouldShowSurvey(String surveyHash) {
        // False when the view has gone or the hash is null or empty.
        return isViewAttached() && !TextUtils.isEmpty(surveyHash);
    }

    @Override
    public boolean isTutorPremium() {
        // Premium only when the stored status equals TriState.YES.
        return getDataManager().getPremiumStatus() == AppHelper.TriState.YES.getValue();
    }

    /**
     * The FAB is restricted for guests and, below, hidden for every role but tutor, using the base
     * presenter's role checks.
     */
    @Override
    public boolean checkFabRestriction() {
        return isGuest();
    }

    @Override
    public boolean shouldHideFab() {
        return !isTutor();
    }

    /**
     * The only action taken here is SafetyNetUtil's device attestation, run with the data manager.
     */
    @Override
    public void clearSession() {
        SafetyNetUtil.INSTANCE.attestDevice(getDataManager());
    }
}
