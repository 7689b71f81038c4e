/*
 * Represents one student's result in a test: the inherited student profile plus score, grade, time
 * taken, solution link, per-section data, ranks and a presence flag. A plain student profile
 * becomes a blank result through the copying constructor. Results travel as Parcelables whose
 * layout extends the base class's own parcel layout. Four comparators sort result lists by name or
 * by score, each in either direction.
 */
package co.valmera.app.data.model.tests.stats;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.tests.TestSections;
import co.valmera.app.utils.AppHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;

public class StudentMarks extends StudentBaseModel implements Parcelable {
    @Expose
    @SerializedName("isPresent")
    private int isPresent = AppHelper.TriState.YES.getValue();
    @Expose
    @SerializedName("scoredMarks")
    private Float marks;
    @Expose
    @SerializedName("grade")
    private String grade;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("solutionUrl")
    private String solutionUrl;
    @Expose
    @SerializedName("sections")
    private ArrayList<TestSections> sectionsList;
    @Expose
    @SerializedName("rank")
    private int rank;
    @Expose
    @SerializedName("globalRank")
    private int globalRank;

    /**
     * Copies each profile field from the given model, then resets the result fields: marks become
     * 0, grade, duration and solution URL become null, and the student is marked present.
     * sectionsList stays null and both ranks stay 0.
     */
    public StudentMarks(StudentBaseModel studentBaseModel) {

        setId(studentBaseModel.getId());
        setName(studentBaseModel.getName());
        setEmail(studentBaseModel.getEmail());
        setMobile(studentBaseModel.getMobile());
        setImageUrl(studentBaseModel.getImageUrl());
        setDob(studentBaseModel.getDob());
        setType(studentBaseModel.getType());
        setSignedUp(studentBaseModel.getSignedUp());
        setStudentId(studentBaseModel.getStudentId());
        setCourse(studentBaseModel.getCourse());

        setMarks(0f);
        setGrade(null);
        setDuration(null);
        setSolutionUrl(null);
        setIsPresent(AppHelper.TriState.YES.getValue());
    }

    public Float getMarks() {
        return marks;
    }

    public void setMarks(Float marks) {
        this.marks = marks;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSolutionUrl() {
        return solutionUrl;
    }

    public void setSolutionUrl(String solutionUrl) {
        this.solutionUrl = solutionUrl;
    }

    public ArrayList<TestSections> getSectionsList() {
        return sectionsList;
    }

    public void setSectionsList(ArrayList<TestSections> sectionsList) {
        this.sectionsList = sectionsList;
    }

    public int getIsPresent() {
        return isPresent;
    }

    public void setIsPresent(int isPresent) {
        this.isPresent = isPresent;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getGlobalRank() {
        return globalRank;
    }

    public void setGlobalRank(int globalRank) {
        this.globalRank = globalRank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class's fields go first, matching super(in) in the Parcel constructor; every
        // field after it must keep the same order in both methods.
        super.writeToParcel(dest, flags);
        // writeValue is used because marks is a boxed Float that may be null; it writes a type
        // tag, so the reader gets back either null or a Float.
        dest.writeValue(this.marks);
        dest.writeString(this.grade);
        dest.writeString(this.duration);
        dest.writeString(this.solutionUrl);
        // A presence byte comes before the list: 0 means null and no list follows, 1 means the
        // list follows, so the reader can restore null rather than an empty list.
        if (sectionsList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.sectionsList);
        }
        dest.writeInt(this.rank);
        dest.writeInt(this.globalRank);
        dest.writeInt(this.isPresent);
    }

    protected StudentMarks(Parcel in) {
        super(in);
        // readValue returns Object; the cast to Float holds because writeToParcel wrote marks with
        // writeValue.
        this.marks = (Float) in.readValue(Float.class.getClassLoader());
        this.grade = in.readString();
        this.duration = in.readString();
        this.solutionUrl = in.readString();

        // Mirrors the presence byte: for 1 a fresh list is created, since the field has no
        // initializer and is still null here, and readList fills it; for 0 the field is set to
        // null.
        if (in.readByte() == 0x01) {
            if (sectionsList == null) {
                sectionsList = new ArrayList<>();
            }
            in.readList(this.sectionsList, TestSections.class.getClassLoader());
        } else {
            sectionsList = null;
        }

        this.rank = in.readInt();
        this.globalRank = in.readInt();
        this.isPresent = in.readInt();
    }

    /**
     * Used by Parcel, and by BatchStats through createTypedArrayList, to rebuild each
     * StudentMarks.
     */
    public static final Parcelable.Creator<StudentMarks> CREATOR = new Parcelable.Creator<StudentMarks>() {
        @Override
        public StudentMarks createFromParcel(Parcel source) {
            return new StudentMarks(source);
        }

        @Override
        public StudentMarks[] newArray(int size) {
            return new StudentMarks[size];
        }
    };

    /**
     * Sorts by name ignoring case, e.g. "amy" comes before "Bob"; NameDescComparator swaps the
     * arguments to give the reverse order.
     */
    public static class NameAscComparator implements Comparator<StudentMarks> {
        @Override
        public int compare(StudentMarks o1, StudentMarks o2) {
            return o1.getName().compareToIgnoreCase(o2.getName());
        }
    }

    public static class NameDescComparator implements Comparator<StudentMarks> {
        @Override
        public int compare(StudentMarks o1, StudentMarks o2) {
            return o2.getName().compareToIgnoreCase(o1.getName());
        }
    }

    /**
     * Ascending by score with null marks placed first: scores 5, null, 3 sort to null, 3, 5.
     */
    public static class ScoreAscComparator implements Comparator<StudentMarks> {
        @Override
        public int compare(StudentMarks o1, StudentMarks o2) {
            int compare;
            if (o1.getMarks() == null && o2.getMarks() == null) {
                compare = 0;
            } else if (o1.getMarks() == null) {
                compare = -1;
            } else if (o2.getMarks() == null) {
                compare = 1;
            } else {
                compare = o1.getMarks().compareTo(o2.getMarks());
            }
            return compare;
        }
    }

    /**
     * Descending by score with null marks placed last: scores 5, null, 3 sort to 5, 3, null,
     * because the null checks return the opposite signs to ScoreAscComparator.
     */
    public static class ScoreDescComparator implements Comparator<StudentMarks> {
        @Override
        public int compare(StudentMarks o1, StudentMarks o2) {
            int compare;
            if (o1.getMarks() == null && o2.getMarks() == null) {
                compare = 0;
            } else if (o2.getMarks() == null) {
                compare = -1;
            } else if (o1.getMarks() == null) {
                compare = 1;
            } else {
                compare = o2.getMarks().compareTo(o1.getMarks());
            }

            return compare;
        }
    }
}
