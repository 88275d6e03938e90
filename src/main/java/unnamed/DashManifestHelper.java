/*
 * Builds browser-like page requests, extracts an escaped DASH manifest string from a streamed
 * response, and rewrites that manifest so its segments are addressed by number. fetchPage builds
 * the request, lazily creates one shared OkHttpClient and enqueues the call with a
 * FacebookManifestCallback. readDashManifest reads a response body chunk by chunk until the
 * dash_manifest_xml_string value closes, then decodes its JSON escapes. patchManifestTimes turns
 * each SegmentTemplate carrying predicted-media attributes into a plain numbered template and
 * moves availabilityStartTime back by a window derived from those templates. postToMainThread
 * hands a message and a callback to the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.Reader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DashManifestHelper {

    /**
     * Matches the JSON key up to and including the opening quote of its value, so matcher.end() is
     * the index of the value's first character.
     */
    public static final Pattern dashManifestPattern =
            Pattern.compile("\"dash_manifest_xml_string\"\\s*:\\s*\"");
    /**
     * DOTALL lets the body span lines, and the lazy body stops at the nearest closing tag. Group 1
     * holds the attributes and group 2 the body. A self-closing template has no body and is not
     * matched.
     */
    public static final Pattern segmentTemplatePattern =
            Pattern.compile("<SegmentTemplate\\b([^>]*)(?<!/)>(.*?)</SegmentTemplate>", Pattern.DOTALL);
    /**
     * Created on the first fetchPage call and reused by every later one, with a 15 s connect
     * timeout and a 25 s read timeout.
     */
    public static OkHttpClient client;

    private DashManifestHelper() {}

    /**
     * name goes into the regex as is, and only the first name="..." occurrence counts; returns
     * null when absent. FBPredictedMedia does not match FBPredictedMediaStartNumber because = must
     * follow the name directly.
     */
    public static String extractAttribute(String source, String name) {
        Matcher matcher = Pattern.compile(name.concat("=\"([^\"]*)\"")).matcher(source);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static void postToMainThread(DashManifestCallback callback, String message) {
        // A new Handler bound to the main looper is made on each call, so the runnable runs on the
        // UI thread whichever thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ManifestCallbackRunnable(message, callback));
    }

    public static void fetchPage(Context ctx, final String url, String cookies, DashManifestCallback callback, String videoUrl) {
        boolean urlChanged;
        // urlChanged is true when url differs from videoUrl. Both values go on to the response
        // callback.
        if (url.equals(videoUrl) != false) {
            urlChanged = false;
        } else {
            urlChanged = true;
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36");
        requestBuilder.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        requestBuilder.addHeader("Accept-Language", "en-US,en;q=0.9");
        requestBuilder.addHeader("Sec-Fetch-Mode", "navigate");
        requestBuilder.addHeader("Sec-Fetch-Site", "none");
        requestBuilder.addHeader("Upgrade-Insecure-Requests", "1");
        // Null, empty or whitespace-only cookie strings add no Cookie header.
        if (cookies != null && !cookies.trim().isEmpty()) {
            requestBuilder.addHeader("Cookie", cookies);
        }
        Request request = requestBuilder.build();
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            builder.connectTimeout(15L, timeUnit);
            builder.readTimeout(25L, timeUnit);
            client = builder.build();
        }
        // enqueue returns at once. OkHttp runs the callback on its own worker thread, and the
        // callback receives the url-changed flag, the caller's callback, the context, videoUrl and
        // cookies.
        client.newCall(request).enqueue(new FacebookManifestCallback(urlChanged, callback, ctx, videoUrl, cookies));
    }

    /**
     * Reads the response body in chunks and extracts the escaped JSON string
     * "dash_manifest_xml_string" from it (at most 8 MiB).
     */
    public static String readDashManifest(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // The reader is cached on the body, so a later read continues from the same stream. The
        // charset falls back to UTF-8 when Content-Type or its charset is missing.
        Reader reader = body.charStream();
        // Starts with room for 256 K chars and reads up to 64 K chars per chunk.
        StringBuilder accumulator = new StringBuilder(256 * 1024);
        char[] chunk = new char[64 * 1024];
        int valueStart = -1;
        int scanFrom = 0;
        while (true) {
            int read = reader.read(chunk);
            if (read == -1) {
                // Reaching the end of the stream before the value closes gives null, including
                // when the key never appears.
                return null;
            }
            accumulator.append(chunk, 0, read);
            if (valueStart < 0) {
                Matcher matcher = dashManifestPattern.matcher(accumulator);
                // The region is the new chunk plus the 64 chars before it, so a key split across
                // two reads is still found without rescanning the whole buffer.
                matcher.region(Math.max(0, accumulator.length() - read - 64), accumulator.length());
                if (matcher.find()) {
                    valueStart = matcher.end();
                    scanFrom = valueStart;
                }
            }
            if (valueStart >= 0) {
                // Looks for the closing unescaped quote.
                for (int i = Math.max(scanFrom, valueStart); i < accumulator.length(); i++) {
                    // A quote preceded by a backslash belongs to the escaped text. i starts at
                    // valueStart, which is at least 1, so charAt(i - 1) stays in range.
                    if (accumulator.charAt(i) == '"' && accumulator.charAt(i - 1) != '\\') {
                        String raw = accumulator.substring(valueStart, i);
                        if (raw == null || raw.isEmpty()) {
                            return null;
                        }
                        try {
                            // Wrapping the raw text as a JSON string value lets the JSON parser
                            // decode its escape sequences. Malformed escapes land in the catch and
                            // give null.
                            JSONObject object = new JSONObject("{\"v\":\"" + raw + "\"}");
                            return object.getString("v");
                        } catch (Exception ignored) {
                            return null;
                        }
                    }
                }
                // The whole tail has been scanned without a closing quote, so the next chunk
                // resumes where this one ended.
                scanFrom = accumulator.length();
            }
            // The limit counts chars (8 × 1024 × 1024 = 8,388,608), not bytes, and stops a body
            // whose value never closes.
            if (accumulator.length() > 8 * 1024 * 1024) {
                return null;
            }
        }
    }

    /**
     * Replaces the predicted segments (FBPredictedMedia*) with plain SegmentTemplate attributes
     * and shifts availabilityStartTime to the current time.
     */
    public static String patchManifestTimes(String xml) {
        // Each match is either replaced by a self-closing template or copied unchanged;
        // appendReplacement and appendTail keep the text between and after matches.
        Matcher stpl = segmentTemplatePattern.matcher(xml);
        StringBuffer result = new StringBuffer();
        long baseIntervalMs = 0L;
        long maxMediaIndex = 0L;
        while (stpl.find()) {
            String attr = stpl.group(1);
            String tag = stpl.group(2);
            String mediaTpl = extractAttribute(attr, "FBPredictedMedia");
            if (mediaTpl == null) {
                mediaTpl = extractAttribute(tag, "FBPredictedMedia");
            }
            String predictedIntervalMs = extractAttribute(attr, "FBAverageDuration");
            if (predictedIntervalMs == null) {
                predictedIntervalMs = extractAttribute(tag, "FBAverageDuration");
            }
            String startStr = extractAttribute(attr, "FBPredictedMediaStartNumber");
            if (startStr == null) {
                startStr = extractAttribute(tag, "FBPredictedMediaStartNumber");
            }
            String endStr = extractAttribute(attr, "FBPredictedMediaEndNumber");
            if (endStr == null) {
                endStr = extractAttribute(tag, "FBPredictedMediaEndNumber");
            }
            // Templates without a media template, an average duration or a start number are copied
            // unchanged. A missing end number alone does not block patching.
            if (mediaTpl != null && predictedIntervalMs != null && startStr != null) {
                long intervalMs;
                // Unparsable or non-positive durations become 2000 ms, so intervalMs is always
                // positive from here on.
                try {
                    intervalMs = Long.parseLong(predictedIntervalMs.trim());
                } catch (Exception e) {
                    intervalMs = 2000L;
                }
                if (intervalMs <= 0L) {
                    intervalMs = 2000L;
                }
                // Only the last patched template's interval is kept, and it later sets the window
                // length.
                baseIntervalMs = intervalMs;
                long startNum;
                try {
                    startNum = Long.parseLong(startStr.trim());
                } catch (Exception ignored) {
                    startNum = 1L;
                }
                long endNum;
                // A missing end number makes trim() throw inside the try, so endNum falls back to
                // startNum and this template adds 0 to maxMediaIndex.
                try {
                    endNum = Long.parseLong(endStr.trim());
                } catch (Exception ignored) {
                    endNum = startNum;
                }
                // Example: start 100 and end 105 give a span of 5. The largest span across all
                // templates is kept.
                maxMediaIndex = Math.max(maxMediaIndex, endNum - startNum);
                String timescaleStr = extractAttribute(attr, "timescale");
                long timescale;
                try {
                    timescale = timescaleStr != null ? Long.parseLong(timescaleStr.trim()) : 0L;
                } catch (Exception ignored) {
                    timescale = 0L;
                }
                String timescaleAttr = "";
                // With no usable timescale the value becomes 1000, so durations are in
                // milliseconds, and the attribute is written out explicitly.
                if (timescale <= 0L) {
                    timescale = 1000L;
                    timescaleAttr = " timescale=\"1000\"";
                }
                // Converts the interval into timescale units, at least 1. Example: timescale 90000
                // and 2000 ms give 90000 × 2000 / 1000 = 180000; the default 1000 gives 2000.
                long durationTs = Math.max(1L, (timescale * intervalMs) / 1000L);
                // The leading \s removes only whole media, duration and startNumber attributes
                // before fresh ones are appended. FB-prefixed attributes stay, because their names
                // differ in prefix and case.
                String patchedAttr = attr
                        .replaceAll("\\smedia=\"[^\"]*\"", "")
                        .replaceAll("\\sduration=\"[^\"]*\"", "")
                        .replaceAll("\\sstartNumber=\"[^\"]*\"", "")
                        + timescaleAttr + " media=\"" + mediaTpl + "\" duration=\"" + durationTs + "\" startNumber=\"" + startNum + "\"";

                // The self-closing tag drops the template body. quoteReplacement keeps any $ or \
                // in the media template literal, instead of letting them be read as group
                // references.
                stpl.appendReplacement(result, Matcher.quoteReplacement("<SegmentTemplate" + patchedAttr + "/>"));
            } else {
                stpl.appendReplacement(result, Matcher.quoteReplacement(stpl.group(0)));
            }
        }
        stpl.appendTail(result);
        String patched = result.toString();
        // This runs only when at least one template was patched, because a patched interval is
        // always positive.
        if (baseIntervalMs > 0L) {
            // Example: a span of 5 and 2000 ms give (5 + 3) × 2000 = 16000 ms, so
            // availabilityStartTime becomes 16 s before now, in UTC and to the second.
            long windowMs = (maxMediaIndex + 3L) * baseIntervalMs;
            long startTimeMs = System.currentTimeMillis() - windowMs;
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // replaceFirst changes only the first occurrence of each attribute and adds nothing
            // when the attribute is absent; minimumUpdatePeriod becomes one hour.
            patched = patched
                    .replaceFirst("availabilityStartTime=\"[^\"]*\"", Matcher.quoteReplacement("availabilityStartTime=\"" + sdf.format(new Date(startTimeMs)) + "\""))
                    .replaceFirst("minimumUpdatePeriod=\"[^\"]*\"", Matcher.quoteReplacement("minimumUpdatePeriod=\"PT3600S\""));
        }
        return patched;
    }
}
