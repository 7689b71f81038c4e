package co.valmera.app.data.model.timetable;

import co.valmera.app.data.model.common.deeplink.DeeplinkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the timetable: a class of a batch, a test or a tutor's own event. Times are
 * instants in the app's GMT format; tests may give a time window by startDate/endDate.
 */
public class TimetableEvent {

    /** The "type" values the API sends. */
    public enum EVENT_TYPE {
        Batch("BATCH"), OnlineTest("ONLINE_TEST"), OfflineTest("OFFLINE_TEST"), PracticeTest("PRACTICE_TEST"), Custom("CUSTOM");

        private final String value;

        EVENT_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("time")
    private String time;

    @Expose
    @SerializedName("startTime")
    private String startTime;

    @Expose
    @SerializedName("endTime")
    private String endTime;

    @Expose
    @SerializedName("startDate")
    private String startDate;

    @Expose
    @SerializedName("endDate")
    private String endDate;

    @Expose
    @SerializedName("batchName")
    private String batchName;

    @Expose
    @SerializedName("facultyName")
    private String facultyName;

    @Expose
    @SerializedName("deeplink")
    private DeeplinkModel deeplinkModel;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public DeeplinkModel getDeeplinkModel() {
        return deeplinkModel;
    }
}
