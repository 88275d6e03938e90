/*
 * Handles the OkHttp result of a manifest request, which arrives on OkHttp's background thread. A
 * found manifest is handed to the main thread as an ExoLaunchTask, and failures go through
 * DashManifestHelper. The reportErrors flag decides between reporting a failure and falling back
 * to the embed page via DashManifestHelper.fetchPage. That fallback receives the same callback,
 * cookies and video URL.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback for the request that loads a Facebook video's DASH manifest. A found manifest is
 * rewritten and cached as a local file that is handed on; otherwise the error is reported or,
 * when errors are not reported, the embedded video page is fetched instead.
 */
public class FacebookManifestCallback implements Callback {
    public final DashManifestCallback callback;
    public final boolean reportErrors;
    public final Context context;
    public final String videoUrl;
    public final String cookies;

    public FacebookManifestCallback(final boolean reportErrors, final DashManifestCallback callback,
                             final Context context, final String videoUrl, final String cookies) {
        this.reportErrors = reportErrors;
        this.callback = callback;
        this.context = context;
        this.videoUrl = videoUrl;
        this.cookies = cookies;
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        if (reportErrors) {
            DashManifestHelper.postToMainThread(callback, "net: " + e.getMessage());
        } else {
            // The video URL is URL-encoded because it goes in as a query value; if encoding
            // throws, the raw URL is used unchanged.
            String encodedUrl = videoUrl;
            try { encodedUrl = URLEncoder.encode(videoUrl, "UTF-8"); } catch (Exception ignored) {}
            String embedUrl = "https://www.facebook.com/plugins/video.php?href=" + encodedUrl + "&show_text=false";
            DashManifestHelper.fetchPage(context, embedUrl, cookies, callback, videoUrl);
        }
    }

    @Override
    public final void onResponse(final Call call,
                                               final Response response) throws IOException {
        String manifest;
        // The body is read before the response is closed. The finally block closes it even when
        // reading throws, and in that case the exception leaves onResponse.
        try {
            manifest = DashManifestHelper.readDashManifest(response);
        } finally {
            response.close();
        }

        if (manifest != null) {
            try {
                String patched = DashManifestHelper.patchManifestTimes(manifest);
                // The file has a fixed name in the cache dir, so each found manifest overwrites
                // the previous file.
                File manifestFile = new File(context.getCacheDir(), "fb_live.mpd");
                FileOutputStream fos = new FileOutputStream(manifestFile);
                try {
                    fos.write(patched.getBytes(StandardCharsets.UTF_8));
                } finally {
                    fos.close();
                }
                String fileUri = manifestFile.toURI().toString();
                // Posting to the main looper makes the callback run on the UI thread instead of
                // the network thread.
                new Handler(Looper.getMainLooper()).post(new ExoLaunchTask(callback, fileUri));
            } catch (Exception e) {
                // Any failure while patching or writing the manifest is reported as rewrite.
                DashManifestHelper.postToMainThread(callback, "rewrite");
            }
        } else if (reportErrors) {
            DashManifestHelper.postToMainThread(callback, "no_manifest");
        } else {
            // This is the same embed fallback as in onFailure, reached when no manifest was found
            // and errors are not reported.
            String encodedUrl = videoUrl;
            try { encodedUrl = URLEncoder.encode(videoUrl, "UTF-8"); } catch (Exception ignored) {}
            String embedUrl = "https://www.facebook.com/plugins/video.php?href=" + encodedUrl + "&show_text=false";
            DashManifestHelper.fetchPage(context, embedUrl, cookies, callback, videoUrl);
        }
    }
}
