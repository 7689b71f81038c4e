package co.valmera.app.ui.common.jwplayer

import android.content.Context
import android.util.AttributeSet
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.d.e
import com.longtailvideo.jwplayer.g.an
import com.longtailvideo.jwplayer.g.b.d.u

/**
 * Forwards the player events received through a(an?) to one ActivePlayerListener. The view passes
 * itself to a() in both constructors.
 */
class CustomJWPlayerView : JWPlayerView, u {

    private var activePlayerListener: ActivePlayerListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The layout editor preview skips registration, but controls are still enabled.
        if (!isInEditMode)
            a(this)
        setControls(true)
    }

    constructor(
        context: Context,
        config: e
    ) : super(context, config) {
        a(this)
    }

    fun setActivePlayerListener(listener: ActivePlayerListener) {
        activePlayerListener = listener
    }

    /**
     * Every call notifies the listener, whatever the event holds. Nothing happens if no listener
     * has been set.
     */
    override fun a(event: an?) {
        activePlayerListener?.onPlayerActive(this)
    }

    interface ActivePlayerListener {
        fun onPlayerActive(player: JWPlayerView)
    }
}
