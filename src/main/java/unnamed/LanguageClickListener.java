/*
 * Opens a single-choice language dialog from the TV settings screen and applies the choice as the
 * AppCompat application locale. CODES and NAMES are parallel arrays: the dialog shows NAMES, and
 * the chosen index is looked up in CODES.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.dorvomex.player.R;
import com.dorvomex.player.TvSettingsFragment;

/** The language row: picks one of the app's languages and sets it as the app locale. */
public class LanguageClickListener implements Runnable {
    public static final String[] CODES = {"en", "ar", "fa", "hi", "fr"};
    public static final String[] NAMES = {"English", "العربية", "فارسی", "हिन्दी", "Français"};

    public final TvSettingsFragment fragment;

    public LanguageClickListener(TvSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
        // With no app locale set, the current code is empty and matches nothing, so the first
        // entry is checked.
        String current = locales.isEmpty() ? "" : locales.get(0).getLanguage();
        int checked = 0;
        // For example, an app locale of fa-IR gives "fa", which checks index 2.
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(current)) checked = i;
        }
        new AlertDialog.Builder(fragment.requireContext(), R.style.OttoDialog)
                .setTitle(R.string.set_lang)
                .setSingleChoiceItems(NAMES, checked, (dialog, which) -> {
                    dialog.dismiss();
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(CODES[which]));
                    // The rows are rebuilt after the locale change so that their texts can follow
                    // the new language.
                    fragment.buildRows();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
