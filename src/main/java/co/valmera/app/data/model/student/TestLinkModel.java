/*
 * Response whose "data" object holds a test link: a URL, a test id, a numeric type code, an access
 * token string and a nullable native flag.
 */
package co.valmera.app.data.model.student;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestLinkModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private TestLink testLink;

    public TestLink getTestLink() {
        return testLink;
    }

    public void setTestLink(TestLink testLink) {
        this.testLink = testLink;
    }

    public class TestLink {
        /**
         * The JSON key is the uppercase "URL". Renaming the annotation to match the field name
         * would leave the field unfilled.
         */
        @Expose
        @SerializedName("URL")
        private String url;

        /**
         * Primitive int, so a missing key leaves 0, which cannot be told apart from an explicit 0.
         */
        @Expose
        @SerializedName("onlineTestType")
        private int onlineTestType;

        @Expose
        @SerializedName("testId")
        private String testId;

        @Expose
        @SerializedName("cmsAccessToken")
        private String cmsAccessToken;

        /**
         * Boxed Integer, so an absent "isNative" stays null rather than 0. getIsNative can
         * therefore return null, and unboxing that result directly throws a NullPointerException.
         */
        @Expose
        @SerializedName("isNative")
        private Integer isNative;

        public TestLink() {
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getOnlineTestType() {
            return onlineTestType;
        }

        public void setOnlineTestType(int onlineTestType) {
            this.onlineTestType = onlineTestType;
        }

        public String getTestId() {
            return testId;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public String getCmsAccessToken() {
            return cmsAccessToken;
        }

        public void setCmsAccessToken(String cmsAccessToken) {
            this.cmsAccessToken = cmsAccessToken;
        }

        public Integer getIsNative() {
            return isNative;
        }

        public void setIsNative(Integer isNative) {
            this.isNative = isNative;
        }
    }
}
