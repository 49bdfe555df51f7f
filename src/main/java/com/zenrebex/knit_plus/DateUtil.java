/*
 * Turns a yyyy-MM-dd expiry date into the epoch milliseconds when its reminder should fire, with 0
 * meaning the date could not be used.
 */
package com.zenrebex.knit_plus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    // Expire date string → notification time (2 days before, 10 AM)
    public static long getNotifyTime(String expireDate) {

        try {
            SimpleDateFormat sdf =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            // Parse throws on text that is not a date, and the catch turns that into 0; a parsed
            // date is midnight in the device's default time zone.
            Date expDate = sdf.parse(expireDate);
            if (expDate == null) return 0;

            Calendar cal = Calendar.getInstance();
            cal.setTime(expDate);

            // 2 days before
            cal.add(Calendar.DAY_OF_MONTH, -2);

            // 10:00 AM
            cal.set(Calendar.HOUR_OF_DAY, 10);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);

            // The minus-two-day step crosses month ends, so the 1st of a month gives the
            // second-last day of the month before.
            return cal.getTimeInMillis();

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
