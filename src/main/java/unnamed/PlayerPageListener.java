package unnamed;

import com.dorvomex.player.PlayActivity;

import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayerPageListener implements PageScanCallback {
    public final PlayActivity activity;

    public PlayerPageListener(PlayActivity playActivity) {
        this.activity = playActivity;
    }

    @Override
    public final void reportStatus(String str) {
        String message = "find: " + str;
        int sharedFlag = PlayActivity.DEFAULT_VALUE;
        this.activity._show_error_controls(message);
    }

    @Override
    public final void handlePageHtml(String str) {
        String originForReferer;
        PlayActivity playActivity = this.activity;
        // Results can arrive after the screen has closed; nothing is done then.
        if (playActivity.isFinishing() || playActivity.isDestroyed()) {
            return;
        }
        if (str == null) {
            str = "";
        }
        String replace = str.replace("\\/", "/").replace("\\u0026", "&").replace("&amp;", "&");
        String trimOrEmpty = PlayActivity._cleanValue(playActivity._stream_type);
        // Cleared on every call so an earlier page's result is never reused.
        playActivity._link = null;
        // A source type that is not a generic keyword is treated as a fragment of the wanted URL
        if (!trimOrEmpty.isEmpty()) {
            String lowerCase = trimOrEmpty.trim().toLowerCase(Locale.US);
            if (!lowerCase.equals("exo") && !lowerCase.equals("ads") && !lowerCase.equals("web") && !lowerCase.equals("ostora") && !lowerCase.equals("8") && !lowerCase.equals("find") && !lowerCase.equals("hls") && !lowerCase.equals("dash") && !lowerCase.equals("mp4") && !lowerCase.equals("live") && !lowerCase.equals("vod") && !lowerCase.equals("mpd") && !lowerCase.equals("m3u8") && !lowerCase.equals("ts") && !lowerCase.equals("json")) {
                // The hint is quoted, so regex characters in it match literally; the first quoted
                // http(s) URL containing it wins.
                Matcher matcher = Pattern.compile("[\"'](https?://[^\"'\\s]*" + Pattern.quote(trimOrEmpty) + "[^\"'\\s]*)[\"']", Pattern.CASE_INSENSITIVE).matcher(replace);
                if (matcher.find()) {
                    playActivity._link = matcher.group(1).trim();
                }
            }
        }
        String str2 = playActivity._link;
        if (str2 == null) {
            String str3 = playActivity._find_last_url;
            if (replace != null && !replace.isEmpty()) {
                // Try media extensions in order of preference, then common player config keys
                String[] strArr = {"m3u8", "mpd", "mp4|mkv|webm|flv|ts"};
                int i = 0;
                while (true) {
                    // All three extension groups failed; fall back to config keys.
                    if (i >= 3) {
                        Matcher matcher2 = Pattern.compile("(?:file|source|src|hls|stream_url|streamUrl)\\s*[:=]\\s*[\"'](https?://[^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(replace);
                        while (true) {
                            if (matcher2.find()) {
                                str2 = matcher2.group(1);
                                String lowerCase2 = str2.toLowerCase(Locale.US);
                                // Skip static assets and ad or tracker hosts and keep scanning;
                                // null if nothing passes.
                                if (!lowerCase2.matches(".*\\.(js|css|png|jpe?g|gif|svg|webp|ico|woff2?)(\\?.*)?$") && !lowerCase2.contains("google") && !lowerCase2.contains("facebook.") && !lowerCase2.contains("doubleclick")) {
                                    break;
                                }
                            } else {
                                str2 = null;
                                break;
                            }
                        }
                        break;
                    } else {
                        String str4 = strArr[i];
                        // Absolute URL ending in one of the extensions, with an optional query,
                        // and followed by a delimiter or the end of text.
                        Matcher matcher3 = Pattern.compile("https?://[^\\s'\"<>\\\\]+?\\.(?:" + str4 + ")(?:\\?[^\\s'\"<>\\\\]*)?(?=[\\s'\"<>\\\\]|$)", Pattern.CASE_INSENSITIVE).matcher(replace);
                        if (matcher3.find()) {
                            str2 = matcher3.group();
                            break;
                        }
                        Matcher matcher4 = Pattern.compile("[\"']([^\"'\\s<>]+?\\.(?:" + str4 + ")(?:\\?[^\"'\\s<>]*)?)[\"']", Pattern.CASE_INSENSITIVE).matcher(replace);
                        while (true) {
                            if (matcher4.find()) {
                                // Quoted relative paths need lastFindUrl as a base; without it
                                // this extension group is given up. A path that fails to resolve
                                // moves on to the next match.
                                if (str3 != null && !str3.isEmpty()) {
                                    str2 = PlayActivity._resolveUrl(str3, matcher4.group(1));
                                    if (str2 != null) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (str2 != null) {
                            break;
                        }
                        i++;
                    }
                }
            } else {
                str2 = null;
            }
            // May be null, which sends the flow to the iframe fallback.
            playActivity._link = str2;
        }
        String str5 = playActivity._link;
        if (str5 == null || str5.isEmpty()) {
            // No direct stream: follow the first usable iframe
            String str6 = playActivity._find_last_url;
            if (replace != null) {
                Matcher matcher5 = Pattern.compile("<iframe[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(replace);
                while (true) {
                    if (!matcher5.find()) {
                        originForReferer = null;
                        break;
                    }
                    originForReferer = matcher5.group(1).trim();
                    String lowerCase3 = originForReferer.toLowerCase(Locale.US);
                    // Blank, script, tag-manager, ad, plugin and captcha frames are skipped. A
                    // relative src resolves against lastFindUrl, or against "" when that is null.
                    // An unresolvable src moves on to the next iframe.
                    if (!lowerCase3.startsWith("about:") && !lowerCase3.startsWith("javascript:") && !lowerCase3.contains("googletagmanager") && !lowerCase3.contains("doubleclick") && !lowerCase3.contains("facebook.com/plugins") && !lowerCase3.contains("recaptcha")) {
                        String str7 = "";
                        if (str6 != null) {
                            str7 = str6;
                        }
                        originForReferer = PlayActivity._resolveUrl(str7, originForReferer);
                        if (originForReferer != null) {
                            break;
                        }
                    }
                }
            } else {
                originForReferer = null;
            }
            // Iframe following stops once hopCount reaches 3.
            if (originForReferer == null || playActivity._find_time >= 3) {
                playActivity._show_error_controls("find: no stream in page");
                return;
            }
            HashMap map = playActivity._requestHeaders;
            if (map != null) {
                // The embedding page goes out as the frame's Referer.
                map.put("Referer", playActivity._find_last_url);
            }
            playActivity._loadUrl(originForReferer);
            return;
        }
        HashMap map2 = playActivity._requestHeaders;
        String str8 = "";
        // A missing User-Agent or Cookie header becomes "", never null.
        String valueOf = (map2 == null || map2.get("User-Agent") == null) ? str8 : String.valueOf(playActivity._requestHeaders.get("User-Agent"));
        HashMap map3 = playActivity._requestHeaders;
        if (!(map3 == null || map3.get("Cookie") == null)) {
            str8 = String.valueOf(playActivity._requestHeaders.get("Cookie"));
        }
        String origin = "";
        String str9 = playActivity._find_last_url;
        try {
            URL url = new URL(playActivity._find_last_url);
            origin = url.getProtocol() + "://" + url.getHost();
            originForReferer = origin + "/";
        } catch (Exception unused) {
            originForReferer = str9;
        }
        // The check runs on its own thread so this callback returns at once.
        new Thread(new MediaUrlChecker(playActivity, playActivity._link, valueOf, originForReferer, str8, playActivity._load_id, origin)).start();
    }
}
