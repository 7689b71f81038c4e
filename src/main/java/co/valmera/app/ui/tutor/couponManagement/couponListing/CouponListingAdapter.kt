/*
 * Shows coupons as cards in a RecyclerView, one item layout per coupon. The screen supplies data
 * through setCoupons, which replaces the list, or addCoupons, which appends to it; both redraw
 * every row. On each bind the holder fills its views from the model and routes taps on the card
 * and the menu icon to the listener given to the constructor, so the screen decides what a tap
 * does.
 */
package co.valmera.app.ui.tutor.couponManagement.couponListing

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponListingModel
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R

class CouponListingAdapter(val couponListAdapterInteraction: CouponListingAdapterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by getItemCount and bindCouponItem; setCoupons may replace it with the
     * caller's own list object.
     */
    private var coupons = ArrayList<CouponListingModel>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from createItemViewHolder, which has a single view type, so this cast
        // holds.
        bindCouponItem(holder as CouponListingViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): CouponListingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.coupon_listing_item, parent, false)
        return CouponListingViewHolder(itemView)
    }

    fun bindCouponItem(holder: CouponListingViewHolder, position: Int) {
        val couponModel = coupons[position]
        holder.bindCoupon(couponModel)
    }

    override fun getItemCount(): Int {
        return coupons.size
    }

    /**
     * A null argument keeps the current list but still redraws. A non-null list is stored by
     * reference, so the adapter and the caller share one list.
     */
    fun setCoupons(coupons: java.util.ArrayList<CouponListingModel>?) {
        if (coupons != null) coupons.let { this.coupons = it }
        notifyDataSetChanged()
    }

    fun addCoupons(list: ArrayList<CouponListingModel>?) {
      // Appends after the existing items, so 10 shown plus 10 added gives 20. A null argument adds
      // nothing but still redraws every row.
      if (list != null)   coupons.addAll(list)
      notifyDataSetChanged()
    }

    inner class CouponListingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindCoupon(user: CouponListingModel) {
            // Views are looked up again on every bind instead of being kept in the holder.
            val cardView = itemView.findViewById<View>(R.id.couponlistitem) as CardView
            val discountAmount = itemView.findViewById<View>(R.id.discountAmount) as TextView
            val studentType = itemView.findViewById<View>(R.id.studentType) as TextView
            val couponStatus = itemView.findViewById<View>(R.id.couponStatus) as TextView
            val couponName = itemView.findViewById<View>(R.id.couponName) as TextView
            val couponCodeTitle = itemView.findViewById<View>(R.id.tv_couponCodeText) as TextView
            val couponCode = itemView.findViewById<View>(R.id.couponCode) as TextView
            val couponUsageHistory = itemView.findViewById<View>(R.id.couponUsageHistory) as TextView
            val imgThreeDots = itemView.findViewById<View>(R.id.imgThreeDots) as ImageView
            val llLabel = itemView.findViewById<View>(R.id.llLabel) as LinearLayout

            discountAmount.setText(user?.label)
            studentType.setText(user?.couponTypeModel?.type)
            ViewUtils.setTextColorOrDefault(studentType,user?.couponTypeModel?.color,"#000000")
            couponStatus.setText(user?.status?.text)

            val drawable = llLabel.background
            // Uses a fixed colour when the status or its colour is missing. Color.parseColor
            // throws IllegalArgumentException on a malformed string.
            ViewUtils.setDrawableColor(drawable,Color.parseColor(user?.status?.color ?: "#52B062"))

            couponName.setText(user?.name)
            // When couponCode is null, the template prints the word null before the colon.
            couponCodeTitle.setText("${user?.couponCode?.text} : ")
            couponCode.setText(user?.couponCode?.value)
            couponUsageHistory.setText(user?.used)

            // Listeners are set again on each bind, so a recycled row reports the coupon it
            // currently shows.
            imgThreeDots.setOnClickListener {
                couponListAdapterInteraction.onItemMenuClick(user)
            }

            cardView.setOnClickListener {
                couponListAdapterInteraction.onItemClick(user)
            }

        }
    }

    interface CouponListingAdapterListener {
        fun onItemMenuClick(couponModel: CouponListingModel)
        fun onItemClick(couponModel: CouponListingModel)
    }
}
