/*
 * Drives the concert screens in order: the concert list, the concert detail, manual seat entry
 * with its four pickers, and the seat check that leads to the stick connection. Each test loads
 * tables into the local server, sets the GlobalData selection the screen expects and builds the
 * activity under Robolectric. It then checks the views, GlobalData and the next started activity.
 * Tests that depend on network results use waitFor, because the data tasks run on their own
 * threads.
 */
package jp.aldevik.jsb3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import jp.aldevik.jsb3.ble.BleSeatConnectActivity;
import jp.aldevik.jsb3.concert.ConcertInputManualActivity;
import jp.aldevik.jsb3.concert.ConcertListActivity;
import jp.aldevik.jsb3.concert.ConcertResultCheckActivity;
import jp.aldevik.jsb3.concert.SelectInputTypeActivity;
import jp.aldevik.jsb3.global.GlobalData;
import jp.aldevik.jsb3.network.GetNetworkDataTask;
import jp.aldevik.jsb3.network.concert.ConcertModel;
import jp.aldevik.jsb3.sideviews.AldevikWebViewActivity;
import jp.aldevik.jsb3.splashlogo.SplashActivity;
import jp.aldevik.jsb3.utils.UnixTimeToDate;

public class ConcertFlowTest extends AppTestBase {
    /**
     * Taken after AppTestBase.freshApp has replaced the singleton; a test that calls freshApp
     * again must take it again.
     */
    private GlobalData globalData;

    @Before
    public void takeGlobalData() {
        globalData = GlobalData.getInstance();
    }

    /**
     * Loads the data and runs the splash until it opens the main screen, as the app starts.
     */
    private void startApp(String... items) throws Exception {
        // The test waits until the splash starts MainActivity, as the app does at launch, before
        // building its own screen.
        AwsStandIn.load(data(items));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }

    private void selectConcert(long day) {
        // Fills the GlobalData fields the concert screens read, as a tap on concert C1 would.
        globalData.setSelectedConcert_loc_master_id("L1");
        globalData.setSelectedConcert_seatDataConcertId("SeatData_C1");
        globalData.setSelected_concert_name("Live C1");
        globalData.setSelected_concert_location("Hall C1");
        globalData.setSelected_concert_day(day);
    }

    private static String[] seatMaster() {
        // Seat master rows for location L1, keyed L1_floor and then L1_floor_<floor>_block, _row
        // and _seat, each mapping a code to its label. Floor 1 has blocks A and B and rows and
        // seats 01 and 02. Floor 2 has block C, row 05 and seats 07 to 09. One seat exists: floor
        // 1, block A, row 01, seat 01, with values 11, 22 and 33.
        return new String[]{
                seatMaster("L1_floor", "Floor", "{\"1\":\"1F\",\"2\":\"2F\"}"),
                seatMaster("L1_floor_1_block", "Block", "{\"A\":\"A\",\"B\":\"B\"}"),
                seatMaster("L1_floor_1_row", "Row", "{\"01\":\"1\",\"02\":\"2\"}"),
                seatMaster("L1_floor_1_seat", "Seat", "{\"01\":\"1\",\"02\":\"2\"}"),
                seatMaster("L1_floor_2_block", "Gate", "{\"C\":\"C\"}"),
                seatMaster("L1_floor_2_row", "Line", "{\"05\":\"5\"}"),
                seatMaster("L1_floor_2_seat", "Place", "{\"07\":\"7\",\"08\":\"8\",\"09\":\"9\"}"),
                seatData("SeatData_C1", "1_A_01_01", "11", "22", "33")};
    }

