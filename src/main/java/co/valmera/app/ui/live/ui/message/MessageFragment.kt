/*
 * Shows the chat manager's stored messages when the view is created, then appends each
 * ChatMessageEvent from the event bus on the main thread. Sending builds a ChatMessage, serializes
 * it with Gson into a channel message and, on success, stores it in the manager's list and shows
 * it locally. The subscription lives from onViewCreated to onDestroyView.
 */
package co.valmera.app.ui.live.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.Fragment
import co.valmera.app.ui.live.RtmChatManager
import co.valmera.app.ui.live.events.ChatMessageEvent
import co.valmera.app.ui.live.model.ChatMessage
import co.valmera.aryains.R
import com.google.gson.Gson
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID

/**
 * The chat tab of a live class (MessageActivity): the channel's messages so far and new ones as
 * they arrive, and a box to send a message (type MESSAGE) to everyone in the channel.
 */
class MessageFragment : Fragment() {

    private val disposables = CompositeDisposable()
    private val lines = ArrayList<String>()
    private var adapter: ArrayAdapter<String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_live_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val chat = RtmChatManager.getInstance()
        // Cleared first so a recreated view does not show the history twice.
        lines.clear()
        chat.getChatMessages().forEach { lines.add(format(it)) }
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, lines)
        view.findViewById<ListView>(R.id.lv_live_messages).adapter = adapter
        disposables.add(chat.getEventBus().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event -> if (event is ChatMessageEvent) show(event.message) }, {}))

        val input = view.findViewById<EditText>(R.id.et_live_message)
        view.findViewById<Button>(R.id.btn_live_message_send).setOnClickListener {
            val text = input.text.toString().trim()
            // Blank or whitespace-only input sends nothing and leaves the box as it is.
            if (text.isNotEmpty()) {
                send(text)
                input.setText("")
            }
        }
    }

    private fun send(text: String) {
        val chat = RtmChatManager.getInstance()
        val chatMessage = ChatMessage()
        chatMessage._id = UUID.randomUUID().toString()
        // Uses the userId argument when given, otherwise the manager's local uid as text.
        chatMessage.memberId = arguments?.getString("userId") ?: chat.getLocalUid().toString()
        chatMessage.type = "MESSAGE"
        chatMessage.timestamp = System.currentTimeMillis()
        chatMessage.name = chat.getUserName()
        chatMessage.message = text
        // Without a client nothing is sent and no failure is logged.
        val message = chat.getClient()?.getRtmClient()?.createMessage() ?: return
        message.text = Gson().toJson(chatMessage)
        chat.getChannel()?.sendMessage(message, object : ResultCallback<Void> {
            override fun onSuccess(aVoid: Void?) {
                // The channel does not echo a message to its sender, so it is added here.
                chat.getChatMessages().add(chatMessage)
                // Posted to the main thread because the list and its adapter may only change
                // there.
                AndroidSchedulers.mainThread().scheduleDirect { show(chatMessage) }
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                // A failed send is only logged, with the channel name, sender, text and error code
                // and description; the text is already cleared from the box.
                chat.logFailureEvent(arguments?.getString("channelName"), chatMessage.memberId, "message_send", text, errorInfo.errorCode, errorInfo.errorDescription)
            }
        })
    }

    private fun show(message: ChatMessage) {
        lines.add(format(message))
        adapter?.notifyDataSetChanged()
    }

    /**
     * Falls back to memberId when name is null, and to empty text when message is null: name null,
     * memberId 7 and message hi give 7: hi.
     */
    private fun format(message: ChatMessage): String = "${message.name ?: message.memberId}: ${message.message ?: ""}"

    override fun onDestroyView() {
        // clear rather than dispose, so the container still works if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        fun getInstance(args: Bundle): Fragment = MessageFragment().apply { arguments = args }
    }
}
