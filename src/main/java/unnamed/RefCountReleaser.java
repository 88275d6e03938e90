/*
 * Decrements a resource's refCount while holding the resource's lock and returns the new count.
 */
package unnamed;

public final class RefCountReleaser extends TypefaceReceiver
{
    @Override
    public final int decrementRefCount(final RefCountedResource resource) {
        synchronized (resource) {
            --resource.refCount;
            return resource.refCount;
        }
    }
}
