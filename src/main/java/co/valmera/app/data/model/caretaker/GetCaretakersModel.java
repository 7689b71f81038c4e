/*
 * Gson response model whose "data" object holds a "caretakers" array, read as a list of
 * TutorBaseModel entries through the inner GetCaretakers class.
 */
package co.valmera.app.data.model.caretaker;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.TutorBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCaretakersModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private GetCaretakers getCaretakers;

    public GetCaretakers getGetCaretakers() {
        return getCaretakers;
    }

    public void setGetCaretakers(GetCaretakers getCaretakers) {
        this.getCaretakers = getCaretakers;
    }

    public class GetCaretakers  {
        @Expose
        @SerializedName("caretakers")
        private ArrayList<TutorBaseModel> caretakerList;

        public ArrayList<TutorBaseModel> getCaretakerList() {
            return caretakerList;
        }

        public void setCaretakerList(ArrayList<TutorBaseModel> caretakerList) {
            this.caretakerList = caretakerList;
        }
    }
}
