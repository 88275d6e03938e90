/*
 * Formats elements for a collection's string form, printing the collection itself as a marker so
 * self-containment cannot recurse forever.
 */
package unnamed;

public final class SelfReferenceFormatter implements ObjectInvoker {
    public final BaseCollection collection;

    public SelfReferenceFormatter(BaseCollection parent) {
        this.collection = parent;
    }

    @Override
    public final Object invoke(Object o) {
        if (o == this.collection) {
            return "(this Collection)";
        }
        return String.valueOf(o);
    }
}
