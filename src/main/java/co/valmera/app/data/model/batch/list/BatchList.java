/*
 * Extends the base batch model with a batch's students, join requests, attendance counts,
 * announcements, timings, co-owners, co-owner permission settings and live-class cards, all filled
 * by Gson from JSON. Only part of this state goes into a Parcel. After the base class writes its
 * fields, this class adds the student list, the request list, the settings, and the current and
 * requested student counts. Every other field comes back as null or its default after a parcel
 * round trip. LiveCard is a plain holder nested inside and is never parceled.
 */
package co.valmera.app.data.model.batch.list;

import android.os.Parcel;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.batch.overview.Timing;
import co.valmera.app.data.model.batch.settings.BatchOwner;
import co.valmera.app.data.model.dynamiccards.CTAModel;
import co.valmera.app.data.model.notices.history.NoticeHistory;
import co.valmera.app.data.model.peerchallenge.ScoreBoardSummary;
import co.valmera.app.data.model.videostore.course.Label;
import co.valmera.app.ui.base.Selectable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchList extends BatchBaseModel implements Selectable, Cloneable {

    /**
     * The JSON key "absentNo" maps here. Like presentStudents, it is a Gson-only field and is not
     * written to a Parcel.
     */
    @Expose
    @SerializedName("absentNo")
    private int absentStudents;

    @Expose
    @SerializedName("announcement")
    private ArrayList<NoticeHistory> announcements;

    @Expose
    @SerializedName("batchStudyMaterialUrl")
    private String batchStudyMaterialUrl;

    /**
     * Two cards, "liveCard" and "zoomLiveCard", share the LiveCard type. Neither is parceled, so
     * both are null after a parcel round trip.
     */
    @Expose
    @SerializedName("liveCard")
    private LiveCard liveCard;

    @Expose
    @SerializedName("zoomLiveCard")
    private LiveCard zoomLiveCard;

    @Expose
    @SerializedName("students")
    private ArrayList<StudentBaseModel> students;

    @Expose
    @SerializedName("studentRequests")
    private ArrayList<StudentBaseModel> studentRequests;

    @Expose
    @SerializedName("presentNo")
    private int presentStudents;

    @Expose
    @SerializedName("scoreboardSummary")
    private ScoreBoardSummary scoreboardSummary;

    /**
     * Boxed Integer that starts at 0 before Gson runs. Unlike an int, it can become null, which
     * the parcel constructor does when the presence byte is 0x00. Callers that unbox it should
     * guard against null.
     */
    @Expose
    @SerializedName("requestedStudentsCount")
    private Integer requestedStudentsCount = 0;

    @Expose
    @SerializedName("currentStudentsCount")
    private Integer currentStudentsCount = 0;

    @Expose
    @SerializedName("batchTimings")
    private ArrayList<Timing> timings;

    @Expose
    @SerializedName("coowners")
    private ArrayList<BatchOwner> faculties;

    @Expose
    @SerializedName("batchSettings")
    private BatchCoownerSettings batchCoownerSettings;

    /**
     * Has no Gson annotations and is not parceled. Only setCurrentFacultiesCount changes it from
     * its starting value of 0.
     */
    private Integer currentFacultiesCount = 0;

    public BatchList() {
    }

    public ScoreBoardSummary getScoreboardSummary() {
        return scoreboardSummary;
    }

    public void setScoreboardSummary(ScoreBoardSummary scoreboardSummary) {
        this.scoreboardSummary = scoreboardSummary;
    }

    public LiveCard getLiveCard() {
        return liveCard;
    }

    public void setLiveCard(LiveCard liveCard) {
        this.liveCard = liveCard;
    }

    public LiveCard getZoomLiveCard() {
        return zoomLiveCard;
    }

    public void setZoomLiveCard(LiveCard zoomLiveCard) {
        this.zoomLiveCard = zoomLiveCard;
    }

    public String getBatchStudyMaterialUrl() {
        return batchStudyMaterialUrl;
    }

    public void setBatchStudyMaterialUrl(String batchStudyMaterialUrl) {
        this.batchStudyMaterialUrl = batchStudyMaterialUrl;
    }

    public ArrayList<NoticeHistory> getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(ArrayList<NoticeHistory> announcements) {
        this.announcements = announcements;
    }

    public int getPresentStudents() {
        return presentStudents;
    }

    public void setPresentStudents(int presentStudents) {
        this.presentStudents = presentStudents;
    }


    public int getAbsentStudents() {
        return absentStudents;
    }

    public void setAbsentStudents(int absentStudents) {
        this.absentStudents = absentStudents;
    }

    /**
     * Android rebuilds a BatchList through this CREATOR. It calls the parcel constructor, which
     * first lets BatchBaseModel read its own fields.
     */
    public static final Creator<BatchList> CREATOR = new Creator<BatchList>() {
        @Override
        public BatchList createFromParcel(Parcel in) {
            return new BatchList(in);
        }

        @Override
        public BatchList[] newArray(int size) {
            return new BatchList[size];
        }
    };

    /**
     * Cloneable is what lets Object.clone, if super.clone() reaches it, copy the object instead of
     * throwing CloneNotSupportedException. Object.clone copies references, so the clone would
     * share lists such as students with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ArrayList<StudentBaseModel> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<StudentBaseModel> students) {
        this.students = students;
    }

    public ArrayList<StudentBaseModel> getStudentRequests() {
        return studentRequests;
    }

    public void setStudentRequests(ArrayList<StudentBaseModel> studentRequests) {
        this.studentRequests = studentRequests;
    }

    public BatchCoownerSettings getBatchCoownerSettings() {
        return batchCoownerSettings;
    }

    public void setBatchCoownerSettings(BatchCoownerSettings batchCoownerSettings) {
        this.batchCoownerSettings = batchCoownerSettings;
    }

    public Integer getCurrentStudentsCount() {
        return currentStudentsCount;
    }

    public void setCurrentStudentsCount(Integer currentStudentsCount) {
        this.currentStudentsCount = currentStudentsCount;
    }

    public Integer getRequestedStudentsCount() {
        return requestedStudentsCount;
    }

    public void setRequestedStudentsCount(Integer requestedStudentsCount) {
        this.requestedStudentsCount = requestedStudentsCount;
    }

    /**
     * The reads mirror writeToParcel step by step. Base fields come first, then students,
     * requests, settings, current count and requested count. Every step must stay in this order on
     * both sides.
     */
    protected BatchList(Parcel in) {
        super(in);
        // 0x01 means a list follows. Any other byte leaves students null, so a null list does not
        // come back as an empty one.
        if (in.readByte() == 0x01) {
            students = new ArrayList<StudentBaseModel>();
            in.readList(students, StudentBaseModel.class.getClassLoader());
        } else {
            students = null;
        }

        if (in.readByte() == 0x01) {
            studentRequests = new ArrayList<StudentBaseModel>();
            in.readList(studentRequests, StudentBaseModel.class.getClassLoader());
        } else {
            studentRequests = null;
        }

        // readValue restores whatever writeValue stored, including null. The cast holds because
        // writeValue was given a BatchCoownerSettings or null.
        batchCoownerSettings = (BatchCoownerSettings) in.readValue(BatchCoownerSettings.class.getClassLoader());

        // A 0x00 byte marks a null count, and no int follows it. This keeps the two-state encoding
        // from writeToParcel in step.
        if (in.readByte() == 0x00) {
            currentStudentsCount = null;
        } else {
            currentStudentsCount = in.readInt();
        }

        if (in.readByte() == 0x00) {
            requestedStudentsCount = null;
        } else {
            requestedStudentsCount = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, because the constructor calls super(in) before it reads anything
        // of its own.
        super.writeToParcel(dest, flags);
        if (students == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(students);
        }
        if (studentRequests == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(studentRequests);
        }
        // writeValue records a type tag along with the object, and it accepts null. No separate
        // presence byte is needed for the settings.
        dest.writeValue(batchCoownerSettings);

        // Writes 0x00 alone for null, or 0x01 followed by the int. A count of 12, for example, is
        // written as the byte 0x01 and then the int 12.
        if (currentStudentsCount == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(currentStudentsCount);
        }

        if (requestedStudentsCount == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(requestedStudentsCount);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<Timing> getTimings() {
        return timings;
    }

    public void setTimings(ArrayList<Timing> timings) {
        this.timings = timings;
    }

    public ArrayList<BatchOwner> getFaculties() {
        return faculties;
    }

    public void setFaculties(ArrayList<BatchOwner> faculties) {
        this.faculties = faculties;
    }

    public Integer getCurrentFacultiesCount() {
       return currentFacultiesCount;
    }

    public void setCurrentFacultiesCount(Integer currentFacultiesCount) {
        this.currentFacultiesCount = currentFacultiesCount;
    }

    /**
     * Static nested class, so it is built through its no-argument constructor and holds no
     * reference to a BatchList. The int and Integer fields default to -1 and the strings to
     * empty, so -1 marks a value absent from the JSON.
     */
    public static class LiveCard {
        /**
         * All fields are package-private and are read only through the accessors below. The
         * defaults apply whenever a JSON key is missing.
         */
        @SerializedName("imageUrl")
        String imageUrl = "";

        @SerializedName("text")
        String text = "";

        @SerializedName("emblem")
        Label emblem = null;

        @SerializedName("cta")
        CTAModel cta = null;

        @SerializedName("isLiveClassEligible")
        int isLiveClassEligible = -1;

        @SerializedName("showRechargeButton")
        int showRechargeButton = -1;

        @SerializedName("eligibilityText")
        String eligibilityText = "";

        @SerializedName("canEdit")
        int canEdit = -1;

        /**
         * The key "canStartnew" is spelled exactly as the server sends it. Changing the string
         * would stop Gson from filling this field.
         */
        @SerializedName("canStartnew")
        int canStartnew = -1;

        @SerializedName("canDelete")
        int canDelete = -1;

        /**
         * liveSessionId and isAgora are boxed Integer fields. An explicit JSON null can therefore
         * make them null, while the int fields would keep -1.
         */
        @SerializedName("liveSessionId")
        Integer liveSessionId = -1;

        @SerializedName("isAgora")
        Integer isAgora = -1;

        @SerializedName("emblem2")
        Label emblem2 = null;

        @SerializedName("text2")
        String text2 = "";

        /**
         * Gson can use this public no-argument constructor, so the field defaults above take
         * effect.
         */
        public LiveCard() {

        }

        public int getCanStartnew() {
            return canStartnew;
        }

        public void setCanStartnew(int canStartnew) {
            this.canStartnew = canStartnew;
        }

        public int getCanDelete() {
            return canDelete;
        }

        public void setCanDelete(int canDelete) {
            this.canDelete = canDelete;
        }

        public Integer getLiveSessionId() {
            return liveSessionId;
        }

        public void setLiveSessionId(Integer liveSessionId) {
            this.liveSessionId = liveSessionId;
        }

        public Label getEmblem2() {
            return emblem2;
        }

        public void setEmblem2(Label emblem2) {
            this.emblem2 = emblem2;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public int getCanEdit() {
            return canEdit;
        }

        public void setCanEdit(int canEdit) {
            this.canEdit = canEdit;
        }

        public int getIsLiveClassEligible() {
            return isLiveClassEligible;
        }

        public void setIsLiveClassEligible(int isLiveClassEligible) {
            this.isLiveClassEligible = isLiveClassEligible;
        }

        public int getShowRechargeButton() {
            return showRechargeButton;
        }

        public void setShowRechargeButton(int showRechargeButton) {
            this.showRechargeButton = showRechargeButton;
        }

        public String getEligibilityText() {
            return eligibilityText;
        }

        public void setEligibilityText(String eligibilityText) {
            this.eligibilityText = eligibilityText;
        }

        public Label getEmblem() {
            return emblem;
        }

        public void setEmblem(Label emblem) {
            this.emblem = emblem;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public CTAModel getCta() {
            return cta;
        }

        public void setCta(CTAModel cta) {
            this.cta = cta;
        }

        public Integer getIsAgora() {
            return isAgora;
        }

        public void setIsAgora(Integer isAgora) {
            this.isAgora = isAgora;
        }
    }

}
