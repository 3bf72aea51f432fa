package jp.aldevik.jsb3.sideviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.skydoves.colorpickerview.ActionMode;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorListener;

import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.ble.BluetoothLeService;

/**
 * Self mode: a colour wheel with BrightnessSlideBar2. Each colour the user settles on is written
 * to the light stick as its red, green and blue bytes. When the stick is not connected yet, the
 * colour waits until BluetoothLeService has found and connected to it.
 */
public class ColorWheelActivity extends LocalizationActivity {
    ColorPickerView colorPickerView;
    /**
     * The colour chosen while the stick was not ready; null once it has been sent.
     */
    Integer pendingColor;

    private final BluetoothLeService.Connection mServiceConnection = new BluetoothLeService.Connection() {
        @Override
        protected void onConnected(BluetoothLeService service) {
            if (!service.isConnected()) {
                service.findAndConnect();
            }
        }
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (pendingColor != null) {
                sendColor(pendingColor);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colorwheel);
        colorPickerView = findViewById(R.id.colorPickerView);
        colorPickerView.attachBrightnessSlider(findViewById(R.id.brightnessSlide));
        // Only the colour where a touch ends is taken, on the wheel and on the slider alike.
        colorPickerView.setActionMode(ActionMode.LAST);
        colorPickerView.setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(int color, boolean fromUser) {
                if (fromUser) {
                    sendColor(color);
                }
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(mGattUpdateReceiver, new IntentFilter(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED));
        mServiceConnection.bind(this);
    }

    void sendColor(int color) {
        byte[] rgb = {(byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color)};
        BluetoothLeService service = mServiceConnection.service;
        if (service != null && service.isConnected() && service.writeCharacteristic(rgb)) {
            pendingColor = null;
        } else {
            pendingColor = color;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mGattUpdateReceiver);
        mServiceConnection.unbind(this);
    }
}
