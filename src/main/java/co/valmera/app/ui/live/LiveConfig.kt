/*
 * Holds shared static video settings for live sessions: one beauty-filter preset, six encoder
 * resolutions from 320x240 to 1280x720, and a three-entry mirror-mode table. The getters return
 * the stored objects themselves, so a caller that edits a returned array changes it for every
 * other user.
 */
package co.valmera.app.ui.live

import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.VideoEncoderConfiguration

class LiveConfig {

    companion object {


        private var beautyOptions = BeautyOptions(1, 0.7f,
                0.5f, 0.1f)

        private var videoDimensions = arrayOf(
                VideoEncoderConfiguration.VD_320x240,
                VideoEncoderConfiguration.VD_480x360,
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.VD_640x480,
                VideoEncoderConfiguration.VideoDimensions(960, 540),
                VideoEncoderConfiguration.VD_1280x720)

        // Mirror modes, looked up by the configured mirror index
        private var mirrorModes = intArrayOf(0, 1, 2)


        fun getBeautyOptions(): BeautyOptions {
            return beautyOptions
        }

        fun getVideoDimensions(): Array<VideoEncoderConfiguration.VideoDimensions> {
            return videoDimensions
        }

        fun getMirrorModes(): IntArray {
            return mirrorModes
        }
    }
}
