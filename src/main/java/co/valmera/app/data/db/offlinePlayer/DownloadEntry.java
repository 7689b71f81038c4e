package co.valmera.app.data.db.offlinePlayer;

import java.io.Serializable;

/**
 * Serializable record of one offline download; all fields except the transient download handle
 * travel with it when serialized.
 */
public class DownloadEntry implements Serializable {
    /**
     * id and status are package-private, so other classes in this package can read or write them
     * without the accessors.
     */
    String id;
    private String title;
    private String imageUrl;
    private String thumbnailPath;
    private String batchName;
    Integer status;
    private Integer courseId;
    private String type;
    private String path;
    private Long fileSize;
    private String fileUrl;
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
     * Primitive long, so it reads 0 when never set, unlike the boxed Long fields, which stay null.
     */
    private long downloadedBytes;

    /**
     * Marked transient so Java serialization skips it; after deserializing an entry this field is
     * null until setDownload is called again.
     */
    private transient com.google.android.exoplayer2.offline.e download = null;


    /**
     * courseId arrives as a primitive int and is autoboxed, so getCourseId never returns null for
     * an entry built here; progress, attempts and the other unset boxed fields start as null.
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
     * Only way to attach the download handle; no getter is shown, and the handle is not carried
     * through serialization.
     */
    public void setDownload(com.google.android.exoplayer2.offline.e download) {
        this.download = download;
    }
}
