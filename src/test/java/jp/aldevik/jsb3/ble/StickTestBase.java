package jp.aldevik.jsb3.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.aldevik.jsb3.AppTestBase;

/**
 * The light stick as Robolectric's Bluetooth shadows give it: a device that scans in with a name
 * and an RSSI, a GATT connection whose service holds a writable characteristic, and the values
 * written to that characteristic, in order.
 */
public abstract class StickTestBase extends AppTestBase {
    protected final List<byte[]> written = new ArrayList<>();
    protected BluetoothAdapter adapter;
    protected BluetoothGatt gatt;

    @Before
    public void bluetoothOn() {
        adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, BluetoothLeService.class), service.onBind(null));
    }

    /**
     * A device in range; once connected to, its GATT connection succeeds and offers a service with
     * one readable and one writable characteristic.
     */
    protected BluetoothDevice stickInRange(String address, String name, int rssi) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(connection -> {
            BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                    BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
            service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
                @Override
                public boolean setValue(byte[] value) {
                    written.add(value);
                    return super.setValue(value);
                }
            });
            shadowOf(connection).addDiscoverableService(service);
            gatt = connection;
        });
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, rssi, 0));
        return device;
    }

    /**
     * Waits for the app to connect to the device, then lets the connection succeed.
     */
    protected void connectWhenAsked(BluetoothDevice device) throws InterruptedException {
        waitFor(() -> gatt != null);
        shadowOf(gatt).notifyConnection(device.getAddress());
    }
}
