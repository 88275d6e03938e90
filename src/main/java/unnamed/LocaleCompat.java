/*
 * Static helpers that move locale lists between Configuration objects, the process default and
 * LocaleListCompat, converting through a language-tag string each time.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class LocaleCompat {
    /**
     * Copies the second configuration's locale list and primary locale into the third only when
     * that list differs from the first's; equal lists leave the third untouched.
     */
    public static void copyLocales(Configuration configuration, Configuration configuration2, Configuration configuration3)
    {
        LocaleList locales = configuration.getLocales();
        LocaleList locales2 = configuration2.getLocales();
        if (!locales.equals(locales2)) {
            configuration3.setLocales(locales2);
            configuration3.locale = configuration2.locale;
        }
    }

    public static LocaleListCompat getAppLocales(Configuration configuration)
    {
        return LocaleListCompat.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setAppLocales(LocaleListCompat locales)
    {
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.toLanguageTags()));
    }

    public static void applyLocales(Configuration configuration, LocaleListCompat locales)
    {
        configuration.setLocales(LocaleList.forLanguageTags(locales.toLanguageTags()));
    }

}
