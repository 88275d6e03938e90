/*
 * Plays channels in PlayActivity through a local server and checks the rules the player rests on.
 * open() starts the server once per test and builds the intent from key/value extras, and the
 * tests then watch public fields such as exoPlayer, _stream_url, failed and _times as playback
 * proceeds. The cases cover HLS quality choice, ClearKey DASH, request headers taken from a piped
 * URL, error reasons and retry counts, the DASH manifest rewrite, the page finder that follows an
 * iframe, and an encrypted multi-server link. A second recorder server on a free port is used
 * where the test must see the raw requests.
 */
package com.dorvomex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.extractor.mp4.PsshAtomUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;
import unnamed.DashManifestHelper;

/** The player: a channel's stream from the stand-in server, and the rules the player rests on. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Base URL of the files the local server serves.
     */
    private static final String FILES = "http://127.0.0.1:18473/files/";
    @Rule
    public final Screens screens = new Screens();
    private ApiServer server;
    private HttpServer recorder;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        if (recorder != null) recorder.stop(0);
    }

    private PlayActivity open(String... extras) throws Exception {
        // The server is started at most once per test, even if open is called again.
        if (server == null) server = SplashFlowTest.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        // Extras come in pairs, key then value; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return screens.open(PlayActivity.class, intent).get();
    }

    private static String text(PlayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void hlsChannelPlaysAndQualityDialogChoosesVariant() throws Exception {
        // logo is passed as the string "null", not left out.
        PlayActivity a = open("url", FILES + "media/hls/index.m3u8", "txt", "Test", "logo", "null");
        StartApp.until(() -> a.exoPlayer != null && a.exoPlayer.getPlaybackState() == Player.STATE_READY);
        assertEquals("Test", text(a, R.id.textview1));
        assertTrue(a.isloaded);

        // the overlay hides by itself once the stream plays
        StartApp.until(() -> a._background.getVisibility() == View.GONE);

        // Opening the quality dialog brings the overlay back; visibility is checked after the
        // fragment is added and the looper idled.
        a.findViewById(R.id.vid_qow).performClick();
        StartApp.until(() -> a.getSupportFragmentManager().findFragmentByTag("QualityDialogTag") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a._background.getVisibility());
        QualityDialog dialog = (QualityDialog) a.getSupportFragmentManager().findFragmentByTag("QualityDialogTag");
        RecyclerView list = dialog.optionsRecycler;
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.quality_label)).getText().toString());
        }
        // Auto comes first, then the stream's two variants by height, highest first.
        assertEquals(List.of("Auto", "180p", "90p"), labels);

        // Row 2 is 90p; choosing it sets a track override for the video group.
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Tracks.Group video = null;
        // Finds the video group, whose media track group is the key of the override map.
        for (Tracks.Group g : a.exoPlayer.getCurrentTracks().getGroups()) if (g.getType() == C.TRACK_TYPE_VIDEO) video = g;
        TrackSelectionOverride override = a.exoPlayer.getTrackSelectionParameters().overrides.get(video.getMediaTrackGroup());
        assertNotNull(override);
        // The override's first track index must point at the 90-pixel-high format.
        assertEquals(90, video.getTrackFormat(override.trackIndices.get(0)).height);
    }

    @Test
    public void clearKeyDashTakesItsKeysFromTheDrmValue() throws Exception {
        // the manifest names no protection; the player's ClearKey parser adds it for the kid given
        PlayActivity a = open("url", FILES + "media/dash_ck/manifest.mpd", "txt", "CK",
                "drm", "a7e61c373e219033c21091fa607bf3b8:76030f0820e6f7575fd79fea094200d6");
        StartApp.until(() -> a.exoPlayer != null && a.exoPlayer.getPlaybackState() == Player.STATE_READY);
        // The drm value is split at the colon into the kid and the key.
        assertEquals("a7e61c373e219033c21091fa607bf3b8", a._client_id);
        assertEquals("76030f0820e6f7575fd79fea094200d6", a._client_secret);
        Format video = null;
        for (Tracks.Group g : a.exoPlayer.getCurrentTracks().getGroups()) if (g.getType() == C.TRACK_TYPE_VIDEO) video = g.getTrackFormat(0);
        // The first scheme data on the video format is the one the ClearKey parser added.
        DrmInitData.SchemeData clearKey = video.drmInitData.get(0);
        assertTrue(clearKey.matches(C.CLEARKEY_UUID));
        // The PSSH key id is the kid hex from the drm value, read as a UUID with dashes placed
        // 8-4-4-4-12.
        assertEquals(UUID.fromString("a7e61c37-3e21-9033-c210-91fa607bf3b8"), PsshAtomUtil.parsePsshAtom(clearKey.data).keyIds[0]);
    }

    @Test
    public void headersAfterPipeGoOnMediaRequests() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        // The path is relative to the working directory, so these files are found only when tests
        // run from the project root.
        Path root = Paths.get("stubs/server/files");
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            // Logs each request's path with its Referer and X-Token headers, so the test can see
            // what the player sent.
            seen.add(ex.getRequestURI().getPath() + " Referer=" + ex.getRequestHeaders().getFirst("Referer")
                    + " X-Token=" + ex.getRequestHeaders().getFirst("X-Token"));
            byte[] body = Files.readAllBytes(root.resolve(ex.getRequestURI().getPath().substring(1)));
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        recorder.start();
        // Everything after the pipe is a header list joined with ampersands, with the Referer
        // value URL-encoded; the server must see it decoded.
        String url = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/media/hls/index.m3u8"
                + "|Referer=http%3A%2F%2Fchannels.example%2F&X-Token=abc";
        PlayActivity a = open("url", url, "txt", "H");
        StartApp.until(() -> seen.size() >= 2);
        // The first request is the master playlist itself, carrying both headers.
        assertTrue(seen.get(0).startsWith("/media/hls/index.m3u8 Referer=http://channels.example/ X-Token=abc"));
        // The second is a variant playlist, and it must carry the same headers.
        assertTrue(seen.get(1).startsWith("/media/hls/v"));
        assertTrue(seen.get(1).endsWith("Referer=http://channels.example/ X-Token=abc"));
    }

    @Test
    public void errorsShowTheErrorScreenWithReason() throws Exception {
        // a 404 is not retried: the server's refusal is the reason
        PlayActivity a = open("url", FILES + "media/missing.m3u8", "txt", "Missing");
        StartApp.until(() -> a.failed);
        assertEquals(View.VISIBLE, a.findViewById(R.id.play_error).getVisibility());
        assertEquals(a.getString(R.string.play_error_title_single), text(a, R.id.play_error_title));
        // The reason text tells a server refusal apart from a network failure.
        assertEquals(a.getString(R.string.play_error_server), text(a, R.id.play_error_reason));
        assertEquals(0, a._times);

        // a connection error is retried three times, then shown as a network problem
        a.loadStream("http://127.0.0.1:9/live.m3u8", "", "", "", "", "", "");
        StartApp.until(() -> a.failed);
        // Three attempts are counted in _times before the error screen appears.
        assertEquals(3, a._times);
        assertEquals(a.getString(R.string.play_error_network), text(a, R.id.play_error_reason));
    }

    @Test
    public void facebookManifestRewriteLeavesSelfClosingTemplates() {
        // The audio set's template is already self-closing and must come out unchanged.
        String audio = "<AdaptationSet><SegmentTemplate media=\"a$Number$.m4s\"/></AdaptationSet>";
        // The video template holds an S element with the predicted media name, an average duration
        // of 2000 and a start number of 5, under a timescale of 90000.
        String xml = "<MPD>" + audio + "<AdaptationSet><SegmentTemplate timescale=\"90000\"><S FBPredictedMedia=\"v$Number$.m4s\""
                + " FBAverageDuration=\"2000\" FBPredictedMediaStartNumber=\"5\"/></SegmentTemplate></AdaptationSet></MPD>";
        // The rewrite moves these onto the template as media, duration and startNumber, drops the
        // S element and closes the template itself; 2000 × 90000 / 1000 gives the duration of
        // 180000.
        assertEquals("<MPD>" + audio + "<AdaptationSet><SegmentTemplate timescale=\"90000\" media=\"v$Number$.m4s\""
                + " duration=\"180000\" startNumber=\"5\"/></AdaptationSet></MPD>", DashManifestHelper.patchManifestTimes(xml));
    }

    @Test
    public void pageFinderFollowsIframeToM3u8() throws Exception {
        PlayActivity a = open("url", FILES + "pages/watch.html", "txt", "Page");
        // The wait needs both the player and a stream URL ending in the playlist, so the finder
        // has run to its end.
        StartApp.until(() -> a.exoPlayer != null && a._stream_url.endsWith("/files/media/hls/index.m3u8"));
        assertEquals(FILES + "media/hls/index.m3u8", a._stream_url);
        // _find_last_url keeps the iframe page the finder reached before the playlist.
        assertEquals(FILES + "pages/player.html?ch=1", a._find_last_url);
        // _find_time ends at 2 after the watch page and its iframe page.
        assertEquals(2, a._find_time);
    }

    @Test
    public void multiServerLinkShowsPillsAndPlaysFirst() throws Exception {
        // The second entry has no name, so its pill is labelled S 2 from its position, and it
        // carries its own referer.
        String list = "[{\"name\":\"HD\",\"url\":\"" + FILES + "media/hls/index.m3u8\"},"
                + "{\"url\":\"" + FILES + "media/dash/manifest.mpd\",\"referer\":\"http://channels.example/\"}]";
        // The list is encrypted with AES-CBC under the SHA-256 digest of the passphrase and a zero
        // IV, then Base64 encoded; the app must read it back with the same scheme.
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sha.digest("YOUR_AES_PASSPHRASE".getBytes(StandardCharsets.UTF_8)), "AES"),
                new IvParameterSpec(new byte[16]));
        String data = Base64.getEncoder().encodeToString(cipher.doFinal(list.getBytes(StandardCharsets.UTF_8)));
        // The encrypted data sits between the host and the trailing path segment of the link.
        PlayActivity a = open("url", "https://otto_store/" + data + "/channel.com", "txt", "Multi");
        RecyclerView pills = a.findViewById(R.id.recyclerview1);
        StartApp.until(() -> pills.getChildCount() == 2);
        assertEquals("HD", ((TextView) pills.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("S 2", ((TextView) pills.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // The first server plays at once.
        assertEquals(FILES + "media/hls/index.m3u8", a._stream_url);

        View second = pills.getChildAt(1).findViewById(R.id.linear1);
        // A down and an up event 50 ms apart at the same point make a tap, sent as raw touch
        // events to the pill's layout.
        long t = SystemClock.uptimeMillis();
        second.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // _multi_server_favorite becomes 1, the index of the second pill.
        StartApp.until(() -> a._multi_server_favorite == 1);
        assertEquals(FILES + "media/dash/manifest.mpd", a._stream_url);
        // The second entry's referer is applied along with its URL.
        assertEquals("http://channels.example/", a._referer);
    }
}
