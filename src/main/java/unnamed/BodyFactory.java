package unnamed;

import okhttp3.RequestBody;

/** OkHttp's {@link RequestBody#create(String, okhttp3.MediaType)} under the app's name. */
public final class BodyFactory {
    private BodyFactory() {}

    public static RequestContent create(String content, ContentType contentType) {
        return new RequestContent(RequestBody.create(content, contentType != null ? contentType.mediaType : null));
    }
}
