/*
 * Declares what the timetable list view may ask of its presenter: paged loading with search and
 * filters, event deletion, date helpers and paging state. The two default methods are aliases for
 * the paging flags under other names, so implementations only supply isLoading and hasMoreItems.
 */
package co.valmera.app.ui.tutor.home.timetable.list;

import co.valmera.app.ui.base.MvpPresenter;

import java.util.HashSet;

public interface TimeTableMvpPresenter<V extends TimeTableMvpView> extends MvpPresenter<V> {

    void loadTimetable(String date, String searchkey, HashSet<Integer> filterArrayList, int membersEngaged, Boolean isSwipeRefresh);

    void deleteEvent(int eventId);

    String formatDate(String date);

    boolean isToday(String checkDate, String dateFormat);

    boolean isWithinTimeSlot(String checkDate, String startTime, String endTime, String start_date, String end_date, String dateFormat, boolean useCurrentTime);

    boolean isDateInPast(String date, String dateFormat);

    boolean hasMoreItems();

    boolean isLoading();

    /** A page is being loaded (the fragment's name for isLoading). */
    default boolean isSearchActive() {
        return isLoading();
    }

    /** More pages remain (the fragment's name for hasMoreItems). */
    default boolean isSearchAllowed() {
        return hasMoreItems();
    }
}
