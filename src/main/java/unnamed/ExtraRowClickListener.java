/*
 * Shows the privacy policy in a dark system dialog when the settings row is tapped.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.dorvomex.player.R;
import com.dorvomex.player.SettingFragmentActivity;

/** The privacy row: shows the privacy policy; declining it closes the app. */
public class ExtraRowClickListener implements View.OnClickListener {
    public final SettingFragmentActivity fragment;

    public ExtraRowClickListener(SettingFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final Activity activity = fragment.requireActivity();
        // OK only closes the dialog, since its listener is null. The neutral decline button calls
        // finishAffinity, which finishes this activity and those below it in the task that share
        // its affinity.
        new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                .setTitle(R.string.privacy_policy_title)
                .setMessage(R.string.tv_privacy_text)
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(R.string.set_decline, (dialog, which) -> activity.finishAffinity())
                .show();
    }
}
