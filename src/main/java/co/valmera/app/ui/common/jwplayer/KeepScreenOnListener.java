package co.valmera.app.ui.common.jwplayer;

import android.view.Window;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.g.ae;
import com.longtailvideo.jwplayer.g.am;
import com.longtailvideo.jwplayer.g.an;
import com.longtailvideo.jwplayer.g.i;
import com.longtailvideo.jwplayer.g.j;
import com.longtailvideo.jwplayer.g.n;
import com.longtailvideo.jwplayer.g.z;

/**
 * Keeps the window awake while playback runs and lets it sleep on every other player event it
 * listens to.
 */
public class KeepScreenOnListener
  implements com.longtailvideo.jwplayer.g.b.a_2.e, com.longtailvideo.jwplayer.g.b.a_2.f,
  com.longtailvideo.jwplayer.g.b.a_2.i, com.longtailvideo.jwplayer.g.b.a_2.j, com.longtailvideo.jwplayer.g.b.a_2.m, com.longtailvideo.jwplayer.g.b.d.g, com.longtailvideo.jwplayer.g.b.d.l, com.longtailvideo.jwplayer.g.b.d.t, com.longtailvideo.jwplayer.g.b.d.u
{
  
  private Window window;
  
  /**
   * Registers itself with the player at once; do not also call registerListeners on the same view
   * or each event may be delivered twice.
   */
  public KeepScreenOnListener(JWPlayerView playerView, Window window)
  {
    playerView.a((com.longtailvideo.jwplayer.g.b.d.u) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.d.t) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.d.g) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.d.l) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.a_2.j) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.a_2.i) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.a_2.e) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.a_2.f) this);
    this.window = window;
  }
  
  /**
   * Registers nothing; registerListeners must be called before any event reaches this listener.
   */
  public KeepScreenOnListener(Window window)
  {
    this.window = window;
  }
  
  public void registerListeners(JWPlayerView playerView)
  {
    playerView.a((com.longtailvideo.jwplayer.g.b.d.u) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.d.t) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.d.g) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.d.l) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.a_2.j) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.a_2.i) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.a_2.e) this);
    playerView.a((com.longtailvideo.jwplayer.g.b.a_2.f) this);
  }
  
  /**
   * Must remove the same eight listener types that were added, or the player keeps a reference to
   * this object and its window.
   */
  public void unregisterListeners(JWPlayerView playerView)
  {
    playerView.b((com.longtailvideo.jwplayer.g.b.d.u) this);
    playerView.b((com.longtailvideo.jwplayer.g.b.d.t) this);
    playerView.b((com.longtailvideo.jwplayer.g.b.d.g) this);
    playerView.b((com.longtailvideo.jwplayer.g.b.d.l) this);
    playerView.b((com.longtailvideo.jwplayer.g.b.a_2.j) this);
    playerView.b((com.longtailvideo.jwplayer.g.b.a_2.i) this);
    playerView.b((com.longtailvideo.jwplayer.g.b.a_2.e) this);
    playerView.b((com.longtailvideo.jwplayer.g.b.a_2.f) this);
  }
  
  @Override
  public void a(ae event)
  {
    setKeepScreenOn(false);
  }
  
  /**
   * One of only two events that turn the flag on; all the rest turn it off.
   */
  @Override
  public void a(j event)
  {
    setKeepScreenOn(true);
  }
  
  @Override
  public void a(i event)
  {
    setKeepScreenOn(false);
  }
  
  @Override
  public void a(com.longtailvideo.jwplayer.g.e event)
  {
    setKeepScreenOn(false);
  }
  
  @Override
  public void a(n event)
  {
    setKeepScreenOn(false);
  }
  
  @Override
  public void a(com.longtailvideo.jwplayer.g.f event)
  {
    setKeepScreenOn(false);
  }
  
  @Override
  public void a(z event)
  {
    setKeepScreenOn(false);
  }
  
  @Override
  public void a(am event)
  {
    setKeepScreenOn(false);
  }
  
  /**
   * The other event that turns the flag on.
   */
  @Override
  public void a(an event)
  {
    setKeepScreenOn(true);
  }
  
  // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
  private void setKeepScreenOn(boolean keepOn)
  {
    // Adding or clearing an already set or cleared flag is harmless, so repeated events need no
    // state tracking.
    if (keepOn)
    {
      this.window.addFlags(128);
      return;
    }
    this.window.clearFlags(128);
  }
}
