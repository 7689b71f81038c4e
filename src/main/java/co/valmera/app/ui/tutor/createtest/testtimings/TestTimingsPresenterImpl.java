/*
 * Implements the timing helpers without any server calls. Each formatter applies a fixed pattern
 * through an English SimpleDateFormat, the comparisons treat null as never earlier, and parsing
 * goes through DateUtils2 with the server pattern.
 */
package co.valmera.app.ui.tutor.createtest.testtimings;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class TestTimingsPresenterImpl<V extends TestTimingsView> extends BasePresenter<V> implements TestTimingsPresenter<V> {

    /**
     * The trailing Z is quoted, so it is matched as a literal letter rather than read as a zone
     * offset.
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    @Inject
    public TestTimingsPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    private static String format(Calendar calendar, String pattern) {
        // A new formatter is built on every call, so none is shared between threads. Null gives an
        // empty string, and Locale.ENGLISH keeps month and AM/PM text in English: 14:05 under
        // "hh:mm a" gives "02:05 PM".
        return calendar == null ? "" : new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }

    @Override
    public String formatDate(Calendar date) {
        return format(date, "dd MMM yyyy");
    }

    @Override
    public String formatTime(Calendar time) {
        return format(time, "hh:mm a");
    }

    @Override
    public String formatDateTime(Calendar dateTime) {
        return format(dateTime, "dd MMM yyyy, hh:mm a");
    }

    @Override
    public String formatSelectedDateTime(Calendar dateTime) {
        return formatDateTime(dateTime);
    }

    @Override
    public boolean isBefore(Calendar first, Calendar second) {
        // Null on either side gives false, so isBeforeNow(null) is false as well.
        return first != null && second != null && first.before(second);
    }

    @Override
    public boolean isBeforeNow(Calendar dateTime) {
        return isBefore(dateTime, Calendar.getInstance());
    }

    @Override
    public boolean isTimeBeforeNow(Calendar date, int hourOfDay, int minute) {
        if (date == null) {
            return false;
        }
        // Works on a clone so the caller's date is left unchanged, and keeps the date's seconds
        // and milliseconds: with now at 10:15 today, 9 and 0 give true.
        Calendar time = (Calendar) date.clone();
        time.set(Calendar.HOUR_OF_DAY, hourOfDay);
        time.set(Calendar.MINUTE, minute);
        return isBeforeNow(time);
    }

    @Override
    public long parseDate(String serverDate) {
        Date date = DateUtils2.parseDate(serverDate, SERVER_DATE_FORMAT);
        return date == null ? -1 : date.getTime();
    }
}
