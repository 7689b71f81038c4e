/*
 * Mutable description of one selectable track: its label, group index (-1 by default), ExoPlayer
 * selection override, type and extra text.
 */
package co.valmera.app.ui.common.offline.player

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class TrackOption(
    var trackLabel: String = "",
    var groupIndex: Int = -1,
    var selectionOverride: DefaultTrackSelector.SelectionOverride? = null,
    var type: Int? = null,
    var extraLabel: String? = null,
    var extraInfo: String? = null
)
