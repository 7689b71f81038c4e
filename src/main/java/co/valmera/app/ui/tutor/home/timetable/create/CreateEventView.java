/*
 * Defines the screen callbacks the create-event presenter drives: reporting a create or update,
 * showing the batches to pick from, and flagging a missing batch selection.
 */
package co.valmera.app.ui.tutor.home.timetable.create;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface CreateEventView extends MvpView {

    void showEventCreated(boolean sendSMS, boolean isBatchAvailable);

    void showEventUpdated();

    void showBatches(ArrayList<BatchBaseModel> batchCodes);

    void showBatchSelectionError();
}
