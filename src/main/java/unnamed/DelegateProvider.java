/*
 * Contract for objects that hand out a DelegateSupplier on request.
 */
package unnamed;

public interface DelegateProvider {
    DelegateSupplier provideSupplier();
}
