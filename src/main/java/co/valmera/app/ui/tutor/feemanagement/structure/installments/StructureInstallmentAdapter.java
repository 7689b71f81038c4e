/*
 * Lists a fee structure's instalments in a RecyclerView, one row each, showing amount, tax, total
 * and due-date trigger, plus a marker row when ezCredAllowed is 1. Tax and total follow the same
 * three tax modes as the edit screen, using the taxType and taxValue fixed at construction.
 * Tapping a row's edit label hands a new StructureInstalment built from that row, its current
 * position and ezCredAllowed to the InstallmentEditListener. Edited values come back in through
 * updateInstallment, and getTotalAmount sums the list.
 */
package co.valmera.app.ui.tutor.feemanagement.structure.installments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.payments.structure.StructureInstalment;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Locale;

public class StructureInstallmentAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy, so changes made through updateInstallment are
     * also seen by the caller.
     */
    private ArrayList<StructureInstalment> installments;
    private InstallmentEditListener listener;
    private int taxType;
    private float taxValue;
    private int ezCredAllowed;

    StructureInstallmentAdapter(ArrayList<StructureInstalment> installments,
                                Context context, int taxType, float taxValue,
                                InstallmentEditListener listener, int ezCredAllowed) {
        this.taxType = taxType;
        this.taxValue = taxValue;
        this.installments = installments;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.ezCredAllowed = ezCredAllowed;
    }

    @Override
    public StructureInstallmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_structure_installment, parent, false);
        return new StructureInstallmentHolder(view);
    }

    @Override
    public int getItemCount() {
        return installments.size();
    }

    /**
     * Merges the edited instalment into the one already at index instead of replacing the entry,
     * then redraws every row. An index outside the list throws.
     */
    void updateInstallment(int index, StructureInstalment installment) {
        this.installments.get(index).updateStructure(installment);
        notifyDataSetChanged();
    }

    /**
     * Sums the base amounts only, leaving out any tax added in the tax-excluding mode; an empty
     * list gives 0, and amounts of 5000 and 2500 give 7500.
     */
    double getTotalAmount() {
        double finalAmount = 0;
        for (StructureInstalment installment :
                installments) {
            finalAmount += installment.getAmount();
        }
        return finalAmount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        bindHolder((StructureInstallmentHolder) holder1, position);
    }

    public void bindHolder(StructureInstallmentHolder holder, int position) {
        final StructureInstalment installment = installments.get(position);

        // Positions start at 0, so the first row reads Installment 1.
        holder.tv_installment_index.setText(String.format(Locale.ENGLISH, "Installment %d", position + 1));
        holder.tv_fee_amount.setText(String.format(Locale.ENGLISH, "%.2f", installment.getAmount()));
        holder.tv_trigger_date.setText(AppHelper.DueDateTrigger.valueOfTrigger(installment.getTrigger()).getName());
        holder.tv_num_days_months.setText(String.valueOf(installment.getTriggerValue()));

        if (taxType == AppHelper.TaxMode.NO_TAX.getValue()) {
            holder.tv_tax_amount.setText("0");
            holder.tv_total_amount.setText(String.format(Locale.ENGLISH, "Total Amount : %.2f", installment.getAmount()));
            holder.tv_tax_amount_label.setText("Tax Amount");

        } else if (taxType == AppHelper.TaxMode.FEES_INCLUDING_TAX.getValue()) {
            holder.tv_tax_amount.setText("Taxes Included");
            holder.tv_total_amount.setText(String.format(Locale.ENGLISH, "Total Amount : %.2f", installment.getAmount()));
            holder.tv_tax_amount_label.setText("Tax Amount (inc.)");

        } else if (taxType == AppHelper.TaxMode.FEES_EXCLUDING_TAX.getValue()) {
            holder.tv_tax_amount.setText(String.format(Locale.ENGLISH, "%.2f",
                    (taxValue / 100) * (installment.getAmount())));
            // As on the edit screen, the total adds the tax parsed back from its two-decimal
            // label: 1000 at 18 shows 180.00 and Total Amount : 1180.00.
            holder.tv_total_amount.setText(String.format(Locale.ENGLISH, "Total Amount : %.2f",
                    (installment.getAmount()) + Float.parseFloat(holder.tv_tax_amount.getText().toString())));
            holder.tv_tax_amount_label.setText("Tax Amount (exc.)");
        }

        if (ezCredAllowed == 1) {
            holder.llPayViaEzCredAvailable.setVisibility(View.VISIBLE);
        } else {
            holder.llPayViaEzCredAvailable.setVisibility(View.GONE);
        }

        // A fresh listener is set on every bind, so a recycled row never keeps the previous item's
        // handler.
        holder.tv_edit_installment.setOnClickListener(v -> onEditClicked(installment, holder, v));
    }

    private void onEditClicked(StructureInstalment installment, StructureInstallmentHolder holder, View v) {
        // Reads the holder's position at click time instead of the bound position, so the index is
        // still right if rows have moved since binding.
        listener.onInstallmentEdit(new StructureInstalment(installment), holder.getAdapterPosition(), ezCredAllowed);
    }

    interface InstallmentEditListener {
        void onInstallmentEdit(StructureInstalment installment, int index, int ezCredAllowed);
    }

    class StructureInstallmentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_installment_index)
        TextView tv_installment_index;

        @BindView(R.id.tv_edit_installment)
        TextView tv_edit_installment;

        @BindView(R.id.tv_fee_amount)
        TextView tv_fee_amount;

        @BindView(R.id.tv_tax_amount_label)
        TextView tv_tax_amount_label;

        @BindView(R.id.tv_tax_amount)
        TextView tv_tax_amount;

        @BindView(R.id.tv_trigger_date)
        TextView tv_trigger_date;

        @BindView(R.id.tv_num_days_months)
        TextView tv_num_days_months;

        @BindView(R.id.tv_total_amount)
        TextView tv_total_amount;

        @BindView(R.id.llPayViaEzCredAvailable)
        LinearLayout llPayViaEzCredAvailable;

        StructureInstallmentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
