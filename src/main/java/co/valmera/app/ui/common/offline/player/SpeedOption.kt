/*
 * Pairs a playback speed, 1 by default, with its menu label.
 */
package co.valmera.app.ui.common.offline.player

class SpeedOption (val speed: Float? = 1f, val label: String? = "")
