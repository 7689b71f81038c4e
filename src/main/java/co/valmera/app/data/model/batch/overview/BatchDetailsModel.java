/*
 * Maps a JSON response whose "data" object describes one batch into nested Gson-annotated objects.
 * BatchDetailsModel holds a BatchDetails, which holds the timing list, announcements, attendance
 * and enrolment counts, the student list and two LiveCard slots. Gson fills each field from the
 * key named in its SerializedName annotation, so a key rename needs only that string changed, not
 * the Java name. The classes hold no logic beyond getters and setters, and each getter returns the
 * stored reference itself, so a caller that changes a returned list or card changes the model.
 * BatchDetails and LiveCard are non-static inner classes, so each of their instances is tied to an
 * outer instance.
 */
package co.valmera.app.data.model.batch.overview;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.dynamiccards.CTAModel;
import co.valmera.app.data.model.notices.history.NoticeHistory;
import co.valmera.app.data.model.videostore.course.Label;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchDetailsModel extends BaseResponseModel {

    /**
     * Read from the top-level "data" key; the field has no initializer, so it stays null when the
     * response omits that key.
     */
    @Expose
    @SerializedName("data")
    private BatchDetails batchDetails;

    public BatchDetails getBatchDetails() {
        return batchDetails;
    }

    public void setBatchDetails(BatchDetails batchDetails) {
        this.batchDetails = batchDetails;
    }

    /**
     * Batch payload; each field matches one key inside "data". Several Java names differ from
     * their keys ("announcement" to announcements, "requestedStudentsCount" to requestedStudents,
     * "presentNo" to presentStudents, "absentNo" to absentStudents), so search by the annotation
     * string when tracing a key.
     */
    public class BatchDetails {
        @Expose
        @SerializedName("timings")
        private ArrayList<Timing> timings;
        @Expose
        @SerializedName("batchStudyMaterialUrl")
        private String batchStudyMaterialUrl;
        @Expose
        @SerializedName("announcement")
        private ArrayList<NoticeHistory> announcements;
        /**
         * The counts are primitive ints, so a missing key leaves 0, and code cannot tell an absent
         * count from a real zero.
         */
        @Expose
        @SerializedName("requestedStudentsCount")
        private int requestedStudents;
        @Expose
        @SerializedName("currentStudentsCount")
        private int currentStudentsCount;
        @Expose
        @SerializedName("presentNo")
        private int presentStudents;
        @Expose
        @SerializedName("absentNo")
        private int absentStudents;
        @Expose
        @SerializedName("students")
        private ArrayList<StudentBaseModel> students;
        /**
         * liveCard and zoomLiveCard share the LiveCard shape but come from separate keys, so
         * either one may be null while the other is set.
         */
        @Expose
        @SerializedName("liveCard")
        private LiveCard liveCard;
        @Expose
        @SerializedName("zoomLiveCard")
        private LiveCard zoomLiveCard;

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

        /**
         * Returns the stored list itself, or null when "timings" was absent; callers should
         * null-check before iterating.
         */
        public ArrayList<Timing> getTimings() {
            return timings;
        }

        public void setTimings(ArrayList<Timing> timings) {
            this.timings = timings;
        }

        public String getBatchStudyMaterialUrl() {
            return batchStudyMaterialUrl;
        }

        public void setBatchStudyMaterialUrl(String batchStudyMaterialUrl) {
            this.batchStudyMaterialUrl = batchStudyMaterialUrl;
        }

        /**
         * The key is the singular "announcement" even though it holds a list of NoticeHistory
         * entries.
         */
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

        public ArrayList<StudentBaseModel> getStudents() {
            return students;
        }

        public void setStudents(ArrayList<StudentBaseModel> students) {
            this.students = students;
        }

        public int getCurrentStudentsCount() {
            return currentStudentsCount;
        }

        public void setCurrentStudentsCount(int currentStudentsCount) {
            this.currentStudentsCount = currentStudentsCount;
        }

        public int getRequestedStudents() {
            return requestedStudents;
        }

        public void setRequestedStudents(int requestedStudents) {
            this.requestedStudents = requestedStudents;
        }
    }

    /**
     * Card content for a live session: an image, two text and emblem pairs, three call-to-action
     * slots read from "cta", "cta1" and "cta2", and several int flags. Its fields are
     * package-private, so other classes in this package can read them directly as well as through
     * the getters.
     */
    public class LiveCard {

        @SerializedName("imageUrl")
        String imageUrl = "";

        @SerializedName("text")
        String text = "";

        @SerializedName("emblem")
        Label emblem = null;

        @SerializedName("cta")
        CTAModel cta = null;

        @SerializedName("cta1")
        CTAModel cta1 = null;

        @SerializedName("cta2")
        CTAModel cta2 = null;

        /**
         * The int flags are initialised to -1 rather than 0, so an instance built with these
         * initializers and given no value holds -1 in each of them.
         */
        @SerializedName("isLiveClassEligible")
        int isLiveClassEligible= -1;

        @SerializedName("showRechargeButton")
        int showRechargeButton= -1;

        @SerializedName("eligibilityText")
        String eligibilityText= "";

        @SerializedName("canEdit")
        int canEdit = -1;

        @SerializedName("canStartnew")
        int canStartnew = -1;

        @SerializedName("canDelete")
        int canDelete = -1;

        /**
         * Boxed Integer, unlike the int flags, so it can hold null from a JSON null or from
         * setLiveSessionId(null); unboxing such a null into an int throws NullPointerException.
         */
        @SerializedName("liveSessionId")
        Integer liveSessionId = -1;

        @SerializedName("emblem2")
        Label emblem2 = null;

        @SerializedName("text2")
        String text2 = "";

        /**
         * Also boxed, but initialised to 0 rather than -1 like the other flags; the same null care
         * applies to getIsAgora.
         */
        @SerializedName("isAgora")
        Integer isAgora = 0;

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

        public CTAModel getCta1() {
            return cta1;
        }

        public void setCta1(CTAModel cta1) {
            this.cta1 = cta1;
        }

        public CTAModel getCta2() {
            return cta2;
        }

        public void setCta2(CTAModel cta2) {
            this.cta2 = cta2;
        }
    }
}
