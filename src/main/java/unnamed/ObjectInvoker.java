/*
 * Declares a one-argument function that maps any object to a result.
 */
package unnamed;

public interface ObjectInvoker extends FunctionBase {
    Object invoke(Object value);
}
