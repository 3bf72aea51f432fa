/*
 * Maps one log record to the DynamoDB table ALDEVIKLog for DynamoDBMapper: hk is the string hash
 * key, sk the numeric range key, and barcode, os, method and seat_id are plain attributes. The
 * mapper reads the annotations on the getters and uses the matching setters and the implicit
 * no-arg constructor to build items.
 */
package jp.aldevik.jsb3.network;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "ALDEVIKLog")
public class AldevikLogModel {

    String _hk;  //hash key
    /**
     * Stored as a DynamoDB number; GetNetworkDataTask request 6 puts System.currentTimeMillis()
     * here, so the items under one hk sort by write time.
     */
    long _sk;  //sort key
    String _barcode;
    String _os;
    String _method;
    String _seat_id;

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
    public long get_sk() {
        return _sk;
    }
    public void set_sk(long _sk) {
        this._sk = _sk;
    }

    @DynamoDBAttribute(attributeName = "barcode")
    public String get_barcode() {
        return _barcode;
    }
    public void set_barcode(String _barcode) {
        this._barcode = _barcode;
    }

    @DynamoDBAttribute(attributeName = "os")
    public String get_os() {
        return _os;
    }
    public void set_os(String _os) {
        this._os = _os;
    }

    @DynamoDBAttribute(attributeName = "method")
    public String get_method() {
        return _method;
    }
    public void set_method(String _method) {
        this._method = _method;
    }

    @DynamoDBAttribute(attributeName = "seat_id")
    public String get_seat_id() {
        return _seat_id;
    }
    public void set_seat_id(String _seat_id) {
        this._seat_id = _seat_id;
    }

}
