/*
 * Maps an item in a DynamoDB table with hash key hk, range key sk, a name and a string map, and
 * also assembles floor data from a list of such items. The second constructor finds the item whose
 * sk is the location id plus "_floor", takes its map keys as floor ids, and builds one
 * FloorItemDetail per id. It does this by scanning the whole list again for each id and matching
 * sk prefixes for block, row and seat entries.
 */
package jp.aldevik.jsb3.network.seat;

import android.util.Log;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@DynamoDBTable(tableName = "ALDEVIK")

public class SeatMasterModel {

    private String _hk;
    private String _sk;
    private String _name;
    private HashMap<String,String> _item;

    /**
     * Starts as an empty map, so when no "_floor" item matches, the key loop runs zero times and
     * no details are built.
     */
    public Map<String,String> firstflooritem = new HashMap<>();

    public String loc_master_id;

    public PaginatedList<SeatMasterModel> flooritemlist;

    /**
     * Order follows the key iteration of the map taken from the matched item, which a HashMap does
     * not fix.
     */
    public ArrayList<String> firstFloorKey = new ArrayList<>();

    public ArrayList<FloorItemDetail> floorItemDetails = new ArrayList<>();


    /**
     * DynamoDBMapper needs a no-argument constructor to create items it loads.
     */
    public SeatMasterModel(){
    }

    @DynamoDBAttribute(attributeName = "hk")
    @DynamoDBHashKey(attributeName = "hk")
    public String get_hk() {
        return _hk;
    }

    public void set_hk(String _hk) {
        this._hk = _hk;
    }

    @DynamoDBAttribute(attributeName = "sk")
    @DynamoDBRangeKey(attributeName = "sk")
    public String get_sk() {
        return _sk;
    }

    public void set_sk(String sk) {
        this._sk = sk;
    }

    @DynamoDBAttribute(attributeName = "name")
    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    @DynamoDBAttribute(attributeName = "item")
    public HashMap<String, String> get_item() {
        return _item;
    }

    public void set_item(HashMap<String, String> item) {
        this._item = item;
    }

    public ArrayList<FloorItemDetail> getFloorItemDetails() {
        return floorItemDetails;
    }

    public void setFloorItemDetails(ArrayList<FloorItemDetail> floorItemDetails) {
        this.floorItemDetails = floorItemDetails;
    }

    public String firstfloorName;

    public String getFirstfloorName() {
        return firstfloorName;
    }

    public void setFirstfloorName(String firstfloorName) {
        this.firstfloorName = firstfloorName;
    }

    public Map<String, String> getFirstflooritem() {
        return firstflooritem;
    }

    public void setFirstflooritem(Map<String, String> firstflooritem) {
        this.firstflooritem = firstflooritem;
    }

    /**
     * Runs the full list once for the floor item, then once more for each floor id, so the cost
     * grows with ids times items.
     */
    public SeatMasterModel(String _loc_master_id, PaginatedList<SeatMasterModel> flooritemlist) {

        loc_master_id = _loc_master_id;
        this.flooritemlist = flooritemlist;

        //最初のfloor名を持ってくる
        for (SeatMasterModel item : flooritemlist) {
            // If several items match, the last one in list order wins.
            if (item.get_sk().equals(loc_master_id + "_floor") ) {
                firstfloorName = item.get_name();
                firstflooritem = item.get_item();
            }
        }

        //最初のfloorのidリストを持ってくる
        for (String key : firstflooritem.keySet()) {
            firstFloorKey.add(key);
        }

        Log.d("SeatMasterModel", Arrays.asList(firstFloorKey).toString());


        for( String s :firstFloorKey ) {
            // A new detail per id is needed because the shared field would otherwise make every
            // list entry the same object.
            floorItemDetail = new FloorItemDetail();

            floorItemDetail.setLoc_master_id(loc_master_id);
            floorItemDetail.setId(s);

            for (SeatMasterModel item : this.flooritemlist) {

                // With id "1", sk "L_floor_1_block_x" matches but "L_floor_10_block" does not,
                // because the prefix ends with "_block"; a later match overwrites an earlier one.
                if (item.get_sk().startsWith(loc_master_id + "_floor_" + s + "_block")) {
                    //block名とブロック区の配列を渡す
                    floorItemDetail.setBlock_name(item.get_name());
                    floorItemDetail.setBlock_range(item.get_item());
                }
                if (item.get_sk().startsWith(loc_master_id + "_floor_" + s + "_row")) {
                    //row名と列の配列を渡す
                    floorItemDetail.setRow_name(item.get_name());
                    floorItemDetail.setRow_range(item.get_item());
                }

                if (item.get_sk().startsWith(loc_master_id + "_floor_" + s + "_seat")) {
                    //seat名と座席の配列を渡す
                    floorItemDetail.setSeat_name(item.get_name());
                    floorItemDetail.setSeat_range(item.get_item());
                }

            }

            // Entries keep the order of firstFloorKey.
            floorItemDetails.add(floorItemDetail);
        }
    }

    public Map<String,FloorItemDetail> detailPicker = new HashMap<>();

    /**
     * Holds only the detail most recently built by the constructor.
     */
    FloorItemDetail floorItemDetail;
}
