/*
 * Turns a millisecond timestamp into text for one of six fixed patterns. The constructor adds nine
 * hours and picks the pattern, and toString formats the result with SimpleDateFormat in the JVM
 * default zone and locale. When Dday has set the default to UTC, the text shows UTC+9 wall-clock
 * time.
 */
package jp.aldevik.jsb3.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UnixTimeToDate {

    private static Context context;
    String strFormat = "";
    private Calendar mCalendar;
    Date date;
    /**
     * Nine hours in milliseconds, added to the instant before formatting.
     */
    long utc_jptime = 60 * 60 * 9  * 1000;

    /**
     * Unix time을 스트링으로 뽑아주는 클래스,
     * @param unixtime 입력 받는 Unixtime
     * @param display_format 텍스트 형식 선택 : 1 -> 2000. 00. 00. 월요일 [년 월 일 요일]
     *                                          2 -> 월요일    [요일만]
     *                                          3 -> 25       [일만]
     *                                          4 -> PM 00:00 [시간만]
     *                                          5 -> 2000.00.00 PM 00:00 [시간까지 뽑아야 할 때]
     *                                          6 -> 2000.00.00 [년 월 일]
     */
    public UnixTimeToDate(long unixtime , int display_format) {

        // Any display_format outside 1 to 6 leaves date null and strFormat empty.
        switch (display_format)
        {
            case 1:
                strFormat = "yyyy. MM. dd. E";
                date = new Date(unixtime+utc_jptime);
                break;
            case 2:
                strFormat = "E";
                date = new Date(unixtime+utc_jptime);
                break;
            case 3:
                strFormat = "dd";
                date = new Date(unixtime+utc_jptime);
                break;
            case 4:
                strFormat = "a hh:mm";
                date = new Date(unixtime+utc_jptime);
                break;
            case 5:
                strFormat = "yyyy. MM. dd. a hh:mm";
                date = new Date(unixtime+utc_jptime);
                break;
            case 6:
                strFormat = "yyyy. MM. dd.";
                date = new Date(unixtime+utc_jptime);
                break;
        }
    }
    /**
     * Same as display_format 5.
     */
    public UnixTimeToDate(long unixtime) {
        strFormat = "yyyy. MM. dd. a hh:mm";
        date = new Date(unixtime+utc_jptime);
    }

    public static void setContext(Context c){
        context = c;
    }

    @Override
    public String toString() {
        // A new formatter is built on each call, so weekday names and the AM/PM marker follow the
        // current default locale. For example, unixtime 0 with format 4 in a UTC default zone
        // gives 09:00 with that locale's AM marker.
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        return sdf.format(date);
    }
}
