/*
 * Stores one stats record per uid, created on first request.
 */
package co.valmera.app.ui.live.stats

/**
 * Keeps the stats of each user in a call, by uid: uid 0 (the local user) gets [VideoStats],
 * anyone else [AudioStats]. Nothing is kept while stats are disabled.
 */
class StatsManager {

    private val statsByUid = HashMap<Int, StatsData>()
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    fun setEnableStats(enable: Boolean) {
        enabled = enable
        // Disabling drops every record, so re-enabling starts from fresh ones.
        if (!enable) clearAllData()
    }

    fun getStatsData(uid: Int): StatsData? {
        if (!enabled) return null
        // The first call for a uid creates and stores the record with its uid set; later calls
        // return that same object, so callers update it in place.
        return statsByUid.getOrPut(uid) { (if (uid == 0) VideoStats() else AudioStats()).also { it.uid = uid } }
    }

    fun removeUserStats(uid: Int) {
        statsByUid.remove(uid)
    }

    fun clearAllData() {
        statsByUid.clear()
    }

    /** The engine's quality levels 0..6 as words. */
    fun qualityToString(quality: Int): String = when (quality) {
        // 0 and anything above 6 fall to Unknown.
        1 -> "Excellent"
        2 -> "Good"
        3 -> "Poor"
        4 -> "Bad"
        5 -> "Very Bad"
        6 -> "Down"
        else -> "Unknown"
    }
}
