/*
 * Maps one seat item of the ALDEVIK table for the AWS DynamoDBMapper. The mapper finds each stored
 * attribute through an annotated get_ method and fills the field on load through the paired set_
 * method. Only hk and sk are keys; barcode and a1 through a60 are ordinary string attributes with
 * no validation, conversion or cross-field rule in this class. Nothing is derived, so every getter
 * returns exactly what its setter last stored, or null.
 */
package jp.aldevik.jsb3.network.seat;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * One seat item in ALDEVIK: the hk/sk key, a barcode, and sixty string attributes a1 through a60,
 * each mapped to a stored attribute of the same name.
 */
@DynamoDBTable(tableName = "ALDEVIK")
public class SeatDataModel
{
    /**
     * hk and sk together form the primary key shared with the other ALDEVIK models, so their
     * values must not collide with those items' keys.
     */
    private String _hk;
    /**
     * Items that share one hk come back from a query ordered by this string, compared as text:
     * "s10" sorts before "s2" because '1' comes before '2'.
     */
    private String _sk;
    /**
     * Held as a String, so leading zeros and letters come back exactly as stored, where a numeric
     * type would turn 0123 into 123.
     */
    private String _barcode;
    /**
     * a1 to a60 are separate fields rather than one list or map, so each is stored as its own
     * top-level attribute, and code that walks them must name each accessor.
     */
    private String _a1;
    private String _a2;
    private String _a3;
    private String _a4;
    private String _a5;
    private String _a6;
    private String _a7;
    private String _a8;
    private String _a9;
    private String _a10;
    private String _a11;
    private String _a12;
    private String _a13;
    private String _a14;
    private String _a15;
    private String _a16;
    private String _a17;
    private String _a18;
    private String _a19;
    private String _a20;
    private String _a21;
    private String _a22;
    private String _a23;
    private String _a24;
    private String _a25;
    private String _a26;
    private String _a27;
    private String _a28;
    private String _a29;
    private String _a30;
    private String _a31;
    private String _a32;
    private String _a33;
    private String _a34;
    private String _a35;
    private String _a36;
    private String _a37;
    private String _a38;
    private String _a39;
    private String _a40;
    private String _a41;
    private String _a42;
    private String _a43;
    private String _a44;
    private String _a45;
    private String _a46;
    private String _a47;
    private String _a48;
    private String _a49;
    private String _a50;
    private String _a51;
    private String _a52;
    private String _a53;
    private String _a54;
    private String _a55;
    private String _a56;
    private String _a57;
    private String _a58;
    private String _a59;
    /**
     * The last numbered attribute. Adding a61 means adding a field, a getter annotated with the
     * new name, and its set_ method, following the pattern of the pairs below.
     */
    private String _a60;

    /**
     * Both annotations name hk and must stay equal. A save, or a load by key, through the mapper
     * fails if this is null.
     */
    @DynamoDBHashKey(attributeName = "hk")
    @DynamoDBAttribute(attributeName = "hk")
    public String get_hk() {
        return _hk;
    }

    public void set_hk(String _hk) {
        this._hk = _hk;
    }

    /**
     * The table's range key, which a save or a load by key needs alongside hk.
     */
    @DynamoDBRangeKey(attributeName = "sk")
    @DynamoDBAttribute(attributeName = "sk")
    public String get_sk() {
        return _sk;
    }

    public void set_sk(String _sk) {
        this._sk = _sk;
    }

    /**
     * Not a key or index key, so looking up a seat by barcode through this model cannot use a key
     * condition.
     */
    @DynamoDBAttribute(attributeName = "barcode")
    public String get_barcode() {
        return _barcode;
    }

    /**
     * No trimming or format check is done, so whatever string is passed here is what a save
     * writes.
     */
    public void set_barcode(String _barcode) {
        this._barcode = _barcode;
    }

    /**
     * The annotation fixes the stored name, so renaming this method or the field does not change
     * the attribute name a1.
     */
    @DynamoDBAttribute(attributeName = "a1")
    public String get_a1() {
        return _a1;
    }

    /**
     * The mapper calls this while loading, passing the stored a1 value. When an item has no a1,
     * the freshly loaded object simply leaves the field null.
     */
    public void set_a1(String _a1) {
        this._a1 = _a1;
    }

