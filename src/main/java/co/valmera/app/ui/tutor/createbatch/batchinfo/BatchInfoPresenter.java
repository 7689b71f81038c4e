/*
 * Declares the batch-info presenter's contract: three network operations that fetch courses for a
 * category, fetch subjects for a given item and check a batch code's availability, plus getter and
 * setter pairs for the form state it holds. That state covers the category, course and subject
 * lists, the selections, the verified flag and the creation date.
 */
package co.valmera.app.ui.tutor.createbatch.batchinfo;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;
import java.util.Calendar;

public interface BatchInfoPresenter<V extends BatchInfoView> extends MvpPresenter<V> {

    /**
     * Results are not returned. They land in the presenter's lists, and callback chooses whether
     * the view is notified.
     */
    void loadCourses(NameId category, boolean callback);

    void loadSubjects(NameId category, boolean callback);

    void checkBatchCode(String batchCode);

    BatchBaseModel getBatchModel();

    void setBatchModel(BatchBaseModel batchModel);

    boolean getBatchCodeVerified();

    void setBatchCodeVerified(boolean batchCodeVerified);

    ArrayList<NameId> getCategories();

    void setCategories(ArrayList<NameId> categories);

    ArrayList<NameId> getCourses();

    void setCourses(ArrayList<NameId> courses);

    NameId getSelectedCategory();

    void setSelectedCategory(NameId selectedCategory);

    ArrayList<NameId> getSubjects();

    void setSubjects(ArrayList<NameId> subjects);

    ArrayList<NameId> getSelectedCourses();

    void setSelectedCourses(ArrayList<NameId> selectedCourses);

    Calendar getBatchCreateDate();

    void setBatchCreateDate(Calendar batchCreateDate);
}
