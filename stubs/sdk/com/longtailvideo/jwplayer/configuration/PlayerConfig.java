// Stand-in for the JW Player Android SDK, which no registry serves (see JWPlayerView).
package com.longtailvideo.jwplayer.configuration;

/** What to play (a media file URL) and whether playback starts by itself. */
public class PlayerConfig {
    private final String file;
    private final boolean autostart;

    private PlayerConfig(Builder builder) {
        file = builder.file;
        autostart = builder.autostart;
    }

    public String getFile() {
        return file;
    }

    public boolean getAutostart() {
        return autostart;
    }

    public static class Builder {
        private String file;
        private boolean autostart;

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder autostart(boolean autostart) {
            this.autostart = autostart;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
