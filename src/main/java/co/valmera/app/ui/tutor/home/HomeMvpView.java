/*
 * Chains of default methods let one presenter call reach whichever name a home overrides.
 * showBottomTabs runs through onTabsLoaded to setupTabs, and showCategorySelection passes through
 * launchPendingCategory and openPendingCategory to launchCategoryIfPending. Each chain ends in an
 * empty default, so a home that overrides none of its names ignores the call silently. Overriding
 * an earlier link stops the later ones from running.
 */
package co.valmera.app.ui.tutor.home;

import co.valmera.app.data.model.base.ForceUpdateModel;
import co.valmera.app.data.model.base.ToolbarItem;
import co.valmera.app.data.model.dynamiccards.Fixed.FixedModel;
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails;
import co.valmera.app.data.model.tabs.BottomTabs;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

/**
 * The home screen as its presenter drives it. The presenter's names (showBottomTabs,
 * setToolbarItems, showSurvey, showCategorySelection) hand on to the names the home implements.
 */
public interface HomeMvpView extends MvpView {

    default void onTabsLoaded(ArrayList<BottomTabs> tabs, FixedModel fixedModel) {
        setupTabs(tabs, fixedModel);
    }

    /** Same as {@link #onTabsLoaded} (the student and parent homes' name). */
    default void setupTabs(ArrayList<BottomTabs> tabs, FixedModel fixedModel) {
    }

    /**
     * Empty by default, so toolbar items are dropped unless a home overrides this or
     * setToolbarItems.
     */
    default void setupToolbarIcons(ArrayList<ToolbarItem> toolbarList) {
    }

    /**
     * Empty by default, so no survey appears unless a home overrides this or showSurvey.
     */
    default void showSurveyIfNeeded(String surveyHash) {
    }

    default void launchPendingCategory() {
        openPendingCategory();
    }

    /** Same as {@link #launchPendingCategory} (the student home's name). */
    default void openPendingCategory() {
        launchCategoryIfPending();
    }

    /** Same as {@link #launchPendingCategory} (the parent home's name). */
    default void launchCategoryIfPending() {
    }

    /** The user and institute details are saved. */
    void onUserDetailsReady();

    /**
     * Unlike most methods here, this has no default, so every home must handle the loaded login
     * details.
     */
    void onUserLoaded(UserLoginDetails userLoginDetails);

    void checkForceUpdate(ForceUpdateModel.ForceUpdate forceUpdate);

    default void showBottomTabs(ArrayList<BottomTabs> tabs, FixedModel fixedModel) {
        onTabsLoaded(tabs, fixedModel);
    }

    default void setToolbarItems(ArrayList<ToolbarItem> toolbarItems) {
        setupToolbarIcons(toolbarItems);
    }

    default void showSurvey(String surveyHash) {
        showSurveyIfNeeded(surveyHash);
    }

    default void showCategorySelection() {
        launchPendingCategory();
    }
}
