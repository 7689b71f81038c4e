/*
 * Runs one Agora RTM chat session for a live class. A shared manager holds the client, the joined
 * channel and the call manager, and passes chat, raise-hand and connection changes to screens
 * through an EventBus. Calls must come in order: init creates the client, login signs in, and on
 * success LoginCallback joins the channel, registers the client listener and then sets up the call
 * listener. A raise hand is a peer invitation from student to tutor, and the tutor tracks accepted
 * hands in raisedHands and pending invitations in remoteInvitations. Ending a hand is sent as a
 * JSON channel message, which ChannelListener parses along with ordinary chat.
 */
package co.valmera.app.ui.live

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import co.valmera.app.ValmeraApplication
import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.ui.live.events.AttendeeCountEvent
import co.valmera.app.ui.live.events.ChatMessageEvent
import co.valmera.app.ui.live.events.ConnectionStateEvent
import co.valmera.app.ui.live.events.ErrorEvent
import co.valmera.app.ui.live.events.EventBus
import co.valmera.app.ui.live.events.HandRaisedEvent
import co.valmera.app.ui.live.events.MuteToggledEvent
import co.valmera.app.ui.live.events.ParticipantJoinedEvent
import co.valmera.app.ui.live.events.ParticipantLeftEvent
import co.valmera.app.ui.live.events.ParticipantUpdatedEvent
import co.valmera.app.ui.live.events.RaiseHandAcceptedEvent
import co.valmera.app.ui.live.events.RaiseHandEndedEvent
import co.valmera.app.ui.live.model.ChatMessage
import co.valmera.app.ui.live.model.LiveUser
import co.valmera.app.ui.live.rtm.RtmClientWrapper
import co.valmera.app.ui.live.helper.RtmSessionHelper
import co.valmera.app.utils.AppUtils

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.agora.rtm.ErrorInfo
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmCallManager
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Most getters hand out the live fields themselves, such as the message, student, hand and
 * invitation collections, so callers change the same objects this manager reads.
 */
class RtmChatManager {

    private var rtmClient: RtmClientWrapper? = null
    private var channel: RtmChannel? = null
    private var callManager: RtmCallManager? = null
    /**
     * Holds the member count from the last successful fetchMembers; it is 1 until a fetch
     * succeeds.
     */
    private var count: Int = 1

    private var localInvitation: LocalInvitation? = null
    private var tutor: Boolean = false
    /**
     * A value of -1 means the id has not been set; raiseHand only logs in that case.
     */
    private var localUid: Int = -1
    private var tutorId: Int = -1

    private var channelName: String? = null
    private var userName: String? = null
    private var tutorName: String? = null

    private val eventBus = EventBus()
    /**
     * Only channel messages of type MESSAGE are added here, in ChannelListener.
     */
    private val chatMessages = ArrayList<ChatMessage>()
    /**
     * Keyed by user id as a string. Nothing here adds entries; ChannelListener only reads them to
     * put a student's name into toasts.
     */
    private val studentsById = HashMap<String, StudentBaseModel>()

    /**
     * Built without a Looper, so it posts to the looper of the thread that constructed the
     * manager; SDK callbacks show toasts through it.
     */
    private val handler = Handler()
    /**
     * Students on stage as seen by the tutor; canAcceptStudent caps it at 4, and updateInvitation
     * with null removes entries.
     */
    private val raisedHands = ArrayList<LiveUser>()
    /**
     * Updated by ClientListener.onConnectionStateChanged to the name of the last reported state.
     */
    private var connectionState = "CONNECTED" //CONNECTED, CONNECTING, DISCONNECTED, RECONNECTING, ABORTED
    private val coroutineScope: CoroutineScope = MainScope()

    /**
     * Pending or accepted invitations, keyed by the caller's user id.
     */
    private val remoteInvitations = HashMap<String, RemoteInvitation>()
    /**
     * Kept in a field so that removeClientListener unregisters the same object that
     * addClientListener registered.
     */
    private val clientListener = ClientListener()

