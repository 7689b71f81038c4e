/*
 * Callbacks the co-owner and caretaker presenter makes into its screen when a request finishes,
 * plus getCountryCode, which the presenter reads while building the add and assign request bodies.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.ui.base.MvpView;

public interface CoownerDetailsMvpView extends MvpView {
    String getCountryCode();

    void onCoownerDeleted();

    void onCoownerAddFinished();

    void refreshCoownerList();

    void onCaretakerAdded();

    void onCaretakerDeleted();

    void onEnquiryCaretakerAdded();

    void onAssignCoownerSuccess();

    void onEnquiryCaretakerDeleted();

    void showAddedCoowner(NameId nameId);
}
