/*
 * Declares what the announcement-history screen gives its presenter: showing a list of past
 * notices, confirming a successful send, and its hosting activity.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.history;

import co.valmera.app.data.model.notices.history.NoticeHistoryItem;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface AnnouncementHistoryView extends MvpView {
    void showHistory(ArrayList<NoticeHistoryItem> data);
    void showSendSuccess();
    BaseActivity getBaseActivity();
}
