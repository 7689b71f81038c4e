/*
 * Wraps the tutor dashboard response: it extends BaseResponseModel, and Gson binds the "data"
 * object into a TutorDashboard, which the getter returns directly, or null if "data" is missing.
 */
package co.valmera.app.data.model.tutordashboard;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorDashboardModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private TutorDashboard tutorDashboard;

    /**
     * 
     * @return
     *     The tutorDashboard
     */
    public TutorDashboard getTutorDashboard() {
        return tutorDashboard;
    }

    /**
     * 
     * @param tutorDashboard
     *     The tutorDashboard
     */
    public void setTutorDashboard(TutorDashboard tutorDashboard) {
        this.tutorDashboard = tutorDashboard;
    }

}
