package unnamed;

/** What runs once an interstitial is dismissed or could not be shown. */
public interface DismissAction extends AdDismissListener {
    void perform();
}
