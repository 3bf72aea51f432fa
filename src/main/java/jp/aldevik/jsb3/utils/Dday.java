/*
 * Converts a millisecond timestamp into a whole-day count relative to the current day, with both
 * dates shifted nine hours past UTC. The result comes back either as a label such as "D-3",
 * "D-DAY" or "D+2", or as a signed int. Each call also sets the JVM-wide default time zone to UTC.
 */
package jp.aldevik.jsb3.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class Dday
{
    private final int ONE_DAY = 60 * 60 * 24 * 1000; // 하루의초 * 하루의 시간 * 하루의 분 * 밀리세컨드
    private final int utc_ja = 60 * 60 * 9 * 1000; // UTC중 한국 시간은 9시간이 빠름
    public Dday()
    {
    }

    public String getDday(long ddaytime)
    {
        // This is a process-wide side effect, and UnixTimeToDate's SimpleDateFormat then formats
        // in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Day index = (ms + 9 h) / 86,400,000, for example 54,000,000 + 32,400,000 = 86,400,000,
        // which is day 1.
        long dday = (ddaytime + utc_ja) / ONE_DAY;
        long count;
        long today = (Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() + utc_ja) / ONE_DAY;
        String format = "";
        if (dday > today)
        {
            format = "D-%d";
            count = dday - today; // 날짜 증가
        }
        else if (dday == today)
        {
            format = "D-DAY";
            count = dday - today; // 날짜 증가
        }
        else
        {
            count = dday - today; // 날짜 증가
            count = count * -1;
            format = "D+%d";
        }

        // For D-DAY the format has no placeholder, so count is ignored.
        return String.format(format, count);
    }

    public int getDdayint(long ddaytime)
    {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        int dday = (int)((ddaytime + utc_ja) / ONE_DAY);
        int today = (int)((Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() + utc_ja) / ONE_DAY);
        // Positive for a future day, zero today, negative for a past day.
        int count = (dday - today); // 날짜 증가

        return count;
    }
}
