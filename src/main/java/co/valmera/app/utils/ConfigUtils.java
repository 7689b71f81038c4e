/*
 * Static accessors that return fixed configuration strings. The Google API key and the Android SDK
 * key are each built by joining two private parts with a hyphen.
 */
package co.valmera.app.utils;

public class ConfigUtils {

    /**
     * The private constructor stops instantiation, so callers use only the static methods.
     */
    private ConfigUtils(){
    }

    public static String getGoogleApiKey(){
        return getGoogleKeyPartA() + "-" + getGoogleKeyPartB();
    }

    public static String getAndroidSdkKey(){
        return getSdkPrefix() + "-" + getSdkRevision();
    }

    public static String getAppUuid() {
        return "YOUR_APP_UUID";
    }

    public static String getSecretUuid() {
        return "YOUR_SECRET_UUID";
    }

    private static String getGoogleKeyPartA() {
        return "YOUR_GOOGLE_API_KEY_PART_A";
    }

    private static String getGoogleKeyPartB() {
        return "YOUR_GOOGLE_API_KEY_PART_B";
    }

    private static String getSdkPrefix() {
        return "android_sdk";
    }

    private static String getSdkRevision() {
        return "YOUR_SDK_KEY";
    }

    public static String getShortCode() {
        return "YOUR_APP_ID";
    }


}
