/*
 * Formats epoch seconds, stamps names with the current time, rounds milliseconds to seconds, and
 * detects a day change through dates kept in KvStore.
 */
package app.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatTime(long time) {
        if(time == 0){
            return "";
        }
        SimpleDateFormat mDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Input is epoch seconds, so 90 becomes 90000 ms.
        long ts=(long)time * 1000;
        String times = mDateFormat.format(new Date(ts));
        return times;
    }

    public static  String appendTimestamp(String origName) {
        long currentTime = System.currentTimeMillis();
        return origName+ compactFormat.format(currentTime);
    }

    public static  long millisToSeconds(long millis) {
        // Rounds half up: 1499 ms gives 1, 1500 ms gives 2.
        return new BigDecimal(millis/1000.0d).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }
    public final static SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    /**
     * Stores today's date under key on every call, so only the first call of a day, or one with
     * nothing stored yet, returns true.
     */
    public static boolean isNewDay(String key) {
        String defCode = KvStore.getString(key,"");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        Date date = new Date();
        String format = simpleDateFormat.format(date);
        KvStore.putString(key,format);
        return !defCode.equals(format);
    }
}
