package com.lorvaria.quan.push.time;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    private Context context;

    private SimpleDateFormat timeOnlyFormat;
    private SimpleDateFormat monthDayFormat;
    private SimpleDateFormat dateOnlyFormat;
    private SimpleDateFormat dateTimeFormat;

    private Calendar currentCalendar;
    private Calendar lastCheckCalendar;

    private Calendar dayCalendar;

    private static TimeFormatter instance = null;

    private TimeFormatter(Context context) {
        this.context = context;
        currentCalendar = Calendar.getInstance();
        lastCheckCalendar = Calendar.getInstance();
        dayCalendar = Calendar.getInstance();

        Date now = new Date(System.currentTimeMillis());
        currentCalendar.setTime(now);
        lastCheckCalendar.setTime(now);
        dayCalendar.setTime(now);

        timeOnlyFormat = new SimpleDateFormat("HH:mm");
        dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthDayFormat = new SimpleDateFormat("MM-dd HH:mm");
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    public static TimeFormatter getInstance(Context context) {
        if (null == instance) {
            instance = new TimeFormatter(context);
        }
        return instance;
    }

    public String formatTime(long milliseconds) {
        long now = System.currentTimeMillis();
        currentCalendar.setTime(new Date(milliseconds));
        lastCheckCalendar.setTime(new Date(now));
        dayCalendar.set(lastCheckCalendar.get(Calendar.YEAR), lastCheckCalendar.get(Calendar.MONTH)
                , lastCheckCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        dayCalendar.getTime().getTime();
        String res = "";
        // Today: time only; earlier this year: month, day and time; other years: the date
        if (currentCalendar.get(Calendar.YEAR) == lastCheckCalendar.get(Calendar.YEAR)) {
            if (currentCalendar.get(Calendar.DAY_OF_YEAR) == lastCheckCalendar.get(Calendar.DAY_OF_YEAR)) {
            res = timeOnlyFormat.format(currentCalendar.getTime());
            } else {
                res = monthDayFormat.format(currentCalendar.getTime());
            }

        } else {
            res = dateOnlyFormat.format(currentCalendar.getTime());
        }
        return res;
    }

    public long parseDateTime(String dateTime) {
        Date oldDate = null;
        try {
            oldDate = dateTimeFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null == oldDate ? 0 : oldDate.getTime();
    }

    private void clearFields() {
        context = null;
        dayCalendar = null;
        lastCheckCalendar = null;
        currentCalendar = null;
        monthDayFormat = null;
        timeOnlyFormat = null;
        dateOnlyFormat = null;
    }

    public static void release() {
        if (null != instance) {
            instance.clearFields();
            instance = null;
        }
    }
}
