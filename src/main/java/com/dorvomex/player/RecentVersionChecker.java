/*
 * Shows an update prompt on the home screen when the intent's "a80" extra names a version that
 * TvHomeActivity.isVersionNewer accepts. The extra holds a JSON array of objects, and only the
 * first object's "recent_version", "description" and "url" are read. A missing extra, empty array,
 * missing version or version that is not newer ends the run without any dialog.
 */
package com.dorvomex.player;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DialogShowListener;
import unnamed.OpenUrlListener;

public class RecentVersionChecker implements Runnable {
    public final TvHomeActivity activity;

    public RecentVersionChecker(TvHomeActivity tvHomeActivity) {
        this.activity = tvHomeActivity;
    }

    @Override
    public final void run() {

        TvHomeActivity activity = this.activity;
        // A finishing activity gets no dialog.
        if (activity.isFinishing()) return;

        String a80Str = (activity.getIntent() != null) ? activity.getIntent().getStringExtra("a80") : null;
        if (a80Str == null || a80Str.isEmpty()) return;

        try {
            ArrayList<HashMap<String, Object>> a80List = new Gson().fromJson(a80Str,
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
            if (a80List == null || a80List.isEmpty()) return;
            HashMap<String, Object> versionData = a80List.get(0);

            Object recentObj = versionData.get("recent_version");
            if (recentObj == null) return;
            // The version is turned to a string and trimmed before comparing, so a numeric JSON
            // value also works, though it is read as a Double by Gson.
            String recentVersion = String.valueOf(recentObj).trim();

            if (!TvHomeActivity.isVersionNewer(recentVersion)) return;

            Object descriptionObj = versionData.get("description");
            Object urlObj = versionData.get("url");
            // A missing url becomes an empty string, which leaves the dialog without its update
            // button.
            String languageUrl = (urlObj != null) ? String.valueOf(urlObj).trim() : "";

            String message = activity.getString(R.string.version_text, recentVersion);
                // A non-blank description is added below the version text, separated by a blank
                // line.
                if (descriptionObj != null && !String.valueOf(descriptionObj).trim().isEmpty()) {
                    message = message + "\n\n" + String.valueOf(descriptionObj).trim();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.OttoDialog);
                builder.setTitle(R.string.up);
                builder.setMessage(message);
                // A null listener here still dismisses the dialog when Cancel is pressed. The
                // builder returned is the same one that is configured further down.
                AlertDialog.Builder cancelBuilder = builder.setNegativeButton(R.string.cancel, null);
                cancelBuilder.setCancelable(true);
                // Without a URL the dialog offers only Cancel. With one, the positive button hands
                // that URL to OpenUrlListener.
                if (!languageUrl.isEmpty()) {
                    cancelBuilder.setPositiveButton(R.string.up1,
                            new OpenUrlListener(activity, languageUrl));
                }

                AlertDialog dialog = cancelBuilder.create();
                dialog.setOnShowListener(new DialogShowListener(activity, dialog));
                dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