    @DynamoDBAttribute(attributeName = "a2")
    public String get_a2() {
        return _a2;
    }

    public void set_a2(String _a2) {
        this._a2 = _a2;
    }

    @DynamoDBAttribute(attributeName = "a3")
    public String get_a3() {
        return _a3;
    }

    public void set_a3(String _a3) {
        this._a3 = _a3;
    }

    @DynamoDBAttribute(attributeName = "a4")
    public String get_a4() {
        return _a4;
    }

    public void set_a4(String _a4) {
        this._a4 = _a4;
    }

    @DynamoDBAttribute(attributeName = "a5")
    public String get_a5() {
        return _a5;
    }

    public void set_a5(String _a5) {
        this._a5 = _a5;
    }

    @DynamoDBAttribute(attributeName = "a6")
    public String get_a6() {
        return _a6;
    }

    public void set_a6(String _a6) {
        this._a6 = _a6;
    }

    @DynamoDBAttribute(attributeName = "a7")
    public String get_a7() {
        return _a7;
    }

    public void set_a7(String _a7) {
        this._a7 = _a7;
    }

    @DynamoDBAttribute(attributeName = "a8")
    public String get_a8() {
        return _a8;
    }

    public void set_a8(String _a8) {
        this._a8 = _a8;
    }

    @DynamoDBAttribute(attributeName = "a9")
    public String get_a9() {
        return _a9;
    }

    public void set_a9(String _a9) {
        this._a9 = _a9;
    }

    /**
     * Like every aN attribute this is a string, so a stored "10" comes back as the text "10", not
     * a number, and callers must parse it themselves.
     */
    @DynamoDBAttribute(attributeName = "a10")
    public String get_a10() {
        return _a10;
    }

    public void set_a10(String _a10) {
        this._a10 = _a10;
    }

    @DynamoDBAttribute(attributeName = "a11")
    public String get_a11() {
        return _a11;
    }

    public void set_a11(String _a11) {
        this._a11 = _a11;
    }

    @DynamoDBAttribute(attributeName = "a12")
    public String get_a12() {
        return _a12;
    }

    public void set_a12(String _a12) {
        this._a12 = _a12;
    }

    @DynamoDBAttribute(attributeName = "a13")
    public String get_a13() {
        return _a13;
    }

    public void set_a13(String _a13) {
        this._a13 = _a13;
    }

    @DynamoDBAttribute(attributeName = "a14")
    public String get_a14() {
        return _a14;
    }

    public void set_a14(String _a14) {
        this._a14 = _a14;
    }

    /**
     * Filling a15 alone gives an object the mapper cannot save; a seat built by hand also needs
     * set_hk and set_sk.
     */
    @DynamoDBAttribute(attributeName = "a15")
    public String get_a15() {
        return _a15;
    }

    public void set_a15(String _a15) {
        this._a15 = _a15;
    }

    @DynamoDBAttribute(attributeName = "a16")
    public String get_a16() {
        return _a16;
    }

    public void set_a16(String _a16) {
        this._a16 = _a16;
    }

    @DynamoDBAttribute(attributeName = "a17")
    public String get_a17() {
        return _a17;
    }

    public void set_a17(String _a17) {
        this._a17 = _a17;
    }

    @DynamoDBAttribute(attributeName = "a18")
    public String get_a18() {
        return _a18;
    }

    public void set_a18(String _a18) {
        this._a18 = _a18;
    }

    @DynamoDBAttribute(attributeName = "a19")
    public String get_a19() {
        return _a19;
    }

    public void set_a19(String _a19) {
        this._a19 = _a19;
    }

    /**
     * The aN attributes have no link to one another in this class, so setting a20 does not require
     * any of a1 to a19 to be set.
     */
    @DynamoDBAttribute(attributeName = "a20")
    public String get_a20() {
        return _a20;
    }

    public void set_a20(String _a20) {
        this._a20 = _a20;
    }

    @DynamoDBAttribute(attributeName = "a21")
    public String get_a21() {
        return _a21;
    }

    public void set_a21(String _a21) {
        this._a21 = _a21;
    }

