/*
 * Compound button view that inflates the bt_select_input_qr layout into itself. When it is
 * declared in XML, it copies a text and a drawable from the ButtonSelectInputType styleable
 * attributes into its TextView and ImageView. Both constructors run the inflation first, so the
 * child views exist before any attribute is applied.
 */
package jp.aldevik.jsb3.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.aldevik.jsb3.R;

public class BtSelectInputTypeQR extends RelativeLayout {
    private String button_select_input_type_text;
    private Drawable button_select_input_type_img;
    private TextView tv_bt_select_input_qr;
    private ImageView iv_bt_select_input_qr;

    /**
     * Built from code there are no attributes, so the label and image stay as the layout defines
     * them.
     */
    public BtSelectInputTypeQR(Context context) {
        super(context);
        init();
    }

    public BtSelectInputTypeQR(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init() {
        inflate(getContext(), R.layout.bt_select_input_qr, this);
        tv_bt_select_input_qr = findViewById(R.id.tv_bt_select_input_qr);
        iv_bt_select_input_qr = findViewById(R.id.iv_bt_select_input_qr);
    }

    private void init(Context context, AttributeSet attrs) {
        init();

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ButtonSelectInputType,
                0, 0);
        // Recycling in finally returns the TypedArray to its pool even if one of the reads throws.
        try {
            button_select_input_type_text = a.getString(R.styleable.ButtonSelectInputType_btn_select_input_type_textvalue);
            button_select_input_type_img = a.getDrawable(R.styleable.ButtonSelectInputType_bt_select_input_type_imgvalue);
        } finally {
            a.recycle();
        }

        // An absent attribute yields null, which leaves the label empty and clears the image.
        tv_bt_select_input_qr.setText(button_select_input_type_text);
        iv_bt_select_input_qr.setImageDrawable(button_select_input_type_img);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
