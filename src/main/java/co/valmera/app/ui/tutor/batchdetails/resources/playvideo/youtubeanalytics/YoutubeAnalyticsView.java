package co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics;

import co.valmera.app.ui.base.MvpPresenter;

import org.json.JSONObject;

/**
 * Despite the View name, this is the presenter contract the service calls.
 */
public interface YoutubeAnalyticsView extends MvpPresenter {
    public void updateSubscriber(JSONObject jsonObject);
}
