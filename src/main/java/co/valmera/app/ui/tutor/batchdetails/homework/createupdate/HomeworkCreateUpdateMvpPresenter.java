package co.valmera.app.ui.tutor.batchdetails.homework.createupdate;

import co.valmera.app.ui.base.BatchMvpPresenter;

import java.util.Calendar;

/**
 * Presenter of the assignment form: names and extensions of attachment files (BatchMvpPresenter), the
 * deadline check and whether voice notes may be attached.
 */
public interface HomeworkCreateUpdateMvpPresenter<V extends HomeworkCreateUpdateMvpView> extends BatchMvpPresenter<V> {

    void setBatchCode(String batchCode);

    /** Whether the deadline (the day of submissionCalendar at hour:minute) is not in the future. */
    boolean isSubmissionTimeInvalid(Calendar submissionCalendar, int hourOfDay, int minute);

    /** Whether voice notes may be attached (a TriState value). */
    int getVoiceNoteStatus();
}
