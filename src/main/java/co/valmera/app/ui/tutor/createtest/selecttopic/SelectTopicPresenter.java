/*
 * Declares the topic fetch that a SelectTopicView's presenter must run.
 */
package co.valmera.app.ui.tutor.createtest.selecttopic;

import co.valmera.app.ui.base.MvpPresenter;

public interface SelectTopicPresenter<V extends SelectTopicView> extends MvpPresenter<V> {
    void loadTopics(int chapterId, int batchId);
}
