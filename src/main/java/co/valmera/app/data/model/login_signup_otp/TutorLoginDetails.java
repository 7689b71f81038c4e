/*
 * Tutor account variant of UserLoginDetails. It adds the tutor id, experience, qualification,
 * premium status, expiry and type, and a nested upgrade-to-pro object, each bound by Gson to a
 * public key constant. Primitive ints default to 0 when their key is absent. The object fields
 * (premiumExpiry, qualification, premiumType and upgradeToProModel) default to null.
 */
package co.valmera.app.data.model.login_signup_otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorLoginDetails extends UserLoginDetails {

    /**
     * Public JSON key constants; the annotations below use these same strings, so renaming a
     * constant renames the expected JSON key too.
     */
    public static final String UPGRADE_TO_PRO = "upgradeToPro";

    public static final String TUTOR_ID_KEY = "tutorId";

    public static final String EXPERIENCE_KEY = "experience";

    public static final String QUALIFICATION_KEY = "qualification";

    public static final String PREMIUM_STATUS_KEY = "premiumStatus";

    public static final String PREMIUM_EXPIRY_KEY = "premiumExpiry";

    public static final String PREMIUM_TYPE_KEY = "premiumType";

    @SerializedName(TUTOR_ID_KEY)
    @Expose
    private int tutorId;

    @SerializedName(EXPERIENCE_KEY)
    @Expose
    private int experience;

    @SerializedName(QUALIFICATION_KEY)
    @Expose
    private String qualification;

    @SerializedName(PREMIUM_STATUS_KEY)
    @Expose
    private int premiumStatus;

    /**
     * Boxed Long, so a missing or null "premiumExpiry" stays null rather than 0; unboxing it to a
     * long without a null check throws NullPointerException.
     */
    @SerializedName(PREMIUM_EXPIRY_KEY)
    @Expose
    private Long premiumExpiry;

    @SerializedName(PREMIUM_TYPE_KEY)
    @Expose
    private String premiumType;

    /**
     * Nested object under "upgradeToPro"; null when the key is absent.
     */
    @SerializedName(UPGRADE_TO_PRO)
    @Expose
    private UpgradeToProModel upgradeToProModel;

    public int getTutorId() {
        return tutorId;
    }

    public void setTutorId(int tutorId) {
        this.tutorId = tutorId;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public int getPremiumStatus() {
        return premiumStatus;
    }

    public void setPremiumStatus(int premiumStatus) {
        this.premiumStatus = premiumStatus;
    }

    /**
     * May return null; see premiumExpiry.
     */
    public Long getPremiumExpiry() {
        return premiumExpiry;
    }

    public void setPremiumExpiry(Long premiumExpiry) {
        this.premiumExpiry = premiumExpiry;
    }

    public String getPremiumType() {
        return premiumType;
    }

    public void setPremiumType(String premiumType) {
        this.premiumType = premiumType;
    }

    public UpgradeToProModel getUpgradeToProModel() {
        return upgradeToProModel;
    }

    public void setUpgradeToProModel(UpgradeToProModel upgradeToProModel) {
        this.upgradeToProModel = upgradeToProModel;
    }
}
