package unnamed;

import java.io.IOException;

/** The app's name for {@link okhttp3.Callback}; it runs on OkHttp's dispatcher thread. */
public interface HttpCallback {
    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response) throws IOException;
}
