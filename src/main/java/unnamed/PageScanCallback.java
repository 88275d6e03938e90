package unnamed;

/**
 * Answer of a PageLoader, on the UI thread: the page's HTML, or a short reason why it could not
 * be read. (Also known in the sources as ExtractionCallback.)
 */
public interface PageScanCallback {
    void handlePageHtml(String html);

    void reportStatus(String message);
}
