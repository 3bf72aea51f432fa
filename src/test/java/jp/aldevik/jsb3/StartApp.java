/*
 * Drives the app under Robolectric without asserting anything. The test method prepares data,
 * permissions and GPS, then polls the main looper in 100 ms turns until the deadline or until no
 * screen is left. The stack field mirrors the app's back stack: show() pushes a controller and
 * draws it, and the loop builds newly started activities, pops finished ones and resumes the one
 * beneath. capture() numbers every shot through one counter, so the files sort in the order
 * screens came to the front.
 */
package jp.aldevik.jsb3;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import jp.aldevik.jsb3.global.GlobalApp;
import jp.aldevik.jsb3.splashlogo.SplashActivity;

/**
 * The README's start command, not one of the tests: starts the AWS stand-in with its sample data
 * and launches SplashActivity under Robolectric as the Android host, then leaves the app running
 * for start.seconds (20 by default). Each activity or dialog that comes to the front is printed
 * and drawn to a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Top is the activity in front. The loop ends early once this is empty, that is, once the last
     * screen has finished.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File screens = new File("target/screens");
    /**
     * One counter for activity and dialog shots alike. It is pre-incremented, so the first file
     * starts with 01.
     */
    private int shots = 0;

    @Test
    public void run() throws Exception {
        AwsStandIn.start("stubs/aws/sample-data.json");
        // Points the intro-version lookup at AwsStandIn's app_intro_ver.json, so the splash's
        // version check reads the sample data.
        GlobalApp.getInstance().setUrl_appintrover(AwsStandIn.fileUrl("app_intro_ver.json"));
        Application application = RuntimeEnvironment.getApplication();
        // Granted up front so that no runtime permission request stops the flow; the shadow
        // application answers permission checks from this set.
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // GPS is reported as enabled so that location checks in the app pass.
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screens.mkdirs();

        show(Robolectric.buildActivity(SplashActivity.class).setup());
        Dialog shownDialog = null;
        // start.seconds is read as a long system property, so -Dstart.seconds=60 gives a 60 000 ms
        // deadline on the wall clock, not on looper time.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 20) * 1000;
        while (System.currentTimeMillis() < end && !stack.isEmpty()) {
            Thread.sleep(100);
            // A real sleep plus 100 ms of looper time on each turn keeps posted delays near real
            // speed: work posted for 2000 ms runs after about 20 turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Robolectric only records started activities; each queued Intent is taken once here
            // and launched by hand.
            Intent started = shadowOf(application).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                // The front screen is paused and stopped but not destroyed, so it can be resumed
                // when the new screen finishes.
                stack.peek().pause().stop();
                // The new screen is built with the started Intent itself, so its extras reach it.
                show(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup());
            } else if (started != null) {
                // An Intent with no component cannot be built here, so it is only printed.
                System.out.println("asks for outside the app: " + started);
            }
            // This loops because, once one screen is destroyed, the screen beneath may already be
            // finishing too.
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    // Popping and then showing pushes the same controller back, so the resumed
                    // screen is captured again as the front.
                    show(stack.pop().restart().resume());
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog keeps returning the same dialog on later turns. Comparing with
            // shownDialog captures each dialog once, and isShowing skips a dialog already
            // dismissed.
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                capture("dialog over " + stack.peek().get().getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
        }
    }

    private void show(ActivityController<? extends Activity> controller) throws Exception {
        stack.push(controller);
        // Running posted work first lets the window lay out before its decor view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        capture(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private void capture(String name, View view) throws Exception {
        // Spaces become underscores. For example, a third shot named "dialog over MainActivity" is
        // written as 03-dialog_over_MainActivity.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name.replace(' ', '_')));
        System.out.println("front: " + name + " -> " + file);
        // A view that is not laid out has zero size, and createBitmap rejects zero dimensions.
        // Only the line is printed, but the number is still used up.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
