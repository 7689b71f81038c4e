package co.valmera.app.data.model.common.SurveyMonkey;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The survey of a screen (GET v2/org/monkey): type 0 is a SurveyMonkey survey by its hash, a
 * positive type a deeplink to open, known by its deeplinkHash. "data" is null when there is none.
 */
public class SurveyMonkeyHash extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private Survey data;

    public Survey getData() {
        return data;
    }

    public static class Survey {
        @Expose
        @SerializedName("type")
        private int type;

        @Expose
        @SerializedName("surveyHash")
        private String surveyHash;

        @Expose
        @SerializedName("deeplinkHash")
        private String deeplinkHash;

        @Expose
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;

        public int getType() {
            return type;
        }

        public String getSurveyHash() {
            return surveyHash;
        }

        public String getDeeplinkHash() {
            return deeplinkHash;
        }

        public DeeplinkModel getDeeplink() {
            return deeplink;
        }
    }
}
