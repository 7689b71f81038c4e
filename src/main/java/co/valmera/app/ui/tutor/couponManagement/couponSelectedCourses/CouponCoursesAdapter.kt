/*
 * Shows a coupon's courses as RecyclerView rows, each with a thumbnail, name, creator, original
 * price, price after discount and percentage off. setCourses replaces the list with a first page,
 * and addCourses grows it with later pages; both redraw every row. Each row reads the Context
 * given to the constructor for the currency symbol, so binding relies on that Context being set.
 */
package co.valmera.app.ui.tutor.couponManagement.couponSelectedCourses

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ui.tutor.couponManagement.couponModels.CoursesModel
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.github.siyamed.shapeimageview.RoundedImageView

class CouponCoursesAdapter(context: Context) : androidx.recyclerview.widget.RecyclerView.Adapter<CouponCoursesAdapter.CourseViewHolder>() {
    private var coursesList: ArrayList<CoursesModel> = ArrayList()
    /**
     * Held so rows can read string resources; bind dereferences it with !!, so it is expected to
     * be non-null whenever rows are bound.
     */
    private var mContext: Context? = null

    init {
        mContext = context
    }

    fun getContext(): Context? {
        return mContext
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        return CourseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.coupon_course_selected_item, parent, false))
    }

    override fun getItemCount(): Int {
        return coursesList.size
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val item = coursesList[position]
        holder.bind(item)
    }

    /**
     * A null list leaves the current rows unchanged.
     */
    fun setCourses(coursesList: ArrayList<CoursesModel>?) {
        if(coursesList != null) {
            // The reference itself is stored, so later addCourses calls append into the caller's
            // list object.
            this.coursesList = coursesList
            notifyDataSetChanged()
        }
    }

    fun addCourses(list: ArrayList<CoursesModel>?) {
        if(list != null) {
            coursesList.addAll(list)
            notifyDataSetChanged()
        }
    }

    inner class CourseViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        fun bind(courseDetails: CoursesModel) {

            val thumbnail: RoundedImageView = itemView.findViewById(R.id.img_Thumbnail)
            val name: TextView = itemView.findViewById(R.id.heading)
            val description: TextView = itemView.findViewById(R.id.tv_subheading)
            val discountedPrice: TextView = itemView.findViewById(R.id.tv_disc_price_text)
            val strikedPrice: TextView = itemView.findViewById(R.id.tv_striked_price_text)
            val offPercent: TextView = itemView.findViewById(R.id.tv_off_percent_text)

            name.text = courseDetails.name
            description.text = "Created By : ${courseDetails.createdBy?.name}"
            // The price is rounded to a whole number by "%.0f", so a price of 1499.0 shows as the
            // symbol, a space, then 1499/-.
            strikedPrice.text = "${getContext()!!.getString(R.string.rupee_symbol)} ${String.format("%.0f", courseDetails.price)}/-"

            // Only an exact zero discount hides the percentage and leaves the original price
            // unstruck; any other value strikes the price through and shows the percentage.
            if (courseDetails.discount == 0.0f) {
                //Discount is 0
                val price = courseDetails.price

                offPercent.visibility = View.GONE
                strikedPrice.paintFlags = strikedPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                // Clearing the flag right after setting it leaves this branch with strike-through
                // off, including on recycled rows that had it on.
                strikedPrice.paintFlags = strikedPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

            } else {
                strikedPrice.visibility = View.VISIBLE
                offPercent.visibility = View.VISIBLE
                strikedPrice.paintFlags = strikedPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                val price = courseDetails.price
                val discount = courseDetails.discount
            }

            // The discount is an absolute amount subtracted from the price: a price of 1000 and a
            // discount of 250 give 750 here and "25.0% OFF" below.
            discountedPrice.text = "${getContext()!!.getString(R.string.rupee_symbol)} ${String.format("%.0f", (courseDetails.price - courseDetails.discount))}/-"
            // The percentage is the discount divided by the price, times 100, with one decimal
            // place.
            offPercent.text = "${String.format("%.1f", (courseDetails.discount/courseDetails.price)*100)}% OFF"

            //Setup Image
            val url = courseDetails.imageUrl
            val thumbnailPlaceholder = ContextCompat.getDrawable(itemView.context,R.drawable.ic_default_placeholder_course)
            ViewUtils.loadImageWithDrawable(thumbnail,url,thumbnailPlaceholder)


        }
    }

}
