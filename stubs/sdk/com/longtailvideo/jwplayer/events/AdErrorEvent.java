// Stand-in for the JW Player Android SDK, which no registry serves (see JWPlayerView).
package com.longtailvideo.jwplayer.events;

/** An ad failed. */
public class AdErrorEvent {
}
