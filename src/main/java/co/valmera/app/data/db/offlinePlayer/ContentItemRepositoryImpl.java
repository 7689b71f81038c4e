/*
 * Gives the rest of the app one entry point to the offline download records. The constructor
 * builds a Room database named "content-item-db" from ContentDatabase. Each method passes its
 * arguments, in the same order, to that database's offlinePlayerDao and returns the DAO's result.
 * Because main-thread queries are allowed, the blocking methods can be called from the UI thread;
 * only getAllVideos defers its work until subscription.
 */
package co.valmera.app.data.db.offlinePlayer;

import android.content.Context;

import androidx.room.Room;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Scoped as a singleton, so injection within that scope shares one instance and therefore one
 * database object.
 */
@Singleton
public class ContentItemRepositoryImpl implements OfflinePlayerCacheDao {

    /**
     * The database built in the constructor; every method reaches the table through it.
     */
    private final ContentDatabase ContentDataBase;

    @Inject
    ContentItemRepositoryImpl(Context context) {
        // The database is built once here, in the constructor. allowMainThreadQueries is applied as
        // a further builder option before build creates the database.
        this.ContentDataBase = Room.databaseBuilder(context, ContentDatabase.class, "content-item-db").allowMainThreadQueries().build();
    }

    @Override
    public void insert(DownloadEntry videos) {
        ContentDataBase.offlinePlayerDao().insert(videos);
    }

    @Override
    public DownloadEntry getVideoById(String id) {
        return ContentDataBase.offlinePlayerDao().getVideoById(id);
    }

    @Override
    public int deleteVideo(String id) {
        // Forwards to a DAO method that only reads the row's status, so the returned int is that
        // status, or 0 when the id is absent.
        return ContentDataBase.offlinePlayerDao().deleteVideo(id);
    }

    @Override
    public void deleteById(String id) {
        ContentDataBase.offlinePlayerDao().deleteById(id);
    }

    @Override
    public Single<List<DownloadEntry>> getAllVideos() {
        return ContentDataBase.offlinePlayerDao().getAllVideos();
    }

    @Override
    public int updateStatus(String id, int status, String created_at, long storage_used) {
        return ContentDataBase.offlinePlayerDao().updateStatus(id,status,created_at,storage_used);
    }

    @Override
    public int updateLastWatched(String id, String lastSyncTimeStamp, int is_Synced) {
        return ContentDataBase.offlinePlayerDao().updateLastWatched(id,lastSyncTimeStamp,is_Synced);
    }

    @Override
    public int updateDownloadState(String id, String lastWatchedTimeStamp, int videoCountAvial){
        return ContentDataBase.offlinePlayerDao().updateDownloadState(id,lastWatchedTimeStamp,videoCountAvial);
    }

    @Override
    public int updateDuration(String id,String lastWatchTimeStamp,long duration, long last_seek){
        return ContentDataBase.offlinePlayerDao().updateDuration(id,lastWatchTimeStamp,duration,last_seek);
    }

    @Override
    public int updateProgress(String id, String lastWatchTimeStamp, long last_seek){
        return ContentDataBase.offlinePlayerDao().updateProgress(id,lastWatchTimeStamp,last_seek);
    }

    @Override
    public int insertWithDetails(String id, int videoMaxCount, int videoCountAvail, long videoMaxDuration, long videoDurationAvail, long last_seek, int is_count_restricted, int is_duration_restricted, String last_sync_time_stamp){
        return ContentDataBase.offlinePlayerDao().insertWithDetails(id,videoMaxCount,videoCountAvail,videoMaxDuration,videoDurationAvail,last_seek,is_count_restricted,is_duration_restricted,last_sync_time_stamp);
    }

    @Override
    public void deleteAllCached() {
        // Removes every row in the table, not only the rows of one item.
        ContentDataBase.offlinePlayerDao().deleteAll();
    }
}
