package unnamed;

/**
 * Forwards page selection and scroll-state changes to static notify methods on OwnerPager, passing
 * the owner it was built with.
 */
public class OwnerPageCallback extends PageListenerBase {
    public final OwnerPager owner;

    public OwnerPageCallback(OwnerPager owner) {
        super(owner, 7);
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        OwnerPager.notifySelected(this.owner, position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        OwnerPager.notifyScrollState(this.owner, state);
    }
}
