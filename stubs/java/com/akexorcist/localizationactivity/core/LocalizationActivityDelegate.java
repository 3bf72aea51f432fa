/*
 * Stand-in for com.akexorcist's localization library, which no registry here serves: only the
 * members this app calls. It keeps the chosen locale in the app's preferences, applies it to a
 * screen's configuration and to the default Locale, and recreates a screen whose language changed.
 */
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocalizationActivityDelegate {
    private static final String PREFERENCES_NAME = "localization_activity";
    private static final String KEY_LANGUAGE = "language";

    private final Activity activity;
    private Locale appliedLocale;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * The stored locale, or the default Locale when none has been chosen.
     */
    public Locale getLanguage(Context context) {
        String stored = preferences(context).getString(KEY_LANGUAGE, null);
        if (stored == null) {
            return Locale.getDefault();
        }
        return toLocale(stored);
    }

    /**
     * "zh_rtw" gives the locale written "zh_RTW": the part after the first underscore is the
     * country.
     */
    public void setLanguage(Context context, String language) {
        setLanguage(context, toLocale(language));
    }

    public void setLanguage(Context context, Locale locale) {
        if (locale.equals(getLanguage(context))) {
            return;
        }
        preferences(context).edit().putString(KEY_LANGUAGE, locale.toString()).commit();
        applyLanguage();
        activity.recreate();
    }

    /**
     * Called before the screen inflates anything, so its resources resolve in the chosen language.
     */
    public void onCreate() {
        applyLanguage();
    }

    /**
     * A screen that comes back after the language changed elsewhere is recreated in the new one.
     */
    public void onResume() {
        if (!getLanguage(activity).equals(appliedLocale)) {
            activity.recreate();
        }
    }

    private void applyLanguage() {
        appliedLocale = getLanguage(activity);
        Locale.setDefault(appliedLocale);
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(appliedLocale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static Locale toLocale(String language) {
        String[] parts = language.split("_", 2);
        return parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
