/*
 * Contract that every presenter implements. An implementation supplies its view lifecycle and
 * getDataManager, and every default member works its answer out from that DataManager alone, so
 * the defaults work with or without a view attached. Role tests compare the stored user type with
 * AppHelper.UserRole values, and only the members that call isLoggedIn also check the login mode.
 * Many defaults are aliases that end in getUserBase, getOrganizationDetails,
 * getPermissionDefinitions or getCaretakerTutorId. setSelectedTab and showStatus have empty bodies
 * here, so a presenter that does not override them loads no fee settings and asks for no lead.
 */
package co.valmera.app.ui.base;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.utils.AppHelper;

import java.util.ArrayList;

import permission.core.PermissionEntry;

/**
 * A presenter holds its view between onAttach and onDetach. The default members read the session
 * through the DataManager, under the names the screens use.
 */
public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);

    void onDetach();

    boolean isViewAttached();

    DataManager getDataManager();

    void handleApiError(RetrofitException error, Bundle bundle, String key);

    /**
     * attachView and detachView only forward, so overriding onAttach and onDetach covers both
     * names.
     */
    default void attachView(V mvpView) {
        onAttach(mvpView);
    }

    /** A survey was answered (SMSurveyActivity): the survey fragment handed over in ValmeraApplication is let go. */
    default void onSurveyCompleted(String surveyHash, String screen) {
        // Clears the static surveyFragment field on the application class so that the fragment is
        // no longer held there.
        co.valmera.app.ValmeraApplication.surveyFragment = null;
    }

    default void detachView() {
        onDetach();
    }

    default boolean isLoggedIn() {
        // Reads the stored login mode on every call; the presenter caches nothing.
        return getDataManager().getLoginMode() == AppHelper.LoginMode.MODE_LOGGED_IN.getType();
    }

    default boolean isTutor() {
        // These role tests ignore the login mode; combine them with isLoggedIn, as the LoggedIn
        // members do, when the session matters.
        return getDataManager().getUserType() == AppHelper.UserRole.TUTOR.getValue();
    }

    default boolean isStudent() {
        return getDataManager().getUserType() == AppHelper.UserRole.STUDENT.getValue();
    }

    default boolean isParent() {
        return getDataManager().getUserType() == AppHelper.UserRole.PARENT.getValue();
    }

    default UserBaseModel getUserBase() {
        // Rebuilt from the stored fields on each call, so edits to the returned user are not
        // saved.
        return LoginSession.user(getDataManager());
    }

    /** Same as {@link #getUserBase()}. */
    default UserBaseModel getUserDetails() {
        return getUserBase();
    }

    /** Same as {@link #getUserBase()}. */
    default UserBaseModel getCurrentUser() {
        return getUserBase();
    }

    default OrganizationDetails getOrganizationDetails() {
        // Never null, because LoginSession.organization returns an empty object when nothing is
        // stored.
        return LoginSession.organization(getDataManager());
    }

    /** Same as {@link #getOrganizationDetails()}. */
    default OrganizationDetails getOrgDetails() {
        return getOrganizationDetails();
    }

    /** Same as {@link #getOrganizationDetails()}. */
    default OrganizationDetails getOrganizationInfo() {
        return getOrganizationDetails();
    }

    /** Same as {@link #getOrganizationDetails()}. */
    default OrganizationDetails getOrganization() {
        return getOrganizationDetails();
    }

    /** Same as {@link #getOrganizationDetails()}. */
    default OrganizationDetails getOrgSettings() {
        return getOrganizationDetails();
    }

    default PermissionEntry[] getPermissionDefinitions(String... permissions) {
        // Maps each name to an entry in the same order; which permissions are already granted is
        // not checked here.
        PermissionEntry[] entries = new PermissionEntry[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            entries[i] = PermissionEntry.fromValue(permissions[i]);
        }
        return entries;
    }

    /** Same as {@link #getPermissionDefinitions}; BaseActivity asks only for those not granted. */
    default PermissionEntry[] getMissingPermissions(String... permissions) {
        return getPermissionDefinitions(permissions);
    }

    /** Same as {@link #getPermissionDefinitions}. */
    default PermissionEntry[] getPermissionArray(String... permissions) {
        return getPermissionDefinitions(permissions);
    }

    /** Same as {@link #getPermissionDefinitions}. */
    default PermissionEntry[] buildPermissionRequests(String... permissions) {
        return getPermissionDefinitions(permissions);
    }

    /** Same as {@link #getPermissionDefinitions}. */
    default PermissionEntry[] getPermissions(String... permissions) {
        return getPermissionDefinitions(permissions);
    }

    /** Same as {@link #getPermissionDefinitions}. */
    default PermissionEntry[] getPermissionsToRequest(String... permissions) {
        return getPermissionDefinitions(permissions);
    }

    // ---- the role tests under the names screens use (as BaseViewModel has them), and the user's contact ----

    /** Whether voice notes may be sent in chats (a TriState value). */
    default int getVoiceNoteStatus() {
        // Returned as the raw stored int, to be compared with AppHelper.TriState values.
        return getDataManager().getVoiceNotesEnabled();
    }

    /** A logged-in tutor. */
    default boolean isTaxEnabled() {
        return isLoggedIn() && isTutor();
    }

    /** A logged-in tutor (as BaseViewModel.isAdminUser). */
    default boolean isAdminUser() {
        return isTaxEnabled();
    }

    /** A logged-in student. */
    default boolean isPaymentEnabled() {
        return isLoggedIn() && isStudent();
    }

    /** A logged-in parent. */
    default boolean isDeeplinkPending() {
        return isLoggedIn() && isParent();
    }

    /** The tutor's paid plan is active (premiumStatus YES): the screens send it as "isTutorPremium". */
    default boolean isSignUpFlow() {
        // Example: a stored premium status equal to TriState.YES gives true, and NO or any other
        // value gives false. The login mode is not checked.
        return getDataManager().getPremiumStatus() == AppHelper.TriState.YES.getValue();
    }

    default String getUserEmail() {
        return getDataManager().getUserEmail();
    }

    default String getUserMobile() {
        return getDataManager().getUserMobile();
    }

    default boolean isGuest() {
        // Ignores the login mode, so it is true for a stored guest type whether or not a session
        // is active.
        return getDataManager().getUserType() == AppHelper.UserRole.GUEST.getValue();
    }

    default boolean isTutorLoggedIn() {
        return isLoggedIn() && isTutor();
    }

    default boolean isStudentLoggedIn() {
        return isLoggedIn() && isStudent();
    }

    /** Classes and timetable events are a tutor's to manage. */
    default boolean hasClassAccess() {
        // Not gated on isLoggedIn, unlike isTutorLoggedIn.
        return isTutor();
    }

    default boolean canManageEvents() {
        return hasClassAccess();
    }

    default UserBaseModel getLoggedInUser() {
        return getUserBase();
    }

    /** The institute's help videos for this screen's user, none when the institute has none. */
    default ArrayList<HelpVideoData> getHelpVideos() {
        OrganizationDetails organization = getOrganizationDetails();
        // The organisation is parsed again on every call, so unlike BaseViewModel nothing is
        // cached. When there are no videos, a new empty list comes back.
        return organization == null || organization.getHelpVideos() == null ? new ArrayList<>() : organization.getHelpVideos();
    }

    // ---- fee management: the tutor a caretaker acts for, the role tests under the fee screens'
    // names, the tax of the fee settings and EzCred ----

    /** The tutor whose fees and enquiries a caretaker looks after, or -1 for the user's own. */
    default int getCaretakerTutorId() {
        // -1 means the user's own fees, and any other value is the id of the tutor the caretaker
        // acts for.
        return getDataManager().getCaretakerTutorId();
    }

    /** Same as {@link #getCaretakerTutorId}. */
    default int getPendingCount() {
        return getCaretakerTutorId();
    }

    /** Same as {@link #getCaretakerTutorId}. */
    default int getOffset() {
        return getCaretakerTutorId();
    }

    /** Same as {@link #getCaretakerTutorId}. */
    default int getSearchQuery() {
        return getCaretakerTutorId();
    }

    /** Same as {@link #getCaretakerTutorId}. */
    default int getTutorId() {
        return getCaretakerTutorId();
    }

    /** Same as {@link #getCaretakerTutorId}. */
    default int getCurrentPage() {
        return getCaretakerTutorId();
    }

    /** Same as {@link #getCaretakerTutorId}. */
    default int getRetryCount() {
        return getCaretakerTutorId();
    }

    /** Same as {@link #getCaretakerTutorId} (the enquiry details' name). */
    default int getCurrentBatchId() {
        return getCaretakerTutorId();
    }

    /** Searching fees by student name is for tutors. */
    default boolean isSearchByNameEnabled() {
        // Like isTutor, this ignores the login mode.
        return isTutor();
    }

    /** Fees are filtered by batch for tutors (the batch endpoints). */
    default boolean isBatchFilterApplied() {
        return isTutor();
    }

    /** Same as {@link #isBatchFilterApplied}. */
    default boolean isTutorFilterEnabled() {
        return isBatchFilterApplied();
    }

    /** A student's fee filter has no batches. */
    default boolean isFilterHidden() {
        return isStudent();
    }

    /** A parent's fee filter has no batches. */
    default boolean isBatchFilterDisabled() {
        return isParent();
    }

    /** The tax percentage of the fee settings, or -1 until they have been loaded. */
    default float getTaxValue() {
        return getDataManager().getTaxValue();
    }

    /**
     * Loads the fee settings of the tutor (-1: the user's own): the tax is kept, and the view
     * hears onRequestStart and onFeeSettingsLoaded, or onRequestEnd when they can't be had.
     */
    default void setSelectedTab(int caretakerTutorId) {
        // carried out by BasePresenter; presenters that don't extend it show no fees
    }

    /** The fee settings changed on the server: they are loaded again. */
    default void onSettingsUpdated(int caretakerTutorId) {
        // Reloading is simply another call to setSelectedTab, so a presenter that overrides
        // setSelectedTab gets this reload as well.
        setSelectedTab(caretakerTutorId);
    }

    /** Asks EzCred for a lead, for the instalment given or (null) for the tutor's own sign-up, and has the view open its link. */
    default void showStatus(Integer instalmentId) {
        // carried out by BasePresenter
    }
}
