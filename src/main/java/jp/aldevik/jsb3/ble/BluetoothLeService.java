/*
 * Scans for the light stick, connects to it over GATT, finds its first writable characteristic and
 * writes values to it, keeping the chosen device and characteristic in GlobalApp. Screens bind
 * through Connection, which records the bound service in GlobalApp. findAndConnect starts a chain
 * of callbacks: a scan match connects, a connection triggers service discovery, discovery stores
 * the characteristic, and each successful write is reported. Screens learn of progress only
 * through the local broadcasts, which are not kept for later, so a screen that registers late
 * misses the earlier ones.
 */
package jp.aldevik.jsb3.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.aldevik.jsb3.global.GlobalApp;

/**
 * Talks to the light stick through the Android BLE API: finds it by name and signal strength,
 * connects, discovers its services and writes its writable characteristic. Each step is reported
 * as a local broadcast with one of the ACTION_ codes, on the main thread.
 */
@SuppressLint("MissingPermission")
public class BluetoothLeService extends Service {
    private final static String TAG = "BluetoothLeService";

    public final static String ACTION_GATT_CONNECTED = "jp.aldevik.jsb3.ble.ACTION_GATT_CONNECTED";
    /**
     * Neither BleSeatConnectActivity nor ColorWheelActivity registers for this action.
     */
    public final static String ACTION_GATT_DISCONNECTED = "jp.aldevik.jsb3.ble.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "jp.aldevik.jsb3.ble.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_WRITTEN = "jp.aldevik.jsb3.ble.ACTION_DATA_WRITTEN";

    GlobalApp globalApp = GlobalApp.getInstance();
    private final IBinder mBinder = new LocalBinder();
    /**
     * GATT callbacks post to this handler so that every broadcast is sent on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner mBluetoothLeScanner;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Set by onConnectionStateChange and cleared by close. It says the link is up, not that the
     * characteristic is known yet.
     */
    private boolean mConnected = false;

    /**
     * A screen's binding to the service. It keeps GlobalApp's service and ble_bound_status in step
     * with the binding and hands the bound service to onConnected.
     */
    public abstract static class Connection implements ServiceConnection {
        private final GlobalApp globalApp = GlobalApp.getInstance();
        public BluetoothLeService service;

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            // The binder is this service's LocalBinder, so the cast yields the service instance in
            // the same process.
            service = ((LocalBinder) binder).getService();
            globalApp.setBluetoothLeService(service);
            globalApp.setBle_bound_status(1);
            // onConnected runs after GlobalApp is updated, so code in it can already read the
            // service from GlobalApp.
            onConnected(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this only when the connection is lost unexpectedly, not on an ordinary
            // unbind.
            service = null;
            globalApp.setBluetoothLeService(null);
            globalApp.setBle_bound_status(-1);
        }

        protected abstract void onConnected(BluetoothLeService service);

        public void bind(Context context) {
            // BIND_AUTO_CREATE creates the service if no screen holds it yet; onServiceConnected
            // follows asynchronously.
            context.bindService(new Intent(context, BluetoothLeService.class), this, Context.BIND_AUTO_CREATE);
        }

        public void unbind(Context context) {
            // ble_bound_status is set to -1 here too, because onServiceDisconnected is not called
            // for an ordinary unbind.
            context.unbindService(this);
            globalApp.setBle_bound_status(-1);
        }
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Android calls onUnbind once the last client has unbound, so the GATT connection is
        // closed when no screen is bound.
        close();
        return super.onUnbind(intent);
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Scans for the stick: the first device named GlobalApp's deviceNameStick whose RSSI is at or
     * above GlobalApp's rssiRange is kept in GlobalApp and connected to. Other devices are passed
     * over and the scan goes on.
     */
    public boolean findAndConnect() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null || bluetoothManager.getAdapter() == null || !bluetoothManager.getAdapter().isEnabled()) {
            Log.d(TAG, "Bluetooth is off or not available");
            // Nothing is started in this case, so the caller receives no broadcast.
            return false;
        }
        mBluetoothLeScanner = bluetoothManager.getAdapter().getBluetoothLeScanner();
        // Results arrive in mScanCallback, and the scan runs until a matching device is seen.
        mBluetoothLeScanner.startScan(mScanCallback);
        return true;
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            String name = device.getName();
            Log.d(TAG, "scan:" + name + "/rssi:" + result.getRssi());
            // getName can be null, and equals then gives false. With an rssiRange of -70, a stick
            // seen at -65 matches and one seen at -80 is passed over.
            if (globalApp.deviceNameStick.equals(name) && result.getRssi() >= globalApp.getRssiRange()) {
                // The scan stops before connecting, so a second advertisement from the stick
                // cannot start a second connection.
                mBluetoothLeScanner.stopScan(mScanCallback);
                globalApp.setmBluetoothDevice(device);
                globalApp.setDeviceAddress(device.getAddress());
                globalApp.setDevicename(name);
                connect(device);
            }
        }
    };

    public boolean connect(BluetoothDevice device) {
        // Any earlier GATT connection is closed first, so at most one is held. autoConnect false
        // asks for a direct connection now.
        close();
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        return mBluetoothGatt != null;
    }

    /**
     * Writes the value to the characteristic kept in GlobalApp. ACTION_DATA_WRITTEN follows once
     * the stick acknowledges it.
     */
    public boolean writeCharacteristic(byte[] value) {
        BluetoothGattCharacteristic characteristic = globalApp.getCharacteristic();
        if (mBluetoothGatt == null || characteristic == null) {
            // False before services are discovered or after close; no ACTION_DATA_WRITTEN follows
            // then.
            return false;
        }
        characteristic.setValue(value);
        // True only means the write was started; its outcome arrives in onCharacteristicWrite.
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            // Set to null so that later writes return false instead of reaching a closed
            // connection.
            mBluetoothGatt = null;
        }
        mConnected = false;
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnected = true;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Services are discovered again on every connection, which leads to
                // ACTION_GATT_SERVICES_DISCOVERED.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mConnected = false;
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "onServicesDiscovered status:" + status);
                // On failure nothing is broadcast, and the screens keep waiting.
                return;
            }
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    // The first characteristic, in service order, that allows either kind of write
                    // is kept. Properties 0x0A (read 0x02 plus write 0x08) match. If no
                    // characteristic matches, nothing is broadcast.
                    if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        globalApp.setCharacteristic(characteristic);
                        broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
                        // The return ends both loops at the first match.
                        return;
                    }
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only a successful write is reported; after a failed one, a screen waiting for
                // ACTION_DATA_WRITTEN gets nothing.
                broadcastUpdate(ACTION_DATA_WRITTEN);
            }
        }
    };

    /**
     * GATT callbacks arrive on a binder thread; the report is posted to the main thread.
     */
    private void broadcastUpdate(final String action) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(BluetoothLeService.this).sendBroadcast(new Intent(action));
            }
        });
    }
}
