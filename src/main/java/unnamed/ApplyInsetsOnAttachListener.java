/*
 * Re-requests window insets for a view as soon as it attaches to a window.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ApplyInsetsOnAttachListener implements View.OnAttachStateChangeListener {

    @Override
    public final void onViewAttachedToWindow(View v) {
        // Removing itself first means the insets request runs only on the first attach after
        // registration.
        v.removeOnAttachStateChangeListener(this);
        WeakHashMap map = ViewCompatUtils.viewMap;
        ViewInsetsHelper.requestApplyInsets(v);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
