/*
 * Topic response whose "data" object splits topics into two lists of Topic, read from the keys
 * "byTutor" and "byXprep".
 */
package co.valmera.app.data.model.tests;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicsModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private Topics topics;

    public TopicsModel() {
    }

    public Topics getTopics() {
        return topics;
    }

    public void setTopics(Topics topics) {
        this.topics = topics;
    }

    public class Topics {
        @Expose
        @SerializedName("byTutor")
        private ArrayList<Topic> tutorTopics;

        /**
         * The JSON key "byXprep" fills the field named otherTopics, so getOtherTopics returns that
         * list. Either list is null if its key is absent.
         */
        @Expose
        @SerializedName("byXprep")
        private ArrayList<Topic> otherTopics;

        public Topics() {

        }

        public ArrayList<Topic> getOtherTopics() {
            return otherTopics;
        }

        public void setOtherTopics(ArrayList<Topic> otherTopics) {
            this.otherTopics = otherTopics;
        }

        public ArrayList<Topic> getTutorTopics() {
            return tutorTopics;
        }

        public void setTutorTopics(ArrayList<Topic> tutorTopics) {
            this.tutorTopics = tutorTopics;
        }
    }

}