    @DynamoDBAttribute(attributeName = "a22")
    public String get_a22() {
        return _a22;
    }

    public void set_a22(String _a22) {
        this._a22 = _a22;
    }

    @DynamoDBAttribute(attributeName = "a23")
    public String get_a23() {
        return _a23;
    }

    public void set_a23(String _a23) {
        this._a23 = _a23;
    }

    @DynamoDBAttribute(attributeName = "a24")
    public String get_a24() {
        return _a24;
    }

    public void set_a24(String _a24) {
        this._a24 = _a24;
    }

    /**
     * There is no default, so an a25 that was never set or never stored reads as null, unlike the
     * primitive int fields in the other ALDEVIK models, which read 0.
     */
    @DynamoDBAttribute(attributeName = "a25")
    public String get_a25() {
        return _a25;
    }

    public void set_a25(String _a25) {
        this._a25 = _a25;
    }

    @DynamoDBAttribute(attributeName = "a26")
    public String get_a26() {
        return _a26;
    }

    public void set_a26(String _a26) {
        this._a26 = _a26;
    }

    @DynamoDBAttribute(attributeName = "a27")
    public String get_a27() {
        return _a27;
    }

    public void set_a27(String _a27) {
        this._a27 = _a27;
    }

    @DynamoDBAttribute(attributeName = "a28")
    public String get_a28() {
        return _a28;
    }

    public void set_a28(String _a28) {
        this._a28 = _a28;
    }

    @DynamoDBAttribute(attributeName = "a29")
    public String get_a29() {
        return _a29;
    }

    public void set_a29(String _a29) {
        this._a29 = _a29;
    }

    /**
     * DynamoDB caps one item at 400 KB, and all sixty strings count toward that limit together
     * with barcode and the keys, so long values here can make a save fail.
     */
    @DynamoDBAttribute(attributeName = "a30")
    public String get_a30() {
        return _a30;
    }

    public void set_a30(String _a30) {
        this._a30 = _a30;
    }

    @DynamoDBAttribute(attributeName = "a31")
    public String get_a31() {
        return _a31;
    }

    public void set_a31(String _a31) {
        this._a31 = _a31;
    }

    @DynamoDBAttribute(attributeName = "a32")
    public String get_a32() {
        return _a32;
    }

    public void set_a32(String _a32) {
        this._a32 = _a32;
    }

    @DynamoDBAttribute(attributeName = "a33")
    public String get_a33() {
        return _a33;
    }

    public void set_a33(String _a33) {
        this._a33 = _a33;
    }

    @DynamoDBAttribute(attributeName = "a34")
    public String get_a34() {
        return _a34;
    }

    public void set_a34(String _a34) {
        this._a34 = _a34;
    }

    /**
     * This class names no secondary index, so a35, like the other aN attributes, cannot be queried
     * through an index via this model.
     */
    @DynamoDBAttribute(attributeName = "a35")
    public String get_a35() {
        return _a35;
    }

    public void set_a35(String _a35) {
        this._a35 = _a35;
    }

    @DynamoDBAttribute(attributeName = "a36")
    public String get_a36() {
        return _a36;
    }

    public void set_a36(String _a36) {
        this._a36 = _a36;
    }

    @DynamoDBAttribute(attributeName = "a37")
    public String get_a37() {
        return _a37;
    }

    public void set_a37(String _a37) {
        this._a37 = _a37;
    }

    @DynamoDBAttribute(attributeName = "a38")
    public String get_a38() {
        return _a38;
    }

    public void set_a38(String _a38) {
        this._a38 = _a38;
    }

    @DynamoDBAttribute(attributeName = "a39")
    public String get_a39() {
        return _a39;
    }

    public void set_a39(String _a39) {
        this._a39 = _a39;
    }

    /**
     * Keep the get_/set_ naming pair intact: the mapper finds set_a40 from the name get_a40.
     */
    @DynamoDBAttribute(attributeName = "a40")
    public String get_a40() {
        return _a40;
    }

    public void set_a40(String _a40) {
        this._a40 = _a40;
    }

    @DynamoDBAttribute(attributeName = "a41")
    public String get_a41() {
        return _a41;
    }

