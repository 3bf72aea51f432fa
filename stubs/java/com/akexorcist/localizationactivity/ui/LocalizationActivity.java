/*
 * Stand-in for com.akexorcist's localization library, which no registry here serves: an
 * AppCompatActivity whose language is the one chosen through LocalizationActivityDelegate.
 */
package com.akexorcist.localizationactivity.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;

import java.util.Locale;

/**
 * Unlike the library, this stub does not override attachBaseContext to wrap the context in the
 * chosen locale.
 */
public abstract class LocalizationActivity extends AppCompatActivity {
    private final LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        localizationDelegate.onCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        localizationDelegate.onResume();
    }

    public final void setLanguage(String language) {
        localizationDelegate.setLanguage(this, language);
    }

    public final Locale getCurrentLanguage() {
        return localizationDelegate.getLanguage(this);
    }
}
