/*
 * Binds a list of coupon users to RecyclerView rows, each showing a photo, name and mobile number.
 * The activity supplies data through setStudents for a fresh first page and addStudents for later
 * pages. Both ignore null input and redraw the whole list.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentDetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ui.tutor.couponManagement.couponModels.UsersModel
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.github.siyamed.shapeimageview.CircularImageView

class CouponStudentAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mContext: Context = context
    /**
     * Starts empty, so getItemCount returns 0 until data arrives.
     */
    private var students: ArrayList<UsersModel> = ArrayList()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CouponStudentViewHolder, and
        // viewType is not used.
        bindStudentViewHolder(holder as CouponStudentViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createStudentViewHolder(parent, viewType)
    }

    fun createStudentViewHolder(parent: ViewGroup, viewType: Int): CouponStudentViewHolder {
        return CouponStudentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.coupon_studentlist_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return students.size
    }

    fun bindStudentViewHolder(holder: CouponStudentViewHolder, position: Int) {
        holder.bind(students.get(position))
    }

    fun setStudents(students: ArrayList<UsersModel>?) {
        students?.let {
            // Keeps a reference to the caller's list, not a copy, so later addStudents calls
            // append into that same list.
            this.students = students
            notifyDataSetChanged()
        }

    }

    fun addStudents(list: ArrayList<UsersModel>?) {
        list?.let {
            students.addAll(it)
            notifyDataSetChanged()
        }

    }

    inner class CouponStudentViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(studentDetails: UsersModel) {
            // The views are looked up on every bind rather than cached in the holder.
            val ivUser = itemView.findViewById<CircularImageView>(R.id.iv_photo)
            val tvName = itemView.findViewById<TextView>(R.id.name)
            val tvNumber = itemView.findViewById<TextView>(R.id.number)
            tvName.setText(studentDetails.name)
            // The string template turns the mobile value into text, whatever its type.
            tvNumber.setText("${studentDetails.mobile}")
            ViewUtils.loadCircularImage(
                ivUser,
                studentDetails.imageUrl,
                studentDetails.name
            )
        }

    }
}
