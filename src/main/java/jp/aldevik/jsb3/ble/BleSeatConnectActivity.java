/*
 * Drives one seat entry onto the light stick. Binding to BluetoothLeService starts the scan. The
 * service's local broadcasts then move the screen on. A connection updates the status text,
 * discovered services start the writes at index 0 of seatdataArray, and each acknowledged write
 * advances writeIndex and writes the next value. After the last value, SeatEntryCompleteDialog
 * either returns to the ticket check or saves the ticket and goes back to MainActivity. The
 * receiver and the binding are both set up in onCreate and both released in onDestroy.
 */
package jp.aldevik.jsb3.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedList;

import java.nio.charset.StandardCharsets;

import jp.aldevik.jsb3.MainActivity;
import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.dialog.CustomDialogClickListener;
import jp.aldevik.jsb3.dialog.SeatEntryCompleteDialog;
import jp.aldevik.jsb3.global.GlobalData;
import jp.aldevik.jsb3.network.GetNetworkDataTask;
import jp.aldevik.jsb3.network.seat.SeatDataModel;
import jp.aldevik.jsb3.sideviews.TicketCheckActivity;
import jp.aldevik.jsb3.utils.PreferenceManager;

/**
 * Finds and connects to the light stick through BluetoothLeService, writes the selected seat's
 * data to it value by value, each after the previous write is acknowledged, and then shows
 * SeatEntryCompleteDialog. Opened with the "ticket_check" extra, it marks the saved ticket checked
 * instead of saving a new one.
 */
public class BleSeatConnectActivity extends LocalizationActivity implements GetNetworkDataTask.OnTaskCompleted {
    /**
     * Holds the application context once any instance has run onCreate.
     */
    public static Context context;
    GlobalData globalData = GlobalData.getInstance();
    TextView tv_ble_status;
    /**
     * The values to write, taken from GlobalData when the screen opens; a null entry is an
     * attribute the seat lacks and is skipped.
     */
    String[] seatdataArray;
    /**
     * Position of the value being written: reset to 0 when services are discovered and advanced by
     * one on each acknowledged write.
     */
    int writeIndex = 0;
    /**
     * True when the screen was opened with the "ticket_check" extra, whatever its value.
     */
    boolean ticket_check;

    private final BluetoothLeService.Connection mServiceConnection = new BluetoothLeService.Connection() {
        @Override
        protected void onConnected(BluetoothLeService service) {
            tv_ble_status.setText(R.string.ble_status_searching);
            // Scanning starts as soon as the service is bound; progress comes back later as
            // ACTION_GATT_CONNECTED.
            service.findAndConnect();
        }
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {
                tv_ble_status.setText(R.string.ble_status_connecting);
            } else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                tv_ble_status.setText(R.string.ble_status_sending);
                // Writes start at the first value, so services discovered again after a reconnect
                // begin the entry from the start.
                writeIndex = 0;
                writeNext();
            } else if (BluetoothLeService.ACTION_DATA_WRITTEN.equals(action)) {
                // The acknowledgement is for the value at writeIndex, so the next write is the
                // value after it.
                writeIndex++;
                writeNext();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_seat_connect);
        context = getApplicationContext();
        tv_ble_status = findViewById(R.id.tv_ble_status);
        ticket_check = getIntent().hasExtra("ticket_check");
        seatdataArray = globalData.getSeatdataArray();
        LocalBroadcastManager.getInstance(this).registerReceiver(mGattUpdateReceiver, gattUpdateIntentFilter());
        mServiceConnection.bind(this);
    }

    public static Context getAppContext() {
        return BleSeatConnectActivity.context;
    }

    static IntentFilter gattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BluetoothLeService.ACTION_DATA_WRITTEN);
        return intentFilter;
    }

    /**
     * Writes the value at writeIndex, skipping attributes the seat item does not have. When none
     * is left, the seat entry is complete.
     */
    void writeNext() {
        // With {"11", null, "33"}, index 0 writes "11". Its acknowledgement moves to 1, which is
        // null and skipped, so "33" is written. The next acknowledgement gives 3, equal to the
        // length, and the entry completes. An empty array completes as soon as services are
        // discovered.
        while (writeIndex < seatdataArray.length && seatdataArray[writeIndex] == null) {
            writeIndex++;
        }
        if (writeIndex < seatdataArray.length) {
            // Each value goes to the stick as its UTF-8 bytes in one characteristic write.
            mServiceConnection.service.writeCharacteristic(seatdataArray[writeIndex].getBytes(StandardCharsets.UTF_8));
        } else {
            onSeatDataWritten();
        }
    }

    void onSeatDataWritten() {
        tv_ble_status.setText(R.string.ble_status_done);
        if (ticket_check) {
            // When opened from the ticket check, the saved ticket is marked checked as soon as the
            // writes finish, before the dialog is answered.
            PreferenceManager.setInt(this, "ticket_status", 1);
        }
        new SeatEntryCompleteDialog(this, new CustomDialogClickListener() {
            @Override
            public void onPositiveClick() {
                if (ticket_check) {
                    Intent intent = new Intent(getApplicationContext(), TicketCheckActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of the target and
                    // closes the screens above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // A new ticket is saved with ticket_status 0 before the network task runs and
                    // before the return to MainActivity.
                    saveTicket();
                    // Request code 6; its completion reaches onTaskCompleted(int), which only logs
                    // it.
                    new GetNetworkDataTask(BleSeatConnectActivity.this, new SeatDataModel()).setListener(BleSeatConnectActivity.this, 6).execute();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // In both branches this screen closes after it starts the next one.
                finish();
            }

            @Override
            public void onNegativeClick() {
            }
        }).show();
    }

    /**
     * Saves the ticket that TicketCheckActivity shows, unchecked.
     */
    void saveTicket() {
        PreferenceManager.setInt(this, "ticket_status", 0);
        PreferenceManager.setLong(this, "concert_day", globalData.getSelected_concert_day());
        PreferenceManager.setString(this, "seat_hk", globalData.getSelected_seatDataConcertId());
        PreferenceManager.setString(this, "seat_sk", globalData.getSelected_seatData_sk_key());
        PreferenceManager.setString(this, "concert_name", globalData.getSelected_concert_name());
        PreferenceManager.setString(this, "concert_location", globalData.getSelected_concert_location());
        PreferenceManager.setString(this, "picker1_label", globalData.getPicker1_label());
        PreferenceManager.setString(this, "picker2_label", globalData.getPicker2_label());
        PreferenceManager.setString(this, "picker3_label", globalData.getPicker3_label());
        PreferenceManager.setString(this, "picker4_label", globalData.getPicker4_label());
        PreferenceManager.setString(this, "picker1_key", globalData.getPicker1_key());
        PreferenceManager.setString(this, "picker2_key", globalData.getPicker2_key());
        PreferenceManager.setString(this, "picker3_key", globalData.getPicker3_key());
        PreferenceManager.setString(this, "picker4_key", globalData.getPicker4_key());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mGattUpdateReceiver);
        // Unbinding lets the service close its GATT connection once no screen is bound to it.
        mServiceConnection.unbind(this);
    }

    @Override
    public void onTaskCompleted(PaginatedList<Object> result, int requestcode) {
    }

    @Override
    public void onTaskCompleted(SeatDataModel dataModel, int requestcode) {
    }

    @Override
    public void onTaskCompleted(int requestCode) {
        // Completions that carry no data land here; the two overloads above ignore their results.
        Log.d("BleSeatConnect", "log written:" + requestCode);
    }
}
