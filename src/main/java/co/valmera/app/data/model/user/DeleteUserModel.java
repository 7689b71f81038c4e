/*
 * Holds one user row for the delete-user list as Gson reads it: a numeric id, a display name and a
 * mobile number. The number is kept as text, so leading zeros or a plus sign survive.
 */
package co.valmera.app.data.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user that can be deleted from the institute.
 */
public class DeleteUserModel {

    @SerializedName("id")
    @Expose
    private int id;

    public int getId() {
        return id;
    }

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
