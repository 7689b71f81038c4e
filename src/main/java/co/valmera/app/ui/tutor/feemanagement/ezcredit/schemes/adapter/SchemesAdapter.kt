/*
 * Adapts a list of EzCreditScheme to rows in which at most one row is expanded. It keeps its own
 * copy of the list, fills each row's text views in bind, and shows a row's bottom layout only when
 * the row sits at selectedPosition. A tap on a row changes selectedPosition and rebinds all rows,
 * which switches the expanded row.
 */
package co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.AppIds.ViewIds
import co.valmera.app.data.model.payments.ezcredit.EzCreditScheme
import co.valmera.aryains.R
import java.util.ArrayList

class SchemesAdapter : RecyclerView.Adapter<SchemesAdapter.SchemeViewHolder>() {

    /**
     * Since this is a private copy, changes to the caller's list show up only on the next setData.
     */
    private val data: ArrayList<EzCreditScheme> = ArrayList()

    /**
     * Starting at 0 expands the first row, and -1 expands none because no position equals it.
     */
    var selectedPosition = 0

    /**
     * selectedPosition is not reset here, so after a shorter list arrives it may point past the
     * end and leave every row collapsed.
     */
    fun setData(data: ArrayList<EzCreditScheme>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchemeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_ezcredit_scheme, parent, false)
        return SchemeViewHolder(view)
    }

    override fun onBindViewHolder(holder: SchemeViewHolder, position: Int) {
        val item = data[position]
        holder.bind(item)

        // For example, with selectedPosition 2, row 2 shows its bottom layout with the icon at 180
        // and the other rows collapse at 0; the else branch resets recycled views that were
        // expanded.
        if (selectedPosition == position) {
            holder.bottomLayout.visibility = View.VISIBLE
            holder.expandIcon.rotation = 180F
        } else {
            holder.bottomLayout.visibility = View.GONE
            holder.expandIcon.rotation = 0F
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class SchemeViewHolder(private val item: View) : RecyclerView.ViewHolder(item) {
        val expandIcon: ImageView = item.findViewById(R.id.ivExpandCollapse)
        val bottomLayout: LinearLayout = item.findViewById(R.id.llBottom)

        init {
            // Tapping the expanded item collapses it, otherwise the tapped item is expanded
            item.setOnClickListener {
                // While a layout is pending, adapterPosition can be NO_POSITION (-1).
                val currentPosition = adapterPosition

                // For example, with 1 selected, a tap on row 1 gives -1 and collapses all rows,
                // while a tap on row 3 gives 3.
                selectedPosition = if (selectedPosition == currentPosition) {
                    -1
                } else {
                    currentPosition
                }

                // Rebinding every row collapses the previously expanded row and expands the new
                // one.
                notifyDataSetChanged()
            }
        }

        fun bind(scheme: EzCreditScheme) {
            item.findViewById<TextView>(ViewIds.tvInstallmentName).text = scheme.name
            item.findViewById<TextView>(ViewIds.tvScheme).text =
                String.format("Scheme: %s", scheme.scheme)
            item.findViewById<TextView>(ViewIds.tvEffectiveTenure).text =
                String.format("Effective Tenure: %d", scheme.effectiveTenure)
            item.findViewById<TextView>(ViewIds.tvMinPrice).text =
                String.format("%s %s/-", item.context.getString(R.string.rupee_symbol), scheme.minPrice)
            item.findViewById<TextView>(ViewIds.tvMaxPrice).text =
                String.format("%s %s/-", item.context.getString(R.string.rupee_symbol), scheme.maxPrice)
            item.findViewById<TextView>(ViewIds.tvTotalEmi).text = scheme.totalEMI.toString()
            item.findViewById<TextView>(ViewIds.tvDownpayment).text = scheme.downpayment.toString()
            // TextUtils.isEmpty is true for both null and "", so both show "-".
            if (!TextUtils.isEmpty(scheme.processingFee)) {
                item.findViewById<TextView>(ViewIds.tvProcessingFee).text = scheme.processingFee
            } else {
                item.findViewById<TextView>(ViewIds.tvProcessingFee).text = "-"
            }
            item.findViewById<TextView>(ViewIds.tvSubventionCharges).text =
                scheme.subventionCharges.toString()
        }
    }
}