    /**
     * Turns the picker as a user does: its listener hears the change and acts once it settles.
     */
    private static void turn(NumberPicker picker, int value) throws Exception {
        // setValue does not call the change listener, so the listener is read from the private
        // field and called by hand.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        int old = picker.getValue();
        picker.setValue(value);
        ((NumberPicker.OnValueChangeListener) listener.get(picker)).onValueChange(picker, old, value);
        // Advancing the looper by 600 ms lets the work the listener schedules for later run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void concertListShowsValidConcertsAndATapSelectsOne() throws Exception {
        long first = System.currentTimeMillis() + 10 * DAY;
        long second = first + 5 * DAY;
        // C2 has valid 0 and is left out, so two rows remain: C1 and then C3.
        startApp(artist("1.0.0"), concert("C1", first, 1), concert("C2", first, 0), concert("C3", second, 1));
        ConcertListActivity list = Robolectric.buildActivity(ConcertListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Test Artist", ((TextView) list.findViewById(R.id.tv_concert_header)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rcc_concert);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Measured and laid out by hand so that the RecyclerView creates its child rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        // Child 1 is C3, the later concert.
        android.view.View row = rows.getChildAt(1);
        // Each date field is expected to hold UnixTimeToDate with its own format number, from 1 to
        // 4.
        assertEquals(new UnixTimeToDate(second, 1).toString(), ((TextView) row.findViewById(R.id.tv_calendar_concert_date)).getText().toString());
        assertEquals(new UnixTimeToDate(second, 2).toString(), ((TextView) row.findViewById(R.id.tv_calendar_text)).getText().toString());
        assertEquals(new UnixTimeToDate(second, 3).toString(), ((TextView) row.findViewById(R.id.tv_calendar_num)).getText().toString());
        assertEquals(new UnixTimeToDate(second, 4).toString(), ((TextView) row.findViewById(R.id.tv_calendar_concert_time)).getText().toString());
        assertEquals("Hall C3", ((TextView) row.findViewById(R.id.tv_calendar_concert_location)).getText().toString());

        row.findViewById(R.id.layout_concert_calendar_panel).performClick();
        assertEquals(SelectInputTypeActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        // The test expects the seat data key to be "SeatData_" plus the concert's sk.
        assertEquals("SeatData_C3", globalData.getSelectedConcert_seatDataConcertId());
        assertEquals("L1", globalData.getSelectedConcert_loc_master_id());
        assertEquals("Live C3", globalData.getSelected_concert_name());
        assertEquals("Hall C3", globalData.getSelected_concert_location());
        assertEquals(second, globalData.getSelected_concert_day());
    }

    @Test
    public void concertListDrawerOpensAndClosesAndItsItemsOpenTheirPages() throws Exception {
        startApp(artist("1.0.0"), concert("C1", System.currentTimeMillis() + DAY, 1));
        ConcertListActivity list = Robolectric.buildActivity(ConcertListActivity.class).setup().get();
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        NavigationView navigation = list.findViewById(R.id.navigation_view);
        list.findViewById(R.id.btn_toolbar_menu).performClick();
        // MainScreenTest.settle lets the drawer finish moving before its state is checked.
        MainScreenTest.settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        navigation.getHeaderView(0).findViewById(R.id.btn_drawerheader_menu_close).performClick();
        MainScreenTest.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));

        // Each menu item is expected to open AldevikWebViewActivity with its page URI in
        // "web_uri_identifier".
        navigation.getMenu().performIdentifierAction(R.id.navigation_item_website, 0);
        Intent page = shadowOf(application).getNextStartedActivity();
        assertEquals(AldevikWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.tour-schedule.example/sys/tour/28013/", page.getParcelableExtra("web_uri_identifier").toString());
        navigation.getMenu().performIdentifierAction(R.id.navigation_item_qa, 0);
        assertEquals("https://app.vendor.example/ja/jsb3-light-qa",
                shadowOf(application).getNextStartedActivity().getParcelableExtra("web_uri_identifier").toString());
    }

    @Test
    public void concertListWithoutValidConcertsShowsServerErrorOrToast() throws Exception {
        // With only a concert of valid 0, the list shows the server error dialog, and its positive
        // button finishes the screen.
        startApp(artist("1.0.0"), concert("C1", System.currentTimeMillis() + DAY, 0));
        ConcertListActivity list = Robolectric.buildActivity(ConcertListActivity.class).setup().get();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());

        // Resetting in the middle of the test replaces GlobalData, so it is taken again.
        freshApp();
        takeGlobalData();
        // valid 2 instead is expected to give a toast with the no-concert message.
        startApp(artist("1.0.0"), concert("C1", System.currentTimeMillis() + DAY, 2));
        Robolectric.buildActivity(ConcertListActivity.class).setup();
        assertEquals(application.getString(R.string.artistlistup_popup_noconcert_text_no73), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void concertRequestReloadsTheValidConcertsOrShowsServerErrorWhenNoneCome() throws Exception {
        startApp(artist("1.0.0"), concert("C1", System.currentTimeMillis() + DAY, 1));
        ConcertListActivity list = Robolectric.buildActivity(ConcertListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcc_concert);
        // The new data has two valid concerts, C1 and C4, and C5 with valid 0.
        AwsStandIn.load(data(artist("1.0.0"), concert("C1", System.currentTimeMillis() + DAY, 1),
                concert("C4", System.currentTimeMillis() + DAY, 1), concert("C5", System.currentTimeMillis() + DAY, 0)));

        // Request code 3 reloads the concerts, and the screen refreshes its list from the result.
        new GetNetworkDataTask(list, new ConcertModel()).setListener(list, 3).execute();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // GlobalData keeps all three concerts, while the list shows only the two valid ones.
        assertEquals(3, globalData.getConcertModelPaginatedList().size());

        // With no concerts at all, the same request is expected to show the server error dialog.
        AwsStandIn.load(data(artist("1.0.0")));
        new GetNetworkDataTask(list, new ConcertModel()).setListener(list, 3).execute();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(application.getString(R.string.server_error_popup),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void concertDetailShowsTheSelectionAndOpensManualEntry() throws Exception {
        // Three days ahead, the detail is expected to show "D-3".
        selectConcert(System.currentTimeMillis() + 3 * DAY);
        SelectInputTypeActivity detail = Robolectric.buildActivity(SelectInputTypeActivity.class).setup().get();

        assertEquals("D-3", ((TextView) detail.findViewById(R.id.tv_selectinputtype_dday)).getText().toString());
        assertEquals("Live C1", ((TextView) detail.findViewById(R.id.tv_selectinputtype_name)).getText().toString());
        assertEquals("Hall C1", ((TextView) detail.findViewById(R.id.tv_selectinputtype_location)).getText().toString());
        assertEquals(new UnixTimeToDate(globalData.getSelected_concert_day()).toString(),
                ((TextView) detail.findViewById(R.id.tv_selectinputtype_time)).getText().toString());
        detail.findViewById(R.id.bt_manual).performClick();
        assertEquals(ConcertInputManualActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seatMasterFillsThePickersAndAFloorChangeRefillsThem() throws Exception {
        AwsStandIn.load(data(seatMaster()));
        selectConcert(System.currentTimeMillis() + DAY);
        ConcertInputManualActivity manual = Robolectric.buildActivity(ConcertInputManualActivity.class).setup().get();
        NumberPicker floor = manual.findViewById(R.id.number_picker1);
        NumberPicker block = manual.findViewById(R.id.number_picker2);
        NumberPicker seat = manual.findViewById(R.id.number_picker4);
        // The seat master arrives from a network thread, and the pickers are filled only after it
        // does.
        waitFor(() -> floor.getDisplayedValues() != null);

        // The floor picker shows the L1_floor labels, and the others show floor 1's lists.
        assertArrayEquals(new String[]{"1F", "2F"}, floor.getDisplayedValues());
        assertArrayEquals(new String[]{"A", "B"}, block.getDisplayedValues());
        assertArrayEquals(new String[]{"1", "2"}, seat.getDisplayedValues());
        assertEquals("Floor", ((TextView) manual.findViewById(R.id.tv_data1)).getText().toString());
        assertEquals("Block", ((TextView) manual.findViewById(R.id.tv_data2)).getText().toString());

        // Index 1 is 2F, so blocks, rows and seats are reloaded from the L1_floor_2_ rows, and the
        // labels become Gate, Line and Place.
        turn(floor, 1);
        assertArrayEquals(new String[]{"C"}, block.getDisplayedValues());
        assertArrayEquals(new String[]{"7", "8", "9"}, seat.getDisplayedValues());
        assertEquals("Place", ((TextView) manual.findViewById(R.id.tv_data4)).getText().toString());
        // The test expects the picker keys to hold the shown labels of the current choice: 2F and
        // seat 7.
        assertEquals("2F", globalData.getPicker1_key());
        assertEquals("7", globalData.getPicker4_key());
    }

    @Test
    public void chosenSeatOpensTheCheckOrSaysThereIsNoSuchSeat() throws Exception {
        AwsStandIn.load(data(seatMaster()));
        selectConcert(System.currentTimeMillis() + DAY);
        ConcertInputManualActivity manual = Robolectric.buildActivity(ConcertInputManualActivity.class).setup().get();
        NumberPicker floor = manual.findViewById(R.id.number_picker1);
        waitFor(() -> floor.getDisplayedValues() != null);

        // With each picker on its first entry, the chosen seat is 1_A_01_01, made from the codes
        // of floor 1, block A, row 01 and seat 01, and that seat exists.
        manual.findViewById(R.id.bt_select_picker).performClick();
        Intent check = waitForStartedActivity();
        assertEquals(ConcertResultCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("1_A_01_01", globalData.getSelected_seatData_sk_key());
        // The test expects a3's value, "33", at index 2.
        assertEquals("33", globalData.getSeatdataArray()[2]);

        // Seat index 1 is code 02, which gives 1_A_01_02; it has no seat data, so the no-seat
        // dialog is expected.
        turn(manual.findViewById(R.id.number_picker4), 1);
        manual.findViewById(R.id.bt_select_picker).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog noSeat = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(application.getString(R.string.input_manual_popup_no80),
                ((TextView) noSeat.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void seatCheckShowsTheSeatAndOpensTheStickConnection() throws Exception {
        selectConcert(System.currentTimeMillis() + DAY);
        // Only rows 1 and 4 are set, and the check screen is expected to show each label and key
        // in its row.
        globalData.setPicker1_label("Floor");
        globalData.setPicker4_label("Seat");
        globalData.setPicker1_key("1F");
        globalData.setPicker4_key("12");
        ConcertResultCheckActivity check = Robolectric.buildActivity(ConcertResultCheckActivity.class).setup().get();

        assertEquals("Live C1", ((TextView) check.findViewById(R.id.tv_concertresultcheck_name)).getText().toString());
        assertEquals("Hall C1", ((TextView) check.findViewById(R.id.tv_concertresultcheck_loaction)).getText().toString());
        assertEquals("Floor", ((TextView) check.findViewById(R.id.tv_concertresultcheck_seatinfo_row1_label)).getText().toString());
        assertEquals("1F", ((TextView) check.findViewById(R.id.tv_concertresultcheck_seatinfo_row1_data)).getText().toString());
        assertEquals("Seat", ((TextView) check.findViewById(R.id.tv_concertresultcheck_seatinfo_row4_label)).getText().toString());
        assertEquals("12", ((TextView) check.findViewById(R.id.tv_concertresultcheck_seatinfo_row4_data)).getText().toString());
        check.findViewById(R.id.bt_concertresult_check).performClick();
        // The check button is expected to open the stick connection screen.
        assertEquals(BleSeatConnectActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }
}
