/*
 * Holds app-wide state as public fields with getter and setter pairs. This covers the Bluetooth LE
 * service, characteristic and device in use; the device address and name; an RSSI threshold;
 * server endpoint URLs; notice texts; the selected mode, device version and input type; and color
 * settings. Every caller of getInstance gets the same object, so a value one screen sets is what
 * the next screen reads. Nothing is persisted, so all values reset when the process ends.
 */
package jp.aldevik.jsb3.global;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import jp.aldevik.jsb3.ble.BluetoothLeService;

import org.json.JSONArray;

/**
 *  GlobalApp
 *
 *  전역 변수들을 쓰는 공간입니다.
 *
 */
@SuppressWarnings("unused")
public class GlobalApp extends Application {


    /**
     * Backing field for getInstance and assigned only there.
     */
    private static GlobalApp instance;

    // A service that interacts with the BLE device via the Android BLE API.
    private BluetoothLeService mBluetoothLeService = null;
    public BluetoothGattCharacteristic mCharacteristic = null;
    public BluetoothDevice mBluetoothDevice = null;

    public String deviceAddress;
    /**
     * Starts at -60 and is private, so it changes only through setRssiRange.
     */
    private int rssiRange = -60;
    public String devicename = "";

    public String app_version_control = "0";

    public String currentLanguage = "";

    public String deviceNameStick = "JSB3-LIGHT01";

    /**
     * Mode codes 1 to 3, kept as instance fields that callers read through the instance.
     */
    public int CONCERTMODE = 1;
    public int SELFMODE = 2;
    public int TICKETCHECKMODE = 3;

    /**
     * The input type codes reuse the values 1 and 2 that the mode codes also use, so a number
     * alone doesn't tell which set it belongs to.
     */
    public int MANUALINPUTTYPE = 1;
    public int BARCODEINPUTTYPE = 2;

    public String app_livestream_control = "";
    public String app_livestream_concertid = "";

    public String url_appintrover = "https://api.concertlight.example/app/appinfo/app_intro_ver.json";
    public String url_appconcertlist = "https://api.concertlight.example/app/appinfo/concertlist/kr/app_concert_list.json";
    /**
     * These three endpoints end with '?', so a caller can append a query string directly; the two
     * above point to JSON files.
     */
    public String url_seatdata_datareturn = "https://api.concertlight.example/app/appinfo/concertlist/concert_data_return.php?";
    public String url_seatdata_datareturn_manual = "https://api.concertlight.example/app/appinfo/concertlist/concert_data_return_manual.php?";
    public String url_seatdata_datareturn_check = "https://api.concertlight.example/app/appinfo/concertlist/concert_data_return_check.php?";

    public String url_manualform_url = "";
    public String manualform = "";
    public String inputtype_qr = "";

    public String app_notice_concert_text = "";
    public String app_notice_self_text = "";

    public JSONArray app_main_notice;
    /**
     * These ints are 0 until set, and 0 matches none of the mode or input type codes above.
     */
    public int selectedMode, selectedDeviceVersion, selectedInputType, ble_bound_status;

    /**
     * These are false and 0 until their setters run.
     */
    public boolean first_color_white;
    public int mash_random_color, mash_text_color;

