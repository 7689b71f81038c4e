package co.valmera.app.ui.tutor.home.timetable.create;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Presenter contract of the create and edit event screen.
 */
public interface CreateEventMvpPresenter<V extends CreateEventView> extends MvpPresenter<V> {

    void loadBatches();

    /**
     * Sends the selected batches of batchCodes; none selected shows the batch selection error.
     */
    void createEvent(String eventName, ArrayList<BatchBaseModel> batchCodes, String dateTime, boolean sendSms);

    void updateEvent(int eventId, String startTime, String name, boolean sendSMS);

    boolean isDateTimeInPast(Calendar selectedDateTime, int hourOfDay, int minute);

    String getSelectedBatchNames(ArrayList<BatchBaseModel> batchCodes);
}
