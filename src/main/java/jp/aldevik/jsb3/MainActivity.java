/*
 * Home screen: on creation it applies the saved app language, animates two mode cards (concert and
 * self), shows a server-supplied notice in the current language, checks GPS and Bluetooth
 * permissions, and builds the toolbar and side drawer. Shared state comes from the GlobalApp and
 * GlobalData singletons (selected mode, language, version flag, notice data) and from stored
 * preferences (saved language, push flag). navisetup runs from onCreate, from each onResume and
 * from the local push receiver, which is registered only between onResume and onPause. Disabled
 * GPS or any denied permission ends the activity through dialogs that cannot be cancelled.
 */
package jp.aldevik.jsb3;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.TextViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Locale;

import jp.aldevik.jsb3.concert.ConcertListActivity;
import jp.aldevik.jsb3.global.GlobalApp;
import jp.aldevik.jsb3.global.GlobalData;
import jp.aldevik.jsb3.sideviews.ColorWheelActivity;
import jp.aldevik.jsb3.sideviews.AldevikWebViewActivity;
import jp.aldevik.jsb3.utils.ObjectUtils;
import jp.aldevik.jsb3.utils.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends LocalizationActivity {

    /**
     * Process-wide singleton holding the selected mode, the language, the version flag and the
     * notice data that this screen reads and writes.
     */
    GlobalApp globalApp = GlobalApp.getInstance();
    /**
     * Assigned only inside navisetup; the drawer button listeners read it when clicked, after that
     * assignment has run.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Window in milliseconds within which a second back press really leaves the screen.
     */
    final long FINISH_INTERVAL_TIME = 2000;
    /**
     * Time of the last back press that only showed the toast; 0 until the first press, so the
     * first press always falls outside the window.
     */
    long BACK_PRESSED_TIME = 0;
    TextView tv_main_concertmode, tv_main_selfmode;
    String currentLanguage = "ja";
    JSONArray app_main_notice;
    ArrayList<NoticeMain> noticeMainArrayList;
    ImageButton btn_notice_bell;
    /**
     * Version flag copied from GlobalApp in onCreate; only "0", "1" and "2" let the self-mode card
     * open its screen.
     */
    String app_version_control = "0";
    /**
     * Read once in onCreate, so the concert card keeps that answer until the activity is
     * recreated.
     */
    Boolean has_concert = false;
    Toolbar tb;
    ActionBar actionbar;
    /**
     * A value of 1 makes the notice bell visible and clickable; navisetup reloads it from the
     * "onMessageReceived" preference each time.
     */
    int fcm_onMessageReceived = 0;
    LocationManager locationManager;
    boolean GpsStatus;



    /**
     * Registered for the local "firebaseMessaging" action only while resumed. It sets the flag and
     * rebuilds the toolbar, but navisetup then replaces the flag with the stored preference, so
     * the bell follows what the message handler saved.
     */
    private BroadcastReceiver mFireBaseMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fcm_onMessageReceived = 1;
            navisetup();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String appName = getString(R.string.app_name);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_too);
        int colorPrimary = ResourcesCompat.getColor(this.getResources(), R.color.actionbarcolor, null);
        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(appName, icon, colorPrimary);
        this.setTaskDescription(taskDescription);

        if (!ObjectUtils.isEmpty(icon)) {
            icon.recycle();
        }

        // The saved code chooses the locale: empty means Japanese, and that choice is written
        // back; "ko", "en", "zh_RTW" and "zh" map to their locales; any other value falls back to
        // Japanese without being saved.
        String savedAppLang = PreferenceManager.getString(MainActivity.this, "appLang");
        LocalizationActivityDelegate localizationActivityDelegate = new LocalizationActivityDelegate(this);
        Log.d("TEST_SONG", "MAINACTIVITY_CREATED/curentlang:"+getCurrentLanguage()+" / "+PreferenceManager.getString(MainActivity.this,"appLang"));

        if(savedAppLang.isEmpty()){
            localizationActivityDelegate.setLanguage(this, Locale.JAPAN);
            // Stores the locale's toString form (for example "ja_JP"), so later runs take the
            // non-empty branch and, having no exact match there, land on the Japanese fallback.
            globalApp.setCurrentLanguage(getCurrentLanguage().toString());
            PreferenceManager.setString(MainActivity.this,"appLang",globalApp.getCurrentLanguage());
        }else{
            if(savedAppLang.equals("ko")){
                localizationActivityDelegate.setLanguage(this, Locale.KOREA);
            }else if(savedAppLang.equals("en")){
                localizationActivityDelegate.setLanguage(this, Locale.ENGLISH);
            }else if(savedAppLang.equals("zh_RTW")){
                localizationActivityDelegate.setLanguage(this, Locale.TRADITIONAL_CHINESE);
            }else if(savedAppLang.equals("zh")){
                localizationActivityDelegate.setLanguage(this, Locale.SIMPLIFIED_CHINESE);
            }else{
                localizationActivityDelegate.setLanguage(this, Locale.JAPAN);

            }

        }

        tv_main_concertmode = findViewById(R.id.tv_main_concertmode);
        tv_main_selfmode = findViewById(R.id.tv_main_selfmode);
        has_concert = GlobalData.getInstance().getHas_concert();


        // Keep both mode labels at the same (smaller) text size
        tv_main_concertmode.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                float concerttextsize = tv_main_concertmode.getTextSize();
                float selftextsize = tv_main_selfmode.getTextSize();
                Log.d("TEST_SONG", "Before Concert Text Size:" + concerttextsize + " / Self Text Size:" + selftextsize);
                if (concerttextsize > selftextsize) {
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_main_concertmode, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                    tv_main_concertmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, selftextsize);
                } else if (concerttextsize < selftextsize) {
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_main_selfmode, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                    tv_main_selfmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, concerttextsize);
                }
            }
        });
        // Resets the shared Bluetooth binding status to -1 each time this screen is created.
        globalApp.setBle_bound_status(-1);
        cardviewsetup();
        mainnotice();
        CheckGpsStatus();
        // Runtime Bluetooth scan and connect permissions exist only from Android 12 (API S).
        // Request code 1 sends the answer to onRequestPermissionsResult, where any denial closes
        // the app.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (checkSelfPermission(android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    || (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)){
                requestPermissions(new String[]{
                        android.Manifest.permission.BLUETOOTH_SCAN,
                        android.Manifest.permission.BLUETOOTH_CONNECT
                }, 1);
            }
        }
        // Must be read before the self-mode card is tapped; the card's listener compares this
        // field and does not read GlobalApp itself.
        app_version_control = globalApp.getApp_version_control();
        navisetup();
    }


    /**
     * Checks the GPS provider only once, at creation. If it is off, a non-cancellable dialog is
     * shown whose single button finishes the activity, so the user cannot continue without GPS.
     */
    public void CheckGpsStatus(){
        locationManager = (LocationManager) getApplicationContext()
                .getSystemService(LOCATION_SERVICE);
        GpsStatus = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!GpsStatus) {
            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(getResources().getString(R.string.gps_dialog_message))
                    .setPositiveButton(getResources().getString(R.string.gps_dialog_confirm),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MainActivity.this.finish();

                        }
                    })//setPositiveButton
                    .setCancelable(false)
                    .show();

        }
    }//CheckGpsStatus();


    /**
     * Requests only the two location permissions but checks the two storage ones as well, with the
     * same request code 1, so a denial here also leads to the closing dialog.
     */
    public void checkVerify() {

        if ((checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                || checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /*requestpermission*/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 is handled; both the Bluetooth request and checkVerify use it.
        if (requestCode != 1)
            return;
        // An empty result array, which the system gives when the request is interrupted, is
        // treated as neither granted nor denied, so nothing happens.
        if(grantResults.length >0){
            for (int result:grantResults) {
                if(result == PackageManager.PERMISSION_DENIED){
                    // A fixed Japanese dialog whose single button finishes the activity.
                    new AlertDialog.Builder(this)
                            .setTitle("お知らせ")
                            .setMessage("必要な権限が許可されていないため、アプリを終了します。")
                            .setPositiveButton("終了",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MainActivity.this.finish();
                            }
                    })
                    .setCancelable(false)
                    .show();
                    // Stops after the first denial so that only one dialog is shown, even if
                    // several permissions were denied.
                    return;

                }
            }
        }
    }

    /*requestpermission*/

    @Override
    public void onBackPressed() {
        long tempTime = System.currentTimeMillis();
        long intervalTime = tempTime - BACK_PRESSED_TIME;

        // Example: a press at 10000 ms after a previous toast at 9000 ms gives an interval of
        // 1000, inside the 2000 window, so the activity goes back. A press at 12000 ms gives 3000,
        // so it shows the toast again and restarts the window. A clock moved backwards gives a
        // negative interval and is treated as a first press.
        if (0 <= intervalTime && FINISH_INTERVAL_TIME >= intervalTime) {
            super.onBackPressed();
        } else {
            BACK_PRESSED_TIME = tempTime;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.main_backpress_toast), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds one NoticeMain per JSON object in the shared notice array, then shows the text for
     * the current locale's toString code in a dialog that must be dismissed by its button. A
     * missing key or a non-object entry throws JSONException and is only logged, so no dialog
     * appears.
     */
    void mainnotice() {
        app_main_notice = globalApp.getApp_main_notice();
        noticeMainArrayList = new ArrayList<>();
        // Full locale string, for example "ja_JP"; it must equal an entry's "countrycode" exactly
        // to be chosen.
        String countryCode = getCurrentLanguage().toString();
        if (app_main_notice != null) {
            try {
                String noticetxt = "";
                for (int i = 0; i < app_main_notice.length(); i++) {
                    JSONObject temp = (JSONObject) app_main_notice.get(i);
                    String intemp_countrycode = (String) temp.get("countrycode");
                    String intemp_noticetext = (String) temp.get("noticetext");
                    NoticeMain noticemain = new NoticeMain();
                    noticemain.setCountrycode(intemp_countrycode);
                    noticemain.setNoticetext(intemp_noticetext);
                    noticeMainArrayList.add(noticemain);
                }
                // The last entry whose code equals the current language wins. If none matches, no
                // dialog is shown.
                if (noticeMainArrayList.size() != 0) {
                    for (int i = 0; i < noticeMainArrayList.size(); i++) {
                        if (countryCode.equals(noticeMainArrayList.get(i).getCountrycode())) {
                            noticetxt = noticeMainArrayList.get(i).getNoticetext();
                        }
                        Log.d("main_notic_splash2", "listcountry:" + noticeMainArrayList.get(i).getCountrycode() + "/listnoticetext:" + noticeMainArrayList.get(i).getNoticetext() + "/listcount:" + i);
                    }
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage(noticetxt);
                    alertDialog.setPositiveButton(getResources().getString(R.string.alertdialog_server_error_bt_positive), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    if (!noticetxt.isEmpty()) alertDialog.show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown; the toolbar works through its
        // own buttons and the drawer instead.
        return false;
    }

    void cardviewsetup() {
        final CardView cv_selectconcertmode = findViewById(R.id.cv_selectconcertmode);
        final CardView cv_selectselfmode = findViewById(R.id.cv_selectselfmode);
        // Both cards share one animation that grows them from 80% to full size around their
        // centres over one second and keeps the final scale.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        cv_selectconcertmode.startAnimation(scaleAnimation);
        cv_selectselfmode.startAnimation(scaleAnimation);
        cv_selectconcertmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the card for 1500 ms stops quick repeated taps from opening several
                // list screens or dialogs.
                cv_selectconcertmode.setEnabled(false);
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cv_selectconcertmode.setEnabled(true);
                    }
                }, 1500);
                // With no concert available, only an informational dialog is shown and the
                // selected mode stays unchanged.
                if (has_concert) {
                    globalApp.setSelectedMode(globalApp.CONCERTMODE);
                    Intent intent = new Intent(getApplicationContext(), ConcertListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);

                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage(MainActivity.this.getResources().getString(R.string.tv_main_popup_prepareforconcert));
                    alertDialog.setPositiveButton(MainActivity.this.getResources().getString(R.string.alertdialog_server_error_bt_positive), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialog.show();

                }


            }
        });
        cv_selectselfmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any other version flag blocks self mode and shows the server-provided self-mode
                // notice text instead.
                if (app_version_control.equals("0") || app_version_control.equals("1") || app_version_control.equals("2")) {
                    globalApp.setSelectedMode(globalApp.SELFMODE);
                    Intent intent = new Intent(getApplicationContext(), ColorWheelActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage(globalApp.getApp_notice_self_text());
                    alertDialog.setPositiveButton(MainActivity.this.getResources().getString(R.string.alertdialog_server_error_bt_positive), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialog.show();

                }
            }
        });
    }//cardviewsetup


    /**
     * Called from onCreate, from every onResume and from the push receiver. Listeners are therefore
     * replaced each time, and the bell follows the stored flag.
     */
    void navisetup() {
        tb = findViewById(R.id.main_toolbar);
        // Clearing the old items before setSupportActionBar keeps repeated calls from onResume and
        // the receiver from stacking toolbar menu entries.
        tb.getMenu().clear();
        setSupportActionBar(tb);
        actionbar = getSupportActionBar();
        fcm_onMessageReceived = PreferenceManager.getInt(MainActivity.this, "onMessageReceived");
        Log.d("fcm","fcm_omr_navisetup:"+fcm_onMessageReceived);
        NavigationView navigationView_drawerlayout = findViewById(R.id.navigation_view);
        MenuItem menuItem_drawerlayout;
        View header_drawerlayout;
        ImageButton btn_toolbarmenu, icon_toolbarlogo;
        header_drawerlayout = navigationView_drawerlayout.getHeaderView(0);
        if (navigationView_drawerlayout != null) {
            // Titles are set again from the current resources on every call, so the drawer follows
            // a language change without being rebuilt.
            Menu nav_menu = navigationView_drawerlayout.getMenu();
            menuItem_drawerlayout = nav_menu.findItem(R.id.navigation_item_howtouse);
            menuItem_drawerlayout.setTitle(getResources().getString(R.string.drawer_menu_maintext_howtouse));
            menuItem_drawerlayout = nav_menu.findItem(R.id.navigation_item_qa);
            menuItem_drawerlayout.setTitle(getResources().getString(R.string.drawer_menu_maintext_qa));
            menuItem_drawerlayout = nav_menu.findItem(R.id.navigation_item_userpolicy);
            menuItem_drawerlayout.setTitle(getResources().getString(R.string.drawer_menu_maintext_userpolicy));
            menuItem_drawerlayout = nav_menu.findItem(R.id.navigation_item_website);
            menuItem_drawerlayout.setTitle(getResources().getString(R.string.drawer_menu_maintext_web));
        }
        btn_toolbarmenu = findViewById(R.id.btn_toolbar_menu);
        icon_toolbarlogo = findViewById(R.id.icon_toolbar_logo);
        btn_toolbarmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer opens from the end side, which is the right in left-to-right layouts;
                // the same button both opens and closes it.
                if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                    mDrawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.END);
                }

            }
        });
        btn_notice_bell = findViewById(R.id.bt_notice_bell);
        if(fcm_onMessageReceived == 1){
            btn_notice_bell.setVisibility(View.VISIBLE);
            btn_notice_bell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Maps the current locale string to a notice page suffix. Example: "ko_KR"
                    // gives "ko", "zh_TW" gives "zh_hant", and any unlisted value such as "en_US"
                    // falls back to "en".
                    String countryCode = "";
                    currentLanguage = getCurrentLanguage().toString();
                    switch (currentLanguage) {
                        case "ko":
                        case "ko_KR":
                            countryCode = "ko";
                            break;
                        case "zh":
                        case "zh_CN":
                        case "zh_RCN":
                            countryCode = "zh_hans";
                            break;
                        case "ja":
                        case "ja_JP":
                            countryCode = "ja";
                            break;
                        case "fr":
                            countryCode = "fr";
                            break;
                        case "th":
                            countryCode = "th";
                            break;
                        case "pt_RBR":
                            countryCode = "pt_rbr";
                            break;
                        case "zh_rTW":
                        case "zh_HK":
                        case "zh_RTW":
                        case "zh_TW":
                            countryCode = "zh_hant";
                            break;
                        case "ar_RSA":
                            countryCode = "ar_rsa";
                            break;
                        default:
                            countryCode = "en";
                            break;
                    }
                    Intent intent = new Intent(getApplicationContext(), AldevikWebViewActivity.class);
                    intent.putExtra("web_uri_identifier", Uri.parse("http://notice.vendor.example/too-notice-"+countryCode));
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);

                }
            });
        }else{
            btn_notice_bell.setVisibility(View.INVISIBLE);

        }
        // The close button in the drawer header toggles like the toolbar button, so it would
        // reopen the drawer if pressed while closed.
        ImageButton bt_menuclose = header_drawerlayout.findViewById(R.id.btn_drawerheader_menu_close);
        bt_menuclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                    mDrawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.END);
                }
            }
        });
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.drawerlayout_fadecolor));
        currentLanguage = getCurrentLanguage().toString();
        navigationView_drawerlayout.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // The drawer is closed before starting the page so it is not left open
                        // when the user comes back. Every item opens a fixed page in the in-app
                        // web view; the language just read is not used in these addresses.
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();

                        Intent intent;
                        currentLanguage = getCurrentLanguage().toString();

                        switch (menuItem.getItemId()) {
                            case R.id.navigation_item_howtouse:
                                intent = new Intent(getApplicationContext(), AldevikWebViewActivity.class);
                                intent.putExtra("web_uri_identifier", Uri.parse("https://app.vendor.example/ja/jsb3-light-app"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                break;
                            case R.id.navigation_item_qa:
                                intent = new Intent(getApplicationContext(), AldevikWebViewActivity.class);
                                intent.putExtra("web_uri_identifier", Uri.parse("https://app.vendor.example/ja/jsb3-light-qa"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                break;
                            case R.id.navigation_item_userpolicy:
                                intent = new Intent(getApplicationContext(), AldevikWebViewActivity.class);
                                intent.putExtra("web_uri_identifier", Uri.parse("https://app.vendor.example/ja/jsb3-light-policy"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                break;
                            case R.id.navigation_item_website:
                                intent = new Intent(getApplicationContext(), AldevikWebViewActivity.class);
                                intent.putExtra("web_uri_identifier", Uri.parse("https://www.tour-info.example/sys/tour/28013/"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                break;
                            default:
                                break;

                        }

                        // Returning true marks the tapped item as handled and keeps it shown as
                        // checked.
                        return true;
                    }
                }
        );
    }//navisetup

    @Override
    public void onResume() {
        super.onResume();


        // Listening is tied to the foreground. Pairing this with the unregister in onPause keeps
        // the receiver from rebuilding views while the screen is hidden. navisetup then applies
        // any push flag stored while paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(mFireBaseMessageReceiver,new IntentFilter("firebaseMessaging"));
        navisetup();
    }
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFireBaseMessageReceiver);
    }

}
