/*
 * Checks BleSeatConnectActivity against the light stick that StickTestBase models. Seat codes set
 * in GlobalData must reach the stick's writable characteristic in order. Confirming the completion
 * dialog must then open MainActivity, store the ticket in preferences and add a row to the
 * ALDEVIKLog table. The second test checks which scanned device the activity connects to.
 * writtenText turns the raw writes collected in written into strings, so a whole sequence compares
 * in one assert.
 */
package jp.aldevik.jsb3.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.ScanRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.aldevik.jsb3.AwsStandIn;
import jp.aldevik.jsb3.MainActivity;
import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.dialog.SeatEntryCompleteDialog;
import jp.aldevik.jsb3.global.GlobalApp;
import jp.aldevik.jsb3.global.GlobalData;
import jp.aldevik.jsb3.utils.PreferenceManager;

public class BleSeatConnectTest extends StickTestBase {

    /**
     * Decodes each write as UTF-8, because seat codes reach the stick as their text bytes: "1F"
     * arrives as two bytes and reads back as "1F".
     */
    private List<String> writtenText() {
        List<String> text = new ArrayList<>();
        for (byte[] value : written) {
            text.add(new String(value, StandardCharsets.UTF_8));
        }
        return text;
    }

    @Test
    public void seatDataReachesTheStickInOrderThenTicketAndLogAreSaved() throws Exception {
        AwsStandIn.load(data());
        // Five days ahead keeps the saved concert_day in the future, where the ticket screen still
        // shows it.
        long day = System.currentTimeMillis() + 5 * DAY;
        GlobalData globalData = GlobalData.getInstance();
        // The null entry is skipped: only A0, 1F and 7C are written, as asserted below.
        globalData.setSeatdataArray(new String[]{"A0", "1F", null, "7C"});
        globalData.setSelected_seatDataConcertId("SeatData_C1");
        globalData.setSelected_seatData_sk_key("1_A_01_02");
        globalData.setSelected_concert_name("Live C1");
        globalData.setSelected_concert_location("Hall C1");
        globalData.setSelected_concert_day(day);
        globalData.setPicker1_label("Floor");
        globalData.setPicker1_key("1F");
        globalData.setPicker4_key("2");
        // -50 is stronger than the -60 cut-off that the second test pins down.
        BluetoothDevice stick = stickInRange("00:11:22:33:44:55", "JSB3-LIGHT01", -50);

        BleSeatConnectActivity activity = Robolectric.buildActivity(BleSeatConnectActivity.class).setup().get();
        // Waits until the activity has asked for a GATT connection before letting it succeed.
        connectWhenAsked(stick);
        // The writes follow the Bluetooth callbacks, so the asserts wait for the completion dialog
        // before reading written.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SeatEntryCompleteDialog);

        assertEquals(List.of("A0", "1F", "7C"), writtenText());
        assertEquals(stick, GlobalApp.getInstance().getmBluetoothDevice());
        assertEquals(1, GlobalApp.getInstance().getBle_bound_status());
        Dialog complete = ShadowDialog.getLatestDialog();
        // Confirming the dialog is what starts MainActivity, finishes this screen and saves the
        // ticket fields checked below.
        complete.findViewById(R.id.option_codetype_dialog_positive).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // ticket_status 0 is the unchecked state, which TicketCheckTest shows as the lock icon.
        assertEquals(0, PreferenceManager.getInt(activity, "ticket_status"));
        assertEquals(day, PreferenceManager.getLong(activity, "concert_day"));
        assertEquals("SeatData_C1", PreferenceManager.getString(activity, "seat_hk"));
        assertEquals("1_A_01_02", PreferenceManager.getString(activity, "seat_sk"));
        assertEquals("Live C1", PreferenceManager.getString(activity, "concert_name"));
        assertEquals("Hall C1", PreferenceManager.getString(activity, "concert_location"));
        assertEquals("Floor", PreferenceManager.getString(activity, "picker1_label"));
        assertEquals("2", PreferenceManager.getString(activity, "picker4_key"));

        // A client built in the test reads back what the app logged.
        AmazonDynamoDBClient client = new AmazonDynamoDBClient(new BasicAWSCredentials("local", "local"));
        client.setRegion(Region.getRegion(Regions.AP_NORTHEAST_1));
        List<Map<String, AttributeValue>> log = new ArrayList<>();
        // The log write is asynchronous. waitFor repeats the scan until addAll returns true,
        // meaning at least one item came back.
        waitFor(() -> log.addAll(client.scan(new ScanRequest("ALDEVIKLog")).getItems()));
        // Only the first row is checked; it carries the seat keys set above and the platform.
        assertEquals("SeatData_C1", log.get(0).get("hk").getS());
        assertEquals("1_A_01_02", log.get(0).get("seat_id").getS());
        assertEquals("android", log.get(0).get("os").getS());
    }

    @Test
    public void aDeviceOfAnotherNameOrWeakerSignalIsPassedOver() throws Exception {
        // A single seat code is enough to make the activity scan and connect.
        GlobalData.getInstance().setSeatdataArray(new String[]{"01"});
        // Three scan results: one with the wrong name, one with the right name at -61, and one
        // with the right name at -60. Only the last may be chosen, so -60 passes and -61 does not.
        BluetoothDevice other = stickInRange("00:11:22:33:44:01", "OTHER-LIGHT", -30);
        BluetoothDevice far = stickInRange("00:11:22:33:44:02", "JSB3-LIGHT01", -61);
        BluetoothDevice near = stickInRange("00:11:22:33:44:03", "JSB3-LIGHT01", -60);

        Robolectric.buildActivity(BleSeatConnectActivity.class).setup();
        connectWhenAsked(near);

        assertEquals(near.getAddress(), GlobalApp.getInstance().getDeviceAddress());
        // getBluetoothGatts lists the GATT connections opened on a device: exactly one on the near
        // stick and none on the others.
        assertEquals(1, shadowOf(near).getBluetoothGatts().size());
        assertTrue(shadowOf(other).getBluetoothGatts().isEmpty());
        assertTrue(shadowOf(far).getBluetoothGatts().isEmpty());
    }
}
