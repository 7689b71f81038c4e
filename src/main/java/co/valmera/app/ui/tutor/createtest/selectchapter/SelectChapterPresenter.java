/*
 * Presenter contract for the chapter picker, adding a chapter load keyed by subject and batch ids.
 */
package co.valmera.app.ui.tutor.createtest.selectchapter;

import co.valmera.app.ui.base.MvpPresenter;

public interface SelectChapterPresenter<V extends SelectChapterView> extends MvpPresenter<V> {

    public void loadChapters(int subjectId, int batchId);
}
