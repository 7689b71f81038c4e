package co.valmera.app.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Model to hold the Name and Id object
 */
public class NameIdModel extends BaseResponseModel {

    /**
     * Wraps the "data" object, whose list sits one level deeper.
     */
    @SerializedName("data")
    @Expose
    private NameIdData data;

    /**
     * @return The data
     */
    public NameIdData getData() {
        return data;
    }

    /**
     * @param data The data to be set
     */
    public void setData(NameIdData data) {
        this.data = data;
    }

    public class NameIdData {

        /**
         * Accepts either "list" or "chapters" as the key, so one model serves both response
         * shapes.
         */
        @SerializedName(value = "list", alternate = {"chapters"})
        @Expose
        private ArrayList<NameId> list;

        /**
         * @return The list
         */
        public ArrayList<NameId> getList() {
            return list;
        }

        /**
         * @param list The list to be set
         */
        public void setList(ArrayList<NameId> list) {
            this.list = list;
        }
    }
}
