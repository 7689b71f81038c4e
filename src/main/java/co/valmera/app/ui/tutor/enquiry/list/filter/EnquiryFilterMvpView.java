/*
 * Callbacks a presenter uses to fill the filter screen: a set method hands over one list, and each
 * empty method clears that list and shows its none message.
 */
package co.valmera.app.ui.tutor.enquiry.list.filter;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

/**
 * The enquiry filter's three tutor lists, each with its own empty state, and one shared empty
 * state when the lists fail together.
 */
public interface EnquiryFilterMvpView extends MvpView {
    void setTypeOneTutors(ArrayList<NameId> tutors);

    void setTypeTwoTutors(ArrayList<NameId> tutors);

    void setTypeThreeTutors(ArrayList<NameId> tutors);

    void showTypeOneEmpty();

    void showTypeTwoEmpty();

    void showTypeThreeEmpty();

    void showAllTutorsEmpty();
}
