package co.valmera.app.ui.tutor.batchdetails.homework.createupdate;

import co.valmera.app.data.DataManager;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.FileUtils;
import co.valmera.app.utils.rx.SchedulerProvider;

import java.util.Calendar;

import io.reactivex.disposables.CompositeDisposable;

public class HomeworkCreateUpdatePresenter<V extends HomeworkCreateUpdateMvpView> extends BasePresenter<V>
        implements HomeworkCreateUpdateMvpPresenter<V> {

    private String batchCode;

    public HomeworkCreateUpdatePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    @Override
    public String getBatchCode() {
        return batchCode;
    }

    /** The file name of a path or URL: "a/b/c.pdf" gives "c.pdf". */
    @Override
    public String getFileName(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf("/") + 1);
    }

    /** The extension of a file name or path with its dot (".pdf"), as FileUtils' checks take it. */
    @Override
    public String getFileExtension(String path) {
        return "." + FileUtils.getExtension(path);
    }

    @Override
    public String getBlurredPreviewUrl(String url) {
        return url;
    }

    @Override
    public boolean isSubmissionTimeInvalid(Calendar submissionCalendar, int hourOfDay, int minute) {
        Calendar deadline = (Calendar) submissionCalendar.clone();
        deadline.set(Calendar.HOUR_OF_DAY, hourOfDay);
        deadline.set(Calendar.MINUTE, minute);
        return !deadline.after(Calendar.getInstance());
    }

    @Override
    public int getVoiceNoteStatus() {
        return getDataManager().getVoiceNotesEnabled();
    }
}
