/*
 * Defines what a tutor home's presenter must provide: notification state, user and subscriber
 * fetching, bottom tabs, watermark flags, force-update checks, surveys, feedback and deeplinks.
 * Most methods are abstract. The default methods map other names onto them, so attach, getUser,
 * loadData and isPremium reach onAttach, getCurrentUser, fetchUserDetails and the stored premium
 * status. Because several names forward to one target, changing that target changes all of them.
 */
package co.valmera.app.ui.tutor.home;

import android.content.Context;

import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.ui.common.drawer.DrawerMvpPresenter;
import co.valmera.app.utils.AppHelper;

public interface HomeMvpPresenter<V extends HomeMvpView> extends DrawerMvpPresenter<V> {
    boolean isNotificationEnabled();

    int getNotificationCount();

    @Override
    UserBaseModel getUserBase();

    int getUserType();

    String getAccessToken();

    void fetchUserDetails();

    void fetchSubscriberData();

    void resetNotificationCount();

    void fetchBottomTabs();

    String getProfileImageUrl();

    boolean isWatermarkVisible();

    void clearSession();

    void forceUpdateCheck(String orgCode, String adminVersion);

    void setNotificationEnabled(boolean mNotificationState);

    void fetchSurveyMonkeyHash(String orgCode, Context context);

    int getIsWatermarkActive();

    void submitFeedback(String feedback);

    void executeDeeplinkRequest(DeeplinkModel deeplink);

    /** Same as {@link #executeDeeplinkRequest} (EXECUTE_QUERY); without a request there is nothing to run. */
    default void executeQuery(DeeplinkModel deeplink) {
        if (deeplink != null) executeDeeplinkRequest(deeplink);
    }

    /** The deeplink CREATE_LEAD: an EzCred lead for the tutor's own sign-up (see showStatus). */
    default void createLead(Integer instalmentId) {
        // The instalment id goes straight to showStatus, null included.
        showStatus(instalmentId);
    }

    void setWatermarkActive(int isWatermarkActive);

    // ---- the homes' names for the presenter's services ----

    /** The user and institute details (the tabs are fetched by the home, see proceedAfterPermissions). */
    default void loadInitialData() {
        fetchUserDetails();
    }

    /** Same as {@link #loadInitialData()}. */
    default void loadData() {
        loadInitialData();
    }

    /**
     * Forwards the view to onAttach unchanged.
     */
    default void attach(V view) {
        onAttach(view);
    }

    default UserBaseModel getUser() {
        return getCurrentUser();
    }

    default boolean isTutorPremium() {
        // Returns true only when the stored status equals TriState.YES; any other stored value
        // reads as not premium.
        return getDataManager().getPremiumStatus() == AppHelper.TriState.YES.getValue();
    }

    /** Same as {@link #isTutorPremium()}. */
    default boolean isPremium() {
        return isTutorPremium();
    }

    default boolean shouldShowSurvey(String surveyHash) {
        // A hash of only spaces counts as missing: "  " trims to empty and gives false, while "ab"
        // gives true.
        return surveyHash != null && !surveyHash.trim().isEmpty();
    }

    /** Same as {@link #shouldShowSurvey}. */
    default boolean isSurveyEligible(String surveyHash) {
        return shouldShowSurvey(surveyHash);
    }

    /** The floating button stays; tutors may add batches, events and chats. */
    default boolean checkFabRestriction() {
        return false;
    }

    /**
     * Also fixed to false, so the button is never hidden unless a presenter overrides this.
     */
    default boolean shouldHideFab() {
        return false;
    }
}
