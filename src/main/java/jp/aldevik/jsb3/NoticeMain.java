/*
 * Plain holder pairing a language code with its notice text; MainActivity fills one per JSON
 * entry, then picks the matching one.
 */
package jp.aldevik.jsb3;

public class NoticeMain {
    String countrycode, noticetext;

    public NoticeMain() {
    }


    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getNoticetext() {
        return noticetext;
    }

    public void setNoticetext(String noticetext) {
        this.noticetext = noticetext;
    }
}
