package jp.aldevik.jsb3.sideviews;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.skydoves.colorpickerview.ActionMode;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorListener;

import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.ble.BluetoothLeService;
import jp.aldevik.jsb3.global.GlobalApp;

/**
 * Self mode: a colour wheel with BrightnessSlideBar2. Each colour the user settles on is written
 * to the light stick as its red, green and blue bytes. When the stick is not connected yet, the
 * colour waits until BluetoothLeService has found and connected to it.
 */
public class ColorWheelActivity extends LocalizationActivity {
    GlobalApp globalApp = GlobalApp.getInstance();
    ColorPickerView colorPickerView;
    BluetoothLeService mBluetoothLeService;
    /**
     * The colour chosen while the stick was not ready; null once it has been sent.
     */
    Integer pendingColor;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            globalApp.setBluetoothLeService(mBluetoothLeService);
            globalApp.setBle_bound_status(1);
            if (!mBluetoothLeService.isConnected()) {
                mBluetoothLeService.findAndConnect();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
            globalApp.setBluetoothLeService(null);
            globalApp.setBle_bound_status(-1);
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
        colorPickerView = (ColorPickerView) findViewById(R.id.colorPickerView);
        colorPickerView.attachBrightnessSlider((BrightnessSlideBar2) findViewById(R.id.brightnessSlide));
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
        bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, BIND_AUTO_CREATE);
    }

    void sendColor(int color) {
        byte[] rgb = {(byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color)};
        if (mBluetoothLeService != null && mBluetoothLeService.isConnected() && mBluetoothLeService.writeCharacteristic(rgb)) {
            pendingColor = null;
        } else {
            pendingColor = color;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mGattUpdateReceiver);
        unbindService(mServiceConnection);
        globalApp.setBle_bound_status(-1);
    }
}
