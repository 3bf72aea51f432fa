/*
 * Shows the concert list for the artist currently selected in the GlobalData singleton, and keeps
 * only concerts whose get_valid() is not 0. onCreate checks GPS and permissions, builds the
 * navigation drawer, then calls concertlistsetup. That method shows a server-error dialog, a
 * no-concert toast or a one-column RecyclerView of ConcertListCalendarAdapter rows. A tap on a row
 * opens SelectInputTypeActivity while the adapter records the chosen concert in GlobalData. When a
 * request with code 3 completes through onTaskCompleted, the stored list is replaced, and
 * callBackData rebuilds the screen from it.
 */
package jp.aldevik.jsb3.concert;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import jp.aldevik.jsb3.MainActivity;
import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.global.GlobalApp;
import jp.aldevik.jsb3.global.GlobalData;
import jp.aldevik.jsb3.network.GetNetworkDataTask;
import jp.aldevik.jsb3.network.concert.ConcertModel;
import jp.aldevik.jsb3.network.seat.SeatDataModel;
import jp.aldevik.jsb3.sideviews.AldevikWebViewActivity;
import jp.aldevik.jsb3.utils.ObjectUtils;
import jp.aldevik.jsb3.utils.PreferenceManager;

public class ConcertListActivity extends LocalizationActivity
        implements ConcertListCalendarAdapter.OnItemClickListener, GetNetworkDataTask.OnTaskCompleted {
    private RecyclerView rcc_concertlist;
    boolean GpsStatus;

    private ConcertListCalendarAdapter concertListCalendarAdapter;
    ActionBar actionbar;
    final long FINISH_INTERVAL_TIME = 2000;
    long BACK_PRESSED_TIME = 0;
    String currentLanguage = "ja";
    TextView tv_concert_header, drawerLanguageText;
    Toolbar tb;
    /**
     * The list handed to the adapter. Besides onCreate, a completed request with code 3 replaces
     * it in onTaskCompleted.
     */
    List<ConcertModel> concertModelPaginatedListResult;

    /**
     * Set to the application context by onCreate so that getAppContext can give Glide a context
     * without holding this activity.
     */
    public static Context context;
    String app_version_control = "0";
    /**
     * Copied from GlobalData in onCreate. When it is false, concertlistsetup shows a toast instead
     * of the list, even if concerts passed the filter.
     */
    Boolean has_concert = false;

    ConcertModel concertModel = new ConcertModel();
    GlobalApp globalApp = GlobalApp.getInstance();
    GlobalData globalData = GlobalData.getInstance();
    int fcm_onMessageReceived = 0;

    LocationManager locationManager;
    ImageButton btn_notice_bell;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concertlist);

        Log.d("TEST_DEV", "ConcertList_ACTIVITY_CREATED");

        final String activityTitle = getString(R.string.app_name);
        Bitmap activityIcon = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_jo1_launcher);
        int ActionBarColor = ResourcesCompat.getColor(getResources(), R.color.actionbarcolor, null);
        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(activityTitle,activityIcon,ActionBarColor);
        setTaskDescription(taskDescription);
        // The icon is recycled right after setTaskDescription. The check covers a resource that
        // BitmapFactory failed to decode, which returns null.
        if(!ObjectUtils.isEmpty(activityIcon)) activityIcon.recycle();

        context = getApplicationContext();

        // Reset to -1 every time this screen is created.
        globalApp.setBle_bound_status(-1);

//        GPSの有効化を確認する
        CheckGpsStatus();
        // CheckGpsStatus only shows its dialog and returns, so checkVerify and the rest of
        // onCreate still run while GPS is off. The activity closes only when that dialog's button
        // is pressed.
        checkVerify();

        app_version_control = globalApp.getApp_version_control();
        has_concert = globalData.getHas_concert();
        navisetup();
