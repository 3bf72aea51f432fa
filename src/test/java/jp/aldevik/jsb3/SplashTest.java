/*
 * Robolectric tests for SplashActivity, which loads records given to AwsStandIn.load and then
 * opens MainActivity or shows an error, update or offline dialog. The loading runs off the test
 * thread, so each test polls with waitFor or waitForDialogButton instead of idling the looper. The
 * loaded results are read back from the GlobalData and GlobalApp singletons, which later screens
 * read too.
 */
package jp.aldevik.jsb3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.aldevik.jsb3.global.GlobalApp;
import jp.aldevik.jsb3.global.GlobalData;
import jp.aldevik.jsb3.network.artist.ArtistModel;
import jp.aldevik.jsb3.network.concert.ConcertModel;
import jp.aldevik.jsb3.splashlogo.SplashActivity;
import jp.aldevik.jsb3.utils.PreferenceManager;

public class SplashTest extends AppTestBase {

    /**
     * Polls until the latest dialog exists and already contains the wanted view. A dialog shown
     * before loading ends could lack that button, so checking for the dialog alone would not be
     * enough.
     */
    private View waitForDialogButton(int id) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void startLoadsArtistConcertsAndIntroThenOpensMain() throws Exception {
        // Concerts dated thirty days ahead count as upcoming for the splash checks.
        long future = System.currentTimeMillis() + 30 * DAY;
        // C9 is rewritten from artist 13 to artist 99. It is left out of the concert list, while
        // C1 and C2, the test artist's concerts, are both kept.
        AwsStandIn.load(data(artist("1.0.0"), concert("C1", future, 1), concert("C2", future, 0),
                concert("C9", future, 1).replace("\"artist_id\":\"13\"", "\"artist_id\":\"99\"")));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent main = waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        GlobalData globalData = GlobalData.getInstance();
        assertEquals("Test Artist", globalData.getSelected_artist_name());
        assertEquals("1.0.0", globalData.getVersion());
        assertEquals(4, globalData.getSeason());
        List<String> concerts = new ArrayList<>();
        for (ConcertModel concert : globalData.getConcertModelPaginatedList()) {
            concerts.add(concert.get_sk());
        }
        assertEquals(List.of("C1", "C2"), concerts);
        assertTrue(globalData.getHas_concert());
        // On first start the splash saves today's date in dd-MM-yyyy form, using the default
        // locale.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()),
                PreferenceManager.getString(splash, "firsttime"));

        GlobalApp globalApp = GlobalApp.getInstance();
        // The app configuration values are filled in separately from the switch to MainActivity,
        // so the test waits for the notice array before reading them.
        waitFor(() -> globalApp.getApp_main_notice() != null);
        assertEquals("3", globalApp.getApp_version_control());
        assertEquals(2, globalApp.getApp_main_notice().length());
        assertEquals("concert text", globalApp.getApp_notice_concert_text());
        assertEquals("self text", globalApp.getApp_notice_self_text());
        assertEquals("1", globalApp.getApp_livestream_control());
        assertEquals("C1", globalApp.getApp_livestream_concertid());
    }

    @Test
    public void noConcertsShowsTheNoDataDialogWhoseButtonCloses() throws Exception {
        // An artist without any concert ends on the no-data dialog. Its confirm button finishes
        // the splash and starts nothing.
        AwsStandIn.load(data(artist("1.0.0")));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        waitForDialogButton(R.id.server_error_dialog_bt_confirm).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void missingArtistEndsOnTheNoDataDialog() throws Exception {
        AwsStandIn.load(data(concert("C1", System.currentTimeMillis() + DAY, 1)));
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertNotNull(waitForDialogButton(R.id.server_error_dialog_bt_confirm));
    }

    @Test
    public void olderInstalledVersionAsksForTheUpdate() throws Exception {
        AwsStandIn.load(data(artist("1.0.10"), concert("C1", System.currentTimeMillis() + DAY, 1)));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The update dialog's button opens the store's details page for this package and finishes
        // the splash.
        waitForDialogButton(R.id.new_version_dialog_bt_retry).performClick();
        Intent market = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=jp.aldevik.jsb3", market.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineShowsTheNoInternetDialogWhoseButtonRestartsTheSplash() throws Exception {
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. This dialog is shown during setup itself, so no
        // polling is needed.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Retry starts a new splash screen and finishes the current one.
        dialog.findViewById(R.id.no_internet_dialog_bt_retry).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appConfigureRequestChainsToTheArtistRequestWithItsSeason() throws Exception {
        // The configuration records set season 5 and valid_period 7. Artist 13 stays in season 4,
        // while artists 14 (order 2) and 15 (order 1) are moved to season 5.
        AwsStandIn.load(data(
                "{\"hk\":\"AppConfigure\",\"sk\":\"app_const\",\"season\":5,\"valid_period\":7}",
                "{\"hk\":\"AppConfigure\",\"sk\":\"app_version\",\"android\":\"2.0.0\"}",
                artist("1.0.0"),
                artist("1.0.0").replace("\"sk\":\"13\"", "\"sk\":\"14\"").replace("\"season\":4", "\"season\":5").replace("\"order_no\":1", "\"order_no\":2"),
                artist("1.0.0").replace("\"sk\":\"13\"", "\"sk\":\"15\"").replace("\"season\":4", "\"season\":5")));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Listener code 1 makes this request chain into an artist request for the configured
        // season. Only the season-5 artists come back, ordered by order_no: 15 first, then 14.
        new jp.aldevik.jsb3.network.GetNetworkDataTask(splash, new ArtistModel()).setListener(splash, 1).execute();
        GlobalData globalData = GlobalData.getInstance();
        waitFor(() -> globalData.getArtistModelPaginatedList() != null);
        assertEquals(5, globalData.getSeason());
        assertEquals(7, globalData.getValid_period());
        List<String> artists = new ArrayList<>();
        for (ArtistModel artist : globalData.getArtistModelPaginatedList()) {
            artists.add(artist.get_sk() + "#" + artist.get_order_no());
        }
        assertEquals(List.of("15#1", "14#2"), artists);
    }
}
