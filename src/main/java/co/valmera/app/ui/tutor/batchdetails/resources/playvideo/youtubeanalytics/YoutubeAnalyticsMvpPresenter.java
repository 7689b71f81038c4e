/*
 * Declares the single call the analytics service makes on its presenter: send one subscriber
 * update as JSON.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics;

import co.valmera.app.ui.base.MvpPresenter;

import org.json.JSONObject;

/**
 * The presenter contract the service calls.
 */
public interface YoutubeAnalyticsMvpPresenter extends MvpPresenter {
    public void updateSubscriber(JSONObject jsonObject);
}
