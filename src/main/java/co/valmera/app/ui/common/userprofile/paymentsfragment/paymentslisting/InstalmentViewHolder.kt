/*
 * Fills one instalment row from a FeeTransaction: the name, the amount, whether the inactive label
 * and the EMI option show, and a status text, badge colour and date chosen by the list-wide pos
 * value. Each bind replaces the row's click handler, so a recycled holder reports the transaction
 * it now shows rather than an earlier one.
 */
package co.valmera.app.ui.common.userprofile.paymentsfragment.paymentslisting

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.payments.transactions.FeeTransaction
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.DateUtils2
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R

/**
 * pos is the adapter's constructor value and is the same for every row of one list.
 */
class InstalmentViewHolder(itemView: View, private val pos: Int, val clickListener: InstalmentListAdapter.OnInstalmentClickListener?) : RecyclerView.ViewHolder(itemView) {
    fun bind(feeTransaction: FeeTransaction) {
        itemView.setOnClickListener { clickListener?.onInstalmentClick(feeTransaction) }

        // Each lookup uses !!, so bind throws unless the row layout contains all seven ids.
        val tvInstallmentName = itemView.findViewById<TextView>(R.id.tv_installment_name)!!
        val tvAmount = itemView.findViewById<TextView>(R.id.tv_amount)!!
        val tvDateLabel = itemView.findViewById<TextView>(R.id.tv_date_label)!!
        val tvAmountDate = itemView.findViewById<TextView>(R.id.tv_amount_date)!!
        val tvInstalmentStatus = itemView.findViewById<TextView>(R.id.tv_instalment_status)!!
        val payViaEzCredLayout = itemView.findViewById<LinearLayout>(R.id.llPayViaEzCredAvailable)!!
        val tvInactiveLabel = itemView.findViewById<TextView>(R.id.tv_inactive_label)!!

        tvInstallmentName.text = feeTransaction.transactionName
        // For a discountedAmount of 1500 this gives the rupee_symbol string, a space, then 1500.
        tvAmount.text = itemView.context.getString(R.string.rupee_symbol) + " " + feeTransaction.discountedAmount.toString()

        // Show the inactive label when the installment is not active
        if(feeTransaction.isActive == AppHelper.TriState.YES.value) {
            tvInactiveLabel.visibility = View.GONE
        } else {
            tvInactiveLabel.visibility = View.VISIBLE
        }

        // The EMI payment option shows only when ezEMIActive equals YES's value and is hidden
        // otherwise.
        if(feeTransaction.ezEMIActive == AppHelper.TriState.YES.value) {
            payViaEzCredLayout.visibility = View.VISIBLE
        } else {
            payViaEzCredLayout.visibility = View.GONE
        }

        // Values 1 (unpaid) and 2 (upcoming) both show dueDate, and 3 (paid) shows receiptDate.
        // Any other pos leaves these three views as the layout set them.
        when (pos) {
            1 -> {
                tvDateLabel.text = "Due Date"
                tvInstalmentStatus.text = "UNPAID"
                tvInstalmentStatus.background
                ViewUtils.setDrawableColor(tvInstalmentStatus.background, Color.parseColor("#FF4058"))
                tvAmountDate.text = itemView.context.formatDate(feeTransaction.dueDate)
            }
            2 -> {
                tvDateLabel.text = "Due Date"
                tvInstalmentStatus.text = "UPCOMING"
                ViewUtils.setDrawableColor(tvInstalmentStatus.background, Color.parseColor("#F5A623"))
                tvAmountDate.text = itemView.context.formatDate(feeTransaction.dueDate)
            }
            3 -> {
                tvDateLabel.text = "Receipt Date"
                tvInstalmentStatus.text = "PAID"
                ViewUtils.setDrawableColor(tvInstalmentStatus.background, Color.parseColor("#34C176"))
                tvAmountDate.text = itemView.context.formatDate(feeTransaction.receiptDate)
            }
        }
    }

    /**
     * A null date gives an empty string. Otherwise the text is parsed with the pattern in
     * date_format_Z_gmt and rewritten as a two-digit day, a short month name and a four-digit
     * year.
     */
    private fun Context.formatDate(date: String?): String {
        return date?.let { DateUtils2.convertDateFormat(it, getString(R.string.date_format_Z_gmt), "dd MMM yyyy") } ?: ""
    }
}
