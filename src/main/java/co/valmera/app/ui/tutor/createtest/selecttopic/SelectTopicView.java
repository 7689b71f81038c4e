/*
 * Declares the callback through which a presenter hands the view the fetched tutor and other topic
 * lists.
 */
package co.valmera.app.ui.tutor.createtest.selecttopic;

import co.valmera.app.data.model.tests.Topic;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface SelectTopicView extends MvpView {
    void onTopicsFetched(ArrayList<Topic> tutorTopics, ArrayList<Topic> otherTopics);
}
