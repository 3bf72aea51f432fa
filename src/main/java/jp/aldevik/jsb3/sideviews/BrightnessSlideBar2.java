/*
 * Customizes the colorpickerview library's brightness slider. It reads border and selector styling
 * from the app's BrightnessSlideBar styleable and always paints a black-to-white diagonal
 * gradient. The selector starts at the right edge or at a saved preference position. The output
 * color is built by putting the selector position into the HSV value of the current color. The
 * nested AbstractSlider2 overrides every hook with an empty body.
 */
package jp.aldevik.jsb3.sideviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager;
import com.skydoves.colorpickerview.sliders.AbstractSlider;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import jp.aldevik.jsb3.R;

public class BrightnessSlideBar2 extends BrightnessSlideBar {
    public BrightnessSlideBar2(Context context) {
        super(context);
    }

    public BrightnessSlideBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrightnessSlideBar2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BrightnessSlideBar2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void getAttrs(@Nullable AttributeSet attrs) {
        // Each attribute is read only when present, so the fields keep their existing values
        // otherwise; the finally block recycles the TypedArray even if reading throws.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BrightnessSlideBar);
        try {
            // indices: 0 = border color, 1 = border size, 2 = selector drawable
            if (typedArray.hasValue(2)) {
                selectorDrawable = typedArray.getDrawable(2);
            }
            if (typedArray.hasValue(0)) {
                borderColor = typedArray.getColor(0, borderColor);
            }
            if (typedArray.hasValue(1)) {
                borderSize = typedArray.getInt(1, borderSize);
            }
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void updatePaint(@NonNull Paint paint) {
        // The current color's hue and saturation are discarded. Saturation 0 with value 0 gives
        // black, and with value 1 gives white, so the gradient is the same for every color.
        float[] hsv = new float[3];
        Color.colorToHSV(getColor(), hsv);
        hsv[0] = 1.0f;
        hsv[1] = 0f;
        hsv[2] = 0f;

        int darkerColor = Color.HSVToColor(hsv);
        hsv[2] = 1.0f;
        int lighterColor = Color.HSVToColor(hsv);

        // The gradient runs from the top-left to the bottom-right corner of the view and is
        // clamped beyond those points.
        LinearGradient linearGradient = new LinearGradient(0f, 0f, getWidth(), getHeight(), darkerColor, lighterColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
    }


    @Override
    public void onInflateFinished() {
        // Measured width minus selector width, e.g. 600 - 40 = 560, is the x that puts the
        // selector flush with the right edge. It is also the fallback when no position is saved
        // under the preference name.
        int centerX = getMeasuredWidth() - selector.getMeasuredWidth();
        if (getPreferenceName() != null) {
            int position = ColorPickerPreferenceManager.getInstance(getContext()).getBrightnessSliderPosition(getPreferenceName(), centerX);
            updateSelectorX(position);
        } else {
            selector.setX(centerX);
        }
    }

    @Override
    public int assembleColor() {
        float[] hsv = new float[3];
        int color = getColor();
        Color.colorToHSV(color, hsv);
        // Hue and saturation of the current color are kept, and only the brightness is replaced by
        // the selector position.
        hsv[2] = selectorPosition;

        return Color.HSVToColor(hsv);
    }

    /**
     * Every override is empty and assembleColor returns 0, so this slider draws no gradient and
     * contributes no color.
     */
    class AbstractSlider2 extends AbstractSlider {

        public AbstractSlider2(Context context) {
            super(context);
        }

        public AbstractSlider2(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public AbstractSlider2(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public AbstractSlider2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onInflateFinished() {

        }

        @Override
        protected void getAttrs(@Nullable AttributeSet attrs) {

        }

        @Override
        protected void updatePaint(@Nullable Paint paint) {

        }

        @Override
        public int assembleColor() {
            return 0;
        }
    }
}
