/*
 * Maps one filter chip for a homework's students. key is the value to filter by, name is the
 * label, and count is how many students match.
 */
package co.valmera.app.data.model.homework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A status to filter a homework's students by.
 */
public class StatusFilterModel {

    @SerializedName("key")
    @Expose
    private String key;

    public String getKey() {
        return key;
    }

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    /**
     * An int, so a missing count reads as 0.
     */
    @SerializedName("count")
    @Expose
    private int count;

    public int getCount() {
        return count;
    }
}
