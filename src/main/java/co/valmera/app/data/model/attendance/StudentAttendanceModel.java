/*
 * Response model for one student's attendance. Gson reads the data object into the inner
 * AttendanceData, which holds overall and per-month counts, the batch start date and the month's
 * StudentAttendance entries.
 */
package co.valmera.app.data.model.attendance;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentAttendanceModel extends BaseResponseModel {
    @SerializedName("data")
    @Expose
    private AttendanceData attendanceData;

    public AttendanceData getAttendanceData() {
        return attendanceData;
    }

    public void setAttendanceData(AttendanceData attendanceData) {
        this.attendanceData = attendanceData;
    }

    /**
     * Non-static inner class, so Java code building one directly needs an enclosing instance, as
     * in outer.new AttendanceData().
     */
    public class AttendanceData {
        @SerializedName("totalAttendance")
        @Expose
        private int totalAttendance;
        @SerializedName("batchStartDate")
        @Expose
        private String batchStartDate;
        @SerializedName("totalPresentCount")
        @Expose
        private int totalPresentCount;
        @SerializedName("monthTotalCount")
        @Expose
        private int monthTotalCount;
        @SerializedName("monthPresentCount")
        @Expose
        private int monthPresentCount;
        /**
         * The JSON key is monthAttendance, not studentAttendances; Gson leaves the list null when
         * that key is missing.
         */
        @SerializedName("monthAttendance")
        @Expose
        private ArrayList<StudentAttendance> studentAttendances;

        public int getTotalAttendance() {
            return totalAttendance;
        }

        public void setTotalAttendance(int totalAttendance) {
            this.totalAttendance = totalAttendance;
        }

        public int getTotalPresentCount() {
            return totalPresentCount;
        }

        public void setTotalPresentCount(int totalPresentCount) {
            this.totalPresentCount = totalPresentCount;
        }

        public int getMonthTotalCount() {
            return monthTotalCount;
        }

        public void setMonthTotalCount(int monthTotalCount) {
            this.monthTotalCount = monthTotalCount;
        }

        public int getMonthPresentCount() {
            return monthPresentCount;
        }

        public void setMonthPresentCount(int monthPresentCount) {
            this.monthPresentCount = monthPresentCount;
        }

        public String getBatchStartDate() {
            return batchStartDate;
        }

        public void setBatchStartDate(String batchStartDate) {
            this.batchStartDate = batchStartDate;
        }

        public ArrayList<StudentAttendance> getStudentAttendances() {
            return studentAttendances;
        }

        public void setStudentAttendances(ArrayList<StudentAttendance> studentAttendances) {
            this.studentAttendances = studentAttendances;
        }
    }
}
