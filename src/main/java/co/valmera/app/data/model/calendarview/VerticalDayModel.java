package co.valmera.app.data.model.calendarview;

import co.valmera.app.utils.DateUtils2;

/**
 * Holds the display values of a single day: its day text, date number and date string.
 */
public class VerticalDayModel {

  /**
   * The expected format depends on the constructor. The single-argument constructor expects
   * "yyyy-MM".
   */
  private String date;
  private String dayText;
  /**
   * This stays 0 for month entries built with the single-argument constructor.
   */
  private int dateNumber;
  /**
   * Set only by the four-argument constructor or by setMonthText. Otherwise it is null.
   */
  private String monthText;

  /**
   * Custom Constructor initializing the Date Values
   *
   * @param dayText    text shown for the day
   * @param dateNumber to be used as date number
   * @param date       the date string
   * @param monthText  text shown for the month
   */
  public VerticalDayModel(String dayText, int dateNumber, String date, String monthText) {
    super();
    this.dateNumber = dateNumber;
    this.dayText = dayText;
    this.date = date;
    this.monthText = monthText;
  }

  /**
   * Custom Constructor initializing the Date Values
   *
   * @param dayText    text shown for the day
   * @param dateNumber to be used as date number
   * @param date       the date string
   */
  public VerticalDayModel(String dayText, int dateNumber, String date) {
    // Leaves monthText null, so getMonthText() returns null for entries built this way.
    super();
    this.dateNumber = dateNumber;
    this.dayText = dayText;
    this.date = date;
  }

  // Month entry: the day text is the month abbreviation of a "yyyy-MM" date
  public VerticalDayModel(String date) {
    // The "MMM" pattern turns the month part into its short name. For example, month 04 becomes
    // "Apr" in an English locale. dateNumber stays 0.
    this.dayText = DateUtils2.convertDateFormat(date, "yyyy-MM", "MMM");
    this.date = date;
  }

  public String getMonthText() {
    return monthText;
  }

  public void setMonthText(String monthText) {
    this.monthText = monthText;
  }

  /**
   * Get the day text
   *
   * @return the text shown for the day
   */
  public String getDayText() {
    return dayText;
  }

  /**
   * Set the Day Text
   *
   * @param dayText The dayText to Set
   */
  public void setDayText(String dayText) {
    this.dayText = dayText;
  }

  /**
   * Get the number of day
   *
   * @return number of the date
   */
  public int getDateNumber() {
    return dateNumber;
  }

  /**
   * Set the day number
   *
   * @param dateNumber number to be set
   */
  public void setDateNumber(int dateNumber) {
    this.dateNumber = dateNumber;
  }

  /**
   * Get the date
   *
   * @return the date string
   */
  public String getDate() {
    return date;
  }

  /**
   * Sets the date
   *
   * @param date String The date to set
   */
  public void setDate(String date) {
    this.date = date;
  }
}
