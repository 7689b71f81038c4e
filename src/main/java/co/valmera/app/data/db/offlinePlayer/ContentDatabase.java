/*
 * Room database for offline content items, with a second accessor that delegates to the first.
 */
package co.valmera.app.data.db.offlinePlayer;

import androidx.room.RoomDatabase;

public abstract class ContentDatabase extends RoomDatabase {
    public abstract OfflinePlayerDao getContentItemDao();

    /** The repository's name for getContentItemDao. */
    public OfflinePlayerDao offlinePlayerDao() {
        return getContentItemDao();
    }
}
