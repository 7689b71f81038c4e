/*
 * Per-user stream stats records filled in by callers: StatsData holds the uid, VideoStats the
 * video, bitrate, CPU, loss and quality fields, and AudioStats adds audio delays, loss and
 * quality.
 */
package co.valmera.app.ui.live.stats

/** Stats of one user's stream, kept by a [StatsManager]. */
open class StatsData {
    var uid = 0
}

/** A remote user's entry is an [AudioStats], which carries the video fields too. */
open class VideoStats : StatsData() {
    var width = 0
    var height = 0
    var framerate = 0
    var lastMileDelay = 0
    var videoSendBitrate = 0
    var videoRecvBitrate = 0
    var audioSendBitrate = 0
    var audioRecvBitrate = 0
    var cpuApp = 0.0
    var cpuTotal = 0.0
    var sendLoss = 0
    var recvLoss = 0
    var sendQuality: String? = null
    var recvQuality: String? = null
}

/**
 * StatsManager makes one of these for every nonzero uid.
 */
class AudioStats : VideoStats() {
    var networkDelay = 0
    var jitterBufferDelay = 0
    var audioLossRate = 0
    var quality: String? = null
}
