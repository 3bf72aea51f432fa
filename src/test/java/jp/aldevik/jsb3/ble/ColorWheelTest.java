/*
 * Checks that ColorWheelActivity sends the picked colour to the stick as three RGB bytes, and that
 * the brightness slider changes only the HSV value. pick() sets the wheel and slider and fires the
 * colour listener directly, as the end of a touch would. Each test then counts and decodes the
 * writes collected by StickTestBase.
 */
package jp.aldevik.jsb3.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.sideviews.BrightnessSlideBar2;
import jp.aldevik.jsb3.sideviews.ColorWheelActivity;

public class ColorWheelTest extends StickTestBase {

    /**
     * Picks a colour on the wheel at full brightness, as a touch that ends there does.
     */
    private static void pick(ColorPickerView colorPickerView, BrightnessSlideBar2 slider, int color) {
        colorPickerView.setPureColor(color);
        // With the slider at 1f the value stays full, so the bytes sent equal the colour's own
        // RGB.
        slider.setSelectorPosition(1f);
        // The true flag marks the change as coming from the user.
        colorPickerView.fireColorListener(color, true);
    }

    @Test
    public void chosenColoursReachTheStickAsTheirThreeBytes() throws Exception {
        BluetoothDevice stick = stickInRange("00:11:22:33:44:55", "JSB3-LIGHT01", -45);
        ColorWheelActivity wheel = Robolectric.buildActivity(ColorWheelActivity.class).setup().get();
        ColorPickerView colorPickerView = wheel.findViewById(R.id.colorPickerView);
        BrightnessSlideBar2 slider = wheel.findViewById(R.id.brightnessSlide);

        // Red is picked before connecting; its write shows up only after connectWhenAsked lets the
        // link succeed.
        pick(colorPickerView, slider, Color.rgb(0xFF, 0x00, 0x00));
        connectWhenAsked(stick);
        waitFor(() -> written.size() == 1);
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x00, 0x00}, written.get(0));

        pick(colorPickerView, slider, Color.rgb(0x00, 0xFF, 0xFF));
        // There is no wait here: with the link open, the second pick is written at once.
        assertEquals(2, written.size());
        assertArrayEquals(new byte[]{0x00, (byte) 0xFF, (byte) 0xFF}, written.get(1));
    }

    @Test
    public void brightnessChangesOnlyTheValueOfTheColour() throws Exception {
        BluetoothDevice stick = stickInRange("00:11:22:33:44:55", "JSB3-LIGHT01", -45);
        ColorWheelActivity wheel = Robolectric.buildActivity(ColorWheelActivity.class).setup().get();
        BrightnessSlideBar2 slider = wheel.findViewById(R.id.brightnessSlide);
        // Hue 200, saturation 0.6, value 1. The asserts below expect hue and saturation to stay
        // the same after the slider moves.
        pick(wheel.findViewById(R.id.colorPickerView), slider, Color.HSVToColor(new float[]{200f, 0.6f, 1f}));
        connectWhenAsked(stick);
        waitFor(() -> written.size() == 1);

        int[] bar = new int[2];
        slider.getLocationInWindow(bar);
        // 30% across the bar from its left edge, at half height, in window coordinates because the
        // touch is sent to the decor view.
        float x = bar[0] + slider.getWidth() * 0.3f;
        float y = bar[1] + slider.getHeight() / 2f;
        View window = wheel.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN then UP at the same point, so the second write comes from the slider's touch
        // handling, not from pick().
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals(2, written.size());
        byte[] rgb = written.get(1);
        float[] hsv = new float[3];
        // & 0xFF turns the signed bytes back into 0..255; for example, (byte) 0xFF is -1 and
        // becomes 255.
        Color.RGBToHSV(rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF, hsv);
        assertEquals(200f, hsv[0], 1f);
        assertEquals(0.6f, hsv[1], 0.01f);
        // A value of 0.3 matches the 30% position, and the tolerances cover rounding to whole
        // bytes: 0.3 × 255 is 76.5.
        assertEquals(0.3f, hsv[2], 0.01f);
    }
}
