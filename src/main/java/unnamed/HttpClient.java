/*
 * Base HTTP client whose subclasses supply the transport through send; the other methods only
 * build a Request. The get and post overloads take ExtractorConfig.preferredLocalization, or
 * Localization.DEFAULT when it is null, and pass it to execute or postJson, which fill a
 * RequestBuilder with method, url, headers, body and localization.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class HttpClient {
    public abstract Response send(Request request) throws IOException;

    public final Response get(String url) throws IOException {
        Localization p = ExtractorConfig.preferredLocalization;
        if (p == null) {
            p = Localization.DEFAULT;
        }
        return execute(url, null, p);
    }

    public final Response get(String url, Map headers) throws IOException {
        Localization p = ExtractorConfig.preferredLocalization;
        if (p == null) {
            p = Localization.DEFAULT;
        }
        return execute(url, headers, p);
    }

    public final Response execute(String url, Map headers, Localization responseCodes) throws IOException {
        RequestBuilder rb = new RequestBuilder(3);
        rb.httpMethod = "GET";
        rb.url = url;
        LinkedHashMap headersBuilder = (LinkedHashMap) rb.headers;
        // The builder's headers are cleared and refilled from the caller's map, so a null map
        // sends none; the cast requires the builder to keep a LinkedHashMap.
        headersBuilder.clear();
        if (headers != null) {
            headersBuilder.putAll(headers);
        }
        rb.localization = responseCodes;
        return send(new Request(rb));
    }

    public final Response post(String url, Map headers, byte[] postDataBytes) throws IOException {
        Localization p = ExtractorConfig.preferredLocalization;
        if (p == null) {
            p = Localization.DEFAULT;
        }
        return postJson(url, headers, postDataBytes, p);
    }

    public final Response postJson(String url, Map headers, byte[] postDataBytes, Localization responseCodes) throws IOException {
        Map<String, List<String>> headersCopy = new HashMap<>();
        if (headers != null) {
            headersCopy.putAll(headers);
        }
        // Put after the caller's headers, so it replaces a caller entry under exactly
        // "Content-Type"; HashMap keys are case-sensitive, so a "content-type" entry stays as
        // well.
        headersCopy.put("Content-Type", Collections.singletonList("application/json"));
        RequestBuilder rb = new RequestBuilder(3);
        rb.httpMethod = "POST";
        rb.url = url;
        rb.dataToSend = postDataBytes;
        LinkedHashMap headersBuilder = (LinkedHashMap) rb.headers;
        headersBuilder.clear();
        headersBuilder.putAll(headersCopy);
        rb.localization = responseCodes;
        return send(new Request(rb));
    }

    @Override
    public final String toString() {
        // Gives the concrete subclass's simple name.
        return getClass().getSimpleName();
    }
}
