package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;

/** The app's name for {@link HttpUrl}. */
public final class RequestUrl {
    public final HttpUrl url;
    /** Query names and values, alternating (a value may be null); null when there is no query. */
    public final List<String> queryNamesAndValues;

    public RequestUrl(HttpUrl url) {
        this.url = url;
        if (url.encodedQuery() == null) {
            this.queryNamesAndValues = null;
        } else {
            List<String> parts = new ArrayList<>();
            for (int i = 0; i < url.querySize(); i++) {
                parts.add(url.queryParameterName(i));
                parts.add(url.queryParameterValue(i));
            }
            this.queryNamesAndValues = Collections.unmodifiableList(parts);
        }
    }

    public final String queryParameter(String name) {
        return url.queryParameter(name);
    }
}
