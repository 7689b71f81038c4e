package co.valmera.app.ui.tutor.batchdetails.overview;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.batch.overview.Timing;
import co.valmera.app.data.model.batch.settings.BatchOwner;
import co.valmera.app.data.model.days.Day;
import co.valmera.app.data.model.notices.history.NoticeHistory;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

/**
 * Presenter contract for the batch overview screen, bound to views of type BatchOverviewView.
 */
public interface OverviewPresenter<V extends BatchOverviewView> extends MvpPresenter<V> {

    void deleteSession(Integer sessionId, boolean isAgoraSession);

    /**
     * Whether the user owns the batch: ownerId is compared with the user's tutor id.
     */
    boolean isOwner(int ownerId);

    /**
     * Takes a count and a unit value and returns the text to show; the units accepted depend on
     * the implementation.
     */
    String formatCounts(int count, int unit);

    /**
     * count is passed apart from the list, so it can differ from names.size().
     */
    String formatStudentNames(ArrayList<StudentBaseModel> names, int count);

    String formatFacultyNames(ArrayList<BatchOwner> names, int count);

    String formatNoticeHistory(NoticeHistory noticeHistory);

    void loadStudentBatchDetails(String batchCode);

    void loadBatchDetails(String batchCode);

    void updateArchiveStatus(String batchCode, int isArchive, int isForcefully);

    void setBatchDetails(BatchList batchDetail);

    ArrayList<Day> getBatchDays(ArrayList<Timing> time);

    /** True when the batch shown is not the viewer's own but one they teach as faculty. */
    boolean isFaculty();

}
