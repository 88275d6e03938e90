/*
 * Dismiss listener that removes the given global-layout listener from the tree observer of the
 * host's anchor view, so the listener stops receiving layout callbacks once the popup closes. A
 * null observer leaves nothing to remove.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupLayoutListenerRemover implements PopupWindow.OnDismissListener {
    public final SpinnerPopup host;
    public final PopupLayoutListener layoutListener;

    public PopupLayoutListenerRemover(SpinnerPopup host, PopupLayoutListener layoutListener) {
        this.host = host;
        this.layoutListener = layoutListener;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = this.host.anchorView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
}
