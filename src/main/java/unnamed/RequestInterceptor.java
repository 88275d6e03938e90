package unnamed;

import java.io.IOException;

/** The app's name for {@link okhttp3.Interceptor}; ApiClient adds each one as an application interceptor. */
public interface RequestInterceptor {
    HttpResponse intercept(InterceptorChain chain) throws IOException;
}
