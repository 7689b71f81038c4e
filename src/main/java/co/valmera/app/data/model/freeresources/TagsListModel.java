/*
 * Wraps a tags response: "data" is an object whose "list" array becomes NameId entries. Because of
 * the nesting, callers reach the tags through getTagsList().getList(), and either level is null
 * when it is absent from the JSON.
 */
package co.valmera.app.data.model.freeresources;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.NameId;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TagsListModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private TagsList tagsList;

    public TagsList getTagsList() {
        return tagsList;
    }

    public void setTagsList(TagsList tagsList) {
        this.tagsList = tagsList;
    }

    public class TagsList {

        @SerializedName("list")
        @Expose
        private ArrayList<NameId> list;

        public ArrayList<NameId> getList() {
            return list;
        }

        public void setList(ArrayList<NameId> list) {
            this.list = list;
        }
    }
}
