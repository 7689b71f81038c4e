/*
 * Declares what EditHomeworkActivity needs from its presenter: holding the batch code and homework
 * id, loading the assignment, and sending an update body.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.createupdate.update;

import co.valmera.app.ui.base.MvpPresenter;

import com.google.gson.JsonObject;

public interface EditHomeworkMvpPresenter<V extends EditHomeworkMvpView> extends MvpPresenter<V> {

    String getBatchCode();

    void setBatchCode(String batchCode);

    void setHomeworkId(int homeworkId);

    void loadHomeworkDetail();

    void updateHomework(JsonObject homeworkObject);

}
