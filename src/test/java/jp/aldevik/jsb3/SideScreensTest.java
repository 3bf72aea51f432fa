/*
 * Robolectric tests for the web view screen and the language picker. The web view test loads the
 * Uri passed in the intent and then calls the page client's start and finish callbacks by hand to
 * toggle the progress bar. The language test keeps a stopped MainActivity in the background, picks
 * a language, and restarts that same screen to check that it relabels itself from the saved
 * preference.
 */
package jp.aldevik.jsb3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import jp.aldevik.jsb3.sideviews.AldevikWebViewActivity;
import jp.aldevik.jsb3.sideviews.MultiLanguageSelectActivity;
import jp.aldevik.jsb3.utils.PreferenceManager;

public class SideScreensTest extends AppTestBase {

    @Test
    public void webViewShowsTheGivenPageWithAProgressBarWhileItLoads() {
        // The page to show travels in the web_uri_identifier extra, the same key MainActivity uses
        // when it opens pages.
        Intent intent = new Intent(application, AldevikWebViewActivity.class)
                .putExtra("web_uri_identifier", Uri.parse("https://app.vendor.example/ja/jsb3-light-qa"));
        AldevikWebViewActivity web = Robolectric.buildActivity(AldevikWebViewActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        View progress = web.findViewById(R.id.progressBar2);

        assertEquals("https://app.vendor.example/ja/jsb3-light-qa", shadowOf(webView).getLastLoadedUrl());
        // No page really loads here, so the client's callbacks are called directly: start shows
        // the progress bar and finish hides it with GONE.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://app.vendor.example/ja/jsb3-light-qa", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://app.vendor.example/ja/jsb3-light-qa");
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void languagesAreListedInTheirOwnNamesAndAPickIsAppliedToTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and stopping leaves MainActivity as a screen in the background while the picker
        // is open, so restarting it later tests its return path.
        main.pause().stop();
        MultiLanguageSelectActivity languages = Robolectric.buildActivity(MultiLanguageSelectActivity.class).setup().get();
        ListView list = languages.findViewById(R.id.lv_multilanguage);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's built-in text view holds the language name written in that language.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText().toString());
        }
        assertEquals(List.of("日本語", "한국어", "English", "中文（简体）", "中文（繁體）"), names);

        // Row 2 is English: the pick saves en, starts MainActivity and finishes the picker.
        shadowOf(list).performItemClick(2);
        assertEquals("en", PreferenceManager.getString(application, "appLang"));
        assertEquals(MainActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        assertTrue(languages.isFinishing());
        // Restarting and resuming the old screen, then idling, makes it show English labels
        // without being rebuilt.
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Concert mode", ((TextView) main.get().findViewById(R.id.tv_main_concertmode)).getText().toString());

        // Row 4, the traditional Chinese entry, saves the code zh_RTW.
        shadowOf((ListView) Robolectric.buildActivity(MultiLanguageSelectActivity.class).setup().get()
                .findViewById(R.id.lv_multilanguage)).performItemClick(4);
        assertEquals("zh_RTW", PreferenceManager.getString(application, "appLang"));
    }
}
