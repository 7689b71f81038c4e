/*
 * Shows ChatUser rows in a RecyclerView for a group participant list, binding each row from its
 * user's name, image, subName, permissions and userType. The room type and canEdit, fixed at
 * construction, decide whether the options and reply icons appear and what a tap on a row does.
 * Taps are forwarded to the listener with the bound user. updateUsers either replaces or extends
 * the backing list and then refreshes every row.
 */
package co.valmera.app.ui.common.chatV2.createGroup

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.utils.AppHelper.TriState
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.github.siyamed.shapeimageview.CircularImageView

/**
 * The list given here is the same ArrayList that updateUsers clears and extends, so the caller's
 * list changes along with the adapter's.
 */
class ParticipantsAdapter(
    private var context: Context,
    private var list: ArrayList<ChatUser>,
    private var clistner: ParticipantsAdapterListener,
    private var type: Int,
    private var canEdit: Boolean
) :
    RecyclerView.Adapter<ParticipantsAdapter.UserViewHolder>() {

    /**
     * A tap on the user image reports onUserSelected, while a tap on the row reports
     * onUserUnselected, subject to the room rules checked in bind.
     */
    interface ParticipantsAdapterListener {
        fun onUserSelected(user: ChatUser)
        fun onUserUnselected(user: ChatUser)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        return UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_group_info_new, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * When replace is true the rows are swapped for a fresh page, and when it is false the new
     * users are appended, as when loading more pages; notifyDataSetChanged then rebinds all rows.
     */
    fun updateUsers(list: ArrayList<ChatUser>, replace: Boolean) {
        if (replace) this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    inner class UserViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_participants_name)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_description)
        val ivUserImage: CircularImageView = itemView.findViewById(R.id.iv_user_image)
        /**
         * The reference is nullable because findViewById returns null when the layout lacks this
         * id, so every later use goes through a safe call.
         */
        val labelView: TextView? = itemView.findViewById(R.id.tv_permmission_label)
        val optionsIcon: ImageView = itemView.findViewById(R.id.ivOptions)
        val optionsLayout: LinearLayout = itemView.findViewById(R.id.ll_options)
        val replyStatusIcon: ImageView = itemView.findViewById(R.id.ic_reply_status)

        fun bind(user: ChatUser) {

            // A reused holder is shown again whatever visibility it was left with.
            with(itemView) {
                visibility = View.VISIBLE
            }

            ivUserImage.setOnClickListener { clistner.onUserSelected(user) }
            nameView.text = user.name

            ViewUtils.loadCircularImage(ivUserImage, user.imageUrl, user.name)

            if (TextUtils.isEmpty(user.subName)) {
                descriptionView.visibility = View.GONE
            } else {
                descriptionView.visibility = View.VISIBLE
                descriptionView.text = user.subName
            }

            // room types 1 and 8 show no options, unless type 8 may be edited
            if (type != 1 && type != 8 || type == 8 && canEdit) {
                val permissions = user.permissions
                // Admins get INVISIBLE rather than GONE, so the row keeps the icon's space.
                if (permissions != null && permissions.isAdmin == TriState.YES.value) {
                    optionsIcon.visibility = View.INVISIBLE
                } else {
                    optionsIcon.visibility = View.VISIBLE
                }

                // When isAdmin is -1, optionsLayout is hidden. Null permissions fall through to
                // GONE.
                if (user.permissions?.isAdmin != -1) {
                    // Only an isAdmin value of exactly 0 shows the layout; a value of 1 hides it.
                    if (user.permissions?.isAdmin == 0) {
                        optionsLayout?.visibility = View.VISIBLE
                    } else
                        optionsLayout?.visibility = View.GONE
                } else
                    optionsLayout?.visibility = View.GONE


                // Only a canReply value of 0 shows the icon; -1, any other value and null
                // permissions all hide it.
                if (user.permissions?.canReply == -1) {
                    replyStatusIcon?.visibility = View.GONE
                } else if (user.permissions?.canReply == 0) {
                    replyStatusIcon?.visibility = View.VISIBLE
                } else
                    replyStatusIcon?.visibility = View.GONE
            } else {
                optionsIcon.visibility = View.INVISIBLE
            }

            // The admin label takes precedence over userType, so an admin with userType 2 still
            // shows the ADMIN text and colours.
            if (user.permissions != null && user.permissions?.isAdmin == TriState.YES.value) {
                labelView?.visibility = View.VISIBLE
                labelView?.text = "ADMIN"
                labelView?.setBackgroundColor(ContextCompat.getColor(context, R.color.admin_background))
                labelView?.setTextColor(ContextCompat.getColor(context, R.color.admin_text))
            } else if (user.userType == 2) {
                labelView?.visibility = View.VISIBLE
                labelView?.text = user.label
                labelView?.setBackgroundColor(ContextCompat.getColor(context, R.color.parent_background))
                labelView?.setTextColor(ContextCompat.getColor(context, R.color.parent_text))
            } else if (user.userType == 3) {
                labelView?.visibility = View.VISIBLE
                labelView?.text = user.label
                labelView?.setBackgroundColor(ContextCompat.getColor(context, R.color.faculty_background))
                labelView?.setTextColor(ContextCompat.getColor(context, R.color.faculty_text))
            } else {
                labelView?.visibility = View.GONE
            }

            // For type 8 with canEdit, every user is reported. For other types, only non-admins
            // are reported, and null permissions count as non-admin. For type 8 without canEdit, a
            // tap does nothing.
            itemView.setOnClickListener {


                if (type == 8 && canEdit) {
                    clistner.onUserUnselected(user)
                } else if (type != 8) {
                    if (user.permissions == null || user.permissions?.isAdmin != TriState.YES.value)
                        clistner.onUserUnselected(user)
                }
            }

        }

    }
}
