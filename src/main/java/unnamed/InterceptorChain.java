package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;

/** The app's name for {@link Interceptor.Chain}. */
public final class InterceptorChain {
    public final Interceptor.Chain chain;
    public final HttpRequest request;

    public InterceptorChain(Interceptor.Chain chain) {
        this.chain = chain;
        this.request = new HttpRequest(chain.request());
    }

    public final HttpResponse proceed(HttpRequest request) throws IOException {
        return new HttpResponse(chain.proceed(request.request));
    }
}
