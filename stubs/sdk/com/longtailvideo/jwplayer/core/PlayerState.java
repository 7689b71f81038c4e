// Stand-in for the JW Player Android SDK, which no registry serves (see JWPlayerView).
package com.longtailvideo.jwplayer.core;

public enum PlayerState { IDLE, PLAYING, PAUSED, COMPLETE, ERROR }
