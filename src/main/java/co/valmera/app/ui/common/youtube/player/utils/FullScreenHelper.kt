/*
 * Switches a target view between full screen and normal size and tells registered full-screen
 * listeners after each switch. Entering full screen makes the view match its parent in both
 * dimensions. Exiting keeps the full width but sets the height to wrap content. Each direction
 * returns early when the flag already holds, so repeated calls neither resize the view nor notify
 * listeners again. Listeners sit in a HashSet, so a listener that is added twice is notified once.
 */
package co.valmera.app.ui.common.youtube.player.utils

import android.view.View
import android.view.ViewGroup
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener as FullScreenListener

class FullScreenHelper(private val targetView: View) {

    var isFullScreen = false
        private set

    private val fullScreenListeners: MutableSet<FullScreenListener> = HashSet()

    fun enterFullScreen() {
        if (isFullScreen) return

        isFullScreen = true

        val layoutParams = targetView.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the params back through setter triggers a new layout pass, so the size change
        // actually takes effect.
        targetView.layoutParams = layoutParams

        for (listener in fullScreenListeners)
            listener.onYouTubePlayerEnterFullScreen()
    }

    fun exitFullScreen() {
        if (!isFullScreen) return

        isFullScreen = false

        val layoutParams = targetView.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        targetView.layoutParams = layoutParams

        for (listener in fullScreenListeners)
            listener.onYouTubePlayerExitFullScreen()
    }

    fun toggleFullScreen() {
        if (isFullScreen) exitFullScreen() else enterFullScreen()
    }

    /**
     * Returns true only when the listener was not already registered, and removal likewise returns
     * whether anything was removed.
     */
    fun addFullScreenListener(fullScreenListener: FullScreenListener) = fullScreenListeners.add(fullScreenListener)

    fun removeFullScreenListener(fullScreenListener: FullScreenListener) = fullScreenListeners.remove(fullScreenListener)
}
