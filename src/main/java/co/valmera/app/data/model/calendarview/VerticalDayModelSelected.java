package co.valmera.app.data.model.calendarview;

/**
 * A day entry that also carries whether that day was already marked.
 */
public class VerticalDayModelSelected extends VerticalDayModel {

  private boolean isAlreadyMarked;

  /**
   * Custom Constructor initializing the Date Values
   *
   * @param dayText    text shown for the day
   * @param dateNumber to be used as date number
   * @param date       the date string
   */
  public VerticalDayModelSelected(String dayText, int dateNumber, String date, String monthText, boolean isAlreadyMarked) {
    super(dayText, dateNumber, date, monthText);
    this.isAlreadyMarked = isAlreadyMarked;
  }

  /**
   * Uses the three-argument parent constructor, so monthText is null for entries built this way.
   */
  public VerticalDayModelSelected(String dayText, int dateNumber, String date, boolean isAlreadyMarked) {
    super(dayText, dateNumber, date);
    this.isAlreadyMarked = isAlreadyMarked;
  }

  public boolean isAlreadyMarked() {
    return isAlreadyMarked;
  }

  public void setAlreadyMarked(boolean alreadyMarked) {
    isAlreadyMarked = alreadyMarked;
  }

}
