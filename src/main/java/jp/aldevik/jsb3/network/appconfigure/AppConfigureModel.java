/*
 * Maps one app-settings item of the ALDEVIK DynamoDB table for the AWS DynamoDBMapper. The mapper
 * reads each annotated get_ method to learn the stored attribute name, and fills the object on
 * load through the matching set_ method. hk and sk together form the item's key, and the remaining
 * getters are plain attributes with no checks or derived values.
 */
package jp.aldevik.jsb3.network.appconfigure;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.util.List;

/**
 * Every model in this package that names the ALDEVIK table shares it, so hk plus sk must be unique
 * across app settings, artists, concerts and seats alike.
 */
@DynamoDBTable(tableName = "ALDEVIK")
public class AppConfigureModel
{
    private String _hk;
    private String _sk;
    private List<String> _logo_image;
    private int _season;
    private int _valid_period;
    private String _android;

    /**
     * The table's partition key. A mapper save, or a load by key, needs this set together with sk,
     * because the table also has a range key.
     */
    @DynamoDBHashKey(attributeName = "hk")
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
     * Returns the held list itself rather than a copy, so a caller that edits it changes what the
     * next save writes.
     */
    @DynamoDBAttribute(attributeName = "logo_image")
    public List<String> get_logo_image() {
        return _logo_image;
    }

    public void set_logo_image(List<String> _logo_image) {
        this._logo_image = _logo_image;
    }

    /**
     * Being a primitive int, it reads 0 until set and is never null, so a save always has a number
     * to write for season.
     */
    @DynamoDBAttribute(attributeName = "season")
    public int get_season() {
        return _season;
    }

    public void set_season(int _season) {
        this._season = _season;
    }

    /**
     * Has the same zero default as season. No unit or range is enforced here, so negative values
     * pass through unchanged.
     */
    @DynamoDBAttribute(attributeName = "valid_period")
    public int get_valid_period() {
        return _valid_period;
    }

    public void set_valid_period(int _valid_period) {
        this._valid_period = _valid_period;
    }

    /**
     * Plain string with no format check; a freshly loaded item that lacks the attribute leaves it
     * null.
     */
    @DynamoDBAttribute(attributeName = "android")
    public String get_android() {
        return _android;
    }

    public void set_android(String _android) {
        this._android = _android;
    }
}
