/*
 * Shows courses in a RecyclerView with checkboxes for choosing the courses a coupon covers, and
 * reports row clicks and checkbox changes to a CourseSelectionListener. Each course's checked
 * state lives in selectionMap, keyed by course id, so it survives view recycling and paging.
 * selectAll, deselectAll and addCourses write that map, and bindItem reads it. Callers set
 * setSelectionEnabled and setMinPrice before rows are bound, because bindItem uses both to decide
 * whether a row is enabled and whether its checkbox shows. setCourses replaces the list, while
 * addCourses appends another page.
 */
package co.valmera.app.ui.tutor.couponManagement.couponCourseDetails

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import co.valmera.app.data.model.videostore.course.CourseBaseModel
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The constructor list is kept by reference as courses, so addCourses also grows the list the
 * caller passed in.
 */
class CouponCourseSelectionAdapter(context: Context, courseList: ArrayList<CourseBaseModel>,
                                   private val fragmentInteraction: CourseSelectionListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var inflater: LayoutInflater
    private var selectionEnabled: Boolean = false
    /**
     * When this is null no price check runs, and each row keeps whatever enabled state and label
     * its recycled views already had.
     */
    private var minPrice: Float? = null
    /**
     * Set by selectAll and cleared by deselectAll and setCourses; while true, addCourses marks
     * each appended course as selected.
     */
    private var allSelected: Boolean = false
    /**
     * Moves by one on each checkbox click and is overwritten by setSelectedCount; selectAll and
     * deselectAll leave it unchanged.
     */
    private var selectedCount = 0
    private var mContext: Context
    private var courses: ArrayList<CourseBaseModel> = courseList
    /**
     * true means checked and false means explicitly unchecked; an id that is absent is shown
     * unchecked.
     */
    val selectionMap = HashMap<Int, Boolean>()
    /**
     * One flag for the whole adapter, not one per row: bindItem rewrites it only when minPrice is
     * set and reads it at the end of the same bind.
     */
    private var selectable = true

    interface CourseSelectionListener {
        fun onCourseClicked(course: CourseBaseModel)
        fun onCourseSelected(courseId: String)
        fun onCourseDeselected(courseId: String)
    }

    init {
        inflater = LayoutInflater.from(context)
        this.mContext = context
    }

    override fun getItemCount(): Int {
        return courses.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder is the only place holders are made.
        bindItem(holder as CourseViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val layoutView = inflater.inflate(R.layout.coupon_course_detail_selection_item, parent, false)

        return CourseViewHolder(layoutView)
    }

    fun bindItem(holder: CourseViewHolder, position: Int) {
        val course = courses[position]

        ViewUtils.loadImageWithDrawable(holder.thumbnail, course.thumbnail,
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_default_placeholder_course))

        if (selectionMap.containsKey(course.id)) {
            holder.checkBox.isChecked = selectionMap[course.id] ?: false
        } else {
            holder.checkBox.isChecked = false
        }

        // The listener is reassigned on every bind so it captures this row's course; by the time
        // onClick runs the CheckBox has already toggled, so isChecked is the new state.
        holder.checkBox.setOnClickListener {
            if (holder.checkBox.isChecked) {
                selectionMap[course.id] = true
                selectedCount += 1
                fragmentInteraction.onCourseSelected(course.id.toString())
            } else {
                selectionMap[course.id] = false
                selectedCount -= 1
                fragmentInteraction.onCourseDeselected(course.id.toString())
            }
        }

        // Recycled holders may carry visibility from another course, so every optional section is
        // hidden first and re-shown below only when needed.
        holder.freeContentLayout.visibility = View.GONE
        holder.priceDetailsLayout.visibility = View.GONE
        holder.purchasedText.visibility = View.GONE
        holder.courseEndLayout.visibility = View.GONE

        holder.webPrice.visibility = View.GONE
        holder.leftLabelLayout.visibility = View.GONE

        if (course.faded == 1) {
            holder.itemView.alpha = 0.6f
        } else {
            holder.itemView.alpha = 1.0f
        }

        holder.title.text = course.name
        if (course.courseDescription != null && !TextUtils.isEmpty(course.courseDescription)) {
            // A trailing newline is added to the description text.
            holder.description.text = course.courseDescription + "\n"
        } else {
            holder.description.text = null
        }

        holder.newLabel.visibility = if (course.isNew == AppHelper.TriState.YES.value) View.VISIBLE else View.GONE

        holder.freeContent.text = String.format("%d Free Content inside", course.freeResources)
        // "%.0f" rounds to whole units; for example, 499.6 is shown as 500.
        holder.price.text = mContext.getString(R.string.rupee_symbol) + ' ' + String.format("%.0f", course.price) + "/-"
        if (course.discount == 0.0f) {
            // Courses cheaper than the coupon's minimum price cannot be selected
            if (minPrice != null) {
                // With no discount the list price is compared; for example, minPrice 300 and price
                // 250 disable the row and show the label.
                if (course.price < minPrice!!) {
                    holder.label.text = "* Not applicable on this course"
                    holder.mainLayout.isEnabled = false
                    selectable = false
                } else {
                    holder.label.text = null
                    holder.mainLayout.isEnabled = true
                    selectable = true
                }
            }

            holder.discountPrice.visibility = View.GONE
            holder.discountText.visibility = View.GONE

            holder.price.textSize = 14F
            holder.price.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            // Setting and then clearing the flag leaves strike-through off, undoing any strike a
            // discounted row left on this recycled view.
            holder.price.paintFlags = holder.price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.price.paintFlags = holder.price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        } else {
            holder.discountPrice.visibility = View.VISIBLE
            holder.discountText.visibility = View.VISIBLE

            holder.price.textSize = 12F
            holder.price.setTextColor(ContextCompat.getColor(mContext, R.color.colorSecondaryText))
            holder.price.paintFlags = holder.price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // For example, price 500 and discount 100 give 400; with minPrice 450 the row is
            // marked not applicable.
            val effectivePrice = course.price - course.discount

            if (minPrice != null) {
                if (effectivePrice < minPrice!!) {
                    holder.label.text = "* Not applicable on this course"
                    holder.mainLayout.isEnabled = false
                    selectable = false
                } else {
                    holder.label.text = null
                    holder.mainLayout.isEnabled = true
                    selectable = true
                }
            }
        }

        // These texts are set on every bind, but they only show in the discount branch above,
        // which makes their views visible.
        holder.discountPrice.text = mContext.getString(R.string.rupee_symbol) + ' ' + String.format("%.0f", course.price - course.discount) + "/-"
        // The discount is a percentage of the list price; for example, 100 off 500 gives "20.0%
        // OFF".
        holder.discountText.text = String.format("%.1f", (course.discount / course.price * 100)) + "% OFF"
        // A value of -1 skips this whole block, so both purchase views stay hidden.
        if (course.isPurchased != -1) {
            if (course.isPurchased == AppHelper.TriState.NO.value) {
                if (course.isReselling != -1) {
                    if (course.isGlobal == 1) {
                        holder.purchasedText.text = "View Price Details"
                        holder.purchasedText.visibility = View.VISIBLE
                    } else {
                        holder.priceDetailsLayout.visibility = View.VISIBLE
                    }
                } else {
                    holder.priceDetailsLayout.visibility = View.VISIBLE
                }
            } else if (course.isPurchased == AppHelper.TriState.YES.value) {
                holder.purchasedText.visibility = View.VISIBLE
                holder.purchasedText.text = "Start Learning"
                if (course.isLifetime == AppHelper.TriState.NO.value && !TextUtils.isEmpty(course.expiresAt)) {
                    // The expiry string is parsed with one resource pattern and re-formatted with
                    // another; SimpleDateFormat.parse throws ParseException on text that does not
                    // match, and nothing here catches it.
                    val df = SimpleDateFormat(holder.itemView.context.getString(R.string.date_format_Z_gmt), Locale.ENGLISH)
                    val endDate = df.parse(course.expiresAt)
                    val outputFormat = SimpleDateFormat(holder.itemView.context.getString(R.string.date_format_day_month_year_slash), Locale.ENGLISH)
                    holder.courseEndLayout.visibility = View.VISIBLE
                    holder.courseEndCaution.text = "Your course is ending on " + outputFormat.format(endDate) + ". Finish soon."
                }
            }
        }

        // This alpha multiplies with the item view's alpha, so a faded row that is also disabled
        // shows at 0.6 × 0.5 = 0.3.
        if (!holder.mainLayout.isEnabled) {
            holder.mainLayout.alpha = 0.5F
        } else {
            holder.mainLayout.alpha = 1.0F
        }

        if (course.tag != null && course.tag != null) {
            if (!TextUtils.isEmpty(course.tag!!.text)) {
                holder.leftLabelLayout.visibility = View.VISIBLE
                holder.leftLabel.text = course.tag!!.text
                if (!TextUtils.isEmpty(course.tag!!.color))
                    // Color.parseColor throws IllegalArgumentException for an unrecognised colour
                    // string, so tag colours must be in a form it accepts.
                    holder.leftLabel.setTextColor(Color.parseColor(course.tag!!.color))
                if (!TextUtils.isEmpty(course.tag!!.bgColor))
                    holder.leftLabel.setBackgroundColor(Color.parseColor(course.tag!!.bgColor))
                if (!TextUtils.isEmpty(course.tag!!.bgColor))
                    holder.leftLabelTriangle.setColorFilter(Color.parseColor(course.tag!!.bgColor))
            } else {
                holder.leftLabelLayout.visibility = View.GONE
            }
        } else {
            holder.leftLabelLayout.visibility = View.GONE
        }

        holder.mainLayout.setOnClickListener {
            fragmentInteraction.onCourseClicked(course)
        }

        // The checkbox shows only when the screen has turned on selection and this row passed the
        // price check.
        if (selectionEnabled && selectable) {
            holder.checkBox.visibility = View.VISIBLE
        } else {
            holder.checkBox.visibility = View.GONE
        }
    }

    /**
     * No notify is issued here, so the change shows on the next bind.
     */
    fun setSelectionEnabled(selectionEnabled: Boolean) {
        this.selectionEnabled = selectionEnabled
    }

    fun setMinPrice(minPrice: Float?) {
        this.minPrice = minPrice
    }

    /**
     * Every loaded course is marked, including rows disabled by the price check; selectedCount is
     * not recomputed.
     */
    fun selectAll() {
        allSelected = true
        for (course in courses) {
            selectionMap[course.id] = true
        }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        allSelected = false
        for (course in courses) {
            selectionMap[course.id] = false
        }
        notifyDataSetChanged()
    }

    fun setSelectedCount(count: Int) {
        selectedCount = count
    }

    /**
     * A null page is ignored; appended courses are pre-selected only while allSelected is set.
     */
    fun addCourses(courses: ArrayList<CourseBaseModel>?) {
        if (courses != null) {
            this.courses.addAll(courses)
            if (allSelected) {
                for (course in courses) {
                    selectionMap[course.id] = true
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * selectionMap is not cleared, so ids that reappear keep their earlier state; allSelected is
     * cleared even when courses is null.
     */
    fun setCourses(courses: ArrayList<CourseBaseModel>?) {
        allSelected = false
        if (courses != null) {
            this.courses = courses
            notifyDataSetChanged()
        }
    }



    /**
     * All child views are looked up once per holder and reused on every bind.
     */
    inner class CourseViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val newLabel: TextView = itemView.findViewById(R.id.tv_new)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val description: TextView = itemView.findViewById(R.id.tv_description)
        val discountPrice: TextView = itemView.findViewById(R.id.tv_disc_price)
        val price: TextView = itemView.findViewById(R.id.tv_price)
        val webPrice: TextView = itemView.findViewById(R.id.tv_price_from_web)
        val discountText: TextView = itemView.findViewById(R.id.tv_discount)
        val freeContentLayout: View = itemView.findViewById(R.id.ll_free_content)
        val freeContent: TextView = itemView.findViewById(R.id.tv_free_content)
        val purchasedText: TextView = itemView.findViewById(R.id.tv_purchased)
        val priceDetailsLayout: View = itemView.findViewById(R.id.ll_price_details)
        val courseEndLayout: LinearLayout = itemView.findViewById(R.id.ll_course_end_caution)
        val courseEndCaution: TextView = itemView.findViewById(R.id.tv_course_end_caution)
        val leftLabelLayout: LinearLayout = itemView.findViewById(R.id.ll_left_label)
        val leftLabel: TextView = itemView.findViewById(R.id.tv_left_label)
        val leftLabelTriangle: ImageView = itemView.findViewById(R.id.iv_left_label_triangle)
        /**
         * bindItem enables or disables this layout and sets its alpha from the minimum-price
         * check.
         */
        val mainLayout: RelativeLayout = itemView.findViewById(R.id.rv_main)
        val labelLayout: LinearLayout = itemView.findViewById(R.id.llLabel)
        val label: TextView = itemView.findViewById(R.id.tvLabel)
        val checkBox: CheckBox = itemView.findViewById(R.id.course_selection_checkbox)
    }
}
