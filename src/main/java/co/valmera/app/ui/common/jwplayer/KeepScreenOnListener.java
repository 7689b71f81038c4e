/*
 * Keeps the device screen awake while JW Player plays content or ads by toggling
 * FLAG_KEEP_SCREEN_ON on the given Window. Play events set the flag, and pause, complete and error
 * events, for content and ads alike, clear it so the screen may sleep again. The two-argument
 * constructor attaches to a player view at once. The one-argument constructor needs
 * registerListeners afterwards. unregisterListeners should get the same view so the player stops
 * holding this listener and, through it, the window.
 */
package co.valmera.app.ui.common.jwplayer;

import android.view.Window;
import android.view.WindowManager;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.AdPauseEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.AdSkippedEvent;
import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdErrorEvent;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.events.CompleteEvent;

public class KeepScreenOnListener
  implements AdvertisingEvents.OnAdCompleteListener, AdvertisingEvents.OnAdErrorListener,
  AdvertisingEvents.OnAdPauseListener, AdvertisingEvents.OnAdPlayListener, AdvertisingEvents.OnAdSkippedListener, VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnPlayListener
{
  
  /**
   * Must be non-null before any event arrives, since setKeepScreenOn calls methods on it without a
   * check.
   */
  private Window window;
  
  public KeepScreenOnListener(JWPlayerView playerView, Window window)
  {
    playerView.addOnPlayListener(this);
    playerView.addOnPauseListener(this);
    playerView.addOnCompleteListener(this);
    playerView.addOnErrorListener(this);
    playerView.addOnAdPlayListener(this);
    playerView.addOnAdPauseListener(this);
    playerView.addOnAdCompleteListener(this);
    playerView.addOnAdErrorListener(this);
    this.window = window;
  }
  
  /**
   * Leaves the listener detached; no player event reaches it until registerListeners is called
   * with a view.
   */
  public KeepScreenOnListener(Window window)
  {
    this.window = window;
  }
  
  public void registerListeners(JWPlayerView playerView)
  {
    playerView.addOnPlayListener(this);
    playerView.addOnPauseListener(this);
    playerView.addOnCompleteListener(this);
    playerView.addOnErrorListener(this);
    playerView.addOnAdPlayListener(this);
    playerView.addOnAdPauseListener(this);
    playerView.addOnAdCompleteListener(this);
    playerView.addOnAdErrorListener(this);
  }
  
  /**
   * Removing the listeners does not touch the window flag, so if the last event seen was a play,
   * the screen stays kept on after this call.
   */
  public void unregisterListeners(JWPlayerView playerView)
  {
    playerView.removeOnPlayListener(this);
    playerView.removeOnPauseListener(this);
    playerView.removeOnCompleteListener(this);
    playerView.removeOnErrorListener(this);
    playerView.removeOnAdPlayListener(this);
    playerView.removeOnAdPauseListener(this);
    playerView.removeOnAdCompleteListener(this);
    playerView.removeOnAdErrorListener(this);
  }
  
  @Override
  public void onError(ErrorEvent event)
  {
    setKeepScreenOn(false);
  }
  
  @Override
  public void onAdPlay(AdPlayEvent event)
  {
    setKeepScreenOn(true);
  }
  
  @Override
  public void onAdPause(AdPauseEvent event)
  {
    setKeepScreenOn(false);
  }
  
  @Override
  public void onAdComplete(AdCompleteEvent event)
  {
    setKeepScreenOn(false);
  }
  
  @Override
  public void onAdSkipped(AdSkippedEvent event)
  {
    setKeepScreenOn(false);
  }
  
  @Override
  public void onAdError(AdErrorEvent event)
  {
    setKeepScreenOn(false);
  }
  
  @Override
  public void onComplete(CompleteEvent event)
  {
    setKeepScreenOn(false);
  }
  
  @Override
  public void onPause(PauseEvent event)
  {
    setKeepScreenOn(false);
  }
  
  @Override
  public void onPlay(PlayEvent event)
  {
    setKeepScreenOn(true);
  }
  
  /**
   * addFlags sets and clearFlags clears a single bit, so repeated play or pause events are
   * harmless and no current state needs to be tracked here.
   */
  private void setKeepScreenOn(boolean keepOn)
  {
    if (keepOn)
    {
      this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      return;
    }
    this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }
}
