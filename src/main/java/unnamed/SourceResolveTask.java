package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.player.EspActivity;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Finds a direct media link for an episode hosted on a video site (rumble, voe or vidaraa): the
 * host's page is fetched and the first absolute .m3u8 or .mp4 link in it is taken; failing that,
 * the item's fallback link url_fb. The item then gets its url and its page is bound again.
 */
public class SourceResolveTask implements Runnable {
    public static final Pattern MEDIA_LINK =
            Pattern.compile("https?:(?:\\\\?/){2}[^\"'\\s<>]+?\\.(?:m3u8|mp4)(?:\\?[^\"'\\s<>]*)?");
    public static final String[] HOST_KEYS = {"rumble", "voe", "vidaraa"};

    public final EspActivity activity;
    public final HashMap<String, Object> item;
    public final int index;

    public SourceResolveTask(EspActivity activity, HashMap<String, Object> item, int index) {
        this.activity = activity;
        this.item = item;
        this.index = index;
    }

    @Override
    public final void run() {
        String found = null;
        for (String key : HOST_KEYS) {
            if (found != null) break;
            if (!EspActivity.hasValue(key, item)) continue;
            String page = item.get(key).toString().trim();
            if (!page.startsWith("http")) continue;
            try {
                Request.Builder builder = new Request.Builder();
                builder.url(page);
                try (Response response = HttpClientProvider.get().newCall(builder.build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        Matcher matcher = MEDIA_LINK.matcher(response.body().string());
                        if (matcher.find()) found = matcher.group().replace("\\/", "/");
                    }
                }
            } catch (Exception ignored) {
                // The next host, or the fallback link, is tried.
            }
        }
        if (found == null && EspActivity.hasValue("url_fb", item)) {
            found = item.get("url_fb").toString().trim();
        }
        final String url = found;
        activity.runOnUiThread(() -> {
            if (url != null) item.put("url", url);
            item.put("_resolving", Boolean.FALSE);
            RecyclerView list = activity.recyclerView;
            if (url != null && list != null && list.getAdapter() != null && index < list.getAdapter().getItemCount()) {
                list.getAdapter().notifyItemChanged(index);
            }
        });
    }
}
