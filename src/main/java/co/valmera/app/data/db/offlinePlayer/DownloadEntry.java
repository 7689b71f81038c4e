/*
 * Holds one offline-download record, with identity and display fields set once by the constructor
 * and progress, retry, playback and restriction values changed through setters. It also keeps the
 * ContentItem columns used by the offline-player cache, and the alias getters return the same
 * fields under the table's column names. The class implements Serializable so entries can travel
 * as Java-serialized objects. The attached ExoPlayer Download is transient and does not travel
 * with them.
 */
package co.valmera.app.data.db.offlinePlayer;

import java.io.Serializable;

public class DownloadEntry implements Serializable {
    /**
     * Package-private, like status, so classes in this package can read and write it directly
     * without calling getId.
     */
    String id;
    private String title;
    private String imageUrl;
    private String thumbnailPath;
    private String batchName;
    /**
     * Boxed, so an entry built with a null status keeps null here, and getStatus returns null
     * rather than a default.
     */
    Integer status;
    private Integer courseId;
    private String type;
    private String path;
    /**
     * No setter exists, so the size given to the constructor stays fixed for the life of the
     * entry.
     */
    private Long fileSize;
    private String fileUrl;
    /**
     * Like the other boxed counters below, this stays null until its setter runs, so unboxing
     * getProgress() before setProgress throws a NullPointerException.
     */
    private Integer progress;
    private String createdAt;
    private String failureReason;
    private Long lastSeek;
    private Integer videoCountAvailable;
    private Long videoDurationAvailable;
    private Integer videoMaxCount;
    private Long videoMaxDuration;
    private Integer attempts;
    private Integer priority;
    /**
     * Primitive, so a new entry starts at 0 rather than null and reports 0 downloaded bytes until
     * setDownloadedBytes is called.
     */
    private long downloadedBytes;
    // Columns of the ContentItem table (content-item-db) that only the offline-player cache uses.
    private Integer isSynced;
    private String lastSyncTimeStamp;
    private String lastAccessStamp;
    private String availability;
    private Integer isDurationRestricted;
    private Integer isCountRestricted;
    /**
     * Primitive like downloadedBytes, so it reads 0 until setStorageUsed stores a value.
     */
    private long storageUsed;

    /**
     * Transient, so Java serialization skips it, and a deserialized entry has a null download
     * whatever setDownload stored before.
     */
    private transient com.google.android.exoplayer2.offline.Download download = null;


    /**
     * Sets only the identity and display fields; every other boxed field starts null. The int
     * courseId is autoboxed into the Integer field, and no setter replaces it, so getCourseId
     * never returns null for an entry.
     */
    public DownloadEntry(String id,String title,String imageUrl, Integer status,String type,String path,int courseId,String batchName,Long fileSize) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.status = status;
        this.type = type;
        this.path = path;
        this.courseId = courseId;
        this.batchName = batchName;
        this.fileSize = fileSize;

    }

    public String getId() {
        return id;
    }

    /**
     * Returns the boxed value as passed in or last set, which may be null.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public String getTitle() {
        return title;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public String getBatchName() {
        return batchName;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public Long getLastSeek() {
        return lastSeek;
    }

    public void setLastSeek(Long lastSeek) {
        this.lastSeek = lastSeek;
    }

    public Integer getVideoCountAvailable() {
        return videoCountAvailable;
    }

    public void setVideoCountAvailable(Integer videoCountAvailable) {
        this.videoCountAvailable = videoCountAvailable;
    }

    public Integer getVideoMaxCount() {
        return videoMaxCount;
    }

    public void setVideoMaxCount(Integer videoMaxCount) {
        this.videoMaxCount = videoMaxCount;
    }

    public Long getVideoDurationAvailable() {
        return videoDurationAvailable;
    }

    public void setVideoDurationAvailable(Long videoDurationAvailable) {
        this.videoDurationAvailable = videoDurationAvailable;
    }

    public Long getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public void setVideoMaxDuration(Long videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public Integer getAttempts() {
        return attempts;
    }

    public void setAttempts(Integer attempts) {
        this.attempts = attempts;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    /**
     * The only way to attach the ExoPlayer download. It must be attached again after the entry is
     * deserialized, because the transient field comes back null.
     */
    public void setDownload(com.google.android.exoplayer2.offline.Download download) {
        this.download = download;
    }

    // The table keeps the title as content_name, the image as content_des, the batch name as
    // video_id and the file size as total_duration (see ContentItemDaoImpl).
    public String getContentName() {
        return title;
    }

    public String getContentDes() {
        return imageUrl;
    }

    public String getVideoId() {
        return batchName;
    }

    public Long getTotalDuration() {
        return fileSize;
    }

    /**
     * Boxed like the flags below, so a row never synced or checked reads null rather than 0 until
     * setIsSynced runs.
     */
    public Integer getIsSynced() {
        return isSynced;
    }

    public void setIsSynced(Integer isSynced) {
        this.isSynced = isSynced;
    }

    public String getLastSyncTimeStamp() {
        return lastSyncTimeStamp;
    }

    public void setLastSyncTimeStamp(String lastSyncTimeStamp) {
        this.lastSyncTimeStamp = lastSyncTimeStamp;
    }

    public String getLastAccessStamp() {
        return lastAccessStamp;
    }

    public void setLastAccessStamp(String lastAccessStamp) {
        this.lastAccessStamp = lastAccessStamp;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    /**
     * This flag and isCountRestricted are Integers that stay null until set, so callers must check
     * for null before unboxing them to compare.
     */
    public Integer getIsDurationRestricted() {
        return isDurationRestricted;
    }

    public void setIsDurationRestricted(Integer isDurationRestricted) {
        this.isDurationRestricted = isDurationRestricted;
    }

    public Integer getIsCountRestricted() {
        return isCountRestricted;
    }

    public void setIsCountRestricted(Integer isCountRestricted) {
        this.isCountRestricted = isCountRestricted;
    }

    /**
     * Returns 0 for an entry whose storage use was never recorded, because the field is primitive.
     */
    public long getStorageUsed() {
        return storageUsed;
    }

    public void setStorageUsed(long storageUsed) {
        this.storageUsed = storageUsed;
    }
}
