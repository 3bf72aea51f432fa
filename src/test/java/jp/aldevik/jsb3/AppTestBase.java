/*
 * Base for Robolectric tests that run screens against the local server started by AwsStandIn.
 * Before each test, GlobalApp and GlobalData are reset so the next getInstance builds them anew.
 * The intro version URL is then pointed at the server, permissions are granted and GPS is enabled.
 * Subclasses load their data and build activities. waitFor advances the main looper while network
 * tasks run on real threads, and the string builders produce the JSON that AwsStandIn.load takes.
 */
package jp.aldevik.jsb3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jp.aldevik.jsb3.global.GlobalApp;
import jp.aldevik.jsb3.global.GlobalData;

/**
 * Runs the app's screens under Robolectric against the AWS stand-in, as a freshly started app:
 * GlobalApp and GlobalData start empty, permissions are granted and GPS is on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * One day in milliseconds, 86,400,000, used to place concert dates relative to now.
     */
    protected static final long DAY = 24L * 60 * 60 * 1000;
    protected Application application;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Passing null gives no data file, since each test loads its own data; the server starts
        // only once per JVM.
        AwsStandIn.start(null);
    }

    @Before
    public void freshApp() throws Exception {
        for (Class<?> singleton : new Class<?>[]{GlobalApp.class, GlobalData.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // Clearing the static field makes getInstance create a new object, so no state carries
            // over between tests. Subclass @Before methods run after this one.
            instance.set(null, null);
        }
        // Set on the new GlobalApp so the splash reads the intro version file from the local
        // server.
        GlobalApp.getInstance().setUrl_appintrover(AwsStandIn.fileUrl("app_intro_ver.json"));
        application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Lets the main looper and its clock run, while network tasks work on their own threads,
     * until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 20 seconds of wall-clock time. Each round sleeps 20 ms so network threads
        // can progress, then advances the looper clock by 100 ms, so ten rounds run 1 s of posted
        // work.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected Intent waitForStartedActivity() throws InterruptedException {
        // A one-element array lets the lambda hand out the intent it took; getNextStartedActivity
        // removes each intent it returns.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(application).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static String data(String... items) {
        // Items go into the ALDEVIK table and ALDEVIKLog starts empty; "files" gives the contents
        // served as app_intro_ver.json.
        return "{\"items\":{\"ALDEVIK\":[" + String.join(",", items) + "],\"ALDEVIKLog\":[]},"
                + "\"files\":{\"app_intro_ver.json\":{\"app_version_control\":\"3\","
                + "\"app_main_notice\":[{\"countrycode\":\"ja_JP\",\"noticetext\":\"notice ja\"},{\"countrycode\":\"en\",\"noticetext\":\"notice en\"}],"
                + "\"app_notice_concert_text\":\"concert text\",\"app_notice_self_text\":\"self text\","
                + "\"app_livestream_control\":\"1\",\"app_livestream_concertid\":\"C1\"}}}";
    }

    protected static String artist(String android) {
        return "{\"hk\":\"Artist\",\"sk\":\"13\",\"order_no\":1,\"name\":\"Test Artist\",\"android\":\"" + android
                + "\",\"season\":4,\"image\":[\"${BASE}/files/logo.png\",\"${BASE}/files/banner.png\"]}";
    }

    protected static String concert(String sk, long date, int valid) {
        return "{\"hk\":\"Concert\",\"sk\":\"" + sk + "\",\"date\":" + date + ",\"valid\":" + valid
                + ",\"loc_master_id\":\"L1\",\"loc_name\":\"Hall " + sk + "\",\"name\":\"Live " + sk + "\",\"artist_id\":\"13\"}";
    }

    protected static String seatMaster(String sk, String name, String mapJson) {
        return "{\"hk\":\"SeatMaster\",\"sk\":\"" + sk + "\",\"name\":\"" + name + "\",\"item\":" + mapJson + "}";
    }

    protected static String seatData(String hk, String sk, String... values) {
        StringBuilder item = new StringBuilder("{\"hk\":\"" + hk + "\",\"sk\":\"" + sk + "\",\"barcode\":\"b\"");
        for (int i = 0; i < values.length; i++) {
            // Values become attributes a1, a2 and so on: seatData("H","S","11","22") adds
            // "a1":"11","a2":"22" after "barcode":"b".
            item.append(",\"a").append(i + 1).append("\":\"").append(values[i]).append('"');
        }
        return item.append('}').toString();
    }
}
