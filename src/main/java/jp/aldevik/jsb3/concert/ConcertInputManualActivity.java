/*
 * Lets the user choose a seat by hand for the concert held in GlobalData, using four chained
 * NumberPickers for floor, block, row and seat, and then looks that seat up. onCreate shows the
 * concert details and sends request code 4. Its PaginatedList result comes back to
 * onTaskCompleted, which moves to the UI thread, builds a SeatMasterModel, fills picker 1 from the
 * floor map and fills pickers 2 to 4 from the ranges of the matching floor. Each picker shows the
 * values of a key-sorted map, and the code keeps both the shown value (pickerN_key, also copied
 * into GlobalData) and its map key (pickerN_Mapkey, found with getKey). Changing picker 1 refills
 * the other three pickers. The button joins the four map keys into sk_key and sends request code
 * 5, whose SeatDataModel result either opens ConcertResultCheckActivity or shows a message dialog.
 */
package jp.aldevik.jsb3.concert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedList;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.global.GlobalData;
import jp.aldevik.jsb3.network.GetNetworkDataTask;
import jp.aldevik.jsb3.network.seat.SeatDataModel;
import jp.aldevik.jsb3.network.seat.SeatMasterModel;
import jp.aldevik.jsb3.splashlogo.SplashActivity;
import jp.aldevik.jsb3.utils.ObjectUtils;
import jp.aldevik.jsb3.utils.PreferenceManager;
import jp.aldevik.jsb3.utils.UnixTimeToDate;

/**
 * Implementing GetNetworkDataTask.OnTaskCompleted lets the task report back to this activity; the
 * overloads below handle request codes 4 and 5.
 */
