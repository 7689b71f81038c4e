package co.valmera.app.ui.common.profile;

import android.widget.EditText;

import co.valmera.app.ui.base.MvpPresenter;

/**
 * What the tutor's profile screen (ProfileActivity) asks of its presenter (ProfilePresenter): the
 * stored profile, the bank details kept on the server, and saving both.
 */
public interface ProfileMvpPresenter<V extends ProfileMvpView> extends MvpPresenter<V> {

    String getUserImageUrl();

    String getUserName();

    String getUserMobile();

    String getUserEmail();

    String getUserBio();

    void fetchTutorBankDetails();

    void updateProfile(String name, String bio, String imageUrl, String beneficiaryName, String accountNo, String ifscCode);

    boolean validateNotEmpty(EditText editText);
}
