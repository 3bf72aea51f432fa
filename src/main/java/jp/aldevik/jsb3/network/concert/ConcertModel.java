/*
 * Maps one concert item of the ALDEVIK table for the AWS DynamoDBMapper and carries one extra
 * value, validday, that lives only in memory. Each call to set_date, whether from a caller or from
 * the mapper while loading the date attribute, first recomputes validday through Dday.getDdayint
 * and then stores the date. getValidDay is marked @DynamoDBIgnore, so validday is never saved or
 * read back. hk is the table's partition key and, for ConcertByArtistIndex, the index's partition
 * key under the name sk_by_artist.
 */
package jp.aldevik.jsb3.network.concert;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIgnore;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import jp.aldevik.jsb3.utils.Dday;

/**
 * Concert item in the shared ALDEVIK table, plus a validday value derived in this object from date
 * rather than read from an annotated attribute.
 */
@DynamoDBTable(tableName = "ALDEVIK")
public class ConcertModel
{
    private String _hk;
    private String _sk;
    private long _date;
    private String _device;
    private String _name;
    private int _valid;
    /**
     * Not mapped to any attribute. It stays 0 until set_date or setValidday runs, and it matches
     * _date only while setValidday is not called with some other date.
     */
    private int validday;

    private String _loc_master_id;
    private String _loc_name;
    private String _artist_id;
    private String _artist_name;


    /**
     * The index annotation names sk_by_artist as the partition key attribute of
     * ConcertByArtistIndex, while the table key and the plain attribute both use hk.
     */
    @DynamoDBHashKey(attributeName = "hk")
    @DynamoDBIndexHashKey(attributeName = "sk_by_artist", globalSecondaryIndexName = "ConcertByArtistIndex")
    @DynamoDBAttribute(attributeName = "hk")
    public String get_hk() {
        return _hk;
    }

    public void set_hk(String _hk) {
        this._hk = _hk;
    }

    @DynamoDBRangeKey(attributeName = "sk")
    @DynamoDBAttribute(attributeName = "sk")
    public String get_sk() {
        return _sk;
    }

    public void set_sk(String _sk) {
        this._sk = _sk;
    }

    /**
     * Primitive long, so it reads 0 when never set. Loading an item that has a date attribute goes
     * through set_date, which also fills validday.
     */
    @DynamoDBAttribute(attributeName = "date")
    public long get_date() {
        return _date;
    }

    public void set_date(long _date) {
        // validday is computed before _date is assigned, so if getDdayint throws, _date keeps its
        // previous value.
        setValidday(_date);
        this._date = _date;
    }

    /**
     * Primitive int with a zero default, so a save always writes a number for valid.
     */
    @DynamoDBAttribute(attributeName = "valid")
    public int get_valid() {
        return _valid;
    }

    public void set_valid(int _valid) {
        this._valid = _valid;
    }

    @DynamoDBAttribute(attributeName = "device")
    public String get_device() {
        return _device;
    }

    public void set_device(String _device) {
        this._device = _device;
    }

    @DynamoDBAttribute(attributeName = "loc_master_id")
    public String get_loc_master_id() {
        return _loc_master_id;
    }

    public void set_loc_master_id(String _loc_master_id) {
        this._loc_master_id = _loc_master_id;
    }

    @DynamoDBAttribute(attributeName = "loc_name")
    public String get_loc_name() {
        return _loc_name;
    }

    public void set_loc_name(String _loc_name) {
        this._loc_name = _loc_name;
    }

    @DynamoDBAttribute(attributeName = "name")
    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    @DynamoDBAttribute(attributeName = "artist_id")
    public String get_artist_id() {
        return _artist_id;
    }

    public void set_artist_id(String _artist_id) {
        this._artist_id = _artist_id;
    }

    @DynamoDBAttribute(attributeName = "artist_name")
    public String get_artist_name() {
        return _artist_name;
    }

    public void set_artist_name(String _artist_name) {
        this._artist_name = _artist_name;
    }

    /**
     * The ignore annotation keeps the mapper from treating this derived value as a stored
     * attribute, on save and on load alike.
     */
    @DynamoDBIgnore
    public int getValidDay() {
        return validday;
    }
    /**
     * Public, so a caller can set validday from any date without touching _date. The result
     * depends entirely on what Dday.getDdayint returns for that value.
     */
    public void setValidday(long date){
        validday = new Dday().getDdayint(date);
    }

}
