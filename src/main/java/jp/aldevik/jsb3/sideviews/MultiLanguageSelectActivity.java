/*
 * Lets the user pick the app language from a list. onCreate sets the task description, fills a
 * ListView from the R.array.languages codes with a label for each code, and wires row clicks. A
 * click applies the language through LocalizationActivity.setLanguage and records it in GlobalApp
 * and in the "appLang" preference. It then returns to MainActivity and finishes. navisetup sets up
 * the toolbar, whose logo also returns to MainActivity.
 */
package jp.aldevik.jsb3.sideviews;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import java.util.Locale;

import jp.aldevik.jsb3.MainActivity;
import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.global.GlobalApp;
import jp.aldevik.jsb3.utils.ObjectUtils;
import jp.aldevik.jsb3.utils.PreferenceManager;

public class MultiLanguageSelectActivity extends LocalizationActivity {

    private DrawerLayout mDrawerLayout;
    private ListView mLv_multiLanguage;
    /**
     * Language codes from R.array.languages. A row's position indexes this array both when the row
     * is drawn and when it is clicked.
     */
    private String[] language;
    Toolbar tb;
    ActionBar actionbar;
    TextView tv_header_etc_subtitle;
    GlobalApp globalApp = GlobalApp.getInstance();
    /**
     * currentLanguage is replaced in onCreate by the intent extra whose key is currentLang.
     */
    String currentLanguage = "kr", currentLang;
    Locale myLocale;
    String app_version_control = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_language);

        String title = getString(R.string.app_name);
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_too);
        int color = ResourcesCompat.getColor(getResources(), R.color.black, null);
        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(title, iconBitmap, color);
        setTaskDescription(taskDescription);
        // The icon is recycled once setTaskDescription has been given it.
        if (!ObjectUtils.isEmpty(iconBitmap)) {
            iconBitmap.recycle();
        }

        Intent intent = getIntent();
        currentLanguage = intent.getStringExtra(currentLang);

        tv_header_etc_subtitle = findViewById(R.id.tv_header_etc_subtitle);
        // The subtitle is cleared, so the header shows no text on this screen.
        tv_header_etc_subtitle.setText("");
        mLv_multiLanguage = findViewById(R.id.lv_multilanguage);
        language = getResources().getStringArray(R.array.languages);
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, language) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                // myLocale is a shared field rebuilt on every row bind; it matters only for the
                // default case below.
                myLocale = new Locale(language[position]);
                textView.setTextColor(Color.WHITE);
                // Four codes get fixed labels. Any other code is shown in its own language, e.g.
                // "fr" gives "français", because the display locale is built from the same code.
                switch (language[position]) {
                    case "ar_rSA":
                        textView.setText("\u0627\u0644\u0639\u0631\u0628\u064a\u0629");
                        break;
                    case "pt_rBR":
                        textView.setText("Portuguese");
                        break;
                    case "zh":
                        textView.setText("\u4e2d\u6587\uff08\u7b80\u4f53\uff09");
                        break;
                    case "zh_rtw":
                        textView.setText("\u4e2d\u6587\uff08\u7e41\u9ad4\uff09");
                        break;
                    default:
                        textView.setText(myLocale.getDisplayLanguage(Locale.forLanguageTag(language[position])));
                        break;
                }
                return view;
            }
        };
        mLv_multiLanguage.setAdapter(adapter);
        mLv_multiLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setLanguage switches the activity's locale. getCurrentLanguage then yields the
                // applied Locale, whose string form is stored in GlobalApp and, from there, under
                // the "appLang" preference.
                setLanguage(language[i]);
                Log.d("TEST_SONG", "MLSA/curentlang:" + getCurrentLanguage());
                globalApp.setCurrentLanguage(getCurrentLanguage().toString());
                PreferenceManager.setString(MultiLanguageSelectActivity.this, "appLang", globalApp.getCurrentLanguage());
                Intent reintent = new Intent(getApplicationContext(), MainActivity.class);
                // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a
                // new one, and finish removes this screen from the back stack.
                reintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(reintent);
                finish();
            }
        });
        navisetup();
    }

    /**
     * Uses the toolbar as the action bar with an empty menu, hides the menu button and makes the
     * logo a way back to MainActivity.
     */
    void navisetup() {
        tb = findViewById(R.id.main_toolbar);
        tb.getMenu().clear();
        setSupportActionBar(tb);
        actionbar = getSupportActionBar();

        ImageButton ib_menu = findViewById(R.id.btn_menu);
        ImageButton ib_icon_logo = findViewById(R.id.icon_navi_logo);
        ib_menu.setVisibility(View.INVISIBLE);
        ib_icon_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent reintent = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TOP finishes any activities above an existing MainActivity in the task
                // before it is shown.
                reintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(reintent);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
