/*
 * Shows fee instalments in a RecyclerView, inflating one row layout per item and handing each row
 * to InstalmentViewHolder for binding. The constructor's position is not a row index. It is passed
 * to every holder and sets the status, date label and colour that all rows of this list share.
 * Callers fill the public instalments list and may set a click listener, which reaches rows only
 * through the holders.
 */
package co.valmera.app.ui.common.userprofile.paymentsfragment.paymentslisting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.payments.transactions.FeeTransaction
import co.valmera.aryains.R

class InstalmentListAdapter(private val position: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val instalments = ArrayList<FeeTransaction>(0)
    /**
     * Read only when a holder is created, so holders that already exist keep the listener they
     * were given, even after a later setClickListener call.
     */
    private var clickListener: OnInstalmentClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createInstalmentViewHolder(parent, viewType)

    override fun getItemCount(): Int = instalments.size

    /**
     * The cast holds because createInstalmentViewHolder is the only place this adapter makes
     * holders.
     */
    override fun onBindViewHolder(parent: RecyclerView.ViewHolder, position: Int) = bindViewHolder(parent as InstalmentViewHolder, position)

    fun setClickListener(listener: OnInstalmentClickListener?) {
        clickListener = listener
    }

    fun createInstalmentViewHolder(parent: ViewGroup, viewType: Int): InstalmentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_user_profile_installment_item, parent, false)
        // Here position is the adapter's constructor value, not a row index, so every holder gets
        // the same one.
        return InstalmentViewHolder(view, position, clickListener)
    }

    fun bindViewHolder(holder: InstalmentViewHolder, position: Int) {
        val transaction = instalments[position]
        holder.bind(transaction)
    }

    interface OnInstalmentClickListener {
        fun onInstalmentClick(item: FeeTransaction)
    }
}
