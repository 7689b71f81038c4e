package co.valmera.app.data.db.offlinePlayer;

import androidx.room.r;

public abstract class ContentDatabase extends r {
    /**
     * ContentDatabase_Impl implements this lazily and returns a ContentItemDaoImpl.
     */
    public abstract OfflinePlayerDao getContentItemDao();
}
