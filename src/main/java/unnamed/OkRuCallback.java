/*
 * Turns the HTML of an ok.ru page into an HLS playlist URL and starts it in the activity's player;
 * no match or a failed load shows an error.
 */
package unnamed;

import com.dorvomex.player.PlayActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An ok.ru video page: its player options (HTML-escaped JSON in the page) name the HLS playlist,
 * which is played as the stream.
 */
public class OkRuCallback implements PageScanCallback {
    public final PlayActivity activity;

    public OkRuCallback(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handlePageHtml(String html) {
        String text = html.replace("&quot;", "\"").replace("&amp;", "&").replace("\\\"", "\"")
                .replace("\\\\/", "/").replace("\\/", "/").replace("\\\\u0026", "&").replace("\\u0026", "&");
        // The first occurrence of any of the three keys wins; the URL stops at a quote or
        // backslash.
        Matcher matcher = Pattern.compile("\"(?:hlsManifestUrl|hlsMasterPlaylistUrl|ondemandHls)\"\\s*:\\s*\"(https?://[^\"\\\\]+)\"").matcher(text);
        if (matcher.find()) {
            // ok.ru's address is passed as both the third and the fourth argument.
            activity.loadStream(matcher.group(1), "", "https://ok.ru/", "https://ok.ru", "", "", "exo");
        } else {
            activity._show_error_controls("ok.ru: no link");
        }
    }

    @Override
    public final void reportStatus(String message) {
        activity._show_error_controls("ok.ru: " + message);
    }
}
