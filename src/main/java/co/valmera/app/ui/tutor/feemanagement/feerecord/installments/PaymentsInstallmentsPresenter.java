/*
 * Lays out what the instalments screen's presenter holds and does: the fee record, its instalments
 * and a multi-student flag, each with a getter and setter, plus calls that create, fetch, update
 * and delete the record and three amount totals. The type parameter ties the presenter to views
 * that implement InstalmentsMvpView.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.installments;

import co.valmera.app.data.model.payments.feerecord.FeeRecord;
import co.valmera.app.data.model.payments.feerecord.FeeRecordInstalment;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

/**
 * Presenter contract for the instalments screen. The record calls take the caretaker tutor's id
 * (-1: none is sent).
 */
public interface PaymentsInstallmentsPresenter<V extends InstalmentsMvpView> extends MvpPresenter<V> {
   void setFeeRecord(FeeRecord feeRecord);

   String getStudentNames();

   void setInstalments(ArrayList<FeeRecordInstalment> instalments);

   ArrayList<FeeRecordInstalment> getInstalments();

   FeeRecord getFeeRecord();

   void setMultiStudent(boolean multiStudent);

   boolean isMultiStudent();

   void createFeeRecord(int caretakerTutorId);

   void fetchFeeRecord(int caretakerTutorId);

   void deleteFeeRecord(int caretakerTutorId);

   double getUnpaidAmount();

   double getTotalDue();

   double getTotalPaid();

   void updateFeeRecord(int caretakerTutorId);
}
