package co.valmera.app.ui.tutor.batchdetails.students;

import co.valmera.app.ui.base.MvpPresenter;

/**
 * Paging contract: callers check isLoading() and hasMore() before asking for the next page, and
 * call resetOffset() before reloading from the start.
 */
public interface StudentsPresenter<V extends StudentsView> extends MvpPresenter<V> {

    void loadStudentsByBatch(String batchCode, String studentType);

    void loadStudentsByCourse(int courseId, String studentType);

    /**
     * When isAllAccepted is true, studentId is not sent and every pending request is handled at
     * once.
     */
    void updateJoinRequest(String batchCode, int studentId, boolean isAccepted, boolean isAllAccepted);

    void updateStudentActiveStatus(int studentId, String batchCode, int isActive);

    void deleteStudent(int studentId, String batchCode);

    boolean hasMore();

    void setHasMore(boolean hasMore);

    boolean isLoading();

    String getBatchCode();

    void setBatchCode(String batchCode);

    void resetOffset();

    boolean isCurrentTutor(int tutorId);

    /** The search text the list is filtered by (kept as the batch code, which the loaders send as the search). */
    default String getSearchText() {
        return getBatchCode();
    }

    default void setSearchQuery(String query) {
        setBatchCode(query);
    }

    /** Whether the institute has help videos to offer. */
    default boolean isHelpVideoEnabled() {
        return !getHelpVideos().isEmpty();
    }
}
