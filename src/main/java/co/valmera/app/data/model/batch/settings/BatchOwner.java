/*
 * Parcelable owner record that adds an integer owner type to the fields inherited from
 * TutorBaseModel. Gson fills ownerType from the "ownerType" JSON key, and the Parcel constructor
 * and writeToParcel must keep the same order: the base fields first through super, then the int.
 */
package co.valmera.app.data.model.batch.settings;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.base.TutorBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchOwner extends TutorBaseModel implements Parcelable {

  @Expose
  @SerializedName("ownerType")
  private int ownerType;

  public int getOwnerType() {
    return ownerType;
  }

  public void setOwnerType(int ownerType) {
    this.ownerType = ownerType;
  }

  /**
   * Reads the base fields through super(in) before the int, mirroring writeToParcel; reading in
   * any other order would misread every value after the base part.
   */
  protected BatchOwner(Parcel in) {
    super(in);
    ownerType = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(ownerType);
  }

  public static final Creator<BatchOwner> CREATOR = new Creator<BatchOwner>() {
    @Override
    public BatchOwner createFromParcel(Parcel in) {
      return new BatchOwner(in);
    }

    @Override
    public BatchOwner[] newArray(int size) {
      return new BatchOwner[size];
    }
  };
}
