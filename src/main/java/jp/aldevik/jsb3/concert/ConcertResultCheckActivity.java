/*
 * Shows a full-screen confirmation screen for the selected concert. It fills in the concert name,
 * the formatted date and location, and four seat rows whose labels and values all come from the
 * shared GlobalData singleton. A button moves on to BleSeatConnectActivity. Every value is read
 * once in onCreate, so later changes to GlobalData appear only when the activity is created again.
 * restartapp compares today's UTC+9 date with a stored preference and relaunches the app task when
 * they differ.
 */
package jp.aldevik.jsb3.concert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.ble.BleSeatConnectActivity;
import jp.aldevik.jsb3.global.GlobalData;
import jp.aldevik.jsb3.utils.PreferenceManager;
import jp.aldevik.jsb3.utils.UnixTimeToDate;

public class ConcertResultCheckActivity extends LocalizationActivity {
    private DrawerLayout mDrawerLayout;

    TextView tv_concertresultcheck_name, tv_concertresultcheck_dday, tv_concertresultcheck_loaction;
    TextView tv_concertresultcheck_seatinfo_row1_label, tv_concertresultcheck_seatinfo_row2_label, tv_concertresultcheck_seatinfo_row3_label, tv_concertresultcheck_seatinfo_row4_label;
    TextView tv_concertresultcheck_seatinfo_row1_data, tv_concertresultcheck_seatinfo_row2_data, tv_concertresultcheck_seatinfo_row3_data, tv_concertresultcheck_seatinfo_row4_data;
    TextView tv_concert_header;

    /**
     * Taken once when the activity object is built; every text on this screen is read from this
     * shared instance.
     */
    GlobalData globalData = GlobalData.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // タイトルバーを除去
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全画面表示
        setContentView(R.layout.activity_concertresultcheck);

        /* 【확인하기】 */
        Button button = findViewById(R.id.bt_concertresult_check);
        // Each tap starts a new BleSeatConnectActivity on top of this one without finishing it, so
        // Back returns here.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //화면을 전환합니다.
                Intent intent = new Intent(ConcertResultCheckActivity.this, BleSeatConnectActivity.class);
                startActivity(intent);
            }
        });



        tv_concertresultcheck_name = findViewById(R.id.tv_concertresultcheck_name);
        tv_concertresultcheck_dday = findViewById(R.id.tv_concertresultcheck_dday);
        tv_concertresultcheck_loaction = findViewById(R.id.tv_concertresultcheck_loaction);
        // The stored concert day value is turned into display text through
        // UnixTimeToDate.toString() and shown in the day field.
        UnixTimeToDate unixTimeToDate = new UnixTimeToDate(globalData.getSelected_concert_day());

        tv_concertresultcheck_name.setText(globalData.getSelected_concert_name());
        tv_concertresultcheck_dday.setText(unixTimeToDate.toString());
        tv_concertresultcheck_loaction.setText(globalData.getSelected_concert_location());


        tv_concertresultcheck_seatinfo_row1_label = findViewById(R.id.tv_concertresultcheck_seatinfo_row1_label);
        tv_concertresultcheck_seatinfo_row2_label = findViewById(R.id.tv_concertresultcheck_seatinfo_row2_label);
        tv_concertresultcheck_seatinfo_row3_label = findViewById(R.id.tv_concertresultcheck_seatinfo_row3_label);
        tv_concertresultcheck_seatinfo_row4_label = findViewById(R.id.tv_concertresultcheck_seatinfo_row4_label);
        tv_concertresultcheck_seatinfo_row1_data = findViewById(R.id.tv_concertresultcheck_seatinfo_row1_data);
        tv_concertresultcheck_seatinfo_row2_data = findViewById(R.id.tv_concertresultcheck_seatinfo_row2_data);
        tv_concertresultcheck_seatinfo_row3_data = findViewById(R.id.tv_concertresultcheck_seatinfo_row3_data);
        tv_concertresultcheck_seatinfo_row4_data = findViewById(R.id.tv_concertresultcheck_seatinfo_row4_data);

        // Row N takes its label from getPickerN_label and its value from getPickerN_key, so a
        // label and its data always share the same picker index; changing one set of getters means
        // changing the other to match.
        tv_concertresultcheck_seatinfo_row1_label.setText(globalData.getPicker1_label());
        tv_concertresultcheck_seatinfo_row2_label.setText(globalData.getPicker2_label());
        tv_concertresultcheck_seatinfo_row3_label.setText(globalData.getPicker3_label());
        tv_concertresultcheck_seatinfo_row4_label.setText(globalData.getPicker4_label());

        tv_concertresultcheck_seatinfo_row1_data.setText(globalData.getPicker1_key());
        tv_concertresultcheck_seatinfo_row2_data.setText(globalData.getPicker2_key());
        tv_concertresultcheck_seatinfo_row3_data.setText(globalData.getPicker3_key());
        tv_concertresultcheck_seatinfo_row4_data.setText(globalData.getPicker4_key());

        tv_concert_header = findViewById(R.id.tv_concert_header);
        // The header repeats the concert name already shown in the body.
        tv_concert_header.setText(globalData.getSelected_concert_name());
        globalData.getSeatMasterModel();

        navisetup();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 일본 시간(UTC+9) 기준으로 날짜가 바뀌었으면 앱을 재시작합니다.
    void restartapp() {
        // This changes the default time zone for the whole process, not just this method. The
        // SimpleDateFormat built below picks up that default, so it formats in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Adding 9 hours (32,400,000 ms) to UTC millis and formatting in UTC gives the UTC+9
        // calendar date. For example, 16:00 UTC becomes 01:00 of the next day, so the string
        // already shows the next day.
        long now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() + 9 * 60 * 60 * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String current_data_jp = formatter.format(now);

        // A mismatch with the date saved under "firsttime" means the day has changed since it was
        // stored. The launcher activity is then started as a fresh task, and System.exit(0) ends
        // the current process so none of its in-memory state carries over.
        if (!PreferenceManager.getString(this, "firsttime").equals(current_data_jp)) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            Intent mainIntent = Intent.makeRestartActivityTask(intent.getComponent());
            startActivity(mainIntent);
            System.exit(0);
        }
    }

    void navisetup() {
    }
}
