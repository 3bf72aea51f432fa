/*
 * Checks small helpers from utils, one custom button and one drawable, each test standing alone
 * and using only the application context and the main looper. Timestamps are built from now plus
 * whole multiples of DAY, and date tests fix the locale so names come out in English.
 */
package jp.aldevik.jsb3.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.button.BtSelectInputTypeQR;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void qrButtonTakesItsLabelAndIconFromItsAttributes() {
        // buildAttributeSet resolves the @drawable reference string to its resource id, as layout
        // inflation would.
        BtSelectInputTypeQR button = new BtSelectInputTypeQR(application, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.btn_select_input_type_textvalue, "QR code")
                .addAttribute(R.attr.bt_select_input_type_imgvalue, "@drawable/bt_radius")
                .build());
        assertEquals("QR code", ((TextView) button.findViewById(R.id.tv_bt_select_input_qr)).getText().toString());
        assertEquals(R.drawable.bt_radius,
                shadowOf(((ImageView) button.findViewById(R.id.iv_bt_select_input_qr)).getDrawable()).getCreatedFromResId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundEdgeSquareFillsARoundedSquareCentredInItsBounds() {
        RoundEdgeSquareDrawable drawable = new RoundEdgeSquareDrawable(Color.RED);
        // The bounds are 600 by 600 at offset (100, 50). The pixels below lie 2 or 3 px inside, or
        // 5 px outside, an edge or corner.
        drawable.setBounds(100, 50, 700, 650);
        Bitmap bitmap = Bitmap.createBitmap(800, 700, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        // These are edge midpoints 2 to 3 px inside the top, left and bottom edges, and they are
        // filled.
        assertEquals(Color.RED, bitmap.getPixel(400, 52));
        assertEquals(Color.RED, bitmap.getPixel(102, 350));
        assertEquals(Color.RED, bitmap.getPixel(400, 647));
        // (103, 53) is 3 px in from the top-left corner and (697, 647) 3 px in from the
        // bottom-right; the rounding leaves both empty.
        assertEquals(0, bitmap.getPixel(103, 53));
        assertEquals(0, bitmap.getPixel(697, 647));
        // 5 px outside the left and bottom edges nothing is drawn, and 0 is a fully transparent
        // pixel.
        assertEquals(0, bitmap.getPixel(95, 350));
        assertEquals(0, bitmap.getPixel(400, 655));
    }

    @Test
    public void loggerAppendsColouredLines() {
        TextView view = new TextView(application);
        Logger logger = new Logger(view);
        logger.i("started");
        logger.e("broken");
        // Each call appends its text followed by a newline.
        assertEquals("started\nbroken\n", view.getText().toString());
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // There is one span per line, in order: the info colour, then the error colour.
        assertEquals(0xFF6A855A, colours[0].getForegroundColor());
        assertEquals(0xFFFF6B68, colours[1].getForegroundColor());
    }

    @Test
    public void timeoutRunsAfterItsDelayUnlessCleared() {
        AtomicInteger runs = new AtomicInteger();
        TimeoutUtils.setTimeout(runs::incrementAndGet, 1000);
        // The second timeout has the same delay but is cancelled through the handle that
        // setTimeout returned.
        Object cleared = TimeoutUtils.setTimeout(runs::incrementAndGet, 1000);
        TimeoutUtils.clearTimeout(cleared);
        // At 999 ms neither has run. Two more ms crosses 1000, and only the uncancelled one runs,
        // giving 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        assertEquals(1, runs.get());
    }

    @Test
    public void intListsAreStoredCommaSeparated() {
        PreferenceManager.saveIntListPrefs(application, "list", Arrays.asList(3, 12));
        // Every number is followed by a comma, the last one included, and reading splits the text
        // back into [3, 12].
        assertEquals("3,12,", PreferenceManager.getString(application, "list"));
        assertEquals(Arrays.asList(3, 12), PreferenceManager.readIntArrayPrefs(application, "list"));
        // A key that was never saved reads as an empty list.
        assertEquals(Collections.emptyList(), PreferenceManager.readIntArrayPrefs(application, "missing"));
    }

    @Test
    public void ddayCountsJapanDaysBeforeOnAndAfter() {
        Dday dday = new Dday();
        // Offsets of whole days from now keep the counts stable whatever the time of day.
        long now = System.currentTimeMillis();
        assertEquals("D-3", dday.getDday(now + 3 * DAY));
        // Today gives D-DAY, future days take a minus sign and past days a plus, while getDdayint
        // gives the days remaining, negative once past.
        assertEquals("D-DAY", dday.getDday(now));
        assertEquals("D+2", dday.getDday(now - 2 * DAY));
        assertEquals(3, dday.getDdayint(now + 3 * DAY));
        assertEquals(-2, dday.getDdayint(now - 2 * DAY));
    }

    @Test
    public void unixTimeShowsTheJapanDateAcrossMidnight() {
        // This runs first and its result is ignored. The next line shows the default zone is UTC
        // afterwards, so the dates below come from UnixTimeToDate's own zone, not the default.
        new Dday().getDday(0);
        assertEquals(TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
        // The US locale fixes weekday and AM/PM text to English.
        Locale.setDefault(Locale.US);
        long lastMinute = 1797433140000L;
        // One minute later crosses midnight, so the date, weekday and day of month all change
        // between the two.
        long midnight = lastMinute + 60 * 1000;
        // The second argument picks the format: 6 date, 1 date and weekday, 2 weekday, 3 day of
        // month, 4 time. The one-argument form gives date and time.
        assertEquals("2026. 12. 16.", new UnixTimeToDate(lastMinute, 6).toString());
        assertEquals("2026. 12. 17.", new UnixTimeToDate(midnight, 6).toString());
        assertEquals("2026. 12. 16. Wed", new UnixTimeToDate(lastMinute, 1).toString());
        assertEquals("Thu", new UnixTimeToDate(midnight, 2).toString());
        assertEquals("17", new UnixTimeToDate(midnight, 3).toString());
        assertEquals("PM 11:59", new UnixTimeToDate(lastMinute, 4).toString());
        assertEquals("2026. 12. 17. AM 12:00", new UnixTimeToDate(midnight).toString());
    }
}
