/*
 * Contract for the presenter behind SubscriberUpdateService. It stores playback counts, durations
 * and seek positions locally, posts subscriber updates, uploads offline viewing activity and
 * receives its owning service through attachService.
 */
package co.valmera.app.ui.common.jwplayer.updatesubscriberservice;

import co.valmera.app.data.model.jwplayer.SubscriberData;
import co.valmera.app.ui.base.MvpPresenter;

public interface SubscriberUpdatePresenter extends MvpPresenter {

  Integer updateCount(String contentId, String timeStamp, int count);

  Integer updateDuration(String contentId, String timeStamp, Long duration, Long lastSeek);

  Integer updateLastSeek(String contentId, String timeStamp, Long lastSeek);

  void sendSubscriberUpdate(SubscriberData subscriberData);

  void syncOfflineActivity();

  void attachService(SubscriberUpdateService subscriberUpdateService);
}
