/*
 * Opens a language dialog from the settings screen, stores the pick in the fragment's prefs and
 * applies it as the AppCompat application locale. CODES and NAMES are parallel arrays, with NAMES
 * holding the display names in the same order.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.dorvomex.player.R;
import com.dorvomex.player.SettingFragmentActivity;

import java.util.Locale;

/**
 * The language row: picks one of the app's languages, sets it as the app locale and keeps it in
 * otto_prefs/"lang", the value the splash restores.
 */
public class LanguageRowClickListener implements View.OnClickListener {
    public static final String[] CODES = {"en", "ar", "fa", "fr", "hi"};
    public static final String[] NAMES = {"English", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629",
            "\u0641\u0627\u0631\u0633\u06cc", "Fran\u00e7ais", "\u0939\u093f\u0928\u094d\u0926\u0940"};

    public final SettingFragmentActivity fragment;

    public LanguageRowClickListener(SettingFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
        // Without an app locale, the system default language is treated as current; for example, a
        // default of fr checks index 3. A language not in CODES falls back to index 0.
        String current = (locales.isEmpty() || locales.get(0) == null)
                ? Locale.getDefault().getLanguage() : locales.get(0).getLanguage();
        int checked = 0;
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(current)) checked = i;
        }
        new AlertDialog.Builder(fragment.requireActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                .setTitle(R.string.set_lang)
                .setSingleChoiceItems(NAMES, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // The choice is saved before the locale is applied, using apply so that the
                    // write happens in the background.
                    fragment.prefs.edit().putString("lang", CODES[which]).apply();
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(CODES[which]));
                    // Changing the locale can recreate the activity, so refreshLanguage runs only
                    // while the fragment is still attached.
                    if (fragment.isAdded()) fragment.refreshLanguage();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
