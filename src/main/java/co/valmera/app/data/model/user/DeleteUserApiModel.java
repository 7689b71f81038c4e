/*
 * Maps a user-deletion response: Gson reads its "data" object into a nested holder with a count
 * and the affected user entries.
 */
package co.valmera.app.data.model.user;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeleteUserApiModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")

    private DeleteUsersData deleteUsersData;

    public DeleteUsersData getDeleteUsersData() {
        return deleteUsersData;
    }

    public void setDeleteUsersData(DeleteUsersData deleteUsersData) {
        this.deleteUsersData = deleteUsersData;
    }

    /**
     * Count is taken as sent, not computed from users; a missing "count" leaves 0 and a missing
     * "users" leaves null.
     */
    public class DeleteUsersData {

        @Expose
        @SerializedName("count")

        private int count;

        @Expose
        @SerializedName("users")

        private ArrayList<DeleteUserModel> users;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<DeleteUserModel> getUsers() {
            return users;
        }

        public void setUsers(ArrayList<DeleteUserModel> users) {
            this.users = users;
        }
    }

}
