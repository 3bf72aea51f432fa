/*
 * Keeps app-wide state in one shared object reached through getInstance. It holds DynamoDB mapper
 * result lists for app configuration, artists, concerts and seat masters, the current artist, seat
 * master and seat data models, four picker label and key pairs, and fields for the current
 * selection. Other classes write through the setters and read through the getters. No method here
 * validates, copies or derives anything, so a getter returns exactly the reference or value last
 * stored, null included. Callers share this state only when they all use the getInstance object,
 * and nothing here persists it beyond the process.
 */
package jp.aldevik.jsb3.global;

import android.app.Application;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedList;

import java.util.ArrayList;
import java.util.List;

import jp.aldevik.jsb3.network.appconfigure.AppConfigureModel;
import jp.aldevik.jsb3.network.artist.ArtistModel;
import jp.aldevik.jsb3.network.concert.ConcertModel;
import jp.aldevik.jsb3.network.seat.SeatDataModel;
import jp.aldevik.jsb3.network.seat.SeatMasterModel;

/**
 * Extends Application, but getInstance builds its own object with new, so the shared instance is
 * not one the Android framework constructed, and framework lifecycle callbacks such as onCreate do
 * not run on it.
 */
public class GlobalData extends Application {

    /**
     * These four lists are null until a setter stores a result, so callers must check before
     * iterating. A DynamoDB mapper PaginatedList can load further pages from the service while it
     * is iterated, so reading one may block on network calls.
     */
    public PaginatedList<AppConfigureModel> appConfigureModelPaginatedList;
    public PaginatedList<ArtistModel> artistModelPaginatedList;
    public PaginatedList<ConcertModel> concertModelPaginatedList;
    public PaginatedList<SeatMasterModel> seatMasterModelPaginatedList;
    /**
     * Unlike the lists, these three models are created eagerly, so their getters return a non-null
     * object unless a setter was passed null.
     */
    public ArtistModel artistModel = new ArtistModel();
    public SeatMasterModel seatMasterModel = new SeatMasterModel();
    public SeatDataModel seatDataModel = new SeatDataModel();
    /**
     * Fields without an access modifier can be read and written directly by classes in
     * jp.aldevik.jsb3.global, bypassing the setters.
     */
    String picker1_label;
    String picker2_label;
    String picker3_label;
    String picker4_label;
    String picker1_key;
    String picker2_key;
    String picker3_key;
    String picker4_key;
    /**
     * Holds the object handed out by getInstance; being static, it lives for the rest of the
     * process once created.
     */
    private static GlobalData instance;
    /**
     * Starts as 59 slots, all null; setSeatdataArray replaces the whole array with one of any
     * length, so indexing code must not assume 59 after a set.
     */
    String[] seatdataArray = new String[59];
    /**
     * Numeric fields default to 0, and the String and List fields default to null until their
     * setters run.
     */
    int season;
    int valid_period;
    String version;
    String selected_artist_name;
    String selectedArtist_id;
    String selectedConcert_loc_master_id;
    /**
     * This field and selected_seatDataConcertId below are separate, with separate setters; storing
     * one never updates the other, so a reader must use the same one the writer set.
     */
    String selectedConcert_seatDataConcertId;
    String selected_concert_name;
    /**
     * Stored by reference, so a caller that later changes its own list also changes what
     * getSelectedArtist_image returns.
     */
    List<String> selectedArtist_image;
    String selected_seatDataConcertId;
    String selected_seatData_sk_key;
    long selected_concert_day;
    String selected_concert_location;
    /**
     * Boxed Boolean starting at false; setHas_concert accepts null, after which getHas_concert
     * returns null and unboxing that into a boolean throws NullPointerException.
     */
    Boolean has_concert=false;
    /**
     * Null until its setter runs; the getter returns the same list, so adding to it or editing its
     * arrays changes what every other reader sees.
     */
    public ArrayList<String[]> selectedTicketPickerDataArrayList;

    /**
     * Creates the object on the first call and returns that same object on every later call. The
     * method locks on the class, so two threads making the first call together cannot each create
     * one. The lock covers only this lookup; reads and writes of the fields have no
     * synchronization of their own.
     */
    public static synchronized GlobalData getInstance(){
        if(instance==null){
            instance=new GlobalData();
        }
        return instance;
    }

    public PaginatedList<AppConfigureModel> getAppConfigureModelPaginatedList() {
        return appConfigureModelPaginatedList;
    }

    public void setAppConfigureModelPaginatedList(PaginatedList<AppConfigureModel> appConfigureModelPaginatedList) {
        this.appConfigureModelPaginatedList = appConfigureModelPaginatedList;
    }

    public PaginatedList<ArtistModel> getArtistModelPaginatedList() {
        return artistModelPaginatedList;
    }

    public void setArtistModelPaginatedList(PaginatedList<ArtistModel> artistModelPaginatedList) {
        this.artistModelPaginatedList = artistModelPaginatedList;
    }

    public PaginatedList<ConcertModel> getConcertModelPaginatedList() {
        return concertModelPaginatedList;
    }

    public void setConcertModelPaginatedList(PaginatedList<ConcertModel> concertModelPaginatedList) {
        this.concertModelPaginatedList = concertModelPaginatedList;
    }

    public PaginatedList<SeatMasterModel> getSeatMasterModelPaginatedList() {
        return seatMasterModelPaginatedList;
    }

