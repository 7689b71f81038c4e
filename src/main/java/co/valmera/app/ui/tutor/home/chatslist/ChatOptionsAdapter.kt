/*
 * Lists bottom-sheet options, each row showing a text and an icon that Glide loads, and reports
 * taps through OptionClickListener. onBindViewHolder binds the option at that position and sets a
 * click that passes the option's deeplink, which may be null, to the listener.
 */
package co.valmera.app.ui.tutor.home.chatslist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.AppIds
import co.valmera.app.data.model.chatV2.BottomSheetOption
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.aryains.R
import com.bumptech.glide.Glide

class ChatOptionsAdapter(
    val options: ArrayList<BottomSheetOption>,
    val interaction: OptionClickListener

) : RecyclerView.Adapter<ChatOptionsAdapter.OptionViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_bottom_sheet_option_item, parent, false))
    }
    
    override fun getItemCount(): Int {
        return options.size
    }
    
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(options[position])
        holder.itemView.setOnClickListener {
            interaction.onOptionClicked(options[position].deeplink)
        }
    }
    
    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws a NullPointerException if the inflated layout lacks these ids, so the item
         * layout must hold both views.
         */
        private val title: TextView = itemView.findViewById(AppIds.ViewIds.tvOptionTitle)!!
        private val icon: ImageView = itemView.findViewById(AppIds.ViewIds.ivOptionIcon)!!
        
        fun bind(bottomSheetOption: BottomSheetOption) {
            title.text = bottomSheetOption.text
            // Glide loads the icon into the ImageView using the row's context.
            Glide.with(itemView.context).load(bottomSheetOption.icon).into(icon)
        }
    }
    
    interface OptionClickListener {
        fun onOptionClicked(deeplink: DeeplinkModel?)
    }
}
