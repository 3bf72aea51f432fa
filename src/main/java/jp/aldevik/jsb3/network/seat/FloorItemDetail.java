/*
 * Holds a floor item's block, row and seat names, each paired with a string-to-string range map,
 * plus an id and a loc_master_id. It carries no DynamoDB annotations. The fields are public and
 * also have accessors, so direct access and the get/set methods read and write the same values.
 */
package jp.aldevik.jsb3.network.seat;

import java.util.HashMap;

public class FloorItemDetail
{
    public String block_name;
    /**
     * The range getters return the map itself, so edits made through them change this object. Each
     * map is null until its setter runs.
     */
    public HashMap<String,String> block_range;

    public String row_name;
    public HashMap<String,String> row_range;

    public String seat_name;
    public HashMap<String,String> seat_range;

    /**
     * Holds whatever string setId was last given, with no format check; it is null until set.
     */
    public String id;
    public String loc_master_id;

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public HashMap<String, String> getBlock_range() {
        return block_range;
    }

    public void setBlock_range(HashMap<String, String> block_range) {
        this.block_range = block_range;
    }

    public String getRow_name() {
        return row_name;
    }

    public void setRow_name(String row_name) {
        this.row_name = row_name;
    }

    public HashMap<String, String> getRow_range() {
        return row_range;
    }

    public void setRow_range(HashMap<String, String> row_range) {
        this.row_range = row_range;
    }

    public String getSeat_name() {
        return seat_name;
    }

    public void setSeat_name(String seat_name) {
        this.seat_name = seat_name;
    }

    public HashMap<String, String> getSeat_range() {
        return seat_range;
    }

    public void setSeat_range(HashMap<String, String> seat_range) {
        this.seat_range = seat_range;
    }

    public String getId(){
        return id;
    }

    public String getLoc_master_id() {
        return loc_master_id;
    }

    public void setLoc_master_id(String loc_master_id) {
        this.loc_master_id = loc_master_id;
    }

    public void setId(String id){

        this.id = id;
    }
}
