/*
 * Shows a single web page in a WebView, taking the address from the Parcelable intent extra
 * "web_uri_identifier". onCreate sets the recent-apps task entry, hides the toolbar menu button
 * through navisetup, configures the WebView and starts the load. A WebViewClient shows the
 * progress bar from page start to page finish. onDestroy stops, detaches and destroys the same
 * WebView.
 */
package jp.aldevik.jsb3.sideviews;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import jp.aldevik.jsb3.R;
import jp.aldevik.jsb3.utils.ObjectUtils;
import jp.aldevik.jsb3.utils.PreferenceManager;

public class AldevikWebViewActivity extends LocalizationActivity {

    private WebView mWebView;
    private DrawerLayout mDrawerLayout;
    private WebSettings mWebSettings;
    private ProgressBar progressBar;

    Toolbar tb;
    ActionBar actionbar;
    String currentLanguage = "ja";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        String title = getString(R.string.app_name);
        // The decoded launcher icon is needed only for the task description, so it is recycled
        // right after setTaskDescription; the isEmpty check skips recycling when nothing was
        // decoded.
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_too);
        int color = ResourcesCompat.getColor(getResources(), R.color.black, null);
        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(title, iconBitmap, color);
        setTaskDescription(taskDescription);
        if (!ObjectUtils.isEmpty(iconBitmap)) {
            iconBitmap.recycle();
        }
        navisetup();

        mWebView = findViewById(R.id.webView);
        mWebView.setWebViewClient(new WebViewClient());
        mWebSettings = mWebView.getSettings();
        // Scripts and DOM storage are allowed and pop-up windows are not. Pages are fitted to a
        // wide viewport with zoom turned off, and every load bypasses the cache.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDomStorageEnabled(true);

        // Toggles progressBar around each page load. progressBar is assigned only further down in
        // onCreate; this works because these callbacks arrive on the main thread after onCreate
        // has returned.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        // Opening a page whose address contains the notice prefix resets the stored
        // "onMessageReceived" integer to 0. This line needs the intent to carry extras that
        // include this key.
        if (getIntent().getExtras().getParcelable("web_uri_identifier").toString().contains("http://notice.vendor.example/too-notice-")) {
            PreferenceManager.setInt(getApplicationContext(), "onMessageReceived", 0);
        }
        // If the extra is absent, String.valueOf turns the null Uri into the text "null", which is
        // then loaded.
        Uri uri = getIntent().getExtras().getParcelable("web_uri_identifier");
        mWebView.loadUrl(String.valueOf(uri));
        // Hidden until the first onPageStarted.
        progressBar = findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops loading, detaches the WebView from its parent, then destroys it, so no layout
        // still holds the view when destroy runs.
        mWebView.stopLoading();
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeView(mWebView);
        }
        mWebView.destroy();
    }

    /**
     * Installs the toolbar as the support action bar with an empty menu and hides the menu button;
     * INVISIBLE keeps the button's space in the layout.
     */
    void navisetup() {
        tb = findViewById(R.id.main_toolbar);
        tb.getMenu().clear();
        setSupportActionBar(tb);
        actionbar = getSupportActionBar();
        ImageButton ib_menu = findViewById(R.id.btn_menu);

        ib_menu.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