public class ConcertInputManualActivity extends LocalizationActivity implements GetNetworkDataTask.OnTaskCompleted{
    private DrawerLayout mDrawerLayout;
    NumberPicker numberPicker1, numberPicker2, numberPicker3, numberPicker4;
    private TextView tv_concert_picker_lable_concertname, tv_concert_picker_lable_concerttime, tv_concert_picker_lable_concertlocation;
    TextView stringPicker1_label, stringPicker2_label, stringPicker3_label, stringPicker4_label;
    /**
     * Raw maps for the selected floor, each from a map key to the text a picker shows.
     */
    HashMap<String, String> block_range, firstflooritem, row_range, seat_range;
    /**
     * Key-sorted copies that set the picker order. String keys sort as text, so keys "1", "2" and
     * "10" appear in the order "1", "10", "2".
     */
    TreeMap<String,String> sort_block_range, sort_firstflooritem, sort_row_range, sort_seat_range;
    /**
     * pickerN_key holds the text shown in picker N and pickerN_Mapkey holds its map key. sk_key
     * joins the four map keys for the seat lookup.
     */
    String  picker1_Mapkey, picker2_Mapkey, picker3_Mapkey, picker4_Mapkey, picker1_key, picker2_key, picker3_key, picker4_key, sk_key;
    int  numberPicker1select, numberPicker2select, numberPicker3select, numberPicker4select;
    TextView tv_concert_header; //grobal change text
    GlobalData globalData = GlobalData.getInstance();
    /**
     * Holds the application context, set in onCreate; getAppContext returns null until the first
     * onCreate runs.
     */
    public static Context context;
    SeatMasterModel seatMasterModel = new SeatMasterModel();
    SeatDataModel seatDataModel = new SeatDataModel();
    /**
     * Stays null until the request-4 result is handled, and the picker-1 listener reads its floor
     * details.
     */
    SeatMasterModel picker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_input_manual);
        //set grobal text
        tv_concert_header = findViewById(R.id.tv_concert_header);
        tv_concert_header.setText( globalData.getSelected_concert_name() );
        context = getApplicationContext();

        Button bt_select_picker = findViewById(R.id.bt_select_picker);
        bt_select_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String seatDataConcertId = globalData.getSelectedConcert_seatDataConcertId();
                // Example: map keys "1", "A", "3" and "12" give the key "1_A_3_12".
                sk_key = picker1_Mapkey + "_" + picker2_Mapkey + "_" + picker3_Mapkey + "_" + picker4_Mapkey;
                Log.d("network_ldh", "id:" + seatDataConcertId + "/ key:" + sk_key);
                NetworkInfo activeNetwork = getNetworkInfo();
                if (activeNetwork != null) {
                    // Only Wi-Fi and mobile connections send the request, so any other connected
                    // network type makes the button do nothing.
                    if ((activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) || (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
                    new GetNetworkDataTask(ConcertInputManualActivity.this, seatDataConcertId, sk_key, seatDataModel).setListener(ConcertInputManualActivity.this, 5).execute();
                    }
                } else {
                    // No active network means the app cannot reach the data, so the dialog sends
                    // the user back to SplashActivity.
                    show();
                }
            }
        });

        //getdata
        tv_concert_picker_lable_concertname = findViewById(R.id.tv_concert_picker_lable_concertname);
        tv_concert_picker_lable_concerttime = findViewById(R.id.tv_concert_picker_lable_concerttime);
        tv_concert_picker_lable_concertlocation = findViewById(R.id.tv_concert_picker_lable_concertlocation);

        UnixTimeToDate unixTimeToDate = new UnixTimeToDate(globalData.getSelected_concert_day());
        tv_concert_picker_lable_concertname.setText(globalData.getSelected_concert_name());
        tv_concert_picker_lable_concerttime.setText(unixTimeToDate.toString());
        tv_concert_picker_lable_concertlocation.setText(globalData.getSelected_concert_location());


        numberPicker1 = findViewById(R.id.number_picker1);
        numberPicker2 = findViewById(R.id.number_picker2);
        numberPicker3 = findViewById(R.id.number_picker3);
        numberPicker4 = findViewById(R.id.number_picker4);

        stringPicker1_label = findViewById(R.id.tv_data1);
        stringPicker2_label = findViewById(R.id.tv_data2);
        stringPicker3_label = findViewById(R.id.tv_data3);
        stringPicker4_label = findViewById(R.id.tv_data4);

        numberPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker1, final int oldVal, final int newVal) {
                // The 500 ms delay debounces scrolling. Each change posts a runnable, but only the
                // one whose newVal still equals the picker's value at run time acts, so a fast
                // fling rebuilds the pickers once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newVal == numberPicker1.getValue()) {
                            numberPicker1select = newVal;
                            String[] numberPicker1Values = picker1.getDisplayedValues();
                            picker1_key = numberPicker1Values[newVal];
                            // Turns the shown floor text back into its map key, which matches a
                            // floor detail id.
                            picker1_Mapkey = getKey(sort_firstflooritem, picker1_key);
                            globalData.setPicker1_key(picker1_key);
                            // The loop does not stop at the first match, so if several details
                            // share the id, each one refills the pickers and the last one wins.
                            for (int i = 0; i < picker.getFloorItemDetails().size(); i++) {
                                if (picker.getFloorItemDetails().get(i).getId().equals(picker1_Mapkey)) {
                                    Log.d("TEST", "id:" + picker.getFloorItemDetails().get(i).getId() + "/i:" + i);

                                    block_range = picker.getFloorItemDetails().get(i).getBlock_range();
                                    sort_block_range = new TreeMap<String,String>(block_range);

                                    row_range = picker.getFloorItemDetails().get(i).getRow_range();
                                    sort_row_range = new TreeMap<String,String>(row_range);
                                    seat_range = picker.getFloorItemDetails().get(i).getSeat_range();
                                    sort_seat_range = new TreeMap<String,String>(seat_range);

                                    String[] block = sort_block_range.values().toArray(new String[sort_block_range.size()]);
                                    String[] row = sort_row_range.values().toArray(new String[sort_row_range.size()]);
                                    String[] seat = sort_seat_range.values().toArray(new String[sort_seat_range.size()]);

                                    // Clearing the old labels first stops the picker from indexing
                                    // the previous, possibly shorter, array while its range
                                    // changes.
                                    numberPicker2.setDisplayedValues(null);
                                    // Each range map needs at least one entry, since index 0 of
                                    // the value array is read right after the picker is set up.
                                    numberPicker2.setMaxValue(sort_block_range.size() - 1);
                                    numberPicker2.setMinValue(0);
                                    numberPicker2.setDisplayedValues(block);
                                    // Resetting to index 0 keeps picker2_key and picker2_Mapkey in
                                    // step with what the picker now shows.
                                    numberPicker2.setValue(0);
                                    picker2_key = block[numberPicker2.getValue()];
                                    globalData.setPicker2_key(picker2_key);
                                    picker2_Mapkey = getKey(sort_block_range, picker2_key);
                                    stringPicker2_label.setText(picker.getFloorItemDetails().get(i).getBlock_name());
                                    globalData.setPicker2_label(picker.getFloorItemDetails().get(i).getBlock_name());

                                    numberPicker3.setDisplayedValues(null);
                                    numberPicker3.setMaxValue(sort_row_range.size() - 1);
                                    numberPicker3.setMinValue(0);
                                    numberPicker3.setDisplayedValues(row);
                                    numberPicker3.setValue(0);
                                    picker3_key = row[numberPicker3.getValue()];

                                    globalData.setPicker3_key(picker3_key);
                                    picker3_Mapkey = getKey(sort_row_range,picker3_key);
                                    stringPicker3_label.setText(picker.getFloorItemDetails().get(i).getRow_name());
                                    globalData.setPicker3_label(picker.getFloorItemDetails().get(i).getRow_name());

                                    numberPicker4.setDisplayedValues(null);
                                    numberPicker4.setMaxValue(sort_seat_range.size() - 1);
                                    numberPicker4.setMinValue(0);
                                    numberPicker4.setDisplayedValues(seat);
                                    numberPicker4.setValue(0);
                                    picker4_key = seat[numberPicker4.getValue()];

                                    globalData.setPicker4_key(picker4_key);
                                    picker4_Mapkey = getKey(sort_seat_range, picker4_key);
                                    stringPicker4_label.setText(picker.getFloorItemDetails().get(i).getSeat_name());
                                    globalData.setPicker4_label(picker.getFloorItemDetails().get(i).getSeat_name());

                                }
                            }
                        }
                    }
                }, 500);
            }
        });
        numberPicker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newVal == numberPicker2.getValue()) {
                            numberPicker2select = newVal;
                            // Here the parameter picker is the NumberPicker and it hides the
                            // SeatMasterModel field of the same name.
                            String[] numberPickerValues = picker.getDisplayedValues();
                            picker2_key = numberPickerValues[newVal];

                            // Only picker 1 cascades; changes to pickers 2 to 4 just update their
                            // own keys and the GlobalData copy.
                            picker2_Mapkey = getKey(sort_block_range,picker2_key);
                            globalData.setPicker2_key(picker2_key);
                        }
                    }
                }, 500);
            }
        });

        numberPicker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newVal == numberPicker3.getValue()) {
                            numberPicker3select = newVal;
                            String[] numberPickerValues = picker.getDisplayedValues();
                            picker3_key = numberPickerValues[newVal];

                            // Keeps the row map key in step so the button builds sk_key from the
                            // current row.
                            picker3_Mapkey = getKey(sort_row_range,picker3_key);
                            globalData.setPicker3_key(picker3_key);
                        }
                    }
                }, 500);

            }
        });
        numberPicker4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newVal == numberPicker4.getValue()) {
                            numberPicker4select = newVal;
                            String[] numberPickerValues = picker.getDisplayedValues();
                            picker4_key = numberPickerValues[newVal];

                            // Keeps the seat map key in step so the button builds sk_key from the
                            // current seat.
                            picker4_Mapkey = getKey(sort_seat_range, picker4_key);
                            globalData.setPicker4_key(picker4_key);
                        }
                    }
                }, 500);
            }
        });
        //ネットワークの呼び出し、reqestCodeは４
        NetworkInfo activeNetwork = getNetworkInfo();
        // Loads the seat master data at startup with the same network rule the button uses.
        if (activeNetwork != null) {
            if((activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) || (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
                new GetNetworkDataTask(this, seatMasterModel).setListener(this, 4).execute();
            }
        } else {
            show();
        }
        navisetup();
    }
    /**
     * Lets code outside this activity reach the application context stored in onCreate.
     */
    public static Context getAppContext() {
        return context;
    }
    private NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which callers treat as
        // offline.
        return cm.getActiveNetworkInfo();
    }
    /**
     * Shows a non-cancelable network-error dialog whose only button opens SplashActivity and
     * finishes this activity.
     */
    void show()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("network error title")
                .setMessage("network error wifi message")
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.alertdialog_wifi_positive_no58), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        Intent intent_splash_act = new Intent(getApplicationContext(), SplashActivity.class);
                        startActivity(intent_splash_act);
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Required by the listener interface; this activity handles its results in the typed overloads
     * below.
     */
    @Override
    public void onTaskCompleted(int requestCode) {

    }

    /**
     * Handles request code 4 by building the seat master model and filling all four pickers from
     * it.
     */
    public void onTaskCompleted(final PaginatedList<Object> result, final int requestcode) {
        // GetNetworkDataTask calls this from its background thread. The list loads all its pages
        // there, and the pickers are then filled on the UI thread.
        if (requestcode == 4 && Looper.myLooper() != Looper.getMainLooper()) {
            result.size();
            // The re-posted call runs on the main looper, so it skips this block and goes straight
            // to filling the pickers.
            runOnUiThread(() -> onTaskCompleted(result, requestcode));
            return;
        }
        Log.d("ontask_concert", "requestCode:" + requestcode);

        if (requestcode == 4) {
            PaginatedList response_seat = result;
            String sk = globalData.getSelectedConcert_loc_master_id();
            // Reading element 0 for the log requires the list to hold at least one item.
            Log.d("ontask_seatdata", "size:" + response_seat.size() + "/sk:" + ((SeatMasterModel) response_seat.get(0)).get_sk());
            // The model is built from the location master id and the list, then shared through
            // GlobalData for later screens.
            picker = new SeatMasterModel(sk, response_seat);
            globalData.setSeatMasterModel(picker);
            Log.d("MainActivity", "firstpickername:"+ picker.getFirstfloorName() +" / firstpickeritem"+picker.getFirstflooritem());
            Log.d("MainActivity", "Size of picker234 items:"+ picker.getFloorItemDetails().size());
            firstflooritem = (HashMap<String, String>) picker.getFirstflooritem();
            sort_firstflooritem = new TreeMap<String, String>(firstflooritem);
            // Example: the floor map {"1":"Arena","2":"Stand"} gives the array ["Arena","Stand"],
            // so picker index 0 shows "Arena" and getKey maps it back to "1".
            String[] floor = sort_firstflooritem.values().toArray(new String[sort_firstflooritem.size()]);
            // picker1の設定
            numberPicker1.setMaxValue(sort_firstflooritem.size() - 1);
            numberPicker1.setMinValue(0);
            numberPicker1.setDisplayedValues(floor);
            numberPicker1.setValue(0);
            picker1_key = floor[numberPicker1.getValue()]; //1番目のpicker 表示されている value
            picker1_Mapkey = getKey(sort_firstflooritem,picker1_key);
            globalData.setPicker1_key(picker1_key);
            // hide the editable text field inside the picker
            try {
                // Reflection finds NumberPicker's private mInputText field and hides it, so the
                // picker shows only its scrolling values.
                Field f[] = NumberPicker.class.getDeclaredFields();
                for (Field field : f) {
                    if (field.getName().equals("mInputText")) {
                        field.setAccessible(true);
                        EditText inputText = (EditText) field.get(numberPicker1);
                        inputText.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                // Any reflection failure is only printed, and the picker keeps its default look.
                e.printStackTrace();
            }
            stringPicker1_label.setText(picker.getFirstfloorName());
            globalData.setPicker1_label(picker.getFirstfloorName());

            // Finds the floor detail whose id matches the first floor's map key and fills pickers
            // 2 to 4 from its block, row and seat ranges.
            for (int i = 0; i < picker.getFloorItemDetails().size(); i++) {

                if (picker.getFloorItemDetails().get(i).getId().equals(picker1_Mapkey)) {
                    block_range = picker.getFloorItemDetails().get(i).getBlock_range();
                    sort_block_range = new TreeMap<String,String>(block_range);

                    row_range = picker.getFloorItemDetails().get(i).getRow_range();
                    sort_row_range = new TreeMap<String,String>(row_range);

                    seat_range = picker.getFloorItemDetails().get(i).getSeat_range();
                    sort_seat_range = new TreeMap<String,String>(seat_range);

                    String[] block = sort_block_range.values().toArray(new String[sort_block_range.size()]);
                    String[] row = sort_row_range.values().toArray(new String[sort_row_range.size()]);
                    String[] seat = sort_seat_range.values().toArray(new String[sort_seat_range.size()]);

                    numberPicker2.setMaxValue(sort_block_range.size() - 1);
                    numberPicker2.setMinValue(0);
                    numberPicker2.setDisplayedValues(block);
                    numberPicker2.setValue(0);

                    // Reads index 0 because the picker was just set to 0, so the stored key
                    // matches the first block shown.
                    picker2_key = block[numberPicker2.getValue()];
                    picker2_Mapkey = getKey(sort_block_range,picker2_key);
                    globalData.setPicker2_key(picker2_key);
                    stringPicker2_label.setText(picker.getFloorItemDetails().get(i).getBlock_name());
                    globalData.setPicker2_label(picker.getFloorItemDetails().get(i).getBlock_name());
                    try {
                        Field f[] = NumberPicker.class.getDeclaredFields();
                        for (Field field : f) {
                            if (field.getName().equals("mInputText")) {
                                field.setAccessible(true);
                                EditText inputText = (EditText) field.get(numberPicker2);
                                inputText.setVisibility(View.INVISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    numberPicker3.setMaxValue(sort_row_range.size() - 1);
                    numberPicker3.setMinValue(0);
                    numberPicker3.setDisplayedValues(row);
                    numberPicker3.setValue(0);
                    // Row key and label follow the same pattern as the block above and are copied
                    // to GlobalData.
                    picker3_key = row[numberPicker3.getValue()];
                    picker3_Mapkey = getKey(sort_row_range, picker3_key);
                    globalData.setPicker3_key(picker3_key);
                    stringPicker3_label.setText(picker.getFloorItemDetails().get(i).getRow_name());
                    globalData.setPicker3_label(picker.getFloorItemDetails().get(i).getRow_name());

                    try {
                        Field f[] = NumberPicker.class.getDeclaredFields();
                        for (Field field : f) {
                            if (field.getName().equals("mInputText")) {
                                field.setAccessible(true);
                                EditText inputText = (EditText) field.get(numberPicker3);
                                inputText.setVisibility(View.INVISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    numberPicker4.setMaxValue(sort_seat_range.size() - 1);
                    numberPicker4.setMinValue(0);
                    numberPicker4.setDisplayedValues(seat);
                    numberPicker4.setValue(0);
                    // Seat key and label follow the same pattern, which completes the default
                    // selection of every picker's first entry.
                    picker4_key = seat[numberPicker4.getValue()];
                    picker4_Mapkey = getKey(sort_seat_range, picker4_key);
                    globalData.setPicker4_key(picker4_key);
                    stringPicker4_label.setText(picker.getFloorItemDetails().get(i).getSeat_name());
                    globalData.setPicker4_label(picker.getFloorItemDetails().get(i).getSeat_name());

                    try {
                        Field f[] = NumberPicker.class.getDeclaredFields();
                        for (Field field : f) {
                            if (field.getName().equals("mInputText")) {
                                field.setAccessible(true);
                                EditText inputText = (EditText) field.get(numberPicker4);
                                inputText.setVisibility(View.INVISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }}
            // Gives sk_key the four-slot form with only the floor filled, for example "1___"; the
            // button rebuilds it from all four keys before sending.
            sk_key = picker1_Mapkey +"___";
        }
    }
    /**
     * Handles request code 5, the lookup of the seat chosen by sk_key.
     */
    public void onTaskCompleted(SeatDataModel result,int requestcode) {

        if(requestcode == 5) {

            // An empty result per ObjectUtils.isEmpty shows a message dialog and does not leave
            // the screen.
            if(ObjectUtils.isEmpty(result)) {

                androidx.appcompat.app.AlertDialog.Builder builder = new  androidx.appcompat.app.AlertDialog.Builder(ConcertInputManualActivity.this);
                builder.setMessage( getResources().getText(R.string.input_manual_popup_no80) );
                // The button has no action of its own, since an AlertDialog closes when one of its
                // buttons is pressed.
                builder.setPositiveButton( getResources().getText(R.string.input_manual_popup_no68), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                    }
                });
                // Creating and showing the dialog through runOnUiThread keeps the UI work on the
                // UI thread, whichever thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        androidx.appcompat.app.AlertDialog dialog = builder.create();
                        if( !dialog.isShowing() ) {
                            dialog.show();
                        }
                    }
                });
            } else {
                // The result is stored in GlobalData before the next activity starts, so
                // ConcertResultCheckActivity can read it there. This activity stays on the back
                // stack.
                globalData.setSeatDataModel( result );
                Intent intent = new Intent(ConcertInputManualActivity.this, ConcertResultCheckActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Reverse lookup that scans the entries in map order and returns the key of the first value
     * equal to the given one, or null if none matches. With a TreeMap and repeated values, the
     * smallest key wins.
     */
    public <K, V> K getKey(Map<K, V> map, V value) {

        for (Map.Entry<K, V> entry : map.entrySet()) {
            // A null value in the map would throw here, because equals is called on the entry's
            // value.
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Restarts the app when the stored "firsttime" date is not today's date, counted nine hours
     * ahead of UTC.
     */
    void restartapp() {

        // This changes the default time zone for the whole process, which also affects the
        // SimpleDateFormat below.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // nine hours ahead of UTC
        long delta = 32400000L;
        long nowTime = calendar.getTimeInMillis() + delta;
        // The formatter uses the default zone, now UTC, so the shifted millis give the shifted
        // date. Example: 20:00 UTC plus nine hours is 05:00 the next day, so the date rolls
        // forward.
        String date = new SimpleDateFormat("dd-MM-yyyy").format(nowTime);
        String firstTime = PreferenceManager.getString(ConcertInputManualActivity.this, "firsttime");
        if (!firstTime.equals(date))
        {
            Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // makeRestartActivityTask clears the task and launches the app's launcher activity
            // again, and System.exit then ends the current process.
            Intent mIntent = Intent.makeRestartActivityTask(mStartActivity.getComponent());
            startActivity(mIntent);
            System.exit(0);
        }
    }
    /**
     * Called at the end of onCreate; its body is empty, so it currently sets nothing up.
     */
    void navisetup(){
    }
}
