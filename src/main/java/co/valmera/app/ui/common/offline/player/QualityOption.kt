package co.valmera.app.ui.common.offline.player

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/** One video quality of the quality menu: its label and the track it selects. */
class QualityOption(
    val name: String,
    val rendererIndex: Int,
    val selectionOverride: DefaultTrackSelector.SelectionOverride?,
    val type: Int
)

/** The popup menus' item listener. */
typealias PopupItemListener<T> = MenuItemClickListener<T>
