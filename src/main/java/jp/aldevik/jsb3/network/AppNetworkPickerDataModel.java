/*
 * Holds picker data: an error code, a node name, a list of label strings and a list of
 * two-dimensional String arrays, with plain accessors and a toString.
 */
package jp.aldevik.jsb3.network;

import java.util.ArrayList;

public class AppNetworkPickerDataModel {

    int error_code;
    public String nodename;
    public ArrayList<String> picker_label;
    public ArrayList<String[][]> picker_matrix;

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

    public ArrayList<String> getPicker_label() {
        return picker_label;
    }

    public void setPicker_label(ArrayList<String> picker_label) {
        this.picker_label = picker_label;
    }

    /**
     * Returns the stored list itself, so changes made through one holder are seen by all.
     */
    public ArrayList<String[][]> getPicker_matrix() {
        return picker_matrix;
    }

    public void setPicker_matrix(ArrayList<String[][]> picker_matrix) {
        this.picker_matrix = picker_matrix;
    }

    @Override
    public String toString() {
        // ArrayList prints each element with String.valueOf, so the String[][] entries show as
        // array type and hash text rather than their contents, while picker_label shows its
        // strings in brackets.
        return "AppNetworkPickerDataModel{" +
                "error_code=" + error_code +
                ", nodename='" + nodename + '\'' +
                ", picker_label=" + picker_label +
                ", picker_matrix=" + picker_matrix +
                '}';
    }
}
