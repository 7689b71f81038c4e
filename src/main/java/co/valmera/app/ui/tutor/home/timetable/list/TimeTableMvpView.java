/*
 * Declares the callbacks a timetable screen gives its presenter: a page of events for a date, a
 * test link to show, confirmation of a deletion, and the hosting activity for resources.
 */
package co.valmera.app.ui.tutor.home.timetable.list;

import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.student.TestLinkModel;
import co.valmera.app.data.model.timetable.TimetableEvent;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface TimeTableMvpView extends MvpView {

    BaseActivity getBaseActivity();

    void showTimetable(ArrayList<TimetableEvent> arrayList, String eventDate, Boolean isSwipeRefresh);

    void showTestLink(TestLinkModel.TestLink testLink, TestBaseModel testId);

    void showEventDeleted();
}
