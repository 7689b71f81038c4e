/*
 * Reads the refreshed access token nested under "authToken". The message and status come from
 * BaseResponseModel.
 */
package co.valmera.app.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of users/refreshAccessToken: the new access token and when it expires.
 */
public class AuthTokenModel extends BaseResponseModel {

    @SerializedName("authToken")
    @Expose
    private AuthToken authToken;

    public AuthToken getAuthToken() {
        return authToken;
    }

    public static class AuthToken {

        @SerializedName("token")
        @Expose
        private String token;

        /**
         * Kept as the string the server sends; nothing here parses it into a time.
         */
        @SerializedName("tokenExpiryTime")
        @Expose
        private String tokenExpiryTime;

        public String getToken() {
            return token;
        }

        public String getTokenExpiryTime() {
            return tokenExpiryTime;
        }
    }
}
