/*
 * Holds a flat set of app-level values: an error code, a node name, many URL, status and text
 * strings, and two org.json JSONArray values. Each has a getter and setter, and toString covers
 * all of them. Values are stored exactly as passed, and nothing here parses, checks or links
 * fields. For example, app_version and app_android_version are independent, and setting one leaves
 * the other unchanged. Unlike the other models, every field here, nodename included, is
 * package-private, so code outside jp.aldevik.jsb3.network must go through the accessors.
 */
package jp.aldevik.jsb3.network;

import org.json.JSONArray;

public class AppNetworkSplashLogoDataModel {

    /**
     * Defaults to 0; every other field starts as null until its setter runs.
     */
    int error_code;
    String nodename;
    String app_main_url;
    String app_artist_url;
    String app_sub1_url  ;
    String app_sub2_url ;
    String app_intro_ver_url ;
    String app_concert_list_url ;
    /**
     * Status and control values are Strings, not booleans or enums, so callers interpret them by
     * comparing text, and an unset one is null.
     */
    String app_version_control   ;
    /**
     * Both JSONArray fields keep the array object passed in, not a copy, so a later put on that
     * array through any reference changes what getApp_version or getApp_main_notice returns.
     */
    JSONArray app_version ;
    JSONArray app_main_notice   ;
    String app_android_version   ;
    String app_android_url_market   ;
    String app_notice_concert_status   ;
    String app_notice_concert_text   ;
    String app_notice_self_status   ;
    String app_notice_self_text   ;
    String app_image_concertlist_url;
    /**
     * The control value and the concert id are set independently; nothing here requires the id to
     * be present when the control value is set.
     */
    String app_livestream_control;
    String app_livestream_concertid;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public String getApp_main_url() {
        return app_main_url;
    }

    public void setApp_main_url(String app_main_url) {
        this.app_main_url = app_main_url;
    }

    public String getApp_artist_url() {
        return app_artist_url;
    }

    public void setApp_artist_url(String app_artist_url) {
        this.app_artist_url = app_artist_url;
    }

    public String getApp_sub1_url() {
        return app_sub1_url;
    }

    public void setApp_sub1_url(String app_sub1_url) {
        this.app_sub1_url = app_sub1_url;
    }

    public String getApp_sub2_url() {
        return app_sub2_url;
    }

    public void setApp_sub2_url(String app_sub2_url) {
        this.app_sub2_url = app_sub2_url;
    }

    public String getApp_intro_ver_url() {
        return app_intro_ver_url;
    }

    public void setApp_intro_ver_url(String app_intro_ver_url) {
        this.app_intro_ver_url = app_intro_ver_url;
    }

    public String getApp_concert_list_url() {
        return app_concert_list_url;
    }

    public void setApp_concert_list_url(String app_concert_list_url) {
        this.app_concert_list_url = app_concert_list_url;
    }

    public String getApp_version_control() {
        return app_version_control;
    }

    public void setApp_version_control(String app_version_control) {
        this.app_version_control = app_version_control;
    }

    public JSONArray getApp_version() {
        return app_version;
    }

    public void setApp_version(JSONArray app_version) {
        this.app_version = app_version;
    }

    public JSONArray getApp_main_notice() {
        return app_main_notice;
    }

    public void setApp_main_notice(JSONArray app_main_notice) {
        this.app_main_notice = app_main_notice;
    }

    public String getApp_android_version() {
        return app_android_version;
    }

    public void setApp_android_version(String app_android_version) {
        this.app_android_version = app_android_version;
    }

    public String getApp_android_url_market() {
        return app_android_url_market;
    }

    public void setApp_android_url_market(String app_android_url_market) {
        this.app_android_url_market = app_android_url_market;
    }

    public String getApp_notice_concert_status() {
        return app_notice_concert_status;
    }

    public void setApp_notice_concert_status(String app_notice_concert_status) {
        this.app_notice_concert_status = app_notice_concert_status;
    }

    public String getApp_notice_concert_text() {
        return app_notice_concert_text;
    }

    public void setApp_notice_concert_text(String app_notice_concert_text) {
        this.app_notice_concert_text = app_notice_concert_text;
    }

    public String getApp_notice_self_status() {
        return app_notice_self_status;
    }

    public void setApp_notice_self_status(String app_notice_self_status) {
        this.app_notice_self_status = app_notice_self_status;
    }

    public String getApp_notice_self_text() {
        return app_notice_self_text;
    }

    public void setApp_notice_self_text(String app_notice_self_text) {
        this.app_notice_self_text = app_notice_self_text;
    }

    public String getApp_image_concertlist_url() {
        return app_image_concertlist_url;
    }

    public void setApp_image_concertlist_url(String app_image_concertlist_url) {
        this.app_image_concertlist_url = app_image_concertlist_url;
    }

    public String getApp_livestream_control() {
        return app_livestream_control;
    }

    public void setApp_livestream_control(String app_livestream_control) {
        this.app_livestream_control = app_livestream_control;
    }

    public String getApp_livestream_concertid() {
        return app_livestream_concertid;
    }

    public void setApp_livestream_concertid(String app_livestream_concertid) {
        this.app_livestream_concertid = app_livestream_concertid;
    }

    @Override
    public String toString() {
        // Strings appear quoted, while error_code and the two JSONArray fields appear unquoted. A
        // JSONArray prints through its own toString as compact JSON text, so one holding 1 and 2
        // shows as app_version=[1,2], and a null array shows as app_version=null. A null String
        // shows as 'null' inside quotes.
        return "AppNetworkSplashLogoDataModel{" +
                "error_code=" + error_code +
                ", nodename='" + nodename + '\'' +
                ", app_main_url='" + app_main_url + '\'' +
                ", app_artist_url='" + app_artist_url + '\'' +
                ", app_sub1_url='" + app_sub1_url + '\'' +
                ", app_sub2_url='" + app_sub2_url + '\'' +
                ", app_intro_ver_url='" + app_intro_ver_url + '\'' +
                ", app_concert_list_url='" + app_concert_list_url + '\'' +
                ", app_version_control='" + app_version_control + '\'' +
                ", app_version=" + app_version +
                ", app_main_notice=" + app_main_notice +
                ", app_android_version='" + app_android_version + '\'' +
                ", app_android_url_market='" + app_android_url_market + '\'' +
                ", app_notice_concert_status='" + app_notice_concert_status + '\'' +
                ", app_notice_concert_text='" + app_notice_concert_text + '\'' +
                ", app_notice_self_status='" + app_notice_self_status + '\'' +
                ", app_notice_self_text='" + app_notice_self_text + '\'' +
                ", app_image_concertlist_url='" + app_image_concertlist_url + '\'' +
                ", app_livestream_control='" + app_livestream_control + '\'' +
                ", app_livestream_concertid='" + app_livestream_concertid + '\'' +
                '}';
    }

}
