/*
 * Keeps one SurfaceView per uid in insertion order and adds each as a weighted child, so all
 * children share the space equally; when a StatsManager is set, it registers and drops each user's
 * stats record alongside the view.
 */
package co.valmera.app.ui.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.widget.LinearLayout
import co.valmera.app.ui.live.stats.StatsManager

/**
 * Shows the video views of a live class, one equal share each, keyed by uid (0 is the local
 * user). The tutor's layout stacks them vertically, any other side by side.
 */
open class VideoGridContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    private val surfaces = LinkedHashMap<Int, SurfaceView>()
    private var statsManager: StatsManager? = null
    private var isTutorLayout = false

    fun setStatsManager(statsManager: StatsManager?) {
        this.statsManager = statsManager
    }

    fun setIsTutorLayout(isTutorLayout: Boolean) {
        this.isTutorLayout = isTutorLayout
        // Orientation is read when a surface is added, so call this before adding views; views
        // already added keep their old params.
        orientation = if (isTutorLayout) VERTICAL else HORIZONTAL
    }

    fun addUserVideoSurface(uid: Int, surface: SurfaceView, isLocal: Boolean) {
        val key = if (isLocal) 0 else uid
        // Replacing a uid's surface removes the old view first, so a uid never shows twice.
        surfaces.remove(key)?.let { removeView(it) }
        surfaces[key] = surface
        // Called only to create the user's stats record.
        statsManager?.getStatsData(key)
        addView(surface, LayoutParams(0, 0, 1f).apply {
            if (orientation == VERTICAL) width = LayoutParams.MATCH_PARENT else height = LayoutParams.MATCH_PARENT
        })
    }

    fun removeUserVideo(uid: Int, isLocal: Boolean) {
        val key = if (isLocal) 0 else uid
        surfaces.remove(key)?.let { removeView(it) }
        statsManager?.removeUserStats(key)
    }

    fun getUserCount(): Int = surfaces.size
}
