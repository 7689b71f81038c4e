/*
 * Parent account variant of UserLoginDetails. It adds the list of linked child students and the
 * parent's id, both read by Gson from the "children" and "parentId" keys.
 */
package co.valmera.app.data.model.login_signup_otp;

import co.valmera.app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParentLoginDetails extends UserLoginDetails {
    public static final String CHILDREN_KEY = "children";
    public static final String PARENT_ID_KEY = "parentId";


    @SerializedName(CHILDREN_KEY)
    @Expose
    private ArrayList<StudentBaseModel> children;

    /**
     * Reads 0 when "parentId" is absent, since it is a primitive int.
     */
    @SerializedName(PARENT_ID_KEY)
    @Expose
    private int parentId;

    public ArrayList<StudentBaseModel> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<StudentBaseModel> children) {
        this.children = children;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

}
