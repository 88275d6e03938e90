package unnamed;

/** Told by WebActivity's page client when a page starts and finishes loading. */
public interface WebListener {
    void onStarted(String url);

    void onFinished(String url);
}