    companion object {

        // Null until requireInstance first builds a manager, and null again after close.
        private var current: RtmChatManager? = null

        /** The shared manager, created on first use (see requireInstance). */
        val instance: RtmChatManager
            @JvmName("sharedInstance") get() = requireInstance()

        fun getInstance(): RtmChatManager = requireInstance()

        // Passing null makes the next requireInstance build a new manager.
        fun setInstance(instance: RtmChatManager?) {
            RtmChatManager.current = instance
        }

        // Builds a new manager inside a lock on the class when none is held, then returns the held
        // one.
        fun requireInstance(): RtmChatManager {
            if (current == null) {
                synchronized(RtmChatManager::class) {
                    setInstance(RtmChatManager())
                }
            }
            return current!!
        }
    }

    fun getCount(): Int {
        return count
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun getLocalUid(): Int {
        return localUid
    }

    fun getChannel(): RtmChannel? {
        return channel
    }

    fun getClient(): RtmClientWrapper? {
        return rtmClient
    }

    fun setTutor(tutor: Boolean) {
        this.tutor = tutor
    }

    fun isTutor(): Boolean {
        return tutor
    }

    fun getTutorId(): Int {
        return tutorId
    }

    fun setTutorId(tutorId: Int) {
        this.tutorId = tutorId
    }

    fun setChannelName(channelName: String?) {
        this.channelName = channelName
    }

    fun getEventBus(): EventBus {
        return eventBus
    }

    fun getChatMessages(): ArrayList<ChatMessage> {
        return chatMessages
    }

    fun getStudentsById(): HashMap<String, StudentBaseModel> {
        return studentsById
    }

    fun getUserName(): String? {
        return userName
    }

    fun setUserName(userName: String?) {
        this.userName = userName
    }

    fun getTutorName(): String? {
        return tutorName
    }

    fun setTutorName(tutorName: String?) {
        this.tutorName = tutorName
    }

    fun getLocalInvitation(): LocalInvitation? {
        return localInvitation
    }

    fun getRaisedHands(): ArrayList<LiveUser> {
        return raisedHands
    }

    fun getConnectionState(): String {
        return connectionState
    }

    fun setConnectionState(connectionState: String) {
        this.connectionState = connectionState
    }

    fun getCoroutineScope(): CoroutineScope {
        return coroutineScope
    }

    fun getRemoteInvitations(): HashMap<String, RemoteInvitation> {
        return remoteInvitations
    }

    /** The tutor's user id in the class; raise-hand invitations go to it. */
    var tutorUserId: Int
        get() = tutorId
        set(value) { tutorId = value }

    /** The same bus as getEventBus(), under the names the live screens read it by. */
    val liveEventBus: EventBus get() = eventBus

    fun getSessionEvents(): EventBus = eventBus

    fun liveEvents(): EventBus = eventBus

    /** The tutor's list of the students whose audio or video has joined the class. */
    val userList: MutableList<LiveUser> = ArrayList()

    /** Hands a new chat token to the client of the current session. */
    fun updateToken(rtmToken: String?) {
        // A null token is ignored, and the renewal result is discarded.
        if (rtmToken != null) rtmClient?.getRtmClient()?.renewToken(rtmToken, EmptyResultCallback())
    }

    /** Someone joined the call: the member list and count are fetched again. */
    fun onUserJoined() {
        fetchMembers()
    }

    /** The local student leaves the stage: the raised hand is dropped and the class is told it closed. */
    fun removeRaisedHand(userId: Int) {
        // Raised hands store the uid as a string, so the Int id is converted before it is
        // compared.
        getRaisedHands().removeAll { it.uid == userId.toString() }
        // The broadcast lets the tutor's ChannelListener drop this student's invitation and hand.
        sendRaiseHandClosed(userId)
    }

    fun joinChannel(channelName: String, skipMemberFetch: Boolean) {
        // The channel is bound to a new ChannelListener; with no client the channel stays null and
        // the method returns early.
        channel = rtmClient?.getRtmClient()?.createChannel(channelName, ChannelListener())
        if (channel == null) {
            return
        }
        Log.e("Channel: ", "" + channel)
        channel?.join(object : ResultCallback<Void> {
            override fun onSuccess(aVoid: Void?) {
                Log.i("CHAT_SINGLETON", "Join channel success")
                // Joining is asynchronous, so members are fetched only after it succeeds, unless
                // the caller skipped the fetch.
                if (!skipMemberFetch) {
                    fetchMembers()
                }
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                // Logged to analytics as event rtm_channel_join.
                logFailureEvent(getChannel().toString(), getLocalUid().toString(), "channel_join", "Join", errorInfo.errorCode, errorInfo.errorDescription)
                Log.e("CHAT_SINGLETON", "Join channel failed")
            }
        })
        // Taken from the client as soon as the join is requested, without waiting for it.
        // setupCallListener needs this field, which is why LoginCallback calls joinChannel first.
        callManager = rtmClient?.getRtmClient()?.rtmCallManager
    }

    private fun leaveChannel() {
        // Does nothing when no channel is held; otherwise it leaves without a callback, releases
        // the channel and clears the field.
        channel?.run {
            leave(null)
            release()
            channel = null
        }
    }

    fun addClientListener() {
        rtmClient?.registerListener(clientListener)
    }

    private fun removeClientListener() {
        rtmClient?.unregisterListener(clientListener)
    }

    fun setupCallListener() {
        // If callManager is still null, the safe call registers no listener at all.
        // Local-invitation callbacks serve the student who raised a hand, and remote-invitation
        // callbacks serve the tutor.
        callManager?.setEventListener(object : RtmCallEventListener {
            override fun onLocalInvitationReceivedByPeer(localInvitation: LocalInvitation) {
                showToastMessage("Raise Hand request sent successfully to tutor!")
            }

            override fun onLocalInvitationAccepted(localInvitation: LocalInvitation, response: String) {
                showToastMessage("Raise Hand request accepted by tutor!")
                getEventBus().post(RaiseHandAcceptedEvent())
            }

            override fun onLocalInvitationRefused(localInvitation: LocalInvitation, s: String) {
                // The toast shows only when the refused invitation is the latest one this manager
                // sent.
                if (requireInstance().getLocalInvitation() == localInvitation) {
                    showToastMessage("Raise Hand request rejected by tutor!")
                }
            }

            override fun onLocalInvitationCanceled(localInvitation: LocalInvitation) {}

            override fun onLocalInvitationFailure(localInvitation: LocalInvitation, errorCode: Int) {
                if (requireInstance().getLocalInvitation() == localInvitation) {
                    showToastMessage("Unable to send raise hand request!")
                }
            }

            override fun onRemoteInvitationReceived(remoteInvitation: RemoteInvitation) {
                // The tutor stores the request under the caller's id, and the event carries the
                // invitation for the screen to show.
                updateInvitation(remoteInvitation.callerId, remoteInvitation)
                getEventBus().post(ParticipantLeftEvent(remoteInvitation))
            }

            override fun onRemoteInvitationAccepted(remoteInvitation: RemoteInvitation) {
                showToastMessage("Raise Hand request accepted!")
                if (isTutor()) {
                    // Only the tutor's side records the caller as a raised hand.
                    getRaisedHands().add(LiveUser(remoteInvitation.callerId, false))
                }
            }

            override fun onRemoteInvitationRefused(remoteInvitation: RemoteInvitation) {
                showToastMessage("Raise Hand request rejected!")
            }

            override fun onRemoteInvitationCanceled(remoteInvitation: RemoteInvitation) {}

            override fun onRemoteInvitationFailure(remoteInvitation: RemoteInvitation, errorCode: Int) {
                // Drops the caller's stored invitation and any raised hand for them, then posts
                // the event with null.
                updateInvitation(remoteInvitation.callerId, null)
                getEventBus().post(ParticipantLeftEvent(null))
            }
        })
    }

    fun init(appId: String, localUid: Int, context: Context) {
        rtmClient = RtmClientWrapper(context)
        rtmClient?.initialize(appId)
        // Client and uid are written to the shared instance, which other methods read through
        // requireInstance().
        val chatManager = requireInstance()
        chatManager.rtmClient = rtmClient
        chatManager.localUid = localUid
    }

    fun login(rtmToken: String, userId: Int, channelName: String, skipMemberFetch: Boolean) {
        // The numeric user id, as a string, becomes the RTM user id; LoginCallback carries the
        // channel setup after login.
        rtmClient?.getRtmClient()?.login(rtmToken, userId.toString(), LoginCallback(channelName, skipMemberFetch, userId, rtmToken))
    }

    fun logout() {
        rtmClient?.getRtmClient()?.logout(null)
        // The logout result is not awaited before RtmSessionHelper is told.
        RtmSessionHelper.onLogout()
    }

    fun raiseHand() {
        if (tutorId == -1) {
            logDebug("Failed to raise hand. INVALID_TUTOR_ID")
        }
        // The invitation is kept so the call listener can tell whether a refusal or failure
        // concerns the latest request.
        localInvitation = callManager?.createLocalInvitation(tutorId.toString())
        localInvitation?.content = "New raise hand request from $userName"
        // The send result is ignored; the outcome comes back through the call listener's
        // local-invitation callbacks.
        callManager?.sendLocalInvitation(localInvitation, EmptyResultCallback())
    }

    fun acceptRequest(remoteInvitation: RemoteInvitation) {
        // With 4 hands already raised, only the toast appears and the invitation is left
        // unanswered.
        if (canAcceptStudent()) {
            callManager?.acceptRemoteInvitation(remoteInvitation, object : ResultCallback<Void?> {
                override fun onSuccess(responseInfo: Void?) {
                    // The invitation is stored only once the SDK confirms the accept.
                    updateInvitation(remoteInvitation.callerId, remoteInvitation)
                    getEventBus().post(HandRaisedEvent(remoteInvitation.callerId))
                }

                override fun onFailure(errorInfo: ErrorInfo) {}
            })
        } else {
            showToastMessage("You can only accept request of maximum 4 students")
        }
    }

    fun refuseRequest(remoteInvitation: RemoteInvitation) {
        callManager?.refuseRemoteInvitation(remoteInvitation, object : ResultCallback<Void?> {
            override fun onSuccess(responseInfo: Void?) {
                // A refused caller loses both the stored invitation and any raised hand entry.
                updateInvitation(remoteInvitation.callerId, null)
                getEventBus().post(MuteToggledEvent(remoteInvitation.callerId))
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                getEventBus().post(ParticipantUpdatedEvent(remoteInvitation.callerId))
            }
        })
    }

    /**
     * Used by the tutor to end a student's raised hand. The JSON message names the student in
     * memberId and gets a random id and a timestamp in milliseconds. With no client it returns
     * without sending.
     */
    fun sendEndRaiseHand(memberId: String) {
        val chatMessage = ChatMessage()
        chatMessage._id = UUID.randomUUID().toString()
        chatMessage.memberId = memberId
        chatMessage.type = "END_RAISE_HAND_CONNECTION"
        chatMessage.timestamp = System.currentTimeMillis()

        val message: RtmMessage = rtmClient?.getRtmClient()?.createMessage() ?: return
        message.text = Gson().toJson(chatMessage)
        requireInstance().channel?.sendMessage(message, object : ResultCallback<Void> {
            override fun onSuccess(aVoid: Void?) {
                // Marking the hand as ended by the tutor makes the later
                // RAISE_HAND_CONNECTION_CLOSED toast read "ended for" rather than "ended by".
                getRaisedHands().find { memberId == it.uid }?.isEndedByTutor = true
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                // Only error codes 1 and 2 show a toast, but every failure is logged.
                if (errorInfo.errorCode == 2 || errorInfo.errorCode == 1) {
                    showToastMessage("Error Occurred!")
                }
                logFailureEvent(getChannel().toString(), getLocalUid().toString(), "message_end_raise_hand_tutor", message.text, errorInfo.errorCode, errorInfo.errorDescription.toString())
            }
        })
    }

    /**
     * Sent by the student, with their own uid as memberId. Receivers accept it only from that
     * member or from the tutor.
     */
    fun sendRaiseHandClosed(userId: Int) {
        val chatMessage = ChatMessage()
        chatMessage._id = UUID.randomUUID().toString()
        chatMessage.memberId = userId.toString()
        chatMessage.type = "RAISE_HAND_CONNECTION_CLOSED"
        chatMessage.timestamp = System.currentTimeMillis()

        val message: RtmMessage = rtmClient?.getRtmClient()?.createMessage() ?: return
        message.text = Gson().toJson(chatMessage)
        requireInstance().channel?.sendMessage(message, object : ResultCallback<Void> {
            override fun onSuccess(aVoid: Void?) {

            }

            override fun onFailure(errorInfo: ErrorInfo) {
                if (errorInfo.errorCode == 2 || errorInfo.errorCode == 1) {
                    showToastMessage("Error occurred!")
                }
                logFailureEvent(getChannel().toString(), getLocalUid().toString(), "message_end_raise_hand_student", message.text, errorInfo.errorCode, errorInfo.errorDescription.toString())
            }
        })
    }

    private fun canAcceptStudent(): Boolean {
        logDebug("studentCount: ${getRaisedHands().size}")
        // With 3 raised hands this gives true, and with 4 it gives false.
        return raisedHands.size < 4
    }

    // A null invitation drops the caller's pending invitation and raised hand
    private fun updateInvitation(uid: String, invitation: RemoteInvitation?) {
        if (null == invitation) {
            remoteInvitations.remove(uid)
            // Raised hands are matched to the uid ignoring case.
            getRaisedHands().removeAll { it.uid.equals(uid, true) }
        } else {
            // Stored under the invitation's own callerId, not under the uid argument.
            remoteInvitations[invitation.callerId] = invitation
        }
    }

    /**
     * Plays the default notification sound and a 100 ms vibration; an exception from playback is
     * printed and swallowed.
     */
    fun playNotification() {
        val notification = Settings.System.DEFAULT_NOTIFICATION_URI
        val mp = MediaPlayer.create(ValmeraApplication.context, notification)
        val v = ValmeraApplication.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        try {
            // The player releases itself once playback ends.
            mp.setOnCompletionListener { it.release() }
            if (mp.isPlaying) {
                v.cancel()
                mp.stop()
                mp.prepare()
                mp.start()
                vibrate(v)
            } else {
                mp.start()
                vibrate(v)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun vibrate(v: Vibrator) {
        // API 26 and later take a one-shot VibrationEffect at default amplitude; older versions
        // use the plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            v.vibrate(100)
        }
    }

    /**
     * Called after a join, on member joins and leaves, on reconnection and from onUserJoined.
     */
    fun fetchMembers() {
        requireInstance().channel?.getMembers(object : ResultCallback<List<RtmChannelMember>> {
            override fun onSuccess(responseInfo: List<RtmChannelMember>) {
                val userList = responseInfo.run {
                    // Null members are dropped from the id list, while count below uses the size
                    // of the full response.
                    filterNotNull().map { it.userId }
                }
                getEventBus().post(ParticipantJoinedEvent(userList))
                // For example, 5 members give count 5, which is posted as AttendeeCountEvent(5)
                // after the member list.
                count = responseInfo.size
                getEventBus().post(AttendeeCountEvent(count))
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Log.e("CHAT_SINGLETON", "Failed to get channel members, err: ${errorInfo.errorCode}, description: ${errorInfo.errorDescription}")
                logFailureEvent(getChannel()?.toString(), getLocalUid().toString(), "err_fetch_participants", "Error while fetching participants", errorInfo.errorCode, errorInfo.errorDescription)
            }
        })
    }

    /**
     * Clears the invitation, unregisters the client listener, leaves and releases the channel,
     * then drops the shared instance so the next requireInstance builds a new one. It does not log
     * out.
     */
    fun close() {
        localInvitation = null
        removeClientListener()
        leaveChannel()
        setInstance(null)
    }

    private fun logDebug(msg: String) {
        Log.d("CHAT_SINGLETON", msg)
    }

    private fun showToastMessage(message: String) {
        // Toasts go through the handler because SDK callbacks can arrive off the thread that made
        // it.
        handler.post(ToastRunnable(message))
    }

    inner class ChannelListener : RtmChannelListener {

        override fun onMemberCountUpdated(i: Int) {}

        override fun onAttributesUpdated(list: List<RtmChannelAttribute>) {}

        /**
         * Each message is parsed as ChatMessage JSON, and its type, compared ignoring case, picks
         * the branch. Malformed text throws, and the exception goes to AppUtils.logException.
         */
        override fun onMessageReceived(message: RtmMessage, fromMember: RtmChannelMember) {
            // Every received message is logged as rtm_message_get, with its sender and text.
            logSuccessEvent(getChannel().toString(), getLocalUid().toString(), "message_get", "from: ${fromMember.userId}, message: ${message.text}")
            try {
                val chatMessage: ChatMessage? = GsonBuilder().create().fromJson(message.text, ChatMessage::class.java)
                chatMessage?.run {
                    if (type?.equals("END_RAISE_HAND_CONNECTION", true) == true) {
                        // For example, with local uid 42 and tutor 7, memberId "42" from member
                        // "7" posts RaiseHandEndedEvent; from member "9" it is ignored. Either way
                        // the return keeps it out of chat.
                        if (memberId == getLocalUid().toString() && fromMember.userId == getTutorId().toString()) {
                            showToastMessage("Raise hand request ended by tutor!")
                            getEventBus().post(RaiseHandEndedEvent(memberId))
                        }
                        return
                    }

                    if (type?.equals("RAISE_HAND_CONNECTION_CLOSED", true) == true) {
                        if (fromMember.userId != memberId && fromMember.userId != getTutorId().toString()) {
                            return
                        }
                        // Only the tutor shows a toast. A known student with a hand ended by the
                        // tutor gets "ended for", and one without gets "ended by". A student
                        // missing from studentsById gets the generic text, and a known student
                        // with no raised hand gets no toast.
                        if (isTutor()) {
                            logDebug("chat id : " + fromMember.userId)
                            val senderId = fromMember.userId
                            if (senderId != null) {
                                val user = getStudentsById()[senderId]
                                if (user != null) {
                                    val handUser = getRaisedHands().find { hand -> (senderId == hand.uid) }
                                    handUser?.run {
                                        if (isEndedByTutor) {
                                            showToastMessage("Raise hand ended for ${user.name}")
                                        } else {
                                            showToastMessage("Raise hand ended by ${user.name}")
                                        }
                                    }
                                } else {
                                    showToastMessage("Raise hand ended by student")
                                }
                            } else {
                                showToastMessage("Raise hand ended by student")
                            }
                        }
                        // Every receiver that accepts the message, tutor or not, drops the
                        // member's invitation and hand.
                        updateInvitation(chatMessage.memberId, null)
                        getEventBus().post(ParticipantUpdatedEvent(chatMessage.memberId))
                        return
                    }

                    // Types that match none of the three branches are ignored.
                    if (type?.equals("MESSAGE", true) == true) {
                        getChatMessages().add(chatMessage)
                        getEventBus().post(ChatMessageEvent(chatMessage))
                    }
                }
            } catch (e: Exception) {
                AppUtils.logException(e)
            }
        }

        override fun onMemberJoined(member: RtmChannelMember) {
            Log.d("CHAT_SINGLETON", "onMember joined")
            fetchMembers()
        }

        override fun onMemberLeft(member: RtmChannelMember) {
            fetchMembers()
            // A member who leaves loses any invitation and raised hand held for them.
            updateInvitation(member.userId, null)
        }
    }

    /**
     * Peer-to-peer messages go to RtmSessionHelper. Connection state codes become names that are
     * stored and posted.
     */
    inner class ClientListener : RtmClientListener {
        override fun onMessageReceived(message: RtmMessage, peerId: String) {
            RtmSessionHelper.onPeerMessage(peerId, message.text)
        }

        override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>) {
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            when (state) {
                1 -> { //DISCONNECTED
                    setConnectionState("DISCONNECTED")
                    getEventBus().post(ConnectionStateEvent("DISCONNECTED"))
                }
                2 -> { //CONNECTING
                    setConnectionState("CONNECTING")
                    getEventBus().post(ConnectionStateEvent("CONNECTING"))
                }
                3 -> { //CONNECTED
                    setConnectionState("CONNECTED")
                    getEventBus().post(ConnectionStateEvent("CONNECTED"))
                    // Reconnecting also fetches members again, so the list and count catch up.
                    fetchMembers()
                }
                4 -> { //RECONNECTING
                    setConnectionState("RECONNECTING")
                    getEventBus().post(ConnectionStateEvent("RECONNECTING"))
                }
                5 -> {
                    setConnectionState("ABORTED")
                    getEventBus().post(ConnectionStateEvent("ABORTED"))
                }
            }
            // Reason 7 posts an ErrorEvent whatever the state. For example, state 1 with reason 7
            // posts "RTM (1, 7)".
            if (reason == 7) {
                getEventBus().post(ErrorEvent("RTM ($state, $reason)"))
            }
        }

        override fun onTokenExpired() {
            try {
                // Expiry is only reported to the screens; a new token is applied through
                // updateToken.
                getEventBus().post(ErrorEvent("RTM_TOKNEXP"))
            } catch (e: Exception) {
                AppUtils.logException(e)
            }
        }
    }

    /**
     * The token passed to the constructor is not stored. On success, the order of calls on the
     * shared instance is the one setupCallListener depends on.
     */
    class LoginCallback(private val channelName: String, private val skipMemberFetch: Boolean, private val userId: Int, rtmToken: String) : ResultCallback<Void?> {
        override fun onSuccess(responseInfo: Void?) {
            Log.i("AGORA_BASE_ACTIVITY", "login success")
            requireInstance().joinChannel(channelName, skipMemberFetch)
            requireInstance().addClientListener()
            requireInstance().setupCallListener()
        }

        override fun onFailure(errorInfo: ErrorInfo) {
            Log.i("AGORA_BASE_ACTIVITY", "login failed: ${errorInfo.errorCode}")
            // The token is left out of the logged content.
            requireInstance().logFailureEvent(channelName, userId.toString(), "channel_login", "login token: [redacted]", errorInfo.errorCode, errorInfo.errorDescription)
        }
    }

    /**
     * Used where a call's result is not needed.
     */
    class EmptyResultCallback : ResultCallback<Void?> {

        override fun onFailure(errorInfo: ErrorInfo) {
        }

        override fun onSuccess(responseInfo: Void?) {
        }

    }

    /**
     * Shows a short toast using the application context.
     */
    class ToastRunnable(private val message: String) : Runnable {
        override fun run() {
            Toast.makeText(ValmeraApplication.context, message, Toast.LENGTH_SHORT).show()
        }

    }

    /* Firebase analytics while firing out events */
    fun logSuccessEvent(channelName: String?, userId: String, type: String, content: String) {
        // The event name is "rtm_" plus type, so "message_get" becomes "rtm_message_get". Unlike
        // logFailureEvent, this method has no try/catch.
        val params = Bundle()
        params.putString("content", content)
        params.putString("status", "Success")
        params.putString("channel_name", channelName)
        params.putString("user_id", userId)
        FirebaseAnalytics.getInstance(ValmeraApplication.context).logEvent("rtm_$type", params)
    }

    fun logFailureEvent(channelName: String?, userId: String, type: String, content: String, errorCode: Int, errorDesc: String) {
        // Adds the error code and description to the same fields; an exception while logging goes
        // to AppUtils and is not thrown.
        try {
            val params = Bundle()
            params.putString("content", content)
            params.putString("status", "Failure")
            params.putInt("error_code", errorCode)
            params.putString("error_desc", errorDesc)
            params.putString("channel_name", channelName)
            params.putString("user_id", userId)
            FirebaseAnalytics.getInstance(ValmeraApplication.context).logEvent("rtm_$type", params)
        } catch (e: java.lang.Exception) {
            AppUtils.logException(e)
        }
    }

}
