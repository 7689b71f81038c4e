package co.valmera.app.ui.tutor.feemanagement.feerecord.installments;

import co.valmera.app.data.model.payments.feerecord.FeeRecord;
import co.valmera.app.data.model.payments.feerecord.FeeRecordInstalment;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

/**
 * Presenter contract for the instalments screen. The positions taken by the action methods are
 * adapter positions in getInstalments.
 */
public interface PaymentsInstallmentsPresenter<V extends InstalmentsMvpView> extends MvpPresenter<V> {
   void setFeeRecord(FeeRecord feeRecord);

   String getFeeRecordId();

   void setInstalments(ArrayList<FeeRecordInstalment> instalments);

   ArrayList<FeeRecordInstalment> getInstalments();

   FeeRecord getFeeRecord();

   void setEzEmiEnabled(boolean isEzEmiActive);

   boolean isEzEmiEnabled();

   void onEditInstalment(int position);

   void onDeleteInstalment(int position);

   void onDownloadInstalment(int position);

   /**
    * These totals are computed over the instalments held by the presenter.
    */
   double getTotalTax();

   double getTotalFees();

   double getTotalDiscount();

   void onRemarksInstalment(int position);
}
