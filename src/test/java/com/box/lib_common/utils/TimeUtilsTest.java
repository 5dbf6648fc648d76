/*
 * Pins four behaviours of TimeUtils under Robolectric. The once-a-day check keeps a year and a day
 * of year in shared preferences under a prefix, and the test gives each case its own prefix so
 * stored state does not leak between cases. The test also checks relative-time wording at each
 * unit boundary, the duration clock text, and weekday numbers and short names.
 */
package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stores a last-seen day under prefix_year and prefix_date, the keys this test relies on the
     * day check reading, so a case can start from any saved day.
     */
    private void saveDay(String prefix, int year, int dayOfYear) {
        SharedPrefUtil.saveInt(context, prefix + "_year", year);
        SharedPrefUtil.saveInt(context, prefix + "_date", dayOfYear);
    }

    /** Only the first check of a new day says so: after yesterday, after last year's last day; not twice, not on a first check. */
    @Test
    public void newDayIsReportedOncePerDay() {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int day = today.get(Calendar.DAY_OF_YEAR);

        // With nothing saved for this prefix the check answers false, and it also answers false on
        // the repeat, so a first check does not count as a new day.
        assertFalse(TimeUtils.isNewDaySinceSaved(context, "first"));
        assertFalse(TimeUtils.isNewDaySinceSaved(context, "first"));

        saveDay("yesterday", year, day - 1);
        // The first check after a saved yesterday is true and the next is false, so the first
        // check must have stored today over yesterday.
        assertTrue(TimeUtils.isNewDaySinceSaved(context, "yesterday"));
        assertFalse(TimeUtils.isNewDaySinceSaved(context, "yesterday"));

        // Day 366 of last year is higher than any day number this year, so a true answer here
        // shows the year is compared as well as the day.
        saveDay("newYear", year - 1, 366);
        assertTrue(TimeUtils.isNewDaySinceSaved(context, "newYear"));
    }

    /** Each unit starts at its boundary: 60 s is a minute, 24 h a day, 30 days a month, 360 days a year; the future is "just now". */
    @Test
    public void relativeTimeBoundaries() {
        // With a fixed now, each pair of asserts falls just on either side of a boundary. For
        // example, now - h + 1 is 59 min 59.999 s ago and still reads "59 minutes ago".
        long now = 1_700_000_000_000L;
        long s = 1000, m = 60 * s, h = 60 * m, d = 24 * h;
        assertEquals("just now", TimeUtils.getRelativeTime(context, now, now - 59 * s));
        assertEquals("1 minutes ago", TimeUtils.getRelativeTime(context, now, now - 60 * s));
        assertEquals("59 minutes ago", TimeUtils.getRelativeTime(context, now, now - h + 1));
        assertEquals("1 hours ago", TimeUtils.getRelativeTime(context, now, now - h));
        assertEquals("23 hours ago", TimeUtils.getRelativeTime(context, now, now - d + 1));
        assertEquals("1 days ago", TimeUtils.getRelativeTime(context, now, now - d));
        assertEquals("29 days ago", TimeUtils.getRelativeTime(context, now, now - 30 * d + 1));
        assertEquals("1 months ago", TimeUtils.getRelativeTime(context, now, now - 30 * d));
        assertEquals("11 months ago", TimeUtils.getRelativeTime(context, now, now - 360 * d + 1));
        assertEquals("1 years ago", TimeUtils.getRelativeTime(context, now, now - 360 * d));
        // An hour in the future gives a negative difference, and it comes out as "just now", not
        // as a negative count.
        assertEquals("just now", TimeUtils.getRelativeTime(context, now, now + h));
    }

    /** mm:ss under an hour, HH:mm:ss from one, capped at 99:59:59. */
    @Test
    public void durationFormat() {
        assertEquals("00:00", TimeUtils.formatDuration(0));
        assertEquals("02:05", TimeUtils.formatDuration(125));
        assertEquals("59:59", TimeUtils.formatDuration(3599));
        assertEquals("01:00:00", TimeUtils.formatDuration(3600));
        // 99*3600+3599 = 359999 s is the largest time the format shows; 100*3600 = 360000 s gets
        // the same capped text.
        assertEquals("99:59:59", TimeUtils.formatDuration(99 * 3600 + 3599));
        assertEquals("99:59:59", TimeUtils.formatDuration(100 * 3600));
    }

    /** The week chart's last seven days (offsets -6..0) get the weekdays of those dates, named. */
    @Test
    public void weekdaysOfThePastWeek() {
        for (int offset = -6; offset <= 0; offset++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, offset);
            assertEquals(day.get(Calendar.DAY_OF_WEEK), TimeUtils.getDayOfWeekOffset(offset));
        }
        assertEquals("Sun", TimeUtils.getWeekdayName(context, Calendar.SUNDAY));
        assertEquals("Sat", TimeUtils.getWeekdayName(context, Calendar.SATURDAY));
    }
}
