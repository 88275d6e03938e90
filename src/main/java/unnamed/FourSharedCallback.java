/*
 * Receives a scanned page for PlayActivity and pulls the stream URL from its file:'…' field. It
 * then starts playback with the 4shared referer and origin, or shows an error on the activity.
 */
package unnamed;

import com.dorvomex.player.PlayActivity;

public class FourSharedCallback implements PageScanCallback {
    public final PlayActivity activity;

    public FourSharedCallback(final PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handlePageHtml(final String html) {
        // Spaces are removed first so that both file: '…' and file:'…' match; any spaces in the
        // URL itself are removed too.
        final String normalizedHtml = html.replace(" ", "");
        // A closing quote must follow the value. The 6 is the length of file:' so the value starts
        // right after it.
        if (normalizedHtml.contains("file:'") && normalizedHtml.indexOf("'", normalizedHtml.indexOf("file:'") + 6) >= 0) {
            // The stream URL is the quoted value after "file:"
            final int startIndex = normalizedHtml.indexOf("file:'") + 6;
            final int endIndex = normalizedHtml.indexOf("'", startIndex);
            final String streamUrl = normalizedHtml.substring(startIndex, endIndex);
            activity.loadStream(streamUrl, "", "https://www.4shared.com/", "https://www.4shared.com", "", "", "exo");
            AdsInitializer.showMessage(activity.getApplicationContext(), "الرجاء الانتظار 7 ثواني");
        } else {
            activity._show_error_controls("4shared: no link");
        }
    }

    @Override
    public final void reportStatus(final String message) {
        activity._show_error_controls("4shared: " + message);
    }
}
