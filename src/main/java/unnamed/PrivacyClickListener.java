/*
 * Runs as a settings row action and opens a dialog with the privacy policy title and text in the
 * app's dialog style.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.dorvomex.player.R;
import com.dorvomex.player.TvSettingsFragment;

/** The privacy row: shows the privacy policy. */
public class PrivacyClickListener implements Runnable {
    public final TvSettingsFragment fragment;

    public PrivacyClickListener(TvSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // requireContext throws if the fragment is no longer attached. The OK button has no
        // listener, so it only closes the dialog.
        new AlertDialog.Builder(fragment.requireContext(), R.style.OttoDialog)
                .setTitle(R.string.privacy_policy_title)
                .setMessage(R.string.tv_privacy_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
