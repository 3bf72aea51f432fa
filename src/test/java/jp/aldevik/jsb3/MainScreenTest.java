/*
 * Robolectric tests that drive MainActivity through its startup checks (saved language, GPS,
 * Bluetooth permissions, server notice), the timed back-press exit, the two mode cards, the side
 * drawer and the notice bell. Most tests build a fresh screen with startMain. State is shared
 * through the GlobalApp and GlobalData singletons and through PreferenceManager, so a test sets
 * them before startMain to change what the new screen shows. Navigation is checked through the
 * next started intent recorded by the application shadow; openedPage takes that intent and
 * requires it to target AldevikWebViewActivity.
 */
package jp.aldevik.jsb3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import jp.aldevik.jsb3.concert.ConcertListActivity;
import jp.aldevik.jsb3.global.GlobalApp;
import jp.aldevik.jsb3.global.GlobalData;
import jp.aldevik.jsb3.sideviews.AldevikWebViewActivity;
import jp.aldevik.jsb3.sideviews.ColorWheelActivity;
import jp.aldevik.jsb3.utils.PreferenceManager;

public class MainScreenTest extends AppTestBase {

    /**
     * Builds the activity through create, start and resume, then drains the main looper so that
     * work posted during startup, such as alert dialogs, has already run when the test asserts.
     */
    private MainActivity startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message of the most recently shown alert dialog, so it reflects whichever screen
     * showed a dialog last.
     */
    private static String latestAlertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Runs the drawer's slide to its end, frame by frame.
     */
    static void settle(DrawerLayout drawer) {
        // Forty steps of 20 ms advance 800 ms of looper time. Calling computeScroll by hand moves
        // the drawer's slide forward at each step, so isDrawerOpen reports the finished state
        // afterwards.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /**
     * Takes the next started intent from the application's queue, so each call moves past one
     * navigation. It fails unless the intent targets the web view screen, and it returns the Uri
     * passed in the web_uri_identifier extra.
     */
    private Uri openedPage() {
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(AldevikWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("web_uri_identifier");
    }

    @Test
    public void firstLaunchIsJapaneseThenTheSavedLanguage() {
        MainActivity main = startMain();
        // With no saved language, the first launch stores ja_JP and shows Japanese labels.
        assertEquals("ja_JP", PreferenceManager.getString(main, "appLang"));
        assertEquals("ja_JP", main.getCurrentLanguage().toString());
        assertEquals("コンサートモード", text(main, R.id.tv_main_concertmode));

        // Saving a different language before building a second screen shows that a new screen
        // reads the saved value instead of the default.
        PreferenceManager.setString(main, "appLang", "en");
        MainActivity english = startMain();
        assertEquals("en", english.getCurrentLanguage().toString());
        assertEquals("Concert mode", text(english, R.id.tv_main_concertmode));
    }

    @Test
    public void gpsOffShowsADialogThatClosesTheScreen() {
        // GPS is switched off before the screen is built, so the check made during startup finds
        // it disabled and shows the dialog.
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = startMain();
        assertEquals(application.getString(R.string.gps_dialog_message), latestAlertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bluetoothPermissionsAreAskedAndADenialClosesTheScreen() {
        // Both permissions are denied up front, and the screen requests them in one call, scan
        // first and connect second.
        shadowOf(application).denyPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        MainActivity main = startMain();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(android.Manifest.permission.BLUETOOTH_SCAN, asked[0]);
        assertEquals(android.Manifest.permission.BLUETOOTH_CONNECT, asked[1]);

        // One denial in the result, with request code 1, is enough to bring up the dialog whose
        // button closes the screen.
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesAndOnceShowsAToast() {
        MainActivity main = startMain();
        main.onBackPressed();
        assertEquals(application.getString(R.string.main_backpress_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The test waits 2.1 s in real time rather than idling the looper, so the two-second
        // window from the first press has expired and the next press counts as a first press
        // again.
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // A second press right after the first one falls inside the window and finishes the
        // screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theServerNoticeForTheCurrentLanguageShows() throws Exception {
        // One notice per country code is loaded; each new screen shows only the entry whose code
        // matches the saved language.
        GlobalApp.getInstance().setApp_main_notice(new JSONArray(
                "[{\"countrycode\":\"en\",\"noticetext\":\"notice en\"},{\"countrycode\":\"ja_JP\",\"noticetext\":\"notice ja\"}]"));
        startMain();
        assertEquals("notice ja", latestAlertMessage());

        PreferenceManager.setString(application, "appLang", "en");
        startMain();
        assertEquals("notice en", latestAlertMessage());

        // No entry has the code ko, so the Korean screen shows no notice and the latest dialog is
        // still the English one.
        android.app.Dialog english = ShadowAlertDialog.getLatestAlertDialog();
        PreferenceManager.setString(application, "appLang", "ko");
        startMain();
        assertEquals(english, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void concertCardOpensTheListOnlyWithAValidConcert() {
        MainActivity main = startMain();
        main.findViewById(R.id.cv_selectconcertmode).performClick();
        assertEquals(application.getString(R.string.tv_main_popup_prepareforconcert), latestAlertMessage());
        // Without a concert, the card only shows the preparing popup and starts nothing.
        assertEquals(null, shadowOf(application).getNextStartedActivity());

        // Once has_concert is set, a new screen's card opens the concert list and records
        // CONCERTMODE as the selected mode.
        GlobalData.getInstance().setHas_concert(true);
        startMain().findViewById(R.id.cv_selectconcertmode).performClick();
        assertEquals(ConcertListActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        assertEquals(GlobalApp.getInstance().CONCERTMODE, GlobalApp.getInstance().getSelectedMode());
    }

    @Test
    public void selfCardOpensTheColourWheelOnlyForVersionControlZeroToTwo() {
        GlobalApp globalApp = GlobalApp.getInstance();
        globalApp.setApp_notice_self_text("self mode later");
        // Control values 0, 1 and 2 each open the colour wheel. Value 3 starts nothing and shows
        // the stored self-mode notice text instead.
        for (String control : new String[]{"0", "1", "2"}) {
            globalApp.setApp_version_control(control);
            startMain().findViewById(R.id.cv_selectselfmode).performClick();
            assertEquals(ColorWheelActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        }
        globalApp.setApp_version_control("3");
        startMain().findViewById(R.id.cv_selectselfmode).performClick();
        assertEquals(null, shadowOf(application).getNextStartedActivity());
        assertEquals("self mode later", latestAlertMessage());
    }

    @Test
    public void drawerOpensAndClosesAndItsItemsOpenTheirPages() {
        MainActivity main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        main.findViewById(R.id.btn_toolbar_menu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        navigation.getHeaderView(0).findViewById(R.id.btn_drawerheader_menu_close).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));

        // The items and pages arrays are parallel: item i must open page i.
        int[] items = {R.id.navigation_item_howtouse, R.id.navigation_item_qa, R.id.navigation_item_userpolicy, R.id.navigation_item_website};
        String[] pages = {"https://app.vendor.example/ja/jsb3-light-app", "https://app.vendor.example/ja/jsb3-light-qa",
                "https://app.vendor.example/ja/jsb3-light-policy", "https://www.tour-info.example/sys/tour/28013/"};
        for (int i = 0; i < items.length; i++) {
            // Fires the menu item's selection handler as a tap would, without opening the drawer
            // first.
            navigation.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(pages[i], openedPage().toString());
        }
    }

    @Test
    public void aPushMessageShowsTheBellThatOpensTheNoticePage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View bell = controller.get().findViewById(R.id.bt_notice_bell);
        // With no pending push message, the bell starts hidden.
        assertEquals(View.INVISIBLE, bell.getVisibility());

        FirebaseNoticeService service = Robolectric.setupService(FirebaseNoticeService.class);
        // Delivering a message to the service increments the onMessageReceived counter to 1. After
        // the looper is idled, the already open screen shows the bell.
        service.onMessageReceived(new RemoteMessage.Builder("notice@push").addData("title", "new").build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PreferenceManager.getInt(application, "onMessageReceived"));
        assertEquals(View.VISIBLE, bell.getVisibility());

        bell.performClick();
        // The Uri opened by the bell is put into a new intent that really launches the web view;
        // opening that page resets the counter to 0.
        Intent notice = new Intent(application, AldevikWebViewActivity.class).putExtra("web_uri_identifier", openedPage());
        assertEquals("http://notice.vendor.example/too-notice-ja", notice.getParcelableExtra("web_uri_identifier").toString());
        Robolectric.buildActivity(AldevikWebViewActivity.class, notice).setup();
        assertEquals(0, PreferenceManager.getInt(application, "onMessageReceived"));
    }

    @Test
    public void theBellOpensTheNoticePageOfTheCurrentLanguage() {
        // Setting the counter to 1 makes the bell active on each new screen.
        PreferenceManager.setInt(application, "onMessageReceived", 1);
        // Each pair maps a saved language to its notice page suffix. The two Chinese variants get
        // their own suffixes, and fr, which has no mapping, falls back to ja.
        String[][] languages = {{"ko", "ko"}, {"zh", "zh_hans"}, {"zh_RTW", "zh_hant"}, {"en", "en"}, {"fr", "ja"}};
        for (String[] language : languages) {
            PreferenceManager.setString(application, "appLang", language[0]);
            startMain().findViewById(R.id.bt_notice_bell).performClick();
            assertEquals("http://notice.vendor.example/too-notice-" + language[1], openedPage().toString());
        }
    }
}
