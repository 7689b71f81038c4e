package co.valmera.app.ui.tutor.signups;

import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

/**
 * Presenter contract for the sign-ups screen; it extends MvpPresenter bound to view type V.
 */
public interface SignUpsMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    /**
     * clear true starts again from the first page; sort 0 lists all app downloads, 1 new ones only.
     */
    void loadSignUps(boolean clear, int sort, String searchQ);

    boolean getHasMoreData();

    boolean getLoading();

    void setLoading(boolean loading);

    /** Loads the tutor's batches for the picker that adds the selected students. */
    void loadBatches();

    void addStudentsToBatch(int newStudents, ArrayList<Integer> ids, int batchId);

    /**
     * The selected and deselected lists mirror the adapter's two selection maps; with isAllSelected
     * the deselected ones are the exclusions.
     */
    void addStudentsToMultipleBatches(int newStudents, boolean isAllSelected, ArrayList<Integer> students,
                                      ArrayList<Integer> unselectedStudents, ArrayList<Integer> batchIds);

    // the names the screen calls them by
    default void fetchSignUps(boolean clear, int sort, String searchQ) {
        loadSignUps(clear, sort, searchQ);
    }

    default boolean isLoading() {
        return getLoading();
    }

    default boolean hasMoreData() {
        return getHasMoreData();
    }

    default void addStudents() {
        loadBatches();
    }

    default void addToBatch(int newStudents, boolean isAllSelected, ArrayList<Integer> students,
                            ArrayList<Integer> unselectedStudents, ArrayList<Integer> batchIds) {
        addStudentsToMultipleBatches(newStudents, isAllSelected, students, unselectedStudents, batchIds);
    }

    default void addStudentToBatch(int newStudents, ArrayList<Integer> ids, int batchId) {
        addStudentsToBatch(newStudents, ids, batchId);
    }
}
