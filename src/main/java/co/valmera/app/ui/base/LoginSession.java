/*
 * Static helpers that copy a login response into the DataManager and read it back. saveTokens
 * writes the tokens and sets the login mode to logged in. saveUser writes the user fields,
 * notification settings, the tutor id and the organisation, the last as Gson JSON. user and
 * organization build new objects from those stored values, so a reader never gets the object that
 * was saved.
 */
package co.valmera.app.ui.base;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails;
import co.valmera.app.data.model.login_signup_otp.UserLoginDetails;
import co.valmera.app.utils.AppHelper;

import com.google.gson.Gson;

/**
 * Writes a login into the DataManager: the tokens, the user and the organisation. Used by
 * BaseViewModel and BasePresenter under their several names.
 */
final class LoginSession {

    private LoginSession() {
    }

    static void saveTokens(DataManager dataManager, UserLoginDetails details) {
        dataManager.setAccessToken(details.getToken());
        dataManager.setRefreshToken(details.getRefreshToken());
        dataManager.setTokenExpiryTime(details.getTokenExpiryTime());
        dataManager.setLoginMode(AppHelper.LoginMode.MODE_LOGGED_IN.getType());
    }

    static void saveUser(DataManager dataManager, UserLoginDetails details) {
        UserBaseModel user = details.getUser();
        // Without a user object, the id, type and contact details stored by the previous login
        // stay in place.
        if (user != null) {
            dataManager.setUserId(user.getId());
            dataManager.setUserType(user.getType());
            dataManager.setUserName(user.getName());
            dataManager.setUserEmail(user.getEmail());
            dataManager.setUserPhone(user.getMobile());
            dataManager.setUserImageUrl(user.getImageUrl());
        }
        if (details.getUserSettings() != null) {
            dataManager.setSmsSetting(details.getUserSettings().getSms());
            dataManager.setEmailSetting(details.getUserSettings().getEmails());
        }
        // Only TutorLoginDetails carries a tutor id; for other roles the stored id is left as it
        // was.
        if (details instanceof co.valmera.app.data.model.login_signup_otp.TutorLoginDetails) {
            dataManager.setTutorId(((co.valmera.app.data.model.login_signup_otp.TutorLoginDetails) details).getTutorId());
        }
        saveOrganization(dataManager, details.getOrganizationDetails());
    }

    static void saveOrganization(DataManager dataManager, OrganizationDetails organizationDetails) {
        // A null organisation leaves the previous JSON stored, so organization keeps returning the
        // old one.
        if (organizationDetails != null) {
            dataManager.saveOrganizationDetails(new Gson().toJson(organizationDetails));
        }
    }

    /** The logged-in user as stored. */
    static UserBaseModel user(DataManager dataManager) {
        // A new object is built and filled on each call, so changing it does not change what is
        // stored.
        UserBaseModel user = new UserBaseModel();
        user.setId(dataManager.getUserId());
        user.setType(dataManager.getUserType());
        user.setName(dataManager.getUserName());
        user.setEmail(dataManager.getUserEmail());
        user.setMobile(dataManager.getUserPhone());
        user.setImageUrl(dataManager.getUserImageUrl());
        return user;
    }

    /** The organisation of the last login, or an empty one. */
    static OrganizationDetails organization(DataManager dataManager) {
        String json = dataManager.getOrganizationDetailsJson();
        // Null or empty JSON, and JSON that Gson parses to null, all lead to an empty
        // OrganizationDetails, so callers never receive null.
        OrganizationDetails details = json == null || json.isEmpty() ? null : new Gson().fromJson(json, OrganizationDetails.class);
        return details != null ? details : new OrganizationDetails();
    }
}
