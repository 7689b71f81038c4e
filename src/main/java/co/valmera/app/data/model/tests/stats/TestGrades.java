/*
 * Holds how a test's results spread over six grades, A to F, as numbers parsed from JSON keys "A"
 * to "F", and gives each grade a display label and a colour string through two enums. The two
 * static helpers return labels and values as parallel lists in the same A-to-F order, so index i
 * in one matches index i in the other. The object is Parcelable and is written inside BatchStats'
 * parcel.
 */
package co.valmera.app.data.model.tests.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TestGrades implements Parcelable {

    public enum GRADE_NAME {
        A("Grade A"), B("Grade B"), C("Grade C"),
        D("Grade D"), E("Grade E"), F("Grade F");

        private String value;

        GRADE_NAME(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Colour strings in #RRGGBB form, one per grade letter; none of this class's own methods read
     * them.
     */
    public enum COLORS {
        A("#00cb9f"), B("#007cff"), C("#ffbd00"),
        D("#00796B"), E("#ff7816"), F("#fc5463");

        private String value;

        COLORS(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @Expose
    @SerializedName("A")
    public double a;
    @Expose
    @SerializedName("B")
    public double b;
    @Expose
    @SerializedName("C")
    public double c;
    @Expose
    @SerializedName("D")
    public double d;
    @Expose
    @SerializedName("E")
    public double e;
    @Expose
    @SerializedName("F")
    public double f;

    public double getA() {
        return a;
    }

    public void setA(double a) {
        this.a = a;
    }

    public double getB() {
        return b;
    }

    public void setB(double b) {
        this.b = b;
    }

    public double getC() {
        return c;
    }

    public void setC(double c) {
        this.c = c;
    }

    public double getD() {
        return d;
    }

    public void setD(double d) {
        this.d = d;
    }

    public double getE() {
        return e;
    }

    public void setE(double e) {
        this.e = e;
    }

    public double getF() {
        return f;
    }

    public void setF(double f) {
        this.f = f;
    }

    /**
     * Builds a new list on each call holding the six GRADE_NAME labels in A-to-F order, e.g. index
     * 0 is "Grade A" and index 5 is "Grade F".
     */
    public static ArrayList<String> getGradeNames() {
        ArrayList<String> gradeNames = new ArrayList<>();

        gradeNames.add(GRADE_NAME.A.getValue());
        gradeNames.add(GRADE_NAME.B.getValue());
        gradeNames.add(GRADE_NAME.C.getValue());
        gradeNames.add(GRADE_NAME.D.getValue());
        gradeNames.add(GRADE_NAME.E.getValue());
        gradeNames.add(GRADE_NAME.F.getValue());

        return gradeNames;
    }

    /**
     * Reads the six values in the same A-to-F order as getGradeNames and narrows each double to
     * float, so a value more precise than a float is rounded; e.g. a = 12.0 gives 12.0f at index
     * 0.
     */
    public static ArrayList<Float> getGradeValues(TestGrades grades) {
        ArrayList<Float> values = new ArrayList<>();

        values.add((float) grades.getA());
        values.add((float) grades.getB());
        values.add((float) grades.getC());
        values.add((float) grades.getD());
        values.add((float) grades.getE());
        values.add((float) grades.getF());

        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.a);
        dest.writeDouble(this.b);
        dest.writeDouble(this.c);
        dest.writeDouble(this.d);
        dest.writeDouble(this.e);
        dest.writeDouble(this.f);
    }

    protected TestGrades(Parcel in) {
        this.a = in.readDouble();
        this.b = in.readDouble();
        this.c = in.readDouble();
        this.d = in.readDouble();
        this.e = in.readDouble();
        this.f = in.readDouble();
    }

    public static final Parcelable.Creator<TestGrades> CREATOR = new Parcelable.Creator<TestGrades>() {
        @Override
        public TestGrades createFromParcel(Parcel source) {
            return new TestGrades(source);
        }

        @Override
        public TestGrades[] newArray(int size) {
            return new TestGrades[size];
        }
    };
}
