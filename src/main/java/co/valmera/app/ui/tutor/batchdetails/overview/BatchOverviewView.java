/*
 * Contract the overview presenter drives: show tutor or student batch details, reflect archive
 * changes, report finished actions and expose the activity whose resources the presenter reads.
 */
package co.valmera.app.ui.tutor.batchdetails.overview;

import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

public interface BatchOverviewView extends MvpView {

    void showBatchDetails(BatchList batchDetail);

    void showStudentBatchDetails(BatchList batchDetail);

    void updateArchiveStatus(int isArchive);

    void onActionCompleted();

    /** The study-material link of the batch was tapped. */
    void onMaterialLinkClicked();

    BaseActivity getActivity2();
}
