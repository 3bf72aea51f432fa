/*
 * Shows the stored concert ticket and lets the user start a ticket check. onCreate reads
 * ticket_status, concert_day and the seat keys from PreferenceManager, chooses between the ticket
 * card and a no-ticket message, and fills the card from preferences. When a Wi-Fi or mobile
 * network is active, both buttons run GetNetworkDataTask with request code 5; when none is active,
 * they show a blocking dialog. The result comes back through onTaskCompleted, which opens
 * BleSeatConnectActivity. On every resume, restartapp compares the current UTC+9 date with a
 * stored one and restarts the app when they differ.
 */
package jp.aldevik.jsb3.sideviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.ble.BleSeatConnectActivity;
import jp.aldevik.jsb3.network.GetNetworkDataTask;
import jp.aldevik.jsb3.network.seat.SeatDataModel;
import jp.aldevik.jsb3.splashlogo.SplashActivity;
import jp.aldevik.jsb3.utils.Dday;
import jp.aldevik.jsb3.utils.ObjectUtils;
import jp.aldevik.jsb3.utils.PreferenceManager;
import jp.aldevik.jsb3.utils.UnixTimeToDate;

public class TicketCheckActivity extends LocalizationActivity implements GetNetworkDataTask.OnTaskCompleted {

    TextView tv_header_etc_subtitle;
    private DrawerLayout mDrawerLayout;
    /**
     * Holds the application context from the latest onCreate; getAppContext returns null until an
     * instance has been created.
     */
    public static Context context;
    ImageView iv_knuckle;
    Button bt_ticketcheck_status, bt_ticket_recheck;
    /**
     * Hash and sort keys read from the "seat_hk" and "seat_sk" preferences and passed to every
     * GetNetworkDataTask.
     */
    String seatDataConcertId, sk_key;
    SeatDataModel seatDataModel = new SeatDataModel();
    long concert_day = 0;
    /**
     * 0 means not yet checked, -1 hides the ticket, and any other value shows the checked state.
     * It is read once in onCreate and not updated here.
     */
    int ticket_status = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticketcheck);
        // Runs full screen, with the custom actionbar_layout shown on the ldh_red action bar
        // background.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(this.getColor(R.color.ldh_red)));
        getSupportActionBar().setCustomView(R.layout.actionbar_layout);

        context = getApplicationContext();

        tv_header_etc_subtitle = findViewById(R.id.tv_header_etc_subtitle);
        tv_header_etc_subtitle.setText(R.string.tx_navigation_menu_ticketcheck_no40);

        ConstraintLayout cl_ticket = findViewById(R.id.cl_ticket);
        TextView tv_noticket = findViewById(R.id.tv_noticket);
        ticket_status = PreferenceManager.getInt(TicketCheckActivity.this, "ticket_status");
        concert_day = PreferenceManager.getLong(TicketCheckActivity.this, "concert_day");
        seatDataConcertId = PreferenceManager.getString(TicketCheckActivity.this, "seat_hk");
        sk_key = PreferenceManager.getString(TicketCheckActivity.this, "seat_sk");
        iv_knuckle = findViewById(R.id.iv_knuckle);
        bt_ticketcheck_status = findViewById(R.id.bt_ticketcheck_status);
        bt_ticketcheck_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an unchecked ticket (status 0) starts a check. After a check this button
                // does nothing, and the recheck button is used instead.
                if (ticket_status == 0) {
                    NetworkInfo networkInfo = getNetworkInfo();
                    if (networkInfo != null) {
                        // An active network of any type other than Wi-Fi or mobile does nothing,
                        // and no dialog is shown.
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                                || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // Request code 5 is what onTaskCompleted(SeatDataModel, int) matches
                            // to open the seat connection screen.
                            new GetNetworkDataTask(TicketCheckActivity.this, seatDataConcertId, sk_key, seatDataModel).setListener(TicketCheckActivity.this, 5).execute();
                        }
                    } else {
                        show();
                    }
                }
            }
        });
        bt_ticket_recheck = findViewById(R.id.bt_ticket_recheck);
        bt_ticket_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same network check and request as the status button, but without the status
                // condition.
                NetworkInfo networkInfo = getNetworkInfo();
                if (networkInfo != null) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                            || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        new GetNetworkDataTask(TicketCheckActivity.this, seatDataConcertId, sk_key, seatDataModel).setListener(TicketCheckActivity.this, 5).execute();
                    }
                } else {
                    show();
                }
            }
        });

        Dday dday = new Dday();
        // The ticket card is shown only when Dday returns a non-negative value for the stored
        // concert day and the status is not -1; otherwise only the no-ticket text is visible.
        if (dday.getDdayint(concert_day) >= 0 && ticket_status != -1) {
            if (ticket_status == 0) {
                setupviewbeforecheck();
            } else {
                setupviewaftercheck();
            }
            cl_ticket.setVisibility(View.VISIBLE);
            tv_noticket.setVisibility(View.GONE);

            ((TextView) findViewById(R.id.tv_ticketcheck_concert_name)).setText(PreferenceManager.getString(TicketCheckActivity.this, "concert_name"));
            ((TextView) findViewById(R.id.tv_ticketcheck_concert_location)).setText(PreferenceManager.getString(TicketCheckActivity.this, "concert_location"));
            TextView tv_ticketcheck_concert_date = findViewById(R.id.tv_ticketcheck_concert_date);
            concert_day = PreferenceManager.getLong(TicketCheckActivity.this, "concert_day");
            // The date text comes from UnixTimeToDate applied to the stored concert_day.
            tv_ticketcheck_concert_date.setText(new UnixTimeToDate(concert_day, 5).toString());
            ((TextView) findViewById(R.id.tv_seatinfo_row1_label)).setText(PreferenceManager.getString(TicketCheckActivity.this, "picker1_label"));
            ((TextView) findViewById(R.id.tv_seatinfo_row2_label)).setText(PreferenceManager.getString(TicketCheckActivity.this, "picker2_label"));
            ((TextView) findViewById(R.id.tv_seatinfo_row3_label)).setText(PreferenceManager.getString(TicketCheckActivity.this, "picker3_label"));
            ((TextView) findViewById(R.id.tv_seatinfo_row4_label)).setText(PreferenceManager.getString(TicketCheckActivity.this, "picker4_label"));
            ((TextView) findViewById(R.id.tv_seatinfo_row1_data)).setText(PreferenceManager.getString(TicketCheckActivity.this, "picker1_key"));
            ((TextView) findViewById(R.id.tv_seatinfo_row2_data)).setText(PreferenceManager.getString(TicketCheckActivity.this, "picker2_key"));
            ((TextView) findViewById(R.id.tv_seatinfo_row3_data)).setText(PreferenceManager.getString(TicketCheckActivity.this, "picker3_key"));
            ((TextView) findViewById(R.id.tv_seatinfo_row4_data)).setText(PreferenceManager.getString(TicketCheckActivity.this, "picker4_key"));
        } else {
            cl_ticket.setVisibility(View.GONE);
            tv_noticket.setVisibility(View.VISIBLE);
        }
        navisetup();
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Returns null when no network is active, which both button handlers treat as offline and
     * answer with the dialog.
     */
    private NetworkInfo getNetworkInfo() {
        // 接続状態を取得するためのサービスを取得する
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // ネットワーク接続に関する情報を取得する
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * The dialog cannot be cancelled, so its positive button is the only way out: it opens
     * SplashActivity and finishes this screen.
     */
    void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // アラートダイアログのタイトルを設定します
        builder.setTitle("network error title");
        // アラートダイアログのメッセージを設定します
        builder.setMessage("network error wifi message");
        // アラートダイアログのキャンセルが可能かどうかを設定します
        builder.setCancelable(false);
        // アラートダイアログのはいボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
        builder.setPositiveButton(getResources().getString(R.string.alertdialog_wifi_positive_no58),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Unchecked view: lock icon and the bt_radius background on the status button, with recheck
     * hidden.
     */
    void setupviewbeforecheck() {
        iv_knuckle.setImageResource(R.drawable.icon_ticketcheck_lock);
        bt_ticketcheck_status.setVisibility(View.VISIBLE);
        bt_ticketcheck_status.setBackground(getResources().getDrawable(R.drawable.bt_radius));
        bt_ticket_recheck.setVisibility(View.GONE);
    }

    /**
     * Checked view: unlock icon and a grey background on the status button, which stays visible,
     * with the recheck button shown.
     */
    void setupviewaftercheck() {
        iv_knuckle.setImageResource(R.drawable.icon_ticketcheck_unlock);
        bt_ticketcheck_status.setVisibility(View.VISIBLE);
        bt_ticketcheck_status.setBackground(getResources().getDrawable(R.drawable.bt_radius_gray));
        bt_ticket_recheck.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTaskCompleted(PaginatedList<Object> result, int requestCode) {

    }

    /**
     * Only request code 5 is handled. An empty result is only logged; otherwise
     * BleSeatConnectActivity opens with the "ticket_check" extra while this screen stays on the
     * back stack.
     */
    @Override
    public void onTaskCompleted(SeatDataModel result, int requestCode) {
        Log.d("ontask_concert", "requestCode:" + requestCode);
        if (requestCode == 5) {
            if (ObjectUtils.isEmpty(result)) {
                Log.d("TEST", "ERROR NO SEATDATA");
            } else {
                Log.d("TEST", "seatDataModel_barcode:" + result.get_barcode());
                Intent intent = new Intent(TicketCheckActivity.this, BleSeatConnectActivity.class);
                intent.putExtra("ticket_check", "ticket_check");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onTaskCompleted(int requestCode) {

    }

    /**
     * restartapp runs on every resume, so returning to this screen when the date differs from the
     * stored one restarts the app.
     */
    @Override
    public void onResume() {
        super.onResume();
        restartapp();
    }

    void restartapp() {
        // Sets the default time zone of the whole process to UTC. The SimpleDateFormat below uses
        // that zone, so formatting the shifted time yields the calendar date at UTC+9.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // UTC+9h
        final long unixtime = calendar.getTimeInMillis() + 32400000L;
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        String curenttime = f.format(unixtime);
        // A mismatch with the date stored under "firsttime" restarts the app.
        // makeRestartActivityTask clears the task and relaunches the launcher activity, and
        // System.exit ends the current process.
        if (!PreferenceManager.getString(this, "firsttime").equals(curenttime)) {
            Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(Intent.makeRestartActivityTask(i.getComponent()));
            System.exit(0);
        }
    }

    /**
     * Left empty; this screen configures its action bar in onCreate.
     */
    void navisetup() {
    }

}
