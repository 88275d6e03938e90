package unnamed;

/**
 * Page listener base: scroll-state changes must be handled, while scroll and selection callbacks
 * default to no-ops.
 */
public abstract class PageChangeListener {
    public abstract void onPageScrollStateChanged(int state);

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }
}
