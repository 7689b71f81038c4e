// Stand-in for the JW Player Android SDK, which no registry serves (see JWPlayerView).
package com.longtailvideo.jwplayer.events;

/** The item played to its end. */
public class CompleteEvent {
}
