/*
 * Time helpers for weekday labels, relative "time ago" text, durations, a once-per-day check and
 * random time slots. The slot code works in minutes of the day. getRandomTimeSlot splits 7:00 to
 * 23:00 into equal slots, findNextTimeSlot moves the stored slot start forward to the current
 * minute, and the next start is saved in SharedPrefUtil under a caller prefix. isNewDaySinceSaved
 * and saveToday keep a year and day-of-year pair per prefix the same way. getDayOfWeekOffset
 * returns Calendar's 1 (Sunday) to 7 (Saturday), the same indexes getWeekdayName maps to strings.
 */
package com.box.lib_common.utils;

import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * Advances startTime by whole slots while the next slot start is still before now, and returns
     * the start of a slot whose end is at or after now. Example: start 420, slot 60, now 600: 480
     * and 540 are both before 600, so it recurses twice and returns 540. If the first next start
     * is not before now, startTime comes back unchanged.
     */
    private static int findNextTimeSlot(int startTime, int timeSlot) {
        int nxtTime = startTime + timeSlot;
        if (nxtTime < getCurrentMinuteOfDay()) {
            startTime = findNextTimeSlot(nxtTime, timeSlot);
        }
        return startTime;
    }

    public static int getCurrentHour() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinuteOfDay() {
        Calendar cal = Calendar.getInstance();
        // Example: 14:35 gives 14 * 60 + 35 = 875.
        return getCurrentHour() * 60 + cal.get(Calendar.MINUTE);
    }

    // 0今天, -1 昨天, 1 明天
    public static int getDayOfWeekOffset(int offset) {
        Calendar calc = Calendar.getInstance();

        Date date = null;
        String ts = formatDateOffset(offset);
        // Offset 0 uses the current time. Other offsets go through a "yyyy-MM-dd" string, so the
        // parsed date falls at midnight of the target day. If parsing fails, calc keeps the
        // current time.
        if (ts.equals("")) {
            date = new Date(System.currentTimeMillis());
            calc.setTime(date);
        } else {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                date = sdf.parse(ts);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                calc.setTime(new Date(date.getTime()));
            }
        }
        return calc.get(Calendar.DAY_OF_WEEK);
    }

    private static String formatDateOffset(int offset) {
        if (offset == 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Calendar is lenient by default, so a day past the month end rolls into the next month,
        // and a negative offset rolls back into the previous one.
        c.set(Calendar.DATE, day + offset);
        Date parsedDate = null;
        try {
            // The format and parse round trip drops the time of day, and the returned string is
            // the same date text.
            parsedDate = sdf.parse(sdf.format(c.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(parsedDate);
    }

    /**
     * idx follows Calendar.DAY_OF_WEEK, with 1 for Sunday; any value outside 1 to 7 returns null.
     */
    public static String getWeekdayName(Context context, int idx) {
        String week = null;
        switch (idx) {
            case 1:
                week = context.getString(R.string.sun);
                break;
            case 2:
                week = context.getString(R.string.mon);
                break;
            case 3:
                week = context.getString(R.string.tue);
                break;
            case 4:
                week = context.getString(R.string.wed);
                break;
            case 5:
                week = context.getString(R.string.thu);
                break;
            case 6:
                week = context.getString(R.string.fri);
                break;
            case 7:
                week = context.getString(R.string.sat);
                break;
            default:
                break;
        }
        return week;
    }

    public static boolean isNewDaySinceSaved(Context context, String keyPrefix) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        int savedYear = SharedPrefUtil.getInt(context, keyPrefix + "_year", -1);
        int savedDay = SharedPrefUtil.getInt(context, keyPrefix + "_date", -1);

        // Today is saved before the comparison, so only the first call of a day can return true.
        // The very first call for a prefix, with nothing saved yet, returns false.
        saveToday(context, keyPrefix);

        if (savedYear != -1 && savedDay != -1) {
            // An earlier saved year returns true at once. Otherwise only the day-of-year is
            // compared; for example, saved day 40 and today 41 gives true.
            if (savedYear < year) {
                return true;
            } else if (savedDay < day) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Picks the largest unit that fits the elapsed milliseconds, counting a month as 30 days and a
     * year as 12 such months. Example: 5,400,000 ms is 5400 s and 90 min, both out of range, but
     * exactly 1 hour, so the text is "1" plus the hours string. A pubTime later than now gives a
     * negative diff that fails every test and ends in the "just" text.
     */
    public static String getRelativeTime(Context context, long now, long pubTime) {
        long diff = now - pubTime;
        long diffSeconds = diff / 1000;
        long diffMinutes = diff / (60 * 1000);
        long diffHours = diff / (60 * 60 * 1000);
        long diffDays = diff / (24 * 60 * 60 * 1000);
        long diffMonths = diffDays / 30;
        long diffYears = diffMonths / 12;

        if (diffSeconds >= 0 && diffSeconds <= 59) {
            return context.getResources().getString(R.string.common_msg_just);
        } else if (diffMinutes >= 1 && diffMinutes <= 59) {
            return diffMinutes + context.getResources().getString(R.string.common_msg_minutes);
        } else if (diffHours >= 1 && diffHours <= 23) {
            return diffHours + context.getResources().getString(R.string.common_msg_hours);
        } else if (diffDays >= 1 && diffDays <= 29) {
            return diffDays + context.getResources().getString(R.string.common_msg_days);
        } else if (diffMonths >= 1 && diffMonths < 12) {
            return diffMonths + context.getResources().getString(R.string.common_msg_months);
        } else if (diffYears > 0) {
            return diffYears + context.getResources().getString(R.string.common_msg_years);
        }

        return context.getResources().getString(R.string.common_msg_just);
    }

    public static int getRandomTimeSlot(Context context, int weight, boolean needNew, String savePrefix) {
        // 1500 minutes lies past the end of any day. It is returned when weight is 0 or when the
        // slot start has reached 23:00.
        int result = 24 * 60 + 60;

        if (needNew) {
            SharedPrefUtil.saveInt(context, savePrefix + "section_start_time", 7 * 60);
        }

        int startTime = SharedPrefUtil.getInt(context, savePrefix + "section_start_time", 7 * 60); // 偏移量

        if (weight != 0) {
            // The 960 minutes from 7:00 to 23:00 are split by weight; weight 4 gives 240-minute
            // slots. A weight above 960, or a negative one, yields less than 1 and is clamped to
            // one minute.
            int timeSlot = ((23 * 60 - 7 * 60) / weight);

            if (timeSlot < 1) {
                timeSlot = 1;
            }

            startTime = findNextTimeSlot(startTime, timeSlot);

            // The next slot start is stored even when no time is picked, so repeated calls keep
            // moving forward until needNew resets it to 7:00.
            SharedPrefUtil.saveInt(context, savePrefix + "section_start_time", startTime + timeSlot); // 更新

            if (startTime < 23 * 60) {
                // Example: start 420 and slot 240 give a random minute from 420 to 659.
                result = new Random().nextInt(timeSlot) + startTime; // 随机一个23点以前的时间(分钟)
            }
        }
        return result;
    }

    private static void saveToday(Context context, String keyPrefix) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        SharedPrefUtil.saveInt(context, keyPrefix + "_year", year);
        SharedPrefUtil.saveInt(context, keyPrefix + "_date", day);
    }

    /**
     * 格式化时长
     *
     * @param seconds 秒数
     * @return mm:ss 或 HH:mm:ss
     */
    public static String formatDuration(int seconds) {
        String strDuration = "";
        if (seconds <= 0) {
            strDuration = "00:00";
        } else if (seconds / 60 < 60) { // 分:秒 一小时内为，mm:ss
            int minutes = seconds / 60;
            seconds = seconds % 60;
            // Example: 125 seconds gives 2 minutes and 5 seconds, so "02:05".
            strDuration = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        } else { // 时:分:秒
            int hour = seconds / 3600;
            // An hour above 99 means 360,000 seconds or more, and those are capped at "99:59:59".
            if (hour > 99) {
                strDuration = "99:59:59";
            } else {
                int minutes = (seconds / 60) % 60;
                // Example: 3725 seconds gives hour 1, minutes 2 and seconds 3725 - 3600 - 120 = 5,
                // so "01:02:05".
                seconds = seconds - hour * 3600 - minutes * 60;
                strDuration = padTwoDigits(hour) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
            }
        }
        return strDuration;
    }

    private static String padTwoDigits(int value) {
        String output;
        // Only 0 to 9 get the leading zero; negatives and values of 10 or more are printed as they
        // are.
        if (value >= 0 && value < 10) {
            output = "0" + Integer.toString(value);
        } else {
            output = Integer.toString(value);
        }
        return output;
    }
}
