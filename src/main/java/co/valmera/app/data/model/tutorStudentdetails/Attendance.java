/*
 * Carries a student's attendance counts, taken from the "totalClasses" and "classesAttended" keys.
 */
package co.valmera.app.data.model.tutorStudentdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attendance {

    /**
     * Boxed Integer, so either count is null when its key is missing. Derive a ratio only after
     * null-checking both and guarding totalClasses against 0, since integer division by zero
     * throws.
     */
    @SerializedName("totalClasses")
    @Expose
    private Integer totalClasses;
    @SerializedName("classesAttended")
    @Expose
    private Integer classesAttended;

    /**
     * 
     * @return
     *     The totalClasses
     */
    public Integer getTotalClasses() {
        return totalClasses;
    }

    /**
     * 
     * @param totalClasses
     *     The totalClasses
     */
    public void setTotalClasses(Integer totalClasses) {
        this.totalClasses = totalClasses;
    }

    /**
     * 
     * @return
     *     The classesAttended
     */
    public Integer getClassesAttended() {
        return classesAttended;
    }

    /**
     * 
     * @param classesAttended
     *     The classesAttended
     */
    public void setClassesAttended(Integer classesAttended) {
        this.classesAttended = classesAttended;
    }

}
