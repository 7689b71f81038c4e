/*
 * Gson response model whose "data" object holds a "tutors" array of TutorBaseModel, reached
 * through getGetTutors().getTutorsList(). Either step can return null when the reply lacks that
 * key.
 */
package co.valmera.app.data.model.caretaker;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.TutorBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetTutorsModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private GetTutors getTutors;

    public GetTutors getGetTutors() {
        return getTutors;
    }

    public void setGetTutors(GetTutors getTutors) {
        this.getTutors = getTutors;
    }

    public class GetTutors  {
        @Expose
        @SerializedName("tutors")
        private ArrayList<TutorBaseModel> tutorsList;

        public ArrayList<TutorBaseModel> getTutorsList() {
            return tutorsList;
        }

        public void setTutorsList(ArrayList<TutorBaseModel> tutorsList) {
            this.tutorsList = tutorsList;
        }
    }
}
