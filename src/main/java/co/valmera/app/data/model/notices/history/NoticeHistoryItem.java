/*
 * Adds two things to NoticeHistory: a transient onlyHeader flag that lets a date header share the
 * list with announcements, and Parcelable support so that an item can go to another screen. A
 * header carries only its time text. A real row either comes from Gson through NoticeHistoryModel
 * or is copied from a NoticeHistory.
 */
package co.valmera.app.data.model.notices.history;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An announcement in the history list, or (onlyHeader) the date header above a day's
 * announcements.
 */
public class NoticeHistoryItem extends NoticeHistory implements Parcelable {

    /**
     * Transient, so Gson always leaves it false; only the header constructor or a parcel sets it.
     */
    private transient boolean onlyHeader;

    /**
     * Copies fields by reference, so the attachments list is shared with the source notice, and
     * changes through either object show in both.
     */
    public NoticeHistoryItem(NoticeHistory notice) {
        id = notice.id;
        time = notice.time;
        tutorName = notice.tutorName;
        description = notice.description;
        status = notice.status;
        attachments = notice.attachments;
    }

    /**
     * Leaves id at 0 and status and attachments at NoticeHistory's starting values (1 and an empty
     * list), so a header should be recognised by isOnlyHeader and not by its other fields.
     */
    public NoticeHistoryItem(String time, boolean onlyHeader) {
        this.time = time;
        this.onlyHeader = onlyHeader;
    }

    /**
     * Reads in writeToParcel's order. The boolean is stored as a byte, so any nonzero byte means a
     * header.
     */
    protected NoticeHistoryItem(Parcel in) {
        id = in.readInt();
        time = in.readString();
        tutorName = in.readString();
        description = in.readString();
        status = in.readInt();
        attachments = in.createTypedArrayList(Attachment.CREATOR);
        onlyHeader = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(time);
        dest.writeString(tutorName);
        dest.writeString(description);
        dest.writeInt(status);
        // Writes an empty list when attachments is null, so after a parcel round trip the list is
        // never null. The class has no no-argument constructor, so when Gson builds it, field
        // starting values may not apply and a missing key can leave attachments null.
        dest.writeTypedList(attachments != null ? attachments : new ArrayList<Attachment>());
        dest.writeByte((byte) (onlyHeader ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoticeHistoryItem> CREATOR = new Creator<NoticeHistoryItem>() {
        @Override
        public NoticeHistoryItem createFromParcel(Parcel in) {
            return new NoticeHistoryItem(in);
        }

        @Override
        public NoticeHistoryItem[] newArray(int size) {
            return new NoticeHistoryItem[size];
        }
    };

    public boolean isOnlyHeader() {
        return onlyHeader;
    }
}
