/*
 * Binds each participant to a row whose name and button visibility are computed at bind time from
 * the chat manager's invitations and raised hands, so the list must be rebound after those change.
 * Button taps only pass the row's uid string to the click handler.
 */
package co.valmera.app.ui.live.ui.room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ui.live.RtmChatManager
import co.valmera.app.ui.live.model.ParticipantModel
import co.valmera.aryains.R

/**
 * The room list: one row a participant. A student with a pending raise-hand request shows Accept
 * and Reject, a student on stage shows End; what shows is read from the chat manager when a row
 * is drawn.
 */
class ParticipantAdapter(private val items: MutableList<ParticipantModel?>)
    : RecyclerView.Adapter<ParticipantAdapter.ViewHolder>() {

    private var clickListener: ParticipantClickHandler? = null

    fun setClickListener(listener: ParticipantClickHandler) {
        clickListener = listener
    }

    fun setItems(participants: List<ParticipantModel?>) {
        items.clear()
        // Null participants are dropped here.
        items.addAll(participants.filterNotNull())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_participant, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val participant = items[position] ?: return
        // The chat manager's invitations and raised hands are matched by this string form of the
        // id.
        val uid = participant.id.toString()
        val chat = RtmChatManager.getInstance()
        val pending = !participant.isTutor() && chat.getRemoteInvitations().containsKey(uid)
        val onStage = !participant.isTutor() && chat.getRaisedHands().any { it.uid == uid }
        // The tutor row reads as the name followed by (Tutor); a student without a name shows the
        // uid.
        holder.name.text = if (participant.isTutor()) "${participant.name ?: ""} (Tutor)" else participant.name ?: uid
        // A student already on stage hides Accept and Reject even with a pending invitation, and
        // the tutor never shows any button.
        holder.accept.visibility = if (pending && !onStage) View.VISIBLE else View.GONE
        holder.refuse.visibility = holder.accept.visibility
        holder.end.visibility = if (onStage) View.VISIBLE else View.GONE
        // Listeners are set on every bind, so a recycled row acts for its current uid.
        holder.accept.setOnClickListener { clickListener?.onAccept(uid) }
        holder.refuse.setOnClickListener { clickListener?.onRefuse(uid) }
        holder.end.setOnClickListener { clickListener?.onEnd(uid) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_participant_name)
        val accept: TextView = view.findViewById(R.id.tv_participant_accept)
        val refuse: TextView = view.findViewById(R.id.tv_participant_refuse)
        val end: TextView = view.findViewById(R.id.tv_participant_end)
    }
}
