package unnamed;

import com.dorvomex.player.PlayActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A YouTube watch page read by HtmlFetchTask: a live video names its HLS playlist
 * ("hlsManifestUrl"), which is played; otherwise the error screen shows. Results go to the UI
 * thread.
 */
public class HtmlFetchCallback {
    public final PlayActivity activity;

    public HtmlFetchCallback(PlayActivity activity) {
        this.activity = activity;
    }

    public final void onPage(String html) {
        Matcher matcher = Pattern.compile("\"hlsManifestUrl\"\\s*:\\s*\"(https?:[^\"]+)\"").matcher(html);
        if (matcher.find()) {
            String link = matcher.group(1).replace("\\/", "/").replace("\\u0026", "&");
            activity.runOnUiThread(() -> activity.loadStream(link, "", "", "", "", "", "exo"));
        } else {
            onError("no live stream");
        }
    }

    public final void onError(String message) {
        activity.runOnUiThread(() -> activity._show_error_controls("youtube: " + message));
    }
}
