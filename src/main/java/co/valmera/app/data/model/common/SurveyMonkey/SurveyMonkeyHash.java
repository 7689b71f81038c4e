/*
 * Parses the survey answer into a nested SurveyData under data. Callers read type to choose how to
 * open the survey; a type of 1 uses the attached DeeplinkModel. The two hash strings identify the
 * survey and its deeplink.
 */
package co.valmera.app.data.model.common.SurveyMonkey;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A survey to show: its type (1 opens a deeplink), hash and deeplink.
 */
public class SurveyMonkeyHash extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private SurveyData data;

    public SurveyData getData() {
        return data;
    }

    /** The survey. */
    public static class SurveyData {

        /**
         * A primitive int, so a missing type key reads as 0 and never as null.
         */
        @SerializedName("type")
        @Expose
        private int type;

        public int getType() {
            return type;
        }

        @SerializedName("deeplinkHash")
        @Expose
        private String deeplinkHash;

        public String getDeeplinkHash() {
            return deeplinkHash;
        }

        @SerializedName("surveyHash")
        @Expose
        private String surveyHash;

        public String getSurveyHash() {
            return surveyHash;
        }

        /**
         * Parsed with DeeplinkModel's own Gson names (screen, paramOne and the rest), so it can be
         * passed on unchanged to whatever opens deeplinks.
         */
        @SerializedName("deeplink")
        @Expose
        private DeeplinkModel deeplink;

        public DeeplinkModel getDeeplink() {
            return deeplink;
        }
    }
}
