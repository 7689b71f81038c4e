/*
 * View callbacks the presenter needs: booking success and a numeric country code.
 */
package co.valmera.app.ui.common.signupType;

import co.valmera.app.ui.base.MvpView;

public interface SignUpTypeMvpView extends MvpView {
    void onSubmitSuccess();
    int getCountryCode();
}
