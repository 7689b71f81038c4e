/*
 * Shows paid fee transactions in a RecyclerView, one row each with a name, taxed amount,
 * installment label, receipt date and payment-mode icon. The isInstallment flag, fixed at
 * construction, chooses between per-installment labels and per-student labels. The adapter works
 * on the caller's list itself, so clearItems and addItems change that same list, and each change
 * triggers a full rebind. A row click reports the transaction at the clicked position to the
 * listener.
 */
package co.valmera.app.ui.tutor.feemanagement.paid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.payments.transactions.FeeTransaction;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Locale;

public class PaidAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<FeeTransaction> transactions;
    private PaidItemListener itemListener;
    private boolean isInstallment;

    /**
     * The list passed in is stored as is, not copied, and clearItems and addItems later change it.
     */
    public PaidAdapter(Context context, ArrayList<FeeTransaction> transactions, PaidItemListener itemListener, boolean isInstallment) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.transactions = transactions;
        this.itemListener = itemListener;
        this.isInstallment = isInstallment;
    }

    public void clearItems() {
        transactions.clear();
        notifyDataSetChanged();
    }

    /**
     * A full refresh is used because the old last row has to be rebound to swap its footer for a
     * divider.
     */
    public void addItems(ArrayList<FeeTransaction> transactions) {
        this.transactions.addAll(transactions);
        notifyDataSetChanged();
    }

    //CREATE VIEW HOLDER FOR ROW ITEM
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    //BIND DATA TO VIEWS ON ROW ITEM
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItemView((ViewHolder) holder, i);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_paid, viewGroup, false));
    }

    //BIND DATA TO VIEWS ON ROW ITEM
    public void bindItemView(ViewHolder holder, int position) {
        // In installment mode the row shows the transaction name; otherwise it shows the student's
        // name, and the transaction name moves into the installment label.
        FeeTransaction feeTransaction = transactions.get(position);

        if (isInstallment) {
            holder.tv_name.setText(feeTransaction.getTransactionName());
        } else {
            holder.tv_name.setText(feeTransaction.getStudent().getName());
        }

        // The discounted amount has the transaction's tax type and value applied, and is printed
        // with the rupee symbol string and two decimals in the English locale, so 1234.5 appears
        // as 1234.50 after the symbol.
        double amount = DateUtils2.calculateTaxedAmount(feeTransaction.getDiscountedAmount(), feeTransaction.getTaxType(), feeTransaction.getTaxValue());

        holder.tv_amount.setText(String.format(Locale.ENGLISH, "%s%.2f", mContext.getString(R.string.rupee_symbol),amount));

        // With instalment 2, installment mode shows Installment - 2; otherwise a transaction named
        // Term shows Term Installment - 2.
        if (isInstallment) {
            holder.tv_installment.setText(String.format(Locale.ENGLISH, "Installment - %d", feeTransaction.getInstalmentNumber()));
        } else {
            holder.tv_installment.setText(String.format(Locale.ENGLISH, "%s Installment - %d", feeTransaction.getTransactionName(), feeTransaction.getInstalmentNumber()));
        }

        // The receipt date is parsed with the pattern from date_format_Z_gmt and written out as
        // day, full month name and year.
        holder.tv_date.setText(DateUtils2.convertDateFormat(feeTransaction.getReceiptDate(), mContext.getString(R.string.date_format_Z_gmt), "dd MMMM yyyy"));

        // Only the cash mode value gets the cash icon; every other mode shows the card icon.
        if (feeTransaction.getPaymentMode().equals(AppHelper.PaymentMode.CASH.getValue())) {
            ViewUtils.loadImageWithDrawable(holder.iv_payment_mode, null, ContextCompat.getDrawable(mContext, R.drawable.ic_cash));
        } else {
            ViewUtils.loadImageWithDrawable(holder.iv_payment_mode, null, ContextCompat.getDrawable(mContext, R.drawable.ic_card));
        }

        // Both branches set both views because holders are recycled; only the final row shows the
        // footer, and every other row shows a divider.
        if (position == transactions.size() - 1) {
            holder.v_divider.setVisibility(View.GONE);
            holder.common_layout_footer.setVisibility(View.VISIBLE);
        } else {
            holder.v_divider.setVisibility(View.VISIBLE);
            holder.common_layout_footer.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.iv_payment_mode)
        ImageView iv_payment_mode;

        @BindView(R.id.tv_amount)
        TextView tv_amount;

        @BindView(R.id.tv_installment)
        TextView tv_installment;

        @BindView(R.id.tv_date)
        TextView tv_date;

        @BindView(R.id.v_divider)
        View v_divider;

        @BindView(R.id.common_layout_footer)
        View common_layout_footer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The transaction is looked up at click time through getAdapterPosition, so the click
         * follows the row's current position rather than the one it had when bound.
         */
        @OnClick(R.id.root_view)
        public void onRootViewClicked() {
            itemListener.onItemClicked(transactions.get(getAdapterPosition()));
        }
    }

    interface PaidItemListener {
        void onItemClicked(FeeTransaction feeTransaction);
    }
}
