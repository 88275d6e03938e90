package unnamed;

/** The app's name for {@link okhttp3.Call}: the call handed to an {@link HttpCallback}. */
public interface HttpCall {
}
