/*
 * Checks TicketCheckActivity against tickets stored through PreferenceManager. An unchecked ticket
 * shows a lock and sends the user to BleSeatConnectActivity with the ticket_check extra. It then
 * comes back unlocked with a recheck button. A missing, past or status -1 ticket shows the
 * no-ticket view instead. saveTicket writes every preference the screen reads, and shownIcon
 * reports which drawable resource the status icon came from.
 */
package jp.aldevik.jsb3.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import jp.aldevik.jsb3.AwsStandIn;
import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.dialog.SeatEntryCompleteDialog;
import jp.aldevik.jsb3.sideviews.TicketCheckActivity;
import jp.aldevik.jsb3.utils.PreferenceManager;

public class TicketCheckTest extends StickTestBase {

    /**
     * The splash stored today's Japan date, so the ticket screen does not restart the app.
     */
    @Before
    public void startedToday() {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        // The Tokyo zone is set so the stored date is Japan's, which can be a day ahead of UTC.
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        PreferenceManager.setString(application, "firsttime", format.format(System.currentTimeMillis()));
    }

    /**
     * Status 0 is unchecked and 1 is checked, while -1 shows no ticket, as the tests below assert.
     */
    private void saveTicket(int status, long day) {
        PreferenceManager.setInt(application, "ticket_status", status);
        PreferenceManager.setLong(application, "concert_day", day);
        PreferenceManager.setString(application, "seat_hk", "SeatData_C1");
        PreferenceManager.setString(application, "seat_sk", "1_A_01_01");
        PreferenceManager.setString(application, "concert_name", "Live C1");
        PreferenceManager.setString(application, "concert_location", "Hall C1");
        PreferenceManager.setString(application, "picker1_label", "Floor");
        PreferenceManager.setString(application, "picker1_key", "1F");
    }

    private static int shownIcon(TicketCheckActivity screen) {
        // getCreatedFromResId gives the drawable's resource id, so the icon can be compared with
        // R.drawable values.
        return shadowOf(((ImageView) screen.findViewById(R.id.iv_knuckle)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void uncheckedTicketIsCheckedThroughTheStickAndThenShowsUnlocked() throws Exception {
        // The single seat row matches the seat_hk and seat_sk saved next, and the check writes two
        // values to the stick.
        AwsStandIn.load(data(seatData("SeatData_C1", "1_A_01_01", "10", "20")));
        saveTicket(0, System.currentTimeMillis() + 2 * DAY);
        BluetoothDevice stick = stickInRange("00:11:22:33:44:55", "JSB3-LIGHT01", -40);

        // Before the check: lock icon, recheck button gone, and the stored concert name and
        // picker1_key on screen.
        TicketCheckActivity locked = Robolectric.buildActivity(TicketCheckActivity.class).setup().get();
        assertEquals(R.drawable.icon_ticketcheck_lock, shownIcon(locked));
        assertEquals(View.GONE, locked.findViewById(R.id.bt_ticket_recheck).getVisibility());
        assertEquals("Live C1", ((TextView) locked.findViewById(R.id.tv_ticketcheck_concert_name)).getText().toString());
        assertEquals("1F", ((TextView) locked.findViewById(R.id.tv_seatinfo_row1_data)).getText().toString());

        locked.findViewById(R.id.bt_ticketcheck_status).performClick();
        // The status button starts the connect screen rather than checking by itself. The test
        // builds that screen from the same Intent so the extra is seen.
        Intent connect = waitForStartedActivity();
        assertEquals(BleSeatConnectActivity.class.getName(), connect.getComponent().getClassName());
        assertTrue(connect.hasExtra("ticket_check"));
        Robolectric.buildActivity(BleSeatConnectActivity.class, connect).setup();
        connectWhenAsked(stick);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SeatEntryCompleteDialog);
        assertEquals(2, written.size());
        // The check sets ticket_status to 1 before the dialog is confirmed.
        assertEquals(1, PreferenceManager.getInt(application, "ticket_status"));
        ShadowDialog.getLatestDialog().findViewById(R.id.option_codetype_dialog_positive).performClick();
        // With ticket_check set, confirming returns to TicketCheckActivity, whereas
        // BleSeatConnectTest sees MainActivity.
        Intent back = shadowOf(application).getNextStartedActivity();
        assertEquals(TicketCheckActivity.class.getName(), back.getComponent().getClassName());

        TicketCheckActivity checked = Robolectric.buildActivity(TicketCheckActivity.class, back).setup().get();
        assertEquals(R.drawable.icon_ticketcheck_unlock, shownIcon(checked));
        assertEquals(View.VISIBLE, checked.findViewById(R.id.bt_ticket_recheck).getVisibility());
        // Recheck opens the connect flow again with the same extra.
        checked.findViewById(R.id.bt_ticket_recheck).performClick();
        assertTrue(waitForStartedActivity().hasExtra("ticket_check"));
    }

    @Test
    public void noSavedPastOrHiddenTicketShowsNoTicket() throws Exception {
        // The preferences are not cleared between cases, so order matters: nothing saved first,
        // then a past day, then status -1, whose future day replaces the past one.
        for (Runnable ticket : List.<Runnable>of(
                () -> { },
                () -> saveTicket(0, System.currentTimeMillis() - 2 * DAY),
                () -> saveTicket(-1, System.currentTimeMillis() + 2 * DAY))) {
            ticket.run();
            TicketCheckActivity screen = Robolectric.buildActivity(TicketCheckActivity.class).setup().get();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_noticket).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.cl_ticket).getVisibility());
        }
    }
}
