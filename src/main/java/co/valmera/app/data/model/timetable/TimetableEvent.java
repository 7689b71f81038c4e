/*
 * Holds one timetable entry: its id, name, type text, batch and faculty, date and time strings,
 * and a DeeplinkModel. The type stays a raw string, and EVENT_TYPE lists the values it is compared
 * with through getValue(). ApiClient.gson() registers TimetableEventDeserializer for this class,
 * so the annotations here only take effect where Gson parses it without that deserializer.
 */
package co.valmera.app.data.model.timetable;

import co.valmera.app.data.model.common.deeplink.DeeplinkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An event of the timetable: a batch class, a test or a custom event, with its day and hours and
 * the deeplink it opens (see TimetableEventDeserializer).
 */
public class TimetableEvent {

    /**
     * Each constant's value is the wire string of type; for example, OnlineTest matches
     * "onlineTest". Compare with getValue(), since name() gives the capitalised constant name.
     */
    public enum EVENT_TYPE {
        Batch("batch"), OnlineTest("onlineTest"), OfflineTest("offlineTest"), PracticeTest("practiceTest"), Custom("custom");

        private final String value;

        EVENT_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Kept as the server's string, so any text is accepted here; match it against the EVENT_TYPE
     * values.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("batchName")
    @Expose
    private String batchName;

    @SerializedName("facultyName")
    @Expose
    private String facultyName;

    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("startTime")
    @Expose
    private String startTime;

    @SerializedName("endTime")
    @Expose
    private String endTime;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("deeplink")
    @Expose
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

    public String getBatchName() {
        return batchName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTime() {
        return time;
    }

    public DeeplinkModel getDeeplinkModel() {
        return deeplinkModel;
    }
}
