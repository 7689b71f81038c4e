/*
 * Logs chat session events under the RTM_SESSION tag and changes no state.
 */
package co.valmera.app.ui.live.helper

import android.util.Log

/** Session hooks of the live chat: peer-to-peer messages and logout are logged. */
object RtmSessionHelper {

    @JvmStatic
    fun onPeerMessage(peerId: String, text: String?) {
        // A null text is logged as null.
        Log.d("RTM_SESSION", "peer message from $peerId: $text")
    }

    @JvmStatic
    fun onLogout() {
        Log.d("RTM_SESSION", "logged out")
    }
}
