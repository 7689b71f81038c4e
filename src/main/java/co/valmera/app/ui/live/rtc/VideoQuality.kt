/*
 * A plain settings holder for a live screen, read and written through getters and setters; nothing
 * here checks the indexes or applies them to the engine.
 */
package co.valmera.app.ui.live.rtc

/** The engine settings of a live screen: channel, video profile, stats switch and mirror modes. */
class VideoQuality {
    /**
     * Null until setChannelName is called.
     */
    private var channelName: String? = null
    private var profileIndex = 0
    private var enableStats = false
    /**
     * The mirror indexes start at 0 and are stored exactly as given.
     */
    private var mirrorLocalIndex = 0
    private var mirrorRemoteIndex = 0
    private var mirrorEncodeIndex = 0

    /** The index into LiveConfig.getVideoDimensions() that the profile stands for. */
    val videoDimenIndex: Int get() = profileIndex

    fun getChannelName(): String? = channelName
    fun setChannelName(channelName: String?) { this.channelName = channelName }
    /**
     * Not range-checked; videoDimenIndex returns it unchanged.
     */
    fun setProfileIndex(index: Int) { profileIndex = index }
    fun setEnableStats(enable: Boolean) { enableStats = enable }
    fun getMirrorLocalIndex(): Int = mirrorLocalIndex
    fun setMirrorLocalIndex(index: Int) { mirrorLocalIndex = index }
    fun getMirrorRemoteIndex(): Int = mirrorRemoteIndex
    fun setMirrorRemoteIndex(index: Int) { mirrorRemoteIndex = index }
    fun getMirrorEncodeIndex(): Int = mirrorEncodeIndex
    fun setMirrorEncodeIndex(index: Int) { mirrorEncodeIndex = index }
}
