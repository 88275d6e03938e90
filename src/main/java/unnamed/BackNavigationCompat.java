/*
 * Adapts a BackCallback to the platform OnBackInvokedCallback and registers or removes such
 * callbacks on an OnBackInvokedDispatcher, all through the shared INSTANCE. Dispatcher and
 * callback arrive as Object and are cast, so passing any other type throws ClassCastException.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackNavigationCompat
{
    public static final BackNavigationCompat INSTANCE;

    static {
        INSTANCE = new BackNavigationCompat();
    }

    public final OnBackInvokedCallback createCallback(final BackCallback callback) {
        return new BackCallbackAdapter(callback, 2);
    }

    /**
     * n is passed through as the dispatcher priority, and o2 should come from createCallback.
     */
    public final void registerCallback(final Object o, final int n, final Object o2) {
        ((OnBackInvokedDispatcher)o).registerOnBackInvokedCallback(n, (OnBackInvokedCallback)o2);
    }

    public final void unregisterCallback(final Object o, final Object o2) {
        ((OnBackInvokedDispatcher)o).unregisterOnBackInvokedCallback((OnBackInvokedCallback)o2);
    }
}
