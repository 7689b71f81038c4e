/*
 * Shows fee instalments in a RecyclerView, one row per list entry, with amounts worked out from a
 * tax mode and a tax rate fixed at construction. bindInstalment fills each row in steps: name and
 * text colour by the active flag, then date heading and action buttons by the paid flag, then tax,
 * fee and total text by the tax mode. Taps go through the inner view holder, which reads its
 * current adapter position and passes the instalment there to the ItemActionListener given to
 * setActionListener. The list is held by reference, and binding also rewrites each bound
 * instalment's due date.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.installments;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.payments.feerecord.FeeRecordInstalment;
import co.valmera.app.ui.base.BaseViewHolder;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Locale;

public class PaymentsInstallmentsAdapter extends RecyclerView.Adapter {


  /**
   * Each callback gets the adapter position and the instalment at that position, except onRemarks,
   * which gets only that instalment's remarks text.
   */
  public interface ItemActionListener {
    void onEdit(int position, FeeRecordInstalment feeRecordInstalment);

    void onDelete(int position, FeeRecordInstalment feeRecordInstalment);

    void onDownload(int position, FeeRecordInstalment feeRecordInstalment);

    void onRemarks(String remarks);
  }

  private Context context;
  /**
   * Shared with the caller; getItemCount reads its size each time it is asked.
   */
  private ArrayList<FeeRecordInstalment> instalments;
  private ItemActionListener actionListener;
  /**
   * Converted once from the int passed to the constructor; chooses the amount branch in
   * bindInstalment.
   */
  private AppHelper.TaxMode taxType;
  private boolean discountApplicable;
  /**
   * A percentage, used for unpaid instalments when fees exclude tax; 18 means 18 percent.
   */
  private float taxRate;

  public PaymentsInstallmentsAdapter(Context context, ArrayList<FeeRecordInstalment> instalments, int taxType, float taxRate, boolean discountApplicable) {
    this.context = context;
    this.instalments = instalments;
    this.taxType = AppHelper.TaxMode.valueOfTax(taxType);
    this.discountApplicable = discountApplicable;
    this.taxRate = taxRate;
  }

  /**
   * May stay null; every click handler checks for null before calling it.
   */
  public void setActionListener(ItemActionListener actionListener) {
    this.actionListener = actionListener;
  }

  @androidx.annotation.NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup viewGroup, int viewType) {
    // viewType is not used, since all rows share one layout.
    return createHolder(viewGroup, viewType);
  }

  @Override
  public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder, int position) {
    // The cast holds because onCreateViewHolder only creates PaymentsInstallmentsViewHolder.
    bindInstalment((PaymentsInstallmentsViewHolder) viewHolder, position);
  }

  public PaymentsInstallmentsViewHolder createHolder(ViewGroup viewGroup, int viewType) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    View view = LayoutInflater.from(context).inflate(R.layout.item_payment_installment, viewGroup, false);
    return new PaymentsInstallmentsViewHolder(context, view);
  }

  public void bindInstalment(PaymentsInstallmentsViewHolder holder, int position) {
    FeeRecordInstalment instalment = instalments.get(position);
    // Row labels are one-based, so position 0 reads "Instalment 1".
    int position_one = position + 1;
    // Both branches set all four colours, because a recycled holder would otherwise keep the
    // colours of the row it showed before.
    if (instalment.getIsActive() == AppHelper.TriState.YES.getValue()) {
      holder.tv_instalment_name.setText("Instalment ".concat(String.valueOf(position_one)));
      holder.tv_instalment_due_date.setTextColor(ContextCompat.getColor(context, R.color.black));
      holder.tv_instalment_total_amount.setTextColor(ContextCompat.getColor(context, R.color.black));
      holder.tv_instalment_tax_amount.setTextColor(ContextCompat.getColor(context, R.color.black));
      holder.tv_instalment_fee_amount.setTextColor(ContextCompat.getColor(context, R.color.black));
    } else {
      String name = "Instalment ".concat(String.valueOf(position_one)).concat(" (");
      name = name.concat(AppHelper.ActiveStatus.INACTIVE.getName().concat(")"));
      holder.tv_instalment_name.setText(name);
      holder.tv_instalment_due_date.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText));
      holder.tv_instalment_total_amount.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText));
      holder.tv_instalment_tax_amount.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText));
      holder.tv_instalment_fee_amount.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryText));
    }
    // Paid rows show the receipt date and only the download action; unpaid rows show the due date
    // with edit, delete and the divider between them. Each branch sets every visibility, again
    // because holders are reused.
    if (instalment.getIsPaid() == AppHelper.TriState.YES.getValue()) {
      holder.tv_instalment_due_date_heading.setText("Receipt Date");
      // Converts a yyyy-MM-dd date to the dd MMM yyyy display form.
      holder.tv_instalment_due_date.setText(DateUtils2.convertDateFormat(instalment.getReceiptDate(), "yyyy-MM-dd", "dd MMM yyyy"));
      holder.tv_instalment_is_paid.setVisibility(View.VISIBLE);
      holder.tv_instalment_edit.setVisibility(View.GONE);
      holder.tv_instalment_delete.setVisibility(View.GONE);
      holder.view_vertical_divider.setVisibility(View.GONE);
      holder.tv_instalment_download.setVisibility(View.VISIBLE);
    } else {
      holder.tv_instalment_due_date_heading.setText("Due Date");
      holder.tv_instalment_due_date.setText(DateUtils2.convertDateFormat(instalment.getDueDate(), "yyyy-MM-dd", "dd MMM yyyy"));
      holder.tv_instalment_is_paid.setVisibility(View.GONE);
      holder.tv_instalment_edit.setVisibility(View.VISIBLE);
      holder.tv_instalment_delete.setVisibility(View.VISIBLE);
      holder.view_vertical_divider.setVisibility(View.VISIBLE);
      holder.tv_instalment_download.setVisibility(View.GONE);
    }

    // Store the due date as yyyy-MM-dd when it is still in the GMT format
    if(instalment.isExcludeDiscount())
      instalment.setDueDate(instalment.getDueDate());
    else {
      // Turns a due date in the GMT pattern into yyyy-MM-dd; if the conversion gives null, the
      // stored value stays as it was. This writes into the shared list entry, so later binds and
      // listener callbacks see the converted value.
      String dueDate = DateUtils2.convertDateFormat(instalment.getDueDate(), context.getString(R.string.date_format_Z_gmt), "yyyy-MM-dd");
      if(dueDate!=null)
        instalment.setDueDate(dueDate);
    }


    // TextUtils.isEmpty is true for both null and empty remarks, so the notes link shows only when
    // there is text.
    if (TextUtils.isEmpty(instalment.getRemarks()))
      holder.tv_instalment_view_notes.setVisibility(View.GONE);
    else
      holder.tv_instalment_view_notes.setVisibility(View.VISIBLE);

    // Without tax, the tax reads the rupee symbol followed by 0, and fee and total both equal the
    // discounted amount.
    if (this.taxType == AppHelper.TaxMode.NO_TAX) {
      holder.tv_instalment_tax_heading.setText(AppHelper.TaxMode.NO_TAX.getName());
      holder.tv_instalment_tax_amount.setText(context.getString(R.string.rupee_symbol).concat("0"));
      // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale; %.2f shows
      // two decimals, so 1500 reads 1500.00.
      holder.tv_instalment_fee_amount.setText(String.format(Locale.ENGLISH, context.getString(R.string.rupee_symbol) + "%.2f", instalment.getDiscountedAmount()));
      holder.tv_instalment_total_amount.setText(String.format(Locale.ENGLISH, context.getString(R.string.rupee_symbol) + "%.2f", instalment.getDiscountedAmount()));
    } else if (this.taxType == AppHelper.TaxMode.FEES_INCLUDING_TAX) {
      // When fees include tax, no separate tax is computed, so fee and total are the same
      // discounted amount.
      holder.tv_instalment_tax_heading.setText(AppHelper.TaxMode.FEES_INCLUDING_TAX.getName());
      holder.tv_instalment_tax_amount.setText("Taxes included");
      holder.tv_instalment_fee_amount.setText(String.format(Locale.ENGLISH, context.getString(R.string.rupee_symbol) + "%.2f", instalment.getDiscountedAmount()));
      holder.tv_instalment_total_amount.setText(String.format(Locale.ENGLISH, context.getString(R.string.rupee_symbol) + "%.2f", instalment.getDiscountedAmount()));
    } else if (this.taxType == AppHelper.TaxMode.FEES_EXCLUDING_TAX) {
      // When fees exclude tax, the tax is added on top of the discounted amount.
      holder.tv_instalment_tax_heading.setText(AppHelper.TaxMode.FEES_EXCLUDING_TAX.getName());

      // Paid instalments use their recorded tax percentage, others the current rate
      double taxPercentage;
      if(instalment.getIsPaid() == AppHelper.TriState.YES.getValue()){
        taxPercentage = instalment.getTaxValue();
      }else{
        taxPercentage = taxRate;
      }

      // For example, a discounted amount of 1000 at 18 percent gives a tax of 180.00 and a total
      // of 1180.00.
      double taxValue = taxPercentage * instalment.getDiscountedAmount() / 100.0D;
      holder.tv_instalment_tax_amount.setText(String.format(Locale.ENGLISH, context.getString(R.string.rupee_symbol) + "%.2f", taxValue));

      double total_discounted_fees = instalment.getDiscountedAmount() + taxValue;
      holder.tv_instalment_fee_amount.setText(String.format(Locale.ENGLISH, context.getString(R.string.rupee_symbol) + "%.2f", instalment.getDiscountedAmount()));
      holder.tv_instalment_total_amount.setText(String.format(Locale.ENGLISH, context.getString(R.string.rupee_symbol) + "%.2f", total_discounted_fees));
    }


    // The pay-via row is shown only when the instalment's EMI flag equals TriState YES.
    if(instalment.getEzEMIActive() == AppHelper.TriState.YES.getValue()){
        holder.llPayViaEzCredAvailable.setVisibility(View.VISIBLE);
    }else{
       holder.llPayViaEzCredAvailable.setVisibility(View.GONE);
    }

  }

  @Override
  public int getItemCount() {
    // The count is read from the shared list each time, so it follows any size change the caller
    // makes to that list.
    return instalments.size();
  }

  /**
   * Declared as an inner class so its click handlers can read the adapter's instalments and
   * actionListener.
   */
  public class PaymentsInstallmentsViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_instalment_name)
    TextView tv_instalment_name;

    @BindView(R.id.tv_instalment_is_paid)
    TextView tv_instalment_is_paid;

    @BindView(R.id.tv_instalment_view_notes)
    TextView tv_instalment_view_notes;

    @BindView(R.id.tv_instalment_tax_heading)
    TextView tv_instalment_tax_heading;

    @BindView(R.id.tv_instalment_fee_amount)
    TextView tv_instalment_fee_amount;

    @BindView(R.id.tv_instalment_tax_amount)
    TextView tv_instalment_tax_amount;

    @BindView(R.id.tv_instalment_due_date_heading)
    TextView tv_instalment_due_date_heading;

    @BindView(R.id.tv_instalment_due_date)
    TextView tv_instalment_due_date;

    @BindView(R.id.tv_instalment_total_amount)
    TextView tv_instalment_total_amount;

    @BindView(R.id.tv_instalment_download)
    TextView tv_instalment_download;

    @BindView(R.id.tv_instalment_edit)
    TextView tv_instalment_edit;

    @BindView(R.id.tv_instalment_delete)
    TextView tv_instalment_delete;

    @BindView(R.id.view_vertical_divider)
    View view_vertical_divider;

    @BindView(R.id.llPayViaEzCredAvailable)
    LinearLayout llPayViaEzCredAvailable;

    public PaymentsInstallmentsViewHolder(Context context, View itemView) {
      super(context, itemView);
      // ButterKnife.bind creates the generated binding, which fills the fields below and attaches
      // the @OnClick handlers.
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.tv_instalment_view_notes)
    public void onViewRemarksClicked(){
      // getAdapterPosition returns NO_POSITION while the row is being removed or its position is
      // not yet known; the check stops instalments.get from being called with -1.
      int position = getAdapterPosition();
      if (position != RecyclerView.NO_POSITION && actionListener != null)
        actionListener.onRemarks(instalments.get(position).getRemarks());
    }

    @OnClick(R.id.tv_instalment_edit)
    public void onEditClicked() {
      int position = getAdapterPosition();
      if (position != RecyclerView.NO_POSITION && actionListener != null) {
        // Exceptions thrown by onEdit are caught and printed here; the other handlers do not catch
        // them.
        try {
          actionListener.onEdit(position, instalments.get(position));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    @OnClick(R.id.tv_instalment_delete)
    public void onDeleteClicked() {
      int position = getAdapterPosition();
      if (position != RecyclerView.NO_POSITION) {
        // Only active instalments go to onDelete; an inactive one shows a message instead, even
        // when no listener is set.
        if (instalments.get(position).getIsActive() == AppHelper.TriState.YES.getValue()) {
          if (actionListener != null) {
            actionListener.onDelete(position, instalments.get(position));
          }
        } else
          showMessage("Make Instalment active first !!");
      }
    }

    @OnClick(R.id.tv_instalment_download)
    public void onDownloadClicked() {
      int position = getAdapterPosition();
      if (position != RecyclerView.NO_POSITION && actionListener != null) {
        // Reachable only on paid rows, since bindInstalment shows the download link only for them.
        actionListener.onDownload(position, instalments.get(position));
      }
    }
  }
}
