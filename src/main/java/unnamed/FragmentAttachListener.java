package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Passes each attached fragment on to the wrapped fragment's {@code onAttachFragment}.
 */
public final class FragmentAttachListener implements FragmentCallback {

    public final Fragment fragmentManager;

    public FragmentAttachListener(final Fragment fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onAttach(final Fragment fragment) {
        // Forwards every attached fragment, unchanged, to the stored fragment's onAttachFragment.
        fragmentManager.onAttachFragment(fragment);
    }
}
