/*
 * Contract the profile presenter calls back on: it exposes the hosting activity, shows fetched
 * bank details and reports a finished profile update.
 */
package co.valmera.app.ui.common.profile;

import co.valmera.app.data.model.payments.TutorBankDetailsModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

public interface ProfileMvpView extends MvpView {
    BaseActivity getBaseActivity();

    void showBankDetails(TutorBankDetailsModel.TutorBankDetails bankDetails);

    void onProfileUpdateSuccess();
}
