/*
 * Declares what the fragment asks of its presenter: loading batch or course pages, merging each
 * page onto the held list, paging and search state, owner access checks, and updating a notice's
 * response status.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.history;

import co.valmera.app.data.model.notices.history.NoticeHistoryItem;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface AnnouncementHistoryPresenter<V extends AnnouncementHistoryView> extends MvpPresenter<V> {
    void updateNoticeStatus(int courseId, int noticeId, int responseStatus);

    void loadBatchNotices(String batchCode);

    void loadCourseNotices(int courseId);

    /**
     * lastItem is null for the first page and the current last entry for later pages.
     */
    ArrayList<NoticeHistoryItem> buildNoticeList(boolean isOnlineCourse, NoticeHistoryItem lastItem, ArrayList<NoticeHistoryItem> noticeHistoryInfoList);

    String composeLabel(String time, String owner);

    String formatDate(String time);

    boolean hasOwnerAccess(int batchOwnerId);

    void setLoadingMore(boolean b);

    boolean isLoadingMore();

    boolean hasNextPage();

    void clearNotices();

    void setSearchQuery(String query);
}
