/*
 * Shows posters in a RecyclerView, each row an image that opens the poster editor and sends an
 * analytics event when tapped. addPosters appends to the adapter's own list and redraws every row.
 * onCreateViewHolder and onBindViewHolder hand off to createPosterViewHolder and
 * bindPosterViewHolder, which inflate the poster layout and wire the image and its click. The
 * click handler reads its poster using the position passed in at bind time.
 */
package co.valmera.app.ui.tutor.grow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.analytics.AnalyticsTracker
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R

class PosterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list owned by the adapter; it is private and only addPosters changes it, so it only
     * grows.
     */
    private val posterItems = arrayListOf<PosterItemModel>()

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return createPosterViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createPosterViewHolder returns a PosterViewHolder for every
        // viewType.
        bindPosterViewHolder(holder as PosterViewHolder, position)
    }

    fun createPosterViewHolder(parent: ViewGroup, viewType: Int): PosterViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_poster_item, parent, false)
        return PosterViewHolder(v)
    }

    fun addPosters(items: ArrayList<PosterItemModel>) {
        posterItems.addAll(items)
        // Items are appended, not replaced, so passing the same list twice shows each poster
        // twice.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = posterItems.size

    fun bindPosterViewHolder(holder: PosterViewHolder, position: Int) {
        ViewUtils.loadImageOrHide(holder.posterImage, posterItems[position].templateImage)
        holder.posterImage.setOnClickListener {
            val linkedHashMap = hashMapOf<String, Any>("imageId" to posterItems[position].id)
            holder.itemView.context.startActivity(
                EditPosterActivity.createIntent(
                    context = holder.itemView.context,
                    posterItem = posterItems[position]
                )
            )
            // Runs after the editor has been started, so a failed event never stops navigation.
            sendHomeCardClick(
                posterId = posterItems[position].id,
                posterType = posterItems[position].type,
                context = holder.itemView.context
            )
        }
    }

    /**
     * Any exception while building or sending the event is logged and swallowed.
     */
    private fun sendHomeCardClick(posterId: Int, posterType: String?, context: Context) {
        try {
            val props = hashMapOf<String, Any>()
            props["ACTION"] = "Home card click"
            props["POSTER_ID"] = posterId
            // POSTER_TYPE is left out of the event when the poster has no type.
            posterType?.let { it1 -> props["POSTER_TYPE"] = it1 }
            props["CT_APP_VERSION"] = "1.4.25.2"
            AnalyticsTracker.trackEvent(props, context)
        } catch (e: Exception) {
            AppUtils.logException(e)
        }
    }

    inner class PosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val posterImage: ImageView = itemView.findViewById(R.id.iv_poster)
    }

}
