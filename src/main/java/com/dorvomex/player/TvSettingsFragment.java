/*
 * Fragment that builds the settings screen as a vertical list of inflated rows. onCreateView shows
 * the version label, device maker and model, and the Android release with its API level. It then
 * calls buildRows, which clears the container and adds, through addRow, rows for language,
 * notifications, playback quality, cache clearing and privacy. Each row's click goes through a
 * RowClickListener wrapping the given Runnable, except the quality row, which has none. buildRows
 * removes its old rows first, so it can be called again to refresh the shown values.
 */
package com.dorvomex.player;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.Fragment;

import java.util.Locale;

import unnamed.CacheClearTask;
import unnamed.LanguageClickListener;
import unnamed.NotificationClickListener;
import unnamed.PrivacyClickListener;
import unnamed.RowClickListener;

public class TvSettingsFragment extends Fragment {

    public LinearLayout rowContainer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle s) {
        View view    = inflater.inflate(R.layout.tv_settings, container, false);
        rowContainer = view.findViewById(R.id.tv_set_rows);

        TextView tvVersion = view.findViewById(R.id.tv_set_device);
        // The version string is passed as the argument of a format string resource.
        tvVersion.setText(getString(R.string.version_label, "2.0.0") + "\n"
                + Build.MANUFACTURER + " "
                + Build.MODEL + "\n"
                + "Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")");

        buildRows();
        return view;
    }

    // ――――――――――――――――――――――――――――
    // Build all interactive rows
    // ――――――――――――――――――――――――――――

    public final void addRow(int iconRes, String title, String subtitle,
                        String valueText, Runnable action) {
        View row = LayoutInflater.from(rowContainer.getContext())
                .inflate(R.layout.tv_setting_row, rowContainer, false);

        ((ImageView) row.findViewById(R.id.tv_s_icon)).setImageResource(iconRes);
        ((TextView) row.findViewById(R.id.tv_s_title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_s_sub)).setText(subtitle);

        TextView val = row.findViewById(R.id.tv_s_value);
        val.setText(valueText);
        // A null or empty value hides the value label entirely.
        val.setVisibility((valueText == null || valueText.isEmpty())
                ? View.GONE : View.VISIBLE);

        // 12dp margin below every row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // For example, density 2.75 gives 33 px after the int cast.
        lp.bottomMargin = (int) (12 * getResources().getDisplayMetrics().density);
        row.setLayoutParams(lp);

        // A null action leaves the row without a click listener, as for the quality row.
        if (action != null) {
            row.setOnClickListener(new RowClickListener(this, action));
        }

        rowContainer.addView(row);
    }

    public final void buildRows() {
        // Returns before the view exists or once detached, because getString and requireContext
        // below need an attached fragment.
        if (rowContainer == null) return;
        if (!isAdded()) return;
        // Removing the old rows first keeps a rebuild from adding duplicate rows.
        rowContainer.removeAllViews();

        // The app-level locale list wins when set; when it is empty, the device default is used,
        // and only the first locale's language code counts.
        LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
        String langCode = (locales.isEmpty()
                ? Locale.getDefault()
                : locales.get(0)).getLanguage();
        String langName;
        // Any code other than the four listed, including an unset one, is shown as English.
        switch (langCode) {
            case "ar": langName = "العربية"; break;
            case "fa": langName = "فارسی"; break;
            case "hi": langName = "हिन्दी"; break;
            case "fr": langName = "Français"; break;
            default:   langName = "English"; break;
        }

        addRow(R.drawable.ic_language, getString(R.string.set_lang),
                getString(R.string.tv_lang_sub), langName,
                new LanguageClickListener(this));

        // A missing "notif" value counts as on; any stored value other than exactly "true" counts
        // as off.
        boolean notifOn = "true".equals(requireContext()
                .getSharedPreferences("otto_prefs", Context.MODE_PRIVATE)
                .getString("notif", "true"));
        addRow(R.drawable.ic_notifications, getString(R.string.set_notif),
                getString(R.string.tv_notif_sub),
                getString(notifOn ? R.string.tv_on : R.string.tv_off),
                new NotificationClickListener(this));

        addRow(R.drawable.ic_video_settings, getString(R.string.tv_playback_quality),
                getString(R.string.tv_quality_sub), getString(R.string.tv_quality_auto), null);

        addRow(R.drawable.ic_clear_cache, getString(R.string.set_cache),
                getString(R.string.tv_cache_sub), "", new CacheClearTask(this));

        addRow(R.drawable.ic_info, getString(R.string.privacy_policy_title),
                getString(R.string.tv_about_sub), "", new PrivacyClickListener(this));

        // Sets the first row's explicit up-focus target to NO_ID, which leaves upward focus to the
        // default focus search.
        if (rowContainer.getChildCount() > 0) {
            rowContainer.getChildAt(0).setNextFocusUpId(View.NO_ID);
        }
    }

}
