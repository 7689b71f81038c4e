/*
 * Response wrapper for a sign-ups list. The JSON "data" object becomes a SignUps that holds a
 * count and a list of SignUpsStudentModel entries, next to whatever BaseResponseModel carries.
 */
package co.valmera.app.data.model.signups;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SignUpsModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private SignUps signUps;

    public SignUps getSignUps() {
        return signUps;
    }

    public void setSignUps(SignUps signUps) {
        this.signUps = signUps;
    }

    /**
     * Payload under "data". The count is read as sent and is not derived from usersList, so the
     * two need not agree. usersList stays null if the "users" key is absent.
     */
    public class SignUps {
        @Expose
        @SerializedName("count")
        private int count;

        @Expose
        @SerializedName("users")
        private ArrayList<SignUpsStudentModel> usersList;

        public SignUps() {
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<SignUpsStudentModel> getUsersList() {
            return usersList;
        }

        public void setUsersList(ArrayList<SignUpsStudentModel> usersList) {
            this.usersList = usersList;
        }
    }

}
