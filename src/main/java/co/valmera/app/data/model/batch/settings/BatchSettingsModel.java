/*
 * Gson response model for a batch's settings. The "data" object maps to BatchSettings, which
 * groups owner and co-owner lists of BatchOwner, the per-co-owner settings entries and a
 * BatchSettingInfo block describing the batch. Both nested types are inner classes filled by Gson
 * from their annotated keys, and callers reach everything through getBatchSettings() first.
 */
package co.valmera.app.data.model.batch.settings;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.batch.list.BatchCoownerSettingsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchSettingsModel extends BaseResponseModel {

  @Expose
  @SerializedName("data")
  private BatchSettings batchSettings;

  public BatchSettings getBatchSettings() {
    return batchSettings;
  }

  public void setBatchSettings(BatchSettings batchSettings) {
    this.batchSettings = batchSettings;
  }

  /**
   * Holder for the "data" object. "owners" and "coowners" use the same BatchOwner type, so the two
   * roles are told apart by which list holds an entry, or by its ownerType.
   */
  public class BatchSettings {
    @Expose
    @SerializedName("owners")
    private ArrayList<BatchOwner> owner;

    @Expose
    @SerializedName("coowners")
    private ArrayList<BatchOwner> cowners;

    @Expose
    @SerializedName("settings")
    private ArrayList<BatchCoownerSettingsModel> batchCoownerSettings;

    /**
     * Set to null explicitly, so a reply without an "info" key leaves getInfo() returning null and
     * callers need a null check before reading batch details.
     */
    @Expose
    @SerializedName("info")
    private BatchSettingInfo info = null;

    public ArrayList<BatchOwner> getOwner() {
      return owner;
    }

    public void setOwner(ArrayList<BatchOwner> owner) {
      this.owner = owner;
    }

    public ArrayList<BatchOwner> getCowners() {
      return cowners;
    }

    public void setCowners(ArrayList<BatchOwner> cowners) {
      this.cowners = cowners;
    }

    public ArrayList<BatchCoownerSettingsModel> getBatchCoownerSettings() {
      return batchCoownerSettings;
    }

    public void setBatchCoownerSettings(ArrayList<BatchCoownerSettingsModel> batchCoownerSettings) {
      this.batchCoownerSettings = batchCoownerSettings;
    }

    public BatchSettingInfo getInfo() {
      return info;
    }

    public void setInfo(BatchSettingInfo info) {
      this.info = info;
    }
  }

  /**
   * Batch details read from the "info" key. The field initializers give -1 for each int field and
   * an empty string for each String field until a value is set.
   */
  public class BatchSettingInfo {
    @Expose
    @SerializedName("batchId")
    int batchId  = -1;

    @Expose
    @SerializedName("batchCode")
    String batchCode  = "";

    @Expose
    @SerializedName("batchName")
    String batchName  = "";

    @Expose
    @SerializedName("imageUrl")
    String imageUrl  = "";

    @Expose
    @SerializedName("createdDate")
    String createdDate  = "";

    @Expose
    @SerializedName("name")
    String name  = "";

    @Expose
    @SerializedName("batchType")
    int batchType  = -1;

    /**
     * Kept as an int flag from the "isArchive" key rather than a boolean; -1 is its initial value,
     * distinct from any 0 or 1 the JSON may carry.
     */
    @Expose
    @SerializedName("isArchive")
    int isArchive = -1;

    public int getBatchId() {
      return batchId;
    }

    public void setBatchId(int batchId) {
      this.batchId = batchId;
    }

    public String getBatchCode() {
      return batchCode;
    }

    public void setBatchCode(String batchCode) {
      this.batchCode = batchCode;
    }

    public String getBatchName() {
      return batchName;
    }

    public void setBatchName(String batchName) {
      this.batchName = batchName;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public String getCreatedDate() {
      return createdDate;
    }

    public void setCreatedDate(String createdDate) {
      this.createdDate = createdDate;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public int getBatchType() {
      return batchType;
    }

    public void setBatchType(int batchType) {
      this.batchType = batchType;
    }

    public int getIsArchive() {
      return isArchive;
    }

    public void setIsArchive(int isArchive) {
      this.isArchive = isArchive;
    }
  }
}
