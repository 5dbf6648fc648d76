package com.box.lib_common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The daily check-in reminder in the user's calendar: an event titled with the app's name that
 * repeats every day, with an alert. The switch is kept in the preference "calender_switch".
 */
public class CalendarReminderUtils {

    public static final int REQUEST_CALENDAR = 0x302;
    private static final String[] CALENDAR_PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private static final int REMINDER_HOUR = 20;

    public interface CalendarCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * Adds the reminder to the first calendar of the device. Without the calendar permissions the
     * user is asked for them and the callback hears onFail, as it does when there is no calendar.
     */
    public static void addCalendarEvent(Activity activity, CalendarCallback callback) {
        if (PermissionUtils.lacksPermissions(activity, CALENDAR_PERMISSIONS)) {
            ActivityCompat.requestPermissions(activity, CALENDAR_PERMISSIONS, REQUEST_CALENDAR);
            fail(callback);
            return;
        }
        long calendarId = firstCalendarId(activity);
        if (calendarId < 0) {
            fail(callback);
            return;
        }
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, REMINDER_HOUR);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, activity.getString(R.string.app_name));
        event.put(CalendarContract.Events.DESCRIPTION, activity.getString(R.string.award_calendar_reminder));
        event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
        event.put(CalendarContract.Events.DURATION, "PT10M");
        event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        ContentResolver resolver = activity.getContentResolver();
        try {
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                fail(callback);
                return;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (RuntimeException e) {
            fail(callback);
            return;
        }
        SharedPrefUtil.saveBoolean(activity, "calender_switch", true);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Removes the events with the title (the app's name) from the calendar and turns the switch
     * off; without the calendar permissions no event is touched.
     */
    public static void deleteCalendarEvents(Activity activity, String title) {
        if (!PermissionUtils.lacksPermissions(activity, CALENDAR_PERMISSIONS)) {
            try {
                activity.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                        CalendarContract.Events.TITLE + "=?", new String[]{title});
            } catch (RuntimeException e) {
                // no calendar provider
            }
        }
        SharedPrefUtil.saveBoolean(activity, "calender_switch", false);
    }

    private static long firstCalendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            // no calendar provider
        }
        return -1;
    }

    private static void fail(CalendarCallback callback) {
        if (callback != null) {
            callback.onFail();
        }
    }
}
