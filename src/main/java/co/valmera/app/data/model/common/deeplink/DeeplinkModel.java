/*
 * Carries a navigation target from JSON (through Gson names) or between Android components (as a
 * Parcelable). The screen code picks the destination, and up to four string parameters plus
 * tracking, source and UXCam names go with it. variables is a Gson JsonObject, which Parcel cannot
 * hold directly, so it travels as its JSON text. Instances are built by Gson, by the no-argument
 * constructor plus setters, or by CREATOR from a Parcel.
 */
package co.valmera.app.data.model.common.deeplink;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

/**
 * Where a link, push or banner leads: a screen code (SCREEN_*, UTIL_*, ...) and up to four
 * parameters, with tracking, source and UXCam event names beside them.
 */
public class DeeplinkModel implements Parcelable {

    @SerializedName("screen")
    @Expose
    private String screen;

    @SerializedName("paramOne")
    @Expose
    private String paramOne;

    @SerializedName("paramTwo")
    @Expose
    private String paramTwo;

    @SerializedName("paramThree")
    @Expose
    private String paramThree;

    @SerializedName("paramFour")
    @Expose
    private String paramFour;

    @SerializedName("paramTracking")
    @Expose
    private String paramTracking;

    @SerializedName("paramSource")
    @Expose
    private String paramSource;

    @SerializedName("paramUxcam")
    @Expose
    private String paramUxcam;

    /** The variables of a GRAPH request (paramTwo holds its query). */
    @SerializedName("variables")
    @Expose
    private JsonObject variables;

    public DeeplinkModel() {
    }

    /**
     * The reads must follow writeToParcel's order exactly, because a Parcel has no field names.
     * Moving or adding a field on one side only shifts every later value into the wrong field.
     */
    protected DeeplinkModel(Parcel in) {
        screen = in.readString();
        paramOne = in.readString();
        paramTwo = in.readString();
        paramThree = in.readString();
        paramFour = in.readString();
        paramTracking = in.readString();
        paramSource = in.readString();
        paramUxcam = in.readString();
        // writeString(null) reads back as null, so a missing variables object stays null rather
        // than becoming an empty object. For example, {"id":5} is written as that text and parsed
        // back to an equal object.
        String json = in.readString();
        variables = json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(screen);
        dest.writeString(paramOne);
        dest.writeString(paramTwo);
        dest.writeString(paramThree);
        dest.writeString(paramFour);
        dest.writeString(paramTracking);
        dest.writeString(paramSource);
        dest.writeString(paramUxcam);
        // Stores the object as its compact JSON text, which is the last value in the parcel and is
        // read last by the constructor.
        dest.writeString(variables == null ? null : variables.toString());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Required by Android to rebuild a DeeplinkModel from a Parcel, or to size an array for one.
     */
    public static final Creator<DeeplinkModel> CREATOR = new Creator<DeeplinkModel>() {
        @Override
        public DeeplinkModel createFromParcel(Parcel in) {
            return new DeeplinkModel(in);
        }

        @Override
        public DeeplinkModel[] newArray(int size) {
            return new DeeplinkModel[size];
        }
    };

    /**
     * Only a getter exists, so on a device variables is set only by Gson or by parcel unpacking.
     */
    public JsonObject getVariables() {
        return variables;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getParamOne() {
        return paramOne;
    }

    public void setParamOne(String paramOne) {
        this.paramOne = paramOne;
    }

    public String getParamTwo() {
        return paramTwo;
    }

    public void setParamTwo(String paramTwo) {
        this.paramTwo = paramTwo;
    }

    public String getParamThree() {
        return paramThree;
    }

    public void setParamThree(String paramThree) {
        this.paramThree = paramThree;
    }

    public String getParamFour() {
        return paramFour;
    }

    public void setParamFour(String paramFour) {
        this.paramFour = paramFour;
    }

    public String getParamTracking() {
        return paramTracking;
    }

    public void setParamTracking(String paramTracking) {
        this.paramTracking = paramTracking;
    }

    public String getParamSource() {
        return paramSource;
    }

    public void setParamSource(String paramSource) {
        this.paramSource = paramSource;
    }

    public String getParamUxcam() {
        return paramUxcam;
    }

    public void setParamUxcam(String paramUxcam) {
        this.paramUxcam = paramUxcam;
    }
}
