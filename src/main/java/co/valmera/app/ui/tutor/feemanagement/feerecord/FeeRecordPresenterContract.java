/*
 * Presenter contract for the fee-record screen, and the type the activity holds as its injected
 * presenter. It pairs getters and setters for the form state with the two network operations, and
 * results reach the screen through FeeRecordView.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.payments.structure.FeeStructure;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;
import java.util.Calendar;

public interface FeeRecordPresenterContract<V extends FeeRecordView> extends MvpPresenter<V> {
    void setSelectedStudents(ArrayList<StudentBaseModel> students);
    void setUnselectedStudents(ArrayList<StudentBaseModel> unselectedStudents);
    /**
     * The flag is an int, and its meaning is left to whoever sets it.
     */
    void setIsAllSelected(int isAllSelected);
    ArrayList<StudentBaseModel> getSelectedStudents();
    ArrayList<StudentBaseModel> getUnselectedStudents();
    int getIsAllSelected();
    void setSelectedDate(Calendar calendar);
    Calendar getSelectedDate();
    void setTransactionName(String transactionName);
    String getTransactionName();
    void setSelectedFeeStructure(FeeStructure feeStructure);
    FeeStructure getSelectedFeeStructure();
    void setFeeStructures(ArrayList<FeeStructure> feeStructures);
    ArrayList<FeeStructure> getFeeStructures();
    /**
     * Passing -1 means no tutor id is sent.
     */
    void fetchFeeStructures(int tutorId);

    /**
     * checked is sent as ezEMIAvailable; an mCaretakerId of -1 is sent as null.
     */
    void updateEzCreditStatus(int settingsId, int checked, int mCaretakerId);
}