    public void set_a41(String _a41) {
        this._a41 = _a41;
    }

    @DynamoDBAttribute(attributeName = "a42")
    public String get_a42() {
        return _a42;
    }

    public void set_a42(String _a42) {
        this._a42 = _a42;
    }

    @DynamoDBAttribute(attributeName = "a43")
    public String get_a43() {
        return _a43;
    }

    public void set_a43(String _a43) {
        this._a43 = _a43;
    }

    @DynamoDBAttribute(attributeName = "a44")
    public String get_a44() {
        return _a44;
    }

    public void set_a44(String _a44) {
        this._a44 = _a44;
    }

    /**
     * Each aN has its own getter, so choosing an attribute by number at run time needs a branch
     * over the accessors or reflection; there is no indexed accessor.
     */
    @DynamoDBAttribute(attributeName = "a45")
    public String get_a45() {
        return _a45;
    }

    public void set_a45(String _a45) {
        this._a45 = _a45;
    }

    @DynamoDBAttribute(attributeName = "a46")
    public String get_a46() {
        return _a46;
    }

    public void set_a46(String _a46) {
        this._a46 = _a46;
    }

    @DynamoDBAttribute(attributeName = "a47")
    public String get_a47() {
        return _a47;
    }

    public void set_a47(String _a47) {
        this._a47 = _a47;
    }

    @DynamoDBAttribute(attributeName = "a48")
    public String get_a48() {
        return _a48;
    }

    public void set_a48(String _a48) {
        this._a48 = _a48;
    }

    @DynamoDBAttribute(attributeName = "a49")
    public String get_a49() {
        return _a49;
    }

    public void set_a49(String _a49) {
        this._a49 = _a49;
    }

    /**
     * Strings are immutable, so handing out the field shares nothing that a caller could change in
     * place.
     */
    @DynamoDBAttribute(attributeName = "a50")
    public String get_a50() {
        return _a50;
    }

    public void set_a50(String _a50) {
        this._a50 = _a50;
    }

    @DynamoDBAttribute(attributeName = "a51")
    public String get_a51() {
        return _a51;
    }

    public void set_a51(String _a51) {
        this._a51 = _a51;
    }

    @DynamoDBAttribute(attributeName = "a52")
    public String get_a52() {
        return _a52;
    }

    public void set_a52(String _a52) {
        this._a52 = _a52;
    }

    @DynamoDBAttribute(attributeName = "a53")
    public String get_a53() {
        return _a53;
    }

    public void set_a53(String _a53) {
        this._a53 = _a53;
    }

    @DynamoDBAttribute(attributeName = "a54")
    public String get_a54() {
        return _a54;
    }

    public void set_a54(String _a54) {
        this._a54 = _a54;
    }

    /**
     * The field, the getter's return type and the setter's parameter are all String, so a stored
     * a55 of another DynamoDB type does not match the mapping declared here.
     */
    @DynamoDBAttribute(attributeName = "a55")
    public String get_a55() {
        return _a55;
    }

    public void set_a55(String _a55) {
        this._a55 = _a55;
    }

    @DynamoDBAttribute(attributeName = "a56")
    public String get_a56() {
        return _a56;
    }

    public void set_a56(String _a56) {
        this._a56 = _a56;
    }

    @DynamoDBAttribute(attributeName = "a57")
    public String get_a57() {
        return _a57;
    }

    public void set_a57(String _a57) {
        this._a57 = _a57;
    }

    @DynamoDBAttribute(attributeName = "a58")
    public String get_a58() {
        return _a58;
    }

    public void set_a58(String _a58) {
        this._a58 = _a58;
    }

    @DynamoDBAttribute(attributeName = "a59")
    public String get_a59() {
        return _a59;
    }

    public void set_a59(String _a59) {
        this._a59 = _a59;
    }

    /**
     * Attribute names are case-sensitive, so this maps only a stored attribute named exactly a60,
     * not A60 or a060.
     */
    @DynamoDBAttribute(attributeName = "a60")
    public String get_a60() {
        return _a60;
    }

    /**
     * Like the other setters, this only replaces the reference, so passing null clears a60 in
     * memory.
     */
    public void set_a60(String _a60) {
        this._a60 = _a60;
    }

}
