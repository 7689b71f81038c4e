/*
 * Binds offline-table entries to rows, each with a title, a status label and one button, and
 * forwards taps to the callback. The adapter changes the same list that was passed in.
 * updateContents replaces it wholesale, while updateStatus changes one entry's status in place and
 * redraws only that row.
 */
package co.valmera.app.ui.common.offline.download

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.db.offlinePlayer.DownloadEntry
import co.valmera.aryains.R
import com.google.android.exoplayer2.offline.Download

/**
 * The offline videos: a tap on a row opens it, its button downloads it or (once downloaded or
 * failed) removes it. The state shown is the entry's status, an ExoPlayer Download.STATE_* value.
 */
class OfflineContentAdapter(
    private val contents: ArrayList<DownloadEntry>,
    private val callback: OfflineContentAdapterCallback
) : RecyclerView.Adapter<OfflineContentAdapter.ContentViewHolder>() {

    interface OfflineContentAdapterCallback {
        fun onContentClicked(content: DownloadEntry)

        fun onDownloadClicked(content: DownloadEntry)
    }

    fun updateContents(contentById: Map<String, DownloadEntry>) {
        contents.clear()
        // Rows follow the map's iteration order, and a map keyed by id holds each entry only once.
        contents.addAll(contentById.values)
        notifyDataSetChanged()
    }

    fun updateStatus(id: String, status: Int) {
        // A download's id is the video uri string, which is stored as the entry's path, so
        // matching on either id or path finds the row. An unknown id changes nothing.
        val position = contents.indexOfFirst { it.id == id || it.path == id }
        if (position >= 0) {
            contents[position].status = status
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder =
        ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_offline_content, parent, false))

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        val content = contents[position]
        holder.title.text = content.title
        holder.status.text = statusText(content.status)
        // The callback receives the same click under both labels and must decide between download
        // and removal itself.
        holder.button.text = if (content.status == Download.STATE_COMPLETED || content.status == Download.STATE_FAILED) "REMOVE" else "DOWNLOAD"
        holder.itemView.setOnClickListener { callback.onContentClicked(content) }
        holder.button.setOnClickListener { callback.onDownloadClicked(content) }
    }

    override fun getItemCount(): Int = contents.size

    /**
     * A null or unknown status reads as not downloaded.
     */
    private fun statusText(status: Int?): String = when (status) {
        Download.STATE_QUEUED -> "Queued"
        Download.STATE_DOWNLOADING -> "Downloading"
        Download.STATE_COMPLETED -> "Downloaded"
        Download.STATE_FAILED -> "Failed"
        Download.STATE_STOPPED -> "Stopped"
        Download.STATE_REMOVING -> "Removing"
        else -> "Not downloaded"
    }

    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_offline_title)
        val status: TextView = itemView.findViewById(R.id.tv_offline_status)
        val button: Button = itemView.findViewById(R.id.btn_offline_download)
    }
}
