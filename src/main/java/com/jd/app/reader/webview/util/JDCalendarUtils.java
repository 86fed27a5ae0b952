package com.jd.app.reader.webview.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.jd.app.reader.webview.bridge.Status;

import java.util.TimeZone;

/**
 * Reminders a web page sets in the system calendar (free-limit books, activities). An event is
 * known by its title and start time; its description holds the page to open.
 */
public class JDCalendarUtils {
    private static final String ACCOUNT_NAME = "jdread";
    private static final String DISPLAY_NAME = "jdread";

    public interface onCalendarRemindListener {
        void onSuccess();

        void onStatus(Status status);
    }

    /** Adds the event with a reminder at its start; false when the calendar can't be written. */
    public static boolean addCalendarEvent(Context context, String title, String description,
            long beginTime, long endTime) {
        return insertEvent(context, title, description, beginTime, endTime, 0) > 0;
    }

    /** Adds the event with a reminder {@code remindMinutes} before it starts. */
    public static void addCalendarEventWithRemind(Context context, String title, String description,
            long beginTime, long endTime, int remindMinutes, onCalendarRemindListener listener) {
        if (findEvent(context, title, beginTime) > 0) {
            if (listener != null) {
                listener.onStatus(Status.EXISTS);
            }
            return;
        }
        long eventId = insertEvent(context, title, description, beginTime, endTime, remindMinutes);
        if (listener != null) {
            if (eventId > 0) {
                listener.onSuccess();
            } else {
                listener.onStatus(eventId == -2 ? Status.NO_ACCOUNT : Status.FAILED);
            }
        }
    }

    public static void deleteCalendarEvent(Context context, String title, String description,
            long beginTime, onCalendarRemindListener listener) {
        long eventId = findEvent(context, title, beginTime);
        if (eventId <= 0) {
            if (listener != null) {
                listener.onStatus(Status.NOT_FOUND);
            }
            return;
        }
        int rows = 0;
        try {
            rows = context.getContentResolver().delete(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            if (rows > 0) {
                listener.onSuccess();
            } else {
                listener.onStatus(Status.FAILED);
            }
        }
    }

    /** The new event's id, -2 without a calendar account, -1 when the insert failed. */
    private static long insertEvent(Context context, String title, String description,
            long beginTime, long endTime, int remindMinutes) {
        if (context == null || TextUtils.isEmpty(title)) {
            return -1;
        }
        long calendarId = getCalendarId(context);
        if (calendarId < 0) {
            return -2;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, beginTime);
            event.put(CalendarContract.Events.DTEND, endTime > beginTime ? endTime : beginTime + 60 * 60 * 1000L);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return -1;
            }
            long eventId = ContentUris.parseId(eventUri);
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return eventId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static long findEvent(Context context, String title, long beginTime) {
        if (context == null || TextUtils.isEmpty(title)) {
            return -1;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events._ID},
                    CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?",
                    new String[]{title, String.valueOf(beginTime)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /** The first calendar on the device, or a local one made for the app. */
    private static long getCalendarId(Context context) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, DISPLAY_NAME);
            values.put(CalendarContract.Calendars.VISIBLE, 1);
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
            Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                    .build();
            Uri inserted = resolver.insert(uri, values);
            return inserted == null ? -1 : ContentUris.parseId(inserted);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