//   ヘッダーに出すアーティスト画像を設定する
        final ImageView iv_concert = findViewById(R.id.iv_concert);
        // Glide is bound to the application context here, so its loads follow the application
        // lifecycle rather than this activity's.
        mGlideRequestManager = Glide.with(ConcertListActivity.getAppContext());
        // Posting defers the load until the view's message queue runs the task, after the view is
        // attached.
        iv_concert.post(new Runnable() {
            @Override
            public void run() {
                String image_url;
                // Entry 1 of the selected artist's image list is the header image. An empty entry
                // makes the load use an empty string instead.
                if (ObjectUtils.isEmpty(globalData.getSelectedArtist_image().get(1))) {
                    Log.d("ERROR", "NO ARTIST IMAGE");
                    image_url = "";
                } else {
                    image_url = globalData.getSelectedArtist_image().get(1);
                }
                // thumbnail(0.5f) first shows a copy at half the target size while the full image
                // loads.
                mGlideRequestManager.load(image_url).thumbnail(0.5f).into(iv_concert);
            }
        });

        // Example: stored concerts with get_valid() 1, 0 and 2 leave the first and third in the
        // result, in their stored order.
        PaginatedList<ConcertModel> concertModelPaginatedList = globalData.getConcertModelPaginatedList();
        // Each pass keeps only the entries whose get_valid() is not 0. When the list is empty the
        // body never runs and the result field stays unset, which concertlistsetup must handle.
        for (int i = 0; i < concertModelPaginatedList.size(); i++) {
            concertModelPaginatedListResult = concertModelPaginatedList.stream().filter(concert -> concert.get_valid() != 0).collect(Collectors.toList());
        }
        tv_concert_header = findViewById(R.id.tv_concert_header);
        tv_concert_header.setText(globalData.getSelected_artist_name());

        // mContext must be set before concertlistsetup, which hands it to the layout manager and
        // the adapter.
        mContext = this;
        concertlistsetup();
    }

    private Context mContext;

    /**
     * Returns null until some instance has run onCreate.
     */
    public static Context getAppContext() {
        return ConcertListActivity.context;
    }

    public RequestManager mGlideRequestManager;

    /**
     * From Android 12 (API 31, VERSION_CODES.S) Bluetooth needs the runtime BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT permissions. These are asked for together with location and storage when
     * any of the four is missing. Older versions ask for the legacy BLUETOOTH permission instead.
     * Both paths use request code 1.
     */
    public void checkVerify() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                String[] permission_array = new String[]{
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                requestPermissions(permission_array, 1);
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                String[] permission_array = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.BLUETOOTH,
                };
                requestPermissions(permission_array, 1);
            }
        }
    }

    //    GPSの有効化を確認してOFFならダイアログを出して画面を閉じる
    public void CheckGpsStatus() {

        // Only the GPS provider is checked. The dialog cannot be cancelled, so its one button,
        // which finishes the activity, is the only way past it.
        locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!GpsStatus) {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.gps_dialog_message))
                    .setPositiveButton(getResources().getString(R.string.gps_dialog_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setCancelable(false).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the request code checkVerify uses for both permission sets.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                }
            }
        }
    }

    /**
     * Picks one of three outcomes from the filtered list and has_concert: the error dialog, the
     * toast, or the list. callBackData runs it again after new data arrives.
     */
    private void concertlistsetup() {

        // When ObjectUtils.isEmpty reports the filtered list empty, the case is shown as a server
        // error, and the dialog's button finishes the activity.
        if (ObjectUtils.isEmpty(concertModelPaginatedListResult)) {
            AlertDialog.Builder mError = new AlertDialog.Builder(ConcertListActivity.this);
            mError.setMessage(getResources().getString(R.string.server_error_popup));
            mError.setPositiveButton(getResources().getString(R.string.server_error_popup_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            mError.create().show();
        } else if (!has_concert) {
            Toast.makeText(ConcertListActivity.this,
                    getResources().getString(R.string.artistlistup_popup_noconcert_text_no73),
                    Toast.LENGTH_LONG).show();
        } else {
            Log.d("ConcertList", "sk:" + concertModelPaginatedListResult.get(0).get_sk());

            rcc_concertlist = findViewById(R.id.rcc_concert);
            // A GridLayoutManager with a span count of 1 lays the rows out as a single column.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
            rcc_concertlist.setLayoutManager(layoutManager);
            rcc_concertlist.addItemDecoration(new ItemDecoration(this));

            concertListCalendarAdapter = new ConcertListCalendarAdapter(mContext, concertModelPaginatedListResult);
            // The adapter calls onItemClick first and only then stores the chosen concert in
            // GlobalData.
            concertListCalendarAdapter.setOnItemClickListener(this);
            rcc_concertlist.setAdapter(concertListCalendarAdapter);
        }

    }

    @Override
    public void onItemClick(View view, ConcertModel concertModel, int position) {
        // The concert and position are not passed on, because the selection travels through
        // GlobalData. The adapter fills it in the same click handler right after this returns,
        // before the new activity's lifecycle callbacks run on the main thread.
        Intent intent = new Intent(ConcertListActivity.this, SelectInputTypeActivity.class);
        startActivity(intent);
    }

    /**
     * Returns the active network from ConnectivityManager, or null when no network is active.
     */
    private NetworkInfo getNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Shows a non-cancelable dialog whose only button starts MainActivity and finishes this
     * screen. It uses the platform AlertDialog, not the AndroidX one used elsewhere in this class.
     */
    void show() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ConcertListActivity.this);
        builder.setTitle("network error title");
        builder.setMessage("network error wifi message");
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.alertdialog_wifi_positive_no58),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Intent intent = new Intent(ConcertListActivity.this.getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

        builder.show();
    }

    /**
     * The parameter is not read. The screen is rebuilt from concertModelPaginatedListResult, so
     * onTaskCompleted has to store the new list before this runs.
     */
    public void callBackData(PaginatedList concertModelPaginatedList) {
        mContext = this;
        concertlistsetup();
    }


    @Override
    public void onTaskCompleted(SeatDataModel seatDataModel, int req) {

    }

    @Override
    public void onTaskCompleted(int req) {

    }

    @Override
    public void onTaskCompleted(PaginatedList<Object> result, int req) {
        Log.d("ontask_concert", "requestCode:" + req);
        switch (req) {
            case 3:
                PaginatedList<ConcertModel> concertModelPaginatedList = (PaginatedList<ConcertModel>) (PaginatedList) result;
                globalData.setConcertModelPaginatedList(concertModelPaginatedList);
                // The artist id is read from the first entry only when the result is not empty, so
                // an empty page does not index past the end.
                Log.d("ontask 3", "size:" + result.size() + "/" + "artist_id:" + (result.isEmpty() ? "" : concertModelPaginatedList.get(0).get_artist_id()));
                concertModelPaginatedListResult = concertModelPaginatedList;
                for (int i = 0; i < result.size(); i++) {
                    // Keeps the entries whose get_valid() is not 0, as onCreate does. Only the field
                    // is updated; callBackData then rebuilds the list through concertlistsetup.
                    concertModelPaginatedListResult = globalData.getConcertModelPaginatedList().stream().filter(concert -> concert.get_valid() != 0).collect(Collectors.toList());
                }
                break;
        }
    }

    private DrawerLayout mDrawerLayout;

    /**
     * Runs from both onCreate and onResume. Each run replaces the click and selection listeners
     * rather than adding more, and resets the menu titles from the activity's current string
     * resources.
     */
    void navisetup() {
        tb = findViewById(R.id.main_toolbar);
//メニューアイコンを非表示に
        tb.getMenu().clear();
        setSupportActionBar(tb);
        actionbar = getSupportActionBar();

//ナビゲーションバー機能
        NavigationView navigationView = findViewById(R.id.navigation_view);
        // Header view 0 holds the close button that is wired below.
        View hView = navigationView.getHeaderView(0);
// MENU ITEMS
        if (navigationView != null) {
            Menu nav_Menu = navigationView.getMenu();
            MenuItem nav_item;
            nav_item = nav_Menu.findItem(R.id.navigation_item_howtouse);
            nav_item.setTitle(getResources().getString(R.string.drawer_menu_maintext_howtouse));
            nav_item = nav_Menu.findItem(R.id.navigation_item_qa);
            nav_item.setTitle(getResources().getString(R.string.drawer_menu_maintext_qa));
            nav_item = nav_Menu.findItem(R.id.navigation_item_userpolicy);
            nav_item.setTitle(getResources().getString(R.string.drawer_menu_maintext_userpolicy));
            nav_item = nav_Menu.findItem(R.id.navigation_item_website);
            nav_item.setTitle(getResources().getString(R.string.drawer_menu_maintext_web));
        }

//        ナビゲーションドロワーを開くためのイベントリスナ
        ImageButton btn_toolbar_menu = findViewById(R.id.btn_toolbar_menu);
        ImageButton icon_toolbarlogo = findViewById(R.id.icon_toolbar_logo);
        // The toolbar button and the header close button share the same toggle on the END-side
        // drawer. mDrawerLayout is assigned further down, which is in time, because these handlers
        // read it only when clicked.
        btn_toolbar_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    mDrawerLayout.closeDrawer(Gravity.END);
                } else {
                    mDrawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        final ImageButton btn_drawerheader_menu_close = hView.findViewById(R.id.btn_drawerheader_menu_close);
        btn_drawerheader_menu_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    mDrawerLayout.closeDrawer(Gravity.END);
                } else {
                    mDrawerLayout.openDrawer(Gravity.END);
                }
            }
        });

