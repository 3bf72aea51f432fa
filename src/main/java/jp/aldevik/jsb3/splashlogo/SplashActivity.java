/*
 * Runs the launch screen. It reads the installed version name and shows an animated splash image.
 * When an active network exists, it starts the code-7 artist query and a background read of intro
 * settings. Query results come back through onTaskCompleted, which stores them in the GlobalData
 * singleton and chains the next query by request code: 7 leads to 8, and 1 leads to 2.
 * callBackData compares the installed version with the one kept in GlobalData, then either moves
 * on to MainActivity after two seconds or asks for a store update. No network, no data, a server
 * error and an outdated version each show a full-screen, non-cancelable dialog whose button
 * restarts this activity, closes it or opens the store page.
 */
package jp.aldevik.jsb3.splashlogo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedList;
import com.bumptech.glide.Glide;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

import jp.aldevik.jsb3.MainActivity;
import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.global.GlobalApp;
import jp.aldevik.jsb3.global.GlobalData;
import jp.aldevik.jsb3.network.AppNetworkSplashLogoDataModel;
import jp.aldevik.jsb3.network.GetNetworkDataTask;
import jp.aldevik.jsb3.network.appconfigure.AppConfigureModel;
import jp.aldevik.jsb3.network.artist.ArtistModel;
import jp.aldevik.jsb3.network.concert.ConcertModel;
import jp.aldevik.jsb3.network.seat.SeatDataModel;
import jp.aldevik.jsb3.utils.PreferenceManager;
import jp.aldevik.jsb3.utils.Version;

import org.json.JSONObject;

public class SplashActivity extends LocalizationActivity implements GetNetworkDataTask.OnTaskCompleted {
    /**
     * Query template passed to the code-7 task; case 7 replaces it with the matching artist row
     * from the results.
     */
    ArtistModel artistModel = new ArtistModel();
    /**
     * Query template for the code-8 concert task.
     */
    ConcertModel concertModel = new ConcertModel();
    /**
     * Static so getAppContext can hand out the application context; it is set in onCreate.
     */
    private static Context context;
    GlobalData globalData = GlobalData.getInstance();
    GlobalApp globalApp = GlobalApp.getInstance();
    /**
     * Server-side version, copied from GlobalData only when callBackData runs.
     */
    String app_version;
    /**
     * Installed version name; stays empty until checkApplicationCurrentVersion runs in onCreate.
     */
    String currentVersion = "";
    /**
     * Sort key that the code-7 results are matched against, and the key sent with the code-8
     * concert query.
     */
    String artist_id = "13";
    // Alert Dialog Declaration
    Dialog alertDialog_no_internet;
    Dialog alertDialog_no_data;
    Dialog alertDialog_server_error;
    Dialog alertDialog_new_version_update;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        Log.d("TEST_YU", "SPLASH_ACTIVITY_CREATED");
        // Assigned before checkApplicationCurrentVersion, which reads this static context through
        // the package manager, so these two calls must stay in this order.
        SplashActivity.context = getApplicationContext();
        checkApplicationCurrentVersion();
        Log.d("TEST_YU", "currentVersion:" + currentVersion);


