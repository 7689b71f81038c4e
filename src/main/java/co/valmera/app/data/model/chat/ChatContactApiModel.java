/*
 * Gson response model in which "data" is itself a JSON array, mapped straight to a list of
 * ChatContact with no wrapper object. An absent "data" key leaves getContacts() returning null.
 */
package co.valmera.app.data.model.chat;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatContactApiModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private ArrayList<ChatContact> contacts;

    public ArrayList<ChatContact> getContacts() {
        return contacts;
    }

    public void setContacts(ArrayList<ChatContact> contacts) {
        this.contacts = contacts;
    }

}
