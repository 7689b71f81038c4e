package co.valmera.app.ui.tutor.batchdetails.homework.detail;

import co.valmera.app.ui.base.MvpPresenter;

/**
 * The presenter contract for the homework detail screen, bound to view type V.
 */
public interface HomeworkDetailMvpPresenter<V extends HomeworkDetailMvpView> extends MvpPresenter<V> {
    void showMessage(int type, String message);

    boolean isDetailsExpanded();

    boolean isSearchActive();

    void updateStatusFilter(final int pos);

    /**
     * pos is the row position whose status is being edited.
     */
    void showEditStatusDialog(final boolean remark_compulsory, final int pos, final String id, final String remarks);
}
