/*
 * Lists the screen callbacks SignUpsPresenter calls: showing sign-ups and batches, ending or
 * confirming an add, flagging a bad mobile, toggling search mode, and supplying the activity for
 * country lookup.
 */
package co.valmera.app.ui.tutor.signups;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.signups.SignUpsModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface SignUpsView extends MvpView{
    void showSignUps(boolean clear,SignUpsModel signUpsModel);
    BaseActivity getBaseActivity();


    void showBatches(ArrayList<BatchBaseModel> batches);

    void finishAddStudents();

    void onStudentsAdded();

    void showInvalidMobileError();

    void setSearchMode(boolean isSearchMode);
}
