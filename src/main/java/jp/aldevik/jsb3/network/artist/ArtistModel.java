/*
 * Maps one artist item of the ALDEVIK table for the AWS DynamoDBMapper, with one field per stored
 * attribute and no logic in the accessors. hk serves twice: as the table's partition key and as
 * the partition key of the global secondary index ArtistOrderIndex. On that index order_no is the
 * range key, so a query for one hk value returns artists sorted by order_no, for example 0, 2, 5
 * in ascending order.
 */
package jp.aldevik.jsb3.network.artist;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.util.List;

/**
 * Same ALDEVIK table as the other models; hk and sk together are this item's primary key and must
 * not collide with theirs.
 */
@DynamoDBTable(tableName = "ALDEVIK")
public class ArtistModel
{
    private String _hk;
    private String _sk;
    private String _name;
    private String _android;
    private int _season;
    private List<String> _image;
    private List<String> _concert;

    private int _order_no;

    /**
     * Three annotations point at the same hk attribute, so renaming it means changing all three
     * attributeName values together.
     */
    @DynamoDBHashKey(attributeName = "hk")
    @DynamoDBAttribute(attributeName = "hk")
    @DynamoDBIndexHashKey(attributeName = "hk", globalSecondaryIndexName = "ArtistOrderIndex")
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

    @DynamoDBAttribute(attributeName = "name")
    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    @DynamoDBAttribute(attributeName = "android")
    public String get_android() {
        return _android;
    }

    public void set_android(String _android) {
        this._android = _android;
    }

    /**
     * A primitive int, so it reads 0 until set and a save always writes a number.
     */
    @DynamoDBAttribute(attributeName = "season")
    public int get_season() {
        return _season;
    }

    public void set_season(int _season) {
        this._season = _season;
    }

    @DynamoDBAttribute(attributeName = "image")
    public List<String> get_image() {
        return _image;
    }

    public void set_image(List<String> _image) {
        this._image = _image;
    }

    /**
     * Like get_image, it returns the live list, so edits made through it reach the next save.
     */
    @DynamoDBAttribute(attributeName = "concert")
    public List<String> get_concert() {
        return _concert;
    }

    public void set_concert(List<String> _concert) {
        this._concert = _concert;
    }

    /**
     * Only the index annotation names this attribute, and its attributeName sets the stored name
     * order_no. An artist saved without calling set_order_no stores 0, which sorts ahead of every
     * positive order_no on ArtistOrderIndex.
     */
    @DynamoDBIndexRangeKey(attributeName = "order_no", globalSecondaryIndexName = "ArtistOrderIndex")
    public int get_order_no() {
        return _order_no;
    }

    public void set_order_no(int _order_no) {
        this._order_no = _order_no;
    }

}
