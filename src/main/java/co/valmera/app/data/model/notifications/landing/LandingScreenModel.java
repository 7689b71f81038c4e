/*
 * Maps one landing page option for a notification by its numeric id and display name; a missing id
 * reads as 0.
 */
package co.valmera.app.data.model.notifications.landing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A landing page a notification can open.
 */
public class LandingScreenModel {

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