//        ドロワーの外側の色とメニュー選択時の処理を設定する
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.drawerlayout_fadecolor)); // 透過色
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Marks the tapped item checked and closes the drawer before the page is
                        // opened.
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        currentLanguage = getCurrentLanguage().toString();
                        switch (currentLanguage) {
                            case "zh_RTW":
                                break;
                            case "zh_TW":
                                break;
                        }


                        // Each item opens AldevikWebViewActivity with a page address in the
                        // web_uri_identifier extra. FLAG_ACTIVITY_REORDER_TO_FRONT brings an
                        // existing instance of that activity forward instead of stacking a new
                        // one.
                        switch (menuItem.getItemId()) {
                            case (R.id.navigation_item_howtouse):
                                Intent howtousewebintent = new Intent(getApplicationContext(), AldevikWebViewActivity.class);
                                howtousewebintent.putExtra("web_uri_identifier", Uri.parse("https://app.vendor.example/ja/jsb3-light-app"));
                                howtousewebintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(howtousewebintent);
                                break;
                            case (R.id.navigation_item_qa):
                                Intent frewebintent = new Intent(getApplicationContext(), AldevikWebViewActivity.class);
                                frewebintent.putExtra("web_uri_identifier", Uri.parse("https://app.vendor.example/ja/jsb3-light-qa"));
                                frewebintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(frewebintent);
                                break;
                            case (R.id.navigation_item_userpolicy):
                                Intent userpolicywebintent = new Intent(getApplicationContext(), AldevikWebViewActivity.class);
                                userpolicywebintent.putExtra("web_uri_identifier", Uri.parse("https://app.vendor.example/ja/jsb3-light-policy"));
                                userpolicywebintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(userpolicywebintent);
                                break;
                            case (R.id.navigation_item_website):
                                Intent ldhwebintent = new Intent(getApplicationContext(), AldevikWebViewActivity.class);
                                ldhwebintent.putExtra("web_uri_identifier", Uri.parse("https://www.tour-schedule.example/sys/tour/28013/"));
                                ldhwebintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(ldhwebintent);
                                break;

                        }
                        // Returning true marks the item as the selected one.
                        return true;
                    }
                }
        );
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the toolbar and drawer each time the screen comes back to the foreground.
        navisetup();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Restarts the app when the date stored under firsttime differs from today's date, where today
     * is taken as UTC plus nine hours.
     */
    void restartapp() {
        // This sets the default time zone for the whole process, and the SimpleDateFormat below
        // formats in that default.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar cl = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Example: 20:00 UTC plus nine hours is 05:00 on the next day, so the formatted date is
        // already the following day.
        long unixtime = cl.getTimeInMillis() + 9 * 60 * 60 * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String date = sdf.format(unixtime);

        String oldfromdate = PreferenceManager.getString(this, "firsttime");
        // On a mismatch, the launch intent becomes a fresh task through makeRestartActivityTask,
        // and System.exit(0) ends the current process once that activity has been started.
        if (!oldfromdate.equals(date)) {
            Intent intentforrestart = getPackageManager().getLaunchIntentForPackage(getPackageName());
            ComponentName componentName = intentforrestart.getComponent();
            Intent mainIntent = Intent.makeRestartActivityTask(componentName);
            startActivity(mainIntent);

            System.exit(0);

        }
    }

}
