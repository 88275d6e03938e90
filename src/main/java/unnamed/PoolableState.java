/*
 * Pooled holder of flags plus start and end ItemHolderInfo values.
 */
package unnamed;

public final class PoolableState {

    public static final ObjectPool pool = new ObjectPool(20);

    public int flags;

    public ItemHolderInfo start;

    public ItemHolderInfo end;

    public static PoolableState obtain() {
        PoolableState instance = (PoolableState) pool.acquire();
        // A null from acquire means the pool had nothing to give, so a fresh instance is allocated
        // instead.
        return (instance == null) ? new PoolableState() : instance;
    }
}
