package co.valmera.app.ui.tutor.home;

import android.content.Context;

import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.ui.common.drawer.DrawerMvpView;

public interface HomeView<V extends HomeMvpView> extends DrawerMvpView<V> {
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

    void setWatermarkActive(int isWatermarkActive);

    /** What the home loads when it opens: the user's and institute's details and pending course activity. */
    void loadInitialData();

    boolean shouldShowSurvey(String surveyHash);

    boolean isTutorPremium();

    /** True when adding (a batch, an event) is not open to this user. */
    boolean checkFabRestriction();

    boolean shouldHideFab();
}
