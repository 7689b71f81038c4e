/*
 * Student list response. The "data" object becomes a StudentList with the students, a total count,
 * active and inactive counts, and an optional alert message. StudentList is a static nested class,
 * so it can be built without an enclosing StudentListModel instance.
 */
package co.valmera.app.data.model.studentlist;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentListModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private StudentList studentsList;

    public StudentList getStudentsList() {
        return studentsList;
    }

    public void setStudentsList(StudentList studentsList) {
        this.studentsList = studentsList;
    }

    public static class StudentList {

        @Expose
        @SerializedName("studentsCount")
        private int studentsCount;

        @Expose
        @SerializedName("students")
        private ArrayList<StudentBaseModel> students;

        /**
         * Starts at -1. Because Gson builds StudentList through its public no-arg constructor, the
         * value stays -1 when "activeStudentsCount" is absent, so a missing value can be told
         * apart from a real count of 0.
         */
        @Expose
        @SerializedName("activeStudentsCount")
        private int activeStudentsCount = -1;

        /**
         * Has the same -1 default as activeStudentsCount. studentsCount has no such default and
         * reads 0 when absent.
         */
        @Expose
        @SerializedName("inactiveStudentsCount")
        private int inactiveStudentsCount = -1;

        @Expose
        @SerializedName("maxStudentAlertMsg")
        private String maxStudentAlertMsg;

        public StudentList() {
        }

        public ArrayList<StudentBaseModel> getStudents() {
            return students;
        }

        public void setStudents(ArrayList<StudentBaseModel> students) {
            this.students = students;
        }

        public int getStudentsCount() {
            return studentsCount;
        }

        public void setStudentsCount(int studentsCount) {
            this.studentsCount = studentsCount;
        }

        public int getActiveStudentsCount() {
            return activeStudentsCount;
        }

        public void setActiveStudentsCount(int activeStudentsCount) {
            this.activeStudentsCount = activeStudentsCount;
        }

        public int getInactiveStudentsCount() {
            return inactiveStudentsCount;
        }

        public void setInactiveStudentsCount(int inactiveStudentsCount) {
            this.inactiveStudentsCount = inactiveStudentsCount;
        }

        /**
         * There is no setter, so the message is set only by deserialization and is null when the
         * server omits it.
         */
        public String getMaxStudentAlertMsg() {
            return maxStudentAlertMsg;
        }
    }
}
