/*
 * Takes the HTML a PageLoader fetched for a MediaFire page, pulls its direct download link and
 * hands it to the activity's player, or shows an error with the reason.
 */
package unnamed;

import com.dorvomex.player.PlayActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A MediaFire file page: its download link is played as the stream. */
public class MediaFireCallback implements PageScanCallback {
    public final PlayActivity activity;

    public MediaFireCallback(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handlePageHtml(String html) {
        // The first quoted href whose value starts with http(s)://download wins; after unescaping,
        // ...?x=1&amp;y=2 becomes ...?x=1&y=2.
        Matcher matcher = Pattern.compile("href\\s*=\\s*[\"'](https?://download[^\"']+)[\"']").matcher(html);
        if (matcher.find()) {
            activity.loadStream(matcher.group(1).replace("&amp;", "&"), "", "https://www.mediafire.com/", "", "", "", "exo");
        } else {
            activity._show_error_controls("mediafire: no link");
        }
    }

    @Override
    public final void reportStatus(String message) {
        // Load failures, an HTTP status or a connection message, show with the same prefix.
        activity._show_error_controls("mediafire: " + message);
    }
}
