// Stand-in for the JW Player Android SDK, which no registry serves (see JWPlayerView).
package com.longtailvideo.jwplayer.events;

/** The viewer skipped an ad. */
public class AdSkippedEvent {
}
