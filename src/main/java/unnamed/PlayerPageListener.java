/*
 * Scans a fetched page's HTML for a playable stream link and stores it in the activity's _link. In
 * order, it tries a quoted URL containing the configured source type, then absolute or quoted
 * links by media extension, then player config keys. With no link it follows the first usable
 * iframe; with a link it starts a MediaUrlChecker thread that carries the page's headers, origin
 * and referer. Every failure ends in the activity's error controls with a "find:" prefix.
 */
package unnamed;

import com.dorvomex.player.PlayActivity;

import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayerPageListener implements PageScanCallback {
    public final PlayActivity activity;

    public PlayerPageListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void reportStatus(String reason) {
        String message = "find: " + reason;
        this.activity._show_error_controls(message);
    }

    @Override
    public final void handlePageHtml(String html) {
        String originForReferer;
        PlayActivity playActivity = this.activity;
        // A page that arrives after the activity is finishing or destroyed is dropped, so no UI or
        // thread is started for it.
        if (playActivity.isFinishing() || playActivity.isDestroyed()) {
            return;
        }
        if (html == null) {
            html = "";
        }
        String page = html.replace("\\/", "/").replace("\\u0026", "&").replace("&amp;", "&");
        String hint = PlayActivity._cleanValue(playActivity._stream_type);
        // Cleared first so a link from an earlier page cannot survive when this page yields none.
        playActivity._link = null;
        // A source type that is not a generic keyword is treated as a fragment of the wanted URL
        if (!hint.isEmpty()) {
            String lowerHint = hint.trim().toLowerCase(Locale.US);
            if (!lowerHint.equals("exo") && !lowerHint.equals("ads") && !lowerHint.equals("web") && !lowerHint.equals("ostora") && !lowerHint.equals("8") && !lowerHint.equals("find") && !lowerHint.equals("hls") && !lowerHint.equals("dash") && !lowerHint.equals("mp4") && !lowerHint.equals("live") && !lowerHint.equals("vod") && !lowerHint.equals("mpd") && !lowerHint.equals("m3u8") && !lowerHint.equals("ts") && !lowerHint.equals("json")) {
                Matcher hintMatcher = Pattern.compile("[\"'](https?://[^\"'\\s]*" + Pattern.quote(hint) + "[^\"'\\s]*)[\"']", Pattern.CASE_INSENSITIVE).matcher(page);
                if (hintMatcher.find()) {
                    playActivity._link = hintMatcher.group(1).trim();
                }
            }
        }
        String link = playActivity._link;
        if (link == null) {
            String lastUrl = playActivity._find_last_url;
            if (page != null && !page.isEmpty()) {
                // Try media extensions in order of preference, then common player config keys
                String[] extensionGroups = {"m3u8", "mpd", "mp4|mkv|webm|flv|ts"};
                int i = 0;
                while (true) {
                    if (i >= 3) {
                        Matcher configMatcher = Pattern.compile("(?:file|source|src|hls|stream_url|streamUrl)\\s*[:=]\\s*[\"'](https?://[^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(page);
                        while (true) {
                            if (configMatcher.find()) {
                                link = configMatcher.group(1);
                                String lowerLink = link.toLowerCase(Locale.US);
                                // Static assets (with an optional query) and links containing
                                // certain excluded host fragments are skipped in favour of the
                                // next match; running out of matches leaves link null.
                                if (!lowerLink.matches(".*\\.(js|css|png|jpe?g|gif|svg|webp|ico|woff2?)(\\?.*)?$") && !lowerLink.contains("google") && !lowerLink.contains("facebook.") && !lowerLink.contains("doubleclick")) {
                                    break;
                                }
                            } else {
                                link = null;
                                break;
                            }
                        }
                        break;
                    } else {
                        String extensions = extensionGroups[i];
                        // Matches an absolute URL ending in one of the extensions, with an
                        // optional query, followed by whitespace, a quote, an angle bracket, a
                        // backslash or the end of the text, so a longer suffix such as .mp4x does
                        // not match.
                        Matcher absoluteMatcher = Pattern.compile("https?://[^\\s'\"<>\\\\]+?\\.(?:" + extensions + ")(?:\\?[^\\s'\"<>\\\\]*)?(?=[\\s'\"<>\\\\]|$)", Pattern.CASE_INSENSITIVE).matcher(page);
                        if (absoluteMatcher.find()) {
                            link = absoluteMatcher.group();
                            break;
                        }
                        // Matches a quoted, possibly relative path with one of the extensions; the
                        // path is resolved against the last page URL.
                        Matcher quotedMatcher = Pattern.compile("[\"']([^\"'\\s<>]+?\\.(?:" + extensions + ")(?:\\?[^\"'\\s<>]*)?)[\"']", Pattern.CASE_INSENSITIVE).matcher(page);
                        while (true) {
                            if (quotedMatcher.find()) {
                                // Without a page URL, relative matches cannot be resolved, so this
                                // group is abandoned with link still null.
                                if (lastUrl != null && !lastUrl.isEmpty()) {
                                    link = PlayActivity._resolveUrl(lastUrl, quotedMatcher.group(1));
                                    if (link != null) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (link != null) {
                            break;
                        }
                        i++;
                    }
                }
            } else {
                link = null;
            }
            // Stored even when null; a null value triggers the iframe fallback below.
            playActivity._link = link;
        }
        String chosenLink = playActivity._link;
        if (chosenLink == null || chosenLink.isEmpty()) {
            // No direct stream: follow the first usable iframe
            String lastUrl = playActivity._find_last_url;
            if (page != null) {
                // The next page to load is the first iframe src that is not about: or javascript:,
                // contains none of four excluded host fragments, and resolves against the page URL
                // (or "" when that is unknown).
                Matcher iframeMatcher = Pattern.compile("<iframe[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(page);
                while (true) {
                    if (!iframeMatcher.find()) {
                        originForReferer = null;
                        break;
                    }
                    originForReferer = iframeMatcher.group(1).trim();
                    String lowerSrc = originForReferer.toLowerCase(Locale.US);
                    if (!lowerSrc.startsWith("about:") && !lowerSrc.startsWith("javascript:") && !lowerSrc.contains("googletagmanager") && !lowerSrc.contains("doubleclick") && !lowerSrc.contains("facebook.com/plugins") && !lowerSrc.contains("recaptcha")) {
                        String base = "";
                        if (lastUrl != null) {
                            base = lastUrl;
                        }
                        originForReferer = PlayActivity._resolveUrl(base, originForReferer);
                        if (originForReferer != null) {
                            break;
                        }
                    }
                }
            } else {
                originForReferer = null;
            }
            // Also gives up once _find_time is 3 or more; this method never changes _find_time
            // itself.
            if (originForReferer == null || playActivity._find_time >= 3) {
                playActivity._show_error_controls("find: no stream in page");
                return;
            }
            HashMap<String, String> headers = playActivity._requestHeaders;
            if (headers != null) {
                // The current page URL becomes the Referer in the shared header map before the
                // iframe is loaded.
                headers.put("Referer", playActivity._find_last_url);
            }
            playActivity._loadUrl(originForReferer);
            return;
        }
        HashMap<String, String> headers = playActivity._requestHeaders;
        String cookie = "";
        // A missing User-Agent or Cookie header becomes "", never null (cookie is still "" when
        // userAgent is set).
        String userAgent = (headers == null || headers.get("User-Agent") == null) ? cookie : String.valueOf(playActivity._requestHeaders.get("User-Agent"));
        HashMap<String, String> cookieHeaders = playActivity._requestHeaders;
        if (!(cookieHeaders == null || cookieHeaders.get("Cookie") == null)) {
            cookie = String.valueOf(playActivity._requestHeaders.get("Cookie"));
        }
        String origin = "";
        String pageUrl = playActivity._find_last_url;
        try {
            URL url = new URL(playActivity._find_last_url);
            origin = url.getProtocol() + "://" + url.getHost();
            originForReferer = origin + "/";
        } catch (Exception unused) {
            originForReferer = pageUrl;
        }
        // The link check runs on a new thread, with _load_id passed alongside the link and
        // headers.
        new Thread(new MediaUrlChecker(playActivity, playActivity._link, userAgent, originForReferer, cookie, playActivity._load_id, origin)).start();
    }
}
