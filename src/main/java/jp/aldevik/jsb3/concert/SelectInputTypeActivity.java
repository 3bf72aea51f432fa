/*
 * Shows the selected concert's countdown, name, date and location from GlobalData, and offers a
 * button that leads to ConcertInputManualActivity. All values are read once in onCreate after the
 * full-screen layout is set. restartapp relaunches the app task when the UTC+9 date differs from
 * the stored "firsttime" preference.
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
import jp.aldevik.jsb3.global.GlobalData;
import jp.aldevik.jsb3.utils.Dday;
import jp.aldevik.jsb3.utils.PreferenceManager;
import jp.aldevik.jsb3.utils.UnixTimeToDate;

public class SelectInputTypeActivity extends LocalizationActivity {
    private DrawerLayout mDrawerLayout;

    TextView tv_selectinputtype_dday, tv_selectinputtype_name, tv_selectinputtype_time, tv_selectinputtype_location;
    TextView tv_concert_header;

    GlobalData globalData = GlobalData.getInstance();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView; Android refuses feature requests after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // タイトルバーを除去
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全画面表示
        setContentView(R.layout.activity_selectinputtype);

        /* 【직접 입력하기】 */
        Button button = findViewById(R.id.bt_manual);
        // Each tap stacks ConcertInputManualActivity above this screen and leaves this one
        // running.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //화면을 전환합니다.
                Intent intent = new Intent(SelectInputTypeActivity.this, ConcertInputManualActivity.class);
                startActivity(intent);
            }
        });

        tv_selectinputtype_dday = findViewById(R.id.tv_selectinputtype_dday);
        tv_selectinputtype_name = findViewById(R.id.tv_selectinputtype_name);
        tv_selectinputtype_time = findViewById(R.id.tv_selectinputtype_time);
        tv_selectinputtype_location = findViewById(R.id.tv_selectinputtype_location);

        // The same stored concert day feeds two displays: UnixTimeToDate formats it as a date for
        // the time field, and Dday.getDday turns it into countdown text.
        UnixTimeToDate unixTimeToDate = new UnixTimeToDate(globalData.getSelected_concert_day());
        Dday dday = new Dday();
        String ddaystr = dday.getDday(globalData.getSelected_concert_day());

        tv_selectinputtype_dday.setText(ddaystr);
        tv_selectinputtype_name.setText(globalData.getSelected_concert_name());
        tv_selectinputtype_time.setText(unixTimeToDate.toString());
        tv_selectinputtype_location.setText(globalData.getSelected_concert_location());
        tv_concert_header = findViewById(R.id.tv_concert_header);
        tv_concert_header.setText(globalData.getSelected_concert_name());

        navisetup();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void navisetup() {
    }

    // 일본 시간(UTC+9) 기준으로 날짜가 바뀌었으면 앱을 재시작합니다.
    void restartapp() {
        // The process-wide default zone is set to UTC before the formatter is built, so the
        // formatter prints the shifted millis as the UTC+9 date. For example, 20:00 UTC becomes
        // 05:00 of the next day.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() + 9 * 60 * 60 * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String current_data_jp = formatter.format(now);

        // Any difference from the stored "firsttime" string relaunches the launcher activity as a
        // new task and then ends the process with System.exit(0).
        if(!PreferenceManager.getString(this, "firsttime").equals(current_data_jp)) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            Intent mainIntent = Intent.makeRestartActivityTask(intent.getComponent());
            startActivity(mainIntent);
            System.exit(0);
        }
    }
}
