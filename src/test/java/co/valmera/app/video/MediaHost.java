/*
 * Serves a local HLS video over MockWebServer and marks the emulated network as validated, so that
 * offline download tests can finish. start() returns a running server. Its dispatcher answers
 * every path ending in .m3u8 with the same one-segment playlist, and every other path with a body
 * of zero bytes. validateNetwork() is called after a download is queued, so that network callbacks
 * already registered receive the validated capability.
 */
package co.valmera.app.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** A video's host for the download tests: each .m3u8 is a one-segment HLS playlist, anything else a segment. */
public final class MediaHost {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private MediaHost() {
    }

    public static MockWebServer start() throws java.io.IOException {
        MockWebServer media = new MockWebServer();
        // The dispatcher decides per request path, so any playlist name serves. The playlist names
        // seg0.ts relatively, so the player's next request resolves beside the playlist and falls
        // into the segment branch.
        media.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().endsWith(".m3u8")
                        ? new MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl")
                                .setBody("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nseg0.ts\n#EXT-X-ENDLIST\n")
                        : new MockResponse().setBody(new Buffer().write(new byte[188 * 8]));
            }
        });
        // The server is started before it is returned so that the caller can build URLs from it at
        // once. The caller owns the server and must shut it down, as aDownloadIsPlayedThenRemoved
        // does in its finally block.
        media.start();
        return media;
    }

    /** The network counts as checked, which ExoPlayer's downloads wait for; its watchers are told. */
    public static void validateNetwork() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capability set is bound to whichever network is active at the moment of the call.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
        // Each callback registered by that time is invoked directly with the validated
        // capabilities. A listener registered after this loop gets no call.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network.getActiveNetwork(), validated);
        }
    }
}
