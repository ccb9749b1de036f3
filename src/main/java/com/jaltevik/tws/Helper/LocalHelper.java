/*
 * Saves a language code in the default shared preferences and returns a Context whose
 * configuration uses that locale and its layout direction. onAttach reads the saved code and falls
 * back to the given default. setLocale saves first. Both finish through apply.
 */
package com.jaltevik.tws.Helper;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocalHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static Context onAttach(Context context, String defaultLanguage) {
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, defaultLanguage);
        return apply(context, language);
    }

    public static Context setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(SELECTED_LANGUAGE, language).apply();
        return apply(context, language);
    }

    private static Context apply(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Only the returned Context carries the new configuration, so callers must use it in place
        // of the one they passed in. Locale.setDefault, by contrast, changes the process-wide
        // default at once. An "ar" locale gives right-to-left layout and "en" gives left-to-right.
        return context.createConfigurationContext(configuration);
    }
}
