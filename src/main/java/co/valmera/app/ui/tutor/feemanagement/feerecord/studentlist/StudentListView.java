/*
 * Callbacks a student-list screen implements to receive the batch totals and each fetched page of
 * students from its presenter.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.batch.list.TotalBatchesModel;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface StudentListView extends MvpView {

    void onTotalBatchesFetched(TotalBatchesModel batchesModel);

    void onStudentsFetched(ArrayList<StudentBaseModel> studentList);
}
