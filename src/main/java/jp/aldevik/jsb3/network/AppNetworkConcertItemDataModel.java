/*
 * Carries one concert item as plain values: an int error code, a public node name and fourteen
 * String fields, each with a getter and setter, plus a toString that lists them all. Nothing here
 * parses or checks the values. Dates, times, flags and URLs stay exactly as the strings given, so
 * any conversion or validation happens in the caller.
 */
package jp.aldevik.jsb3.network;

public class AppNetworkConcertItemDataModel {

    /**
     * Defaults to 0 when never set, while every String field starts as null.
     */
    int error_code;
    /**
     * Only nodename is public. The other fields are reachable only through the accessors or from
     * classes in jp.aldevik.jsb3.network.
     */
    public String nodename;
    String concert_id ;
    String concert_artist;
    String concert_device  ;
    String concert_name ;
    /**
     * Date and time are separate unparsed strings, so comparing or sorting them here would follow
     * character order, not calendar order.
     */
    String concert_date ;
    String concert_time ;
    String concert_location ;
    String concert_countrycode;
    /**
     * Kept as a String rather than a boolean, like inputtype_qr below, so a caller tests it by
     * comparing text, and an unset value is null rather than false.
     */
    String seatdata_existence   ;
    String seatdata_existencedate;
    String inputtype_qr ;
    String picker_url ;
    String app_image_poster1_url ;
    String app_image_poster2_url  ;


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

    public String getConcert_id() {
        return concert_id;
    }

    public void setConcert_id(String concert_id) {
        this.concert_id = concert_id;
    }

    public String getConcert_artist() {
        return concert_artist;
    }

    public void setConcert_artist(String concert_artist) {
        this.concert_artist = concert_artist;
    }

    public String getConcert_device() {
        return concert_device;
    }

    public void setConcert_device(String concert_device) {
        this.concert_device = concert_device;
    }

    public String getConcert_name() {
        return concert_name;
    }

    public void setConcert_name(String concert_name) {
        this.concert_name = concert_name;
    }

    public String getConcert_date() {
        return concert_date;
    }

    public void setConcert_date(String concert_date) {
        this.concert_date = concert_date;
    }

    public String getConcert_time() {
        return concert_time;
    }

    public void setConcert_time(String concert_time) {
        this.concert_time = concert_time;
    }

    public String getConcert_location() {
        return concert_location;
    }

    public void setConcert_location(String concert_location) {
        this.concert_location = concert_location;
    }

    public String getConcert_countrycode() {
        return concert_countrycode;
    }

    public void setConcert_countrycode(String concert_countrycode) {
        this.concert_countrycode = concert_countrycode;
    }

    public String getSeatdata_existence() {
        return seatdata_existence;
    }

    public void setSeatdata_existence(String seatdata_existence) {
        this.seatdata_existence = seatdata_existence;
    }

    public String getSeatdata_existencedate() {
        return seatdata_existencedate;
    }

    public void setSeatdata_existencedate(String seatdata_existencedate) {
        this.seatdata_existencedate = seatdata_existencedate;
    }

    public String getInputtype_qr() {
        return inputtype_qr;
    }

    public void setInputtype_qr(String inputtype_qr) {
        this.inputtype_qr = inputtype_qr;
    }

    public String getPicker_url() {
        return picker_url;
    }

    public void setPicker_url(String picker_url) {
        this.picker_url = picker_url;
    }

    public String getApp_image_poster1_url() {
        return app_image_poster1_url;
    }

    public void setApp_image_poster1_url(String app_image_poster1_url) {
        this.app_image_poster1_url = app_image_poster1_url;
    }

    public String getApp_image_poster2_url() {
        return app_image_poster2_url;
    }

    public void setApp_image_poster2_url(String app_image_poster2_url) {
        this.app_image_poster2_url = app_image_poster2_url;
    }

    @Override
    public String toString() {
        // Builds one line from every field in declaration order, quoting each String but not
        // error_code. A null String becomes the text null between the quotes, so an unset name
        // prints as concert_name='null', the same as a name that really is that word. A fresh
        // object therefore begins AppNetworkConcertItemDataModel{error_code=0, nodename='null',
        // and continues the same way.
        return "AppNetworkConcertItemDataModel{" +
                "error_code=" + error_code +
                ", nodename='" + nodename + '\'' +
                ", concert_id='" + concert_id + '\'' +
                ", concert_artist='" + concert_artist + '\'' +
                ", concert_device='" + concert_device + '\'' +
                ", concert_name='" + concert_name + '\'' +
                ", concert_date='" + concert_date + '\'' +
                ", concert_time='" + concert_time + '\'' +
                ", concert_location='" + concert_location + '\'' +
                ", concert_countrycode='" + concert_countrycode + '\'' +
                ", seatdata_existence='" + seatdata_existence + '\'' +
                ", seatdata_existencedate='" + seatdata_existencedate + '\'' +
                ", inputtype_qr='" + inputtype_qr + '\'' +
                ", picker_url='" + picker_url + '\'' +
                ", app_image_poster1_url='" + app_image_poster1_url + '\'' +
                ", app_image_poster2_url='" + app_image_poster2_url + '\'' +
                '}';
    }

}