    @Override
    public void onCreate() {
        // Clears the service reference before the framework's onCreate runs; the field initializer
        // already set it to null.
        mBluetoothLeService = null;
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    /**
     * Stores the service for later callers; passing null clears it, and getBluetoothLeService
     * returns null until this runs.
     */
    public void setBluetoothLeService(BluetoothLeService bluetoothLeService) {
        this.mBluetoothLeService = bluetoothLeService;
    }

    public BluetoothLeService getBluetoothLeService() {
        return mBluetoothLeService;
    }

    public void setCharacteristic(BluetoothGattCharacteristic character) {
        // Logs the characteristic's string form under the BLE_TEST tag before storing it; a null
        // argument logs as "null" through string concatenation.
        Log.d("BLE_TEST", "GlobalApp_setCharacteristic:" + character);
        this.mCharacteristic = character;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return this.mCharacteristic;
    }

    public BluetoothDevice getmBluetoothDevice() { return mBluetoothDevice; }

    public void setmBluetoothDevice(BluetoothDevice device) { this.mBluetoothDevice = device; }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setRssiRange(int rssiRange) {
        this.rssiRange = rssiRange;
    }

    public int getRssiRange() {
        return this.rssiRange;
    }

    public void setDevicename(String devicename) { this.devicename = devicename; }

    public String getDevicename() { return devicename; }


    public String getApp_version_control() { return app_version_control; }

    public void setApp_version_control(String app_version_control) { this.app_version_control = app_version_control; }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    /**
     * Because the method is synchronized, concurrent first calls create only one object, and later
     * calls return that same object. The object comes from new GlobalApp(), so its fields are
     * separate from those of any other GlobalApp instance.
     */
    public static synchronized GlobalApp getInstance() {
        if(instance == null) {
            instance = new GlobalApp();
        }
        return instance;
    }


    public String getUrl_appintrover() { return url_appintrover; }

    public void setUrl_appintrover(String url_appintrover) { this.url_appintrover = url_appintrover; }

    public String getUrl_appconcertlist() { return url_appconcertlist; }

    public void setUrl_appconcertlist(String url_appconcertlist) { this.url_appconcertlist = url_appconcertlist; }

    public String getUrl_seatdata_datareturn() { return url_seatdata_datareturn; }

    public void setUrl_seatdata_datareturn(String url_seatdata_datareturn) { this.url_seatdata_datareturn = url_seatdata_datareturn; }

    public String getUrl_seatdata_datareturn_manual() { return url_seatdata_datareturn_manual; }

    public void setUrl_seatdata_datareturn_manual(String url_seatdata_datareturn_manual) { this.url_seatdata_datareturn_manual = url_seatdata_datareturn_manual; }

    public String getUrl_seatdata_datareturn_check() { return url_seatdata_datareturn_check; }

    public void setUrl_seatdata_datareturn_check(String url_seatdata_datareturn_check) { this.url_seatdata_datareturn_check = url_seatdata_datareturn_check; }

    public String getUrl_manualform_url() { return url_manualform_url; }

    public void setUrl_manualform_url(String url_manualform_url) { this.url_manualform_url = url_manualform_url; }

    public String getManualform() { return manualform; }

    public void setManualform(String manualform) { this.manualform = manualform; }

    public String getInputtype_qr() { return inputtype_qr; }

    public void setInputtype_qr(String inputtype_qr) { this.inputtype_qr = inputtype_qr; }

    public String getApp_notice_concert_text() { return app_notice_concert_text; }

    public void setApp_notice_concert_text(String app_notice_concert_text) { this.app_notice_concert_text = app_notice_concert_text;  }

    public String getApp_notice_self_text() { return app_notice_self_text; }

    public void setApp_notice_self_text(String app_notice_self_text) { this.app_notice_self_text = app_notice_self_text;  }

    /**
     * Returns the stored array itself rather than a copy, so any change a caller makes is seen by
     * later callers.
     */
    public JSONArray getApp_main_notice() { return app_main_notice; }

    public void setApp_main_notice(JSONArray app_main_notice) {  this.app_main_notice = app_main_notice;  }

    public int getSelectedMode() {
        return selectedMode;
    }

    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
    }

    public int getSelectedDeviceVersion() {
        return selectedDeviceVersion;
    }

    public void setSelectedDeviceVersion(int selectedDeviceVersion) {
        this.selectedDeviceVersion = selectedDeviceVersion;
    }

    public int getSelectedInputType() { return selectedInputType; }

    public void setSelectedInputType(int selectedInputType) { this.selectedInputType = selectedInputType; }

    public int getBle_bound_status() { return ble_bound_status; }

    public void setBle_bound_status(int ble_bound_status) { this.ble_bound_status = ble_bound_status; }

    public boolean isFirst_color_white() { return first_color_white; }

    public void setFirst_color_white(boolean first_color_white) { this.first_color_white = first_color_white; }

    public int getMash_random_color() { return mash_random_color; }

    public void setMash_random_color(int mash_random_color) { this.mash_random_color = mash_random_color; }

    public int getMash_text_color() { return mash_text_color; }

    public void setMash_text_color(int mash_text_color) { this.mash_text_color = mash_text_color; }

    public String getApp_livestream_control() { return app_livestream_control; }

    public void setApp_livestream_control(String app_livestream_control) { this.app_livestream_control = app_livestream_control; }

    public String getApp_livestream_concertid() { return app_livestream_concertid; }

    public void setApp_livestream_concertid(String app_livestream_concertid) { this.app_livestream_concertid = app_livestream_concertid; }
}
