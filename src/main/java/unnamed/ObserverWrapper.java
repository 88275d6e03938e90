/*
 * Adapts a ValueCallback to ChangeObserver, passing each changed value to the callback.
 */
package unnamed;

public final class ObserverWrapper implements ChangeObserver {

    public final ValueCallback listener;

    public ObserverWrapper(ValueCallback listener) {
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object other) {
        boolean z = false;
        if (other instanceof ChangeObserver) {
            // Two wrappers are equal only when they hold the same listener instance, matching
            // hashCode, so a fresh wrapper finds an existing one in a hash set or map.
            if ((other instanceof ObserverWrapper) && this.listener == ((ObserverWrapper) other).listener) {
                z = true;
            }
            return z;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return this.listener.hashCode();
    }

    @Override
    public final void onChanged(Object t) {
        this.listener.invoke(t);
    }
}
