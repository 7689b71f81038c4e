/*
 * Wraps the JW Player view so that one registered ActivePlayerListener is told, with this view as
 * the argument, each time playback starts; play events that arrive before setActivePlayerListener
 * is called reach no one.
 */
package co.valmera.app.ui.common.jwplayer

import android.content.Context
import android.util.AttributeSet
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnPlayListener

/**
 * Forwards the play events received through onPlay to one ActivePlayerListener. The view passes
 * itself to addOnPlayListener() in both constructors.
 */
class CustomJWPlayerView : JWPlayerView, OnPlayListener {

    private var activePlayerListener: ActivePlayerListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // In the layout editor the view does not register itself, so the preview never hooks play
        // events.
        if (!isInEditMode)
            addOnPlayListener(this)
        setControls(true)
    }

    constructor(
        context: Context,
        config: PlayerConfig
    ) : super(context, config) {
        addOnPlayListener(this)
    }

    fun setActivePlayerListener(listener: ActivePlayerListener) {
        activePlayerListener = listener
    }

    override fun onPlay(event: PlayEvent?) {
        activePlayerListener?.onPlayerActive(this)
    }

    interface ActivePlayerListener {
        fun onPlayerActive(player: JWPlayerView)
    }
}
