package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The app's name for OkHttp's call: {@code client.newCall(request)}. */
public final class CallExecutor implements HttpCall {
    public final Call call;

    public CallExecutor(ApiClient client, HttpRequest request) {
        this.call = client.newCall(request.request);
    }

    public final HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }

    public final void enqueue(HttpCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(CallExecutor.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.onResponse(CallExecutor.this, new HttpResponse(response));
            }
        });
    }
}
