// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves (see RtmClient).
package io.agora.rtm;

/** A key and value attached to a channel (the stand-in keeps no channel attributes). */
public class RtmChannelAttribute {
    private final String key;
    private final String value;

    public RtmChannelAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
