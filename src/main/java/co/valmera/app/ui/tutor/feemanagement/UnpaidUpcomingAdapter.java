/*
 * Binds FeeTransaction rows into item_unpaid_upcoming: a student or parent sees their own
 * instalment, and a tutor sees the student's name. Rows come straight from the list passed to the
 * constructor, which the adapter grows and clears in place, so the owner's list and the rows are
 * one object. Selection lives in each transaction's selected flag and is read back by
 * getSelectedTransactions.
 */
package co.valmera.app.ui.tutor.feemanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.payments.transactions.FeeTransaction;
import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the Unpaid and Upcoming tabs: who owes, which instalment, how much (tax added by the
 * structure's tax mode) and the due date. Pages are appended; a tap goes to the listener.
 */
public class UnpaidUpcomingAdapter extends RecyclerView.Adapter<UnpaidUpcomingAdapter.ViewHolder> {

    public interface TransactionAdapterListener {
        void onTransactionClicked(FeeTransaction transaction);
    }

    private final Context context;
    /**
     * Held as given, not copied: addTransactions and clearTransactions change the caller's list
     * too.
     */
    private final ArrayList<FeeTransaction> transactions;
    private final TransactionAdapterListener listener;
    private final boolean isStudentParent;
    private final MvpPresenter<?> presenter;

    public UnpaidUpcomingAdapter(Context context, ArrayList<FeeTransaction> transactions, TransactionAdapterListener listener,
                                 boolean isUnpaid, boolean isStudentParent, MvpPresenter<?> presenter) {
        this.context = context;
        this.transactions = transactions;
        this.listener = listener;
        this.isStudentParent = isStudentParent;
        this.presenter = presenter;
    }

    /**
     * Appends, just as addTransactions does; to replace the rows, call clearTransactions first.
     */
    public void setTransactions(ArrayList<FeeTransaction> page) {
        addTransactions(page);
    }

    public void addTransactions(ArrayList<FeeTransaction> page) {
        transactions.addAll(page);
        notifyDataSetChanged();
    }

    public void clearTransactions() {
        transactions.clear();
        notifyDataSetChanged();
    }

    public ArrayList<FeeTransaction> getSelectedTransactions() {
        // Keeps list order; an empty result means nothing is flagged.
        ArrayList<FeeTransaction> selected = new ArrayList<>();
        for (FeeTransaction transaction : transactions)
            if (transaction.isSelected()) selected.add(transaction);
        return selected;
    }

    public void clearSelections() {
        // Resets the flags only and redraws nothing.
        for (FeeTransaction transaction : transactions) transaction.setIsSelected(false);
    }

    public void clearSelection() {
        clearSelections();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_unpaid_upcoming, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FeeTransaction transaction = transactions.get(position);
        if (isStudentParent) {
            holder.tvName.setText(transaction.getTransactionName());
            holder.tvInstallment.setText(String.format(Locale.ENGLISH, "Installment - %d", transaction.getInstalmentNumber()));
        } else {
            holder.tvName.setText(transaction.getStudent().getName());
            holder.tvInstallment.setText(String.format(Locale.ENGLISH, "%s Installment - %d", transaction.getTransactionName(), transaction.getInstalmentNumber()));
        }
        // A student's or parent's row carries its own tax value; for a tutor the presenter's value
        // is used, the same one for every row.
        float taxValue = isStudentParent ? transaction.getTaxValue() : presenter.getTaxValue();
        // Tax is worked out from the discounted amount according to the transaction's tax type.
        double amount = DateUtils2.getAmountWithTax(transaction.getDiscountedAmount(), transaction.getTaxType(), taxValue);
        // Locale.ENGLISH keeps a dot and ASCII digits on any device; 1234.5 prints as the rupee
        // symbol followed by 1234.50.
        holder.tvAmount.setText(String.format(Locale.ENGLISH, "%s%.2f", context.getString(R.string.rupee_symbol), amount));
        // The due date is parsed with the date_format_Z_gmt pattern and shown as day, full month
        // name and year.
        holder.tvDate.setText("Due on " + DateUtils2.convertDateFormat(transaction.getDueDate(),
                context.getString(R.string.date_format_Z_gmt), "dd MMMM yyyy"));
        // Set on every bind, so a recycled row always reports the transaction it now shows.
        holder.itemView.setOnClickListener(v -> listener.onTransactionClicked(transaction));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvInstallment, tvAmount, tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvInstallment = itemView.findViewById(R.id.tv_installment);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
