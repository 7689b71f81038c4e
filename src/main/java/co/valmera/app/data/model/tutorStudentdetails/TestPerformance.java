/*
 * Describes one test's outcome for a student, adding a name, scored marks and a percentage to the
 * fields it inherits from TestBaseModel.
 */
package co.valmera.app.data.model.tutorStudentdetails;

import co.valmera.app.data.model.base.TestBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestPerformance extends TestBaseModel {

    /**
     * Primitive float, so a missing "percentage" reads as 0 and cannot be told apart from a real
     * zero. scoredMarks below is a boxed Float and stays null instead.
     */
    @SerializedName("percentage")
    @Expose
    private float percentage;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("scoredMarks")
    @Expose
    private Float scoredMarks;

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The scoredMarks
     */
    public Float getScoredMarks() {
        return scoredMarks;
    }

    /**
     * @param scoredMarks The scoredMarks
     */
    public void setScoredMarks(Float scoredMarks) {
        this.scoredMarks = scoredMarks;
    }

    /**
     * 
     * @return
     * The percentage
     */
    public float getPercentage() {
        return percentage;
    }

    /**
     * 
     * @param percentage
     * The percentage
     */
    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

}
