package co.valmera.app.ui.tutor.signups;

import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

/**
 * Presenter contract for the sign-ups screen, despite the MvpView name; it extends MvpPresenter
 * bound to view type V.
 */
public interface SignUpsMvpView<V extends MvpView> extends MvpPresenter<V> {

    /**
     * The selected and deselected contact lists mirror the adapter's two selection maps; deselect
     * presumably marks the select-all base.
     */
    void addStudentsToBatch(int batchId, boolean deselect, ArrayList<Integer> studentIds,
                            ArrayList<Integer> selectedStudentContacts,
                            ArrayList<Integer> deselectedStudentContacts);

    void loadSignUps(boolean showTabLayout);

    void updateBatchStudents(int code, ArrayList<Integer> students, int batchId);

    boolean isLoading();

    void resetPaging();

    boolean isLastPage();

    void onRequestCompleted(boolean success, int code, String errMsg);
}