    public void setSeatMasterModelPaginatedList(PaginatedList<SeatMasterModel> seatMasterModelPaginatedList) {
        this.seatMasterModelPaginatedList = seatMasterModelPaginatedList;
    }

    public ArtistModel getArtistModel() {
        return artistModel;
    }

    public void setArtistModel(ArtistModel artistModel) {
        this.artistModel = artistModel;
    }

    public SeatDataModel getSeatDataModel() {
        return seatDataModel;
    }

    public void setSeatDataModel(SeatDataModel seatDataModel) {
        this.seatDataModel = seatDataModel;
    }

    public SeatMasterModel getSeatMasterModel() {
        return seatMasterModel;
    }

    public void setSeatMasterModel(SeatMasterModel seatMasterModel) {
        this.seatMasterModel = seatMasterModel;
    }

    public String getPicker1_label() {
        return picker1_label;
    }

    public void setPicker1_label(String picker1_label) {
        this.picker1_label = picker1_label;
    }

    public String getPicker2_label() {
        return picker2_label;
    }

    public void setPicker2_label(String picker2_label) {
        this.picker2_label = picker2_label;
    }

    public String getPicker3_label() {
        return picker3_label;
    }

    public void setPicker3_label(String picker3_label) {
        this.picker3_label = picker3_label;
    }

    public String getPicker4_label() {
        return picker4_label;
    }

    public void setPicker4_label(String picker4_label) {
        this.picker4_label = picker4_label;
    }

    public String getPicker1_key() {
        return picker1_key;
    }

    public void setPicker1_key(String picker1_key) {
        this.picker1_key = picker1_key;
    }

    public String getPicker2_key() {
        return picker2_key;
    }

    public void setPicker2_key(String picker2_key) {
        this.picker2_key = picker2_key;
    }

    public String getPicker3_key() {
        return picker3_key;
    }

    public void setPicker3_key(String picker3_key) {
        this.picker3_key = picker3_key;
    }

    public String getPicker4_key() {
        return picker4_key;
    }

    public void setPicker4_key(String picker4_key) {
        this.picker4_key = picker4_key;
    }

    /**
     * Returns the stored array itself, not a copy, so writes into its slots are seen by every
     * other caller.
     */
    public String[] getSeatdataArray() {
        return seatdataArray;
    }

    public void setSeatdataArray(String[] seatdataArray) {
        this.seatdataArray = seatdataArray;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getValid_period() {
        return valid_period;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setValid_period(int valid_period) {
        this.valid_period = valid_period;
    }

    public String getSelected_artist_name() {
        return selected_artist_name;
    }

    public void setSelected_artist_name(String selected_artist_name) {
        this.selected_artist_name = selected_artist_name;
    }

    public String getSelectedArtist_id() {
        return selectedArtist_id;
    }

    public void setSelectedArtist_id(String selectedArtist_id) {
        this.selectedArtist_id = selectedArtist_id;
    }

    public String getSelectedConcert_loc_master_id() {
        return selectedConcert_loc_master_id;
    }

    public void setSelectedConcert_loc_master_id(String selectedConcert_loc_master_id) {
        this.selectedConcert_loc_master_id = selectedConcert_loc_master_id;
    }

    public String getSelectedConcert_seatDataConcertId() {
        return selectedConcert_seatDataConcertId;
    }

    public void setSelectedConcert_seatDataConcertId(String selectedConcert_seatDataConcertId) {
        this.selectedConcert_seatDataConcertId = selectedConcert_seatDataConcertId;
    }

    public String getSelected_concert_name() {
        return selected_concert_name;
    }

    public void setSelected_concert_name(String selected_concert_name) {
        this.selected_concert_name = selected_concert_name;
    }

    public List<String> getSelectedArtist_image() {
        return selectedArtist_image;
    }

    public void setSelectedArtist_image(List<String> selectedArtist_image) {
        this.selectedArtist_image = selectedArtist_image;
    }

    public String getSelected_seatDataConcertId() {
        return selected_seatDataConcertId;
    }

    public void setSelected_seatDataConcertId(String selected_seatDataConcertId) {
        this.selected_seatDataConcertId = selected_seatDataConcertId;
    }

    public String getSelected_seatData_sk_key() {
        return selected_seatData_sk_key;
    }

    public void setSelected_seatData_sk_key(String selected_seatData_sk_key) {
        this.selected_seatData_sk_key = selected_seatData_sk_key;
    }

    public long getSelected_concert_day() {
        return selected_concert_day;
    }

    public void setSelected_concert_day(long selected_concert_day) {
        this.selected_concert_day = selected_concert_day;
    }

    public String getSelected_concert_location() {
        return selected_concert_location;
    }

    public void setSelected_concert_location(String selected_concert_location) {
        this.selected_concert_location = selected_concert_location;
    }

    public Boolean getHas_concert() {
        return has_concert;
    }

    public void setHas_concert(Boolean has_concert) {
        this.has_concert = has_concert;
    }

    public ArrayList<String[]> getSelectedTicketPickerDataArrayList() {
        return selectedTicketPickerDataArrayList;
    }

    public void setSelectedTicketPickerDataArrayList(ArrayList<String[]> selectedTicketPickerDataArrayList) {
        this.selectedTicketPickerDataArrayList = selectedTicketPickerDataArrayList;
    }


}
