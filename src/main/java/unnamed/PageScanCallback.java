package unnamed;

/**
 * Answer of a PageLoader, on the UI thread: the page's HTML, or a short reason why it could not
 * be read.
 */
public interface PageScanCallback {
    void handlePageHtml(String html);

    void reportStatus(String message);
}
