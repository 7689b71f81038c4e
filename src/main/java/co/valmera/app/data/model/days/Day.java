/*
 * Holds one weekday for a day picker, with its display text, derived day number, selected flag and
 * start/end times, and can write itself to and rebuild itself from an Android Parcel. The two
 * constructors fill the same five fields, one from a short day name and one from a Parcel. The
 * static helpers build the full Monday-to-Sunday list and scan such lists for selection. getHour
 * and getMinute cut fixed-position fields out of a time string. The day number always comes from
 * matching the text against the AppHelper short-name constants, unless setDayNumber overrides it
 * afterwards.
 */
package co.valmera.app.data.model.days;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.utils.AppHelper;

import java.util.ArrayList;

/**
 * <p>
 * Model for holding information about a particular weekday.
 */

public class Day implements Parcelable {

    /**
     * Rebuilds a Day through the protected Parcel constructor, so fields come back in exactly the
     * order writeToParcel wrote them.
     */
    public static final Creator<Day> CREATOR = new Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel in) {
            return new Day(in);
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };
    /**
     * Both start and end time of every newly built day begin at this value, in the same HH:mm:ss
     * shape that getHour and getMinute slice.
     */
    private static final String DEFAULT_TIME = "13:00:00";
    // Display text for the day.
    private String dayText;
    // Day Number of the day
    private int dayNumber;
    // Does this day need to be selected?
    private boolean isSelected;
    private String dayStartTime;    // start time of that day in HH:mm:ss format
    private String dayEndTime;      // end time of that day in HH:mm:ss format

    /**
     * The day number is derived from the text, so text that matches no short weekday name leaves
     * dayNumber at -1.
     */
    public Day(String dayText, boolean isSelected) {
        this.dayText = dayText;
        this.dayNumber = getDayNumberFromString(dayText);
        this.isSelected = isSelected;
        this.dayStartTime = DEFAULT_TIME;
        this.dayEndTime = DEFAULT_TIME;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getDayText() {
        return dayText;
    }

    /**
     * Re-deriving the number here keeps dayNumber in step with dayText; setDayNumber below writes
     * the number alone and can leave the two disagreeing.
     */
    public void setDayText(String dayText) {
        this.dayText = dayText;
        this.dayNumber = getDayNumberFromString(dayText);
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public String getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public String getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        this.dayEndTime = dayEndTime;
    }


    /**
     * Reads must mirror writeToParcel field for field; isSelected travels as one byte where any
     * non-zero value means true.
     */
    protected Day(Parcel in) {
        dayText = in.readString();
        dayNumber = in.readInt();
        isSelected = in.readByte() != 0;
        dayStartTime = in.readString();
        dayEndTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dayText);
        parcel.writeInt(dayNumber);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeString(dayStartTime);
        parcel.writeString(dayEndTime);
    }

    /**
     * Returns a fresh list of seven days from Monday to Sunday, all with the same selected flag
     * and the default start and end times.
     */
    public static ArrayList<Day> getDaysList(boolean isSelected) {

        ArrayList<Day> daysList = new ArrayList<>();

        daysList.add(new Day(AppHelper.WeekDayShort.MONDAY.getDayString(), isSelected));
        daysList.add(new Day(AppHelper.WeekDayShort.TUESDAY.getDayString(), isSelected));
        daysList.add(new Day(AppHelper.WeekDayShort.WEDNESDAY.getDayString(), isSelected));
        daysList.add(new Day(AppHelper.WeekDayShort.THURSDAY.getDayString(), isSelected));
        daysList.add(new Day(AppHelper.WeekDayShort.FRIDAY.getDayString(), isSelected));
        daysList.add(new Day(AppHelper.WeekDayShort.SATURDAY.getDayString(), isSelected));
        daysList.add(new Day(AppHelper.WeekDayShort.SUNDAY.getDayString(), isSelected));

        return daysList;
    }

    /**
     * Keeps overwriting the index on each selected day, so the highest selected index wins; with
     * selections at 1 and 4 it returns 4. An empty list or one with nothing selected also returns
     * 0, the same as when only the first day is selected.
     */
    public static int getLastSelectedDayIndex(ArrayList<Day> daysList) {

        int lastSelectedDayIndex = 0;
        for (int index = 0; index < daysList.size(); index++) {
            if (daysList.get(index).isSelected())
                lastSelectedDayIndex = index;
        }

        return lastSelectedDayIndex;
    }

    public static int getSelectedDaysCount(ArrayList<Day> daysList) {
        int selectedDays = 0;
        for (Day day : daysList) {
            if (day.isSelected())
                selectedDays++;
        }

        return selectedDays;
    }

    // returns HOD from time in HH:mm format
    public static int getHour(String time) {
        // Trims and then reads the first two characters, so the hour must be two digits;
        // "13:00:00" gives 13 and "09:30" gives 9, while "9:30" would fail to parse with a
        // NumberFormatException.
        return Integer.parseInt(time.trim().substring(0, 2));
    }

    // returns MM from time in HH:mm format
    public static int getMinute(String time) {
        // Reads characters 3 and 4, so it works on both HH:mm and HH:mm:ss; "13:05:00" gives 5.
        // Strings shorter than five characters after trimming throw
        // StringIndexOutOfBoundsException.
        return Integer.parseInt(time.trim().substring(3, 5));
    }

    /**
     * Compares case-insensitively against each short weekday name and returns the matching
     * AppHelper.WeekDay number, or -1 when nothing matches; a null dayText throws a
     * NullPointerException on the first comparison.
     */
    private int getDayNumberFromString(String dayText) {

        if (dayText.equalsIgnoreCase(AppHelper.WeekDayShort.SUNDAY.getDayString())) {
            return AppHelper.WeekDay.SUNDAY.getDayNumber();
        } else if (dayText.equalsIgnoreCase(AppHelper.WeekDayShort.MONDAY.getDayString())) {
            return AppHelper.WeekDay.MONDAY.getDayNumber();
        } else if (dayText.equalsIgnoreCase(AppHelper.WeekDayShort.TUESDAY.getDayString())) {
            return AppHelper.WeekDay.TUESDAY.getDayNumber();
        } else if (dayText.equalsIgnoreCase(AppHelper.WeekDayShort.WEDNESDAY.getDayString())) {
            return AppHelper.WeekDay.WEDNESDAY.getDayNumber();
        } else if (dayText.equalsIgnoreCase(AppHelper.WeekDayShort.THURSDAY.getDayString())) {
            return AppHelper.WeekDay.THURSDAY.getDayNumber();
        } else if (dayText.equalsIgnoreCase(AppHelper.WeekDayShort.FRIDAY.getDayString())) {
            return AppHelper.WeekDay.FRIDAY.getDayNumber();
        } else if (dayText.equalsIgnoreCase(AppHelper.WeekDayShort.SATURDAY.getDayString())) {
            return AppHelper.WeekDay.SATURDAY.getDayNumber();
        }

        return -1;
    }
}
