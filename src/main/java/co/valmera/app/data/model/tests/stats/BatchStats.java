/*
 * Holds one batch's summary of a test as Gson maps it from JSON: attendance counts, average time,
 * marks and grade, the grade spread, each student's marks and the test's sections, plus a
 * tri-state selection value with selected and unselected student id lists. The object can also
 * pass between Android components as a Parcelable, where writeToParcel and the Parcel constructor
 * must handle the fields in one fixed order. Nested TestGrades, StudentMarks and TestSections
 * objects travel inside the same parcel through their own CREATOR or class loader.
 */
package co.valmera.app.data.model.tests.stats;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.tests.TestSections;
import co.valmera.app.utils.AppHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchStats implements Parcelable {
    @Expose
    @SerializedName("testDetails")
    private TestDetails testDetails;
    @Expose
    @SerializedName("appearedStudents")
    private int appearedStudents;
    @Expose
    @SerializedName("totalStudents")
    private int totalStudents;
    @Expose
    @SerializedName("avgTimeTaken")
    private String avgTimeTaken;
    @Expose
    @SerializedName("maxMarks")
    private double maxMarks;
    @Expose
    @SerializedName("avgMarks")
    private double avgMarks;
    @Expose
    @SerializedName("avgGrade")
    private String avgGrade;
    @Expose
    @SerializedName("grades")
    private TestGrades grades;
    @Expose
    @SerializedName("students")
    private ArrayList<StudentMarks> students;
    /**
     * Kept as int flags rather than booleans, so whatever number the JSON holds passes unchanged
     * through Gson and through the parcel's writeInt and readInt.
     */
    @Expose
    @SerializedName("isSectionsEnabled")
    private int isSectionsEnabled;
    @Expose
    @SerializedName("isEditable")
    private int isEditable;
    @Expose
    @SerializedName("sections")
    private ArrayList<TestSections> testSections;
    /**
     * Defaults to AppHelper's INVALID tri-state value until a setter or the parcel supplies
     * another one.
     */
    @Expose
    @SerializedName("isAllSelected")
    private int isAllSelected = AppHelper.TriState.INVALID.getValue();
    /**
     * Both id lists start empty, so their getters return an empty list when no ids have been
     * recorded.
     */
    @Expose
    @SerializedName("unselectedStudents")
    private ArrayList<Integer> unselectedStudentsIds = new ArrayList<>();
    @Expose
    @SerializedName("selectedStudents")
    private ArrayList<Integer> selectedStudentsIds = new ArrayList<>();

    public TestDetails getTestDetails() {
        return testDetails;
    }

    public void setTestDetails(TestDetails testDetails) {
        this.testDetails = testDetails;
    }

    public int getAppearedStudents() {
        return appearedStudents;
    }

    public void setAppearedStudents(int appearedStudents) {
        this.appearedStudents = appearedStudents;
    }

    public int getTotalStudents() {
        return totalStudents;
    }

    public void setTotalStudents(int totalStudents) {
        this.totalStudents = totalStudents;
    }

    public String getAvgTimeTaken() {
        return avgTimeTaken;
    }

    public void setAvgTimeTaken(String avgTimeTaken) {
        this.avgTimeTaken = avgTimeTaken;
    }

    public double getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(double maxMarks) {
        this.maxMarks = maxMarks;
    }

    public double getAvgMarks() {
        return avgMarks;
    }

    public void setAvgMarks(double avgMarks) {
        this.avgMarks = avgMarks;
    }

    public String getAvgGrade() {
        return avgGrade;
    }

    public void setAvgGrade(String avgGrade) {
        this.avgGrade = avgGrade;
    }

    public TestGrades getGrades() {
        return grades;
    }

    public void setGrades(TestGrades grades) {
        this.grades = grades;
    }

    public ArrayList<StudentMarks> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<StudentMarks> students) {
        this.students = students;
    }

    public int getIsSectionsEnabled() {
        return isSectionsEnabled;
    }

    public void setIsSectionsEnabled(int isSectionsEnabled) {
        this.isSectionsEnabled = isSectionsEnabled;
    }

    public ArrayList<TestSections> getTestSections() {
        return testSections;
    }

    public void setTestSections(ArrayList<TestSections> testSections) {
        this.testSections = testSections;
    }

    public int getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(int isEditable) {
        this.isEditable = isEditable;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Field order here is the parcel layout: each write must have a matching read at the same
     * position in BatchStats(Parcel), and a field added to one method must be added to the other
     * in the same place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.appearedStudents);
        dest.writeInt(this.totalStudents);
        dest.writeString(this.avgTimeTaken);
        dest.writeDouble(this.maxMarks);
        dest.writeDouble(this.avgMarks);
        dest.writeString(this.avgGrade);
        // writeParcelable records the TestGrades class ahead of its contents, which is why the
        // reader passes TestGrades' class loader to readParcelable.
        dest.writeParcelable(this.grades, flags);
        // Typed lists carry only element data, so the reader must name each element type's CREATOR
        // (StudentMarks.CREATOR, TestSections.CREATOR) to rebuild the lists.
        dest.writeTypedList(this.students);
        dest.writeInt(this.isSectionsEnabled);
        dest.writeInt(this.isEditable);
        dest.writeTypedList(this.testSections);
        dest.writeInt(this.isAllSelected);
        // writeList tags each Integer with its type, so the reader needs only the Integer class
        // loader to restore the ids.
        dest.writeList(this.unselectedStudentsIds);
        dest.writeList(this.selectedStudentsIds);
    }

    protected BatchStats(Parcel in) {
        this.appearedStudents = in.readInt();
        this.totalStudents = in.readInt();
        this.avgTimeTaken = in.readString();
        this.maxMarks = in.readDouble();
        this.avgMarks = in.readDouble();
        this.avgGrade = in.readString();
        this.grades = in.readParcelable(TestGrades.class.getClassLoader());
        this.students = in.createTypedArrayList(StudentMarks.CREATOR);
        this.isSectionsEnabled = in.readInt();
        this.isEditable = in.readInt();
        this.testSections = in.createTypedArrayList(TestSections.CREATOR);
        // isAllSelected is read after the field initializers have run, so the parcelled
        // value replaces the INVALID default.
        this.isAllSelected = in.readInt();
        // readList appends into the list already held by the field, so these two reads depend on
        // the field initializers having created empty lists first.
        in.readList(this.unselectedStudentsIds, Integer.class.getClassLoader());
        in.readList(this.selectedStudentsIds, Integer.class.getClassLoader());
    }

    /**
     * Parcel calls createFromParcel to rebuild a BatchStats from what writeToParcel wrote;
     * newArray lets typed arrays of this class be allocated.
     */
    public static final Parcelable.Creator<BatchStats> CREATOR = new Parcelable.Creator<BatchStats>() {
        @Override
        public BatchStats createFromParcel(Parcel source) {
            return new BatchStats(source);
        }

        @Override
        public BatchStats[] newArray(int size) {
            return new BatchStats[size];
        }
    };

    public int getIsAllSelected() {
        return isAllSelected;
    }

    public ArrayList<Integer> getUnselectedStudentsIds() {
        return unselectedStudentsIds;
    }

    public void setUnselectedStudentsIds(ArrayList<Integer> unselectedStudentsIds) {
        this.unselectedStudentsIds = unselectedStudentsIds;
    }

    public ArrayList<Integer> getSelectedStudentsIds() {
        return selectedStudentsIds;
    }

    public void setIsAllSelected(int isAllSelected) {
        this.isAllSelected = isAllSelected;
    }

    public void setSelectedStudentsIds(ArrayList<Integer> selectedStudentsIds) {
        this.selectedStudentsIds = selectedStudentsIds;
    }
}
