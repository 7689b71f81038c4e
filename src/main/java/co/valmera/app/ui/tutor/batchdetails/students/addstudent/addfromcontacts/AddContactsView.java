/*
 * Defines what the contacts presenter needs from its screen: the hosting activity, the batch and
 * country codes read while building requests, and callbacks to show errors, close the add screen
 * and refresh the affected list.
 */
package co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface AddContactsView extends MvpView
{
    BaseActivity getActivity4();

    void showErrorList(ArrayList<StudentBaseModel> errorList);

    void refreshEnquiryCaretakers();

    void refreshCaretakers();

    void closeAddScreen();

    void refreshFaculties();

    void refreshParents();

    String getBatchCode();

    String getCountryCode();
}