        ImageView imageViewSplash = findViewById(R.id.iv_bg_splash);
        // thumbnail(0.5f) shows a half-size version of the drawable while the full one loads.
        Glide.with(context).load(getDrawable(R.drawable.bg_splash_gif)).thumbnail(0.5f).into(imageViewSplash);
        // getActiveNetworkInfo returns null when no network is connected, which leads to the
        // no-internet dialog.
        NetworkInfo info = getNetworkInfo();
        if (info != null) {
            // Wi-Fi, mobile, ethernet and VPN networks start the load.
            if (info.getType() == ConnectivityManager.TYPE_WIFI
                    || info.getType() == ConnectivityManager.TYPE_MOBILE
                    || info.getType() == ConnectivityManager.TYPE_ETHERNET
                    || info.getType() == ConnectivityManager.TYPE_VPN) {
                // The code-7 artist query leads to the code-8 concert query through
                // onTaskCompleted, while the intro read runs on its own thread with nothing
                // ordering it against them. An active network of any type not listed above starts
                // neither load and leaves only the splash showing.
                new GetNetworkDataTask(SplashActivity.this, artist_id, artistModel).setListener(SplashActivity.this, 7).execute();
                loadAppIntroData();

            }
        } else {
            // No query starts here; the dialog's retry button relaunches this activity to run the
            // network check again.
            showAlertDialog_alertDialog_no_internet(R.layout.dialog_no_internet);
        }
    }


    /**
     * Reads the intro data at url_appintrover off the UI thread into an
     * AppNetworkSplashLogoDataModel and hands its version control, notices and live-stream fields
     * to GlobalApp. A failed read leaves GlobalApp's values as they were.
     */
    void loadAppIntroData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The delimiter \A matches only at the start of input, so next() returns the whole
                // response body as one token; try-with-resources closes the scanner and with it
                // the stream.
                try (Scanner scanner = new Scanner(new URL(globalApp.getUrl_appintrover()).openStream(), "UTF-8").useDelimiter("\\A")) {
                    JSONObject json = new JSONObject(scanner.next());
                    AppNetworkSplashLogoDataModel intro = new AppNetworkSplashLogoDataModel();
                    // A missing key keeps GlobalApp's current version control value, while the
                    // other optString calls give an empty string and optJSONArray gives null, and
                    // those results still overwrite GlobalApp.
                    intro.setApp_version_control(json.optString("app_version_control", globalApp.getApp_version_control()));
                    intro.setApp_main_notice(json.optJSONArray("app_main_notice"));
                    intro.setApp_notice_concert_text(json.optString("app_notice_concert_text"));
                    intro.setApp_notice_self_text(json.optString("app_notice_self_text"));
                    intro.setApp_livestream_control(json.optString("app_livestream_control"));
                    intro.setApp_livestream_concertid(json.optString("app_livestream_concertid"));
                    // A body that is not a JSON object throws in the JSONObject constructor,
                    // before any setter runs; these setters run on the worker thread, not the UI
                    // thread.
                    globalApp.setApp_version_control(intro.getApp_version_control());
                    globalApp.setApp_main_notice(intro.getApp_main_notice());
                    globalApp.setApp_notice_concert_text(intro.getApp_notice_concert_text());
                    globalApp.setApp_notice_self_text(intro.getApp_notice_self_text());
                    globalApp.setApp_livestream_control(intro.getApp_livestream_control());
                    globalApp.setApp_livestream_concertid(intro.getApp_livestream_concertid());
                } catch (Exception e) {
                    // Any failure, from opening the URL through parsing, is only logged.
                    Log.d("appintro", "" + e);
                }
            }
        }).start();
    }

    /**
     * Returns null until some SplashActivity has run onCreate.
     */
    public static Context getAppContext() {
        return SplashActivity.context;
    }

    void splashLogoToMain() {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the UI thread; the message fires once, 2000 ms
        // later.
        new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Stores today's date as day-month-four-digit-year text under the "firsttime" key
                // each time the splash hands over.
                String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                PreferenceManager.setString(SplashActivity.this, "firsttime", currentDate);

                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                // REORDER_TO_FRONT brings an existing MainActivity instance to the top instead of
                // creating another, and finish removes the splash from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }


    private NetworkInfo getNetworkInfo() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Builds a non-cancelable platform dialog whose only button relaunches this activity and
     * closes the current instance, so leaving it repeats the whole splash sequence.
     */
    void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getText(R.string.popup_wifi_message_no74));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.popup_wifi_message_positive_no75),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent it = new Intent(getApplicationContext(), SplashActivity.class);
                        startActivity(it);
                        finish();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Full-screen, transparent and non-cancelable, so neither back nor an outside touch dismisses
     * it; retry starts a fresh SplashActivity with CLEAR_TOP and finishes this one, which repeats
     * the network check.
     */
    private void showAlertDialog_alertDialog_no_internet(int layout) {
        alertDialog_no_internet = new Dialog(this);
        alertDialog_no_internet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog_no_internet.setContentView(layout);
        alertDialog_no_internet.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog_no_internet.setCanceledOnTouchOutside(false);
        alertDialog_no_internet.setCancelable(false);
        alertDialog_no_internet.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        alertDialog_no_internet.getWindow().setGravity(Gravity.CENTER);
        alertDialog_no_internet.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog_no_internet.show();
        // The passed layout must contain this button id, or findViewById returns null and setting
        // the listener throws.
        Button bt_retry = alertDialog_no_internet.findViewById(R.id.no_internet_dialog_bt_retry);
        bt_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(), SplashActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                finish();
            }
        });
    }

    /**
     * Same full-screen, non-cancelable setup as the no-internet dialog; confirm restarts the
     * splash the same way retry does there.
     */
    private void showAlertDialog_alertDialog_server_error(int layout, int id) {
        alertDialog_server_error = new Dialog(this);
        alertDialog_server_error.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog_server_error.setContentView(layout);
        alertDialog_server_error.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog_server_error.setCanceledOnTouchOutside(false);
        alertDialog_server_error.setCancelable(false);
        alertDialog_server_error.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        alertDialog_server_error.getWindow().setGravity(Gravity.CENTER);
        alertDialog_server_error.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog_server_error.show();
        Button bt_confirm = alertDialog_server_error.findViewById(R.id.server_error_dialog_bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(), SplashActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                finish();
            }
        });
    }

    /**
     * Unlike the other dialogs, confirm here only closes the activity without restarting the
     * splash, so the app stops at this point.
     */
    private void showAlertDialog_alertDialog_no_data(int layout) {
        alertDialog_no_data = new Dialog(this);
        alertDialog_no_data.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog_no_data.setContentView(layout);
        alertDialog_no_data.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog_no_data.setCanceledOnTouchOutside(false);
        alertDialog_no_data.setCancelable(false);
        alertDialog_no_data.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        alertDialog_no_data.getWindow().setGravity(Gravity.CENTER);
        alertDialog_no_data.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog_no_data.show();
        // The no-data layout must contain the server-error confirm button id, since that is the id
        // looked up here.
        Button bt_confirm = alertDialog_no_data.findViewById(R.id.server_error_dialog_bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The button opens the store page for this package through a market URI and finishes the
     * splash, so the app does not go on to MainActivity.
     */
    private void showAlertDialog_new_version_update(int layout) {
        alertDialog_new_version_update = new Dialog(this);
        alertDialog_new_version_update.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog_new_version_update.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog_new_version_update.setContentView(layout);
        alertDialog_new_version_update.setCanceledOnTouchOutside(false);
        alertDialog_new_version_update.setCancelable(false);
        alertDialog_new_version_update.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        alertDialog_new_version_update.getWindow().setGravity(Gravity.CENTER);
        alertDialog_new_version_update.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog_new_version_update.show();
        Button bt_retry = alertDialog_new_version_update.findViewById(R.id.new_version_dialog_bt_retry);
        bt_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                finish();
            }
        });

    }

    /**
     * An empty list, or none when the query failed, shows the no-data dialog and stops. Otherwise
     * the installed version is compared with the one stored in GlobalData.
     */
    public void callBackData(PaginatedList data) {
        if (data == null || data.size() == 0) {

            showAlertDialog_alertDialog_no_data(R.layout.dialog_no_data);
        } else {
            // Holds whichever of case 1 (the app_version row) or case 7 (the artist row) last
            // wrote the version.
            app_version = globalData.getVersion();
            Version current = new Version(currentVersion);
            Version check = new Version(app_version);

            // Only the compareTo result picks the branch; sameVersion is computed just for the log
            // line.
            int compared = current.compareTo(check);
            boolean sameVersion = current.equals(check);

            Log.d("Version", "appversion:" + currentVersion + "/appserverversion:" + app_version + ":::::compare:" + compared + "/equals:" + sameVersion);

            // Zero or positive continues to MainActivity after the two-second delay; a negative
            // result shows the update dialog that sends the user to the store.
            if (compared >= 0) {
                Log.d("versionupdate", "NO versionupdate current:" + currentVersion + "/new:" + app_version);
                splashLogoToMain();
            } else {
                Log.d("versionupdate", "versionupdate current:" + currentVersion + "/new:" + app_version);
                showAlertDialog_new_version_update(R.layout.dialog_new_ver_update);
            }
        }
    }

    /**
     * The count-only callback has nothing to do on this screen.
     */
    @Override
    public void onTaskCompleted(int requestCode) {

    }

    @Override
    public void onTaskCompleted(PaginatedList<Object> data, int requestCode) {

        // The request code ties each result to the query that started it: 1 is app configuration,
        // 2 the artist query started from case 1 with the season, 7 the artist lookup and 8 that
        // artist's concerts.
        Log.d("ontask", "requestCode:" + requestCode);
        switch (requestCode) {
            case 1:
                // Raw cast: the elements are treated as AppConfigureModel with no type check.
                PaginatedList<AppConfigureModel> appConfigure_paginationlist = (PaginatedList) data;
                // Item 0 is logged only when the list has one.
                Log.d("ontask1", "size:" + data.size() + "/sk:" + (data.isEmpty() ? "" : appConfigure_paginationlist.get(0).get_sk()));

                // Rows are matched by sort key: "app_const" supplies season and valid period, and
                // "app_version" supplies the Android version. Other keys are ignored, and when a
                // key repeats, the last matching row wins.
                for (int i = 0; i < data.size(); i++) {
                    if (appConfigure_paginationlist.get(i).get_sk().equals("app_const")) {
                        Log.d("ontask1", "season:" + appConfigure_paginationlist.get(i).get_season());
                        globalData.setSeason(appConfigure_paginationlist.get(i).get_season());
                        globalData.setValid_period(appConfigure_paginationlist.get(i).get_valid_period());
                    } else if (appConfigure_paginationlist.get(i).get_sk().equals("app_version")) {
                        globalData.setVersion(appConfigure_paginationlist.get(i).get_android());
                    }
                }

//============================ AppConfigureModel ===================================================
                globalData.setAppConfigureModelPaginatedList(appConfigure_paginationlist);
                // Example: a season of 3 becomes "3", the value sent with the code-2 artist query;
                // with no app_const row, the season is whatever GlobalData already held.
                String seasonText = Integer.toString(globalData.getSeason());
                new GetNetworkDataTask(SplashActivity.this, artistModel, seasonText).setListener(SplashActivity.this, 2).execute();
                break;
//======================= ArtistModel =====================================================
            case 2:
                PaginatedList<ArtistModel> artist_paginationlist = (PaginatedList) data;
                Log.d("ontask", "size:" + artist_paginationlist.size() + "/sk:" + (data.isEmpty() ? "" : artist_paginationlist.get(0).get_sk()));
                // The artist list is only stored; code 2 starts no further query.
                globalData.setArtistModelPaginatedList(artist_paginationlist);


                break;
            case 7:
                PaginatedList<ArtistModel> selectedArtist_paginationlist = (PaginatedList) data;
                // Item 0 is logged only when the list has one.
                Log.d("ontask", "size:" + data.size() + "/sk:" + (data.isEmpty() ? "" : selectedArtist_paginationlist.get(0).get_sk()));
                // The first row whose sort key equals artist_id wins, and the break stops the
                // scan; with no match, artistModel and the GlobalData fields keep their earlier
                // values.
                for (int i = 0; i < data.size(); i++) {
                    if (selectedArtist_paginationlist.get(i).get_sk().equals(artist_id)) {
                        Log.d("ontask1", "artist_id:" + selectedArtist_paginationlist.get(i).get_sk());
                        Log.d("ontask2", "android:" + selectedArtist_paginationlist.get(i).get_android());
                        artistModel = selectedArtist_paginationlist.get(i);
                        globalData.setSelectedArtist_id(artist_id);
                        // These overwrite the season and version that a code-1 result may have
                        // set, so whichever callback runs last decides them.
                        globalData.setSeason(artistModel.get_season());
                        globalData.setVersion(artistModel.get_android());
                        globalData.setSelected_artist_name(artistModel.get_name());
                        globalData.setSelectedArtist_image(artistModel.get_image());
                        break;
                    }
                }
                // Runs whether or not a matching artist was found, always with artist_id as the
                // key.
                new GetNetworkDataTask(SplashActivity.this, concertModel, artist_id).setListener(SplashActivity.this, 8).execute();
                break;

            case 8:
                PaginatedList<ConcertModel> concert_paginationlist = (PaginatedList) data;
                // The full concert list is stored even when none of its rows is valid.
                globalData.setConcertModelPaginatedList(concert_paginationlist);
                Log.d("ontask", "size:" + data.size() + "/artist_id:" + (data.isEmpty() ? "" : concert_paginationlist.get(0).get_artist_id()));
                // has_concert is set true on the first row whose valid equals 1 and is never reset
                // to false here, so a true left from earlier stays.
                for (int i = 0; i < data.size(); i++) {
                    if (concert_paginationlist.get(i).get_valid() == 1) {
                        globalData.setHas_concert(true);
                        Log.d("task 8", "has concert:" + String.valueOf(concert_paginationlist.get(i).get_valid()));
                        break;
                    }
                }



                break;
        }

    }

    /**
     * Seat results are not used on the splash screen.
     */
    @Override
    public void onTaskCompleted(SeatDataModel data, int requestCode) {

    }

    /**
     * Fills currentVersion with this package's versionName, the value callBackData later compares
     * against the server version.
     */
    public void checkApplicationCurrentVersion() {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        currentVersion = packageInfo.versionName;
        Log.d("currentVersion", currentVersion);
    }

}
