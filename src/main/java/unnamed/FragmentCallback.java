/*
 * Single-method callback that receives the androidx Fragment being attached.
 */
package unnamed;

public interface FragmentCallback {
    void onAttach(androidx.fragment.app.Fragment fragment);
}
