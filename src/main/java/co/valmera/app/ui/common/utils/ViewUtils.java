/*
 * Static helpers that turn raw flags, ids and texts into yes-or-no answers and booleans into
 * visibility values, plus a few formatting and animation helpers. Many of the named variants only
 * forward to isYes, isValidString or getVisibility, so changing those core checks changes all of
 * them. Boxed parameters accept null; most checks return false for it, but isInvalidId,
 * isNullOrZero and isSignUpAsParentEligible return true.
 */
package co.valmera.app.ui.common.utils;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import co.valmera.app.utils.AppHelper;

import java.util.Collection;

/**
 * Small checks and view helpers shared by the screens: TriState flags (1 yes, 0 no), ids (-1 for
 * none), texts, visibility. Image helpers are in co.valmera.app.utils.ViewUtils.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    // ---- TriState flags ----

    public static boolean isYes(Integer value) {
        // The null check comes first because comparing with an int unboxes value, which would
        // throw for null.
        return value != null && value == AppHelper.TriState.YES.getValue();
    }

    public static boolean isNo(Integer value) {
        return value != null && value == AppHelper.TriState.NO.getValue();
    }

    /** Same as {@link #isYes}. */
    public static boolean isTrue(Integer value) {
        return isYes(value);
    }

    /** Same as {@link #isYes}. */
    public static boolean toBoolean(Integer value) {
        return isYes(value);
    }

    /** Same as {@link #isYes}. */
    public static boolean isEnabled(Integer value) {
        return isYes(value);
    }

    /** Same as {@link #isYes}. */
    public static boolean isStartedByGuest(Integer value) {
        return isYes(value);
    }

    public static int toTriState(boolean value) {
        // The reverse of isYes: true gives YES and false gives NO.
        return value ? AppHelper.TriState.YES.getValue() : AppHelper.TriState.NO.getValue();
    }

    // ---- numbers and ids ----

    public static boolean isValid(Integer id) {
        // Zero and negative ids are invalid; only ids from 1 up pass.
        return id != null && id > 0;
    }

    /** A date or other text that is there. */
    public static boolean isValid(String text) {
        // A text made only of spaces counts as absent.
        return text != null && !text.trim().isEmpty();
    }

    /** -1 attempts: a test that may be taken any number of times. */
    public static boolean isUnlimitedAttempts(long attempts) {
        return attempts == -1;
    }

    public static boolean isInvalidId(Integer id) {
        // This is not the opposite of isValid(Integer): an id of 0 is neither invalid here nor
        // valid there.
        return id == null || id < 0;
    }

    public static boolean isValidIndex(int index) {
        return index >= 0;
    }

    public static boolean isValidCount(Integer count) {
        return count != null && count > 0;
    }

    public static boolean isPositive(int value) {
        return value > 0;
    }

    public static boolean isNegative(int value) {
        return value < 0;
    }

    public static boolean isGreaterThan(Integer value, int than) {
        return value != null && value > than;
    }

    public static boolean isNumeric(String text) {
        // TextUtils.isDigitsOnly is true for an empty string, so emptiness is checked first; "007"
        // passes and "12a" fails.
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    // ---- users ----

    public static boolean isGuestUser(int userType) {
        return userType == AppHelper.UserRole.GUEST.getValue();
    }

    /** A new or guest user, or a student, may sign up as a parent instead. */
    public static boolean isSignUpAsParentEligible(Integer userType) {
        // null is checked first because comparing a null Integer with an int would unbox it and
        // throw; a null type counts as eligible.
        return userType == null || userType == AppHelper.UserRole.GUEST.getValue()
                || userType == AppHelper.UserRole.STUDENT.getValue();
    }

    // ---- texts ----

    public static boolean isNullOrZero(Integer value) {
        return value == null || value == 0;
    }

    public static boolean isNotEmpty(String text) {
        // TextUtils.isEmpty treats null and "" as empty but not "  ", so unlike isValidString a
        // blank text passes.
        return !TextUtils.isEmpty(text);
    }

    public static boolean isValidString(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** Same as {@link #isValidString}. */
    public static boolean isValidText(String text) {
        return isValidString(text);
    }

    public static boolean isNotNullOrEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNotNullOrEmpty(Collection<?> items) {
        return items != null && !items.isEmpty();
    }

    public static boolean isValidEmail(String email) {
        // Patterns.EMAIL_ADDRESS has to match the whole string.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Ten digits, as the login and sign-up fields take them. */
    public static boolean isValidMobileNumber(String mobile) {
        // matches needs the whole string to be ten digits, so "98765-43210" or an 11-digit number
        // fails.
        return mobile != null && mobile.matches("\\d{10}");
    }

    // ---- views ----

    public static int getVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    /** A duration in milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatTime(long millis) {
        // Negative durations count as 0. For 3,725,000 ms there are 3725 s, so h = 1, m = 2, s = 5
        // and the text is "1:02:05"; 65,000 ms gives "1:05".
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(java.util.Locale.US, "%d:%02d", m, s);
    }

    /** Same as {@link #getVisibility}. */
    public static int toVisibility(boolean visible) {
        return getVisibility(visible);
    }

    /** Same as {@link #getVisibility}. */
    /** The institute's watermark setting (TriState): shown when it is YES. */
    public static boolean isWatermarkVisible(int setting) {
        return isYes(setting);
    }

    public static int visibleIf(boolean visible) {
        return getVisibility(visible);
    }

    public static void setButtonEnabled(View button, boolean enabled) {
        button.setEnabled(enabled);
        // A disabled button is drawn at half opacity.
        button.setAlpha(enabled ? 1f : 0.5f);
    }

    /** A button's label as buttons show it, in capitals. */
    public static String formatButtonText(String text) {
        // Uses the device's default locale, so the capitals follow that locale's case rules.
        return text == null ? null : text.toUpperCase(java.util.Locale.getDefault());
    }

    /** Whether a video of this host type (ShareUtils.VideoHostType) plays in the YouTube player. */
    public static boolean isYoutubeVideo(String type) {
        // Any type that starts with "youtube" counts, except exactly "youtube-exo"; null gives
        // false.
        return type != null && type.startsWith("youtube") && !type.equals("youtube-exo");
    }

    /** Shakes a view sideways to point at an error. */
    public static void shakeView(View view) {
        // The view moves up to 10 pixels to the right and back, and CycleInterpolator(5) repeats
        // that sway five times over 500 ms.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(5));
        view.startAnimation(shake);
    }
}
