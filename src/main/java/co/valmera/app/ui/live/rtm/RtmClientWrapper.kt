/*
 * Creates the chat client when initialize is called, with a listener that fans connection,
 * message, token and peer status events out to every registered RtmClientListener. Listeners can
 * register before or after initialize, because the shared list is read on each event. Until
 * initialize succeeds, getRtmClient returns null.
 */
package co.valmera.app.ui.live.rtm

import android.content.Context
import android.util.Log
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import java.util.concurrent.CopyOnWriteArrayList

/** Owns the chat client of a live class and hands its events to every registered listener. */
class RtmClientWrapper(private val context: Context) {

    private var rtmClient: RtmClient? = null
    private val listeners = CopyOnWriteArrayList<RtmClientListener>()

    fun initialize(appId: String) {
        try {
            rtmClient = RtmClient.createInstance(context, appId, object : RtmClientListener {
                override fun onConnectionStateChanged(state: Int, reason: Int) =
                        listeners.forEach { it.onConnectionStateChanged(state, reason) }

                override fun onMessageReceived(message: RtmMessage, peerId: String) =
                        listeners.forEach { it.onMessageReceived(message, peerId) }

                override fun onTokenExpired() = listeners.forEach { it.onTokenExpired() }

                override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>) =
                        listeners.forEach { it.onPeersOnlineStatusChanged(peersStatus) }
            })
        } catch (e: Exception) {
            // A failed createInstance is only logged; rtmClient keeps its earlier value, null on a
            // first call.
            Log.e("RTM_CLIENT", "RTM client initialisation failed", e)
        }
    }

    fun getRtmClient(): RtmClient? = rtmClient

    fun registerListener(listener: RtmClientListener) {
        // addIfAbsent stops one listener from getting each event twice.
        listeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: RtmClientListener) {
        listeners.remove(listener)
    }
}
