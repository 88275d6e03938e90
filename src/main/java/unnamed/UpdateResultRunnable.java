/*
 * Clears the one-check-at-a-time flag that UpdateBoxClickListener set, then reads the version,
 * description and link that the check left on the fragment to decide what to show.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorvomex.player.R;
import com.dorvomex.player.SettingFragmentActivity;
import com.dorvomex.player.TvHomeActivity;
import com.dorvomex.player.UpdateCheckTask;

import java.util.HashMap;

/**
 * Ends an update check on the UI thread: the update dialog (layout custom) when the server names a
 * newer version than the installed one, else the latest-version message, or the failure message.
 */
public class UpdateResultRunnable implements Runnable {
    public final UpdateCheckTask task;
    public final boolean success;

    public UpdateResultRunnable(UpdateCheckTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public final void run() {
        final SettingFragmentActivity fragment = task.activity;
        // The flag is cleared before the isAdded check, so a check that ends after the fragment
        // has left still lets the next click start a new one.
        fragment.checkingUpdate = false;
        // Once the fragment is detached, requireContext and getString would throw, so nothing is
        // shown.
        if (!fragment.isAdded()) return;
        if (!success) {
            AdsInitializer.showMessage(fragment.requireContext(), fragment.getString(R.string.set_update_failed));
            return;
        }
        // A recentVersion that isVersionNewer does not rank above appVersion, whether equal or
        // older, gives the latest-version message instead of the dialog.
        if (!TvHomeActivity.isVersionNewer(fragment.appVersion, fragment.recentVersion)) {
            AdsInitializer.showMessage(fragment.requireContext(), fragment.getString(R.string.set_latest));
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(fragment.requireActivity()).create();
        View dialogView = fragment.getLayoutInflater().inflate(R.layout.custom, null);
        // A transparent window background lets the custom layout's own shape show in place of the
        // default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setView(dialogView);
        TextView updateBtn = dialogView.findViewById(R.id.now);
        TextView versionText = dialogView.findViewById(R.id.version);
        TextView descText = dialogView.findViewById(R.id.whats_new);
        versionText.setText(fragment.getString(R.string.version_text, fragment.recentVersion));
        descText.setText(fragment.updateDescription);
        updateBtn.setTypeface(fragment.fontTypeface, Typeface.BOLD);
        versionText.setTypeface(fragment.fontTypeface, Typeface.NORMAL);
        descText.setTypeface(fragment.fontTypeface, Typeface.NORMAL);
        updateBtn.setOnClickListener(v -> {
            // The link is read when the button is clicked, from the first entry of updateInfoList;
            // String.valueOf turns a missing url into the text null instead of throwing.
            Object url = ((HashMap) fragment.updateInfoList.get(0)).get("url");
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(url))));
            dialog.dismiss();
        });
        dialog.setCancelable(true);
        dialog.show();
    }
}
