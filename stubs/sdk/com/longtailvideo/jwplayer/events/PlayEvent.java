// Stand-in for the JW Player Android SDK, which no registry serves (see JWPlayerView).
package com.longtailvideo.jwplayer.events;

/** Playback started or resumed. */
public class PlayEvent {
}
