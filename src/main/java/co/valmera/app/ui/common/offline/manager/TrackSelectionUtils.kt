/*
 * Answers one question about a player's mapped tracks: whether at least one track is fully
 * supported.
 */
package co.valmera.app.ui.common.offline.manager

import com.google.android.exoplayer2.trackselection.MappingTrackSelector

object TrackSelectionUtils {

    /** True when some renderer has a track group the player can play, so there is a choice to offer. */
    fun hasSelectableTracks(mappedTrackInfo: MappingTrackSelector.MappedTrackInfo): Boolean {
        for (renderer in 0 until mappedTrackInfo.rendererCount) {
            val groups = mappedTrackInfo.getTrackGroups(renderer)
            for (group in 0 until groups.length) {
                for (track in 0 until groups.get(group).length) {
                    // Only FORMAT_HANDLED counts. Tracks reported as unsupported or beyond the
                    // device's capabilities are skipped, and no renderers or only empty groups
                    // give false.
                    if (mappedTrackInfo.getTrackSupport(renderer, group, track) == com.google.android.exoplayer2.C.FORMAT_HANDLED) return true
                }
            }
        }
        return false
    }
}
