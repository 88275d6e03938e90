package unnamed;

/** Told on the main thread whether AdSessionHelper.startSessionAsync got a session. */
public interface SessionListener {
    void onSuccess();

    void onFailure();
}
