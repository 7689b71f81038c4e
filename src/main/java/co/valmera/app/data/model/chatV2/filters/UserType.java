/*
 * Holds the Gson-read id and name of one filter entry. Being Serializable lets it go into a Bundle
 * or Intent, and a missing id reads as 0.
 */
package co.valmera.app.data.model.chatV2.filters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user type to filter chat recipients by.
 */
public class UserType implements Serializable {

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
}
