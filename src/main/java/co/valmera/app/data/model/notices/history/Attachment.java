/*
 * Describes one attachment in two parts. The server part (id, format, public_id, url, fileName,
 * createdByName) comes from JSON through Gson names. The device-only part (localPath, pathUri,
 * isUploaded) is transient, so Gson neither reads nor writes it. Both parts travel in a Parcel, so
 * a file that has been picked but not yet uploaded survives being passed between screens.
 */
package co.valmera.app.data.model.notices.history;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file attached to an announcement, homework, chat message or folder: where it was uploaded
 * (url, public_id, format, fileName) and, while on this device, its local path and upload state
 * (isUploaded: 0 pending, 1 done, 2 failed).
 */
public class Attachment implements Parcelable {

    /**
     * Defaults to -1, which marks an attachment the server has not assigned an id to, such as one
     * built with the four-argument constructor.
     */
    @SerializedName("id")
    @Expose
    private int id = -1;

    @SerializedName("format")
    @Expose
    private String format;

    @SerializedName("public_id")
    @Expose
    private String public_id;

    /** Empty until the file is uploaded; the homework screen trims it to find pending files. */
    @SerializedName("url")
    @Expose
    private String url = "";

    @SerializedName("fileName")
    @Expose
    private String fileName;

    @SerializedName("createdByName")
    @Expose
    private String createdByName;

    /** Empty for a file that is only on the server (the homework screen compares paths with equals). */
    private transient String localPath = "";
    /**
     * The content Uri of a locally picked file. It is transient like localPath, so it exists only
     * on the device and in parcels.
     */
    private transient Uri pathUri;
    /**
     * Starts at 0, which means pending in the class's scheme (1 done, 2 failed). Callers set it as
     * an upload finishes or fails.
     */
    private transient int isUploaded;

    public Attachment() {
    }

    /**
     * Builds an attachment from upload results. id stays -1, localPath stays empty and isUploaded
     * stays 0.
     */
    public Attachment(String format, String public_id, String url, String fileName) {
        this.format = format;
        this.public_id = public_id;
        this.url = url;
        this.fileName = fileName;
    }

    /**
     * Reads in the same order as writeToParcel, including the transient fields, which Gson would
     * drop but a Parcel keeps. A null url written by writeString comes back as null, not as the
     * default empty string.
     */
    protected Attachment(Parcel in) {
        id = in.readInt();
        format = in.readString();
        public_id = in.readString();
        url = in.readString();
        fileName = in.readString();
        createdByName = in.readString();
        localPath = in.readString();
        pathUri = in.readParcelable(Uri.class.getClassLoader());
        isUploaded = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(format);
        dest.writeString(public_id);
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(createdByName);
        dest.writeString(localPath);
        // The Uri is written as a Parcelable. A null pathUri is allowed and reads back as null.
        dest.writeParcelable(pathUri, flags);
        dest.writeInt(isUploaded);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getPublic_id() {
        return public_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Uri getPathUri() {
        return pathUri;
    }

    public void setPathUri(Uri pathUri) {
        this.pathUri = pathUri;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }
}
