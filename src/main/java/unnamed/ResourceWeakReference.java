/*
 * Weak reference to a ResourceHolder, enqueued on the given queue once the holder is collected. It
 * keeps the non-null key and the holder's cacheable flag, read once at construction; resource
 * starts null.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ResourceWeakReference extends WeakReference
{
    public final Key key;
    public Resource resource;
    public final boolean cacheable;

    public ResourceWeakReference(final Key key, final ResourceHolder resourceHolder, final ReferenceQueue referenceQueue) {
        super(resourceHolder, referenceQueue);
        Futures.requireNonNull(key, "Argument must not be null");
        this.key = key;
        final boolean cacheable = resourceHolder.cacheable;
        this.resource = null;
        this.cacheable = cacheable;
    }
}
